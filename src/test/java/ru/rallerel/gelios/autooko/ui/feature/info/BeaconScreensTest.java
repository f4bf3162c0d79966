/*
 * Signs in at a UnitServer on api_url's port, opens MainActivity and pages its ViewPager to one
 * unit, then presses the beacon and Arnavi L2 controls there. Commands are checked through the
 * state the controls show, through units read back with ModelImpl, and through the commands the
 * server recorded. The tests also cover the full-screen button, the hybrid map layers and the demo
 * account's refusal. The teardown ends the main screen, signs out and closes the server, in that
 * order.
 */
package ru.rallerel.gelios.autooko.ui.feature.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.TilesOverlay;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.rallerel.gelios.autooko.MainPrefs;
import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.model.data.ArnaviL2Mode;
import ru.rallerel.gelios.autooko.model.data.DeviceBeacon;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import ru.rallerel.gelios.autooko.ui.feature.main.MainActivity;
import ru.rallerel.gelios.autooko.ui.feature.main.SectionsPagerAdapter;
import ru.rallerel.gelios.autooko.ui.feature.map.MapActivity;
import ru.rallerel.gelios.autooko.ui.widget.MultiStateButton;
import rx.Observable;
import stubs.unitserver.UnitServer;

/** The beacon and Arnavi L2 pages in the main screen's pager send their commands to the unit server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BeaconScreensTest {

    private UnitServer server;
    /**
     * The screen opened by page(), kept for the teardown and for reading started activities.
     */
    private ActivityController<MainActivity> main;

    /** The screen is ended, so that its unit list doesn't follow the next test's sign-in. */
    @After
    public void stopServer() {
        // The null check covers a test whose page() failed before opening the screen.
        if (main != null) main.pause().stop().destroy();
        StandInSession.signOut();
        // server is null if page() never got as far as building it.
        if (server != null) server.close();
    }

    /** Signs in at the stand-in and opens the main screen on the unit's page. */
    private Fragment page(String login, String password, int unitId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server is built without starting it, so that start() alone can be retried.
        server = new UnitServer(Uri.parse(app.getString(R.string.api_url)).getPort(),
                Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null);
        // Retries a busy port up to 100 times at 300 ms, about 30 seconds, then rethrows the
        // BindException; any other failure ends at once.
        for (int i = 0; ; i++) {
            try {
                server.start();
                break;
            } catch (java.net.BindException busy) { // the port is api_url's, which other runs on this machine use too
                if (i == 100) throw busy;
                Thread.sleep(300);
            }
        }
        // The sign-in result is not checked here; a failed sign-in shows up as a timeout in the
        // waits below.
        await(new ModelImpl().createSession(login, password, null, "AvtoOko24", false));
        main = StandInSession.open(MainActivity.class, null);
        ViewPager pager = main.get().findViewById(R.id.pager_content);
        SectionsPagerAdapter adapter = (SectionsPagerAdapter) pager.getAdapter();
        // The adapter learns its units asynchronously, so this waits until unitId has a position;
        // getPosition is expected to return a negative value until then.
        waitFor(() -> adapter.getPosition(unitId) >= 0);
        int position = adapter.getPosition(unitId);
        // Passing false turns off the scroll animation.
        pager.setCurrentItem(position, false);
        // Both the fragment and its view are created on the main looper, so both are polled.
        waitFor(() -> adapter.getRegisteredFragment(position) != null
                && adapter.getRegisteredFragment(position).getView() != null);
        Fragment page = adapter.getRegisteredFragment(position);
        TextView address = page.requireView().findViewById(R.id.tv_address);
        // The address Moscow appearing is the sign that the page has bound the unit's data.
        waitFor(() -> "Moscow".contentEquals(address.getText())); // the unit is shown
        return page;
    }

    /**
     * Returns the first item or the Throwable, whichever arrives first; an error is returned, not
     * thrown.
     */
    private static Object await(Observable<?> observable) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.first().subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * Each round sleeps 50 ms, then advances the main looper's clock by 100 ms so that delayed
     * posts also run; after 200 rounds it fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", done.call());
    }

    /** Holds a control down until its delay has run out, then confirms the question that follows. */
    private static void holdAndConfirm(MultiStateButton button) {
        // Only ACTION_DOWN is sent, at 0,0 with zero times, so the button sees a press that is
        // still held.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 1500 ms on the looper's clock is expected to be longer than the button's hold delay,
        // after which the confirmation dialog is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void beaconGoesOnline() throws Exception {
        MultiStateButton online = page("user@avtooko.local", "secret", 104).requireView().findViewById(R.id.onlineMode);
        // Before the command, getActive is 0.
        assertEquals(0, online.getActive());

        holdAndConfirm(online);

        // getActive becomes 1 once the command is accepted.
        waitFor(() -> online.getActive() == 1);
        // Reads all units again from the server, so the online flag comes from the server's
        // answer, not from the screen.
        List<?> units = (List<?>) await(new ModelImpl().updateUnitsInfo());
        assertTrue(units.stream().map(u -> (Unit) u).filter(u -> u.getId() == 104)
                .map(u -> (DeviceBeacon) u.getExtra()).findFirst().get().getOnline());
    }

    @Test
    public void arnaviL2SwitchesToTrackerModeAndItsInterval() throws Exception {
        Fragment page = page("user@avtooko.local", "secret", 112);
        MultiStateButton tracker = page.requireView().findViewById(R.id.modeTracker);
        MultiStateButton halfHour = page.requireView().findViewById(R.id.modeBeacon30min);
        assertEquals(0, tracker.getActive());

        holdAndConfirm(tracker);

        waitFor(() -> tracker.getActive() == 1);
        // Unit 112 is read back, so the mode checked is the one the server stored.
        Unit unit = (Unit) await(new ModelImpl().getUpdatedUnit(112L));
        assertEquals(ArnaviL2Mode.TRACKER, unit.getArnaviL2Settings().getMode());

        holdAndConfirm(halfHour);

        waitFor(() -> halfHour.getActive() == 1);
        unit = (Unit) await(new ModelImpl().getUpdatedUnit(112L));
        // The 30-minute control is expected to set an interval of 1800 seconds, 30 times 60.
        assertEquals(1800, unit.getArnaviL2Settings().getMessageInterval());
    }

    @Test
    public void theBeaconsFullScreenButtonOpensItsMap() throws Exception {
        View button = page("user@avtooko.local", "secret", 104).requireView().findViewById(R.id.fullscreenButton);
        // A zero width or height would mean the button was never laid out, so a click would not
        // show what a user can press.
        assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);

        button.performClick();

        // The click starts MapActivity with the unit's id as a long extra.
        Intent map = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(104L, map.getLongExtra("id", 0));
    }

    @Test
    public void theBeaconsMapLaysTheHybridLabelsOverTheImagery() throws Exception {
        // The map type is set before the page is built so the map view reads it; the finally block
        // sets it back to 0 for later tests.
        MainPrefs.INSTANCE.setMapType(R.id.action_layer_google_hybrid);
        try {
            MapView map = page("user@avtooko.local", "secret", 104).requireView().findViewById(R.id.map_view);
            // The first enabled TilesOverlay is taken as the labels layer.
            TilesOverlay labels = map.getOverlays().stream().filter(o -> o instanceof TilesOverlay)
                    .map(o -> (TilesOverlay) o).filter(TilesOverlay::isEnabled).findFirst().get();
            // The overlay keeps its tile provider in a private field, so reflection reads it to
            // reach its tile source.
            Field provider = TilesOverlay.class.getDeclaredField("mTileProvider");
            provider.setAccessible(true);
            // Both URLs are built for the same tile, zoom 3, x 4, y 2, and only their lyrs
            // parameter is compared.
            long tile = MapTileIndex.getTileIndex(3, 4, 2);
            // The base map asks for lyrs=s imagery and the overlay for lyrs=h labels.
            assertTrue(((OnlineTileSourceBase) map.getTileProvider().getTileSource()).getTileURLString(tile).contains("lyrs=s"));
            assertTrue(((OnlineTileSourceBase) ((MapTileProviderBase) provider.get(labels)).getTileSource())
                    .getTileURLString(tile).contains("lyrs=h"));
        } finally {
            MainPrefs.INSTANCE.setMapType(0);
        }
    }

    @Test
    public void theDemoAccountIsRefusedOnABeacon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The demo credentials come from resources, and unit 203 is expected to have a page for
        // that account.
        Fragment page = page(app.getString(R.string.demoLogin), app.getString(R.string.demoPass), 203);
        MultiStateButton online = page.requireView().findViewById(R.id.onlineModeV3);

        online.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The press is held past the delay with nothing confirmed, since the demo account is
        // stopped before any question is asked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // The refusal is a toast, with no dialog and no command recorded by the server for unit
        // 203.
        assertEquals(app.getString(R.string.main_screen_no_permission), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.commands(203).isEmpty());
    }
}
