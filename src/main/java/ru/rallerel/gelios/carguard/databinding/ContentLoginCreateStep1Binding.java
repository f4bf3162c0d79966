/*
 * Binds the views of content_login_create_step1, a LinearLayout root with one button and three
 * TextInputEditText fields. inflate inflates the layout, optionally adds it to a parent, and hands
 * the root to bind. bind looks the four children up in a fixed order. It either returns a holder
 * with all of them set or throws a NullPointerException naming the first one not found. The fields
 * are final and set once by the private constructor, so a binding always refers to one inflated
 * tree.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.rallerel.gelios.carguard.R;

public final class ContentLoginCreateStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etPhone;

  private ContentLoginCreateStep1Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName, @NonNull TextInputEditText etPhone) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoginCreateStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoginCreateStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. addView below does the attaching, and throws
    // if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.content_login_create_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoginCreateStep1Binding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // btn_next is resolved through this package's R, while the three text inputs below use
      // ru.rallerel.gelios.autooko.R. Each id must exist in the inflated layout.
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, R.id.btn_next);
      if (btnNext == null) {
        id = R.id.btn_next;
        break missingId;
      }

      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView,
          ru.rallerel.gelios.autooko.R.id.et_first_name);
      if (etFirstName == null) {
        id = ru.rallerel.gelios.autooko.R.id.et_first_name;
        break missingId;
      }

      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView,
          ru.rallerel.gelios.autooko.R.id.et_last_name);
      if (etLastName == null) {
        id = ru.rallerel.gelios.autooko.R.id.et_last_name;
        break missingId;
      }

      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView,
          ru.rallerel.gelios.autooko.R.id.et_phone);
      if (etPhone == null) {
        id = ru.rallerel.gelios.autooko.R.id.et_phone;
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires a LinearLayout root.
      return new ContentLoginCreateStep1Binding((LinearLayout) rootView, btnNext, etFirstName,
          etLastName, etPhone);
    }
    // Example: if et_last_name and et_phone are both missing, the check order stops at
    // et_last_name. The message is "Missing required view with ID: " followed by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
