/*
 * Binds content_login_create_step2, a LinearLayout root holding a button and two TextInputEditText
 * fields. inflate produces the tree and passes its root to bind. bind takes the root itself as
 * activityQrcode, then finds btn_registry, et_email and et_password in that order. It returns a
 * holder with every field set, or throws a NullPointerException built from the resource name of
 * the missing id.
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

public final class ContentLoginCreateStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout activityQrcode;

  @NonNull
  public final AppCompatButton btnRegistry;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  private ContentLoginCreateStep2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityQrcode, @NonNull AppCompatButton btnRegistry,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etPassword) {
    this.rootView = rootView;
    this.activityQrcode = activityQrcode;
    this.btnRegistry = btnRegistry;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoginCreateStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoginCreateStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, though the parent still shapes the layout
    // params. addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.content_login_create_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoginCreateStep2Binding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    LinearLayout activityQrcode = (LinearLayout) rootView;

    // Assigned before every break out of the labeled block, so getResourceName below always
    // receives a value.
    int id;
    missingId: {
      // Only the first missing child is reported. All three ids come from ru.rallerel.gelios.autooko.R
      // and must match the inflated layout.
      AppCompatButton btnRegistry = ViewBindings.findChildViewById(rootView,
          ru.rallerel.gelios.autooko.R.id.btn_registry);
      if (btnRegistry == null) {
        id = ru.rallerel.gelios.autooko.R.id.btn_registry;
        break missingId;
      }

      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView,
          ru.rallerel.gelios.autooko.R.id.et_email);
      if (etEmail == null) {
        id = ru.rallerel.gelios.autooko.R.id.et_email;
        break missingId;
      }

      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView,
          ru.rallerel.gelios.autooko.R.id.et_password);
      if (etPassword == null) {
        id = ru.rallerel.gelios.autooko.R.id.et_password;
        break missingId;
      }

      // The first and second arguments are the same root view.
      return new ContentLoginCreateStep2Binding((LinearLayout) rootView, activityQrcode,
          btnRegistry, etEmail, etPassword);
    }
    // Example: an inflated tree lacking et_password yields "Missing required view with ID: " plus
    // the full name of that id, package:id/et_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
