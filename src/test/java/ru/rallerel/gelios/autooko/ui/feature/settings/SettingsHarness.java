package ru.rallerel.gelios.autooko.ui.feature.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import rx.Observable;
import stubs.unitserver.UnitServer;

/** The unit server stand-in at the app's api_url, signed in as the seeded user; screens opened as the app opens them. */
public abstract class SettingsHarness {

    protected UnitServer server;

    @Before
    public void signIn() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        server = new UnitServer(port, Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null).start();
        await(new ModelImpl().createSession("user@avtooko.local", "secret", null, "AvtoOko24", false));
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Waits for the first item or the error of the chain, running what it posts to the main thread. */
    protected static Object await(Observable<?> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.first().subscribe(result::set, result::set);
        until(() -> result.get() != null);
        return result.get();
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    protected static void until(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(50);
            }
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the unit settings as InfoFragmentBase.startSettingsActivity does. */
    protected static ActivityController<UnitSettingsActivity> openSettings(long unitId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitSettingsActivity.class)
                .putExtra("unitId", unitId).putExtra("type", type);
        return Robolectric.buildActivity(UnitSettingsActivity.class, intent).setup();
    }

    /** Starts the screen that the activity asked for, with its intent. */
    protected static <T extends Activity> ActivityController<T> openStarted(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup();
    }
}
