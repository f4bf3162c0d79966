/*
 * Wraps the views of the activity_work_mode layout in one object, so callers reach them through
 * typed fields instead of repeated id lookups. Either inflate overload builds the layout and hands
 * its root to bind. bind finds each required child by id in a fixed order and stores it, and it
 * can also be called directly on a root inflated elsewhere. All fields are final and set once in
 * the private constructor, so a binding exists only when every required view was found.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ActivityWorkModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding built from the view found under the appBar id, so that view's own
   * children are reached through this field rather than through a plain View.
   */
  @NonNull
  public final ContentLoginAppbarBinding appBar;

  @NonNull
  public final ImageView ivBeaconCheck;

  @NonNull
  public final ImageView ivTrackerCheck;

  @NonNull
  public final LinearLayout layoutBeacon;

  @NonNull
  public final LinearLayout layoutTracker;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleBeacon;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ActivityWorkModeBinding(@NonNull LinearLayout rootView, @NonNull ContentLoginAppbarBinding appBar,
      @NonNull ImageView ivBeaconCheck, @NonNull ImageView ivTrackerCheck,
      @NonNull LinearLayout layoutBeacon, @NonNull LinearLayout layoutTracker,
      @NonNull TextView title, @NonNull TextView titleBeacon) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivBeaconCheck = ivBeaconCheck;
    this.ivTrackerCheck = ivTrackerCheck;
    this.layoutBeacon = layoutBeacon;
    this.layoutTracker = layoutTracker;
    this.title = title;
    this.titleBeacon = titleBeacon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and the layout_ attributes of its root element
    // get no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without adding the
    // view. The add happens only in the branch below, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_work_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkModeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Lookups run in the order below, so the error names the first missing id in that order; if
    // both ivTrackerCheck and title are absent, the message names ivTrackerCheck.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ContentLoginAppbarBinding binding_appBar = ContentLoginAppbarBinding.bind(appBar);

      id = R.id.ivBeaconCheck;
      ImageView ivBeaconCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivBeaconCheck == null) {
        break missingId;
      }

      id = R.id.ivTrackerCheck;
      ImageView ivTrackerCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackerCheck == null) {
        break missingId;
      }

      id = R.id.layoutBeacon;
      LinearLayout layoutBeacon = ViewBindings.findChildViewById(rootView, id);
      if (layoutBeacon == null) {
        break missingId;
      }

      id = R.id.layoutTracker;
      LinearLayout layoutTracker = ViewBindings.findChildViewById(rootView, id);
      if (layoutTracker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBeacon;
      TextView titleBeacon = ViewBindings.findChildViewById(rootView, id);
      if (titleBeacon == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityWorkModeBinding((LinearLayout) rootView, binding_appBar, ivBeaconCheck,
          ivTrackerCheck, layoutBeacon, layoutTracker, title, titleBeacon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
