/*
 * Builds the app's two notifications: the persistent notification for the foreground service and a
 * permission warning. Each public method first asks a private helper to make sure its Android O+
 * channel exists, then builds the notification with NotificationCompat. The foreground
 * notification opens the app's launch activity when tapped. The warning is posted under a fixed id
 * and, when tapped, starts MainService with the given settings as extras. On versions below O the
 * channel id is null.
 */
package ru.rallerel.gelios.tracker.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    /**
     * Because the id is fixed, a new permission warning replaces the one already shown instead of
     * adding a second.
     */
    private static final int PERMISSION_NOTIFICATION_ID = 123;

    /**
     * Builds the notification shown while the foreground service keeps tracking alive.
     */
    public static Notification createForegroundServiceNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = createTrackerChannel(context, manager);
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With SINGLE_TOP, an instance of the activity that is already on top is reused instead of
        // a second one being stacked.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android 12 (S) and later require an explicit mutability flag. Older versions use
        // CANCEL_CURRENT, which cancels any pending intent with the same request code 0 before
        // creating the new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_stat)
                .build();
    }

    /**
     * Shows a warning notification that a permission is required; tapping it restarts the service with the given settings.
     */
    public static void showPermissionNotification(Context context, String id, String host, int port, int interval, boolean bbox) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = createTrackerWarningChannel(context, manager);
        String title = context.getString(R.string.app_name);
        Intent intent = new Intent(context, MainService.class);
        // The id argument is stored under the "uid" key; the other extras use their parameter
        // names.
        intent.putExtra("host", host)
                .putExtra("port", port)
                .putExtra("uid", id)
                .putExtra("bbox", bbox)
                .putExtra("interval", interval);
        // On S and later, UPDATE_CURRENT writes the new extras into an existing pending intent. On
        // older versions the old one is cancelled and recreated. Either way, a tap delivers the
        // latest settings.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.notification_permission_required, title))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .build();
        // The method posts the notification itself, unlike createForegroundServiceNotification,
        // which only returns it.
        manager.notify(PERMISSION_NOTIFICATION_ID, notification);
    }

    /**
     * Creates the channel used for the persistent tracker notification on Android O+.
     */
    private static String createTrackerChannel(Context context, NotificationManager manager) {
        String channelId = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "tracker_notifications";
            String channelName;
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            if (channel == null) {
                String title = context.getString(R.string.app_name);
                channelName = context.getString(R.string.notification_tracker_channel_name, title);
                String description = context.getString(R.string.notification_tracker_channel_description, title);
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(description);
                manager.createNotificationChannel(channel);
            }
        }
        return channelId;
    }

    /**
     * Creates the warning channel for permission-related problems on Android O+.
     */
    private static String createTrackerWarningChannel(Context context, NotificationManager manager) {
        String channelId = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "tracker_warnings";
            String channelName;
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            if (channel == null) {
                String title = context.getString(R.string.app_name);
                channelName = context.getString(R.string.notification_tracker_warning_channel_name, title);
                String description = context.getString(R.string.notification_tracker_warning_channel_description, title);
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(description);
                manager.createNotificationChannel(channel);
            }
        }
        return channelId;
    }
}
