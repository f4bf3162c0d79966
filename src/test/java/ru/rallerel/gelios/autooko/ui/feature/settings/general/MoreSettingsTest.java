/*
 * Runs the beacon settings (units 104 and 110), the phone tracker settings (unit 105) and the
 * screen that openArnavi opens (unit 112), each opened with its unit's type, through the
 * SettingsHarness round trip. A test changes a value, often in a sub-screen whose result is handed
 * back, saves, reopens the settings and reads the text shown. tapRow lays out a sub-screen's list
 * by hand so that its rows exist and can be clicked. Two tests check input that must not reach the
 * server: empty beacon schedule hours and a blank name.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.ui.feature.settings.SettingsHarness;
import ru.rallerel.gelios.autooko.ui.feature.settings.UnitSettingsActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.beaconmotionsensor.SetBeaconMotionSensorModeActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.beaconmotionsensor.SetBeaconMotionSensorModeFragment;
import ru.rallerel.gelios.autooko.ui.feature.settings.beaconpositioning.SetBeaconPositioningActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.beacontimezone.SetBeaconTimeZoneActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.general.beacon.BeaconSettingsFragment;
import ru.rallerel.gelios.autooko.ui.feature.settings.intermediatepoints.SetBeaconV3IntermediatePointsActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.schedule.SetBeaconScheduleHoursActivity;
import ru.rallerel.gelios.autooko.ui.feature.settings.startdelay.SetBeaconV3StartDelayActivity;

/** Settings of beacons (BeaconSettingsFragment), the phone tracker (TrackerSettingsFragment) and Arnavi L2 units. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsTest extends SettingsHarness {

    @Test
    public void beaconTimeZoneReachesTheServerAndShowsWhenReopened() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(104, 4);
        screen.get().findViewById(R.id.beaconSetting_timezone_container).performClick();
        ActivityController<SetBeaconTimeZoneActivity> zone = openStarted(screen.get(), SetBeaconTimeZoneActivity.class);
        ((NumberPicker) zone.get().findViewById(R.id.unitSettingTemp_level)).setValue(12 + 5);
        zone.get().onBackPressed();
        returnResult(screen.get(), zone.get());
        save(screen);

        ActivityController<UnitSettingsActivity> reopened = openLoaded(104, 4);
        assertEquals("UTC+5", ((TextView) reopened.get().findViewById(R.id.beaconSetting_timezone)).getText().toString());
        // The wake-up interval's mode (0, which no button shows) stays as it was.
        assertEquals(0, (int) ((BeaconSettingsFragment) reopened.get().getMFragm()).getPresenter().mode());
    }

    /** Lays out the sub-screen's list as its screen would and taps one of its rows. */
    private static void tapRow(Activity screen, int listId, int row) {
        RecyclerView list = screen.findViewById(listId);
        // Measuring and then laying out in a 1000-pixel box gives the list children to click.
        // Without it, getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(row).performClick();
    }

    @Test
    public void beaconPositioningReachesTheServerAndShowsWhenReopened() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(104, 4);
        screen.get().findViewById(R.id.beaconSetting_positioning_state_container).performClick();
        ActivityController<SetBeaconPositioningActivity> mode = openStarted(screen.get(), SetBeaconPositioningActivity.class);
        // Row 2 of the positioning list, which the reopened row must show as "LBS".
        tapRow(mode.get(), R.id.rv_positioning_mode, 2);
        returnResult(screen.get(), mode.get());
        save(screen);

        TextView shown = openLoaded(104, 4).get().findViewById(R.id.beaconSetting_positioning_state);
        assertEquals("LBS", shown.getText().toString());
    }

    @Test
    public void beaconV3ScheduleHourReachesTheServerAndShowsWhenReopened() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(110, 10);
        screen.get().findViewById(R.id.unitSettingsBeaconSchedule_night_container).performClick();
        ActivityController<SetBeaconScheduleHoursActivity> hours = openStarted(screen.get(), SetBeaconScheduleHoursActivity.class);
        tapRow(hours.get(), R.id.rv_time, 0);
        // Saving from the menu sets the hours screen's result intent, which is read below.
        shadowOf(hours.get()).clickMenuItem(R.id.action_save);
        // A result reaches the caller through a parcel, which hands the hours back as a HashMap.
        Parcel parcel = Parcel.obtain();
        // Writing the result intent into a parcel and reading a new one from it gives the settings
        // screen its extras in the form a real result delivery produces.
        shadowOf(hours.get()).getResultIntent().writeToParcel(parcel, 0);
        // The read position goes back to the start before the intent is recreated.
        parcel.setDataPosition(0);
        // RESULT_OK is passed directly, not read from the hours screen's own result code.
        shadowOf(screen.get()).receiveResult(hours.get().getIntent(), Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel));
        save(screen);

        ActivityController<UnitSettingsActivity> reopened = openLoaded(110, 10);
        // After tapping row 0 of the night list, the night hours read "0" once reopened.
        assertEquals("0", ((TextView) reopened.get().findViewById(R.id.unitSettingsBeaconSchedule_night_hours)).getText().toString());
        // in the order of the hours
        assertEquals("6, 7, 8, 9, 10, 11", ((TextView) reopened.get().findViewById(R.id.unitSettingsBeaconSchedule_morning_hours)).getText().toString());
    }

    /** The row and the mode screen show the V3 device code (1 off, 2 on) the same way. */
    @Test
    public void beaconV3MotionModeShowsAsItsScreenDoesBeforeAndAfterAChange() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(110, 10);
        // loaded with its schedule, it holds no change yet
        assertFalse(((BeaconSettingsFragment) screen.get().getMFragm()).isUnitChanged());
        // Before any change the row shows "Off".
        assertEquals("Off", ((TextView) screen.get().findViewById(R.id.beaconSetting_motion_state)).getText().toString());
        screen.get().findViewById(R.id.beaconSetting_motion_state_container).performClick();
        ActivityController<SetBeaconMotionSensorModeActivity> mode = openStarted(screen.get(), SetBeaconMotionSensorModeActivity.class);
        // The mode screen starts with data 0 while the row shows "Off", so both start from the
        // same mode.
        assertEquals(0, ((SetBeaconMotionSensorModeFragment) mode.get().getSupportFragmentManager().findFragmentById(R.id.select_fragment)).getData());
        // Row 1 is tapped, and the reopened row must show it as "On".
        tapRow(mode.get(), R.id.rv_motion_mode, 1);
        returnResult(screen.get(), mode.get());
        save(screen);

        TextView shown = openLoaded(110, 10).get().findViewById(R.id.beaconSetting_motion_state);
        assertEquals("On", shown.getText().toString());
    }

    @Test
    public void beaconV3StartDelayReachesTheServerAndShowsWhenReopened() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(110, 10);
        // Here the click target is the start-hold view itself, not a container.
        screen.get().findViewById(R.id.beaconSetting_motion_start_hold).performClick();
        ActivityController<SetBeaconV3StartDelayActivity> delay = openStarted(screen.get(), SetBeaconV3StartDelayActivity.class);
        // Row 2 of the delay list, which must read "2" once reopened.
        tapRow(delay.get(), R.id.rv_delay, 2);
        delay.get().onBackPressed();
        returnResult(screen.get(), delay.get());
        save(screen);

        TextView shown = openLoaded(110, 10).get().findViewById(R.id.beaconSetting_start_hold);
        assertEquals("2", shown.getText().toString());
    }

    @Test
    public void beaconV3IntermediatePointsReachTheServerAndShowWhenReopened() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(110, 10);
        screen.get().findViewById(R.id.beaconSetting_intermediate_points_layout).performClick();
        ActivityController<SetBeaconV3IntermediatePointsActivity> points = openStarted(screen.get(), SetBeaconV3IntermediatePointsActivity.class);
        // Row 2 of the points list, which must read "30" once reopened.
        tapRow(points.get(), R.id.rv_time, 2);
        points.get().onBackPressed();
        returnResult(screen.get(), points.get());
        save(screen);

        TextView shown = openLoaded(110, 10).get().findViewById(R.id.beaconSetting_intermediate_points);
        assertEquals("30", shown.getText().toString());
    }

    @Test
    public void beaconV3WithoutScheduleHoursIsNotSaved() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(110, 10);
        BeaconSettingsFragment fragment = (BeaconSettingsFragment) screen.get().getMFragm();
        // The presenter gets an empty hour map for each of the four quarters, leaving the schedule
        // with no hours at all.
        for (String quarter : new String[]{"night", "morning", "afternoon", "evening"})
            fragment.getPresenter().onBeaconScheduleHoursChanged(quarter, new java.util.HashMap<>());
        // Saving is called directly. Waiting until isInProgress is false lets the save attempt end
        // before the checks.
        fragment.onSaveChangesClicked();
        until(() -> !fragment.isInProgress());
        // The screen stays open and the reopened morning hours are still non-empty, so the server
        // kept the earlier schedule.
        assertTrue(!screen.get().isFinishing());
        assertTrue(((TextView) openLoaded(110, 10).get().findViewById(R.id.unitSettingsBeaconSchedule_morning_hours)).length() > 0);
    }

    @Test
    public void trackerNameReachesTheServerAndShowsWhenReopened() {
        ActivityController<UnitSettingsActivity> screen = openLoaded(105, 5);
        ((EditText) screen.get().findViewById(R.id.tiet_name)).setText("Work phone");
        save(screen);

        EditText reopened = openLoaded(105, 5).get().findViewById(R.id.tiet_name);
        // openLoaded has already waited for the name field to be enabled, so the name is asserted
        // without polling.
        assertEquals("Work phone", reopened.getText().toString());
    }

    private static ActivityController<UnitSettingsActivity> openArnavi() {
        // This unit's screen uses an etName field instead of tiet_name, so loading is judged by
        // that field gaining text.
        ActivityController<UnitSettingsActivity> screen = openSettings(112, 12);
        until(() -> ((TextView) screen.get().findViewById(R.id.etName)).length() > 0);
        return screen;
    }

    @Test
    public void arnaviIntervalReachesTheServerAndShowsWhenReopened() {
        ActivityController<UnitSettingsActivity> screen = openArnavi();
        screen.get().findViewById(R.id.layoutDataTransferInterval).performClick();
        Fragment settings = screen.get().getMFragm();
        // The interval row shows a DialogFragment inside the settings fragment's child fragment
        // manager. The test takes the first child fragment once one has been added.
        until(() -> settings.getChildFragmentManager().getFragments().size() > 0);
        DialogFragment dialog = (DialogFragment) settings.getChildFragmentManager().getFragments().get(0);
        ((NumberPicker) dialog.requireView().findViewById(R.id.numberPickerData)).setValue(30);
        dialog.requireView().findViewById(R.id.btnSubmit).performClick();
        save(screen);

        TextView reopened = openArnavi().get().findViewById(R.id.tvDataTransferIntervalValue);
        assertEquals("30 min", reopened.getText().toString());
    }

    @Test
    public void arnaviBlankNameIsNotSent() {
        ActivityController<UnitSettingsActivity> screen = openArnavi();
        ((EditText) screen.get().findViewById(R.id.etName)).setText(" ");
        save(screen);

        assertEquals("Moto tracker", ((TextView) openArnavi().get().findViewById(R.id.etName)).getText().toString());
    }
}
