/*
 * Binds the activity_set_beacon_v3_intermediate_points layout, whose LinearLayout root contains
 * one required RecyclerView. Although the layout differs from the schedule-hours screen, the list
 * is found by the same rv_time id from the ru.rallerel.gelios.autooko R class. inflate feeds its
 * root into bind, and bind either returns a complete binding or throws.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ActivitySetBeaconV3IntermediatePointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout instance as rootView, exposed under a public name.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvTime;

  private ActivitySetBeaconV3IntermediatePointsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull RecyclerView rvTime) {
    this.rootView = rootView;
    this.root = root;
    this.rvTime = rvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBeaconV3IntermediatePointsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBeaconV3IntermediatePointsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation. Attaching happens
    // separately, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_beacon_v3_intermediate_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBeaconV3IntermediatePointsBinding bind(@NonNull View rootView) {
    // ClassCastException here means the layout root is not a LinearLayout.
    LinearLayout root = (LinearLayout) rootView;

    RecyclerView rvTime = ViewBindings.findChildViewById(rootView, ru.rallerel.gelios.autooko.R.id.rv_time);
    // A null result means no descendant of rootView carries rv_time. Binding stops with a
    // NullPointerException naming that id.
    if (rvTime == null) {
      String missingId = rootView.getResources().getResourceName(ru.rallerel.gelios.autooko.R.id.rv_time);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivitySetBeaconV3IntermediatePointsBinding((LinearLayout) rootView, root, rvTime);
  }
}
