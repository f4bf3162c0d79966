/*
 * Holds the views of the dialog_clear_errors layout: six children of a ConstraintLayout root, four
 * TextViews and two plain Views. Instances come only from bind, called directly or through an
 * inflate overload. bind checks the children in a fixed order and stops at the first absent one.
 * Every field is final and set once in the constructor, so a binding always refers to the tree it
 * was built from.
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

public final class DialogClearErrorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so whatever widget carries this ID passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvAttentionClearDialog;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTextClearDialog;

  @NonNull
  public final View verticalDivider;

  private DialogClearErrorsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView tvAttentionClearDialog, @NonNull TextView tvCancel,
      @NonNull TextView tvSend, @NonNull TextView tvTextClearDialog,
      @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvAttentionClearDialog = tvAttentionClearDialog;
    this.tvCancel = tvCancel;
    this.tvSend = tvSend;
    this.tvTextClearDialog = tvTextClearDialog;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearErrorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearErrorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that container.
    // addView then attaches only if asked, and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.dialog_clear_errors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearErrorsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_attention_clear_dialog;
      // The lookup's result is cast to the variable's type, so a view with this ID that is not a
      // TextView raises ClassCastException here rather than the missing-view error.
      TextView tvAttentionClearDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvAttentionClearDialog == null) {
        break missingId;
      }

      // Both button IDs come from the autooko package's R class, unlike the other IDs here.
      id = ru.rallerel.gelios.autooko.R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_text_clear_dialog;
      TextView tvTextClearDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTextClearDialog == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      return new DialogClearErrorsBinding((ConstraintLayout) rootView, divider,
          tvAttentionClearDialog, tvCancel, tvSend, tvTextClearDialog, verticalDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
