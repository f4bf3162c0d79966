/*
 * Binds the view_controls_lnk_beacon layout: a RelativeLayout root with five buttons and a
 * LinearLayout row. Both inflate overloads produce the tree and call bind, where each child is
 * found by id exactly once. A binding is returned only when all six lookups succeed, so no field
 * is ever null, and the first missing id is reported in a NullPointerException.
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

public final class ViewControlsLnkBeaconBinding implements ViewBinding {
  /**
   * Holds the root that bind was given, cast to RelativeLayout, for getRoot to return.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The motion and onlineMode buttons are separate required lookups whose ids are camel case,
   * unlike top_row, so layout renames must be matched here.
   */
  @NonNull
  public final MultiStateButton motion15;

  @NonNull
  public final MultiStateButton motion30;

  @NonNull
  public final MultiStateButton motion60;

  @NonNull
  public final MultiStateButton motionStartStop;

  @NonNull
  public final MultiStateButton onlineMode;

  @NonNull
  public final LinearLayout topRow;

  private ViewControlsLnkBeaconBinding(@NonNull RelativeLayout rootView,
      @NonNull MultiStateButton motion15, @NonNull MultiStateButton motion30,
      @NonNull MultiStateButton motion60, @NonNull MultiStateButton motionStartStop,
      @NonNull MultiStateButton onlineMode, @NonNull LinearLayout topRow) {
    this.rootView = rootView;
    this.motion15 = motion15;
    this.motion30 = motion30;
    this.motion60 = motion60;
    this.motionStartStop = motionStartStop;
    this.onlineMode = onlineMode;
    this.topRow = topRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlsLnkBeaconBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlsLnkBeaconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to addView so it happens once, and
    // a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_controls_lnk_beacon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlsLnkBeaconBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Each null result exits this block with id still holding the failed lookup. With motion15 and
    // motion30 present but motion60 absent, the message names motion60 and the last three ids are
    // never searched.
    missingId: {
      id = R.id.motion15;
      MultiStateButton motion15 = ViewBindings.findChildViewById(rootView, id);
      if (motion15 == null) {
        break missingId;
      }

      id = R.id.motion30;
      MultiStateButton motion30 = ViewBindings.findChildViewById(rootView, id);
      if (motion30 == null) {
        break missingId;
      }

      id = R.id.motion60;
      MultiStateButton motion60 = ViewBindings.findChildViewById(rootView, id);
      if (motion60 == null) {
        break missingId;
      }

      id = R.id.motionStartStop;
      MultiStateButton motionStartStop = ViewBindings.findChildViewById(rootView, id);
      if (motionStartStop == null) {
        break missingId;
      }

      id = R.id.onlineMode;
      MultiStateButton onlineMode = ViewBindings.findChildViewById(rootView, id);
      if (onlineMode == null) {
        break missingId;
      }

      id = R.id.top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other type fails at this cast after the six lookups.
      return new ViewControlsLnkBeaconBinding((RelativeLayout) rootView, motion15, motion30,
          motion60, motionStartStop, onlineMode, topRow);
    }
    // Converts the failed id to a name of the form package:id/onlineMode for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
