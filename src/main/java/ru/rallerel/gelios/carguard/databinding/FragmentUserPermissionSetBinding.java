/*
 * Binds the fragment_user_permission_set layout and exposes two title TextViews, a progress view
 * and a permission SwitchCompat as final fields on a RelativeLayout root. Inflation always passes
 * through bind, which looks the four views up in a fixed order. It either returns a fully
 * populated binding or throws, naming the first id it could not find.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentUserPermissionSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cbSwitcherTitle;

  @NonNull
  public final View progress;

  @NonNull
  public final TextView unitSettingTitle;

  @NonNull
  public final SwitchCompat userSettingPermissionState;

  /**
   * Only bind calls this, and only after each view argument has been found non-null.
   */
  private FragmentUserPermissionSetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cbSwitcherTitle, @NonNull View progress, @NonNull TextView unitSettingTitle,
      @NonNull SwitchCompat userSettingPermissionState) {
    this.rootView = rootView;
    this.cbSwitcherTitle = cbSwitcherTitle;
    this.progress = progress;
    this.unitSettingTitle = unitSettingTitle;
    this.userSettingPermissionState = userSettingPermissionState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPermissionSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPermissionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here means addView below is the only attach; a true flag combined with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.fragment_user_permission_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPermissionSetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // Each failed lookup stores its id and breaks out of the labeled block, skipping the return
    // and reaching the throw; only a pass through all four checks gets to the constructor.
    missingId: {
      TextView cbSwitcherTitle = ViewBindings.findChildViewById(rootView, R.id.cb_switcher_title);
      if (cbSwitcherTitle == null) {
        id = R.id.cb_switcher_title;
        break missingId;
      }

      // This id comes from the ru.rallerel.gelios.autooko R class, unlike the other three, which come
      // from this package's R.
      View progress = ViewBindings.findChildViewById(rootView, ru.rallerel.gelios.autooko.R.id.progress);
      if (progress == null) {
        id = ru.rallerel.gelios.autooko.R.id.progress;
        break missingId;
      }

      // Lookups run in order, so a layout that lacks both unitSettingTitle and
      // userSettingPermission_state reports only unitSettingTitle, and the switch is never
      // searched for.
      TextView unitSettingTitle = ViewBindings.findChildViewById(rootView, R.id.unitSettingTitle);
      if (unitSettingTitle == null) {
        id = R.id.unitSettingTitle;
        break missingId;
      }

      SwitchCompat userSettingPermissionState = ViewBindings.findChildViewById(rootView, R.id.userSettingPermission_state);
      if (userSettingPermissionState == null) {
        id = R.id.userSettingPermission_state;
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new FragmentUserPermissionSetBinding((RelativeLayout) rootView, cbSwitcherTitle,
          progress, unitSettingTitle, userSettingPermissionState);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // it throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
