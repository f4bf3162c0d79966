/*
 * Wraps the view tree of the view_controls_lnk_beacon_v3 layout and gives typed access to five
 * MultiStateButton children and the top_row LinearLayout. Both inflate overloads build the tree
 * and pass it to bind, which finds each required child by id and throws if any is absent. bind can
 * also be called on a tree inflated elsewhere.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.autooko.ui.widget.MultiStateButton;
import ru.rallerel.gelios.carguard.R;

public final class ViewControlsLnkBeaconV3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MultiStateButton motion30;

  @NonNull
  public final MultiStateButton motionStartStop;

  @NonNull
  public final MultiStateButton onlineModeV3;

  @NonNull
  public final MultiStateButton scheduleGpsAndGsm;

  @NonNull
  public final MultiStateButton scheduleOnlyGSM;

  @NonNull
  public final LinearLayout topRow;

  private ViewControlsLnkBeaconV3Binding(@NonNull RelativeLayout rootView,
      @NonNull MultiStateButton motion30, @NonNull MultiStateButton motionStartStop,
      @NonNull MultiStateButton onlineModeV3, @NonNull MultiStateButton scheduleGpsAndGsm,
      @NonNull MultiStateButton scheduleOnlyGSM, @NonNull LinearLayout topRow) {
    this.rootView = rootView;
    this.motion30 = motion30;
    this.motionStartStop = motionStartStop;
    this.onlineModeV3 = onlineModeV3;
    this.scheduleGpsAndGsm = scheduleGpsAndGsm;
    this.scheduleOnlyGSM = scheduleOnlyGSM;
    this.topRow = topRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlsLnkBeaconV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlsLnkBeaconV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent resolve the root's layout params, and
    // the root is returned rather than the parent. Attaching is left to the explicit addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_controls_lnk_beacon_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlsLnkBeaconV3Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the shared error path below. id still holds the id being
    // searched, so the message names the first absent view in this lookup order.
    missingId: {
      id = R.id.motion30;
      MultiStateButton motion30 = ViewBindings.findChildViewById(rootView, id);
      if (motion30 == null) {
        break missingId;
      }

      id = R.id.motionStartStop;
      MultiStateButton motionStartStop = ViewBindings.findChildViewById(rootView, id);
      if (motionStartStop == null) {
        break missingId;
      }

      id = R.id.onlineModeV3;
      MultiStateButton onlineModeV3 = ViewBindings.findChildViewById(rootView, id);
      if (onlineModeV3 == null) {
        break missingId;
      }

      id = R.id.scheduleGpsAndGsm;
      MultiStateButton scheduleGpsAndGsm = ViewBindings.findChildViewById(rootView, id);
      if (scheduleGpsAndGsm == null) {
        break missingId;
      }

      id = R.id.scheduleOnlyGSM;
      MultiStateButton scheduleOnlyGSM = ViewBindings.findChildViewById(rootView, id);
      if (scheduleOnlyGSM == null) {
        break missingId;
      }

      id = R.id.top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root throws
      // ClassCastException even though every child was found.
      return new ViewControlsLnkBeaconV3Binding((RelativeLayout) rootView, motion30,
          motionStartStop, onlineModeV3, scheduleGpsAndGsm, scheduleOnlyGSM, topRow);
    }
    // Example: if motion30 is found but motionStartStop is not, id equals R.id.motionStartStop,
    // and getResourceName turns it into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
