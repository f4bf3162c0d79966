/*
 * Binds the fragment_login_create_step_2 layout: a RelativeLayout root with one required nested
 * RelativeLayout, r2. inflate creates and optionally attaches the tree, then bind finds r2 and
 * builds the binding.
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

public final class FragmentLoginCreateStep2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout r2;

  private FragmentLoginCreateStep2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout r2) {
    this.rootView = rootView;
    this.r2 = r2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCreateStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCreateStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root rather than parent. The optional addView below
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_login_create_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCreateStep2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only r2 is looked up, searched under the root's children, so a failed break always reports
    // r2.
    missingId: {
      id = R.id.r2;
      RelativeLayout r2 = ViewBindings.findChildViewById(rootView, id);
      if (r2 == null) {
        break missingId;
      }

      // A root of a type other than RelativeLayout fails this cast with ClassCastException.
      return new FragmentLoginCreateStep2Binding((RelativeLayout) rootView, r2);
    }
    // getResourceName turns the int id into a readable package:id/r2 style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
