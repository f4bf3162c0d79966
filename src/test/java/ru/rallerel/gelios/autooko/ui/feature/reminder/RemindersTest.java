/*
 * Drives the reminder list and the reminder editor for unit 101 under Robolectric, against the
 * server that the StandInSession rule provides. Each change is checked twice: on screen, and
 * through the server's autosled_get_list_reminder call. The list controller in `list` is state
 * that the helpers share. open takes the intent the list started, pauses and stops the list, and
 * runs a ReminderActivity from that intent. After save has made the editor finish, backToList
 * restarts and resumes the list so it shows the changes. The second test opens the editor on its
 * own and checks that a reminder with no name is refused.
 */
package ru.rallerel.gelios.autooko.ui.feature.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static ru.rallerel.gelios.autooko.ui.feature.StandInSession.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Unit id sent to both screens as the unitId extra and in every server query. The list for it
     * starts out holding "Oil change", and the assertions compare against that.
     */
    private static final long UNIT = 101L;

    @Rule
    public final StandInSession standIn = new StandInSession();

    /**
     * Set only by the first test. shown, rowOf, clickRow, open and backToList all read it, so
     * calling any of them before it is set throws a NullPointerException.
     */
    private ActivityController<RemindersActivity> list;

    /**
     * Titles of the rows the RecyclerView has laid out, in child order. Rows that are not yet
     * bound are missing, which is why callers poll with waitFor until a title appears.
     */
    private List<String> shown() {
        RecyclerView rv = list.get().findViewById(R.id.rv_reminders);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return names;
    }

    /**
     * Reminder names in the order the server returns them, so assertEquals with List.of checks
     * both the content and the order.
     */
    private List<String> atStandIn() throws Exception {
        List<String> names = new ArrayList<>();
        for (JsonElement r : standIn.call("autosled_get_list_reminder", "{\"id_unit\":" + UNIT + "}").getAsJsonArray())
            names.add(r.getAsJsonObject().get("name").getAsString());
        return names;
    }

    /** The reminder screen the list started, driven until its reminder is shown. */
    private ReminderActivity open() {
        // Read before the list is paused. getNextStartedActivity removes the intent from the
        // shadow, so each open needs a fresh start from the add action or a row click.
        Intent started = shadowOf(list.get()).getNextStartedActivity();
        // Moves the list out of the foreground, as when another screen covers it, so that
        // backToList can restart and resume it later.
        list.pause().stop();
        ReminderActivity reminder = StandInSession.open(ReminderActivity.class, started).get();
        // Polls until the type spinner is enabled, taken here as the sign that the reminder is
        // shown and can be edited.
        waitFor(() -> reminder.findViewById(R.id.ms_type).isEnabled());
        return reminder;
    }

    /** Back from the reminder screen, saving its changes, to the list again. */
    private void save(ReminderActivity reminder) {
        // Back raises a confirmation dialog, and its positive button saves. The screen finishes
        // only once the save is done, which is why the method waits on isFinishing.
        reminder.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(reminder::isFinishing);
    }

    private void backToList() {
        // Restarting and resuming the stopped list brings it back to the foreground. The callers
        // then wait for the changed rows to appear.
        list.restart().resume();
    }

    /**
     * Finds the reminder by name in the server's list and returns its status field. A name the
     * server does not have fails the test with an AssertionError that carries the name.
     */
    private int status(String name) throws Exception {
        for (JsonElement r : standIn.call("autosled_get_list_reminder", "{\"id_unit\":" + UNIT + "}").getAsJsonArray())
            if (r.getAsJsonObject().get("name").getAsString().equals(name)) return r.getAsJsonObject().get("status").getAsInt();
        throw new AssertionError(name);
    }

    /**
     * The index of the title in shown() is also the child index, because shown() walks the same
     * children in the same order. An absent name gives -1, getChildAt(-1) returns null, and the
     * caller's findViewById then throws.
     */
    private View rowOf(String name) {
        RecyclerView rv = list.get().findViewById(R.id.rv_reminders);
        return rv.getChildAt(shown().indexOf(name));
    }

    private void clickRow(String name) {
        // The click goes to the touch_area view inside the row, not to the row itself.
        rowOf(name).findViewById(R.id.touch_area).performClick();
    }

    private EditText name(ReminderActivity reminder) {
        return reminder.findViewById(R.id.tiet_name);
    }

    @Test
    public void aReminderIsCreatedEditedAndDeleted() throws Exception {
        // The list gets the unit as the unitId extra. The wait holds until the "Oil change" row is
        // laid out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindersActivity.class).putExtra("unitId", UNIT);
        list = StandInSession.open(RemindersActivity.class, intent);
        waitFor(() -> shown().contains("Oil change"));

        // The add action starts the editor, and open() picks up the intent it started.
        list.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_add_reminder));
        ReminderActivity reminder = open();
        ((Spinner) reminder.findViewById(R.id.ms_type)).setSelection(1);
        name(reminder).setText("Insurance");
        save(reminder);
        backToList();
        waitFor(() -> shown().contains("Insurance"));
        // The new reminder is added after the existing one on the server. It comes back with
        // status 1, which the checkbox below turns to 0.
        assertEquals(List.of("Oil change", "Insurance"), atStandIn());
        assertEquals(1, status("Insurance"));

        // Tapping the row's checkbox changes the status on the server without opening the editor.
        // The server is polled until the status reads 0.
        rowOf("Insurance").findViewById(R.id.cb_switcher).performClick();
        // The lambda cannot throw checked exceptions, so any exception from status is rethrown as
        // a RuntimeException.
        waitFor(() -> {
            try {
                return status("Insurance") == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // Reopening the saved reminder first checks that the editor loads the stored name, and
        // only then changes it.
        clickRow("Insurance");
        reminder = open();
        assertEquals("Insurance", name(reminder).getText().toString());
        name(reminder).setText("Insurance renewal");
        save(reminder);
        backToList();
        waitFor(() -> shown().contains("Insurance renewal"));
        // Editing updates the reminder in place, so the server still holds two entries in the same
        // order.
        assertEquals(List.of("Oil change", "Insurance renewal"), atStandIn());

        clickRow("Insurance renewal");
        reminder = open();
        // Delete is chosen from the menu. Idling the main looper lets the confirmation dialog
        // appear before its button is fetched.
        reminder.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ReminderActivity deleting = reminder;
        waitFor(deleting::isFinishing);
        backToList();
        // Waits until the row is gone, then checks that the server holds only the original
        // reminder.
        waitFor(() -> !shown().contains("Insurance renewal"));
        assertEquals(List.of("Oil change"), atStandIn());
    }

    @Test
    public void aReminderWithoutANameIsRefused() throws Exception {
        // Opened directly with only a unitId, and no list screen behind it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class).putExtra("unitId", UNIT);
        ActivityController<ReminderActivity> screen = StandInSession.open(ReminderActivity.class, intent);
        ReminderActivity reminder = screen.get();
        waitFor(() -> reminder.findViewById(R.id.ms_type).isEnabled());
        // a mileage past the Int range reads as 0 rather than failing
        ((Spinner) reminder.findViewById(R.id.ms_type)).setSelection(2);
        ((EditText) reminder.findViewById(R.id.mileage_value)).setText("99999999999");
        // 99999999999 is larger than 2147483647, the largest Int. With type 2 selected the
        // assertion expects 0, and the type is then set back to 1 for the save.
        assertEquals(0, (int) reminder.getValue());
        ((Spinner) reminder.findViewById(R.id.ms_type)).setSelection(1);

        // Back and the positive button ask to save while the name field is still empty.
        reminder.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The snackbar's text view exists only once a snackbar is showing, so waiting for it waits
        // for the refusal.
        waitFor(() -> reminder.findViewById(com.google.android.material.R.id.snackbar_text) != null);

        assertEquals("No required params",
                ((TextView) reminder.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // A refusal leaves the editor open and the server's list unchanged, still only "Oil
        // change".
        assertFalse(reminder.isFinishing());
        assertEquals(List.of("Oil change"), atStandIn());
        // Ended with its snackbar: one left showing would hold back the next test's, and lose it.
        screen.pause().stop().destroy();
        // Runs the main-thread work posted by the teardown now, rather than during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
