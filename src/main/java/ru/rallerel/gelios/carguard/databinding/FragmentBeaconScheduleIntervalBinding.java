/*
 * Gives typed access to the views of the fragment_beacon_schedule_interval layout: four
 * NumberPicker widgets for the hours and minutes of an interval's start and end, two divider
 * labels and two more text views. bind searches for each view by id under the root and returns a
 * binding when all eight exist. Otherwise it throws a NullPointerException naming the first
 * missing id. Both inflate methods end in bind, and the root must be a ConstraintLayout, since
 * bind casts it.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentBeaconScheduleIntervalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView intervalEndDivider;

  /**
   * Hours and minutes sit in separate pickers. This binding sets no range or value on them, so any
   * limits come from the layout or the caller.
   */
  @NonNull
  public final NumberPicker intervalEndH;

  @NonNull
  public final NumberPicker intervalEndM;

  @NonNull
  public final TextView intervalStartDivider;

  @NonNull
  public final NumberPicker intervalStartH;

  @NonNull
  public final NumberPicker intervalStartM;

  @NonNull
  public final TextView value1Type;

  @NonNull
  public final TextView value2Type;

  /**
   * Stores the eight views found by bind. The parameters come in the same order as the fields, and
   * bind passes them in that order.
   */
  private FragmentBeaconScheduleIntervalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView intervalEndDivider, @NonNull NumberPicker intervalEndH,
      @NonNull NumberPicker intervalEndM, @NonNull TextView intervalStartDivider,
      @NonNull NumberPicker intervalStartH, @NonNull NumberPicker intervalStartM,
      @NonNull TextView value1Type, @NonNull TextView value2Type) {
    this.rootView = rootView;
    this.intervalEndDivider = intervalEndDivider;
    this.intervalEndH = intervalEndH;
    this.intervalEndM = intervalEndM;
    this.intervalStartDivider = intervalStartDivider;
    this.intervalStartH = intervalStartH;
    this.intervalStartM = intervalStartM;
    this.value1Type = value1Type;
    this.value2Type = value2Type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeaconScheduleIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeaconScheduleIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView lets bind work on the layout
    // root itself, rather than on the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.fragment_beacon_schedule_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeaconScheduleIntervalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // End pickers are looked up first, then start pickers, then the two type labels. This order
      // decides which id the error reports when several views are absent.
      id = R.id.intervalEnd_divider;
      TextView intervalEndDivider = ViewBindings.findChildViewById(rootView, id);
      if (intervalEndDivider == null) {
        break missingId;
      }

      id = R.id.intervalEnd_h;
      NumberPicker intervalEndH = ViewBindings.findChildViewById(rootView, id);
      if (intervalEndH == null) {
        break missingId;
      }

      id = R.id.intervalEnd_m;
      NumberPicker intervalEndM = ViewBindings.findChildViewById(rootView, id);
      if (intervalEndM == null) {
        break missingId;
      }

      id = R.id.intervalStart_divider;
      TextView intervalStartDivider = ViewBindings.findChildViewById(rootView, id);
      if (intervalStartDivider == null) {
        break missingId;
      }

      id = R.id.intervalStart_h;
      NumberPicker intervalStartH = ViewBindings.findChildViewById(rootView, id);
      if (intervalStartH == null) {
        break missingId;
      }

      id = R.id.intervalStart_m;
      NumberPicker intervalStartM = ViewBindings.findChildViewById(rootView, id);
      if (intervalStartM == null) {
        break missingId;
      }

      id = R.id.value1Type;
      TextView value1Type = ViewBindings.findChildViewById(rootView, id);
      if (value1Type == null) {
        break missingId;
      }

      id = R.id.value2Type;
      TextView value2Type = ViewBindings.findChildViewById(rootView, id);
      if (value2Type == null) {
        break missingId;
      }

      // Every argument shares its type with at least one other, so two swapped arguments here
      // would still compile and bind the wrong widget.
      return new FragmentBeaconScheduleIntervalBinding((ConstraintLayout) rootView,
          intervalEndDivider, intervalEndH, intervalEndM, intervalStartDivider, intervalStartH,
          intervalStartM, value1Type, value2Type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
