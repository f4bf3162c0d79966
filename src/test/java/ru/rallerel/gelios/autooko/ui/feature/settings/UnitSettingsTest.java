package ru.rallerel.gelios.autooko.ui.feature.settings;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.rallerel.gelios.autooko.R;

/** General settings of a car alarm, module or heater (UnitSettingsFragment with UnitActivityPresenter). */
@RunWith(RobolectricTestRunner.class)
public class UnitSettingsTest extends SettingsHarness {

    @Test
    public void renameReachesTheServerAndShowsWhenReopened() {
        ActivityController<UnitSettingsActivity> screen = openSettings(101, 1);
        EditText name = screen.get().findViewById(R.id.tiet_name);
        until(() -> name.isEnabled());
        name.setText("Garage car");
        screen.get().getMFragm().onSaveChangesClicked();
        until(() -> screen.get().isFinishing());

        EditText reopened = openSettings(101, 1).get().findViewById(R.id.tiet_name);
        until(() -> "Garage car".equals(reopened.getText().toString()));
    }
}
