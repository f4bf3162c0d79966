/*
 * Sends boot-completed and package-replaced broadcasts to the app and checks which service start
 * each one causes. While the tracker switch in MainPrefs is off, nothing starts. Once it is on,
 * MainService starts with the saved host and hardware id as extras.
 */
package ru.rallerel.gelios.autooko.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.rallerel.gelios.autooko.MainPrefs;
import ru.rallerel.gelios.tracker.core.MainService;

@RunWith(RobolectricTestRunner.class)
public class DeviceBootBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling delivers the broadcast to its receivers; getNextStartedService removes the start it
     * returns, so each call sees only starts not yet read, or null.
     */
    private Intent startedAfter(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsTheTrackerOnlyWhenItIsSwitchedOn() {
        // The host and hwId set here come back as the host and uid extras.
        MainPrefs.INSTANCE.setHost("127.0.0.1");
        MainPrefs.INSTANCE.setHwId("phone-1");
        MainPrefs.INSTANCE.setSwitchTrackerService(false);
        // With the switch off, no service start is recorded.
        assertNull(startedAfter(Intent.ACTION_BOOT_COMPLETED));

        MainPrefs.INSTANCE.setSwitchTrackerService(true);
        Intent started = startedAfter(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        assertEquals("127.0.0.1", started.getStringExtra("host"));
        assertEquals("phone-1", started.getStringExtra("uid"));
        // and after an update of the app (PackageReplacedBroadcastReceiver)
        assertEquals(MainService.class.getName(), startedAfter(Intent.ACTION_MY_PACKAGE_REPLACED).getComponent().getClassName());
    }
}
