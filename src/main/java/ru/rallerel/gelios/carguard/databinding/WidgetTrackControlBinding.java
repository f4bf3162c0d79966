/*
 * Wraps the widget_track_control layout: a LinearLayout root with four ToggleButtons. The inflate
 * overloads create the tree and delegate to bind, which returns a binding only when all four
 * buttons are found, so no field is null afterwards. The binding keeps no toggle state of its own;
 * the checked state stays in the buttons.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class WidgetTrackControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton btnMore;

  @NonNull
  public final ToggleButton btnToday;

  @NonNull
  public final ToggleButton btnWeek;

  @NonNull
  public final ToggleButton btnYesterday;

  private WidgetTrackControlBinding(@NonNull LinearLayout rootView, @NonNull ToggleButton btnMore,
      @NonNull ToggleButton btnToday, @NonNull ToggleButton btnWeek,
      @NonNull ToggleButton btnYesterday) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnToday = btnToday;
    this.btnWeek = btnWeek;
    this.btnYesterday = btnYesterday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTrackControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTrackControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_track_control, parent, false);
    // The root is added to parent only here, and that requires a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTrackControlBinding bind(@NonNull View rootView) {
    int id;
    // Buttons are looked up in the order more, today, week, yesterday. A missing one stops the
    // search at that point.
    missingId: {
      id = R.id.btn_more;
      ToggleButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_today;
      ToggleButton btnToday = ViewBindings.findChildViewById(rootView, id);
      if (btnToday == null) {
        break missingId;
      }

      id = R.id.btn_week;
      ToggleButton btnWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnWeek == null) {
        break missingId;
      }

      id = R.id.btn_yesterday;
      ToggleButton btnYesterday = ViewBindings.findChildViewById(rootView, id);
      if (btnYesterday == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even after all four buttons were found.
      return new WidgetTrackControlBinding((LinearLayout) rootView, btnMore, btnToday, btnWeek,
          btnYesterday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without btn_week throws with that id's full resource name, and
    // btn_yesterday is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
