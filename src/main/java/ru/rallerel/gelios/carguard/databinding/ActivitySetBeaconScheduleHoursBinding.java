/*
 * Binds the activity_set_beacon_schedule_hours layout, a LinearLayout root holding a single
 * required RecyclerView with id rv_time. inflate creates the view tree and bind resolves the list.
 * That id comes from the ru.rallerel.gelios.autooko R class rather than this package's R. Missing
 * or mistyped views surface as exceptions at bind time, not later.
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

public final class ActivitySetBeaconScheduleHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of rootView, taken by casting the root, so both fields always point at the same view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvTime;

  private ActivitySetBeaconScheduleHoursBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySetBeaconScheduleHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBeaconScheduleHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot and adds the view itself, so the returned root is the layout
    // rather than parent. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.activity_set_beacon_schedule_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBeaconScheduleHoursBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a LinearLayout.
    LinearLayout root = (LinearLayout) rootView;

    RecyclerView rvTime = ViewBindings.findChildViewById(rootView, ru.rallerel.gelios.autooko.R.id.rv_time);
    if (rvTime == null) {
      // The resource name gives the exception message a readable id instead of a bare integer.
      String missingId = rootView.getResources().getResourceName(ru.rallerel.gelios.autooko.R.id.rv_time);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivitySetBeaconScheduleHoursBinding((LinearLayout) rootView, root, rvTime);
  }
}
