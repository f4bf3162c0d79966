/*
 * Inflates the app's widget layouts in a Material-themed AppCompatActivity and checks how they
 * behave. setUp builds the activity, applies the theme before setup() runs onCreate, and keeps a
 * LayoutInflater for every test. One test inflates each generated binding. Another drives
 * MultiStateButton, the protection value of ControlsAO and the counters of ControlsBcn. The last
 * checks that TrackControl reports every click and keeps one period checked.
 */
package ru.rallerel.gelios.autooko.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;


import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.rallerel.gelios.carguard.databinding.*;

/** The widgets and their layouts inflate, and behave as their callers expect. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private AppCompatActivity activity;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        // The theme is set between buildActivity and setup(), so it is in place before onCreate.
        // Material Components views refuse to inflate under a theme that is not a Material
        // Components one.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        controller.setup();
        // The inflater comes from the activity, so layouts inflate with the activity's themed
        // context.
        inflater = LayoutInflater.from(activity);
    }

    @Test
    public void everyBindingOfTheWidgetsBinds() {
        // bind() throws when a view is missing or of another type
        assertNotNull(ViewControlsAoBinding.inflate(inflater));
        assertNotNull(ViewControlsBkBinding.inflate(inflater));
        assertNotNull(ViewControlsBk2Binding.inflate(inflater));
        assertNotNull(ViewControlsEngineBinding.inflate(inflater));
        assertNotNull(ViewControlsLnkBinding.inflate(inflater));
        assertNotNull(ViewControlsLnkArnaviL2Binding.inflate(inflater));
        assertNotNull(ViewControlsLnkBeaconBinding.inflate(inflater));
        assertNotNull(ViewControlsLnkBeaconV3Binding.inflate(inflater));
        assertNotNull(ViewControlsWbstBinding.inflate(inflater));
        assertNotNull(WidgetTrackControlBinding.inflate(inflater));
        assertNotNull(ContentInfoAoBinding.inflate(inflater));
        assertNotNull(ContentInfoArnaviL2Binding.inflate(inflater));
        assertNotNull(ContentInfoBeaconBinding.inflate(inflater));
        assertNotNull(ContentInfoIdlBinding.inflate(inflater));
        assertNotNull(ContentInfoWebastoBinding.inflate(inflater));
        assertNotNull(ContentLoginStartBinding.inflate(inflater));
        assertNotNull(ContentLoginStartOldBinding.inflate(inflater));
        assertNotNull(ContentMainBinding.inflate(inflater));
        assertNotNull(ContentReminderBinding.inflate(inflater));
        assertNotNull(ContentTrackerSettingsNewBinding.inflate(inflater));
        assertNotNull(ViewChooseModelBinding.inflate(inflater));
    }

    @Test
    public void controlsShowEachStateAndSyncProtection() {
        ContentInfoAoBinding screen = ContentInfoAoBinding.inflate(inflater);
        ControlsAO controls = screen.controlsAo;
        // The id comes from the autooko R class, while the bindings come from the carguard
        // package, so the button is found by id rather than through a binding field.
        MultiStateButton center = controls.findViewById(ru.rallerel.gelios.autooko.R.id.center_btn);
        center.setActive(0);
        // The drawable's ConstantState is kept, so the check below shows that states 0 and 1 use
        // different drawables, not the same one redrawn.
        Object off = center.getDrawable().getConstantState();
        center.setActive(1);
        assertNotSame(off, center.getDrawable().getConstantState());
        center.setActive(2);
        // State 2 is only checked to still leave a drawable in place.
        assertNotNull(center.getDrawable());

        controls.setDoorLockedChecked(1);
        controls.setAntiEvacuatorChecked(1);
        // getProtectionChecked reads 1 when both the door lock and the anti-evacuator are 1.
        // Raising only the anti-evacuator to 2 makes it read 2.
        assertEquals(1, controls.getProtectionChecked());
        controls.setAntiEvacuatorChecked(2);
        assertEquals(2, controls.getProtectionChecked());

        ControlsBcn beacon = ContentInfoBeaconBinding.inflate(inflater).controlsBcn;
        beacon.setCountMsgLeft(5);
        beacon.setCountDaysLeft(3);
        // The beacon control's first child is bound as the bk controls layout to reach its text
        // views. The counters set above show there as "5 messages left" and "3 days left".
        ViewControlsBkBinding inner = ViewControlsBkBinding.bind(beacon.getChildAt(0));
        assertEquals("5 messages left", inner.msgCountText.getText().toString());
        assertEquals("3 days left", inner.daysCountText.getText().toString());
    }

    @Test
    public void trackControlKeepsOnePeriod() {
        // TrackControl is built in code with null attributes and then read back as the single
        // child of the content frame.
        activity.setContentView(new TrackControl(activity, null));
        TrackControl control = (TrackControl) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<String> calls = new ArrayList<>();
        control.setOnTrackControlListener(new TrackControl.OnTrackControlListener() {
            public void onTodayClicked(View view) { calls.add("today"); }
            public void onYesterdayClicked(View view) { calls.add("yesterday"); }
            public void onWeekClicked(View view) { calls.add("week"); }
            public void onMoreClicked(View view) { calls.add("more"); }
        });
        // The control's first child is the inflated widget_track_control layout, whose buttons the
        // binding exposes.
        WidgetTrackControlBinding b = WidgetTrackControlBinding.bind(control.getChildAt(0));
        assertEquals("Today", b.btnToday.getText().toString());
        b.btnWeek.performClick();
        // Clicking the already checked week button again still calls the listener, so two "week"
        // calls are recorded. Week stays checked and Today is left unchecked.
        b.btnWeek.performClick();
        assertEquals(List.of("week", "week"), calls);
        assertTrue(b.btnWeek.isChecked());
        assertFalse(b.btnToday.isChecked());
    }
}
