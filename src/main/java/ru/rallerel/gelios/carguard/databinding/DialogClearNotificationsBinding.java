/*
 * Binds the dialog_clear_notifications layout: a ConstraintLayout root with four TextViews and two
 * plain Views. Either inflate overload produces the tree and calls bind. bind resolves the six
 * children one by one and builds the binding only if all are found; otherwise it reports the first
 * absent ID by resource name. Callers reach the views through the public final fields and the root
 * through getRoot.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class DialogClearNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvAttentionClearDialog;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTextClearDialog;

  @NonNull
  public final TextView tvYes;

  @NonNull
  public final View verticalDivider;

  private DialogClearNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView tvAttentionClearDialog,
      @NonNull TextView tvCancel, @NonNull TextView tvTextClearDialog, @NonNull TextView tvYes,
      @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvAttentionClearDialog = tvAttentionClearDialog;
    this.tvCancel = tvCancel;
    this.tvTextClearDialog = tvTextClearDialog;
    this.tvYes = tvYes;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the root is created without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_clear_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearNotificationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The six lookups run in the constructor's argument order, and that order decides which ID
      // is reported when several views are absent.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_attention_clear_dialog;
      TextView tvAttentionClearDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvAttentionClearDialog == null) {
        break missingId;
      }

      // tv_cancel and tv_yes are read from the autooko package's R class, while the other IDs use
      // this package's R.
      id = ru.rallerel.gelios.autooko.R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_text_clear_dialog;
      TextView tvTextClearDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTextClearDialog == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tv_yes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded; the cast assumes a ConstraintLayout root.
      return new DialogClearNotificationsBinding((ConstraintLayout) rootView, divider,
          tvAttentionClearDialog, tvCancel, tvTextClearDialog, tvYes, verticalDivider);
    }
    // getResourceName turns the numeric ID into a package:type/name string, so the message names
    // the missing view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
