/*
 * Binds the two list views of the fragment_beacon_motion_sensor_mode layout. inflate loads the
 * layout, and bind looks up a ListView and a RecyclerView under the root, throwing a
 * NullPointerException that names the first one absent. The root must be a ConstraintLayout, since
 * bind casts it.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentBeaconMotionSensorModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RecyclerView rvMotionMode;

  private FragmentBeaconMotionSensorModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView listView, @NonNull RecyclerView rvMotionMode) {
    this.rootView = rootView;
    this.listView = listView;
    this.rvMotionMode = rvMotionMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeaconMotionSensorModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeaconMotionSensorModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here. Attaching is left to addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_beacon_motion_sensor_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeaconMotionSensorModeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel-cased, so code reaches this view
      // only as rvMotionMode.
      id = R.id.rv_motion_mode;
      RecyclerView rvMotionMode = ViewBindings.findChildViewById(rootView, id);
      if (rvMotionMode == null) {
        break missingId;
      }

      return new FragmentBeaconMotionSensorModeBinding((ConstraintLayout) rootView, listView,
          rvMotionMode);
    }
    // Only a failed lookup gets here. If listView is missing, rv_motion_mode is never searched and
    // the message names listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
