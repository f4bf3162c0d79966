/*
 * Wraps the view tree of the view_controls_wbst layout: five MultiStateButton children and the
 * top_row LinearLayout under a RelativeLayout root. The inflate overloads build the tree and hand
 * it to bind, which resolves every child by id. bind either returns a complete binding or throws
 * naming the first missing one.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.autooko.ui.widget.MultiStateButton;
import ru.rallerel.gelios.carguard.R;

public final class ViewControlsWbstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MultiStateButton bottomLeft;

  @NonNull
  public final MultiStateButton bottomRight;

  @NonNull
  public final MultiStateButton centerBtn;

  @NonNull
  public final MultiStateButton topLeft;

  @NonNull
  public final MultiStateButton topRight;

  @NonNull
  public final LinearLayout topRow;

  private ViewControlsWbstBinding(@NonNull RelativeLayout rootView,
      @NonNull MultiStateButton bottomLeft, @NonNull MultiStateButton bottomRight,
      @NonNull MultiStateButton centerBtn, @NonNull MultiStateButton topLeft,
      @NonNull MultiStateButton topRight, @NonNull LinearLayout topRow) {
    this.rootView = rootView;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.centerBtn = centerBtn;
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.topRow = topRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlsWbstBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlsWbstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is, so inflate never attaches on its
    // own. Attaching happens only through addView, which needs parent to be non-null when the flag
    // is true.
    View root = inflater.inflate(R.layout.view_controls_wbst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlsWbstBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can read the last id tried.
    int id;
    missingId: {
      // These are the same id names the lnk controls use, but here they are searched in the
      // view_controls_wbst tree, so this layout must declare each of them itself.
      id = R.id.bottom_left;
      MultiStateButton bottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft == null) {
        break missingId;
      }

      id = R.id.bottom_right;
      MultiStateButton bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
        break missingId;
      }

      id = R.id.center_btn;
      MultiStateButton centerBtn = ViewBindings.findChildViewById(rootView, id);
      if (centerBtn == null) {
        break missingId;
      }

      id = R.id.top_left;
      MultiStateButton topLeft = ViewBindings.findChildViewById(rootView, id);
      if (topLeft == null) {
        break missingId;
      }

      id = R.id.top_right;
      MultiStateButton topRight = ViewBindings.findChildViewById(rootView, id);
      if (topRight == null) {
        break missingId;
      }

      id = R.id.top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // All six lookups passed. The root is cast to RelativeLayout, so the layout's top element
      // must be one.
      return new ViewControlsWbstBinding((RelativeLayout) rootView, bottomLeft, bottomRight,
          centerBtn, topLeft, topRight, topRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without top_right fails here with that id's resource name, and top_row is
    // never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
