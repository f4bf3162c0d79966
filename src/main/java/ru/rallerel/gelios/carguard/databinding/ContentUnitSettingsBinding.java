/*
 * Wraps the unit settings layout, whose root must be a GridLayout, and keeps a reference to its
 * permission container. Unlike inflate methods that attach straight to a required parent, this
 * inflate creates a standalone root and attaches it only on request; bind then casts the given
 * view to GridLayout.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentUnitSettingsBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final LinearLayout unitSettingPermissionContainer;

  private ContentUnitSettingsBinding(@NonNull GridLayout rootView,
      @NonNull LinearLayout unitSettingPermissionContainer) {
    this.rootView = rootView;
    this.unitSettingPermissionContainer = unitSettingPermissionContainer;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUnitSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentUnitSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself and attaching
    // is done by hand below; with attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.content_unit_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentUnitSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ru.rallerel.gelios.autooko.R.id.unitSettingPermissionContainer;
      LinearLayout unitSettingPermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingPermissionContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a GridLayout, even after the
      // lookup has succeeded.
      return new ContentUnitSettingsBinding((GridLayout) rootView, unitSettingPermissionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
