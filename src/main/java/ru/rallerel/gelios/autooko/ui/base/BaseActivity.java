package ru.rallerel.gelios.autooko.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.rallerel.gelios.autooko.MainPrefs;
import ru.rallerel.gelios.autooko.SyncTrackerStateService;

/**
 * The base of the main screens: while a screen is in front, the push messages that the messaging
 * service broadcasts locally reach its showPushMessage.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final BroadcastReceiver pushMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPushMessage(intent.getStringExtra("message"));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The messaging service sends the action built from the package name.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(pushMessageReceiver, new IntentFilter(getPackageName() + ".Event"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushMessageReceiver);
        super.onPause();
    }

    /**
     * Receives the text of a push message while this screen is in front; it may be null.
     */
    protected abstract void showPushMessage(String message);

    /**
     * Marks the tracker state as not yet synced and starts SyncTrackerStateService for the unit,
     * which sends the tracker's state and interval until the server has them.
     */
    protected void startTrackerStateSync(Long unitId) {
        MainPrefs.INSTANCE.setTrackerStateSync(false);
        Intent intentSync = new Intent(getApplicationContext(), SyncTrackerStateService.class)
                .setAction("start")
                .putExtra("uid", unitId.longValue());
        startService(intentSync);
    }
}
