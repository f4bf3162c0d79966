/*
 * Binds the view_controls_engine layout, a RelativeLayout root with five buttons and a
 * LinearLayout row. Its fields, ids and lookup order match ViewControlsAoBinding, and only the
 * inflated layout differs. Because the ids are shared, bind resolves against whatever tree it is
 * handed. Each inflate overload funnels into bind, and bind returns a binding only when all six
 * lookups succeed, otherwise throwing a NullPointerException with the missing id's name.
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

public final class ViewControlsEngineBinding implements ViewBinding {
  /**
   * The tree's root, as cast in bind and returned by getRoot.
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

  private ViewControlsEngineBinding(@NonNull RelativeLayout rootView,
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
  public static ViewControlsEngineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the result has no parent layout params until the caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlsEngineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params but never attaches; attaching is done once by
    // addView, and a true flag with a null parent is not supported.
    View root = inflater.inflate(R.layout.view_controls_engine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlsEngineBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A null lookup leaves this block with id naming the failed child. With bottom_left,
    // bottom_right and center_btn present but top_left missing, the message names top_left and
    // top_right and top_row are never searched.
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

      // A root that is not a RelativeLayout fails at this cast even though every child lookup
      // succeeded.
      return new ViewControlsEngineBinding((RelativeLayout) rootView, bottomLeft, bottomRight,
          centerBtn, topLeft, topRight, topRow);
    }
    // The resource name, in the form package:id/name, is what makes the message readable instead
    // of a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
