/*
 * Holds the views of the dialog_find_parked_car layout: a ConstraintLayout root with four
 * TextViews and two plain Views. Both inflate overloads end in bind. bind checks the six children
 * in a fixed order and calls the private constructor only when all are present, so a binding never
 * carries a null field. The first missing child stops the lookups and becomes the subject of the
 * exception.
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

public final class DialogFindParkedCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvAttentionFindCarDialog;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTextFindCarDialog;

  @NonNull
  public final TextView tvYes;

  @NonNull
  public final View verticalDivider;

  private DialogFindParkedCarBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView tvAttentionFindCarDialog, @NonNull TextView tvCancel,
      @NonNull TextView tvTextFindCarDialog, @NonNull TextView tvYes,
      @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvAttentionFindCarDialog = tvAttentionFindCarDialog;
    this.tvCancel = tvCancel;
    this.tvTextFindCarDialog = tvTextFindCarDialog;
    this.tvYes = tvYes;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFindParkedCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFindParkedCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment. Attaching, when asked, is done once by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_find_parked_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFindParkedCarBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the constructor call to the throw below, with id still set to the ID
    // just looked up.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_attention_find_car_dialog;
      TextView tvAttentionFindCarDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvAttentionFindCarDialog == null) {
        break missingId;
      }

      // The IDs of tv_cancel and tv_yes come from the autooko package's R class; the rest use this
      // package's R.
      id = ru.rallerel.gelios.autooko.R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_text_find_car_dialog;
      TextView tvTextFindCarDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFindCarDialog == null) {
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

      // The constructor's parameter order matches the lookup order, and the root must be a
      // ConstraintLayout for this cast.
      return new DialogFindParkedCarBinding((ConstraintLayout) rootView, divider,
          tvAttentionFindCarDialog, tvCancel, tvTextFindCarDialog, tvYes, verticalDivider);
    }
    // The resource name turns the failing numeric ID into a readable package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
