/*
 * Gives typed access to the fragment_unit_settings layout: a RelativeLayout root and one progress
 * view. Both inflate overloads end in bind, which checks the tree once and either builds the
 * immutable binding or throws an exception that names the missing view.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentUnitSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View progress;

  /**
   * Private, so every instance comes from bind after the progress view has been found non-null.
   */
  private FragmentUnitSettingsBinding(@NonNull RelativeLayout rootView, @NonNull View progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation take its layout parameters, while false defers attaching to
    // the step below; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_unit_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitSettingsBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, its resource name is reported.
    int id;
    missingId: {
      // This id comes from the ru.rallerel.gelios.autooko R class, not from this package's R,
      // which supplies the layout.
      View progress = ViewBindings.findChildViewById(rootView, ru.rallerel.gelios.autooko.R.id.progress);
      if (progress == null) {
        id = ru.rallerel.gelios.autooko.R.id.progress;
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentUnitSettingsBinding((RelativeLayout) rootView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
