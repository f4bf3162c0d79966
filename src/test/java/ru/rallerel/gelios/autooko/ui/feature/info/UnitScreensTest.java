/*
 * Drives each unit's info page against a local UnitServer listening on the app's api_url port.
 * Before each test, signIn starts the server, creates a session, then opens the InfoHost. Each
 * test shows a unit's page by id, checks its labels, and presses or holds a MultiStateButton. It
 * then polls with waitFor, which advances the main looper's clock, until the state the server's
 * answer produces appears. After each test, stopServer signs out and closes the server.
 */
package ru.rallerel.gelios.autooko.ui.feature.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import ru.rallerel.gelios.autooko.ui.feature.errors.ErrorsActivity;
import ru.rallerel.gelios.autooko.ui.feature.info.ao.InfoFragmentA;
import ru.rallerel.gelios.autooko.ui.feature.info.idl.InfoFragmentIdl;
import ru.rallerel.gelios.autooko.ui.feature.info.ors.InfoFragmentORS;
import ru.rallerel.gelios.autooko.ui.feature.info.webasto.InfoFragmentWebasto;
import ru.rallerel.gelios.autooko.Config;
import ru.rallerel.gelios.autooko.ui.feature.webview.WebActivity;
import ru.rallerel.gelios.autooko.utils.Crypt;
import ru.rallerel.gelios.autooko.ui.widget.MultiStateButton;
import rx.Observable;
import stubs.unitserver.UnitServer;

/** Each unit screen sends its unit's commands to the unit server stand-in and shows what comes back. */
@RunWith(RobolectricTestRunner.class)
public class UnitScreensTest {

    /**
     * Created and started fresh for each test in signIn and closed in stopServer, so each test
     * starts with the server's initial data.
     */
    private UnitServer server;
    private InfoHost host;

    @Before
    public void signIn() throws Exception {
        // Taking the port from api_url makes the app's own requests reach this local server.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        server = new UnitServer(port, Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null);
        // Up to 101 attempts, 300 ms apart: about 30 s of waiting before the last BindException is
        // rethrown.
        for (int i = 0; ; i++) {
            try {
                server.start();
                break;
            } catch (java.net.BindException busy) { // the port is api_url's, which other runs on this machine use too
                if (i == 100) throw busy;
                Thread.sleep(300);
            }
        }
        // The session must exist before the host opens, since the pages load their units through
        // it. await stores an error as its result too, so the outcome is not checked here.
        await(new ModelImpl().createSession("user@avtooko.local", "secret", null, "AvtoOko24", false));
        // Every test adds its page to this host.
        host = StandInSession.open(InfoHost.class, null).get();
    }

    @After
    public void stopServer() {
        StandInSession.signOut();
        // Closing the server frees the port for the next test's signIn.
        server.close();
    }

    /**
     * Subscribes to the first emission and stores the value or the error, whichever arrives, then
     * returns it. A null item would never end the wait, so waitFor times out.
     */
    private static Object await(Observable<?> observable) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.first().subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main thread (its clock too, so the pages' delayed refreshes come) until done. */
    private static void waitFor(Callable<Boolean> done) throws InterruptedException {
        try {
            // At most 200 rounds. Each sleeps 50 ms of real time for the server's threads and
            // moves the main looper's clock 100 ms. That is about 10 s real and 20 s on the
            // looper.
            for (int i = 0; i < 200 && !done.call(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // The condition is checked once more, so one met during the last round still passes.
            assertTrue("timed out", done.call());
        } catch (InterruptedException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The unit's name appearing in R.id.name is the sign that the page has loaded its unit. The
     * same page is returned typed, so tests can call its own methods.
     */
    private <T extends Fragment> T show(T page, String unitName) throws InterruptedException {
        host.show(page);
        waitFor(() -> unitName.equals(((TextView) page.requireView().findViewById(R.id.name)).getText().toString()));
        return page;
    }

    /**
     * Each control panel reuses ids such as top_left and center_btn, so the search is narrowed to
     * the panel first.
     */
    private static MultiStateButton button(Fragment page, int controls, int id) {
        return page.requireView().findViewById(controls).findViewById(id);
    }

    /** Each value on a page shows its label: pairs of a title view and its string. */
    private static void assertTitles(Fragment page, int... titleAndString) {
        // Even positions are view ids and odd ones string ids. For example, (R.id.engine_title,
        // R.string.info_engine) checks that the title reads the engine label. An odd-length list
        // fails at i + 1.
        for (int i = 0; i < titleAndString.length; i += 2) {
            TextView title = page.requireView().findViewById(titleAndString[i]);
            assertEquals(page.getString(titleAndString[i + 1]), title.getText().toString());
        }
    }

    @Test
    public void carAlarmTurnsAutoControlOff() throws Exception {
        InfoFragmentA page = show(InfoFragmentA.Companion.newInstance(101), "Lada Vesta");
        assertTitles(page, R.id.engine_title, R.string.info_engine, R.id.gps_title, R.string.info_location_source,
                R.id.mileage_title, R.string.info_mileage, R.id.power_title, R.string.info_battery_voltage,
                R.id.sim_one_title, R.string.info_sim1, R.id.sim_two_title, R.string.info_sim2, R.id.speed_title, R.string.info_speed,
                R.id.temperature_title, R.string.info_temperature, R.id.time_ago_title, R.string.info_last_msg);
        MultiStateButton autoControl = button(page, R.id.controls_ao, R.id.top_left);
        // State 1 before the click. The click moves it to 2 synchronously, before any answer, and
        // the server's answer then brings it to 0.
        assertEquals(1, autoControl.getActive());

        autoControl.performClick();

        assertEquals(2, autoControl.getActive());
        waitFor(() -> autoControl.getActive() == 0);
    }

    /** Holds a control down until its delay has run out, as a user does. */
    private static void hold(View button) throws InterruptedException {
        // Only ACTION_DOWN is sent. The looper's clock then moves 1500 ms so that the hold delay
        // runs out in simulated time.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static AlertDialog dialog() {
        // Fails with ClassCastException if the latest dialog is not an AppCompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void carAlarmPaysForItsSimOnThePaymentPage() throws Exception {
        InfoFragmentA page = show(InfoFragmentA.Companion.newInstance(101), "Lada Vesta");

        page.requireView().findViewById(R.id.sim_one_container).performClick();

        // Robolectric records started activities instead of launching them, so the payment page's
        // intent is read from the host.
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        // Only the prefix is checked, up to SIM one's number and the timezone parameter name; the
        // timezone value depends on the machine.
        assertTrue(pay.getStringExtra("url").startsWith(Config.URL_PAYMENT + "+79000000101&timezone="));
    }

    @Test
    public void idlModuleLocksTheDoorsAfterTheDelay() throws Exception {
        InfoFragmentIdl page = show(InfoFragmentIdl.Companion.newInstance(102), "Kia Rio");
        assertTitles(page, R.id.mileage_title, R.string.info_mileage, R.id.power_title, R.string.info_battery_voltage,
                R.id.sim1_title, R.string.info_sim1, R.id.sim2_title, R.string.info_sim2, R.id.temperature_title, R.string.info_temperature,
                R.id.time_ago_title, R.string.info_last_msg, R.id.timer_title, R.string.info_timer,
                R.id.speed_engineTemp_title, R.string.info_engine_temp, R.id.gps_fuel_title, R.string.info_fuel);
        MultiStateButton lock = button(page, R.id.controls_lnk, R.id.top_left);
        // Unlike the car alarm's first button, this one starts at state 0 and reaches 1 only after
        // the hold and the server's answer.
        assertEquals(0, lock.getActive());

        hold(lock);

        waitFor(() -> lock.getActive() == 1);
    }

    @Test
    public void aWrongPinSendsNothing() throws Exception {
        // The PIN hash is stored at the server and the unit re-read before the page opens, so the
        // page's copy of the unit already requires a PIN.
        await(new ModelImpl().setUnitProperty(102, "cmdPassMD5", Crypt.md5("1234")));
        await(new ModelImpl().getUpdatedUnit(102L));
        InfoFragmentIdl page = show(InfoFragmentIdl.Companion.newInstance(102), "Kia Rio");
        MultiStateButton engineLock = button(page, R.id.controls_lnk, R.id.bottom_left);

        engineLock.performClick();
        // The first dialog asks for confirmation. Its positive button leads to the PIN dialog,
        // which shows once the looper has idled.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog pin = dialog();
        ((EditText) pin.findViewById(R.id.et_code)).setText("0000");
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.main_fragment_wrong_pass_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, engineLock.getActive());
        // The command queue stays empty: the rejected PIN stops the command before it is queued.
        assertTrue(page.getCommandQuery().isEmpty());
    }

    @Test
    public void orsModuleUnlocksTheDoorsAfterTheDelay() throws Exception {
        InfoFragmentORS page = show(InfoFragmentORS.Companion.newInstance(103), "Toyota Camry");
        assertTitles(page, R.id.mileage_title, R.string.info_mileage, R.id.timer_title, R.string.info_timer,
                R.id.speed_engineTemp_title, R.string.info_engine_temp, R.id.gps_fuel_title, R.string.info_fuel);
        MultiStateButton unlock = button(page, R.id.controls_lnk, R.id.top_right);
        assertEquals(0, unlock.getActive());

        hold(unlock);

        waitFor(() -> unlock.getActive() == 1);
    }

    /** The seat and windshield heating show only while an engine started remotely runs. */
    @Test
    public void orsModuleShowsTheHeatingAfterARemoteStart() throws Exception {
        InfoFragmentORS page = show(InfoFragmentORS.Companion.newInstance(103), "Toyota Camry");
        View seats = page.requireView().findViewById(R.id.iv_seats_heating);
        View windshield = page.requireView().findViewById(R.id.iv_windshield_heating);
        // Hidden here means either GONE or INVISIBLE; only VISIBLE fails.
        assertTrue(seats.getVisibility() != View.VISIBLE && windshield.getVisibility() != View.VISIBLE);

        hold(button(page, R.id.controls_lnk, R.id.center_btn));

        waitFor(() -> seats.getVisibility() == View.VISIBLE && windshield.getVisibility() == View.VISIBLE);
    }

    @Test
    public void webastoHeaterTurnsOnAndOff() throws Exception {
        InfoFragmentWebasto page = show(InfoFragmentWebasto.Companion.newInstance(106), "Webasto heater");
        assertTitles(page, R.id.engine_title, R.string.info_engine, R.id.gps_title, R.string.info_location_source,
                R.id.mileage_title, R.string.info_mileage, R.id.power_title, R.string.info_battery_voltage,
                R.id.sim_first_title, R.string.info_sim1, R.id.sim_second_title, R.string.info_sim2, R.id.speed_title, R.string.info_speed,
                R.id.temperature_title, R.string.info_temperature, R.id.time_ago_title, R.string.info_last_msg);
        MultiStateButton heater = button(page, R.id.controls_ao, R.id.center_btn);
        assertEquals(0, heater.getActive());

        // The same button switches both ways. Each click waits for the server's state, so the
        // second click starts from state 1.
        heater.performClick();
        waitFor(() -> heater.getActive() == 1);

        heater.performClick();
        waitFor(() -> heater.getActive() == 0);
    }

    @Test
    public void orsModuleClearsItsErrorList() throws Exception {
        // The unit id goes as a long extra to the errors screen, which opens with the signed-in
        // session.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorsActivity.class).putExtra("unit_id_errors", 103L);
        ErrorsActivity errors = StandInSession.open(ErrorsActivity.class, intent).get();
        RecyclerView list = errors.findViewById(R.id.rv_errors);
        // The adapter is set only once the list has loaded, so both the null check and the count
        // of the one error the server holds for unit 103 are needed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        errors.findViewById(R.id.tv_clear_errors).performClick();
        // Idling lets the clear dialog fragment be added before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) errors.getSupportFragmentManager().findFragmentByTag("ClearErrorsDialogFragment");
        ask.requireView().findViewById(R.id.tv_send).performClick();

        waitFor(() -> errors.findViewById(R.id.tv_no_errors).getVisibility() == View.VISIBLE);
        // After clearing, the list is hidden and the no-errors text shown.
        assertEquals(View.GONE, list.getVisibility());
    }
}
