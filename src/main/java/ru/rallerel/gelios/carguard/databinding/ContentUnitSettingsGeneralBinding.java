/*
 * Keeps references to fourteen views of the general unit settings layout: two editable
 * AppCompatEditText fields with their titles, several texts, a ConstraintLayout row with two
 * images, and two LinearLayout containers. inflate places the layout's views directly into a
 * required parent and binds that parent, so getRoot returns the caller's group. bind resolves the
 * views in field order. It either builds the binding or throws, naming the first id it could not
 * find.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

/**
 * Built only through bind; the private constructor just stores references, and every field is
 * final and non-null once a binding exists.
 */
public final class ContentUnitSettingsGeneralBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This field keeps the capitalised spelling of its view id, so it is accessed as
   * UnitSettingGeneralContainer.
   */
  @NonNull
  public final LinearLayout UnitSettingGeneralContainer;

  @NonNull
  public final ImageView beaconSettingFirmwareStateArrow;

  @NonNull
  public final TextView firmware;

  @NonNull
  public final TextView firmwareTitle;

  @NonNull
  public final ConstraintLayout firmwareUpdate;

  @NonNull
  public final AppCompatTextView imei;

  @NonNull
  public final TextView imeiTitle;

  @NonNull
  public final ImageView ivUpdateAvailable;

  @NonNull
  public final LinearLayout layoutChooseModel;

  /**
   * tietMiliage and tietName are the only AppCompatEditText fields, so they are the two views here
   * whose text the user can type into.
   */
  @NonNull
  public final AppCompatEditText tietMiliage;

  @NonNull
  public final TextView tietMiliageTitle;

  @NonNull
  public final AppCompatEditText tietName;

  @NonNull
  public final TextView tietNameTitle;

  @NonNull
  public final AppCompatTextView tvChosenModelName;

  private ContentUnitSettingsGeneralBinding(@NonNull View rootView,
      @NonNull LinearLayout UnitSettingGeneralContainer,
      @NonNull ImageView beaconSettingFirmwareStateArrow, @NonNull TextView firmware,
      @NonNull TextView firmwareTitle, @NonNull ConstraintLayout firmwareUpdate,
      @NonNull AppCompatTextView imei, @NonNull TextView imeiTitle,
      @NonNull ImageView ivUpdateAvailable, @NonNull LinearLayout layoutChooseModel,
      @NonNull AppCompatEditText tietMiliage, @NonNull TextView tietMiliageTitle,
      @NonNull AppCompatEditText tietName, @NonNull TextView tietNameTitle,
      @NonNull AppCompatTextView tvChosenModelName) {
    this.rootView = rootView;
    this.UnitSettingGeneralContainer = UnitSettingGeneralContainer;
    this.beaconSettingFirmwareStateArrow = beaconSettingFirmwareStateArrow;
    this.firmware = firmware;
    this.firmwareTitle = firmwareTitle;
    this.firmwareUpdate = firmwareUpdate;
    this.imei = imei;
    this.imeiTitle = imeiTitle;
    this.ivUpdateAvailable = ivUpdateAvailable;
    this.layoutChooseModel = layoutChooseModel;
    this.tietMiliage = tietMiliage;
    this.tietMiliageTitle = tietMiliageTitle;
    this.tietName = tietName;
    this.tietNameTitle = tietNameTitle;
    this.tvChosenModelName = tvChosenModelName;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent group that received the layout's views.
    return rootView;
  }

  @NonNull
  public static ContentUnitSettingsGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", since the layout's views are added directly into
    // parent and there is no other root to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches to parent; its return value is dropped because bind is
    // given parent directly.
    inflater.inflate(R.layout.content_unit_settings_general, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentUnitSettingsGeneralBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw below, and id keeps the value of the
    // lookup that failed.
    missingId: {
      id = R.id.UnitSettingGeneralContainer;
      LinearLayout UnitSettingGeneralContainer = ViewBindings.findChildViewById(rootView, id);
      if (UnitSettingGeneralContainer == null) {
        break missingId;
      }

      // This id comes from the ru.rallerel.gelios.autooko resource class while the previous one
      // came from the imported R; each must match an id in the inflated layout for its lookup to
      // succeed.
      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_firmware_state_arrow;
      ImageView beaconSettingFirmwareStateArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingFirmwareStateArrow == null) {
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

      // The declared variable type decides the cast of the lookup result, so a view with this id
      // that is not an AppCompatTextView raises ClassCastException here rather than the
      // missing-view error.
      id = ru.rallerel.gelios.autooko.R.id.imei;
      AppCompatTextView imei = ViewBindings.findChildViewById(rootView, id);
      if (imei == null) {
        break missingId;
      }

      id = R.id.imei_title;
      TextView imeiTitle = ViewBindings.findChildViewById(rootView, id);
      if (imeiTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.iv_update_available;
      ImageView ivUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateAvailable == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.layout_choose_model;
      LinearLayout layoutChooseModel = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseModel == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tiet_miliage;
      AppCompatEditText tietMiliage = ViewBindings.findChildViewById(rootView, id);
      if (tietMiliage == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tiet_miliage_title;
      TextView tietMiliageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tietMiliageTitle == null) {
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

      id = ru.rallerel.gelios.autooko.R.id.tv_chosen_model_name;
      AppCompatTextView tvChosenModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChosenModelName == null) {
        break missingId;
      }

      // Reached only if all fourteen lookups succeeded; the arguments follow the constructor's
      // parameter order.
      return new ContentUnitSettingsGeneralBinding(rootView, UnitSettingGeneralContainer,
          beaconSettingFirmwareStateArrow, firmware, firmwareTitle, firmwareUpdate, imei, imeiTitle,
          ivUpdateAvailable, layoutChooseModel, tietMiliage, tietMiliageTitle, tietName,
          tietNameTitle, tvChosenModelName);
    }
    // Converts the failing id to its full resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
