package ru.rallerel.gelios.autooko.ui.feature.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.ui.feature.info.ao.InfoFragmentA;
import ru.rallerel.gelios.autooko.ui.widget.MultiStateButton;
import rx.Observable;
import stubs.unitserver.UnitServer;

/** Each unit screen sends its unit's commands to the unit server stand-in and shows what comes back. */
@RunWith(RobolectricTestRunner.class)
public class UnitScreensTest {

    private UnitServer server;
    private InfoHost host;

    @Before
    public void signIn() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        server = new UnitServer(port, Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null).start();
        await(new ModelImpl().createSession("user@avtooko.local", "secret", null, "AvtoOko24", false));
        host = Robolectric.buildActivity(InfoHost.class).setup().get();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static void await(Observable<?> observable) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.first().subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
    }

    /** Runs the main thread (its clock too, so the pages' delayed refreshes come) until done. */
    private static void waitFor(Callable<Boolean> done) throws InterruptedException {
        try {
            for (int i = 0; i < 200 && !done.call(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue("timed out", done.call());
        } catch (InterruptedException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Fragment> T show(T page, String unitName) throws InterruptedException {
        host.show(page);
        waitFor(() -> unitName.equals(((TextView) page.requireView().findViewById(R.id.name)).getText().toString()));
        return page;
    }

    private static MultiStateButton button(Fragment page, int controls, int id) {
        return page.requireView().findViewById(controls).findViewById(id);
    }

    @Test
    public void carAlarmTurnsAutoControlOff() throws Exception {
        InfoFragmentA page = show(InfoFragmentA.Companion.newInstance(101), "Lada Vesta");
        MultiStateButton autoControl = button(page, R.id.controls_ao, R.id.top_left);
        assertEquals(1, autoControl.getActive());

        autoControl.performClick();

        assertEquals(2, autoControl.getActive());
        waitFor(() -> autoControl.getActive() == 0);
    }
}
