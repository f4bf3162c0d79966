/*
 * Binds the activity_unit_settings2 layout, whose LinearLayout root holds one required
 * FrameLayout. inflate builds the tree and bind resolves the fragment container by the id fragment
 * from this package's R class. The root itself is kept only as rootView, exposed through getRoot.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ActivityUnitSettings2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id fragment. Any view with that id that is not a FrameLayout fails the assignment
   * in bind.
   */
  @NonNull
  public final FrameLayout fragment;

  private ActivityUnitSettings2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragment) {
    this.rootView = rootView;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitSettings2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitSettings2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is returned. Attaching, if requested, needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_unit_settings2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitSettings2Binding bind(@NonNull View rootView) {
    // The search covers rootView's descendants. A null result stops binding with the resource name
    // in the message.
    FrameLayout fragment = ViewBindings.findChildViewById(rootView, R.id.fragment);
    if (fragment == null) {
      String missingId = rootView.getResources().getResourceName(R.id.fragment);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast is checked only after the lookup, so a non-LinearLayout root with a fragment child
    // throws ClassCastException here.
    return new ActivityUnitSettings2Binding((LinearLayout) rootView, fragment);
  }
}
