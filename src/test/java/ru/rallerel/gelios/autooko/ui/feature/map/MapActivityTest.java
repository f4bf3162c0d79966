/*
 * Drives the map screen under Robolectric against a local UnitServer. Each test starts the server
 * on the port of the app's API URL, signs in through ModelImpl, reads the stored units, then opens
 * MapActivity with the extras a unit screen passes. The tests check the unit markers and centring,
 * yesterday's track and distance against what the server reports for the same range, the kept map
 * layer, the two kinds of location link, a chosen track interval and that the map layouts bind.
 * Teardown signs out, closes the server and resets the default time zone and saved map type,
 * because several tests change them.
 */
package ru.rallerel.gelios.autooko.ui.feature.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Scanner;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.shawnlin.numberpicker.NumberPicker;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.rallerel.gelios.autooko.MainPrefs;
import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.model.data.StorageModule;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitsTable;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import ru.rallerel.gelios.autooko.ui.feature.map.osm.marker.UnitMarkersClusterer;
import ru.rallerel.gelios.autooko.ui.widget.DateTimePicker;
import ru.rallerel.gelios.autooko.utils.Crypt;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import ru.rallerel.gelios.carguard.databinding.*;
import stubs.unitserver.UnitServer;

/** The map screen against the unit server stand-in, opened as a unit screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * Started fresh before each test and closed after it, so no server state carries over between
     * tests.
     */
    private UnitServer server;
    /**
     * Units as stored locally once sign-in has finished; tests look them up by id and compare the
     * screen with their fields.
     */
    private List<Unit> units;

    @Before
    public void signIn() throws Exception {
        // The server listens on the port in the app's own API URL, so the app's requests reach it
        // with no other configuration.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        // The strings path is relative to the test working directory; the remaining constructor
        // arguments are left null or zero.
        server = new UnitServer(port, Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null).start();
        // Both the success and the error handler store into done, so the wait below ends either
        // way; a failed sign-in shows up later as missing units or screens.
        AtomicReference<Object> done = new AtomicReference<>();
        new ModelImpl().createSession("user@avtooko.local", "secret", null, "AvtoOko24", false).first().subscribe(done::set, done::set);
        // createSession is asynchronous, so the test waits until a result or an error has arrived.
        waitFor(() -> done.get() != null);
        // Read only after the session call has finished, so the list reflects storage after
        // sign-in.
        units = StorageModule.getInstance().getStorage().get().listOfObjects(Unit.class)
                .withQuery(UnitsTable.QUERY_ALL).prepare().executeAsBlocking();
    }

    @After
    public void stopServer() {
        // Sign-out comes before the server closes, and the default zone and map type are reset,
        // because tests below change both.
        StandInSession.signOut();
        server.close();
        TimeZone.setDefault(null);
        MainPrefs.INSTANCE.setMapType(0);
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about ten seconds in all, idling the Robolectric
     * main looper each round so posted UI work runs. On timeout it returns silently, so callers
     * assert the condition again afterwards.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The extras of InfoFragmentBase.startMapView. */
    private MapActivity open(Unit unit) {
        // Carries the saved credentials plus the unit's id, hardware id and hardware type; the id
        // goes in as a long.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("email", MainPrefs.INSTANCE.getEmail())
                .putExtra("password", MainPrefs.INSTANCE.getPassword())
                .putExtra("id", unit.getId().longValue())
                .putExtra("unitHwId", unit.getHwId())
                .putExtra("unitHwType", unit.getHwType());
        // StandInSession.open returns an activity controller, and get() yields the created
        // activity.
        return StandInSession.open(MapActivity.class, intent).get();
    }

    private Unit unit(int id) {
        // getId() is unboxed for the comparison. A missing unit fails with its id rather than
        // returning null.
        for (Unit u : units) if (u.getId() == id) return u;
        throw new AssertionError("no unit " + id);
    }

    /**
     * Returns the first overlay of the requested type. Inside a waitFor condition a missing
     * overlay throws at once instead of being waited for.
     */
    private static <T> T overlay(MapView map, Class<T> type) {
        for (Overlay o : map.getOverlays()) if (type.isInstance(o)) return type.cast(o);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void showsTheUnitsAsMarkersCentredOnTheChosenOne() throws Exception {
        Unit car = unit(101);
        MapActivity activity = open(car);
        MapView map = activity.findViewById(R.id.map_view);
        UnitMarkersClusterer markers = overlay(map, UnitMarkersClusterer.class);
        // Markers fill in asynchronously after the screen opens, so the counts are compared only
        // once some have appeared.
        waitFor(() -> !markers.getItems().isEmpty());

        int shown = 0;
        // Expected marker count: every stored unit that is a tracker or has a positive balance.
        for (Unit u : units) if (u.isTracker() || u.getBalance() > 0) shown++;
        assertEquals(shown, markers.getItems().size());
        // The map must be centred on the chosen unit to within 1e-4 degrees in each axis.
        assertEquals(car.getLat(), map.getMapCenter().getLatitude(), 1e-4);
        assertEquals(car.getLon(), map.getMapCenter().getLongitude(), 1e-4);
        assertEquals(car.getName(), ((TextView) activity.findViewById(R.id.appbar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_info).getVisibility());
        assertEquals(car.getAddress(), ((TextView) activity.findViewById(R.id.text_address)).getText().toString());
    }

    @Test
    public void yesterdaysTrackDrawsTheStandInsPositionsAndTheirDistance() throws Exception {
        // The stand-in's positions span the 6 hours up to its start: at 03:00 local time half of
        // them were yesterday.
        long ofDay = System.currentTimeMillis() % 86_400_000L;
        // ofDay is milliseconds since UTC midnight, so this offset puts local time at 03:00. For
        // example, at 10:00 UTC the offset is -7 h; at 23:00 UTC it is -20 h, which the next line
        // turns into +4 h.
        long offset = 3 * 3_600_000L - ofDay;
        // The offset is kept within (-12 h, +12 h] by shifting it a whole day, which lands on
        // 03:00 of the next or previous local day.
        if (offset > 12 * 3_600_000L) offset -= 86_400_000L;
        if (offset <= -12 * 3_600_000L) offset += 86_400_000L;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "at3"));

        MapActivity activity = open(unit(101));
        MapView map = activity.findViewById(R.id.map_view);
        waitFor(() -> !overlay(map, UnitMarkersClusterer.class).getItems().isEmpty());
        // The track controls are reached through the add-track menu item before the yesterday
        // button is pressed.
        shadowOf(activity).clickMenuItem(R.id.action_add_track);
        activity.findViewById(R.id.btn_yesterday).performClick();
        long from = activity.getIntent().getLongExtra("from", 0), to = activity.getIntent().getLongExtra("to", 0);
        // from and to are seconds, so a whole day spans 86400.
        assertEquals(86_400L, to - from);
        String params = "{\"id_unit\":101,\"from\":" + from + ",\"to\":" + to + "}";
        // The server is asked directly for the trip over the same range; the "\A" delimiter makes
        // Scanner return the whole response as one token.
        String trip = new Scanner(new URL(server.baseUrl() + "?svc=get_trip_info&login=user@avtooko.local&pass=secret&params="
                + URLEncoder.encode(params, StandardCharsets.UTF_8.name())).openStream()).useDelimiter("\\A").next();
        double km = JsonParser.parseString(trip).getAsJsonObject().get("distance").getAsDouble();
        assertTrue(km > 0);
        // The text the screen is expected to show, built from the app's distance format with
        // English number formatting.
        String shown = String.format(Locale.ENGLISH, activity.getString(R.string.format_distance), km);
        TextView distance = activity.findViewById(R.id.text_distance);
        // The distance arrives asynchronously, so the test waits for the exact text before
        // asserting it.
        waitFor(() -> distance.getText().toString().equals(shown));
        assertEquals(shown, distance.getText().toString());
        assertEquals(View.VISIBLE, distance.getVisibility());
        // More than two points means a drawn track rather than a bare start and end.
        assertTrue(overlay(map, Polyline.class).getActualPoints().size() > 2);
        // it runs from the stand-in's first position in the range to its last
        String positions = new Scanner(new URL(server.baseUrl() + "?svc=get_unit_msgs&login=user@avtooko.local&pass=secret&params="
                + URLEncoder.encode(params, StandardCharsets.UTF_8.name())).openStream()).useDelimiter("\\A").next();
        // The server's messages for the same range give the first and last positions to compare
        // with the ends of the drawn line.
        JsonArray all = JsonParser.parseString(positions).getAsJsonArray();
        List<GeoPoint> drawn = overlay(map, Polyline.class).getActualPoints();
        // Only latitudes are compared, to 1e-6 degrees.
        assertEquals(all.get(0).getAsJsonObject().get("lat").getAsDouble(), drawn.get(0).getLatitude(), 1e-6);
        assertEquals(all.get(all.size() - 1).getAsJsonObject().get("lat").getAsDouble(), drawn.get(drawn.size() - 1).getLatitude(), 1e-6);
    }

    @Test
    public void theChosenLayerIsKeptAndTheMarkersStillDraw() throws Exception {
        MapActivity activity = open(unit(101));
        // The layer is chosen through the popup menu's own click listener, then the looper is
        // idled so the choice is saved.
        activity.findViewById(R.id.map_layers).performClick();
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        popup.getOnMenuItemClickListener().onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_layer_google_satellite));
        shadowOf(Looper.getMainLooper()).idle();

        // The saved map type is the chosen menu item's id; teardown resets it to 0 so later tests
        // start with the default layer.
        assertEquals(R.id.action_layer_google_satellite, MainPrefs.INSTANCE.getMapType());
        // A second screen opened afterwards must read the saved layer and still load more than one
        // marker.
        MapView reopened = open(unit(101)).findViewById(R.id.map_view);
        assertEquals("GoogleMapSatellite", reopened.getTileProvider().getTileSource().name());
        waitFor(() -> !overlay(reopened, UnitMarkersClusterer.class).getItems().isEmpty());
        assertTrue(overlay(reopened, UnitMarkersClusterer.class).getItems().size() > 1);
    }

    @Test
    public void theLocationLinkIsShared() throws Exception {
        Unit car = unit(101);
        MapActivity activity = open(car);
        // The share button and the markers must both be ready before the click, so the link is
        // built from a loaded unit.
        waitFor(() -> activity.findViewById(R.id.send_coords).getVisibility() == View.VISIBLE
                && !overlay(activity.findViewById(R.id.map_view), UnitMarkersClusterer.class).getItems().isEmpty());
        // The seconds before and after the click bracket the timestamp encoded in the link.
        long before = System.currentTimeMillis() / 1000;
        activity.findViewById(R.id.send_coords).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The locator dialog is found by the tag it is shown with.
        LocatorDialogFragment dialog = (LocatorDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogLocator");
        dialog.requireView().findViewById(R.id.six_hours).performClick();
        long after = System.currentTimeMillis() / 1000;

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(car.getName() + "\n") && text.contains(car.getAddress()));
        // The code is everything after "?code=", whose six characters are skipped.
        String code = text.substring(text.indexOf("?code=") + 6);
        boolean matches = false;
        // Each second in the bracket is tried, because the exact moment of the click is not known;
        // 21600 is six hours in seconds.
        for (long t = before; t <= after; t++) matches |= code.equals(Crypt.encode(car.getId() + "," + t + ",21600"));
        assertTrue(code, matches);
    }

    @Test
    public void aLinkForAChosenTimeCarriesItsSeconds() throws Exception {
        MapActivity activity = open(unit(101));
        waitFor(() -> !overlay(activity.findViewById(R.id.map_view), UnitMarkersClusterer.class).getItems().isEmpty());
        activity.findViewById(R.id.send_coords).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("dialogLocator").requireView();
        // Choosing "other" shows the pickers for a custom duration.
        dialog.findViewById(R.id.other).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.picker_layout).getVisibility());
        ((NumberPicker) dialog.findViewById(R.id.day_picker)).setValue(1);
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(2);
        long before = System.currentTimeMillis() / 1000;
        dialog.findViewById(R.id.ready).performClick();
        long after = System.currentTimeMillis() / 1000;

        String text = shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        String code = text.substring(text.indexOf("?code=") + 6);
        boolean matches = false;
        // 93600 seconds is one day plus two hours, which matches the day picker set to 1 and the
        // second picker set to 2.
        for (long t = before; t <= after; t++) matches |= code.equals(Crypt.encode("101," + t + ",93600"));
        assertTrue(code, matches);
    }

    @Test
    public void aChosenIntervalAsksForItsTrack() throws Exception {
        MapActivity activity = open(unit(101));
        waitFor(() -> !overlay(activity.findViewById(R.id.map_view), UnitMarkersClusterer.class).getItems().isEmpty());
        shadowOf(activity).clickMenuItem(R.id.action_add_track);
        // The more button opens the interval dialog, which is found by its tag once the looper has
        // run.
        activity.findViewById(R.id.btn_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("date_time_interval_dialog")).requireDialog();
        DateTimePicker from = dialog.findViewById(R.id.date_time_from), to = dialog.findViewById(R.id.date_time_to);
        // The two pickers are set to an interval of one and a half days; month numbers passed to
        // setDate start at 0.
        from.setDate(2026, 0, 10);
        from.setTime(8, 0);
        to.setDate(2026, 0, 11);
        to.setTime(20, 30);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MapActivityView map = (MapActivityView) activity.getSupportFragmentManager().findFragmentByTag("map");
        // The map fragment holds the interval in seconds, equal to the pickers' times divided by
        // 1000.
        assertEquals(from.getTime().getTime() / 1000, (long) map.getTimeFrom());
        assertEquals(to.getTime().getTime() / 1000, (long) map.getTimeTo());
    }

    @Test
    public void theLayoutsBindAsTheirBindingsSay() throws Exception {
        // The inflater comes from an opened activity, so the layouts inflate with that activity's
        // context.
        LayoutInflater inflater = LayoutInflater.from(open(unit(101)));
        // bind() throws when a view is missing or of another type
        assertNotNull(FragmentOsmdroidBinding.inflate(inflater));
        assertNotNull(InfoMapAoBinding.inflate(inflater));
        assertNotNull(InfoMapBeaconBinding.inflate(inflater));
        assertNotNull(InfoMapTrakerBinding.inflate(inflater));
        assertNotNull(ContentMapBinding.inflate(inflater));
        assertNotNull(LocatorDialogFragmentBinding.inflate(inflater));
        assertNotNull(MapStopBubbleBinding.inflate(inflater));
        assertNotNull(ContentNotificationsBinding.inflate(inflater));
        assertNotNull(DialogClearNotificationsBinding.inflate(inflater));
    }
}
