/*
 * Binds content_login_start, a ConstraintLayout root with three buttons, a Group, an ImageView and
 * an IndicatorViewFlipper. inflate creates the tree and passes its root to bind. bind finds the
 * six children in order, all through this package's R, and stops at the first one missing. The
 * result is a holder of final references into that one tree. A missing child turns into a
 * NullPointerException with the resource name of its id.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.autooko.ui.widget.IndicatorViewFlipper;
import ru.rallerel.gelios.carguard.R;

public final class ContentLoginStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnGoDemo;

  @NonNull
  public final AppCompatButton btnGoLogin;

  @NonNull
  public final AppCompatButton btnGoRegistry;

  /**
   * A ConstraintLayout Group draws nothing itself; visibility set on it applies to the views it
   * references.
   */
  @NonNull
  public final Group groupActions;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final IndicatorViewFlipper viewFlipper;

  private ContentLoginStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnGoDemo, @NonNull AppCompatButton btnGoLogin,
      @NonNull AppCompatButton btnGoRegistry, @NonNull Group groupActions,
      @NonNull ImageView ivLogo, @NonNull IndicatorViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.btnGoDemo = btnGoDemo;
    this.btnGoLogin = btnGoLogin;
    this.btnGoRegistry = btnGoRegistry;
    this.groupActions = groupActions;
    this.ivLogo = ivLogo;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoginStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent set layout params without attaching. The addView below
    // attaches, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_login_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoginStartBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked in the order btn_go_demo, btn_go_login, btn_go_registry, groupActions, ivLogo,
      // viewFlipper; only the first absent one is reported.
      AppCompatButton btnGoDemo = ViewBindings.findChildViewById(rootView, R.id.btn_go_demo);
      if (btnGoDemo == null) {
        id = R.id.btn_go_demo;
        break missingId;
      }

      AppCompatButton btnGoLogin = ViewBindings.findChildViewById(rootView, R.id.btn_go_login);
      if (btnGoLogin == null) {
        id = R.id.btn_go_login;
        break missingId;
      }

      AppCompatButton btnGoRegistry = ViewBindings.findChildViewById(rootView, R.id.btn_go_registry);
      if (btnGoRegistry == null) {
        id = R.id.btn_go_registry;
        break missingId;
      }

      Group groupActions = ViewBindings.findChildViewById(rootView, R.id.groupActions);
      if (groupActions == null) {
        id = R.id.groupActions;
        break missingId;
      }

      ImageView ivLogo = ViewBindings.findChildViewById(rootView, R.id.ivLogo);
      if (ivLogo == null) {
        id = R.id.ivLogo;
        break missingId;
      }

      // The found view is assigned to IndicatorViewFlipper. A view with this id but another type
      // therefore fails with ClassCastException instead of the missing-view error.
      IndicatorViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, R.id.viewFlipper);
      if (viewFlipper == null) {
        id = R.id.viewFlipper;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ContentLoginStartBinding((ConstraintLayout) rootView, btnGoDemo, btnGoLogin,
          btnGoRegistry, groupActions, ivLogo, viewFlipper);
    }
    // Example: if ivLogo is the only missing child, four checks pass before it and the message
    // ends with package:id/ivLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
