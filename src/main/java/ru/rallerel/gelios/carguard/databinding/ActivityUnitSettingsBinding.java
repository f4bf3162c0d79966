/*
 * Binds the activity_unit_settings layout, whose root is a CoordinatorLayout with one required
 * child found by the progress id from the ru.rallerel.gelios.autooko R class. inflate creates the
 * tree and passes its root to bind, which returns the binding or throws if that child is absent.
 * progress is typed as a plain View, so any widget type with that id is accepted.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ActivityUnitSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as View, so bind never fails on the widget type of this child, only on its absence.
   */
  @NonNull
  public final View progress;

  private ActivityUnitSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_unit_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitSettingsBinding bind(@NonNull View rootView) {
    // Searches rootView's descendants for the id. Null means the layout lacks it.
    View progress = ViewBindings.findChildViewById(rootView, ru.rallerel.gelios.autooko.R.id.progress);
    if (progress == null) {
      String missingId = rootView.getResources().getResourceName(ru.rallerel.gelios.autooko.R.id.progress);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a CoordinatorLayout throws ClassCastException here, after the lookup has
    // succeeded.
    return new ActivityUnitSettingsBinding((CoordinatorLayout) rootView, progress);
  }
}
