package ru.rallerel.gelios.autooko.ui.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;

import java.lang.reflect.Field;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import ru.rallerel.gelios.autooko.MainPrefs;
import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.SyncTrackerStateService;
import ru.rallerel.gelios.autooko.UpdateService;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.model.data.StorageModule;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitsTable;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import ru.rallerel.gelios.autooko.ui.feature.info.InfoFragmentBase;
import ru.rallerel.gelios.autooko.ui.feature.info.tracker.InfoFragmentTraker;
import ru.rallerel.gelios.autooko.ui.feature.qr.read.ReadQrCodeActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.UnitSettingsActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.general.tracker.TrackerSettingsFragment;
import ru.rallerel.gelios.tracker.core.MainService;
import stubs.unitserver.UnitServer;

/**
 * The main screen after a sign-in: the account's units in the pager and the drawer's header,
 * logout, and the phone made a tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private UnitServer server;

    @Before
    public void signIn() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        server = new UnitServer(port, Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null).start();
        AtomicReference<Object> session = new AtomicReference<>();
        new ModelImpl().createSession("user@avtooko.local", "secret", null, "AvtoOko24", false)
                .subscribe(session::set, session::set);
        await(() -> session.get() != null);
        assertTrue(session.get() instanceof Integer);
    }

    /**
     * The screens are ended, so that their unit lists don't follow the next test's sign-in, and
     * their snackbars go with them: one left showing would hold back the next test's, and lose it.
     */
    @After
    public void stopServer() {
        StandInSession.signOut();
        if (server != null) server.close();
    }

    private Activity open(Intent intent) {
        return StandInSession.open(MainActivity.class, intent).get();
    }

    private static long cachedUnits() {
        return StorageModule.getInstance().getStorage().get().listOfObjects(Unit.class)
                .withQuery(UnitsTable.QUERY_ALL).prepare().executeAsBlocking().size();
    }

    /** Also moves the clock on, so that a snackbar's animations end and the next one shows. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void theUnitsFillThePagerAndLogoutReturnsToTheStart() throws Exception {
        // This phone is the account's phone tracker "My phone": no "This phone" page besides it.
        MainPrefs.INSTANCE.setHwId("ao-35900000000105");
        Activity activity = open(null);
        ViewPager pager = activity.findViewById(R.id.pager_content);
        // The cache may change after the sign-in (the live updates): the pager follows it.
        await(() -> pager.getAdapter().getCount() == cachedUnits());
        assertEquals(cachedUnits(), (long) pager.getAdapter().getCount());
        Field drawer = activity.getClass().getDeclaredField("navBody");
        drawer.setAccessible(true);
        Field header = activity.getClass().getDeclaredField("navHeader");
        header.setAccessible(true);
        // One profile a unit, and "create unit".
        assertEquals(pager.getAdapter().getCount() + 1, ((AccountHeader) header.get(activity)).getProfiles().size());

        ((Drawer) drawer.get(activity)).setSelection(7L, true);
        String welcome = "ru.rallerel.gelios.autooko.ui.feature.auth.welcome.WelcomeActivity";
        boolean[] back = new boolean[1];
        await(() -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; )
                back[0] |= i.getComponent() != null && welcome.equals(i.getComponent().getClassName());
            return back[0];
        });
        assertTrue(back[0]);
        assertTrue(activity.isFinishing());
        assertEquals("", MainPrefs.INSTANCE.getPassword());
    }

    /** Creates a unit as the drawer's "Create unit" does, with its IMEI typed by hand. */
    private static void addByHand(String imei, String name) throws InterruptedException {
        Activity add = StandInSession.open(ReadQrCodeActivity.class, null).get();
        add.findViewById(R.id.btn_enter_manually).performClick();
        await(() -> add.findViewById(R.id.inputId) != null);
        ((EditText) add.findViewById(R.id.inputId)).setText(imei);
        add.findViewById(R.id.btn_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.deviceName)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(add::isFinishing);
    }

    /** The unit of the page that the pager shows. */
    private static long unitShown(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++)
            if (pages.getChildAt(i).getLeft() == pages.getScrollX())
                return ((InfoFragmentBase) FragmentManager.findFragment(pages.getChildAt(i))).getUnitId();
        return 0;
    }

    /** The page of the unit with this id, shown with the unit's name. */
    private static InfoFragmentTraker trackerPage(ViewPager pager, long id, String name) throws InterruptedException {
        SectionsPagerAdapter adapter = (SectionsPagerAdapter) pager.getAdapter();
        await(() -> adapter.getPosition(id) >= 0);
        pager.setCurrentItem(adapter.getPosition(id), false);
        Supplier<InfoFragmentBase> page = () -> adapter.getRegisteredFragment(adapter.getPosition(id));
        await(() -> page.get() != null && page.get().getView() != null && shows(page.get().getView(), name));
        assertTrue(shows(page.get().getView(), name));
        return (InfoFragmentTraker) page.get();
    }

    /** The last intent started for the service, of those started since the last call. */
    private static Intent lastStarted(Class<?> service) {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(service.getName())) last = i;
        return last;
    }

    /** Whether the tracker is on at the unit server, read afresh. */
    private static boolean stateAtServer(long id) throws InterruptedException {
        AtomicReference<Object> unit = new AtomicReference<>();
        new ModelImpl().getUpdatedUnit(id).first().subscribe(unit::set, unit::set);
        await(() -> unit.get() != null);
        return ((Unit) unit.get()).isTrackerServerStateOn();
    }

    /**
     * "This phone": its switch asks for the device id, names and creates the tracker switched on
     * and starts the tracker; the tracker's page then stands in its place, its switch stops and
     * starts the tracker, and the drawer's Settings opens the tracker's settings.
     */
    @Test
    public void thisPhoneBecomesATrackerThatSwitchesAndHasSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainPrefs.INSTANCE.setHwId("");
        MainPrefs.INSTANCE.setSwitchTrackerService(false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35900000000777");
        Activity activity = open(null);
        ViewPager pager = activity.findViewById(R.id.pager_content);
        View stub = trackerPage(pager, Unit.TRACKER_STUB, "This phone").requireView();
        for (int title : new int[]{R.string.info_tracker_connection, R.string.info_speed, R.string.info_last_msg})
            assertTrue(shows(stub, activity.getString(title)));
        stub.findViewById(R.id.trackerControl).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.deviceName)).setText("Test phone");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> MainPrefs.INSTANCE.getSwitchTrackerService());
        assertEquals("ao35900000000777", MainPrefs.INSTANCE.getHwId());
        assertNotNull(lastStarted(MainService.class));
        SectionsPagerAdapter adapter = (SectionsPagerAdapter) pager.getAdapter();
        long[] id = {0};
        await(() -> {
            for (int i = 0; i < adapter.getCount(); i++)
                if ("ao35900000000777".equals(adapter.getItemOrNull(i).getHwId())) id[0] = adapter.getItemOrNull(i).getId();
            return id[0] > 0 && adapter.getPosition(Unit.TRACKER_STUB) < 0;
        });
        assertTrue(id[0] > 0 && adapter.getPosition(Unit.TRACKER_STUB) < 0);
        assertTrue(stateAtServer(id[0]));
        ToggleButton toggle = trackerPage(pager, id[0], "Test phone").requireView().findViewById(R.id.trackerControl);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        await(() -> !MainPrefs.INSTANCE.getSwitchTrackerService());
        assertEquals("gelios_tracker.STOP", lastStarted(MainService.class).getAction());
        assertFalse(toggle.isChecked() || stateAtServer(id[0]));
        toggle.performClick();
        await(() -> MainPrefs.INSTANCE.getSwitchTrackerService());
        assertNull(lastStarted(MainService.class).getAction());
        assertTrue(toggle.isChecked() && stateAtServer(id[0]));

        Field drawer = activity.getClass().getDeclaredField("navBody");
        drawer.setAccessible(true);
        assertTrue(((Drawer) drawer.get(activity)).getDrawerItem(MainActivity.NAV_SETTINGS).isEnabled());
        ((Drawer) drawer.get(activity)).setSelection(MainActivity.NAV_SETTINGS, true);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(id[0], settings.getLongExtra("unitId", 0));
        ActivityController<UnitSettingsActivity> screen = StandInSession.open(UnitSettingsActivity.class, settings);
        TrackerSettingsFragment trackerSettings = (TrackerSettingsFragment) screen.get().getMFragm();
        // its name to edit, its IMEI and Delete; a new name and interval reach the stand-in (the
        // interval through the state sync) and the tracker, and show on reopening
        TextView newName = screen.get().findViewById(R.id.tiet_name);
        await(() -> "Test phone".contentEquals(newName.getText()));
        assertTrue(newName.isEnabled());
        assertEquals("ao35900000000777", ((TextView) screen.get().findViewById(R.id.imei)).getText().toString());
        assertTrue(((Toolbar) screen.get().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).isVisible());
        ((Spinner) screen.get().findViewById(R.id.update_type)).setSelection(2, false);
        await(trackerSettings::isUnitChanged);
        newName.setText("Pixel of Ivan");
        trackerSettings.onSaveChangesClicked();
        await(screen.get()::isFinishing);
        Intent sync = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(MainService.class.getName())) assertEquals(30, i.getIntExtra("interval", 0));
            if (i.getComponent().getClassName().equals(SyncTrackerStateService.class.getName())) sync = i;
        }
        // handled on the service's own worker thread, as on a phone
        Robolectric.buildIntentService(SyncTrackerStateService.class).create().get().onStartCommand(sync, 0, 1);
        await(() -> MainPrefs.INSTANCE.getTrackerStateSync());
        ActivityController<UnitSettingsActivity> reopened = StandInSession.open(UnitSettingsActivity.class, settings);
        TextView shownName = reopened.get().findViewById(R.id.tiet_name);
        await(() -> "Pixel of Ivan".contentEquals(shownName.getText()));
        assertEquals("30 s", ((Spinner) reopened.get().findViewById(R.id.update_type)).getSelectedItem());
    }

    /**
     * Invite links opened from outside the app (a VIEW intent with no component, as from a mail or
     * a browser): one the server handed out, opened as another account, shares its unit; one whose
     * link_id the server does not know shows the expired-link message, as does the sign-in's code.
     * Units that the account then adds and deletes come and go in the pager over the live feed.
     */
    @Test
    public void invitesOpenedFromTheirLinksShareTheUnitOrShowTheirMessages() throws Exception {
        // The server tells an account of a unit shared with it over the live feed: the feed on, and
        // the shared UpdateService's connection that the sign-in left ended, as signing out does.
        UpdateService.Companion.getInstance().stop();
        Thread.sleep(500);
        Context app = RuntimeEnvironment.getApplication();
        server.close();
        server = new UnitServer(Uri.parse(app.getString(R.string.api_url)).getPort(), Paths.get("../src/main/res/values/strings.xml"),
                "127.0.0.1", 5672, "guest", "guest").start();
        AtomicReference<Object> link = new AtomicReference<>();
        new ModelImpl().getSharedLink(102L).subscribe(link::set, link::set);
        await(() -> link.get() != null);
        AtomicReference<Object> other = new AtomicReference<>();
        new ModelImpl().createSession(app.getString(R.string.demoLogin), app.getString(R.string.demoPass), null, "AvtoOko24", false)
                .subscribe(other::set, other::set);
        await(() -> other.get() != null);
        String unknown = Base64.encodeToString("{\"link_id\":\"9999\"}".getBytes(), Base64.NO_WRAP);
        Intent shared = new Intent(Intent.ACTION_VIEW, Uri.parse((String) link.get()));
        Intent expiredLink = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "share?id=" + unknown));
        for (Intent view : List.of(shared, expiredLink))
            assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

        MainPrefs.INSTANCE.setHwId("");
        Activity sharedTo = open(shared);
        ViewPager pages = sharedTo.findViewById(R.id.pager_content);
        SectionsPagerAdapter pager = (SectionsPagerAdapter) pages.getAdapter();
        // The account's queue may be shared with other runs on this broker: the unit's next messages come to it too.
        for (int i = 0; i < 3 && pager.getPosition(102) < 0; i++) {
            if (i > 0) server.pushMessage(102, 55.7558, 37.6173, 0);
            await(() -> pager.getPosition(102) >= 0);
        }
        assertTrue(pager.getPosition(102) >= 0);

        // Units added one after another, on the last unit's page and then on "This phone", which
        // each new unit moves on: each gets its page, its drawer entry and its settings.
        Field drawer = MainActivity.class.getDeclaredField("navBody");
        drawer.setAccessible(true);
        Field header = MainActivity.class.getDeclaredField("navHeader");
        header.setAccessible(true);
        long[] added = new long[2];
        for (int i = 0; i < 2; i++) {
            pages.setCurrentItem(pager.getCount() - 2 + i, false);
            addByHand("86812345000987" + i, "Trailer " + i);
            int unit = i;
            await(() -> {
                for (int p = 0; p < pager.getCount(); p++)
                    if (("Trailer " + unit).equals(pager.getItemOrNull(p).getName())) added[unit] = pager.getItemOrNull(p).getId();
                return added[unit] > 0;
            });
            assertTrue(((AccountHeader) header.get(sharedTo)).getProfiles().stream().anyMatch(p -> p.getIdentifier() == added[unit]));
            pages.setCurrentItem(pager.getPosition(added[i]), false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(added[i], unitShown(pages));
            ((Drawer) drawer.get(sharedTo)).setSelection(MainActivity.NAV_SETTINGS, true);
            assertEquals(added[i], shadowOf(sharedTo).getNextStartedActivity().getLongExtra("unitId", 0));
        }
        // the first one deleted from its settings: its page goes, the pages beside it keep theirs
        int at = pager.getPosition(added[0]);
        Intent settings = new Intent(sharedTo, UnitSettingsActivity.class).putExtra("unitId", added[0]).putExtra("type", pager.getItemOrNull(at).unitType);
        StandInSession.open(UnitSettingsActivity.class, settings).get().getMFragm().onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> pager.getPosition(added[0]) < 0);
        for (int p = at - 1; p <= at; p++) {
            pages.setCurrentItem(p, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(pager.getItemId(p), unitShown(pages));
        }

        Activity invited = open(expiredLink);
        await(() -> shows(invited.getWindow().getDecorView(), "Share link expired"));
        assertTrue(shows(invited.getWindow().getDecorView(), "Share link expired"));
        // Snackbars show one at a time: one that waits for another is held weakly and may be lost.
        await(() -> !shows(invited.getWindow().getDecorView(), "Share link expired"));

        Activity expired = open(new Intent().putExtra("shExp", 77));
        String message = expired.getString(R.string.network_error_share_link_expired);
        await(() -> shows(expired.getWindow().getDecorView(), message));
        assertTrue(shows(expired.getWindow().getDecorView(), message));
        UpdateService.Companion.getInstance().stop();
    }
}
