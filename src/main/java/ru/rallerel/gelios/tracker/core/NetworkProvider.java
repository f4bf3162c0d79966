/*
 * Links app-local broadcasts to a ClientController session with the server, in both directions.
 * init stores the connection settings and builds the controller with a listener that turns each
 * server event into a "gelios_tracker.NETWORK_PROVIDER" local broadcast. init must run before
 * onStart, which throws while no address is stored. onStart starts the session, forwards
 * positions, black-box batches, messages and photos from the provider broadcasts to the
 * controller, and watches connectivity to stop and restart the session. onStop stops the
 * controller and cancels both subscriptions. The volatile bboxProgress flag is shared between the
 * forwarding chain and the listener callbacks.
 */
package ru.rallerel.gelios.tracker.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cantrowitz.rxbroadcast.RxBroadcast;
import com.github.pwittchen.reactivenetwork.library.Connectivity;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.rallerel.gelios.tracker.core.model.Position;
import ru.rallerel.gelios.tracker.core.model.TextMessage;
import ru.rallerel.gelios.tracker.core.network.ClientController;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class NetworkProvider {

    private final Logger logger = LoggerFactory.getLogger("NetworkProvider");
    private ClientController controller;
    private String address;
    private int port;
    private String id;
    /**
     * Handed to the ClientController built in init; it is only stored and passed on here.
     */
    private boolean holdConnect = true;
    /**
     * True from a successful sendBBox until the server answers the batch or the session closes. It
     * is volatile so a value written on one thread is seen on others.
     */
    private volatile boolean bboxProgress = false;
    private Context context;
    /**
     * Last connectivity state seen, including states that are not acted on. It starts as UNKNOWN
     * so that the first CONNECTED or DISCONNECTED state counts as a change.
     */
    private NetworkInfo.State prevNetworkState = NetworkInfo.State.UNKNOWN;

    /**
     * Kept so that a reconnect after a network drop restarts the controller with the position
     * given to onStart.
     */
    private Position position;

    /**
     * Both subscriptions start out already unsubscribed, so onStop can check and cancel them even
     * if onStart never ran.
     */
    private Subscription subscriptionBroadcastProvider = Subscriptions.unsubscribed();
    private Subscription subscriptionNetworkStatus = Subscriptions.unsubscribed();


    public NetworkProvider(Context context) {
        this.context = context;
        logger.debug("create");
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getId() {
        return id;
    }

    /**
     * Each call builds a new controller from the new settings and replaces the previous one.
     */
    public void init(String address, int port, String id, boolean holdConnect) {
        this.id = id;
        this.address = address;
        this.port = port;
        this.holdConnect = holdConnect;

        // Every callback sends a local broadcast with the same action. Session events carry a
        // "session" extra of "opened" or "closed"; server answers and incoming messages carry a
        // "type" extra that names their kind.
        controller = new ClientController(context,
                new ClientController.OnEventListener() {
                    @Override
                    public void onOpenSession() {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("gelios_tracker.NETWORK_PROVIDER")
                                .putExtra("session", "opened")
                        );
                    }

                    @Override
                    public void onCloseSession() {
                        // The broadcast reports whether a black-box batch was still unanswered
                        // when the session closed. The flag is cleared only afterwards, because
                        // clearing it first would always report false.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("gelios_tracker.NETWORK_PROVIDER")
                                .putExtra("session", "closed")
                                .putExtra("bbox", bboxProgress)
                        );
                        bboxProgress = false;
                    }

                    @Override
                    public void onAnswerPosition(long timePosition, int status) {
                        logger.debug("onAnswerPosition time: " + timePosition + "status: " + status);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("gelios_tracker.NETWORK_PROVIDER")
                                .putExtra("type", "position")
                                .putExtra("timePosition", timePosition)
                                .putExtra("status", status)
                        );
                    }

                    @Override
                    public void onAnswerBBox(long timeFirstPosition, int countPositions) {
                        logger.debug("onAnswerBBox time: " + timeFirstPosition + "count: " + countPositions);
                        // The batch is answered, so no black-box transfer is pending any more.
                        bboxProgress = false;
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("gelios_tracker.NETWORK_PROVIDER")
                                .putExtra("type", "blackBox")
                                .putExtra("timeFirstPosition", timeFirstPosition)
                                .putExtra("countPositions", countPositions)
                        );
                    }

                    @Override
                    public void onAnswerMessage(long timeMessage, int status) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("gelios_tracker.NETWORK_PROVIDER")
                                .putExtra("type", "writeMessage")
                                .putExtra("timeMessage", timeMessage)
                                .putExtra("status", status)
                        );
                    }

                    @Override
                    public void onAnswerPhoto(long timePhoto, int status) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("gelios_tracker.NETWORK_PROVIDER")
                                .putExtra("type", "photo")
                                .putExtra("timePhoto", timePhoto)
                                .putExtra("status", status)
                        );
                    }

                    @Override
                    public void onRecvMessage(long timeMessage, String text) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("gelios_tracker.NETWORK_PROVIDER")
                                .putExtra("type", "readMessage")
                                .putExtra("timeMessage", timeMessage)
                                .putExtra("text", text)
                        );
                    }
                }
                , address, port, id, holdConnect);
    }

    /**
     * Precondition: init has stored a non-null address; otherwise a RuntimeException is thrown
     * before anything starts.
     */
    public void onStart(Position position) {
        if (address == null) {
            throw new RuntimeException("Should be initialized");
        }
        this.position = position;
        logger.debug("onStart");
        controller.start(position);
        //listen to the position, storage and broadcast providers and forward their data to the server
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gelios_tracker.POSITION_PROVIDER");
        intentFilter.addAction("gelios_tracker.STORAGE_PROVIDER");
        intentFilter.addAction("gelios_tracker.BROADCAST_PROVIDER");

        // Every intent passes through all four doOnNext handlers in order, and each handler acts
        // only on its own action and extra. One storage intent that carries both "positions" and
        // "message" therefore triggers two sends. Intents that arrive while downstream is busy are
        // dropped.
        subscriptionBroadcastProvider = RxBroadcast.fromLocalBroadcast(context, intentFilter)
                .onBackpressureDrop()
                .doOnNext(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if ("gelios_tracker.POSITION_PROVIDER".equals(intent.getAction())) {
                            Position position = intent.getParcelableExtra("position");
                            // A position broadcast without a readable "position" extra is ignored.
                            if (position != null) {
                                logger.debug("LPC sendPosition: " + position.getTime());
                                controller.sendPosition(position);
                            }
                        }
                    }
                })
                .doOnNext(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if ("gelios_tracker.STORAGE_PROVIDER".equals(intent.getAction()) && intent.hasExtra("positions")) {
                            // Any exception while reading or sending the batch is logged and
                            // swallowed, so the stream keeps running. The flag is set only when
                            // sendBBox returns without throwing.
                            try {
                                Position[] positions = (Position[]) intent.getParcelableArrayExtra("positions");
                                logger.debug("SPC sendPositions: " + positions.length);
                                controller.sendBBox(positions);
                                bboxProgress = true;
                                // Tells receivers that a black-box batch is now in flight.
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("gelios_tracker.NETWORK_PROVIDER")
                                        .putExtra("bbxRun", bboxProgress)
                                );
                            } catch (Exception e) {
                                logger.debug("bbox sp: " + e.getMessage());
                            }
                        }
                    }
                })
                .doOnNext(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if ("gelios_tracker.STORAGE_PROVIDER".equals(intent.getAction()) && intent.hasExtra("message")) {
                            // Failures are logged only, so the chain keeps running.
                            try {
                                TextMessage message = intent.getParcelableExtra("message");
                                controller.sendMessage(message);
                            } catch (Exception e) {
                                logger.debug("textMsg sp" + e.getMessage());
                            }
                        }
                    }
                })
                .doOnNext(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Chat messages from the broadcast provider are sent only when the extra
                        // is non-null. Unlike the storage branch, there is no try block here.
                        if ("gelios_tracker.BROADCAST_PROVIDER".equals(intent.getAction()) && intent.hasExtra("message")) {
                            TextMessage message = intent.getParcelableExtra("message");
                            if (message != null) {
                                logger.debug("subscriptionBroadcastProvider => sendChatMessage: " + message.toString());
                                controller.sendMessage(message);
                            }
                        }
                    }
                })
                .flatMap(new Func1<Intent, Observable<Intent>>() {
                    @Override
                    public Observable<Intent> call(final Intent intent) {
                        // Intents without a photo pass through unchanged. For a photo, the path,
                        // text and time are read on the current thread; sendPhoto then runs on the
                        // computation scheduler, off the main thread, and the result switches back
                        // to the main thread.
                        Observable<Intent> intentObservable = Observable.just(intent);

                        if (("gelios_tracker.STORAGE_PROVIDER".equals(intent.getAction())
                                || "gelios_tracker.BROADCAST_PROVIDER".equals(intent.getAction()))
                                && intent.hasExtra("photo")) {
                            TextMessage photo = intent.getParcelableExtra("photo");
                            final String path = photo.getPath();
                            final String desc = photo.getText();
                            final long time = photo.getTime();

                            intentObservable = intentObservable
                                    .observeOn(Schedulers.computation())
                                    .doOnNext(new Action1<Intent>() {
                                        @Override
                                        public void call(Intent intent) {
                                            try {
                                                // A failed photo send is logged and the intent still
                                                // continues downstream.
                                                controller.sendPhoto(path, desc, time);
                                            } catch (Exception e) {
                                                logger.error(e.getMessage());
                                            }
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                        return intentObservable;
                    }
                })
                .subscribe(new Observer<Intent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(Log.getStackTraceString(e));
                    }

                    @Override
                    public void onNext(Intent o) {
                    }
                });

        // A network change is acted on only after the state has held for 5 seconds, so brief drops
        // do not stop and restart the session. In RxJava 1 the timed debounce emits on the
        // computation scheduler, so the main thread is asked for after it. The state seen before
        // an earlier stop is forgotten.
        prevNetworkState = NetworkInfo.State.UNKNOWN;
        // The connectivity observation is set up on the io scheduler.
        subscriptionNetworkStatus = ReactiveNetwork.observeNetworkConnectivity(context)
                .subscribeOn(Schedulers.io())
                .debounce(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Connectivity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(Log.getStackTraceString(e));
                    }

                    @Override
                    public void onNext(Connectivity connectivity) {
                        // Only transitions act. CONNECTED to DISCONNECTED stops the controller,
                        // while a repeated DISCONNECTED does nothing. Other states such as
                        // CONNECTING do not act but are still recorded at the end. Because
                        // prevNetworkState starts as UNKNOWN, the first CONNECTED state after
                        // onStart calls start again, after the call already made in onStart.
                        if (connectivity.getState() == NetworkInfo.State.DISCONNECTED) {
                            if (prevNetworkState != connectivity.getState()) {
                                logger.error("NETWORK DISCONNECTED");
                                controller.stop();
                            }
                        } else if (connectivity.getState() == NetworkInfo.State.CONNECTED) {
                            if (prevNetworkState != connectivity.getState()) {
                                logger.error("NETWORK CONNECTED");
                                controller.start(position);
                            }
                        }
                        prevNetworkState = connectivity.getState();
                    }
                });
    }

    /**
     * Can be called before init or onStart: the controller is null-checked, and the subscriptions
     * start out unsubscribed.
     */
    public void onStop() {
        logger.debug("onStop");
        if (controller != null)
            controller.stop();

        if (!subscriptionBroadcastProvider.isUnsubscribed()) {
            subscriptionBroadcastProvider.unsubscribe();
        }

        if (!subscriptionNetworkStatus.isUnsubscribed()) {
            subscriptionNetworkStatus.unsubscribe();
        }
    }
}
