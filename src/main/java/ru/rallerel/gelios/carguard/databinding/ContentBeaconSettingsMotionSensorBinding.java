/*
 * Wraps the views of the content_beacon_settings_motion_sensor layout in typed fields, so callers
 * reach each one directly. bind looks up all 31 views under a given root in a fixed order and
 * either builds the binding or throws on the first one it cannot find. inflate first inflates the
 * layout into a parent and then binds against that same parent. Once built, the object holds no
 * state beyond these references, and getRoot returns the view the lookups ran against.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentBeaconSettingsMotionSensorBinding implements ViewBinding {
  /**
   * Returned by getRoot. For a binding made through inflate this is the parent that was passed in,
   * not a separate root of the inflated layout.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final LinearLayout UnitSettingMotionSensorContainer;

  @Nullable
  public final TextView beaconSettingEndHold;

  @Nullable
  public final ImageView beaconSettingEndHoldArrow;

  @Nullable
  public final TextView beaconSettingIntermediatePoints;

  @Nullable
  public final ImageView beaconSettingIntermediatePointsArrow;

  @Nullable
  public final ConstraintLayout beaconSettingIntermediatePointsLayout;

  @Nullable
  public final ConstraintLayout beaconSettingMotionEndHold;

  @Nullable
  public final TextView beaconSettingMotionInterval1;

  @Nullable
  public final ImageView beaconSettingMotionInterval1Arrow;

  @Nullable
  public final RelativeLayout beaconSettingMotionInterval1Container;

  @Nullable
  public final TextView beaconSettingMotionInterval2;

  @Nullable
  public final ImageView beaconSettingMotionInterval2Arrow;

  @Nullable
  public final RelativeLayout beaconSettingMotionInterval2Container;

  @Nullable
  public final ConstraintLayout beaconSettingMotionStartHold;

  @Nullable
  public final TextView beaconSettingMotionState;

  @Nullable
  public final ImageView beaconSettingMotionStateArrow;

  @Nullable
  public final RelativeLayout beaconSettingMotionStateContainer;

  @Nullable
  public final TextView beaconSettingStartHold;

  @Nullable
  public final ImageView beaconSettingStartHoldArrow;

  /**
   * Typed as Guideline, as is finishDivider, so callers get the ConstraintLayout guideline type
   * without a cast.
   */
  @Nullable
  public final Guideline beginDivider;

  @Nullable
  public final Guideline finishDivider;

  /**
   * Held as a plain View, as are four, one, points, three and two, so any call specific to a
   * subclass needs a cast on these fields.
   */
  @Nullable
  public final View five;

  @Nullable
  public final View four;

  @Nullable
  public final RelativeLayout layoutSensitivity;

  @Nullable
  public final View one;

  @Nullable
  public final View points;

  /**
   * Typed as AppCompatSeekBar, so progress and listener calls work without a cast.
   */
  @Nullable
  public final AppCompatSeekBar seekMotionSensitivity;

  @Nullable
  public final TextView textSensitivity;

  @Nullable
  public final View three;

  @Nullable
  public final TextView titleBegin;

  @Nullable
  public final View two;

  /**
   * Only stores references that bind has already resolved and checked; it performs no lookups of
   * its own.
   */
  private ContentBeaconSettingsMotionSensorBinding(@NonNull View rootView,
      @Nullable LinearLayout UnitSettingMotionSensorContainer,
      @Nullable TextView beaconSettingEndHold, @Nullable ImageView beaconSettingEndHoldArrow,
      @Nullable TextView beaconSettingIntermediatePoints,
      @Nullable ImageView beaconSettingIntermediatePointsArrow,
      @Nullable ConstraintLayout beaconSettingIntermediatePointsLayout,
      @Nullable ConstraintLayout beaconSettingMotionEndHold,
      @Nullable TextView beaconSettingMotionInterval1,
      @Nullable ImageView beaconSettingMotionInterval1Arrow,
      @Nullable RelativeLayout beaconSettingMotionInterval1Container,
      @Nullable TextView beaconSettingMotionInterval2,
      @Nullable ImageView beaconSettingMotionInterval2Arrow,
      @Nullable RelativeLayout beaconSettingMotionInterval2Container,
      @Nullable ConstraintLayout beaconSettingMotionStartHold,
      @Nullable TextView beaconSettingMotionState,
      @Nullable ImageView beaconSettingMotionStateArrow,
      @Nullable RelativeLayout beaconSettingMotionStateContainer,
      @Nullable TextView beaconSettingStartHold, @Nullable ImageView beaconSettingStartHoldArrow,
      @Nullable Guideline beginDivider, @Nullable Guideline finishDivider, @Nullable View five,
      @Nullable View four, @Nullable RelativeLayout layoutSensitivity, @Nullable View one,
      @Nullable View points, @Nullable AppCompatSeekBar seekMotionSensitivity,
      @Nullable TextView textSensitivity, @Nullable View three, @Nullable TextView titleBegin,
      @Nullable View two) {
    this.rootView = rootView;
    this.UnitSettingMotionSensorContainer = UnitSettingMotionSensorContainer;
    this.beaconSettingEndHold = beaconSettingEndHold;
    this.beaconSettingEndHoldArrow = beaconSettingEndHoldArrow;
    this.beaconSettingIntermediatePoints = beaconSettingIntermediatePoints;
    this.beaconSettingIntermediatePointsArrow = beaconSettingIntermediatePointsArrow;
    this.beaconSettingIntermediatePointsLayout = beaconSettingIntermediatePointsLayout;
    this.beaconSettingMotionEndHold = beaconSettingMotionEndHold;
    this.beaconSettingMotionInterval1 = beaconSettingMotionInterval1;
    this.beaconSettingMotionInterval1Arrow = beaconSettingMotionInterval1Arrow;
    this.beaconSettingMotionInterval1Container = beaconSettingMotionInterval1Container;
    this.beaconSettingMotionInterval2 = beaconSettingMotionInterval2;
    this.beaconSettingMotionInterval2Arrow = beaconSettingMotionInterval2Arrow;
    this.beaconSettingMotionInterval2Container = beaconSettingMotionInterval2Container;
    this.beaconSettingMotionStartHold = beaconSettingMotionStartHold;
    this.beaconSettingMotionState = beaconSettingMotionState;
    this.beaconSettingMotionStateArrow = beaconSettingMotionStateArrow;
    this.beaconSettingMotionStateContainer = beaconSettingMotionStateContainer;
    this.beaconSettingStartHold = beaconSettingStartHold;
    this.beaconSettingStartHoldArrow = beaconSettingStartHoldArrow;
    this.beginDivider = beginDivider;
    this.finishDivider = finishDivider;
    this.five = five;
    this.four = four;
    this.layoutSensitivity = layoutSensitivity;
    this.one = one;
    this.points = points;
    this.seekMotionSensitivity = seekMotionSensitivity;
    this.textSensitivity = textSensitivity;
    this.three = three;
    this.titleBegin = titleBegin;
    this.two = two;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Same object bind received, so for inflate it is the caller's parent ViewGroup rather than a
    // view created here.
    return rootView;
  }

  @NonNull
  public static ContentBeaconSettingsMotionSensorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with an exception named "parent" before any inflation happens, even though the
    // parameter is annotated @NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so its
    // result is not needed; the new views become reachable by searching parent.
    inflater.inflate(R.layout.content_beacon_settings_motion_sensor, parent);
    // Binding against parent means every lookup in bind searches the parent's subtree, which now
    // includes the views just inflated.
    return bind(parent);
  }

  /**
   * Resolves every required view by ID under rootView and hands them to the private constructor.
   * The lookups run in the order of the statements below; the first one that returns null ends the
   * search.
   */
  @NonNull
  public static ContentBeaconSettingsMotionSensorBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // A break from this block skips the return and falls through to the error path after it;
    // finishing every check reaches the return instead.
    missingId: {
      // Lookup order decides which ID is reported. For example, if both beaconSetting_end_hold and
      // five are absent, the message names beaconSetting_end_hold, because it is checked first.
      id = ru.rallerel.gelios.autooko.R.id.UnitSettingMotionSensorContainer;
      // The generic result is cast to the declared type by this assignment. A view that has this
      // ID but a different class throws ClassCastException here rather than being treated as
      // missing.
      LinearLayout UnitSettingMotionSensorContainer = ViewBindings.findChildViewById(rootView, id);
      if (UnitSettingMotionSensorContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_end_hold;
      TextView beaconSettingEndHold = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingEndHold == null) {
        break missingId;
      }

      id = R.id.beaconSetting_end_hold_arrow;
      ImageView beaconSettingEndHoldArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingEndHoldArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_intermediate_points;
      TextView beaconSettingIntermediatePoints = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntermediatePoints == null) {
        break missingId;
      }

      id = R.id.beaconSetting_intermediate_points_arrow;
      ImageView beaconSettingIntermediatePointsArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntermediatePointsArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_intermediate_points_layout;
      ConstraintLayout beaconSettingIntermediatePointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingIntermediatePointsLayout == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_motion_end_hold;
      ConstraintLayout beaconSettingMotionEndHold = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingMotionEndHold == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_motion_interval1;
      TextView beaconSettingMotionInterval1 = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingMotionInterval1 == null) {
        break missingId;
      }

      id = R.id.beaconSetting_motion_interval1_arrow;
      ImageView beaconSettingMotionInterval1Arrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingMotionInterval1Arrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_motion_interval1_container;
      RelativeLayout beaconSettingMotionInterval1Container = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingMotionInterval1Container == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_motion_interval2;
      TextView beaconSettingMotionInterval2 = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingMotionInterval2 == null) {
        break missingId;
      }

      id = R.id.beaconSetting_motion_interval2_arrow;
      ImageView beaconSettingMotionInterval2Arrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingMotionInterval2Arrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_motion_interval2_container;
      RelativeLayout beaconSettingMotionInterval2Container = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingMotionInterval2Container == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_motion_start_hold;
      ConstraintLayout beaconSettingMotionStartHold = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingMotionStartHold == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_motion_state;
      TextView beaconSettingMotionState = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingMotionState == null) {
        break missingId;
      }

      id = R.id.beaconSetting_motion_state_arrow;
      ImageView beaconSettingMotionStateArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingMotionStateArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_motion_state_container;
      RelativeLayout beaconSettingMotionStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingMotionStateContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_start_hold;
      TextView beaconSettingStartHold = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingStartHold == null) {
        break missingId;
      }

      id = R.id.beaconSetting_start_hold_arrow;
      ImageView beaconSettingStartHoldArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingStartHoldArrow == null) {
        break missingId;
      }

      id = R.id.begin_divider;
      Guideline beginDivider = ViewBindings.findChildViewById(rootView, id);
      if (beginDivider == null) {
        break missingId;
      }

      id = R.id.finish_divider;
      Guideline finishDivider = ViewBindings.findChildViewById(rootView, id);
      if (finishDivider == null) {
        break missingId;
      }

      // From here the View-typed lookups accept any view class with a matching ID, since the
      // assignment target is plain View.
      id = ru.rallerel.gelios.autooko.R.id.five;
      View five = ViewBindings.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.four;
      View four = ViewBindings.findChildViewById(rootView, id);
      if (four == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.layout_sensitivity;
      RelativeLayout layoutSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (layoutSensitivity == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.one;
      View one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.points;
      View points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.seek_motion_sensitivity;
      // A view with this ID that is not an AppCompatSeekBar fails with ClassCastException here,
      // not with the missing-view message.
      AppCompatSeekBar seekMotionSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (seekMotionSensitivity == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.text_sensitivity;
      TextView textSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (textSensitivity == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.three;
      View three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.title_begin;
      TextView titleBegin = ViewBindings.findChildViewById(rootView, id);
      if (titleBegin == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.two;
      View two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded. Arguments must follow the constructor's
      // parameter order exactly; many neighbours share a type, such as the TextView and ImageView
      // pairs, so a swap would still compile and silently bind the wrong field.
      return new ContentBeaconSettingsMotionSensorBinding(rootView,
          UnitSettingMotionSensorContainer, beaconSettingEndHold, beaconSettingEndHoldArrow,
          beaconSettingIntermediatePoints, beaconSettingIntermediatePointsArrow,
          beaconSettingIntermediatePointsLayout, beaconSettingMotionEndHold,
          beaconSettingMotionInterval1, beaconSettingMotionInterval1Arrow,
          beaconSettingMotionInterval1Container, beaconSettingMotionInterval2,
          beaconSettingMotionInterval2Arrow, beaconSettingMotionInterval2Container,
          beaconSettingMotionStartHold, beaconSettingMotionState, beaconSettingMotionStateArrow,
          beaconSettingMotionStateContainer, beaconSettingStartHold, beaconSettingStartHoldArrow,
          beginDivider, finishDivider, five, four, layoutSensitivity, one, points,
          seekMotionSensitivity, textSensitivity, three, titleBegin, two);
    }
    // id still holds the failing lookup, and getResourceName turns it into the full
    // "package:type/entry" form. A missing two, for instance, is reported with an entry of id/two
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers are not made to handle it and a layout lacking
    // any required view fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
