/*
 * Binds fourteen views of the heater settings layout to typed fields: containers, level,
 * temperature and time rows, their arrows and state texts, a radio group and three level radio
 * buttons. inflate adds the layout's views to a given parent and binds against that parent. bind
 * performs the fourteen lookups in declaration order and either returns a binding with every field
 * set or throws, naming the first view it could not find. Callers then read and change the views
 * through the public fields; the binding keeps no other state.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentUnitSettingsWebastoBinding implements ViewBinding {
  /**
   * Holds the view bind was called on; when created by inflate it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  /**
   * Capitalized like its layout id, so at call sites it reads like a type name, yet it is an
   * instance field.
   */
  @NonNull
  public final LinearLayout UnitSettingWbastoContainer;

  /**
   * Bound independently of the three RadioButton fields; the binding records no relation between
   * the group and those buttons.
   */
  @NonNull
  public final RadioGroup reportFastButtonGroup;

  @NonNull
  public final ImageView unitSettingWbastoHeaterTempArrow;

  @NonNull
  public final TextView unitSettingWbastoHeaterTempState;

  @NonNull
  public final ImageView unitSettingWbastoHeaterTimeArrow;

  @NonNull
  public final TextView unitSettingWbastoHeaterTimeState;

  /**
   * The level, temperature and time rows are RelativeLayouts; their arrows and state texts are
   * bound as separate fields, not reached through the rows.
   */
  @NonNull
  public final RelativeLayout unitSettingWebastoHeaterLevel;

  @NonNull
  public final TextView unitSettingWebastoHeaterLevelTitle;

  @NonNull
  public final RelativeLayout unitSettingWebastoHeaterTemp;

  @NonNull
  public final RelativeLayout unitSettingWebastoHeaterTime;

  @NonNull
  public final LinearLayout wbastoContainer;

  @NonNull
  public final RadioButton wbastoLevelMax;

  @NonNull
  public final RadioButton wbastoLevelMid;

  @NonNull
  public final RadioButton wbastoLevelMin;

  /**
   * Only bind calls this, after all fourteen lookups succeeded, so no field can be null.
   */
  private ContentUnitSettingsWebastoBinding(@NonNull View rootView,
      @NonNull LinearLayout UnitSettingWbastoContainer, @NonNull RadioGroup reportFastButtonGroup,
      @NonNull ImageView unitSettingWbastoHeaterTempArrow,
      @NonNull TextView unitSettingWbastoHeaterTempState,
      @NonNull ImageView unitSettingWbastoHeaterTimeArrow,
      @NonNull TextView unitSettingWbastoHeaterTimeState,
      @NonNull RelativeLayout unitSettingWebastoHeaterLevel,
      @NonNull TextView unitSettingWebastoHeaterLevelTitle,
      @NonNull RelativeLayout unitSettingWebastoHeaterTemp,
      @NonNull RelativeLayout unitSettingWebastoHeaterTime, @NonNull LinearLayout wbastoContainer,
      @NonNull RadioButton wbastoLevelMax, @NonNull RadioButton wbastoLevelMid,
      @NonNull RadioButton wbastoLevelMin) {
    this.rootView = rootView;
    this.UnitSettingWbastoContainer = UnitSettingWbastoContainer;
    this.reportFastButtonGroup = reportFastButtonGroup;
    this.unitSettingWbastoHeaterTempArrow = unitSettingWbastoHeaterTempArrow;
    this.unitSettingWbastoHeaterTempState = unitSettingWbastoHeaterTempState;
    this.unitSettingWbastoHeaterTimeArrow = unitSettingWbastoHeaterTimeArrow;
    this.unitSettingWbastoHeaterTimeState = unitSettingWbastoHeaterTimeState;
    this.unitSettingWebastoHeaterLevel = unitSettingWebastoHeaterLevel;
    this.unitSettingWebastoHeaterLevelTitle = unitSettingWebastoHeaterLevelTitle;
    this.unitSettingWebastoHeaterTemp = unitSettingWebastoHeaterTemp;
    this.unitSettingWebastoHeaterTime = unitSettingWebastoHeaterTime;
    this.wbastoContainer = wbastoContainer;
    this.wbastoLevelMax = wbastoLevelMax;
    this.wbastoLevelMid = wbastoLevelMid;
    this.wbastoLevelMin = wbastoLevelMin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUnitSettingsWebastoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks parent before inflating, because a null parent would leave the views nowhere for bind
    // to find them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes the two-argument inflate attach the views to parent, and bind then
    // searches parent for them.
    inflater.inflate(R.layout.content_unit_settings_webasto, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentUnitSettingsWebastoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // id is overwritten just before each lookup, so a break leaves it holding the failing view's
    // id. A full pass returns from inside the block and never reaches the throw below.
    missingId: {
      // Lookups follow field declaration order, so with several views absent only the earliest one
      // is reported; if all are missing, UnitSettingWbastoContainer is the one named.
      id = ru.rallerel.gelios.autooko.R.id.UnitSettingWbastoContainer;
      LinearLayout UnitSettingWbastoContainer = ViewBindings.findChildViewById(rootView, id);
      if (UnitSettingWbastoContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.report_fast_button_group;
      RadioGroup reportFastButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (reportFastButtonGroup == null) {
        break missingId;
      }

      id = R.id.unitSettingWbasto_heater_temp_arrow;
      ImageView unitSettingWbastoHeaterTempArrow = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingWbastoHeaterTempArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingWbasto_heater_temp_state;
      TextView unitSettingWbastoHeaterTempState = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingWbastoHeaterTempState == null) {
        break missingId;
      }

      id = R.id.unitSettingWbasto_heater_time_arrow;
      ImageView unitSettingWbastoHeaterTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingWbastoHeaterTimeArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingWbasto_heater_time_state;
      TextView unitSettingWbastoHeaterTimeState = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingWbastoHeaterTimeState == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingWebasto_heater_level;
      RelativeLayout unitSettingWebastoHeaterLevel = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingWebastoHeaterLevel == null) {
        break missingId;
      }

      id = R.id.unitSettingWebasto_heater_level_title;
      TextView unitSettingWebastoHeaterLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingWebastoHeaterLevelTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingWebasto_heater_temp;
      RelativeLayout unitSettingWebastoHeaterTemp = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingWebastoHeaterTemp == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingWebasto_heater_time;
      RelativeLayout unitSettingWebastoHeaterTime = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingWebastoHeaterTime == null) {
        break missingId;
      }

      id = R.id.wbastoContainer;
      LinearLayout wbastoContainer = ViewBindings.findChildViewById(rootView, id);
      if (wbastoContainer == null) {
        break missingId;
      }

      // The three level buttons are checked last, and a layout missing any single one of them
      // still fails the whole bind.
      id = R.id.wbasto_level_max;
      RadioButton wbastoLevelMax = ViewBindings.findChildViewById(rootView, id);
      if (wbastoLevelMax == null) {
        break missingId;
      }

      id = R.id.wbasto_level_mid;
      RadioButton wbastoLevelMid = ViewBindings.findChildViewById(rootView, id);
      if (wbastoLevelMid == null) {
        break missingId;
      }

      id = R.id.wbasto_level_min;
      RadioButton wbastoLevelMin = ViewBindings.findChildViewById(rootView, id);
      if (wbastoLevelMin == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new ContentUnitSettingsWebastoBinding(rootView, UnitSettingWbastoContainer,
          reportFastButtonGroup, unitSettingWbastoHeaterTempArrow, unitSettingWbastoHeaterTempState,
          unitSettingWbastoHeaterTimeArrow, unitSettingWbastoHeaterTimeState,
          unitSettingWebastoHeaterLevel, unitSettingWebastoHeaterLevelTitle,
          unitSettingWebastoHeaterTemp, unitSettingWebastoHeaterTime, wbastoContainer,
          wbastoLevelMax, wbastoLevelMid, wbastoLevelMin);
    }
    // Turns the numeric id into its package:type/entry name; for example, a missing minimum-level
    // button yields a message ending in id/wbasto_level_min.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means callers never receive a partly filled binding and need no
    // null checks on its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
