/*
 * Gives typed access to the root and four child views of the dialog_beacon_schedule_interval
 * layout: two NumberPickers and two TextViews under a ConstraintLayout. Both inflate overloads
 * create the view tree and hand it to bind. bind resolves every child by ID and only then calls
 * the private constructor, so a returned instance never holds a null view. A missing child ends
 * the call with a NullPointerException instead of a partial binding.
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

public final class DialogBeaconScheduleIntervalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker unitSettingBeaconScheduleIH;

  @NonNull
  public final NumberPicker unitSettingBeaconScheduleIL;

  @NonNull
  public final TextView value1Type;

  @NonNull
  public final TextView value2Type;

  private DialogBeaconScheduleIntervalBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker unitSettingBeaconScheduleIH,
      @NonNull NumberPicker unitSettingBeaconScheduleIL, @NonNull TextView value1Type,
      @NonNull TextView value2Type) {
    this.rootView = rootView;
    this.unitSettingBeaconScheduleIH = unitSettingBeaconScheduleIH;
    this.unitSettingBeaconScheduleIL = unitSettingBeaconScheduleIL;
    this.value1Type = value1Type;
    this.value2Type = value2Type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBeaconScheduleIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBeaconScheduleIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. parent is given only so the root's layout
    // params are generated for it, and attaching is done by addView below. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_beacon_schedule_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBeaconScheduleIntervalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. If the
    // first picker is present but the second is not, the message names
    // unitSettingBeaconScheduleIL.
    missingId: {
      id = R.id.unitSettingBeaconScheduleIH;
      NumberPicker unitSettingBeaconScheduleIH = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingBeaconScheduleIH == null) {
        break missingId;
      }

      id = R.id.unitSettingBeaconScheduleIL;
      NumberPicker unitSettingBeaconScheduleIL = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingBeaconScheduleIL == null) {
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

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new DialogBeaconScheduleIntervalBinding((ConstraintLayout) rootView,
          unitSettingBeaconScheduleIH, unitSettingBeaconScheduleIL, value1Type, value2Type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
