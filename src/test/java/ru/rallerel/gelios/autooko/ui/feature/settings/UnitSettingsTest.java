/*
 * Exercises the general settings screen, mostly for units 101 and 106, against the server that
 * SettingsHarness starts and signs in to before each test. Most tests follow one path. openLoaded
 * opens the settings, and tapping a row records an intent. openStarted runs the sub-screen from
 * that intent, and the test changes a value there and closes it. returnResult then hands its
 * result back, and save sends the change and waits until the settings screen finishes. The result
 * is checked by reopening the settings, or by asking the server or ModelImpl directly, so each
 * test covers a full round trip to the server and back. The autostart-temperature test instead
 * opens its screen directly and checks a refusal.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitSettings;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import ru.rallerel.gelios.autooko.ui.feature.settings.autoruntemperature.SetAutoRunTemperatureActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.choosecar.ChooseCarModelActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.firmwareupdate.FirmwareUpdateActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.userpermission.SetUserPermissionActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.webastotemperature.SeWbastoTemperatureActivity;

/** General settings of a car alarm, module or heater (UnitSettingsFragment with UnitActivityPresenter) and their sub-screens. */
@RunWith(RobolectricTestRunner.class)
public class UnitSettingsTest extends SettingsHarness {

    @Test
    public void renameReachesTheServerAndShowsWhenReopened() {
        // Type 1 decides which rows the fragment shows, and the visibility checks below depend on
        // it.
        ActivityController<UnitSettingsActivity> screen = openLoaded(101, 1);
        // the car alarm's sensor shows its hit and tilt rows, and no empty delay or sensitivity rows
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.seek_accelerometer_hit).getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.title_accelerometer_delay).getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.seek_accelerometer_sensitivity).getVisibility());
        ((EditText) screen.get().findViewById(R.id.tiet_name)).setText("Garage car");
        // save calls the same method as the back dialog's OK and waits for the screen to finish,
        // so the rename has been sent before the screen is reopened.
        save(screen);

        // The new screen is opened without waiting for it to load. The wait polls the name field
        // until the server's name fills it.
        EditText reopened = openSettings(101, 1).get().findViewById(R.id.tiet_name);
        until(() -> "Garage car".equals(reopened.getText().toString()));
    }

    @Test
    public void heaterTemperatureReachesTheServerAndShowsWhenReopened() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(106, 6);
        screen.get().findViewById(R.id.unitSettingWebasto_heater_temp).performClick();
        // The click records the sub-screen's intent on the settings activity, and openStarted
        // starts the temperature screen from it.
        ActivityController<SeWbastoTemperatureActivity> temp = openStarted(screen.get(), SeWbastoTemperatureActivity.class);
        ((NumberPicker) temp.get().findViewById(R.id.unitSettingTemp_level)).setValue(37);
        // Back sets the sub-screen's result and closes it. returnResult then hands that result to
        // the settings screen, before save sends the unit.
        temp.get().onBackPressed();
        returnResult(screen.get(), temp.get());
        save(screen);

        TextView state = openSettings(106, 6).get().findViewById(R.id.unitSettingWbasto_heater_temp_state);
        until(() -> state.getText().toString().startsWith("37"));
    }

    @Test
    public void autostartTemperatureDropNotBelowRiseIsRefused() {
        // Both flags are true and both temperatures are 5. Backing out with these values should
        // show the set_autorun_temp_incorrect snackbar instead of closing the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetAutoRunTemperatureActivity.class)
                .putExtra("data", new UnitSettings.TemperatureAutostart(true, 5, true, 5));
        ActivityController<SetAutoRunTemperatureActivity> temp = StandInSession.open(SetAutoRunTemperatureActivity.class, intent);
        temp.get().onBackPressed();

        // Checked right away: the refusal keeps the screen open, even before the snackbar has
        // appeared.
        assertFalse(temp.get().isFinishing());
        until(() -> temp.get().findViewById(R.id.snackbar_text) != null);
        TextView message = temp.get().findViewById(R.id.snackbar_text);
        assertEquals(temp.get().getString(R.string.set_autorun_temp_incorrect), message.getText().toString());
        // Ended with its snackbar: one left showing would hold back the next test's, and lose it.
        temp.pause().stop().destroy();
        // Runs the main-thread work posted by the teardown now, rather than during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenCarModelIsStoredOnTheServer() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(101, 1);
        // The chooser lists brand rows, and each brand row holds its own nested list of models.
        screen.get().findViewById(R.id.layout_choose_model).performClick();
        ActivityController<ChooseCarModelActivity> choose = openStarted(screen.get(), ChooseCarModelActivity.class);
        RecyclerView brands = choose.get().findViewById(R.id.rv_choose_model);
        // The test waits first for the brand rows, and then for the first brand's model adapter to
        // be set and non-empty, before it can tap a model.
        until(() -> brands.getChildCount() > 0);
        RecyclerView models = brands.getChildAt(0).findViewById(R.id.rv_brand_models);
        until(() -> models.getAdapter() != null && models.getAdapter().getItemCount() > 0);
        // The nested list has no children until it is measured and laid out. The 1000 by 1000 box
        // gives it room to bind its first row, so getChildAt(0) is a model row.
        models.measure(0, 0);
        models.layout(0, 0, 1000, 1000);
        models.getChildAt(0).performClick();
        // Tapping a model closes the chooser at once, with the chosen id in the model_id extra. -1
        // marks a missing extra.
        assertTrue(choose.get().isFinishing());
        int modelId = shadowOf(choose.get()).getResultIntent().getIntExtra("model_id", -1);
        returnResult(screen.get(), choose.get());
        save(screen);

        // The unit is fetched again through ModelImpl, and its car model must equal the id the
        // chooser returned.
        Unit stored = (Unit) await(new ModelImpl().getUpdatedUnit(101L));
        assertEquals(Integer.valueOf(modelId), stored.getCarModel());
    }

    @Test
    public void confirmedFirmwareUpdateSendsTheCommand() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(101, 1);
        screen.get().findViewById(R.id.firmware_update).performClick();
        ActivityController<FirmwareUpdateActivity> update = openStarted(screen.get(), FirmwareUpdateActivity.class);
        // The settings screen passes the available version "2.1.3" to the update screen as an
        // intent extra. This is checked before anything is sent.
        assertEquals("2.1.3", update.get().getIntent().getStringExtra(FirmwareUpdateActivity.EXTRA_AVAILABLE_VERSION));
        update.get().findViewById(R.id.btn_load).performClick();
        // The load button raises a confirmation dialog, which is polled for. Its positive button
        // sends the command and closes the update screen.
        until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> update.get().isFinishing());
        returnResult(screen.get(), update.get());

        // The server keeps the commands it received for each unit, and the update must leave
        // "0105" among those for unit 101.
        until(() -> server.commands(101).contains("0105"));
    }

    @Test
    public void userPermissionChangeReachesTheServerAndShowsWhenReopened() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(101, 1);
        ViewGroup users = screen.get().findViewById(R.id.unitSettingPermissionContainer);
        // The first child of the permission container is a user row, and tapping it opens that
        // user's permission screen.
        users.getChildAt(0).performClick();
        ActivityController<SetUserPermissionActivity> permission = openStarted(screen.get(), SetUserPermissionActivity.class);
        SwitchCompat state = permission.get().findViewById(R.id.userSettingPermission_state);
        // The switch becomes checked once the permission has loaded. Unchecking it sends the
        // change straight away, and the progress view hides once the request ends. The settings
        // screen is never saved.
        until(() -> state.isChecked());
        state.setChecked(false);
        until(() -> !permission.get().findViewById(R.id.progress).isShown());

        // The reopened first user row must show the info_off text as its state.
        ViewGroup reopened = openLoaded(101, 1).get().findViewById(R.id.unitSettingPermissionContainer);
        TextView shownState = reopened.getChildAt(0).findViewById(R.id.cb_switcher_state);
        assertEquals(reopened.getContext().getString(R.string.info_off), shownState.getText().toString());
    }

    @Test
    public void addingAUserSharesTheServersLink() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(101, 1);
        ViewGroup users = screen.get().findViewById(R.id.unitSettingPermissionContainer);
        // The add-user entry is the second-to-last child of the container. Tapping it starts a
        // chooser whose EXTRA_INTENT holds the share intent.
        users.getChildAt(users.getChildCount() - 2).performClick();
        until(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(screen.get()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text only has to be non-empty.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
    }
}
