/*
 * Binds the dialog_beacon_schedule_interval_day layout, a ConstraintLayout root with one
 * NumberPicker and one TextView. The inflate overloads build the tree and pass it to bind. bind
 * looks each child up beneath the root and constructs the binding only when both are found.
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

public final class DialogBeaconScheduleIntervalDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker unitSettingBeaconScheduleIH;

  @NonNull
  public final TextView value1Type;

  private DialogBeaconScheduleIntervalDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker unitSettingBeaconScheduleIH, @NonNull TextView value1Type) {
    this.rootView = rootView;
    this.unitSettingBeaconScheduleIH = unitSettingBeaconScheduleIH;
    this.value1Type = value1Type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBeaconScheduleIntervalDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBeaconScheduleIntervalDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_beacon_schedule_interval_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBeaconScheduleIntervalDayBinding bind(@NonNull View rootView) {
    // id sits outside the labeled block because the throw after it reads the value. Every break
    // happens after an assignment, which satisfies Java's definite-assignment rule.
    int id;
    missingId: {
      id = R.id.unitSettingBeaconScheduleIH;
      // The search covers the root's descendants, not the root itself, so the root's own ID cannot
      // satisfy this lookup.
      NumberPicker unitSettingBeaconScheduleIH = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingBeaconScheduleIH == null) {
        break missingId;
      }

      id = R.id.value1Type;
      TextView value1Type = ViewBindings.findChildViewById(rootView, id);
      if (value1Type == null) {
        break missingId;
      }

      return new DialogBeaconScheduleIntervalDayBinding((ConstraintLayout) rootView,
          unitSettingBeaconScheduleIH, value1Type);
    }
    // Declaring a variable with the label's name is legal, since Java keeps labels and variables
    // in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
