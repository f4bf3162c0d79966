/*
 * Holds typed references to the views of the content_info_ao layout, so callers can reach them
 * without repeated lookups. A caller gets an instance through inflate, which builds the view tree
 * from R.layout.content_info_ao and passes its root to bind, or by calling bind directly on a tree
 * it already has. bind resolves each child view by id, in the same order as the fields, and hands
 * them all to the private constructor. The first id that resolves to no view stops the search and
 * is reported in a NullPointerException. After construction every field is final and set, so the
 * object is a fixed map from names to views that callers read directly.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.autooko.ui.widget.ControlsAO;
import ru.rallerel.gelios.carguard.R;

/**
 * Implements ViewBinding, whose single method is getRoot; the views are read through the public
 * final fields. Since the constructor is private, bind is the only route that creates an instance,
 * so each field always holds the view bind found for it.
 */
public final class ContentInfoAoBinding implements ViewBinding {
    /**
     * The root of the tree, typed RelativeLayout because bind casts the root passed in to that
     * type; getRoot returns this same object, and contentMain refers to it too.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Each public field has the exact type that its local in bind declares, so changing a view's
     * class in the layout means changing both the field and the matching local in bind.
     */
    public final TextView balance;
    public final TextView balanceTwo;
    public final LinearLayout bottomPartLayout;
    public final ImageView carAreaA;
    /**
     * Typed as plain View, so bind accepts a view of any class under this id, and callers get only
     * View methods on it without a cast of their own.
     */
    public final View carAreaIdlBtn;
    public final ImageView carView;
    public final ProgressBar cmdProgress;
    public final ConstraintLayout constrEngineAo;
    public final RelativeLayout containerNP;
    /**
     * Not found by a child lookup: bind assigns the root view itself here, so contentMain and
     * getRoot() return the same RelativeLayout.
     */
    public final RelativeLayout contentMain;
    /**
     * Typed as ControlsAO, so the view found under controls_ao must be that class or a subclass,
     * or the cast in bind fails.
     */
    public final ControlsAO controlsAo;
    public final TextView dashboardEcoAo;
    public final TextView dashboardMaxSpeedAo;
    public final ImageView defaultCarView;
    public final ImageView engineIcon;
    public final TextView engineStatus;
    public final TextView engineTitle;
    public final TextView gps;
    public final RelativeLayout gpsContainer;
    public final ImageView gpsIcon;
    public final TextView gpsTitle;
    public final RelativeLayout ignitionContainer;
    public final ImageView imageView2;
    public final ImageView infoDashboard;
    public final TextView kmH;
    public final RelativeLayout lmsgTimeContainer;
    public final TextView mileage;
    public final RelativeLayout mileageContainer;
    public final ImageView mileageIcon;
    public final TextView mileageTitle;
    public final TextView name;
    public final TextView power;
    public final RelativeLayout powerContainer;
    public final ImageView powerIcon;
    public final TextView powerTitle;
    public final TextView simOne;
    public final RelativeLayout simOneContainer;
    public final ImageView simOneIcon;
    public final TextView simOneTitle;
    public final TextView simTwo;
    public final RelativeLayout simTwoContainer;
    public final ImageView simTwoIcon;
    public final TextView simTwoTitle;
    public final TextView speed;
    public final RelativeLayout speedContainer;
    public final TextView speedDashboardsAo;
    public final ImageView speedIcon;
    public final TextView speedTitle;
    public final TextView temperature;
    public final RelativeLayout temperatureContainer;
    public final ImageView temperatureIcon;
    public final TextView temperatureTitle;
    public final TextView timeAgo;
    public final ImageView timeAgoIcon;
    public final TextView timeAgoTitle;
    public final TextView tvAddress;
    public final TextView tvEcoValueAo;
    public final TextView tvMaxSpeedValueAo;
    /**
     * Only stores its arguments and does no checks, so the non-null guarantee rests on bind having
     * found each view before the call. The parameter order must match the argument order in bind's
     * return statement: many neighbouring parameters share a type, so a swapped pair would still
     * compile and silently point two fields at the wrong views.
     */
    private ContentInfoAoBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
            @NonNull TextView balanceTwo, @NonNull LinearLayout bottomPartLayout,
            @NonNull ImageView carAreaA, @NonNull View carAreaIdlBtn, @NonNull ImageView carView,
            @NonNull ProgressBar cmdProgress, @NonNull ConstraintLayout constrEngineAo,
            @NonNull RelativeLayout containerNP, @NonNull RelativeLayout contentMain,
            @NonNull ControlsAO controlsAo, @NonNull TextView dashboardEcoAo,
            @NonNull TextView dashboardMaxSpeedAo, @NonNull ImageView defaultCarView,
            @NonNull ImageView engineIcon, @NonNull TextView engineStatus,
            @NonNull TextView engineTitle, @NonNull TextView gps,
            @NonNull RelativeLayout gpsContainer, @NonNull ImageView gpsIcon,
            @NonNull TextView gpsTitle, @NonNull RelativeLayout ignitionContainer,
            @NonNull ImageView imageView2, @NonNull ImageView infoDashboard, @NonNull TextView kmH,
            @NonNull RelativeLayout lmsgTimeContainer, @NonNull TextView mileage,
            @NonNull RelativeLayout mileageContainer, @NonNull ImageView mileageIcon,
            @NonNull TextView mileageTitle, @NonNull TextView name, @NonNull TextView power,
            @NonNull RelativeLayout powerContainer, @NonNull ImageView powerIcon,
            @NonNull TextView powerTitle, @NonNull TextView simOne,
            @NonNull RelativeLayout simOneContainer, @NonNull ImageView simOneIcon,
            @NonNull TextView simOneTitle, @NonNull TextView simTwo,
            @NonNull RelativeLayout simTwoContainer, @NonNull ImageView simTwoIcon,
            @NonNull TextView simTwoTitle, @NonNull TextView speed,
            @NonNull RelativeLayout speedContainer, @NonNull TextView speedDashboardsAo,
            @NonNull ImageView speedIcon, @NonNull TextView speedTitle,
            @NonNull TextView temperature, @NonNull RelativeLayout temperatureContainer,
            @NonNull ImageView temperatureIcon, @NonNull TextView temperatureTitle,
            @NonNull TextView timeAgo, @NonNull ImageView timeAgoIcon,
            @NonNull TextView timeAgoTitle, @NonNull TextView tvAddress,
            @NonNull TextView tvEcoValueAo, @NonNull TextView tvMaxSpeedValueAo) {
        this.rootView = rootView;
        this.balance = balance;
        this.balanceTwo = balanceTwo;
        this.bottomPartLayout = bottomPartLayout;
        this.carAreaA = carAreaA;
        this.carAreaIdlBtn = carAreaIdlBtn;
        this.carView = carView;
        this.cmdProgress = cmdProgress;
        this.constrEngineAo = constrEngineAo;
        this.containerNP = containerNP;
        this.contentMain = contentMain;
        this.controlsAo = controlsAo;
        this.dashboardEcoAo = dashboardEcoAo;
        this.dashboardMaxSpeedAo = dashboardMaxSpeedAo;
        this.defaultCarView = defaultCarView;
        this.engineIcon = engineIcon;
        this.engineStatus = engineStatus;
        this.engineTitle = engineTitle;
        this.gps = gps;
        this.gpsContainer = gpsContainer;
        this.gpsIcon = gpsIcon;
        this.gpsTitle = gpsTitle;
        this.ignitionContainer = ignitionContainer;
        this.imageView2 = imageView2;
        this.infoDashboard = infoDashboard;
        this.kmH = kmH;
        this.lmsgTimeContainer = lmsgTimeContainer;
        this.mileage = mileage;
        this.mileageContainer = mileageContainer;
        this.mileageIcon = mileageIcon;
        this.mileageTitle = mileageTitle;
        this.name = name;
        this.power = power;
        this.powerContainer = powerContainer;
        this.powerIcon = powerIcon;
        this.powerTitle = powerTitle;
        this.simOne = simOne;
        this.simOneContainer = simOneContainer;
        this.simOneIcon = simOneIcon;
        this.simOneTitle = simOneTitle;
        this.simTwo = simTwo;
        this.simTwoContainer = simTwoContainer;
        this.simTwoIcon = simTwoIcon;
        this.simTwoTitle = simTwoTitle;
        this.speed = speed;
        this.speedContainer = speedContainer;
        this.speedDashboardsAo = speedDashboardsAo;
        this.speedIcon = speedIcon;
        this.speedTitle = speedTitle;
        this.temperature = temperature;
        this.temperatureContainer = temperatureContainer;
        this.temperatureIcon = temperatureIcon;
        this.temperatureTitle = temperatureTitle;
        this.timeAgo = timeAgo;
        this.timeAgoIcon = timeAgoIcon;
        this.timeAgoTitle = timeAgoTitle;
        this.tvAddress = tvAddress;
        this.tvEcoValueAo = tvEcoValueAo;
        this.tvMaxSpeedValueAo = tvMaxSpeedValueAo;
    }

    /**
     * Satisfies ViewBinding by returning the stored root. contentMain refers to the same object,
     * so either can be used, but only this method is part of the interface.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the root is inflated detached and is not attached anywhere, so the
     * caller must add it to a hierarchy itself. With a null parent the inflater creates no parent
     * LayoutParams for the root's layout_ attributes.
     */
    @NonNull
    public static ContentInfoAoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentInfoAoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, even when attachToParent is true. With true,
        // LayoutInflater.inflate returns the parent rather than the new root, and bind needs the
        // inflated root. Passing parent still lets the inflater build LayoutParams that match the
        // parent's type for the root.
        View root = inflater.inflate(R.layout.content_info_ao, parent, false);
        // Attaches by hand afterwards. The view ends up in the same place as if the inflater had
        // attached it, but the code keeps its reference to the layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws here if the inflated layout lacks any id it looks for, for example after an
        // id is removed from content_info_ao. By that point the root may already have been added
        // to parent.
        return bind(root);
    }

    /**
     * Checks a view tree against this binding and returns the populated instance. Each view is
     * found with ViewBindings.findChildViewById, which searches below rootView. Its generic return
     * is cast to the type of the local it is assigned to, so a view whose class does not match
     * throws ClassCastException instead of being reported as missing.
     */
    @NonNull
    public static ContentInfoAoBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup at each step. It is declared outside the labeled
        // block so that, after a break, the code past the block still knows which lookup failed.
        int id;
        // A labeled block, not a loop: each failed lookup runs break missingId, which skips the
        // rest of the block, including the return, and lands on the throw below. The label and the
        // String declared after the block share the name missingId without clashing, because Java
        // keeps labels in a separate namespace from variables.
        missingId: {
            id = R.id.balance;
            // Lookups run in the same order as the fields, so when several views are absent only
            // the first one in that order is named. Example: if balance is found but balanceTwo is
            // not, id still holds R.id.balanceTwo when the break runs, and the exception names
            // that resource.
            TextView balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }

            id = R.id.balanceTwo;
            TextView balanceTwo = ViewBindings.findChildViewById(rootView, id);
            if (balanceTwo == null) {
                break missingId;
            }

            // Ids here come from two R classes, this package's and ru.rallerel.gelios.autooko.R. Both
            // sets must resolve in the merged resources for content_info_ao, or the lookup returns
            // null and bind throws.
            id = ru.rallerel.gelios.autooko.R.id.bottom_part_layout;
            LinearLayout bottomPartLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomPartLayout == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_area_a;
            ImageView carAreaA = ViewBindings.findChildViewById(rootView, id);
            if (carAreaA == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_area_idl_btn;
            View carAreaIdlBtn = ViewBindings.findChildViewById(rootView, id);
            if (carAreaIdlBtn == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_view;
            ImageView carView = ViewBindings.findChildViewById(rootView, id);
            if (carView == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.cmdProgress;
            ProgressBar cmdProgress = ViewBindings.findChildViewById(rootView, id);
            if (cmdProgress == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.constr_engineAo;
            ConstraintLayout constrEngineAo = ViewBindings.findChildViewById(rootView, id);
            if (constrEngineAo == null) {
                break missingId;
            }

            // containerNP reads this package's R again while its neighbours use the other R class.
            // The R class that each line reads decides which module's resources must define that
            // id.
            id = R.id.containerNP;
            RelativeLayout containerNP = ViewBindings.findChildViewById(rootView, id);
            if (containerNP == null) {
                break missingId;
            }

            // The root is taken as contentMain by a cast with no null check, since rootView is a
            // @NonNull parameter. If the root is not a RelativeLayout, this cast throws
            // ClassCastException rather than the missing-id exception.
            RelativeLayout contentMain = (RelativeLayout) rootView;

            // The generic lookup infers ControlsAO from the local variable, so the runtime cast to
            // that class happens at this assignment.
            id = ru.rallerel.gelios.autooko.R.id.controls_ao;
            ControlsAO controlsAo = ViewBindings.findChildViewById(rootView, id);
            if (controlsAo == null) {
                break missingId;
            }

            id = R.id.dashboard_eco_ao;
            TextView dashboardEcoAo = ViewBindings.findChildViewById(rootView, id);
            if (dashboardEcoAo == null) {
                break missingId;
            }

            id = R.id.dashboard_max_speed_ao;
            TextView dashboardMaxSpeedAo = ViewBindings.findChildViewById(rootView, id);
            if (dashboardMaxSpeedAo == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.default_car_view;
            ImageView defaultCarView = ViewBindings.findChildViewById(rootView, id);
            if (defaultCarView == null) {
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

            id = R.id.engine_title;
            TextView engineTitle = ViewBindings.findChildViewById(rootView, id);
            if (engineTitle == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.gps;
            TextView gps = ViewBindings.findChildViewById(rootView, id);
            if (gps == null) {
                break missingId;
            }

            id = R.id.gps_container;
            RelativeLayout gpsContainer = ViewBindings.findChildViewById(rootView, id);
            if (gpsContainer == null) {
                break missingId;
            }

            id = R.id.gps_icon;
            ImageView gpsIcon = ViewBindings.findChildViewById(rootView, id);
            if (gpsIcon == null) {
                break missingId;
            }

            id = R.id.gps_title;
            TextView gpsTitle = ViewBindings.findChildViewById(rootView, id);
            if (gpsTitle == null) {
                break missingId;
            }

            id = R.id.ignition_container;
            RelativeLayout ignitionContainer = ViewBindings.findChildViewById(rootView, id);
            if (ignitionContainer == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.info_dashboard;
            ImageView infoDashboard = ViewBindings.findChildViewById(rootView, id);
            if (infoDashboard == null) {
                break missingId;
            }

            id = R.id.km_h;
            TextView kmH = ViewBindings.findChildViewById(rootView, id);
            if (kmH == null) {
                break missingId;
            }

            id = R.id.lmsg_time_container;
            RelativeLayout lmsgTimeContainer = ViewBindings.findChildViewById(rootView, id);
            if (lmsgTimeContainer == null) {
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

            id = ru.rallerel.gelios.autooko.R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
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

            id = ru.rallerel.gelios.autooko.R.id.sim_one;
            TextView simOne = ViewBindings.findChildViewById(rootView, id);
            if (simOne == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.sim_one_container;
            RelativeLayout simOneContainer = ViewBindings.findChildViewById(rootView, id);
            if (simOneContainer == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.sim_one_icon;
            ImageView simOneIcon = ViewBindings.findChildViewById(rootView, id);
            if (simOneIcon == null) {
                break missingId;
            }

            id = R.id.sim_one_title;
            TextView simOneTitle = ViewBindings.findChildViewById(rootView, id);
            if (simOneTitle == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.sim_two;
            TextView simTwo = ViewBindings.findChildViewById(rootView, id);
            if (simTwo == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.sim_two_container;
            RelativeLayout simTwoContainer = ViewBindings.findChildViewById(rootView, id);
            if (simTwoContainer == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.sim_two_icon;
            ImageView simTwoIcon = ViewBindings.findChildViewById(rootView, id);
            if (simTwoIcon == null) {
                break missingId;
            }

            id = R.id.sim_two_title;
            TextView simTwoTitle = ViewBindings.findChildViewById(rootView, id);
            if (simTwoTitle == null) {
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

            id = ru.rallerel.gelios.autooko.R.id.speed_dashboardsAo;
            TextView speedDashboardsAo = ViewBindings.findChildViewById(rootView, id);
            if (speedDashboardsAo == null) {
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

            id = ru.rallerel.gelios.autooko.R.id.time_ago;
            TextView timeAgo = ViewBindings.findChildViewById(rootView, id);
            if (timeAgo == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.time_ago_icon;
            ImageView timeAgoIcon = ViewBindings.findChildViewById(rootView, id);
            if (timeAgoIcon == null) {
                break missingId;
            }

            id = R.id.time_ago_title;
            TextView timeAgoTitle = ViewBindings.findChildViewById(rootView, id);
            if (timeAgoTitle == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.tv_eco_value_ao;
            TextView tvEcoValueAo = ViewBindings.findChildViewById(rootView, id);
            if (tvEcoValueAo == null) {
                break missingId;
            }

            // tvMaxSpeedValueAo is the last lookup; once it is found, control falls through to the
            // return and the throw below is skipped.
            id = ru.rallerel.gelios.autooko.R.id.tv_max_speed_value_ao;
            TextView tvMaxSpeedValueAo = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxSpeedValueAo == null) {
                break missingId;
            }

            // Reached only when every lookup above has succeeded. rootView is cast to
            // RelativeLayout again for the root field, which gives the same object as contentMain;
            // the arguments must stay in the constructor's parameter order.
            return new ContentInfoAoBinding((RelativeLayout) rootView, balance, balanceTwo,
                    bottomPartLayout, carAreaA, carAreaIdlBtn, carView, cmdProgress,
                    constrEngineAo, containerNP, contentMain, controlsAo, dashboardEcoAo,
                    dashboardMaxSpeedAo, defaultCarView, engineIcon, engineStatus, engineTitle, gps,
                    gpsContainer, gpsIcon, gpsTitle, ignitionContainer, imageView2, infoDashboard,
                    kmH, lmsgTimeContainer, mileage, mileageContainer, mileageIcon, mileageTitle,
                    name, power, powerContainer, powerIcon, powerTitle, simOne, simOneContainer,
                    simOneIcon, simOneTitle, simTwo, simTwoContainer, simTwoIcon, simTwoTitle,
                    speed, speedContainer, speedDashboardsAo, speedIcon, speedTitle, temperature,
                    temperatureContainer, temperatureIcon, temperatureTitle, timeAgo, timeAgoIcon,
                    timeAgoTitle, tvAddress, tvEcoValueAo, tvMaxSpeedValueAo);
        }
        // Reached only through a break, with id holding the first lookup that failed.
        // getResourceName turns the integer into the full package:type/entry name, so the message
        // ends in id/balanceTwo rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception propagates out of bind and through both inflate overloads, since none of
        // them catch it. When attachToParent was true, the root has already been added to parent
        // before bind ran, so it stays in the parent after the throw.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
