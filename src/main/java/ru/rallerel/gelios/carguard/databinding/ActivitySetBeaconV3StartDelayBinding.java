/*
 * Binds the activity_set_beacon_v3_start_delay layout: a LinearLayout root and one required
 * RecyclerView found by rv_delay, an id from the ru.rallerel.gelios.autooko R class. inflate
 * creates and optionally attaches the tree, then bind resolves the list. A missing or mistyped
 * view stops binding with an exception.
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

public final class ActivitySetBeaconV3StartDelayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, obtained by a cast in bind.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvDelay;

  private ActivitySetBeaconV3StartDelayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull RecyclerView rvDelay) {
    this.rootView = rootView;
    this.root = root;
    this.rvDelay = rvDelay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBeaconV3StartDelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBeaconV3StartDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root itself is returned. A true attachToParent adds
    // it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_beacon_v3_start_delay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBeaconV3StartDelayBinding bind(@NonNull View rootView) {
    // Fails with ClassCastException if the supplied root is not a LinearLayout.
    LinearLayout root = (LinearLayout) rootView;

    RecyclerView rvDelay = ViewBindings.findChildViewById(rootView, ru.rallerel.gelios.autooko.R.id.rv_delay);
    // Without rv_delay among the root's descendants, the exception message carries the resource
    // name so the missing view can be identified.
    if (rvDelay == null) {
      String missingId = rootView.getResources().getResourceName(ru.rallerel.gelios.autooko.R.id.rv_delay);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivitySetBeaconV3StartDelayBinding((LinearLayout) rootView, root, rvDelay);
  }
}
