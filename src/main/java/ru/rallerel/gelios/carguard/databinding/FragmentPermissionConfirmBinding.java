/*
 * Binds the fragment_permission_confirm layout: a GridLayout root, also exposed as editName, and
 * one required AutoCompleteTextView, etCode, for code entry. inflate builds and optionally
 * attaches the tree, then bind casts the root and finds etCode before building the binding.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentPermissionConfirmBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final GridLayout editName;

  @NonNull
  public final AutoCompleteTextView etCode;

  private FragmentPermissionConfirmBinding(@NonNull GridLayout rootView,
      @NonNull GridLayout editName, @NonNull AutoCompleteTextView etCode) {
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
  public static FragmentPermissionConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root returns rather than parent. addView then attaches on
    // request and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_permission_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a GridLayout throws
      // ClassCastException before etCode is searched. id is still unassigned at this point, but no
      // break can occur before it is set.
      GridLayout editName = (GridLayout) rootView;

      id = R.id.et_code;
      // etCode is found among the root's children; if it is absent, id already names et_code for
      // the message.
      AutoCompleteTextView etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      // rootView and editName are the same GridLayout, so getRoot() and editName refer to one
      // view.
      return new FragmentPermissionConfirmBinding((GridLayout) rootView, editName, etCode);
    }
    // The message names et_code by its full package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
