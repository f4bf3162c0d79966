package ru.rallerel.gelios.autooko.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer;
import org.osmdroid.bonuspack.clustering.StaticCluster;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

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
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        controller.setup();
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
        MultiStateButton center = controls.findViewById(ru.rallerel.gelios.autooko.R.id.center_btn);
        center.setActive(0);
        Object off = center.getDrawable().getConstantState();
        center.setActive(1);
        assertNotSame(off, center.getDrawable().getConstantState());
        center.setActive(2);
        assertNotNull(center.getDrawable());

        controls.setDoorLockedChecked(1);
        controls.setAntiEvacuatorChecked(1);
        assertEquals(1, controls.getProtectionChecked());
        controls.setAntiEvacuatorChecked(2);
        assertEquals(2, controls.getProtectionChecked());

        ControlsBcn beacon = ContentInfoBeaconBinding.inflate(inflater).controlsBcn;
        beacon.setCountMsgLeft(5);
        beacon.setCountDaysLeft(3);
        ViewControlsBkBinding inner = ViewControlsBkBinding.bind(beacon.getChildAt(0));
        assertEquals("5 messages left", inner.msgCountText.getText().toString());
        assertEquals("3 days left", inner.daysCountText.getText().toString());
    }

    @Test
    public void trackControlKeepsOnePeriod() {
        activity.setContentView(new TrackControl(activity, null));
        TrackControl control = (TrackControl) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<String> calls = new ArrayList<>();
        control.setOnTrackControlListener(new TrackControl.OnTrackControlListener() {
            public void onTodayClicked(View view) { calls.add("today"); }
            public void onYesterdayClicked(View view) { calls.add("yesterday"); }
            public void onWeekClicked(View view) { calls.add("week"); }
            public void onMoreClicked(View view) { calls.add("more"); }
        });
        WidgetTrackControlBinding b = WidgetTrackControlBinding.bind(control.getChildAt(0));
        assertEquals("Today", b.btnToday.getText().toString());
        b.btnWeek.performClick();
        b.btnWeek.performClick();
        assertEquals(List.of("week", "week"), calls);
        assertTrue(b.btnWeek.isChecked());
        assertFalse(b.btnToday.isChecked());
    }

    @Test
    public void choosingAModelOpensOnATapAndTheSpinnerHasItsLabel() {
        ViewChooseModelBinding model = ViewChooseModelBinding.inflate(inflater);
        activity.setContentView(model.getRoot());
        ExpansionLayout list = model.expansionLayout;
        assertFalse(list.isExpanded());
        activity.findViewById(ru.rallerel.gelios.autooko.R.id.tv_brand_name).performClick();
        assertTrue(list.isExpanded());
        assertEquals(180f, model.headerIndicator.getRotation(), 0f);

        assertEquals("Type", ContentReminderBinding.inflate(inflater).msType.getHint().toString());
    }

    @Test
    public void nearMarkersMakeOneCluster() {
        MapView map = new MapView(activity);
        activity.setContentView(map, new LinearLayout.LayoutParams(600, 600));
        map.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 600, 600);
        map.getController().setZoom(12.0);
        map.getController().setCenter(new GeoPoint(55.75, 37.62));
        RadiusMarkerClusterer clusterer = new RadiusMarkerClusterer(activity);
        clusterer.setMaxClusteringZoomLevel(15);
        for (double[] p : new double[][]{{55.75, 37.62}, {55.7501, 37.6201}, {55.60, 37.40}}) {
            Marker m = new Marker(map);
            m.setPosition(new GeoPoint(p[0], p[1]));
            clusterer.add(m);
        }
        ArrayList<StaticCluster> clusters = clusterer.clusterer(map);
        assertEquals(2, clusters.size());
        assertEquals(2, clusters.get(0).getSize());
        assertEquals(1, clusters.get(1).getSize());
        assertNotNull(clusterer.buildClusterMarker(clusters.get(0), map).getIcon());

        map.getController().setZoom(16.0);
        assertEquals(3, clusterer.clusterer(map).size());
    }

    @Test
    public void permissionsAreAskedAndAnswered() {
        Context app = activity.getApplication();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<Boolean> answers = new ArrayList<>();
        RxPermissions.getInstance(activity).request(Manifest.permission.CAMERA).subscribe(answers::add);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true), answers);

        Shadows.shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RxPermissions.getInstance(activity).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(answers::add);
        ShadowLooper.idleMainLooper();
        RxPermissions.RequestFragment asker = (RxPermissions.RequestFragment)
                activity.getSupportFragmentManager().findFragmentByTag("RxPermissionsRequests");
        assertNotNull(asker);
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        assertEquals(List.of(true, false), answers);
        assertNotNull(app);
    }
}
