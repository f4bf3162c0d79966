// Stand-in for com.cantrowitz:rxbroadcast 1.0.0 (RxBroadcast on RxJava 1), written for this project
// from the app's callers (tracker/core: LocationProvider, NetworkProvider, StorageProvider). The
// served one registers local receivers with the old support library's LocalBroadcastManager, which
// never hears what the app sends through AndroidX's; this one registers with AndroidX's.
package com.cantrowitz.rxbroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/** Broadcasts as Observables: a receiver is registered on subscribe and unregistered on unsubscribe. */
public class RxBroadcast {

    private RxBroadcast() {
    }

    /** Broadcasts sent through the Context (Context.registerReceiver). */
    public static Observable<Intent> fromBroadcast(Context context, IntentFilter intentFilter) {
        return fromBroadcast(context, intentFilter, null, null);
    }

    /** As fromBroadcast, with the sender's permission and the Handler that runs onReceive (null: main thread). */
    public static Observable<Intent> fromBroadcast(final Context context, final IntentFilter intentFilter,
                                                   final String broadcastPermission, final Handler schedulerHandler) {
        return Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(Subscriber<? super Intent> subscriber) {
                final BroadcastReceiver receiver = receiver(subscriber);
                // Not exported (Android 14 asks for a choice): the app's own and the system's broadcasts.
                ContextCompat.registerReceiver(context, receiver, intentFilter, broadcastPermission, schedulerHandler,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
                subscriber.add(Subscriptions.create(() -> context.unregisterReceiver(receiver)));
            }
        });
    }

    /** Local broadcasts sent through AndroidX's LocalBroadcastManager. */
    public static Observable<Intent> fromLocalBroadcast(final Context context, final IntentFilter intentFilter) {
        return Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(Subscriber<? super Intent> subscriber) {
                final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
                final BroadcastReceiver receiver = receiver(subscriber);
                manager.registerReceiver(receiver, intentFilter);
                subscriber.add(Subscriptions.create(() -> manager.unregisterReceiver(receiver)));
            }
        });
    }

    private static BroadcastReceiver receiver(final Subscriber<? super Intent> subscriber) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(intent);
                }
            }
        };
    }
}
