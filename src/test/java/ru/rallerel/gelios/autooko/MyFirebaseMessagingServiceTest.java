/*
 * Feeds MyFirebaseMessagingService RemoteMessage objects built from bundles and checks what it
 * leaves behind. That is the new-messages flag in MainPrefs, the local broadcast of the text, and
 * the notifications on the shadowed NotificationManager with their channel, text and tap intent.
 * The first test follows one push with the alarm sound from start to end. The second checks that a
 * message without data posts nothing, that pushes without a sound use the default channel, and
 * that each notification opens its own unit.
 */
package ru.rallerel.gelios.autooko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A data message handed to the service as the Firebase library hands it. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Builds a data message with the text, unit id and notif_type as string extras. The sound key
     * is added only when given, so a null sound means the key is absent, not empty.
     */
    private static RemoteMessage message(String text, String sound, String unitId) {
        Bundle extras = new Bundle();
        extras.putString("from", "1234567890");
        extras.putString("message", text);
        extras.putString("unitId", unitId);
        extras.putString("notif_type", "2");
        if (sound != null) extras.putString("sound", sound);
        return new RemoteMessage(extras);
    }

    @Test
    public void aPushPostsANotificationThatOpensTheMainScreenWithTheTarget() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> broadcasts = new ArrayList<>();
        // Collects the message extra of every local broadcast on the package name plus .Event, so
        // the test can check what the service broadcast.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter(app.getPackageName() + ".Event"));
        // The flag starts false so the later assertion shows that this push set it.
        MainPrefs.INSTANCE.setHasNewMessages(false);

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("Alarm triggered", "alarm", "101"));
        // Local broadcasts are delivered on the main looper, so running its queue is what fills
        // the list; without this it would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MainPrefs.INSTANCE.getHasNewMessages());
        assertEquals(List.of("Alarm triggered"), broadcasts);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("alarmNotifChannel", notification.getChannelId());
        assertEquals("Alarm triggered", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The shadow gives back the intent that the PendingIntent wraps: it must open MainActivity
        // with unit 101 as targetId.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("ru.rallerel.gelios.autooko.ui.feature.main.MainActivity", tap.getComponent().getClassName());
        assertEquals("101", tap.getStringExtra("targetId"));
        // The channel's sound is a resource URI ending in the id of the raw resource alarm, so the
        // check builds that id at run time instead of fixing a string.
        assertTrue(manager.getNotificationChannel("alarmNotifChannel").getSound().toString()
                .endsWith("/" + app.getResources().getIdentifier("alarm", "raw", app.getPackageName())));
    }

    @Test
    public void aPushWithoutTheAlarmSoundGoesToTheDefaultChannelAndOneWithoutDataToNone() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        MainPrefs.INSTANCE.setHasNewMessages(false);
        Bundle noData = new Bundle();
        noData.putString("from", "1234567890");
        // A bundle holding only from carries no data; it must neither post a notification nor set
        // the flag.
        service.onMessageReceived(new RemoteMessage(noData));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertFalse(MainPrefs.INSTANCE.getHasNewMessages());

        service.onMessageReceived(message("Ignition on", null, "101"));
        assertEquals("defaultNotifChannel", shadowOf(manager).getAllNotifications().get(0).getChannelId());

        // the next push, for another unit, opens that unit
        service.onMessageReceived(message("Door open", null, "102"));
        // Several notifications are posted by now, so this one is found by its big text rather
        // than by position.
        Notification door = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "Door open".contentEquals(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT))).findFirst().get();
        assertEquals("102", shadowOf(door.contentIntent).getSavedIntent().getStringExtra("targetId"));
    }
}
