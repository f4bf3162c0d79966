/*
 * Binds the fragment_code_confirm layout, whose root is a GridLayout exposed both by getRoot and
 * as editName. bind takes the root as editName without a lookup, then finds the code input and its
 * label by id. It throws a NullPointerException naming the first of the two that is absent.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentCodeConfirmBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final GridLayout editName;

  @NonNull
  public final AutoCompleteTextView etCode;

  @NonNull
  public final TextView tvCode;

  private FragmentCodeConfirmBinding(@NonNull GridLayout rootView, @NonNull GridLayout editName,
      @NonNull AutoCompleteTextView etCode, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.editName = editName;
    this.etCode = etCode;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_code_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // editName gets no lookup because findChildViewById searches only below the root. The root
      // is cast directly, and that cast is the only check it gets.
      GridLayout editName = (GridLayout) rootView;

      id = R.id.et_code;
      AutoCompleteTextView etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // rootView and editName are the same object, passed twice.
      return new FragmentCodeConfirmBinding((GridLayout) rootView, editName, etCode, tvCode);
    }
    // If et_code is missing, tv_code is never searched and the message names et_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
