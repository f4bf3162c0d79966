/*
 * Wraps the fragment_frequency_sim root LinearLayout with no child fields, so bind only checks and
 * casts the root.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.rallerel.gelios.carguard.R;

public final class FragmentFrequencySimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentFrequencySimBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFrequencySimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFrequencySimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not parent, comes back; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_frequency_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFrequencySimBinding bind(@NonNull View rootView) {
    // A null root fails at once with the message "rootView", despite the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout throws ClassCastException here.
    return new FragmentFrequencySimBinding((LinearLayout) rootView);
  }
}
