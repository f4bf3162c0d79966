package ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static ru.rallerel.gelios.autooko.ui.feature.StandInSession.waitFor;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.ui.feature.StandInSession;
import ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.view.MessengerBotSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class MessengerBotSettingsTest {
    @Rule
    public final StandInSession standIn = new StandInSession();

    private JsonObject accounts() throws Exception {
        return standIn.call("get_user_telegram_accounts_list", "{}").getAsJsonObject();
    }

    @Test
    public void anAccountIsSwitchedOffAndDeleted() throws Exception {
        MessengerBotSettingsActivity activity = Robolectric.buildActivity(MessengerBotSettingsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_accounts);
        SwitchCompat notifications = activity.findViewById(R.id.switch_notification);
        waitFor(() -> list.getChildCount() == 1 && notifications.isEnabled());
        assertEquals("ivan_petrov", ((TextView) list.getChildAt(0).findViewById(R.id.tv_account)).getText().toString());

        notifications.performClick();
        waitFor(() -> notifications.isEnabled());
        assertFalse(notifications.isChecked());
        assertFalse(accounts().get("tg_toggle_status").getAsBoolean());

        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_delete_account).performClick();
        waitFor(() -> list.getChildCount() == 0 && notifications.isEnabled());
        assertEquals(0, accounts().getAsJsonArray("telegram_accounts").size());
    }
}
