/*
 * Covers the autostart schedule of unit 101, reached by tapping the autostart-days row on the
 * settings screen. A start added in the editor must appear in the list with an id, and must still
 * be there after the schedule is reopened. The first call to openSchedule caches the intent the
 * settings screen started, and later calls reuse it without going through the settings screen
 * again. find reads the adapter's items, so it does not depend on which rows are laid out.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.data.AutostartAlarm;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import ru.rallerel.gelios.autooko.ui.feature.settings.SettingsHarness;
import ru.rallerel.gelios.autooko.ui.feature.settings.UnitSettingsActivity;

/** The engine autostart schedule: the list of starts, a start's editor, and the time zone. */
@RunWith(RobolectricTestRunner.class)
public class AutostartScheduleTest extends SettingsHarness {

    /**
     * Intent the settings screen started for the schedule, kept for later openings within the same
     * test. JUnit creates a new test instance for each test method.
     */
    private Intent scheduleIntent;

    private ActivityController<SetAlarmsActivity> openSchedule() {
        if (scheduleIntent == null) {
            ActivityController<UnitSettingsActivity> settings = openLoaded(101, 1);
            settings.get().findViewById(R.id.unitSettingAutoRun_days).performClick();
            scheduleIntent = shadowOf(settings.get()).getNextStartedActivity();
        }
        // A copy of the cached intent is passed, so the new screen cannot change the one kept for
        // later openings.
        ActivityController<SetAlarmsActivity> schedule = StandInSession.open(SetAlarmsActivity.class, new Intent(scheduleIntent));
        until(() -> schedule.get().findViewById(R.id.listView) != null);
        return schedule;
    }

    private static AutostartAlarm find(ActivityController<SetAlarmsActivity> schedule, String description) {
        RecyclerView list = schedule.get().findViewById(R.id.listView);
        // Searches the adapter's items, so an alarm counts as present even when its row is not
        // laid out. Returns null when no description matches.
        for (AutostartAlarm alarm : ((AlarmsActionsAdapter) list.getAdapter()).getListItems())
            if (description.equals(alarm.getDescription())) return alarm;
        return null;
    }

    @Test
    public void newStartReachesTheServerAndShowsWhenReopened() {
        ActivityController<SetAlarmsActivity> schedule = openSchedule();
        shadowOf(schedule.get()).clickMenuItem(R.id.action_add_alarm);
        ActivityController<SetAlarmActivity> editor = openStarted(schedule.get(), SetAlarmActivity.class);
        ((EditText) editor.get().findViewById(R.id.text_name)).setText("Before work");
        // Saving from the menu closes the editor at once. Its result then goes back to the
        // schedule screen.
        shadowOf(editor.get()).clickMenuItem(R.id.action_save);
        assertTrue(editor.get().isFinishing());
        returnResult(schedule.get(), editor.get());
        // Waits for the entry to have a non-null id as well as a matching description, and only
        // then reopens the schedule.
        until(() -> find(schedule, "Before work") != null && find(schedule, "Before work").getId() != null);

        ActivityController<SetAlarmsActivity> reopened = openSchedule();
        until(() -> find(reopened, "Before work") != null);
        // A start saved with only a name comes back with the type "once".
        assertEquals("once", find(reopened, "Before work").getType());
    }
}
