/*
 * Binds the child views of the content_info_idl layout to final fields, so callers reach each
 * child without doing their own lookups. Both inflate overloads inflate that layout and end in
 * bind, and bind can also take a view inflated elsewhere. bind looks up each child by resource ID
 * beneath the given root, using IDs from this app's R class and from ru.rallerel.gelios.autooko.R.
 * It stops at the first lookup that finds nothing and throws a NullPointerException naming that
 * ID. When every lookup succeeds, it passes the found views to the private constructor, which only
 * stores them, so the instance holds nothing but these view references.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk;
import ru.rallerel.gelios.carguard.R;

/**
 * Meets ViewBinding through getRoot. The constructor is private, so instances come only from bind,
 * and a caller cannot build one from views of its own choosing.
 */
public final class ContentInfoIdlBinding implements ViewBinding {
    /**
     * Holds the same RelativeLayout object as contentMain: bind casts its one argument once for
     * this field and once for contentMain, so both references point to the root.
     */
    private final RelativeLayout rootView;

    public final TextView balance;

    public final TextView balanceTwo;

    public final ImageView bgDashboard;

    public final LinearLayout bottomPartLayout;

    public final ImageView carAreaId;

    /**
     * Declared as plain View, so the lookup accepts a view of any class under car_area_idl_btn and
     * only its presence is checked. For the typed fields, a view of another class fails the
     * assignment in bind instead.
     */
    public final View carAreaIdlBtn;

    public final ImageView carHood;

    public final ImageView carLeftBackDoor;

    public final ImageView carLeftFrontDoor;

    public final ImageView carRightBackDoor;

    public final ImageView carRightFrontDoor;

    public final ImageView carTopView;

    public final ImageView carTrunk;

    public final ImageView carView;

    public final ProgressBar cmdProgress;

    public final ConstraintLayout constrEngineIdl;

    public final RelativeLayout containerNP;

    /**
     * Filled without a child lookup: bind stores the root itself here, because findChildViewById
     * skips the view it is called on.
     */
    @NonNull
    public final RelativeLayout contentMain;

    /**
     * Typed as the ControlsLnk widget from the ru.rallerel.gelios.autooko package. The view under
     * controls_lnk must be that class or a subclass, or bind throws ClassCastException instead of
     * returning.
     */
    @NonNull
    public final ControlsLnk controlsLnk;

    public final ImageView dashboardCheckEngineIdl;

    @NonNull
    public final TextView dashboardEcoIdl;

    @NonNull
    public final TextView dashboardMaxSpeedIdl;

    @NonNull
    public final ImageView defaultCarView;

    @NonNull
    public final RelativeLayout gpsFuelContainer;

    @NonNull
    public final ImageView gpsFuelIcon;

    @NonNull
    public final TextView gpsFuelTitle;

    @NonNull
    public final TextView gpsFuelValue;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView infoDashboard;

    @NonNull
    public final ImageView ivSeatsHeating;

    @NonNull
    public final ImageView ivWindshieldHeating;

    /**
     * Typed as AppCompatTextView, which is narrower than the TextView fields, so a plain TextView
     * under km_h makes bind fail with ClassCastException. The same holds for tvEcoValueIdl and
     * tvMaxSpeedValueIdl.
     */
    @NonNull
    public final AppCompatTextView kmH;

    @NonNull
    public final LinearLayout layoutBottomSpeedo;

    @NonNull
    public final LinearLayout layoutTopSpeedo;

    @NonNull
    public final RelativeLayout lmsgTimeContainer;

    public final TextView mileage;

    @NonNull
    public final RelativeLayout mileageContainer;

    @NonNull
    public final ImageView mileageIcon;

    @NonNull
    public final TextView mileageTitle;

    public final TextView name;

    public final TextView power;

    @NonNull
    public final RelativeLayout powerContainer;

    @NonNull
    public final ImageView powerIcon;

    @NonNull
    public final TextView powerTitle;

    public final TextView sim1;

    @NonNull
    public final RelativeLayout sim1Container;

    @NonNull
    public final ImageView sim1Icon;

    @NonNull
    public final TextView sim1Title;

    public final TextView sim2;

    @NonNull
    public final RelativeLayout sim2Container;

    @NonNull
    public final ImageView sim2Icon;

    @NonNull
    public final TextView sim2Title;

    public final TextView speedDashboardsIdl;

    @NonNull
    public final RelativeLayout speedEngineTempContainer;

    @NonNull
    public final ImageView speedEngineTempIcon;

    @NonNull
    public final TextView speedEngineTempTitle;

    @NonNull
    public final TextView speedEngineTempValue;

    public final TextView temperature;

    @NonNull
    public final RelativeLayout temperatureContainer;

    @NonNull
    public final ImageView temperatureIcon;

    @NonNull
    public final TextView temperatureTitle;

    public final TextView timeAgo;

    @NonNull
    public final ImageView timeAgoIcon;

    @NonNull
    public final TextView timeAgoTitle;

    public final TextView timer;

    @NonNull
    public final RelativeLayout timerContainer;

    @NonNull
    public final ImageView timerIcon;

    @NonNull
    public final TextView timerTitle;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final AppCompatTextView tvEcoValueIdl;

    @NonNull
    public final AppCompatTextView tvMaxSpeedValueIdl;

    /**
     * Parameter order must match the argument order of the call in bind exactly. Many neighbouring
     * parameters share a type: carHood through carView are eight ImageView parameters in a row.
     * Swapping two of them still compiles but stores each view in the other's field.
     */
    private ContentInfoIdlBinding(
            @NonNull RelativeLayout rootView,
            TextView balance,
            TextView balanceTwo,
            ImageView bgDashboard,
            LinearLayout bottomPartLayout,
            ImageView carAreaId,
            View carAreaIdlBtn,
            ImageView carHood,
            ImageView carLeftBackDoor,
            ImageView carLeftFrontDoor,
            ImageView carRightBackDoor,
            ImageView carRightFrontDoor,
            ImageView carTopView,
            ImageView carTrunk,
            ImageView carView,
            ProgressBar cmdProgress,
            ConstraintLayout constrEngineIdl,
            RelativeLayout containerNP,
            @NonNull RelativeLayout contentMain,
            @NonNull ControlsLnk controlsLnk,
            ImageView dashboardCheckEngineIdl,
            @NonNull TextView dashboardEcoIdl,
            @NonNull TextView dashboardMaxSpeedIdl,
            @NonNull ImageView defaultCarView,
            @NonNull RelativeLayout gpsFuelContainer,
            @NonNull ImageView gpsFuelIcon,
            @NonNull TextView gpsFuelTitle,
            @NonNull TextView gpsFuelValue,
            @NonNull ImageView imageView2,
            @NonNull ImageView infoDashboard,
            @NonNull ImageView ivSeatsHeating,
            @NonNull ImageView ivWindshieldHeating,
            @NonNull AppCompatTextView kmH,
            @NonNull LinearLayout layoutBottomSpeedo,
            @NonNull LinearLayout layoutTopSpeedo,
            @NonNull RelativeLayout lmsgTimeContainer,
            TextView mileage,
            @NonNull RelativeLayout mileageContainer,
            @NonNull ImageView mileageIcon,
            @NonNull TextView mileageTitle,
            TextView name,
            TextView power,
            @NonNull RelativeLayout powerContainer,
            @NonNull ImageView powerIcon,
            @NonNull TextView powerTitle,
            TextView sim1,
            @NonNull RelativeLayout sim1Container,
            @NonNull ImageView sim1Icon,
            @NonNull TextView sim1Title,
            TextView sim2,
            @NonNull RelativeLayout sim2Container,
            @NonNull ImageView sim2Icon,
            @NonNull TextView sim2Title,
            TextView speedDashboardsIdl,
            @NonNull RelativeLayout speedEngineTempContainer,
            @NonNull ImageView speedEngineTempIcon,
            @NonNull TextView speedEngineTempTitle,
            @NonNull TextView speedEngineTempValue,
            TextView temperature,
            @NonNull RelativeLayout temperatureContainer,
            @NonNull ImageView temperatureIcon,
            @NonNull TextView temperatureTitle,
            TextView timeAgo,
            @NonNull ImageView timeAgoIcon,
            @NonNull TextView timeAgoTitle,
            TextView timer,
            @NonNull RelativeLayout timerContainer,
            @NonNull ImageView timerIcon,
            @NonNull TextView timerTitle,
            @NonNull TextView tvAddress,
            @NonNull AppCompatTextView tvEcoValueIdl,
            @NonNull AppCompatTextView tvMaxSpeedValueIdl) {
        // Each parameter is stored by reference, with no copying or checking here. The views stay
        // part of the inflated hierarchy, and this object only points into it.
        this.rootView = rootView;
        this.balance = balance;
        this.balanceTwo = balanceTwo;
        this.bgDashboard = bgDashboard;
        this.bottomPartLayout = bottomPartLayout;
        this.carAreaId = carAreaId;
        this.carAreaIdlBtn = carAreaIdlBtn;
        this.carHood = carHood;
        this.carLeftBackDoor = carLeftBackDoor;
        this.carLeftFrontDoor = carLeftFrontDoor;
        this.carRightBackDoor = carRightBackDoor;
        this.carRightFrontDoor = carRightFrontDoor;
        this.carTopView = carTopView;
        this.carTrunk = carTrunk;
        this.carView = carView;
        this.cmdProgress = cmdProgress;
        this.constrEngineIdl = constrEngineIdl;
        this.containerNP = containerNP;
        this.contentMain = contentMain;
        this.controlsLnk = controlsLnk;
        this.dashboardCheckEngineIdl = dashboardCheckEngineIdl;
        this.dashboardEcoIdl = dashboardEcoIdl;
        this.dashboardMaxSpeedIdl = dashboardMaxSpeedIdl;
        this.defaultCarView = defaultCarView;
        this.gpsFuelContainer = gpsFuelContainer;
        this.gpsFuelIcon = gpsFuelIcon;
        this.gpsFuelTitle = gpsFuelTitle;
        this.gpsFuelValue = gpsFuelValue;
        this.imageView2 = imageView2;
        this.infoDashboard = infoDashboard;
        this.ivSeatsHeating = ivSeatsHeating;
        this.ivWindshieldHeating = ivWindshieldHeating;
        this.kmH = kmH;
        this.layoutBottomSpeedo = layoutBottomSpeedo;
        this.layoutTopSpeedo = layoutTopSpeedo;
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
        this.sim1 = sim1;
        this.sim1Container = sim1Container;
        this.sim1Icon = sim1Icon;
        this.sim1Title = sim1Title;
        this.sim2 = sim2;
        this.sim2Container = sim2Container;
        this.sim2Icon = sim2Icon;
        this.sim2Title = sim2Title;
        this.speedDashboardsIdl = speedDashboardsIdl;
        this.speedEngineTempContainer = speedEngineTempContainer;
        this.speedEngineTempIcon = speedEngineTempIcon;
        this.speedEngineTempTitle = speedEngineTempTitle;
        this.speedEngineTempValue = speedEngineTempValue;
        this.temperature = temperature;
        this.temperatureContainer = temperatureContainer;
        this.temperatureIcon = temperatureIcon;
        this.temperatureTitle = temperatureTitle;
        this.timeAgo = timeAgo;
        this.timeAgoIcon = timeAgoIcon;
        this.timeAgoTitle = timeAgoTitle;
        this.timer = timer;
        this.timerContainer = timerContainer;
        this.timerIcon = timerIcon;
        this.timerTitle = timerTitle;
        this.tvAddress = tvAddress;
        this.tvEcoValueIdl = tvEcoValueIdl;
        this.tvMaxSpeedValueIdl = tvMaxSpeedValueIdl;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to RelativeLayout. That holds because
     * bind casts its argument to RelativeLayout before the constructor runs.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the object that was passed to bind, so anything done to it, such as adding it to
        // a container, acts on the same hierarchy the fields point into.
        return rootView;
    }

    /**
     * With no parent, LayoutInflater has nothing to build layout params from, so the layout_
     * attributes on the layout's root are not applied. The caller supplies layout params when it
     * adds the root to a container.
     */
    @NonNull
    public static ContentInfoIdlBinding inflate(@NonNull LayoutInflater inflater) {
        // attachToParent must be false here, because with a null parent the attach branch would
        // call addView on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentInfoIdlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so that layout params are built for the root, but attachToRoot is
        // always false. With true, LayoutInflater would return the parent instead of the inflated
        // root, and bind would search and cast the parent.
        View root = inflater.inflate(R.layout.content_info_idl, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView throws
        // NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach. If a required view is missing, the root has already been
        // added to parent by the time the exception leaves this method.
        return bind(root);
    }

    /**
     * The argument must be a RelativeLayout that holds every ID listed below somewhere beneath it.
     * A view inflated elsewhere, for example through an include, works as long as each lookup
     * finds its view.
     */
    @NonNull
    public static ContentInfoIdlBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing is reported by its ID.
        int id;
        // The labeled block lets any failed lookup leave with a single break. The only normal exit
        // is the return near its end, so the statements after the block run only on failure, with
        // id still holding the constant that was not found.
        missingId: {
            // id is always set before its lookup, so at a break it holds the ID of exactly the
            // view that came back null.
            id = R.id.balance;
            // findChildViewById searches the descendants of rootView but not rootView itself. Its
            // generic return type is inferred from the local's declared type, so a view of another
            // class under this ID throws ClassCastException at the assignment and never reaches
            // the null check.
            TextView balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }

            id = R.id.balanceTwo;
            TextView balanceTwo = ViewBindings.findChildViewById(rootView, id);
            if (balanceTwo == null) {
                break missingId;
            }

            // Each field and local name is the camel-case form of its XML ID, for example
            // bg_dashboard becomes bgDashboard and constr_engineIdl becomes constrEngineIdl.
            // Renaming an ID in the layout means renaming its constant here and its field and
            // parameter.
            id = R.id.bg_dashboard;
            ImageView bgDashboard = ViewBindings.findChildViewById(rootView, id);
            if (bgDashboard == null) {
                break missingId;
            }

            // IDs come from two R classes, this app's R and ru.rallerel.gelios.autooko.R. Each
            // constant must be the one the layout's view actually resolves to. Changing which
            // package declares an ID means changing the qualifier on its lookup here.
            id = ru.rallerel.gelios.autooko.R.id.bottom_part_layout;
            LinearLayout bottomPartLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomPartLayout == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_area_id;
            ImageView carAreaId = ViewBindings.findChildViewById(rootView, id);
            if (carAreaId == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_area_idl_btn;
            View carAreaIdlBtn = ViewBindings.findChildViewById(rootView, id);
            if (carAreaIdlBtn == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_hood;
            ImageView carHood = ViewBindings.findChildViewById(rootView, id);
            if (carHood == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_left_back_door;
            ImageView carLeftBackDoor = ViewBindings.findChildViewById(rootView, id);
            if (carLeftBackDoor == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_left_front_door;
            ImageView carLeftFrontDoor = ViewBindings.findChildViewById(rootView, id);
            if (carLeftFrontDoor == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_right_back_door;
            ImageView carRightBackDoor = ViewBindings.findChildViewById(rootView, id);
            if (carRightBackDoor == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_right_front_door;
            ImageView carRightFrontDoor = ViewBindings.findChildViewById(rootView, id);
            if (carRightFrontDoor == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_top_view;
            ImageView carTopView = ViewBindings.findChildViewById(rootView, id);
            if (carTopView == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_trunk;
            ImageView carTrunk = ViewBindings.findChildViewById(rootView, id);
            if (carTrunk == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.car_view;
            ImageView carView = ViewBindings.findChildViewById(rootView, id);
            if (carView == null) {
                break missingId;
            }

            // Typed as ProgressBar, so any subclass of ProgressBar under cmdProgress also passes
            // the assignment.
            id = ru.rallerel.gelios.autooko.R.id.cmdProgress;
            ProgressBar cmdProgress = ViewBindings.findChildViewById(rootView, id);
            if (cmdProgress == null) {
                break missingId;
            }

            // Typed as the androidx ConstraintLayout, so the view under constr_engineIdl must be
            // that class or a subclass. A layout of any other kind fails the assignment with
            // ClassCastException.
            id = ru.rallerel.gelios.autooko.R.id.constr_engineIdl;
            ConstraintLayout constrEngineIdl = ViewBindings.findChildViewById(rootView, id);
            if (constrEngineIdl == null) {
                break missingId;
            }

            // containerNP is the first ID after the run of autooko constants that resolves through
            // this app's R. From here to the end, the qualifier switches between the two R classes
            // ID by ID.
            id = R.id.containerNP;
            RelativeLayout containerNP = ViewBindings.findChildViewById(rootView, id);
            if (containerNP == null) {
                break missingId;
            }

            // The root is cast rather than searched for, because findChildViewById never returns
            // the view it was called on. A root of another class throws ClassCastException here,
            // after all the lookups above have already succeeded.
            RelativeLayout contentMain = (RelativeLayout) rootView;

            // This lookup comes after the root cast, so a root of the wrong class is reported
            // before a missing controls_lnk.
            id = ru.rallerel.gelios.autooko.R.id.controls_lnk;
            ControlsLnk controlsLnk = ViewBindings.findChildViewById(rootView, id);
            if (controlsLnk == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.dashboard_check_engineIdl;
            ImageView dashboardCheckEngineIdl = ViewBindings.findChildViewById(rootView, id);
            if (dashboardCheckEngineIdl == null) {
                break missingId;
            }

            // dashboard_eco_idl and dashboard_max_speed_idl resolve through this app's R, while
            // dashboard_check_engineIdl just above resolves through the autooko R. IDs that share
            // a prefix are not necessarily declared in the same package.
            id = R.id.dashboard_eco_idl;
            TextView dashboardEcoIdl = ViewBindings.findChildViewById(rootView, id);
            if (dashboardEcoIdl == null) {
                break missingId;
            }

            id = R.id.dashboard_max_speed_idl;
            TextView dashboardMaxSpeedIdl = ViewBindings.findChildViewById(rootView, id);
            if (dashboardMaxSpeedIdl == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.default_car_view;
            ImageView defaultCarView = ViewBindings.findChildViewById(rootView, id);
            if (defaultCarView == null) {
                break missingId;
            }

            id = R.id.gps_fuel_container;
            RelativeLayout gpsFuelContainer = ViewBindings.findChildViewById(rootView, id);
            if (gpsFuelContainer == null) {
                break missingId;
            }

            // gps_fuel_container above comes from this app's R, but gps_fuel_icon, gps_fuel_title
            // and gps_fuel_value come from the autooko R, so each constant needs its own
            // qualifier.
            id = ru.rallerel.gelios.autooko.R.id.gps_fuel_icon;
            ImageView gpsFuelIcon = ViewBindings.findChildViewById(rootView, id);
            if (gpsFuelIcon == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.gps_fuel_title;
            TextView gpsFuelTitle = ViewBindings.findChildViewById(rootView, id);
            if (gpsFuelTitle == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.gps_fuel_value;
            TextView gpsFuelValue = ViewBindings.findChildViewById(rootView, id);
            if (gpsFuelValue == null) {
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

            id = ru.rallerel.gelios.autooko.R.id.iv_seats_heating;
            ImageView ivSeatsHeating = ViewBindings.findChildViewById(rootView, id);
            if (ivSeatsHeating == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.iv_windshield_heating;
            ImageView ivWindshieldHeating = ViewBindings.findChildViewById(rootView, id);
            if (ivWindshieldHeating == null) {
                break missingId;
            }

            id = R.id.km_h;
            AppCompatTextView kmH = ViewBindings.findChildViewById(rootView, id);
            if (kmH == null) {
                break missingId;
            }

            id = R.id.layout_bottom_speedo;
            LinearLayout layoutBottomSpeedo = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomSpeedo == null) {
                break missingId;
            }

            id = R.id.layout_top_speedo;
            LinearLayout layoutTopSpeedo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTopSpeedo == null) {
                break missingId;
            }

            id = R.id.lmsg_time_container;
            RelativeLayout lmsgTimeContainer = ViewBindings.findChildViewById(rootView, id);
            if (lmsgTimeContainer == null) {
                break missingId;
            }

            // mileage resolves through the autooko R, while mileage_container, mileage_icon and
            // mileage_title below resolve through this app's R. The qualifier is chosen per ID,
            // not per prefix.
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

            // name and power come from the autooko R. Among the power_ IDs, the container and
            // title come from this app's R and only the icon comes from the autooko R.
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

            // sim1, sim1_container and sim1_icon resolve through the autooko R but sim1_title
            // through this app's R. The sim2 lookups below split between the two classes the same
            // way.
            id = ru.rallerel.gelios.autooko.R.id.sim1;
            TextView sim1 = ViewBindings.findChildViewById(rootView, id);
            if (sim1 == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.sim1_container;
            RelativeLayout sim1Container = ViewBindings.findChildViewById(rootView, id);
            if (sim1Container == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.sim1_icon;
            ImageView sim1Icon = ViewBindings.findChildViewById(rootView, id);
            if (sim1Icon == null) {
                break missingId;
            }

            id = R.id.sim1_title;
            TextView sim1Title = ViewBindings.findChildViewById(rootView, id);
            if (sim1Title == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.sim2;
            TextView sim2 = ViewBindings.findChildViewById(rootView, id);
            if (sim2 == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.sim2_container;
            RelativeLayout sim2Container = ViewBindings.findChildViewById(rootView, id);
            if (sim2Container == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.sim2_icon;
            ImageView sim2Icon = ViewBindings.findChildViewById(rootView, id);
            if (sim2Icon == null) {
                break missingId;
            }

            id = R.id.sim2_title;
            TextView sim2Title = ViewBindings.findChildViewById(rootView, id);
            if (sim2Title == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.speed_dashboardsIdl;
            TextView speedDashboardsIdl = ViewBindings.findChildViewById(rootView, id);
            if (speedDashboardsIdl == null) {
                break missingId;
            }

            id = R.id.speed_engineTemp_container;
            RelativeLayout speedEngineTempContainer = ViewBindings.findChildViewById(rootView, id);
            if (speedEngineTempContainer == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.speed_engineTemp_icon;
            ImageView speedEngineTempIcon = ViewBindings.findChildViewById(rootView, id);
            if (speedEngineTempIcon == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.speed_engineTemp_title;
            TextView speedEngineTempTitle = ViewBindings.findChildViewById(rootView, id);
            if (speedEngineTempTitle == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.speed_engineTemp_value;
            TextView speedEngineTempValue = ViewBindings.findChildViewById(rootView, id);
            if (speedEngineTempValue == null) {
                break missingId;
            }

            // The temperature lookups alternate between the two classes: temperature and
            // temperature_icon come from the autooko R, temperature_container and
            // temperature_title from this app's R.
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

            // timer comes from the autooko R, while timer_container, timer_icon and timer_title
            // below all come from this app's R.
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

            id = ru.rallerel.gelios.autooko.R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            // The last two lookups require AppCompatTextView. Because they run last, a wrong class
            // here surfaces only after every other lookup has passed.
            id = ru.rallerel.gelios.autooko.R.id.tv_eco_value_idl;
            AppCompatTextView tvEcoValueIdl = ViewBindings.findChildViewById(rootView, id);
            if (tvEcoValueIdl == null) {
                break missingId;
            }

            id = ru.rallerel.gelios.autooko.R.id.tv_max_speed_value_idl;
            AppCompatTextView tvMaxSpeedValueIdl = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxSpeedValueIdl == null) {
                break missingId;
            }

            // Reached only when every local above is non-null. rootView is cast to RelativeLayout
            // again for the first parameter, and the same object also goes in as contentMain. The
            // arguments follow the constructor's parameter order one for one.
            return new ContentInfoIdlBinding((RelativeLayout) rootView, balance, balanceTwo,
                    bgDashboard, bottomPartLayout, carAreaId, carAreaIdlBtn, carHood,
                    carLeftBackDoor, carLeftFrontDoor, carRightBackDoor, carRightFrontDoor,
                    carTopView, carTrunk, carView, cmdProgress, constrEngineIdl, containerNP,
                    contentMain, controlsLnk, dashboardCheckEngineIdl, dashboardEcoIdl,
                    dashboardMaxSpeedIdl, defaultCarView, gpsFuelContainer, gpsFuelIcon,
                    gpsFuelTitle, gpsFuelValue, imageView2, infoDashboard, ivSeatsHeating,
                    ivWindshieldHeating, kmH, layoutBottomSpeedo, layoutTopSpeedo,
                    lmsgTimeContainer, mileage, mileageContainer, mileageIcon, mileageTitle, name,
                    power, powerContainer, powerIcon, powerTitle, sim1, sim1Container, sim1Icon,
                    sim1Title, sim2, sim2Container, sim2Icon, sim2Title, speedDashboardsIdl,
                    speedEngineTempContainer, speedEngineTempIcon, speedEngineTempTitle,
                    speedEngineTempValue, temperature, temperatureContainer, temperatureIcon,
                    temperatureTitle, timeAgo, timeAgoIcon, timeAgoTitle, timer, timerContainer,
                    timerIcon, timerTitle, tvAddress, tvEcoValueIdl, tvMaxSpeedValueIdl);
        }
        // Reached only through a break. getResourceName uses the root's Resources to turn the int
        // in id into the resource's full name in package:type/entry form. An ID those Resources do
        // not know makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is named. If balance and timer were both
        // absent, the break at balance ends the search and the message names balance alone. bind
        // never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
