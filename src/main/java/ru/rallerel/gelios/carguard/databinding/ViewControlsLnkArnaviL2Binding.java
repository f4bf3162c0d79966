/*
 * Binds the view_controls_lnk_arnavi_l2 layout, a RelativeLayout root with five buttons and a
 * LinearLayout row. The inflate overloads only build the tree and hand it to bind, which resolves
 * each child by id and returns a binding only when all six are present. Callers then use the final
 * fields with no further lookups. The first id found missing is named in a NullPointerException.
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

public final class ViewControlsLnkArnaviL2Binding implements ViewBinding {
  /**
   * Root of the bound tree, narrowed to RelativeLayout by bind; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The five mode buttons are each a separate required lookup, and their ids use camel case
   * (modeBeacon1day) while top_row uses underscores, so each must match the layout's spelling
   * exactly.
   */
  @NonNull
  public final MultiStateButton modeBeacon1day;

  @NonNull
  public final MultiStateButton modeBeacon1hour;

  @NonNull
  public final MultiStateButton modeBeacon30min;

  @NonNull
  public final MultiStateButton modeBeacon6hours;

  @NonNull
  public final MultiStateButton modeTracker;

  @NonNull
  public final LinearLayout topRow;

  private ViewControlsLnkArnaviL2Binding(@NonNull RelativeLayout rootView,
      @NonNull MultiStateButton modeBeacon1day, @NonNull MultiStateButton modeBeacon1hour,
      @NonNull MultiStateButton modeBeacon30min, @NonNull MultiStateButton modeBeacon6hours,
      @NonNull MultiStateButton modeTracker, @NonNull LinearLayout topRow) {
    this.rootView = rootView;
    this.modeBeacon1day = modeBeacon1day;
    this.modeBeacon1hour = modeBeacon1hour;
    this.modeBeacon30min = modeBeacon30min;
    this.modeBeacon6hours = modeBeacon6hours;
    this.modeTracker = modeTracker;
    this.topRow = topRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlsLnkArnaviL2Binding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it has no parent layout params and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlsLnkArnaviL2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below does the single attach, and with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.view_controls_lnk_arnavi_l2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlsLnkArnaviL2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, and the first null jumps to the throw with id still set. If
    // modeBeacon1day and modeBeacon1hour exist but modeBeacon30min does not, the message names
    // modeBeacon30min and the remaining three ids are skipped.
    missingId: {
      id = R.id.modeBeacon1day;
      MultiStateButton modeBeacon1day = ViewBindings.findChildViewById(rootView, id);
      if (modeBeacon1day == null) {
        break missingId;
      }

      id = R.id.modeBeacon1hour;
      MultiStateButton modeBeacon1hour = ViewBindings.findChildViewById(rootView, id);
      if (modeBeacon1hour == null) {
        break missingId;
      }

      id = R.id.modeBeacon30min;
      MultiStateButton modeBeacon30min = ViewBindings.findChildViewById(rootView, id);
      if (modeBeacon30min == null) {
        break missingId;
      }

      id = R.id.modeBeacon6hours;
      MultiStateButton modeBeacon6hours = ViewBindings.findChildViewById(rootView, id);
      if (modeBeacon6hours == null) {
        break missingId;
      }

      id = R.id.modeTracker;
      MultiStateButton modeTracker = ViewBindings.findChildViewById(rootView, id);
      if (modeTracker == null) {
        break missingId;
      }

      id = R.id.top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // This cast fails for any root that is not a RelativeLayout, even after all six children
      // were found.
      return new ViewControlsLnkArnaviL2Binding((RelativeLayout) rootView, modeBeacon1day,
          modeBeacon1hour, modeBeacon30min, modeBeacon6hours, modeTracker, topRow);
    }
    // The missing id is turned into its resource name, of the form package:id/modeTracker, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
