/*
 * Tests the message history screen of one unit under Robolectric against a local UnitServer. Setup
 * signs in through ModelImpl, and open() starts MessagesActivity with the unit id extra and waits
 * until rows appear or the progress view is gone. The tests check the listed texts and clearing
 * them, that tapping a message opens the map at that message, and that a unit of another user
 * shows a no-access snackbar with an empty list. Teardown ends the screen, signs out, closes the
 * server and resets the default time zone.
 */
package ru.rallerel.gelios.autooko.ui.feature.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.model.data.NotificationStat;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import ru.rallerel.gelios.autooko.ui.feature.map.MapActivity;
import stubs.unitserver.UnitServer;

import static ru.rallerel.gelios.autooko.ui.feature.map.MapActivityTest.waitFor;

/** The message history of a unit, opened as the main screen opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {
    private UnitServer server;
    /**
     * Kept so teardown can end the screen; null when a test never opened one.
     */
    private ActivityController<MessagesActivity> screen;
    private MessagesActivity activity;
    /**
     * The notification list read by shownTexts and the tests.
     */
    private RecyclerView list;

    @Before
    public void signIn() throws Exception {
        // The server takes the port of the app's API URL so the app's requests reach it.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        server = new UnitServer(port, Paths.get("../src/main/res/values/strings.xml"), null, 0, null, null).start();
        AtomicReference<Object> done = new AtomicReference<>();
        // Either a result or an error ends the wait below; sign-in failures surface later in the
        // screen checks.
        new ModelImpl().createSession("user@avtooko.local", "secret", null, "AvtoOko24", false).first().subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
    }

    /** The extra of MainActivity's messages item. */
    private void open(int unitId) throws InterruptedException {
        screen = StandInSession.open(MessagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class).putExtra("unitId", unitId));
        activity = screen.get();
        list = activity.findViewById(R.id.rv_notifications);
        // Loading ends either with rows shown or with the progress view gone, so an empty or
        // refused list also ends the wait.
        waitFor(() -> list.getChildCount() > 0 || activity.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    /**
     * The screen is ended, so that its snackbar (shown until dismissed) goes with it: one left
     * showing holds the next test's snackbar back, and that one, held weakly, may be lost.
     */
    @After
    public void stopServer() {
        if (screen != null) screen.pause().stop().destroy();
        StandInSession.signOut();
        server.close();
        TimeZone.setDefault(null);
    }

    private List<String> shownTexts() {
        // Only children with a description view are collected, in on-screen order.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView description = list.getChildAt(i).findViewById(R.id.tv_description);
            if (description != null) texts.add(description.getText().toString());
        }
        return texts;
    }

    @Test
    public void showsTheStandInsMessagesAndIsEmptyAfterClearing() throws Exception {
        open(101);
        // The server's two messages for unit 101, in this order.
        assertEquals(List.of("Ignition on", "Low battery voltage"), shownTexts());

        activity.findViewById(R.id.tv_clear_notifications).performClick();
        // The confirmation dialog is shown asynchronously, so the test waits for its tag before
        // looking it up.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ClearNotificationsDialogFragment") != null);
        ClearNotificationsDialogFragment dialog = (ClearNotificationsDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ClearNotificationsDialogFragment");
        dialog.requireView().findViewById(R.id.tv_yes).performClick();
        // After confirming, the list is hidden once clearing has finished; then the empty text
        // shows and the clear button is disabled.
        waitFor(() -> list.getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_notifications).getVisibility());
        assertFalse(activity.findViewById(R.id.tv_clear_notifications).isEnabled());
    }

    @Test
    public void tappingAMessageOpensTheMapAtItsPoint() throws Exception {
        open(101);
        View row = null;
        // The first child with a description view is the first message row; children without one
        // are skipped.
        for (int i = 0; i < list.getChildCount() && row == null; i++)
            if (list.getChildAt(i).findViewById(R.id.tv_description) != null) row = list.getChildAt(i);
        row.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        NotificationStat stat = intent.getParcelableExtra("NotificationStat");
        assertEquals("Ignition on", stat.getText());
        // in a zone where the message came at 15 o'clock, its time shows on the 24-hour clock
        long hourOfDay = stat.getTime() % 86_400L / 3_600L;
        TimeZone.setDefault(new SimpleTimeZone((int) ((15 - hourOfDay) * 3_600_000L), "at15"));
        // The map is opened with the same intent the row started, after the zone change, so the
        // time is formatted in that zone.
        MapActivity map = StandInSession.open(MapActivity.class, intent).get();
        assertEquals(View.VISIBLE, map.findViewById(R.id.frame_info_notify).getVisibility());
        assertEquals("Ignition on", ((TextView) map.findViewById(R.id.text_info_notify)).getText().toString());
        assertEquals("on", ((TextView) map.findViewById(R.id.appbar_title2)).getText().toString());
        // Only the hour is checked; a leading "15:" rules out a 12-hour clock.
        assertTrue(((TextView) map.findViewById(R.id.text_info_time)).getText().toString().startsWith("15:"));
    }

    @Test
    public void anotherUsersUnitShowsNoAccess() throws Exception {
        // Unit 201 belongs to another user, so the server refuses access.
        open(201);
        // The snackbar is posted, so the looper runs before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.main_screen_no_permission), snackbar.getText().toString());
        assertEquals(0, list.getChildCount());
    }
}
