/*
 * Binds the dialog_remove_unit layout, a ConstraintLayout holding a guideline and three text
 * views, to typed fields. Each inflate overload routes through bind, which looks up the four
 * children in field order. It builds the binding only when all of them are present; otherwise it
 * throws, naming the first one missing.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class DialogRemoveUnitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline is required like the visible views, so a layout without it fails bind even
   * though it only positions the other children.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textOk;

  @NonNull
  public final TextView textView2;

  private DialogRemoveUnitBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull TextView textCancel, @NonNull TextView textOk, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.textCancel = textCancel;
    this.textOk = textOk;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout parameters here. Adding to it is left to the
    // addView call, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_remove_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveUnitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the failure below can name the missing view.
    int id;
    missingId: {
      // Lookups run guideline, textCancel, textOk, textView2 and stop at the first gap. If only
      // textOk is absent, the first two succeed and the error names textOk.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textOk;
      TextView textOk = ViewBindings.findChildViewById(rootView, id);
      if (textOk == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The view passed to bind must be a ConstraintLayout, because it is cast here only after all
      // four children have been found.
      return new DialogRemoveUnitBinding((ConstraintLayout) rootView, guideline, textCancel,
          textOk, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
