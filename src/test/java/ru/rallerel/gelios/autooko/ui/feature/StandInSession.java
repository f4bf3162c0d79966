package ru.rallerel.gelios.autooko.ui.feature;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.BindException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.UpdateService;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import stubs.unitserver.UnitServer;

/** The unit server stand-in at the app's api_url, signed in as user@avtooko.local. */
public class StandInSession extends ExternalResource {
    public static final String LOGIN = "user@avtooko.local";
    public static final String PASSWORD = "secret";

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private UnitServer server;

    @Override
    protected void before() throws Throwable {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        // the port is the one api_url names: wait while another run on this machine holds it
        for (int i = 0; server == null; i++) {
            try {
                server = new UnitServer(port, Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null).start();
            } catch (BindException e) {
                if (i == 600) throw e;
                Thread.sleep(200);
            }
        }
        AtomicReference<Object> result = new AtomicReference<>();
        new ModelImpl().createSession(LOGIN, PASSWORD, null, "AvtoOko24", false).first().subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        assertTrue("signed in: " + result.get(), result.get() instanceof Integer);
    }

    @Override
    protected void after() {
        signOut();
        server.close();
    }

    /** Shows a screen, which signOut() ends. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(screen);
        return screen;
    }

    /**
     * Ends the screens that open() showed through their lifecycle (finish() alone runs none of
     * it), then the live updates that a sign-in started, as signing out does: nothing of one test
     * follows the next test's sign-in or retries against its server.
     */
    public static void signOut() {
        for (ActivityController<?> screen : SCREENS) screen.close();
        SCREENS.clear();
        UpdateService.Companion.getInstance().stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public UnitServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds (Rx chains run on Schedulers.io). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** What the stand-in answers to a svc called with the account's login. */
    public JsonElement call(String svc, String params) throws Exception {
        URL url = new URL(server.baseUrl() + "?svc=" + svc + "&login=" + URLEncoder.encode(LOGIN, "UTF-8")
                + "&pass=" + PASSWORD + "&params=" + URLEncoder.encode(params, "UTF-8"));
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
