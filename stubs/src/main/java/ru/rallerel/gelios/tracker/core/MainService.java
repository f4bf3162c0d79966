package ru.rallerel.gelios.tracker.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/*
 * Placeholder for the build only: the real MainService (src/main/java/ru/rallerel/gelios/tracker/core/MainService.java) belongs to another issue and is not in the
 * build yet. The unit screens open it; the app's own class shadows this one once it is brought
 * in, and this file is then to be deleted.
 */
public class MainService extends Service {
    public static Intent createLaunchIntent(Context context, String address, int port, String deviceId, int interval) {
        return new Intent(context, MainService.class)
                .putExtra("host", address)
                .putExtra("port", port)
                .putExtra("uid", deviceId)
                .putExtra("bbox", true)
                .putExtra("interval", interval);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
