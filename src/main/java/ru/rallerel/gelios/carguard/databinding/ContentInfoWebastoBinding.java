/*
 * Wraps one inflated instance of the content_info_webasto layout in an object that exposes each
 * required view as a typed, final field, so callers read views without searching by id again.
 * Callers either use one of the two inflate methods, which both end in bind, or pass an already
 * inflated tree straight to bind. bind looks up every id in a fixed order, stops at the first one
 * that is absent and reports it by resource name. Only when all lookups succeed does bind call the
 * private constructor, so the object holds nothing but references into that one view tree.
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

import ru.rallerel.gelios.autooko.ui.widget.ControlsWebasto;
import ru.rallerel.gelios.carguard.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field is
 * non-null by construction: bind throws before construction if any lookup failed. The fields are
 * final, so a binding always points at the tree it was built from, and inflating again yields a
 * new binding rather than updating this one.
 */
public final class ContentInfoWebastoBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as contentMain, because
   * bind passes the cast root into both constructor parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balanceTwoWebasto;

  @NonNull
  public final TextView balanceWebasto;

  @NonNull
  public final LinearLayout bottomPartLayout;

  /**
   * Declared as plain View, so bind accepts whatever view class carries this id in the layout.
   * Callers must cast it themselves to use anything beyond View methods.
   */
  @NonNull
  public final View carAreaIdlBtn;

  @NonNull
  public final ImageView carAreaW;

  @NonNull
  public final ImageView carView;

  @NonNull
  public final ProgressBar cmdProgress;

  @NonNull
  public final ConstraintLayout constrEngineWb;

  @NonNull
  public final RelativeLayout containerNP;

  /**
   * Not found by an id lookup: bind fills it with the root itself, so this field and getRoot()
   * return the same RelativeLayout instance.
   */
  @NonNull
  public final RelativeLayout contentMain;

  /**
   * Declared with the custom widget class, so the view carrying this id must be that class or a
   * subclass. Otherwise the cast on assignment in bind fails with ClassCastException instead of
   * the missing-view error.
   */
  @NonNull
  public final ControlsWebasto controlsAo;

  @NonNull
  public final TextView dashboardEcoWebasto;

  @NonNull
  public final TextView dashboardMaxSpeedWebasto;

  @NonNull
  public final ImageView defaultCarView;

  @NonNull
  public final ImageView engineIcon;

  @NonNull
  public final TextView engineStatus;

  @NonNull
  public final TextView engineTitle;

  @NonNull
  public final TextView gpsA;

  @NonNull
  public final RelativeLayout gpsContainer;

  @NonNull
  public final ImageView gpsIcon;

  @NonNull
  public final TextView gpsTitle;

  @NonNull
  public final RelativeLayout ignitionContainer;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView infoDashboard;

  @NonNull
  public final TextView kmH;

  @NonNull
  public final RelativeLayout lmsgTimeContainer;

  @NonNull
  public final TextView mileage;

  @NonNull
  public final RelativeLayout mileageContainer;

  @NonNull
  public final ImageView mileageIcon;

  @NonNull
  public final TextView mileageTitle;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView power;

  @NonNull
  public final RelativeLayout powerContainer;

  @NonNull
  public final ImageView powerIcon;

  @NonNull
  public final TextView powerTitle;

  @NonNull
  public final RelativeLayout relativeNameBalance;

  @NonNull
  public final TextView simFirst;

  @NonNull
  public final RelativeLayout simFirstContainer;

  @NonNull
  public final ImageView simFirstIcon;

  @NonNull
  public final TextView simFirstTitle;

  @NonNull
  public final TextView simSecond;

  @NonNull
  public final RelativeLayout simSecondContainer;

  @NonNull
  public final ImageView simSecondIcon;

  @NonNull
  public final TextView simSecondTitle;

  @NonNull
  public final TextView speed;

  @NonNull
  public final RelativeLayout speedContainer;

  @NonNull
  public final TextView speedDashboardsWb;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final TextView speedTitle;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final RelativeLayout temperatureContainer;

  @NonNull
  public final ImageView temperatureIcon;

  @NonNull
  public final TextView temperatureTitle;

  @NonNull
  public final TextView timeAgo;

  @NonNull
  public final ImageView timeAgoIcon;

  @NonNull
  public final TextView timeAgoTitle;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvEcoValueWebasto;

  @NonNull
  public final TextView tvMaxSpeedValueWebasto;

  /**
   * Only stores references and checks nothing, relying on bind to have verified each one. Many
   * parameters share a type, so a view added later must take the same position in the field list,
   * in this parameter list and in bind's final call; otherwise two TextViews or ImageViews can
   * swap silently without any compile error.
   */
  private ContentInfoWebastoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView balanceTwoWebasto, @NonNull TextView balanceWebasto,
      @NonNull LinearLayout bottomPartLayout, @NonNull View carAreaIdlBtn,
      @NonNull ImageView carAreaW, @NonNull ImageView carView, @NonNull ProgressBar cmdProgress,
      @NonNull ConstraintLayout constrEngineWb, @NonNull RelativeLayout containerNP,
      @NonNull RelativeLayout contentMain, @NonNull ControlsWebasto controlsAo,
      @NonNull TextView dashboardEcoWebasto, @NonNull TextView dashboardMaxSpeedWebasto,
      @NonNull ImageView defaultCarView, @NonNull ImageView engineIcon,
      @NonNull TextView engineStatus, @NonNull TextView engineTitle, @NonNull TextView gpsA,
      @NonNull RelativeLayout gpsContainer, @NonNull ImageView gpsIcon,
      @NonNull TextView gpsTitle, @NonNull RelativeLayout ignitionContainer,
      @NonNull ImageView imageView2, @NonNull ImageView infoDashboard, @NonNull TextView kmH,
      @NonNull RelativeLayout lmsgTimeContainer, @NonNull TextView mileage,
      @NonNull RelativeLayout mileageContainer, @NonNull ImageView mileageIcon,
      @NonNull TextView mileageTitle, @NonNull TextView name, @NonNull TextView power,
      @NonNull RelativeLayout powerContainer, @NonNull ImageView powerIcon,
      @NonNull TextView powerTitle, @NonNull RelativeLayout relativeNameBalance,
      @NonNull TextView simFirst, @NonNull RelativeLayout simFirstContainer,
      @NonNull ImageView simFirstIcon, @NonNull TextView simFirstTitle, @NonNull TextView simSecond,
      @NonNull RelativeLayout simSecondContainer, @NonNull ImageView simSecondIcon,
      @NonNull TextView simSecondTitle, @NonNull TextView speed,
      @NonNull RelativeLayout speedContainer, @NonNull TextView speedDashboardsWb,
      @NonNull ImageView speedIcon, @NonNull TextView speedTitle, @NonNull TextView temperature,
      @NonNull RelativeLayout temperatureContainer, @NonNull ImageView temperatureIcon,
      @NonNull TextView temperatureTitle, @NonNull TextView timeAgo,
      @NonNull ImageView timeAgoIcon, @NonNull TextView timeAgoTitle, @NonNull TextView tvAddress,
      @NonNull TextView tvEcoValueWebasto, @NonNull TextView tvMaxSpeedValueWebasto) {
    // No view is copied, so each field refers to a live view of the tree, and changes made through
    // a field act on the tree itself.
    this.rootView = rootView;
    this.balanceTwoWebasto = balanceTwoWebasto;
    this.balanceWebasto = balanceWebasto;
    this.bottomPartLayout = bottomPartLayout;
    this.carAreaIdlBtn = carAreaIdlBtn;
    this.carAreaW = carAreaW;
    this.carView = carView;
    this.cmdProgress = cmdProgress;
    this.constrEngineWb = constrEngineWb;
    this.containerNP = containerNP;
    this.contentMain = contentMain;
    this.controlsAo = controlsAo;
    this.dashboardEcoWebasto = dashboardEcoWebasto;
    this.dashboardMaxSpeedWebasto = dashboardMaxSpeedWebasto;
    this.defaultCarView = defaultCarView;
    this.engineIcon = engineIcon;
    this.engineStatus = engineStatus;
    this.engineTitle = engineTitle;
    this.gpsA = gpsA;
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
    this.relativeNameBalance = relativeNameBalance;
    this.simFirst = simFirst;
    this.simFirstContainer = simFirstContainer;
    this.simFirstIcon = simFirstIcon;
    this.simFirstTitle = simFirstTitle;
    this.simSecond = simSecond;
    this.simSecondContainer = simSecondContainer;
    this.simSecondIcon = simSecondIcon;
    this.simSecondTitle = simSecondTitle;
    this.speed = speed;
    this.speedContainer = speedContainer;
    this.speedDashboardsWb = speedDashboardsWb;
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
    this.tvEcoValueWebasto = tvEcoValueWebasto;
    this.tvMaxSpeedValueWebasto = tvMaxSpeedValueWebasto;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, which bind guarantees
   * by casting the root before construction.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and its layout_ attributes are not
   * turned into LayoutParams. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ContentInfoWebastoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static ContentInfoWebastoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout's own root, and bind needs the layout root. Passing
    // parent still lets the inflater build LayoutParams of the parent's type for the root.
    View root = inflater.inflate(R.layout.content_info_webasto, parent, false);
    // Adding the root by hand after inflation has the same effect as attaching during inflation,
    // while root keeps pointing at the inflated layout rather than at parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view surfaces here as the NullPointerException from bind. By then the
    // root has already been added to parent when attachToParent was true, so a failed bind can
    // leave a partly used layout attached.
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, including one inflated elsewhere. Lookups search
   * only the root's descendants and never the root itself, which is why contentMain is taken
   * directly from rootView below.
   */
  @NonNull
  public static ContentInfoWebastoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // The labeled block lets one throw serve every view. Each failed lookup breaks out with id
    // still holding the id just tried, and the code after the block turns that id into a message.
    // A successful run never falls out of the block normally, because it ends in a return.
    missingId: {
      // Lookups run in this fixed order, and the first missing one is the only one reported. For
      // example, if both gps_icon and speed_icon were absent, the message would name gps_icon,
      // since it is tried earlier.
      id = R.id.balanceTwoWebasto;
      // The generic result type is inferred from the variable, so a view with this id but of
      // another class throws ClassCastException on this assignment rather than producing null.
      TextView balanceTwoWebasto = ViewBindings.findChildViewById(rootView, id);
      // null also results when rootView is not a ViewGroup, because findChildViewById then has no
      // children to search. Such a root fails here with the missing-view error for
      // balanceTwoWebasto, before the RelativeLayout cast is ever reached.
      if (balanceTwoWebasto == null) {
        break missingId;
      }

      id = R.id.balanceWebasto;
      TextView balanceWebasto = ViewBindings.findChildViewById(rootView, id);
      if (balanceWebasto == null) {
        break missingId;
      }

      // Some ids come from the ru.rallerel.gelios.autooko R class and the rest from this module's R.
      // Each lookup still searches the same inflated tree, so the view only has to carry that id
      // somewhere in this layout.
      id = ru.rallerel.gelios.autooko.R.id.bottom_part_layout;
      LinearLayout bottomPartLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomPartLayout == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.car_area_idl_btn;
      View carAreaIdlBtn = ViewBindings.findChildViewById(rootView, id);
      if (carAreaIdlBtn == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.car_area_w;
      ImageView carAreaW = ViewBindings.findChildViewById(rootView, id);
      if (carAreaW == null) {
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

      id = ru.rallerel.gelios.autooko.R.id.constr_engineWb;
      ConstraintLayout constrEngineWb = ViewBindings.findChildViewById(rootView, id);
      if (constrEngineWb == null) {
        break missingId;
      }

      id = R.id.containerNP;
      RelativeLayout containerNP = ViewBindings.findChildViewById(rootView, id);
      if (containerNP == null) {
        break missingId;
      }

      // A root that is a ViewGroup but not a RelativeLayout gets past the earlier lookups and
      // fails here with ClassCastException. The root is taken directly because findChildViewById
      // skips the view it starts from and so could never return the root.
      RelativeLayout contentMain = (RelativeLayout) rootView;

      id = ru.rallerel.gelios.autooko.R.id.controls_ao;
      ControlsWebasto controlsAo = ViewBindings.findChildViewById(rootView, id);
      if (controlsAo == null) {
        break missingId;
      }

      id = R.id.dashboard_eco_webasto;
      TextView dashboardEcoWebasto = ViewBindings.findChildViewById(rootView, id);
      if (dashboardEcoWebasto == null) {
        break missingId;
      }

      id = R.id.dashboard_max_speed_webasto;
      TextView dashboardMaxSpeedWebasto = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMaxSpeedWebasto == null) {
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

      id = ru.rallerel.gelios.autooko.R.id.gpsA;
      TextView gpsA = ViewBindings.findChildViewById(rootView, id);
      if (gpsA == null) {
        break missingId;
      }

      // If two views in the tree share an id, findChildViewById walks the root's children in index
      // order and returns the first match inside them. Only that view is bound, and any later
      // duplicate is silently ignored.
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

      // Container views such as this one are required exactly like the text and icon views inside
      // them. A layout variant that drops a container fails bind even if all of its children are
      // moved elsewhere.
      id = R.id.relative_nameBalance;
      RelativeLayout relativeNameBalance = ViewBindings.findChildViewById(rootView, id);
      if (relativeNameBalance == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.sim_first;
      TextView simFirst = ViewBindings.findChildViewById(rootView, id);
      if (simFirst == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.sim_first_container;
      RelativeLayout simFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (simFirstContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.sim_first_icon;
      ImageView simFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (simFirstIcon == null) {
        break missingId;
      }

      id = R.id.sim_first_title;
      TextView simFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (simFirstTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.sim_second;
      TextView simSecond = ViewBindings.findChildViewById(rootView, id);
      if (simSecond == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.sim_second_container;
      RelativeLayout simSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (simSecondContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.sim_second_icon;
      ImageView simSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (simSecondIcon == null) {
        break missingId;
      }

      id = R.id.sim_second_title;
      TextView simSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (simSecondTitle == null) {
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

      // Each of these constants is just an int, whichever R class it comes from. The inflated tree
      // must hold a view carrying exactly that value for the lookup to succeed.
      id = ru.rallerel.gelios.autooko.R.id.speed_dashboardsWb;
      TextView speedDashboardsWb = ViewBindings.findChildViewById(rootView, id);
      if (speedDashboardsWb == null) {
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

      id = ru.rallerel.gelios.autooko.R.id.tv_eco_value_webasto;
      TextView tvEcoValueWebasto = ViewBindings.findChildViewById(rootView, id);
      if (tvEcoValueWebasto == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tv_max_speed_value_webasto;
      TextView tvMaxSpeedValueWebasto = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeedValueWebasto == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. rootView is passed twice, once as the root
      // and once through contentMain, so both fields hold the same instance.
      return new ContentInfoWebastoBinding((RelativeLayout) rootView, balanceTwoWebasto,
          balanceWebasto, bottomPartLayout, carAreaIdlBtn, carAreaW, carView, cmdProgress,
          constrEngineWb, containerNP, contentMain, controlsAo, dashboardEcoWebasto,
          dashboardMaxSpeedWebasto, defaultCarView, engineIcon, engineStatus, engineTitle, gpsA,
          gpsContainer, gpsIcon, gpsTitle, ignitionContainer, imageView2, infoDashboard, kmH,
          lmsgTimeContainer, mileage, mileageContainer, mileageIcon, mileageTitle, name, power,
          powerContainer, powerIcon, powerTitle, relativeNameBalance, simFirst, simFirstContainer,
          simFirstIcon, simFirstTitle, simSecond, simSecondContainer, simSecondIcon,
          simSecondTitle, speed, speedContainer, speedDashboardsWb, speedIcon, speedTitle,
          temperature, temperatureContainer, temperatureIcon, temperatureTitle, timeAgo, timeAgoIcon,
          timeAgoTitle, tvAddress, tvEcoValueWebasto, tvMaxSpeedValueWebasto);
    }
    // Reached only through a break, so id is the value set just before the failed lookup.
    // getResourceName turns it into the package:type/entry form, such as a name ending in
    // id/gps_icon, and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as a checked exception, so callers
    // need no throws clause. Each bind call reports at most one absent view, the first in lookup
    // order, even when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
