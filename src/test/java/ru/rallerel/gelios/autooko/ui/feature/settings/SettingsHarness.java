package ru.rallerel.gelios.autooko.ui.feature.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.model.api.ApiModule;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import rx.Observable;
import stubs.unitserver.UnitServer;

/** The unit server stand-in at the app's api_url, signed in as the seeded user; screens opened as the app opens them. */
public abstract class SettingsHarness {

    protected UnitServer server;

    @Before
    public void signIn() throws Exception {
        // A stand-in of this run's own, on a free port of this machine, that the app's ApiModule is
        // pointed at as MainApp does from R.string.api_url (other runs may hold that port).
        server = new UnitServer(0, Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null).start();
        Context app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.api_url ? server.baseUrl() : super.getString(id);
            }
        };
        ApiModule.getInstance().init(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        });
        await(new ModelImpl().createSession("user@avtooko.local", "secret", null, "AvtoOko24", false));
    }

    @After
    public void stopServer() {
        StandInSession.signOut();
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
        return StandInSession.open(UnitSettingsActivity.class, intent);
    }

    /** Hands the closed sub-screen's result back to the screen that started it for a result. */
    protected static void returnResult(Activity from, Activity sub) {
        shadowOf(from).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    /** Saves the unit settings as the back dialog's OK does, and waits until the screen closes. */
    protected static void save(ActivityController<UnitSettingsActivity> screen) {
        screen.get().getMFragm().onSaveChangesClicked();
        until(() -> screen.get().isFinishing());
    }

    /** The type the main screen passes for the unit, as stored at sign-in. */
    protected static int typeOf(long unitId) {
        return ((ru.rallerel.gelios.autooko.model.data.Unit) await(new ModelImpl().getUnitByCache(unitId))).unitType;
    }

    /** Opens the unit settings and waits until the unit is shown. */
    protected static ActivityController<UnitSettingsActivity> openLoaded(long unitId, int type) {
        ActivityController<UnitSettingsActivity> screen = openSettings(unitId, type);
        until(() -> screen.get().findViewById(R.id.tiet_name).isEnabled());
        return screen;
    }

    /** Starts the screen that the activity asked for, with its intent. */
    protected static <T extends Activity> ActivityController<T> openStarted(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return StandInSession.open(type, next);
    }
}
