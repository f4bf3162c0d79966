/*
 * Binds the content_beacon_settings layout, whose root is an androidx GridLayout, and exposes
 * eighteen of its child views as final fields. The inflate overloads create the layout and hand
 * the root to bind. bind looks up each child in a fixed order and builds the object through the
 * private constructor only when all are found. Six of the ids come from the carguard R class and
 * twelve from the autooko R class, and each must match an id in this layout for its lookup to
 * succeed. bind can also be called on a root inflated elsewhere, as long as that root is a
 * GridLayout.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentBeaconSettingsBinding implements ViewBinding {
  /**
   * This is the androidx GridLayout, not android.widget.GridLayout, and the cast in bind expects
   * that exact class or a subclass.
   */
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final LinearLayout UnitSettingGeneralContainer;

  /**
   * Typed as AppCompatTextView, so the view with this id must be that class or a subclass; a plain
   * TextView there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView beaconImei;

  @NonNull
  public final TextView beaconImeiTitle;

  @NonNull
  public final ImageView beaconSettingFirmwareStateArrow;

  @NonNull
  public final TextView beaconSettingPositioningState;

  @NonNull
  public final ImageView beaconSettingPositioningStateArrow;

  @NonNull
  public final ConstraintLayout beaconSettingPositioningStateContainer;

  @NonNull
  public final TextView beaconSettingTimezone;

  @NonNull
  public final ImageView beaconSettingTimezoneArrow;

  @NonNull
  public final RelativeLayout beaconSettingTimezoneContainer;

  @NonNull
  public final TextView firmware;

  @NonNull
  public final TextView firmwareTitle;

  @NonNull
  public final ConstraintLayout firmwareUpdate;

  @NonNull
  public final ImageView ivUpdateAvailable;

  /**
   * AppCompatEditText is the only editable view among these fields.
   */
  @NonNull
  public final AppCompatEditText tietName;

  @NonNull
  public final TextView tietNameTitle;

  @NonNull
  public final TextView titleFrecFirst;

  @NonNull
  public final LinearLayout unitSettingPermissionContainer;

  /**
   * Receives the root and eighteen children in the order bind found them; only bind calls it, so
   * every argument is known to be non-null.
   */
  private ContentBeaconSettingsBinding(@NonNull GridLayout rootView,
      @NonNull LinearLayout UnitSettingGeneralContainer, @NonNull AppCompatTextView beaconImei,
      @NonNull TextView beaconImeiTitle, @NonNull ImageView beaconSettingFirmwareStateArrow,
      @NonNull TextView beaconSettingPositioningState,
      @NonNull ImageView beaconSettingPositioningStateArrow,
      @NonNull ConstraintLayout beaconSettingPositioningStateContainer,
      @NonNull TextView beaconSettingTimezone, @NonNull ImageView beaconSettingTimezoneArrow,
      @NonNull RelativeLayout beaconSettingTimezoneContainer, @NonNull TextView firmware,
      @NonNull TextView firmwareTitle, @NonNull ConstraintLayout firmwareUpdate,
      @NonNull ImageView ivUpdateAvailable, @NonNull AppCompatEditText tietName,
      @NonNull TextView tietNameTitle, @NonNull TextView titleFrecFirst,
      @NonNull LinearLayout unitSettingPermissionContainer) {
    this.rootView = rootView;
    this.UnitSettingGeneralContainer = UnitSettingGeneralContainer;
    this.beaconImei = beaconImei;
    this.beaconImeiTitle = beaconImeiTitle;
    this.beaconSettingFirmwareStateArrow = beaconSettingFirmwareStateArrow;
    this.beaconSettingPositioningState = beaconSettingPositioningState;
    this.beaconSettingPositioningStateArrow = beaconSettingPositioningStateArrow;
    this.beaconSettingPositioningStateContainer = beaconSettingPositioningStateContainer;
    this.beaconSettingTimezone = beaconSettingTimezone;
    this.beaconSettingTimezoneArrow = beaconSettingTimezoneArrow;
    this.beaconSettingTimezoneContainer = beaconSettingTimezoneContainer;
    this.firmware = firmware;
    this.firmwareTitle = firmwareTitle;
    this.firmwareUpdate = firmwareUpdate;
    this.ivUpdateAvailable = ivUpdateAvailable;
    this.tietName = tietName;
    this.tietNameTitle = tietNameTitle;
    this.titleFrecFirst = titleFrecFirst;
    this.unitSettingPermissionContainer = unitSettingPermissionContainer;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBeaconSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBeaconSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; the later addView needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.content_beacon_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBeaconSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the view that was not
    // found. For example, if tietName is missing, bind stops after fourteen successful lookups and
    // the message names tiet_name.
    missingId: {
      id = R.id.UnitSettingGeneralContainer;
      LinearLayout UnitSettingGeneralContainer = ViewBindings.findChildViewById(rootView, id);
      if (UnitSettingGeneralContainer == null) {
        break missingId;
      }

      // This lookup and every other one that reads ru.rallerel.gelios.autooko.R take their id from
      // the autooko R class, while the rest use the carguard R class, so the block mixes the two
      // sources from step to step.
      id = ru.rallerel.gelios.autooko.R.id.beacon_imei;
      AppCompatTextView beaconImei = ViewBindings.findChildViewById(rootView, id);
      if (beaconImei == null) {
        break missingId;
      }

      id = R.id.beacon_imei_title;
      TextView beaconImeiTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconImeiTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_firmware_state_arrow;
      ImageView beaconSettingFirmwareStateArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingFirmwareStateArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_positioning_state;
      TextView beaconSettingPositioningState = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingPositioningState == null) {
        break missingId;
      }

      id = R.id.beaconSetting_positioning_state_arrow;
      ImageView beaconSettingPositioningStateArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingPositioningStateArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_positioning_state_container;
      // The generic lookup helper returns the view typed by the declared variable, so the declared
      // type, not the id, decides the cast that can fail here.
      ConstraintLayout beaconSettingPositioningStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingPositioningStateContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_timezone;
      TextView beaconSettingTimezone = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingTimezone == null) {
        break missingId;
      }

      id = R.id.beaconSetting_timezone_arrow;
      ImageView beaconSettingTimezoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingTimezoneArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_timezone_container;
      RelativeLayout beaconSettingTimezoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingTimezoneContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.firmware;
      TextView firmware = ViewBindings.findChildViewById(rootView, id);
      if (firmware == null) {
        break missingId;
      }

      id = R.id.firmware_title;
      TextView firmwareTitle = ViewBindings.findChildViewById(rootView, id);
      if (firmwareTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.firmware_update;
      ConstraintLayout firmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdate == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.iv_update_available;
      ImageView ivUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateAvailable == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tiet_name;
      AppCompatEditText tietName = ViewBindings.findChildViewById(rootView, id);
      if (tietName == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tiet_name_title;
      TextView tietNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tietNameTitle == null) {
        break missingId;
      }

      id = R.id.title_frec_first;
      TextView titleFrecFirst = ViewBindings.findChildViewById(rootView, id);
      if (titleFrecFirst == null) {
        break missingId;
      }

      // Last lookup in the chain; a missing view here still means all seventeen earlier ones were
      // found.
      id = ru.rallerel.gelios.autooko.R.id.unitSettingPermissionContainer;
      LinearLayout unitSettingPermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingPermissionContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order.
      // Swapping two of the same type, such as two TextViews, would still compile but bind the
      // wrong views.
      return new ContentBeaconSettingsBinding((GridLayout) rootView,
          UnitSettingGeneralContainer, beaconImei, beaconImeiTitle,
          beaconSettingFirmwareStateArrow, beaconSettingPositioningState,
          beaconSettingPositioningStateArrow, beaconSettingPositioningStateContainer,
          beaconSettingTimezone, beaconSettingTimezoneArrow, beaconSettingTimezoneContainer,
          firmware, firmwareTitle, firmwareUpdate, ivUpdateAvailable, tietName, tietNameTitle,
          titleFrecFirst, unitSettingPermissionContainer);
    }
    // Resolves the failing id through rootView's resources into its package:type/entry name, so
    // the message ends with the id's entry name, such as id/firmware_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
