/*
 * Binds the views of the beacon interval settings layout to typed public fields so callers can use
 * them without repeated lookups. The static inflate method adds the layout to a parent and then
 * calls bind on that parent. bind looks up each required child by ID in a fixed order and fails on
 * the first one that is absent. Once built, the object only holds these references and returns the
 * root view through getRoot.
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

/**
 * Holds no logic beyond the lookup in bind; every field is final and set once in the private
 * constructor, so a single instance always points at one view tree.
 */
public final class ContentBeaconSettingsIntervalBinding implements ViewBinding {
  /**
   * The view that was searched in bind; when the binding comes from inflate this is the parent
   * passed in, not a view created by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout UnitSettingIntervalContainer;

  @NonNull
  public final RadioButton beaconRangeDays;

  @NonNull
  public final RadioButton beaconRangeHours;

  @NonNull
  public final RadioButton beaconRangeMinutes;

  @NonNull
  public final RelativeLayout beaconSettingIntervalDay;

  @NonNull
  public final ImageView beaconSettingIntervalDayArrow;

  @NonNull
  public final TextView beaconSettingIntervalDayState;

  @NonNull
  public final RelativeLayout beaconSettingIntervalHours;

  @NonNull
  public final ImageView beaconSettingIntervalHoursArrow;

  @NonNull
  public final TextView beaconSettingIntervalHoursState;

  @NonNull
  public final RelativeLayout beaconSettingIntervalRangeLevel;

  @NonNull
  public final TextView beaconSettingIntervalRangeTitle;

  @NonNull
  public final RelativeLayout beaconSettingIntervalTime;

  @NonNull
  public final ImageView beaconSettingIntervalTimeArrow;

  @NonNull
  public final TextView beaconSettingIntervalTimeState;

  @NonNull
  public final LinearLayout intervalContainer;

  @NonNull
  public final LinearLayout intervalDayContainer;

  /**
   * Radio group holding the three range buttons for days, hours and minutes; the field name keeps
   * the spelling of its resource ID, interval_renge_group.
   */
  @NonNull
  public final RadioGroup intervalRengeGroup;

  /**
   * Private so that instances only come from bind, which has already checked that each argument is
   * non-null.
   */
  private ContentBeaconSettingsIntervalBinding(@NonNull View rootView,
      @NonNull LinearLayout UnitSettingIntervalContainer, @NonNull RadioButton beaconRangeDays,
      @NonNull RadioButton beaconRangeHours, @NonNull RadioButton beaconRangeMinutes,
      @NonNull RelativeLayout beaconSettingIntervalDay,
      @NonNull ImageView beaconSettingIntervalDayArrow,
      @NonNull TextView beaconSettingIntervalDayState,
      @NonNull RelativeLayout beaconSettingIntervalHours,
      @NonNull ImageView beaconSettingIntervalHoursArrow,
      @NonNull TextView beaconSettingIntervalHoursState,
      @NonNull RelativeLayout beaconSettingIntervalRangeLevel,
      @NonNull TextView beaconSettingIntervalRangeTitle,
      @NonNull RelativeLayout beaconSettingIntervalTime,
      @NonNull ImageView beaconSettingIntervalTimeArrow,
      @NonNull TextView beaconSettingIntervalTimeState, @NonNull LinearLayout intervalContainer,
      @NonNull LinearLayout intervalDayContainer, @NonNull RadioGroup intervalRengeGroup) {
    this.rootView = rootView;
    this.UnitSettingIntervalContainer = UnitSettingIntervalContainer;
    this.beaconRangeDays = beaconRangeDays;
    this.beaconRangeHours = beaconRangeHours;
    this.beaconRangeMinutes = beaconRangeMinutes;
    this.beaconSettingIntervalDay = beaconSettingIntervalDay;
    this.beaconSettingIntervalDayArrow = beaconSettingIntervalDayArrow;
    this.beaconSettingIntervalDayState = beaconSettingIntervalDayState;
    this.beaconSettingIntervalHours = beaconSettingIntervalHours;
    this.beaconSettingIntervalHoursArrow = beaconSettingIntervalHoursArrow;
    this.beaconSettingIntervalHoursState = beaconSettingIntervalHoursState;
    this.beaconSettingIntervalRangeLevel = beaconSettingIntervalRangeLevel;
    this.beaconSettingIntervalRangeTitle = beaconSettingIntervalRangeTitle;
    this.beaconSettingIntervalTime = beaconSettingIntervalTime;
    this.beaconSettingIntervalTimeArrow = beaconSettingIntervalTimeArrow;
    this.beaconSettingIntervalTimeState = beaconSettingIntervalTimeState;
    this.intervalContainer = intervalContainer;
    this.intervalDayContainer = intervalDayContainer;
    this.intervalRengeGroup = intervalRengeGroup;
  }

  /**
   * Returns the stored root, which for inflate is the caller's parent, so adding it to another
   * parent again would place one view under two parents.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates into parent and attaches the result at once, because the two-argument
   * LayoutInflater.inflate attaches whenever the root argument is non-null; the caller cannot
   * choose to defer attachment.
   */
  @NonNull
  public static ContentBeaconSettingsIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime despite the annotation, because a null parent would make bind search
    // nothing and fail later with a less clear message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored; with attachment the inflater returns the parent, so binding
    // against parent directly gives the same tree.
    inflater.inflate(R.layout.content_beacon_settings_interval, parent);
    // The new children now sit under parent, so the lookups in bind find them there.
    return bind(parent);
  }

  /**
   * Builds a binding from an existing tree, for example one inflated elsewhere, and throws
   * NullPointerException naming the first required view that cannot be found.
   */
  @NonNull
  public static ContentBeaconSettingsIntervalBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID of the
    // lookup that failed, which the error message needs.
    int id;
    // Any null lookup breaks out of this block and skips the constructor call, so the code after
    // the block runs only when a view is missing.
    missingId: {
      // Several IDs here come from ru.rallerel.gelios.autooko.R and the rest from this package's
      // R, so renaming a view means checking which R class supplies its ID.
      id = ru.rallerel.gelios.autooko.R.id.UnitSettingIntervalContainer;
      LinearLayout UnitSettingIntervalContainer = ViewBindings.findChildViewById(rootView, id);
      if (UnitSettingIntervalContainer == null) {
        break missingId;
      }

      // Lookups run in constructor order and stop at the first miss, so a missing view later in
      // the list is not reported until the earlier ones exist.
      id = R.id.beacon_range_days;
      RadioButton beaconRangeDays = ViewBindings.findChildViewById(rootView, id);
      if (beaconRangeDays == null) {
        break missingId;
      }

      id = R.id.beacon_range_hours;
      RadioButton beaconRangeHours = ViewBindings.findChildViewById(rootView, id);
      if (beaconRangeHours == null) {
        break missingId;
      }

      id = R.id.beacon_range_minutes;
      RadioButton beaconRangeMinutes = ViewBindings.findChildViewById(rootView, id);
      if (beaconRangeMinutes == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_interval_day;
      RelativeLayout beaconSettingIntervalDay = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntervalDay == null) {
        break missingId;
      }

      id = R.id.beaconSetting_interval_day_arrow;
      ImageView beaconSettingIntervalDayArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntervalDayArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_interval_day_state;
      TextView beaconSettingIntervalDayState = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntervalDayState == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_interval_hours;
      RelativeLayout beaconSettingIntervalHours = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntervalHours == null) {
        break missingId;
      }

      id = R.id.beaconSetting_interval_hours_arrow;
      ImageView beaconSettingIntervalHoursArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntervalHoursArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_interval_hours_state;
      TextView beaconSettingIntervalHoursState = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntervalHoursState == null) {
        break missingId;
      }

      id = R.id.beaconSetting_interval_range_level;
      RelativeLayout beaconSettingIntervalRangeLevel = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntervalRangeLevel == null) {
        break missingId;
      }

      id = R.id.beaconSetting_interval_range_title;
      TextView beaconSettingIntervalRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntervalRangeTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_interval_time;
      RelativeLayout beaconSettingIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntervalTime == null) {
        break missingId;
      }

      id = R.id.beaconSetting_interval_time_arrow;
      ImageView beaconSettingIntervalTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntervalTimeArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_interval_time_state;
      TextView beaconSettingIntervalTimeState = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntervalTimeState == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.intervalContainer;
      LinearLayout intervalContainer = ViewBindings.findChildViewById(rootView, id);
      if (intervalContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.intervalDayContainer;
      LinearLayout intervalDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (intervalDayContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.interval_renge_group;
      RadioGroup intervalRengeGroup = ViewBindings.findChildViewById(rootView, id);
      if (intervalRengeGroup == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view, which is what lets each field
      // carry the NonNull annotation.
      return new ContentBeaconSettingsIntervalBinding(rootView, UnitSettingIntervalContainer,
          beaconRangeDays, beaconRangeHours, beaconRangeMinutes, beaconSettingIntervalDay,
          beaconSettingIntervalDayArrow, beaconSettingIntervalDayState, beaconSettingIntervalHours,
          beaconSettingIntervalHoursArrow, beaconSettingIntervalHoursState,
          beaconSettingIntervalRangeLevel, beaconSettingIntervalRangeTitle,
          beaconSettingIntervalTime, beaconSettingIntervalTimeArrow, beaconSettingIntervalTimeState,
          intervalContainer, intervalDayContainer, intervalRengeGroup);
    }
    // Turns the numeric ID back into its full resource name; for example, if the five lookups up
    // to the day container succeed but beaconSetting_interval_day_arrow is absent, id still holds
    // that arrow's ID, and the message ends with its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used so the failure matches the NonNull contract on the fields;
    // callers that inflate an incomplete layout see it right here at binding time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
