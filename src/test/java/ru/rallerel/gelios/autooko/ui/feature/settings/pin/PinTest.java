/*
 * Drives the unit settings screen into SetPinActivity under Robolectric and checks the command PIN
 * from setting to removal. openPinFromSettings opens the settings for unit 101 through the
 * harness, waits for the name field to become enabled, clicks the command entry and returns the
 * activity that click started; type fills an EditText by id. The first test sets a PIN, reopens
 * the screen to find the stored hash passed in, and removes the PIN only after the right one is
 * typed. The second test shows that a mismatched confirmation is refused.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.ui.feature.settings.SettingsHarness;
import ru.rallerel.gelios.autooko.ui.feature.settings.UnitSettingsActivity;
import ru.rallerel.gelios.autooko.utils.Crypt;

/** The command PIN: set from the unit's settings, checked and removed. */
@RunWith(RobolectricTestRunner.class)
public class PinTest extends SettingsHarness {

    private ActivityController<SetPinActivity> openPinFromSettings() {
        ActivityController<UnitSettingsActivity> settings = openSettings(101, 1);
        // The click waits until the settings screen has enabled its name field, the signal this
        // test uses that the screen is ready.
        until(() -> settings.get().findViewById(R.id.tiet_name).isEnabled());
        settings.get().findViewById(R.id.unitSettingCommand).performClick();
        return openStarted(settings.get(), SetPinActivity.class);
    }

    private static void type(ActivityController<?> screen, int id, String text) {
        ((EditText) screen.get().findViewById(id)).setText(text);
    }

    @Test
    public void setPinReachesTheServerThenChecksAndRemovesIt() throws Exception {
        ActivityController<SetPinActivity> set = openPinFromSettings();
        type(set, R.id.unitSetting_PassVal, "1234");
        type(set, R.id.unitSetting_RepeatVal, "1234");
        set.get().findViewById(R.id.unitSetting_Save).performClick();
        until(() -> set.get().isFinishing());
        // The screen returns the MD5 hash of the PIN, not the PIN itself, so "1234" is compared as
        // Crypt.md5("1234").
        assertEquals(Crypt.md5("1234"), shadowOf(set.get()).getResultIntent().getStringExtra(Intent.EXTRA_RETURN_RESULT));

        // Opened again, the screen gets the stored hash and asks for the PIN to remove it.
        ActivityController<SetPinActivity> remove = openPinFromSettings();
        assertEquals(Crypt.md5("1234"), remove.get().getIntent().getStringExtra(SetPinActivity.DATA_KEY));
        type(remove, R.id.unitSetting_PassVal, "9999");
        remove.get().findViewById(R.id.unitSetting_Save).performClick();
        // A wrong PIN ("9999") leaves the screen open, because the typed value does not match the
        // stored hash.
        assertFalse(remove.get().isFinishing());
        type(remove, R.id.unitSetting_PassVal, "1234");
        remove.get().findViewById(R.id.unitSetting_Save).performClick();
        until(() -> remove.get().isFinishing());
        // After removal, the next opening passes an empty string as the stored hash instead of the
        // old one.
        assertEquals("", openPinFromSettings().get().getIntent().getStringExtra(SetPinActivity.DATA_KEY));
    }

    @Test
    public void differentConfirmationIsRefused() {
        ActivityController<SetPinActivity> set = openPinFromSettings();
        type(set, R.id.unitSetting_PassVal, "1234");
        type(set, R.id.unitSetting_RepeatVal, "4321");
        set.get().findViewById(R.id.unitSetting_Save).performClick();
        until(() -> true);
        EditText repeat = set.get().findViewById(R.id.unitSetting_RepeatVal);
        assertNotNull(repeat.getError());
        // The mismatch is reported as an error on the repeat field, and the screen stays open.
        assertFalse(set.get().isFinishing());
    }
}
