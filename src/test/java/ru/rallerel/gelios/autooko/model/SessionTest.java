/*
 * Checks ModelImpl.createSession against a UnitServer started on the port of the app's api_url
 * resource. A correct password must store the account's units and remember the e-mail. A wrong one
 * must end in an AUTHORIZATION error without keeping the password. Each test starts the server
 * before it runs, then signs out and closes the server after, so live updates from one sign-in
 * don't reach the next test's server.
 */
package ru.rallerel.gelios.autooko.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.rallerel.gelios.autooko.MainPrefs;
import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.data.StorageModule;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitsTable;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import rx.Observable;
import stubs.unitserver.UnitServer;

/** Signing in through ModelImpl against the unit server stand-in, at the app's api_url. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private UnitServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from api_url, so requests the app builds from that string reach this
        // server; a URL without an explicit port would give -1 here.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        // Paths.get resolves against the working directory, so the tests expect to run from a
        // directory beside src.
        server = new UnitServer(port, Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null).start();
    }

    @After
    public void stopServer() {
        // Signing out before closing stops the screens and live updates a sign-in started while
        // their server still answers.
        StandInSession.signOut();
        server.close();
    }

    /** Waits for the first item or the error, running what the chain posts to the main thread. */
    static Object await(Observable<?> observable) throws InterruptedException {
        // Holds the first item or the Throwable, since both go through set; a null item could not
        // be told apart from no result yet.
        AtomicReference<Object> result = new AtomicReference<>();
        observable.first().subscribe(result::set, result::set);
        // Polls up to 200 times at 50 ms, about ten seconds; on a timeout it returns null rather
        // than throwing, and the caller's assertion fails instead.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(50);
            // Idling the main looper runs the work the chain posted to the main thread, which
            // would otherwise not run while this test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void signInStoresTheAccountsUnits() throws Exception {
        // The item createSession emits is compared below with the stored units' count, so it is
        // expected to be that count.
        Object count = await(new ModelImpl().createSession("user@avtooko.local", "secret", null, "AvtoOko24", false));

        List<Unit> units = StorageModule.getInstance().getStorage().get().listOfObjects(Unit.class)
                .withQuery(UnitsTable.QUERY_ALL).prepare().executeAsBlocking();
        // units.size() is boxed to Integer, so the item must be an Integer of the same value; a
        // Long would not be equal.
        assertEquals(units.size(), count);
        assertTrue(units.size() > 1);
        assertEquals("user@avtooko.local", MainPrefs.INSTANCE.getEmail());
    }

    @Test
    public void wrongPasswordEndsInTheAuthorizationError() throws Exception {
        Object error = await(new ModelImpl().createSession("user@avtooko.local", "wrong", null, "AvtoOko24", false));

        assertEquals(AvtookoException.AUTHORIZATION, ((AvtookoException) error).getCode());
        // This only checks that the wrong password was not kept in MainPrefs.
        assertNotEquals("wrong", MainPrefs.INSTANCE.getPassword());
    }
}
