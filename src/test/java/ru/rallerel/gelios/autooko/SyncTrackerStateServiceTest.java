/*
 * Checks SyncTrackerStateService against a local UnitServer. After signing in, the phone's tracker
 * prefs are set to differ from what the server holds for unit 105. The service is then run for
 * that unit, and the server's unit info is read back over HTTP. The service runs on a worker
 * thread while the test thread drains the main looper. A second run with action update checks that
 * a state already synced is not sent again.
 */
package ru.rallerel.gelios.autooko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import rx.Observable;
import stubs.unitserver.UnitServer;

/** The tracker's state and interval sent to the unit server stand-in when they differ from the phone's. */
@RunWith(RobolectricTestRunner.class)
public class SyncTrackerStateServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private UnitServer server;

    @Before
    public void startServer() throws Exception {
        // The server listens on the port of the app's api_url, so the app's requests reach it;
        // strings.xml is read by a path relative to the working directory.
        int port = Uri.parse(app.getString(R.string.api_url)).getPort();
        // The trailing arguments are null and 0 here, where UpdateServiceTest gives them a host,
        // port and credentials.
        server = new UnitServer(port, Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null).start();
    }

    @After
    public void stopServer() {
        // Signing out keeps this test's session from reaching the next test.
        StandInSession.signOut();
        server.close();
    }

    /** Runs what the threads post to the main thread until the observable's first item or error. */
    private static Object await(Observable<?> observable) throws InterruptedException {
        // A one-element array because the lambdas cannot assign a local; an error is stored there
        // just like an item.
        Object[] result = new Object[1];
        observable.first().subscribe(o -> result[0] = o, e -> result[0] = e);
        // At most 200 rounds of 50 ms, about 10 seconds. On timeout null is returned, and an item
        // that is itself null would also read as no result.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result[0];
    }

    /** The phone tracker's (unit 105's) properties as the stand-in keeps them. */
    private JsonObject trackerInfo() throws Exception {
        String params = URLEncoder.encode("{\"unit_id\":105}", "UTF-8");
        URL url = new URL(server.baseUrl() + "?svc=get_unit_info&login=user%40avtooko.local&pass=secret&params=" + params);
        try (InputStreamReader in = new InputStreamReader(url.openStream())) {
            // The reply's info field is a JSON object encoded as a string, so it is parsed a
            // second time.
            return JsonParser.parseString(JsonParser.parseReader(in).getAsJsonObject().get("info").getAsString()).getAsJsonObject();
        }
    }

    @Test
    public void differingStateAndIntervalAreSentOnce() throws Exception {
        await(new ModelImpl().createSession("user@avtooko.local", "secret", null, "AvtoOko24", false));
        assertEquals(1, trackerInfo().get("trackerState").getAsInt());
        // The phone now differs from the server: tracker off and interval 10, with the sync flag
        // false so the service sees work to do.
        MainPrefs.INSTANCE.setSwitchTrackerService(false);
        MainPrefs.INSTANCE.setInterval(10);
        MainPrefs.INSTANCE.setTrackerStateSync(false);

        Intent start = new Intent(app, SyncTrackerStateService.class).setAction("start").putExtra("uid", 105L);
        // on a worker thread, as the IntentService runs it: its calls wait for what they post to the main thread
        SyncTrackerStateService service = Robolectric.buildIntentService(SyncTrackerStateService.class).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(start));
        worker.start();
        // The test thread keeps draining the main looper until the worker ends or about 10 seconds
        // have passed.
        for (int i = 0; i < 200 && worker.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(MainPrefs.INSTANCE.getTrackerStateSync());
        // State 0 matches the switch set to false, and trackerMode took the interval of 10.
        assertEquals(0, trackerInfo().get("trackerState").getAsInt());
        assertEquals(10, trackerInfo().get("trackerMode").getAsInt());
        // synced: no retry is left, and a later check sends nothing more
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        MainPrefs.INSTANCE.setSwitchTrackerService(true);
        // With the sync flag now true, update leaves the server's state at 0 even though the
        // switch was turned on.
        service.onHandleIntent(new Intent(start).setAction("update"));
        assertEquals(0, trackerInfo().get("trackerState").getAsInt());
    }
}
