/*
 * Tracks whether an outside tracker service has a session open. It does this from broadcasts that
 * match createFilter's single action and writes the result into MainPrefs.INSTANCE. Broadcasts
 * without a session extra are ignored.
 */
package ru.rallerel.gelios.autooko.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import ru.rallerel.gelios.autooko.MainPrefs;

public class TrackerUnitReceiver extends BroadcastReceiver {
    long last_timestamp = 0;

    public static IntentFilter createFilter(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("gelios_tracker.NETWORK_PROVIDER");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("gelios_tracker.NETWORK_PROVIDER".equals(intent.getAction())) {
            if (intent.hasExtra("session")){
                String session = intent.getStringExtra("session");
                long timestamp = intent.getLongExtra("timestamp", 0);
                // Broadcasts stamped earlier than the last accepted one are dropped, so late
                // deliveries cannot overwrite newer state. A missing timestamp reads as 0 and
                // passes only while nothing newer has been accepted, since equal stamps are let
                // through.
                if (timestamp >= last_timestamp){
                    if ("opened".equals(session)) {
                        MainPrefs.INSTANCE.setTrackerServiceOnline(true);
                    } else {
                        // Any other session value, including a null one, marks the service
                        // offline.
                        MainPrefs.INSTANCE.setTrackerServiceOnline(false);
                    }
                    last_timestamp = timestamp;
                }
            }
        }
    }
}
