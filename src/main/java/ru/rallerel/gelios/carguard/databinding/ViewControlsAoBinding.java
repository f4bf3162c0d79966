/*
 * Binds the view_controls_ao layout, a RelativeLayout root holding six required children. Both
 * inflate overloads build the tree and pass it to bind, the one place where children are looked
 * up. A binding exists only when every lookup succeeds, so callers get non-null final fields and
 * no later lookups. A missing child stops construction with a NullPointerException that names the
 * first absent id.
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

public final class ViewControlsAoBinding implements ViewBinding {
  /**
   * The same View that bind received, narrowed to RelativeLayout, and the value getRoot returns.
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

  private ViewControlsAoBinding(@NonNull RelativeLayout rootView,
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
  public static ViewControlsAoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlsAoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attaching is left to
    // addView below so the view is added at most once. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_controls_ao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlsAoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block to the throw below, and only reaching its end
    // returns a binding. If bottom_left is found but bottom_right is not, the message names
    // bottom_right and the later ids are never checked.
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

      // The cast requires the root to be a RelativeLayout; any other root fails here even after
      // every child was found.
      return new ViewControlsAoBinding((RelativeLayout) rootView, bottomLeft, bottomRight,
          centerBtn, topLeft, topRight, topRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
