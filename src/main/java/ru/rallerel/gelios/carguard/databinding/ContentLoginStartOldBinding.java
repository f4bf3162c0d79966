/*
 * Binds content_login_start_old, a RelativeLayout root with three buttons, a nested RelativeLayout
 * container and an IndicatorViewFlipper. inflate creates the tree and delegates to bind. bind
 * looks up the children in order through this package's R and stops at the first missing one. The
 * root itself fills both the private rootView and the public root field. Success returns a holder
 * of final references; failure throws a NullPointerException built from the missing id's resource
 * name.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.autooko.ui.widget.IndicatorViewFlipper;
import ru.rallerel.gelios.carguard.R;

public final class ContentLoginStartOldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnGoDemo;

  @NonNull
  public final AppCompatButton btnGoLogin;

  @NonNull
  public final AppCompatButton btnGoRegistry;

  @NonNull
  public final RelativeLayout loginActionContainer;

  /**
   * Set by bind to the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final IndicatorViewFlipper viewFlipper;

  private ContentLoginStartOldBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnGoDemo, @NonNull AppCompatButton btnGoLogin,
      @NonNull AppCompatButton btnGoRegistry, @NonNull RelativeLayout loginActionContainer,
      @NonNull RelativeLayout root, @NonNull IndicatorViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.btnGoDemo = btnGoDemo;
    this.btnGoLogin = btnGoLogin;
    this.btnGoRegistry = btnGoRegistry;
    this.loginActionContainer = loginActionContainer;
    this.root = root;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoginStartOldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoginStartOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching happens in addView, which throws when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.content_login_start_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoginStartOldBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order is btn_go_demo, btn_go_login, btn_go_registry, login_action_container,
      // viewFlipper; the first absent id is the one reported.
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

      RelativeLayout loginActionContainer = ViewBindings.findChildViewById(rootView,
          R.id.login_action_container);
      if (loginActionContainer == null) {
        id = R.id.login_action_container;
        break missingId;
      }

      // Taken straight from the bound view with no lookup. It cannot trigger the missing-view
      // error, only a ClassCastException for a non-RelativeLayout root.
      RelativeLayout root = (RelativeLayout) rootView;

      IndicatorViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, R.id.viewFlipper);
      if (viewFlipper == null) {
        id = R.id.viewFlipper;
        break missingId;
      }

      // rootView and root are passed the same view.
      return new ContentLoginStartOldBinding((RelativeLayout) rootView, btnGoDemo, btnGoLogin,
          btnGoRegistry, loginActionContainer, root, viewFlipper);
    }
    // Example: with login_action_container absent, the block breaks before the root cast and the
    // viewFlipper lookup. The message ends with package:id/login_action_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
