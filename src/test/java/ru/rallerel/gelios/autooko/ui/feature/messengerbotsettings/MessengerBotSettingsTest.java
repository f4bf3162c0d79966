/*
 * Tests the messenger bot settings screen under Robolectric with a StandInSession rule that signs
 * in and lets the test call the server directly. Each test opens MessengerBotSettingsActivity,
 * acts on the notification switch, the account list or the dialogs, and then reads the server's
 * account state to confirm the change reached it. One test switches notifications off for the
 * listed account and deletes it; the other starts with no accounts, switches on, and follows the
 * dialogs to a linking code the server accepts and a link to the bot.
 */
package ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.rallerel.gelios.autooko.ui.feature.StandInSession.waitFor;

import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.view.MessengerBotSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class MessengerBotSettingsTest {
    /**
     * The rule sets up and tears down the signed-in session for each test, and its call method
     * reaches the server directly.
     */
    @Rule
    public final StandInSession standIn = new StandInSession();

    /**
     * The server's own record of linked accounts and the toggle state, read after UI actions to
     * check they arrived.
     */
    private JsonObject accounts() throws Exception {
        return standIn.call("get_user_telegram_accounts_list", "{}").getAsJsonObject();
    }

    @Test
    public void anAccountIsSwitchedOffAndDeleted() throws Exception {
        MessengerBotSettingsActivity activity = StandInSession.open(MessengerBotSettingsActivity.class, null).get();
        RecyclerView list = activity.findViewById(R.id.rv_accounts);
        SwitchCompat notifications = activity.findViewById(R.id.switch_notification);
        // Waiting for both the single row and an enabled switch means the account list has loaded
        // before the clicks below.
        waitFor(() -> list.getChildCount() == 1 && notifications.isEnabled());
        assertEquals("ivan_petrov", ((TextView) list.getChildAt(0).findViewById(R.id.tv_account)).getText().toString());

        notifications.performClick();
        // The switch is clicked, then the test waits until it is enabled again before checking
        // both the screen and the server.
        waitFor(() -> notifications.isEnabled());
        assertFalse(notifications.isChecked());
        assertFalse(accounts().get("tg_toggle_status").getAsBoolean());

        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // The delete icon opens a confirmation dialog, and its delete button removes the account.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_delete_account).performClick();
        waitFor(() -> list.getChildCount() == 0 && notifications.isEnabled());
        // The server must have no accounts left, not only an empty list on screen.
        assertEquals(0, accounts().getAsJsonArray("telegram_accounts").size());
    }

    @Test
    public void switchingOnWithoutAccountsOffersTheBotsCode() throws Exception {
        // Server state is prepared before the screen opens: the account with id 501 is removed and
        // the toggle is set off.
        standIn.call("delete_user_telegram_account", "{\"id_telegram\":501}");
        standIn.call("set_user_telegram_toggle_status", "{\"tg_toggle_status\":false}");
        MessengerBotSettingsActivity activity = StandInSession.open(MessengerBotSettingsActivity.class, null).get();
        SwitchCompat notifications = activity.findViewById(R.id.switch_notification);
        waitFor(() -> notifications.isEnabled());

        notifications.performClick();
        // With no accounts, switching on opens a dialog offering to add one, and the switch stays
        // off both on screen and on the server.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_account) != null);
        assertFalse(notifications.isChecked());
        assertFalse(accounts().get("tg_toggle_status").getAsBoolean());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_account).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_code) != null);
        Dialog code = ShadowDialog.getLatestDialog();
        // The code shown to the user is the token the server expects from the messenger side.
        String token = ((TextView) code.findViewById(R.id.tv_code)).getText().toString();
        // linkMessengerAccount returning anything but -1 means the server accepted the shown
        // token.
        assertNotEquals(-1, standIn.server().linkMessengerAccount(token, "new_user"));

        code.findViewById(R.id.btn_open_messenger).performClick();
        // The open button must start a view intent for the bot's address.
        assertEquals(Uri.parse("http://telegram.me/SampleAlertsBot"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
