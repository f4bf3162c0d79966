/*
 * Binds list_settings_alarms, a ConstraintLayout row holding a SwitchCompat, two TextViews and an
 * ImageView. bind checks the ids in a fixed order (cb_switcher, cb_switcher_days_title,
 * cb_switcher_title, image_remove_item) and stops at the first absent one, so one call reports at
 * most one missing view. Only when all four are present does it build the binding. Both inflate
 * overloads end in bind and share that failure behaviour.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ListSettingsAlarmsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat cbSwitcher;

  @NonNull
  public final TextView cbSwitcherDaysTitle;

  @NonNull
  public final TextView cbSwitcherTitle;

  @NonNull
  public final ImageView imageRemoveItem;

  private ListSettingsAlarmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat cbSwitcher, @NonNull TextView cbSwitcherDaysTitle,
      @NonNull TextView cbSwitcherTitle, @NonNull ImageView imageRemoveItem) {
    this.rootView = rootView;
    this.cbSwitcher = cbSwitcher;
    this.cbSwitcherDaysTitle = cbSwitcherDaysTitle;
    this.cbSwitcherTitle = cbSwitcherTitle;
    this.imageRemoveItem = imageRemoveItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSettingsAlarmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSettingsAlarmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_settings_alarms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSettingsAlarmsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the last id
    // that was tried.
    int id;
    missingId: {
      // The order of these checks decides which id gets reported when several are missing. If both
      // cb_switcher and image_remove_item are absent, only cb_switcher is named.
      id = R.id.cb_switcher;
      SwitchCompat cbSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitcher == null) {
        break missingId;
      }

      id = R.id.cb_switcher_days_title;
      TextView cbSwitcherDaysTitle = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitcherDaysTitle == null) {
        break missingId;
      }

      id = R.id.cb_switcher_title;
      TextView cbSwitcherTitle = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitcherTitle == null) {
        break missingId;
      }

      id = R.id.image_remove_item;
      ImageView imageRemoveItem = ViewBindings.findChildViewById(rootView, id);
      if (imageRemoveItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a layout variant with another root type fails here
      // with ClassCastException after all four lookups have passed.
      return new ListSettingsAlarmsBinding((ConstraintLayout) rootView, cbSwitcher,
          cbSwitcherDaysTitle, cbSwitcherTitle, imageRemoveItem);
    }
    // Reached only through break, because the successful path returns inside the block, so id here
    // is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
