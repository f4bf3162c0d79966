/*
 * Holds a LinearLayout row and three of its descendants (two TextViews and an AppCompatImageView),
 * each looked up once and kept as a typed field, so callers can reach them without searching by id
 * again. Both inflate overloads build the view tree from R.layout.list_settings_action_sw_btn and
 * hand its root to bind. bind checks cb_switcher_state, cb_switcher_title and details_arrow in
 * that order. It returns a filled instance only when all three exist, and otherwise throws, naming
 * the first id it could not find.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ListSettingsActionSwBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cbSwitcherState;

  @NonNull
  public final TextView cbSwitcherTitle;

  @NonNull
  public final AppCompatImageView detailsArrow;

  private ListSettingsActionSwBtnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cbSwitcherState, @NonNull TextView cbSwitcherTitle,
      @NonNull AppCompatImageView detailsArrow) {
    this.rootView = rootView;
    this.cbSwitcherState = cbSwitcherState;
    this.cbSwitcherTitle = cbSwitcherTitle;
    this.detailsArrow = detailsArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSettingsActionSwBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSettingsActionSwBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from parent without adding the view to it, and keeps the returned view the layout root that
    // bind needs. A true attachToParent with a null parent fails with a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.list_settings_action_sw_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSettingsActionSwBtnBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed.
    // For example, if cb_switcher_state is found but cb_switcher_title is not, id stays
    // R.id.cb_switcher_title and details_arrow is never checked.
    missingId: {
      id = R.id.cb_switcher_state;
      TextView cbSwitcherState = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitcherState == null) {
        break missingId;
      }

      id = R.id.cb_switcher_title;
      TextView cbSwitcherTitle = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitcherTitle == null) {
        break missingId;
      }

      id = R.id.details_arrow;
      AppCompatImageView detailsArrow = ViewBindings.findChildViewById(rootView, id);
      if (detailsArrow == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other root type throws ClassCastException
      // here, even though all three lookups succeeded.
      return new ListSettingsActionSwBtnBinding((LinearLayout) rootView, cbSwitcherState,
          cbSwitcherTitle, detailsArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
