/*
 * Binds nav_drawer_footer, whose root must be a RelativeLayout and which has no required children,
 * so bind makes no id lookups and cannot report a missing view. The public field root and
 * getRoot() return the same RelativeLayout instance, passed twice to the constructor.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.rallerel.gelios.carguard.R;

public final class NavDrawerFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout root;

  private NavDrawerFooterBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_drawer_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerFooterBinding bind(@NonNull View rootView) {
    // With no lookups to fail first, this explicit check is what stops a null rootView. A cast of
    // null succeeds in Java and would otherwise yield a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException for any root that is not a RelativeLayout.
    RelativeLayout root = (RelativeLayout) rootView;

    return new NavDrawerFooterBinding((RelativeLayout) rootView, root);
  }
}
