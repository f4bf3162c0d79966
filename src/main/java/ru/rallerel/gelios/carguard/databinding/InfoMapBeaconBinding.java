/*
 * Wraps a layout with a LinearLayout root and gives typed, final references to its child views, so
 * callers do not look them up by ID themselves. Callers either inflate the layout through one of
 * the inflate overloads or hand an already inflated view to bind. Both paths end in bind, which
 * finds every required child under the root and only then calls the private constructor. A missing
 * child stops bind at the first failed lookup and raises a NullPointerException that names that
 * view's resource. Once built, the binding does not change, since every field is final and set
 * once in the constructor.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

/**
 * Instances exist only through bind, because the constructor is private. Each instance holds
 * references taken from one inflated view tree and never queries it again, so a view swapped into
 * the tree later is not reflected in these fields.
 */
public final class InfoMapBeaconBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same object here and into infoDetailBeaconContainer, so
   * the two fields always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is filled by one ID lookup in bind. Because findChildViewById is
   * generic, assigning its result to a TextView, ImageView or RelativeLayout local inserts a cast,
   * so a layout view of another class at that ID fails in bind with ClassCastException.
   */
  @NonNull
  public final TextView beaconBattery;

  @NonNull
  public final RelativeLayout beaconBatteryContainer;

  @NonNull
  public final RelativeLayout beaconBatteryContainerPercent;

  @NonNull
  public final ImageView beaconBatteryIcon;

  @NonNull
  public final ImageView beaconBatteryIconPercent;

  @NonNull
  public final TextView beaconBatteryPercent;

  @NonNull
  public final TextView beaconBatteryTitle;

  @NonNull
  public final TextView beaconBatteryTitlePercent;

  @NonNull
  public final RelativeLayout beaconLmsgSats;

  @NonNull
  public final TextView beaconMsgRemain;

  @NonNull
  public final RelativeLayout beaconMsgRemainContainer;

  @NonNull
  public final ImageView beaconMsgRemainIcon;

  @NonNull
  public final TextView beaconMsgRemainTitle;

  @NonNull
  public final TextView beaconOnlineMode;

  @NonNull
  public final RelativeLayout beaconOnlineModeContainer;

  @NonNull
  public final ImageView beaconOnlineModeIcon;

  @NonNull
  public final TextView beaconOnlineModeTitle;

  @NonNull
  public final ImageView beaconSatelitesIcon;

  @NonNull
  public final TextView beaconSatelitesTitle;

  @NonNull
  public final TextView beaconSatelitesVal;

  @NonNull
  public final ImageView beaconSatelliteIcon;

  @NonNull
  public final RelativeLayout beaconSatelliteSats;

  @NonNull
  public final TextView beaconSatelliteTitle;

  @NonNull
  public final TextView beaconSatelliteVal;

  @NonNull
  public final TextView beaconSpeed;

  @NonNull
  public final RelativeLayout beaconSpeedContainer;

  @NonNull
  public final ImageView beaconSpeedIcon;

  @NonNull
  public final TextView beaconSpeedTitle;

  @NonNull
  public final TextView beaconTemperature;

  @NonNull
  public final RelativeLayout beaconTemperatureContainer;

  @NonNull
  public final ImageView beaconTemperatureIcon;

  @NonNull
  public final TextView beaconTemperatureTitle;

  @NonNull
  public final RelativeLayout eventsContainer;

  @NonNull
  public final ImageView eventsIcon;

  @NonNull
  public final TextView eventsTitle;

  @NonNull
  public final TextView eventsValue;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so it is the same
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout infoDetailBeaconContainer;

  /**
   * Does no checks of its own and relies on bind having rejected null lookups before calling it.
   * Arguments arrive in field declaration order, and bind's call must keep that order when the
   * layout gains or loses views.
   */
  private InfoMapBeaconBinding(@NonNull LinearLayout rootView, @NonNull TextView beaconBattery,
      @NonNull RelativeLayout beaconBatteryContainer,
      @NonNull RelativeLayout beaconBatteryContainerPercent,
      @NonNull ImageView beaconBatteryIcon, @NonNull ImageView beaconBatteryIconPercent,
      @NonNull TextView beaconBatteryPercent, @NonNull TextView beaconBatteryTitle,
      @NonNull TextView beaconBatteryTitlePercent, @NonNull RelativeLayout beaconLmsgSats,
      @NonNull TextView beaconMsgRemain, @NonNull RelativeLayout beaconMsgRemainContainer,
      @NonNull ImageView beaconMsgRemainIcon, @NonNull TextView beaconMsgRemainTitle,
      @NonNull TextView beaconOnlineMode, @NonNull RelativeLayout beaconOnlineModeContainer,
      @NonNull ImageView beaconOnlineModeIcon, @NonNull TextView beaconOnlineModeTitle,
      @NonNull ImageView beaconSatelitesIcon, @NonNull TextView beaconSatelitesTitle,
      @NonNull TextView beaconSatelitesVal, @NonNull ImageView beaconSatelliteIcon,
      @NonNull RelativeLayout beaconSatelliteSats, @NonNull TextView beaconSatelliteTitle,
      @NonNull TextView beaconSatelliteVal, @NonNull TextView beaconSpeed,
      @NonNull RelativeLayout beaconSpeedContainer, @NonNull ImageView beaconSpeedIcon,
      @NonNull TextView beaconSpeedTitle, @NonNull TextView beaconTemperature,
      @NonNull RelativeLayout beaconTemperatureContainer, @NonNull ImageView beaconTemperatureIcon,
      @NonNull TextView beaconTemperatureTitle, @NonNull RelativeLayout eventsContainer,
      @NonNull ImageView eventsIcon, @NonNull TextView eventsTitle, @NonNull TextView eventsValue,
      @NonNull LinearLayout infoDetailBeaconContainer) {
    this.rootView = rootView;
    this.beaconBattery = beaconBattery;
    this.beaconBatteryContainer = beaconBatteryContainer;
    this.beaconBatteryContainerPercent = beaconBatteryContainerPercent;
    this.beaconBatteryIcon = beaconBatteryIcon;
    this.beaconBatteryIconPercent = beaconBatteryIconPercent;
    this.beaconBatteryPercent = beaconBatteryPercent;
    this.beaconBatteryTitle = beaconBatteryTitle;
    this.beaconBatteryTitlePercent = beaconBatteryTitlePercent;
    this.beaconLmsgSats = beaconLmsgSats;
    this.beaconMsgRemain = beaconMsgRemain;
    this.beaconMsgRemainContainer = beaconMsgRemainContainer;
    this.beaconMsgRemainIcon = beaconMsgRemainIcon;
    this.beaconMsgRemainTitle = beaconMsgRemainTitle;
    this.beaconOnlineMode = beaconOnlineMode;
    this.beaconOnlineModeContainer = beaconOnlineModeContainer;
    this.beaconOnlineModeIcon = beaconOnlineModeIcon;
    this.beaconOnlineModeTitle = beaconOnlineModeTitle;
    this.beaconSatelitesIcon = beaconSatelitesIcon;
    this.beaconSatelitesTitle = beaconSatelitesTitle;
    this.beaconSatelitesVal = beaconSatelitesVal;
    this.beaconSatelliteIcon = beaconSatelliteIcon;
    this.beaconSatelliteSats = beaconSatelliteSats;
    this.beaconSatelliteTitle = beaconSatelliteTitle;
    this.beaconSatelliteVal = beaconSatelliteVal;
    this.beaconSpeed = beaconSpeed;
    this.beaconSpeedContainer = beaconSpeedContainer;
    this.beaconSpeedIcon = beaconSpeedIcon;
    this.beaconSpeedTitle = beaconSpeedTitle;
    this.beaconTemperature = beaconTemperature;
    this.beaconTemperatureContainer = beaconTemperatureContainer;
    this.beaconTemperatureIcon = beaconTemperatureIcon;
    this.beaconTemperatureTitle = beaconTemperatureTitle;
    this.eventsContainer = eventsContainer;
    this.eventsIcon = eventsIcon;
    this.eventsTitle = eventsTitle;
    this.eventsValue = eventsValue;
    this.infoDetailBeaconContainer = infoDetailBeaconContainer;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout type, so callers can use LinearLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater has no container to
   * build layout parameters from, so the root's layout_ attributes in the XML do not produce
   * LayoutParams for it.
   */
  @NonNull
  public static InfoMapBeaconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly; a null parent is allowed only with false.
   */
  @NonNull
  public static InfoMapBeaconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the call returns the layout's
    // own root rather than parent. parent is still used to derive layout parameters for that root,
    // and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.info_map_beacon, parent, false);
    if (attachToParent) {
      // Appends the root as the parent's last child, using the layout parameters the inflater
      // derived from parent.
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as an externally supplied view, so a
    // layout missing a required ID fails here.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in a fixed order, storing the ID being tried in id
   * before each lookup. The first null result breaks out of the labeled block with id still naming
   * that view; if every lookup succeeds, the block returns and the code after it never runs. For
   * example, if beacon_battery_icon is absent, the lookups stop there, later views are not
   * searched, and the exception names that ID.
   */
  @NonNull
  public static InfoMapBeaconBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable after a break, where
    // it identifies the missing view.
    int id;
    missingId: {
      id = R.id.beacon_battery;
      TextView beaconBattery = ViewBindings.findChildViewById(rootView, id);
      if (beaconBattery == null) {
        break missingId;
      }

      id = R.id.beacon_battery_container;
      RelativeLayout beaconBatteryContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconBatteryContainer == null) {
        break missingId;
      }

      id = R.id.beacon_battery_container_percent;
      RelativeLayout beaconBatteryContainerPercent = ViewBindings.findChildViewById(rootView, id);
      if (beaconBatteryContainerPercent == null) {
        break missingId;
      }

      id = R.id.beacon_battery_icon;
      ImageView beaconBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (beaconBatteryIcon == null) {
        break missingId;
      }

      id = R.id.beacon_battery_icon_percent;
      ImageView beaconBatteryIconPercent = ViewBindings.findChildViewById(rootView, id);
      if (beaconBatteryIconPercent == null) {
        break missingId;
      }

      id = R.id.beacon_battery_percent;
      TextView beaconBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (beaconBatteryPercent == null) {
        break missingId;
      }

      id = R.id.beacon_battery_title;
      TextView beaconBatteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconBatteryTitle == null) {
        break missingId;
      }

      id = R.id.beacon_battery_title_percent;
      TextView beaconBatteryTitlePercent = ViewBindings.findChildViewById(rootView, id);
      if (beaconBatteryTitlePercent == null) {
        break missingId;
      }

      id = R.id.beacon_lmsg_sats;
      RelativeLayout beaconLmsgSats = ViewBindings.findChildViewById(rootView, id);
      if (beaconLmsgSats == null) {
        break missingId;
      }

      id = R.id.beacon_msg_remain;
      TextView beaconMsgRemain = ViewBindings.findChildViewById(rootView, id);
      if (beaconMsgRemain == null) {
        break missingId;
      }

      id = R.id.beacon_msg_remain_container;
      RelativeLayout beaconMsgRemainContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconMsgRemainContainer == null) {
        break missingId;
      }

      id = R.id.beacon_msg_remain_icon;
      ImageView beaconMsgRemainIcon = ViewBindings.findChildViewById(rootView, id);
      if (beaconMsgRemainIcon == null) {
        break missingId;
      }

      id = R.id.beacon_msg_remain_title;
      TextView beaconMsgRemainTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconMsgRemainTitle == null) {
        break missingId;
      }

      id = R.id.beacon_online_mode;
      TextView beaconOnlineMode = ViewBindings.findChildViewById(rootView, id);
      if (beaconOnlineMode == null) {
        break missingId;
      }

      id = R.id.beacon_online_mode_container;
      RelativeLayout beaconOnlineModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconOnlineModeContainer == null) {
        break missingId;
      }

      id = R.id.beacon_online_mode_icon;
      ImageView beaconOnlineModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (beaconOnlineModeIcon == null) {
        break missingId;
      }

      id = R.id.beacon_online_mode_title;
      TextView beaconOnlineModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconOnlineModeTitle == null) {
        break missingId;
      }

      id = R.id.beacon_satelites_icon;
      ImageView beaconSatelitesIcon = ViewBindings.findChildViewById(rootView, id);
      if (beaconSatelitesIcon == null) {
        break missingId;
      }

      id = R.id.beacon_satelites_title;
      TextView beaconSatelitesTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconSatelitesTitle == null) {
        break missingId;
      }

      id = R.id.beacon_satelites_val;
      TextView beaconSatelitesVal = ViewBindings.findChildViewById(rootView, id);
      if (beaconSatelitesVal == null) {
        break missingId;
      }

      id = R.id.beacon_satellite_icon;
      ImageView beaconSatelliteIcon = ViewBindings.findChildViewById(rootView, id);
      if (beaconSatelliteIcon == null) {
        break missingId;
      }

      id = R.id.beacon_satellite_sats;
      RelativeLayout beaconSatelliteSats = ViewBindings.findChildViewById(rootView, id);
      if (beaconSatelliteSats == null) {
        break missingId;
      }

      id = R.id.beacon_satellite_title;
      TextView beaconSatelliteTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconSatelliteTitle == null) {
        break missingId;
      }

      id = R.id.beacon_satellite_val;
      TextView beaconSatelliteVal = ViewBindings.findChildViewById(rootView, id);
      if (beaconSatelliteVal == null) {
        break missingId;
      }

      id = R.id.beacon_speed;
      TextView beaconSpeed = ViewBindings.findChildViewById(rootView, id);
      if (beaconSpeed == null) {
        break missingId;
      }

      id = R.id.beacon_speed_container;
      RelativeLayout beaconSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconSpeedContainer == null) {
        break missingId;
      }

      id = R.id.beacon_speed_icon;
      ImageView beaconSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (beaconSpeedIcon == null) {
        break missingId;
      }

      id = R.id.beacon_speed_title;
      TextView beaconSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconSpeedTitle == null) {
        break missingId;
      }

      id = R.id.beacon_temperature;
      TextView beaconTemperature = ViewBindings.findChildViewById(rootView, id);
      if (beaconTemperature == null) {
        break missingId;
      }

      id = R.id.beacon_temperature_container;
      RelativeLayout beaconTemperatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconTemperatureContainer == null) {
        break missingId;
      }

      id = R.id.beacon_temperature_icon;
      ImageView beaconTemperatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (beaconTemperatureIcon == null) {
        break missingId;
      }

      id = R.id.beacon_temperature_title;
      TextView beaconTemperatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconTemperatureTitle == null) {
        break missingId;
      }

      id = R.id.events_container;
      RelativeLayout eventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventsContainer == null) {
        break missingId;
      }

      // This ID and events_value come from ru.rallerel.gelios.autooko.R rather than this package's R.
      // The lookup succeeds only if the inflated layout carries a view with that exact ID value.
      id = ru.rallerel.gelios.autooko.R.id.events_icon;
      ImageView eventsIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventsIcon == null) {
        break missingId;
      }

      id = R.id.events_title;
      TextView eventsTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventsTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.events_value;
      TextView eventsValue = ViewBindings.findChildViewById(rootView, id);
      if (eventsValue == null) {
        break missingId;
      }

      // The root itself fills this field and the root argument below. A root that is a ViewGroup
      // but not a LinearLayout passes every lookup and then fails here with ClassCastException.
      LinearLayout infoDetailBeaconContainer = (LinearLayout) rootView;

      // Reached only when every lookup returned non-null, which is what makes the constructor's
      // @NonNull parameters hold.
      return new InfoMapBeaconBinding((LinearLayout) rootView, beaconBattery, beaconBatteryContainer,
          beaconBatteryContainerPercent, beaconBatteryIcon, beaconBatteryIconPercent,
          beaconBatteryPercent, beaconBatteryTitle, beaconBatteryTitlePercent, beaconLmsgSats,
          beaconMsgRemain, beaconMsgRemainContainer, beaconMsgRemainIcon, beaconMsgRemainTitle,
          beaconOnlineMode, beaconOnlineModeContainer, beaconOnlineModeIcon, beaconOnlineModeTitle,
          beaconSatelitesIcon, beaconSatelitesTitle, beaconSatelitesVal, beaconSatelliteIcon,
          beaconSatelliteSats, beaconSatelliteTitle, beaconSatelliteVal, beaconSpeed,
          beaconSpeedContainer, beaconSpeedIcon, beaconSpeedTitle, beaconTemperature,
          beaconTemperatureContainer, beaconTemperatureIcon, beaconTemperatureTitle,
          eventsContainer, eventsIcon, eventsTitle, eventsValue, infoDetailBeaconContainer);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the ID is not a resource known to these Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is signalled with NullPointerException, so callers that want to
    // recover must catch it around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
