/*
 * Runs MainService under Robolectric against a local TrackerServer, with MainPrefs pointed at it.
 * setUp grants location, registers a launcher activity for the notification, simulates a fix one
 * minute old, and starts the service with the launch intent built from MainPrefs. It then waits
 * until the service marks itself online. waitFor runs the main looper in 50 ms steps, because the
 * service's threads post work there. The tests check three things: a new fix is sent and stored as
 * sent, fixes left unsent by a dropped connection go out in a "B" packet after reconnecting, and
 * LoggerService's alarm restarts the service.
 */
package ru.rallerel.gelios.tracker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import io.realm.Realm;
import ru.rallerel.gelios.autooko.MainPrefs;
import ru.rallerel.gelios.tracker.core.model.Position;
import stubs.trackerserver.TrackerServer;

/** The phone tracker: MainService started as the app starts it, sending to the tracking server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TrackerServer server;
    private ServiceController<MainService> service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server choose a free port. getPort reads it back for MainPrefs, and a
        // later test reopens the server on that same port.
        server = new TrackerServer(0);
        MainPrefs.INSTANCE.setHost("127.0.0.1");
        MainPrefs.INSTANCE.setPort(server.getPort());
        MainPrefs.INSTANCE.setHwId("phone-1");
        // Online starts false, so the wait at the end of setUp sees the service set it rather than
        // a value left from earlier.
        MainPrefs.INSTANCE.setTrackerServiceOnline(false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The notification opens the app's launcher activity; one is registered for it here.
        ComponentName launcher = new ComponentName(app, "ru.rallerel.gelios.autooko.Start");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // the last known position, which starts the connection
        locate(55.75, 37.61, -60_000);
        service = Robolectric.buildService(MainService.class, MainService.createLaunchIntent(app,
                MainPrefs.INSTANCE.getHost(), MainPrefs.INSTANCE.getPort(), MainPrefs.INSTANCE.getHwId(),
                MainPrefs.INSTANCE.getInterval())).create().startCommand(0, 1);
        waitFor(() -> MainPrefs.INSTANCE.getTrackerServiceOnline());
    }

    @After
    public void tearDown() {
        service.destroy();
        // The service is destroyed before the server closes.
        server.close();
    }

    /** A position that the location manager gets now plus ageMs; returns its time in seconds. */
    private long locate(double lat, double lon, long ageMs) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis() + ageMs);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Integer division drops the milliseconds, for example 1 234 567 ms gives 1234 s. That
        // seconds value is what stored() queries and what the packet times are compared with.
        return location.getTime() / 1000L;
    }

    private static Position stored(long time) {
        // findFirst returns null until the service has stored a position with that time, and the
        // waits that call this rely on that.
        return Realm.getDefaultInstance().where(Position.class).equalTo("time", time).findFirst();
    }

    /** Runs what the threads post to the main thread until the condition holds (at most 10 s). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit. The assert after the loop fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void positionReachesTheServerAndIsMarkedSent() throws Exception {
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // The first field of the first "L" packet's data, split on ';', is the hardware id set in
        // setUp.
        assertEquals("phone-1", server.await("L", 1, 5000).get(0).data().split(";")[0]);

        long time = locate(55.76, 37.62, 0);
        waitFor(() -> stored(time) != null && stored(time).isSend());

        List<TrackerServer.Packet> lines = server.received("D");
        // The last "D" packet carries the new fix: its time in seconds, and a latitude within 1e-4
        // of 55.76.
        assertEquals(time, lines.get(lines.size() - 1).time());
        assertEquals(55.76, lines.get(lines.size() - 1).fixes().get(0).latitude(), 1e-4);
    }

    @Test
    public void positionsThatALostConnectionLeavesUnsentGoWithTheNextSend() throws Exception {
        int port = server.getPort();
        // The port is kept before closing, so a new server can reopen on it and the service, still
        // configured for that port, can reconnect.
        server.close();
        long lost = locate(55.77, 37.63, 0);
        waitFor(() -> stored(lost) != null);
        // the black box's first send, 10 s on, finds the connection gone: the session closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The wait also needs two more real seconds to pass, so the offline flag is read after
        // them and not on the first poll.
        long down = System.currentTimeMillis() + 2000;
        waitFor(() -> !MainPrefs.INSTANCE.getTrackerServiceOnline() && System.currentTimeMillis() > down);
        assertFalse(stored(lost).isSend());

        server = new TrackerServer(port);
        // The service reconnects on its own and logs in once to the new server, giving exactly one
        // "L" packet.
        waitFor(() -> MainPrefs.INSTANCE.getTrackerServiceOnline() && server.received("L").size() == 1);
        // the black box sends again within its minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        waitFor(() -> stored(lost).isSend());
        // The fix recorded while offline arrives in a "B" packet with the same time in seconds.
        assertEquals(lost, server.received("B").get(0).fixes().get(0).time());
    }

    @Test
    public void theWatchdogRestartsTheTrackerWhileItIsOn() {
        // what MainService sent its watchdog, the last one counts
        Intent watchdog = null;
        // Drains every service start the shadow app recorded and keeps the last one aimed at
        // LoggerService.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(LoggerService.class.getName())) watchdog = i;
        }
        assertEquals("start", watchdog.getAction());
        LoggerService logger = Robolectric.buildIntentService(LoggerService.class).create().get();
        // onHandleIntent is called directly on a service that was only created, so the "start"
        // watchdog runs at once on this thread.
        logger.onHandleIntent(watchdog);
        // 30 s on, the check finds MainService gone and starts it again with the same settings
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The saved intent of the alarm's PendingIntent is handed to the same logger, as if the
        // alarm had fired.
        logger.onHandleIntent(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());
        // The queue was drained above, so the next started service is the restart. Its extras must
        // carry the port and interval from MainPrefs.
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), restart.getComponent().getClassName());
        assertEquals(server.getPort(), restart.getIntExtra("port", 0));
        assertEquals(MainPrefs.INSTANCE.getInterval(), restart.getIntExtra("interval", 0));
    }
}
