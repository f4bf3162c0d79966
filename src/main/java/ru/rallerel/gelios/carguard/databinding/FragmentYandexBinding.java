/*
 * Binds the views of the fragment_yandex layout to typed final fields, so callers reach each one
 * without repeated lookups or casts. Control runs from either inflate overload into bind, which
 * finds each required child by id and either hands all of them to the private constructor or
 * throws NullPointerException naming the first id it could not find. Nothing else is computed: the
 * object holds only references into the inflated tree, and getRoot returns the top RelativeLayout
 * that the caller places on screen.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;
import ru.yandex.yandexmapkit.MapView;

/**
 * A view binding class for the layout resource {@code fragment_yandex.xml}.
 *
 * <p>The binding is associated with the layout at runtime via
 * {@link #inflate(LayoutInflater) inflate} and {@link #bind(View) bind}
 * methods.
 */
public final class FragmentYandexBinding implements ViewBinding
{
    /**
     * Holds the same object that bind received, narrowed to RelativeLayout; it stays private
     * because ViewBinding exposes it through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is assigned once in the constructor and never changes, so holding a
     * binding keeps the whole view tree under rootView reachable; bind fills this one first, from
     * address_container.
     */
    @NonNull
    public final RelativeLayout addressContainer;

    @NonNull
    public final ImageView collapseInfoIcon;

    /**
     * Found through the id in ru.rallerel.gelios.autooko.R, while its neighbours
     * connectionContainer and connectionTitle use the imported R; a change to either resource
     * class can break this lookup alone.
     */
    @NonNull
    public final TextView connection;

    @NonNull
    public final RelativeLayout connectionContainer;

    @NonNull
    public final ImageView connectionIcon;

    @NonNull
    public final TextView connectionTitle;

    /**
     * engineIcon and engineStatus take their ids from the autooko R class, but engineTemp,
     * engineTitle and the other engine_temp views use the imported R.
     */
    @NonNull
    public final ImageView engineIcon;

    @NonNull
    public final TextView engineStatus;

    @NonNull
    public final TextView engineTemp;

    @NonNull
    public final RelativeLayout engineTempContainer;

    @NonNull
    public final ImageView engineTempIcon;

    @NonNull
    public final TextView engineTempTitle;

    @NonNull
    public final TextView engineTitle;

    /**
     * The only FrameLayout field, so the layout's frame_info element must be a FrameLayout or a
     * subclass of it, or the assignment inside bind fails with ClassCastException.
     */
    @NonNull
    public final FrameLayout frameInfo;

    @NonNull
    public final ImageView frameInfoBg;

    @NonNull
    public final RelativeLayout fuelContainer;

    @NonNull
    public final ImageView fuelIcon;

    @NonNull
    public final TextView fuelLevelValue;

    @NonNull
    public final TextView fuelTitle;

    @NonNull
    public final RelativeLayout ignitionContainer;

    /**
     * infoContainer and the three infoDetail fields below are the only LinearLayout fields;
     * changing one of these elements to another layout class in the XML means changing its type
     * here and in the constructor too.
     */
    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final LinearLayout infoDetailCarContainer;

    @NonNull
    public final LinearLayout infoDetailContainer;

    @NonNull
    public final LinearLayout infoDetailTrackerContainer;

    @NonNull
    public final ImageView mapLayers;

    /**
     * Typed as the MapView from ru.yandex.yandexmapkit, so the map_view element in the layout must
     * be that class; its id also comes from the autooko R class.
     */
    @NonNull
    public final MapView mapView;

    /**
     * mileage uses the autooko R id; mileageContainer, mileageIcon and mileageTitle use the
     * imported R.
     */
    @NonNull
    public final TextView mileage;

    @NonNull
    public final RelativeLayout mileageContainer;

    @NonNull
    public final ImageView mileageIcon;

    @NonNull
    public final TextView mileageTitle;

    @NonNull
    public final ImageView myPos;

    /**
     * power and powerIcon come from the autooko R class, while powerContainer and powerTitle come
     * from the imported one, so the two halves of this group resolve through different classes.
     */
    @NonNull
    public final TextView power;

    @NonNull
    public final RelativeLayout powerContainer;

    @NonNull
    public final ImageView powerIcon;

    @NonNull
    public final TextView powerTitle;

    @NonNull
    public final TextView protection;

    @NonNull
    public final RelativeLayout protectionContainer;

    @NonNull
    public final ImageView protectionIcon;

    @NonNull
    public final TextView protectionTitle;

    @NonNull
    public final ImageView sendCoords;

    /**
     * speed and speedTracker are separate views: speed is looked up by an autooko R id and
     * speed_tracker by an imported R id, so they cannot be swapped by renaming alone.
     */
    @NonNull
    public final TextView speed;

    @NonNull
    public final RelativeLayout speedContainer;

    @NonNull
    public final ImageView speedIcon;

    @NonNull
    public final TextView speedTitle;

    @NonNull
    public final TextView speedTracker;

    @NonNull
    public final RelativeLayout speedTrackerContainer;

    @NonNull
    public final ImageView speedTrackerIcon;

    @NonNull
    public final TextView speedTrackerTitle;

    /**
     * temperature and temperatureIcon use autooko R ids, while temperatureContainer and
     * temperatureTitle use the imported R.
     */
    @NonNull
    public final TextView temperature;

    @NonNull
    public final RelativeLayout temperatureContainer;

    @NonNull
    public final ImageView temperatureIcon;

    @NonNull
    public final TextView temperatureTitle;

    @NonNull
    public final TextView textAddress;

    @NonNull
    public final TextView textDistance;

    @NonNull
    public final TextView textTime;

    /**
     * timer takes its id from the autooko R class; the timer container, icon and title beside it
     * do not.
     */
    @NonNull
    public final TextView timer;

    @NonNull
    public final RelativeLayout timerContainer;

    @NonNull
    public final ImageView timerIcon;

    @NonNull
    public final TextView timerTitle;

    @NonNull
    public final ImageView zoomIn;

    /**
     * zoom_out is the 61st and last lookup in bind, so a missing zoom_out is reported only when
     * all 60 earlier views were found.
     */
    @NonNull
    public final ImageView zoomOut;

    private FragmentYandexBinding(@NonNull RelativeLayout rootView,
                                  @NonNull RelativeLayout addressContainer, @NonNull ImageView collapseInfoIcon,
                                  @NonNull TextView connection, @NonNull RelativeLayout connectionContainer,
                                  @NonNull ImageView connectionIcon, @NonNull TextView connectionTitle,
                                  @NonNull ImageView engineIcon, @NonNull TextView engineStatus,
                                  @NonNull TextView engineTemp, @NonNull RelativeLayout engineTempContainer,
                                  @NonNull ImageView engineTempIcon, @NonNull TextView engineTempTitle,
                                  @NonNull TextView engineTitle, @NonNull FrameLayout frameInfo, @NonNull ImageView
                                          frameInfoBg,
                                  @NonNull RelativeLayout fuelContainer, @NonNull ImageView fuelIcon,
                                  @NonNull TextView fuelLevelValue, @NonNull TextView fuelTitle,
                                  @NonNull RelativeLayout ignitionContainer, @NonNull LinearLayout infoContainer,
                                  @NonNull LinearLayout infoDetailCarContainer,
                                  @NonNull LinearLayout infoDetailContainer,
                                  @NonNull LinearLayout infoDetailTrackerContainer, @NonNull ImageView mapLayers,
                                  @NonNull MapView mapView, @NonNull TextView mileage,
                                  @NonNull RelativeLayout mileageContainer, @NonNull ImageView mileageIcon,
                                  @NonNull TextView mileageTitle, @NonNull ImageView myPos, @NonNull TextView power,
                                  @NonNull RelativeLayout powerContainer, @NonNull ImageView powerIcon,
                                  @NonNull TextView powerTitle, @NonNull TextView protection,
                                  @NonNull RelativeLayout protectionContainer, @NonNull ImageView protectionIcon,
                                  @NonNull TextView protectionTitle, @NonNull ImageView sendCoords,
                                  @NonNull TextView speed, @NonNull RelativeLayout speedContainer,
                                  @NonNull ImageView speedIcon, @NonNull TextView speedTitle,
                                  @NonNull TextView speedTracker, @NonNull RelativeLayout speedTrackerContainer,
                                  @NonNull ImageView speedTrackerIcon, @NonNull TextView speedTrackerTitle,
                                  @NonNull TextView temperature, @NonNull RelativeLayout temperatureContainer,
                                  @NonNull ImageView temperatureIcon, @NonNull TextView temperatureTitle,
                                  @NonNull TextView textAddress, @NonNull TextView textDistance,
                                  @NonNull TextView textTime, @NonNull TextView timer,
                                  @NonNull RelativeLayout timerContainer, @NonNull ImageView timerIcon,
                                  @NonNull TextView timerTitle, @NonNull ImageView zoomIn,
                                  @NonNull ImageView zoomOut) {
        // Plain stores with no checks; the null checks already happened in bind.
        this.rootView = rootView;
        this.addressContainer = addressContainer;
        this.collapseInfoIcon = collapseInfoIcon;
        this.connection = connection;
        this.connectionContainer = connectionContainer;
        this.connectionIcon = connectionIcon;
        this.connectionTitle = connectionTitle;
        this.engineIcon = engineIcon;
        this.engineStatus = engineStatus;
        this.engineTemp = engineTemp;
        this.engineTempContainer = engineTempContainer;
        this.engineTempIcon = engineTempIcon;
        this.engineTempTitle = engineTempTitle;
        this.engineTitle = engineTitle;
        this.frameInfo = frameInfo;
        this.frameInfoBg = frameInfoBg;
        this.fuelContainer = fuelContainer;
        this.fuelIcon = fuelIcon;
        this.fuelLevelValue = fuelLevelValue;
        this.fuelTitle = fuelTitle;
        this.ignitionContainer = ignitionContainer;
        this.infoContainer = infoContainer;
        this.infoDetailCarContainer = infoDetailCarContainer;
        this.infoDetailContainer = infoDetailContainer;
        this.infoDetailTrackerContainer = infoDetailTrackerContainer;
        this.mapLayers = mapLayers;
        this.mapView = mapView;
        this.mileage = mileage;
        this.mileageContainer = mileageContainer;
        this.mileageIcon = mileageIcon;
        this.mileageTitle = mileageTitle;
        this.myPos = myPos;
        this.power = power;
        this.powerContainer = powerContainer;
        this.powerIcon = powerIcon;
        this.powerTitle = powerTitle;
        this.protection = protection;
        this.protectionContainer = protectionContainer;
        this.protectionIcon = protectionIcon;
        this.protectionTitle = protectionTitle;
        this.sendCoords = sendCoords;
        this.speed = speed;
        this.speedContainer = speedContainer;
        this.speedIcon = speedIcon;
        this.speedTitle = speedTitle;
        this.speedTracker = speedTracker;
        this.speedTrackerContainer = speedTrackerContainer;
        this.speedTrackerIcon = speedTrackerIcon;
        this.speedTrackerTitle = speedTrackerTitle;
        this.temperature = temperature;
        this.temperatureContainer = temperatureContainer;
        this.temperatureIcon = temperatureIcon;
        this.temperatureTitle = temperatureTitle;
        this.textAddress = textAddress;
        this.textDistance = textDistance;
        this.textTime = textTime;
        this.timer = timer;
        this.timerContainer = timerContainer;
        this.timerIcon = timerIcon;
        this.timerTitle = timerTitle;
        this.zoomIn = zoomIn;
        this.zoomOut = zoomOut;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns exactly the view given to bind, not a copy and not the parent passed to inflate.
        return rootView;
    }

    /**
     * Shortcut for a detached inflate: with a null parent, LayoutInflater does not turn the root
     * element's layout_ attributes into LayoutParams, so the caller's container supplies them when
     * the root is later added.
     */
    @NonNull
    public static FragmentYandexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, or the addView call throws
     * NullPointerException; with attachToParent false, parent only provides LayoutParams for the
     * root.
     */
    @NonNull
    public static FragmentYandexBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so that inflate returns the layout's own root rather than the
        // parent, which is the view bind expects; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.fragment_yandex, parent, false);
        if (attachToParent) {
            // Runs before bind, so when attaching, a missing id throws only after the root has
            // already been added to parent.
            parent.addView(root);
        }
        // Both inflate overloads end here, so a view tree from inflate and one from elsewhere are
        // checked by the same lookups.
        return bind(root);
    }

    /**
     * Accepts any View, but it must be a RelativeLayout holding all 61 required ids below it, or
     * the call throws. ViewBindings.findChildViewById returns null when rootView is not a
     * ViewGroup; otherwise it searches under rootView's children rather than matching rootView
     * itself. Each result is a generic return assigned to a concrete type, so a view of the wrong
     * class at a required id throws ClassCastException at that assignment instead of the
     * NullPointerException below.
     */
    @NonNull
    public static FragmentYandexBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one ends the block
        // and its id is reported in the exception below.
        int id;
        // The labelled block lets every failed check jump straight past the successful return to
        // the error code, and id keeps the value of the lookup that failed.
        missingId:
        {
            // Lookups run in field order, which decides what is reported when several views are
            // missing: if fuel_icon and zoom_out were both absent, the message would name
            // fuel_icon, because fuel_icon is checked first.
            id = R.id.address_container;
            // Only presence is tested here; visibility and position in the tree do not matter, so
            // a view nested anywhere under a child of the root matches.
            RelativeLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
            if (addressContainer == null) {
                break missingId;
            }

            id = R.id.collapse_info_icon;
            ImageView collapseInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (collapseInfoIcon == null) {
                break missingId;
            }

            // This id and eleven others (connection_icon, engine_icon, engine_status, map_view,
            // mileage, power, power_icon, speed, temperature, temperature_icon, timer) come from
            // ru.rallerel.gelios.autooko.R, not the imported R. The lookup matches the integer id
            // alone, so it succeeds only if that class holds the same value that the inflated
            // layout gave the view.
            id = ru.rallerel.gelios.autooko.R.id.connection;
            TextView connection = ViewBindings.findChildViewById(rootView, id);
            if (connection == null) {
                break missingId;
            }

            id = R.id.connection_container;
            RelativeLayout connectionContainer = ViewBindings.findChildViewById(rootView, id);
            if (connectionContainer == null) {
                break missingId;
            }

            // Another autooko R id; if its value differs from the one the inflated layout used,
            // this returns null and the error message reports this id.
            id = ru.rallerel.gelios.autooko.R.id.connection_icon;
            ImageView connectionIcon = ViewBindings.findChildViewById(rootView, id);
            if (connectionIcon == null) {
                break missingId;
            }

            id = R.id.connection_title;
            TextView connectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (connectionTitle == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.engine_icon;
            ImageView engineIcon = ViewBindings.findChildViewById(rootView, id);
            if (engineIcon == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.engine_status;
            TextView engineStatus = ViewBindings.findChildViewById(rootView, id);
            if (engineStatus == null) {
                break missingId;
            }

            id = R.id.engine_temp;
            TextView engineTemp = ViewBindings.findChildViewById(rootView, id);
            if (engineTemp == null) {
                break missingId;
            }

            id = R.id.engine_temp_container;
            RelativeLayout engineTempContainer = ViewBindings.findChildViewById(rootView, id);
            if (engineTempContainer == null) {
                break missingId;
            }

            id = R.id.engine_temp_icon;
            ImageView engineTempIcon = ViewBindings.findChildViewById(rootView, id);
            if (engineTempIcon == null) {
                break missingId;
            }

            id = R.id.engine_temp_title;
            TextView engineTempTitle = ViewBindings.findChildViewById(rootView, id);
            if (engineTempTitle == null) {
                break missingId;
            }

            id = R.id.engine_title;
            TextView engineTitle = ViewBindings.findChildViewById(rootView, id);
            if (engineTitle == null) {
                break missingId;
            }

            // The result is assigned to FrameLayout, so a view of a different class at frame_info
            // throws ClassCastException here, not NullPointerException.
            id = R.id.frame_info;
            FrameLayout frameInfo = ViewBindings.findChildViewById(rootView, id);
            if (frameInfo == null) {
                break missingId;
            }

            id = R.id.frame_info_bg;
            ImageView frameInfoBg = ViewBindings.findChildViewById(rootView, id);
            if (frameInfoBg == null) {
                break missingId;
            }

            id = R.id.fuel_container;
            RelativeLayout fuelContainer = ViewBindings.findChildViewById(rootView, id);
            if (fuelContainer == null) {
                break missingId;
            }

            id = R.id.fuel_icon;
            ImageView fuelIcon = ViewBindings.findChildViewById(rootView, id);
            if (fuelIcon == null) {
                break missingId;
            }

            id = R.id.fuel_level_value;
            TextView fuelLevelValue = ViewBindings.findChildViewById(rootView, id);
            if (fuelLevelValue == null) {
                break missingId;
            }

            id = R.id.fuel_title;
            TextView fuelTitle = ViewBindings.findChildViewById(rootView, id);
            if (fuelTitle == null) {
                break missingId;
            }

            id = R.id.ignition_container;
            RelativeLayout ignitionContainer = ViewBindings.findChildViewById(rootView, id);
            if (ignitionContainer == null) {
                break missingId;
            }

            // The four LinearLayout lookups run back to back; each must find a LinearLayout or a
            // subclass of it.
            id = R.id.info_container;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.info_detail_car_container;
            LinearLayout infoDetailCarContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoDetailCarContainer == null) {
                break missingId;
            }

            id = R.id.info_detail_container;
            LinearLayout infoDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoDetailContainer == null) {
                break missingId;
            }

            id = R.id.info_detail_tracker_container;
            LinearLayout infoDetailTrackerContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoDetailTrackerContainer == null) {
                break missingId;
            }

            id = R.id.map_layers;
            ImageView mapLayers = ViewBindings.findChildViewById(rootView, id);
            if (mapLayers == null) {
                break missingId;
            }

            // The assignment target is the map library's MapView; a layout element of any other
            // class at this id throws ClassCastException at this point.
            id = ru.rallerel.gelios.autooko.R.id.map_view;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.mileage;
            TextView mileage = ViewBindings.findChildViewById(rootView, id);
            if (mileage == null) {
                break missingId;
            }

            id = R.id.mileage_container;
            RelativeLayout mileageContainer = ViewBindings.findChildViewById(rootView, id);
            if (mileageContainer == null) {
                break missingId;
            }

            id = R.id.mileage_icon;
            ImageView mileageIcon = ViewBindings.findChildViewById(rootView, id);
            if (mileageIcon == null) {
                break missingId;
            }

            id = R.id.mileage_title;
            TextView mileageTitle = ViewBindings.findChildViewById(rootView, id);
            if (mileageTitle == null) {
                break missingId;
            }

            id = R.id.my_pos;
            ImageView myPos = ViewBindings.findChildViewById(rootView, id);
            if (myPos == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.power;
            TextView power = ViewBindings.findChildViewById(rootView, id);
            if (power == null) {
                break missingId;
            }

            id = R.id.power_container;
            RelativeLayout powerContainer = ViewBindings.findChildViewById(rootView, id);
            if (powerContainer == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.power_icon;
            ImageView powerIcon = ViewBindings.findChildViewById(rootView, id);
            if (powerIcon == null) {
                break missingId;
            }

            id = R.id.power_title;
            TextView powerTitle = ViewBindings.findChildViewById(rootView, id);
            if (powerTitle == null) {
                break missingId;
            }

            // protection and the three protection views all use the imported R, unlike the power
            // group just above.
            id = R.id.protection;
            TextView protection = ViewBindings.findChildViewById(rootView, id);
            if (protection == null) {
                break missingId;
            }

            id = R.id.protection_container;
            RelativeLayout protectionContainer = ViewBindings.findChildViewById(rootView, id);
            if (protectionContainer == null) {
                break missingId;
            }

            id = R.id.protection_icon;
            ImageView protectionIcon = ViewBindings.findChildViewById(rootView, id);
            if (protectionIcon == null) {
                break missingId;
            }

            id = R.id.protection_title;
            TextView protectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (protectionTitle == null) {
                break missingId;
            }

            id = R.id.send_coords;
            ImageView sendCoords = ViewBindings.findChildViewById(rootView, id);
            if (sendCoords == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.speed;
            TextView speed = ViewBindings.findChildViewById(rootView, id);
            if (speed == null) {
                break missingId;
            }

            id = R.id.speed_container;
            RelativeLayout speedContainer = ViewBindings.findChildViewById(rootView, id);
            if (speedContainer == null) {
                break missingId;
            }

            id = R.id.speed_icon;
            ImageView speedIcon = ViewBindings.findChildViewById(rootView, id);
            if (speedIcon == null) {
                break missingId;
            }

            id = R.id.speed_title;
            TextView speedTitle = ViewBindings.findChildViewById(rootView, id);
            if (speedTitle == null) {
                break missingId;
            }

            // Uses the imported R, so speed_tracker is found even when the autooko speed id is out
            // of step; the reverse failure shows up at the speed lookup instead.
            id = R.id.speed_tracker;
            TextView speedTracker = ViewBindings.findChildViewById(rootView, id);
            if (speedTracker == null) {
                break missingId;
            }

            id = R.id.speed_tracker_container;
            RelativeLayout speedTrackerContainer = ViewBindings.findChildViewById(rootView, id);
            if (speedTrackerContainer == null) {
                break missingId;
            }

            id = R.id.speed_tracker_icon;
            ImageView speedTrackerIcon = ViewBindings.findChildViewById(rootView, id);
            if (speedTrackerIcon == null) {
                break missingId;
            }

            id = R.id.speed_tracker_title;
            TextView speedTrackerTitle = ViewBindings.findChildViewById(rootView, id);
            if (speedTrackerTitle == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.temperature;
            TextView temperature = ViewBindings.findChildViewById(rootView, id);
            if (temperature == null) {
                break missingId;
            }

            id = R.id.temperature_container;
            RelativeLayout temperatureContainer = ViewBindings.findChildViewById(rootView, id);
            if (temperatureContainer == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.temperature_icon;
            ImageView temperatureIcon = ViewBindings.findChildViewById(rootView, id);
            if (temperatureIcon == null) {
                break missingId;
            }

            id = R.id.temperature_title;
            TextView temperatureTitle = ViewBindings.findChildViewById(rootView, id);
            if (temperatureTitle == null) {
                break missingId;
            }

            id = R.id.text_address;
            TextView textAddress = ViewBindings.findChildViewById(rootView, id);
            if (textAddress == null) {
                break missingId;
            }

            id = R.id.text_distance;
            TextView textDistance = ViewBindings.findChildViewById(rootView, id);
            if (textDistance == null) {
                break missingId;
            }

            id = R.id.text_time;
            TextView textTime = ViewBindings.findChildViewById(rootView, id);
            if (textTime == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.timer;
            TextView timer = ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }

            id = R.id.timer_container;
            RelativeLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
            if (timerContainer == null) {
                break missingId;
            }

            id = R.id.timer_icon;
            ImageView timerIcon = ViewBindings.findChildViewById(rootView, id);
            if (timerIcon == null) {
                break missingId;
            }

            id = R.id.timer_title;
            TextView timerTitle = ViewBindings.findChildViewById(rootView, id);
            if (timerTitle == null) {
                break missingId;
            }

            // zoom_in and zoom_out come last, so an error naming either one means all earlier
            // views were found.
            id = R.id.zoom_in;
            ImageView zoomIn = ViewBindings.findChildViewById(rootView, id);
            if (zoomIn == null) {
                break missingId;
            }

            id = R.id.zoom_out;
            ImageView zoomOut = ViewBindings.findChildViewById(rootView, id);
            if (zoomOut == null) {
                break missingId;
            }

            // Reached only when all 61 lookups succeeded; the cast requires rootView to be a
            // RelativeLayout, and arguments must stay in the constructor's exact order.
            return new FragmentYandexBinding((RelativeLayout) rootView, addressContainer, collapseInfoIcon,
                connection, connectionContainer, connectionIcon, connectionTitle, engineIcon, engineStatus,
                engineTemp, engineTempContainer, engineTempIcon, engineTempTitle, engineTitle, frameInfo,
                frameInfoBg, fuelContainer, fuelIcon, fuelLevelValue, fuelTitle, ignitionContainer,
                infoContainer, infoDetailCarContainer, infoDetailContainer, infoDetailTrackerContainer,
                mapLayers, mapView, mileage, mileageContainer, mileageIcon, mileageTitle, myPos, power,
                powerContainer, powerIcon, powerTitle, protection, protectionContainer, protectionIcon,
                protectionTitle, sendCoords, speed, speedContainer, speedIcon, speedTitle, speedTracker,
                speedTrackerContainer, speedTrackerIcon, speedTrackerTitle, temperature,
                temperatureContainer, temperatureIcon, temperatureTitle, textAddress, textDistance,
                textTime, timer, timerContainer, timerIcon, timerTitle, zoomIn, zoomOut);
        }
        // Runs only after a break, with id set to the failed lookup; getResourceName gives the
        // package, type and entry form, and it throws Resources.NotFoundException instead if id is
        // not found in rootView's resources, which can happen with an autooko R id.
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name is appended to a fixed prefix; a missing zoom_out, for example, gives
        // a message that ends in id/zoom_out.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
