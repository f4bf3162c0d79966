/*
 * Binds the fragment_pin_confirm layout: a GridLayout root, also exposed as editName, and one
 * required AppCompatEditText, etCode. inflate creates and optionally attaches the tree, and bind
 * casts the root, finds etCode and builds the binding.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentPinConfirmBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final GridLayout editName;

  @NonNull
  public final AppCompatEditText etCode;

  private FragmentPinConfirmBinding(@NonNull GridLayout rootView, @NonNull GridLayout editName,
      @NonNull AppCompatEditText etCode) {
    this.rootView = rootView;
    this.editName = editName;
    this.etCode = etCode;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not parent, comes back. attachToParent true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_pin_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast first; a root of another type fails with ClassCastException before any id
      // is looked up.
      GridLayout editName = (GridLayout) rootView;

      id = R.id.et_code;
      // et_code must be an AppCompatEditText below the root; when it is missing, the break reports
      // et_code.
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      // editName and the root are the same view, so both fields share one GridLayout instance.
      return new FragmentPinConfirmBinding((GridLayout) rootView, editName, etCode);
    }
    // getResourceName converts the id into its package:id/et_code form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
