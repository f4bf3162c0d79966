package ru.rallerel.gelios.autooko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.model.data.StorageModule;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitsTable;
import stubs.unitserver.UnitServer;

/** Live updates: a unit change the server publishes on RabbitMQ reaches the cache. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    private UnitServer server;

    @Before
    public void startServer() throws Exception {
        // Tests before this one signed in and left the feed's connection retrying in the shared
        // UpdateService: end it, as signing out does, so that this sign-in starts the feed afresh.
        UpdateService.Companion.getInstance().stop();
        Thread.sleep(500);
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        server = new UnitServer(port, Paths.get("../src/main/res/values/strings.xml"), "127.0.0.1", 5672, "guest", "guest").start();
    }

    @After
    public void stop() {
        UpdateService.Companion.getInstance().stop();
        server.close();
    }

    private static Unit cached(int id) {
        for (Unit u : StorageModule.getInstance().getStorage().get().listOfObjects(Unit.class)
                .withQuery(UnitsTable.QUERY_ALL).prepare().executeAsBlocking())
            if (u.getId() == id) return u;
        return null;
    }

    @Test
    public void aPublishedUnitUpdateReachesTheCache() throws Exception {
        AtomicReference<Object> session = new AtomicReference<>();
        new ModelImpl().createSession("user@avtooko.local", "secret", null, "AvtoOko24", false)
                .subscribe(session::set, session::set);
        for (int i = 0; i < 200 && session.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(session.get() instanceof Integer);

        // The account's queue may be shared with other runs on this broker: publish until it comes.
        double lat = 55.0 + (System.nanoTime() % 100000) / 1e6;
        for (int i = 0; i < 40 && cached(101).getLat() != lat; i++) {
            if (i % 5 == 0) server.pushMessage(101, lat, 37.5, 42);
            Thread.sleep(250);
        }
        assertEquals(lat, cached(101).getLat(), 0);
        assertEquals(42, (int) cached(101).getSpeed());
    }
}
