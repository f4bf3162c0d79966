/*
 * Wraps the view tree of the view_controls_lnk layout and gives typed access to five
 * MultiStateButton children and the top_row LinearLayout. The inflate overloads create the tree
 * and delegate to bind, which checks each id in turn. It returns a binding only when all six views
 * are present, so every public field is non-null once construction succeeds.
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

public final class ViewControlsLnkBinding implements ViewBinding {
  /**
   * This is the view passed to bind, held so that getRoot can return it when the caller adds it to
   * a window or parent.
   */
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

  private ViewControlsLnkBinding(@NonNull RelativeLayout rootView,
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
  public static ViewControlsLnkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlsLnkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_controls_lnk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlsLnkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If the layout has no view with the id being searched,
    // findChildViewById returns null and control jumps out of the block.
    missingId: {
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

      // Reached only when all six lookups succeed. The root must be a RelativeLayout for the cast
      // to pass.
      return new ViewControlsLnkBinding((RelativeLayout) rootView, bottomLeft, bottomRight,
          centerBtn, topLeft, topRight, topRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An incomplete layout fails with NullPointerException, and its message carries the full
    // resource name of the first id not found, not its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
