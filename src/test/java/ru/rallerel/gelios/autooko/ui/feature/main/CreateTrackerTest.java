package ru.rallerel.gelios.autooko.ui.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.model.data.Unit;
import rx.Observable;
import stubs.unitserver.UnitServer;

/** The main screen's presenter creates the phone's tracker unit at the unit server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreateTrackerTest {

    private UnitServer server;
    /** What the presenter called on its view, by method name, with the first argument. */
    private final Map<String, Object> calls = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        server = new UnitServer(port, Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null).start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 200 && !calls.containsKey(call) && !calls.containsKey("showError"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(calls.toString(), calls.containsKey(call));
    }

    @Test
    public void createNewTrackerAddsTheUnitSwitchedOn() throws Exception {
        Observable<?> session = new ModelImpl().createSession("user@avtooko.local", "secret", null, "AvtoOko24", false);
        session.subscribe(count -> calls.put("signedIn", count), e -> calls.put("showError", e));
        waitFor("signedIn");
        MainActivityView view = (MainActivityView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainActivityView.class}, (proxy, method, args) -> {
                    calls.put(method.getName(), args == null ? null : args[0]);
                    return null;
                });

        new MainActivityPresenter(view).createNewTracker("Phone", "phone-7");
        waitFor("trackerCreated");

        Unit tracker = (Unit) calls.get("trackerCreated");
        assertEquals("phone-7", tracker.getHwId());
        assertTrue(tracker.isTracker() && tracker.isCreator() && tracker.isTrackerServerStateOn());
    }
}
