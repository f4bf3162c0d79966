/*
 * Binds content_login_enter, a LinearLayout root with a button, a CheckBox, two text inputs and a
 * TextView. inflate builds the view tree and delegates to bind. bind reuses the root as
 * activityQrcode, then looks up five children in a fixed order and stops at the first one absent.
 * On success it returns a holder whose final fields all point into that one tree. On failure it
 * throws a NullPointerException carrying the missing id's resource name.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.rallerel.gelios.carguard.R;

public final class ContentLoginEnterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fills this with the root itself rather than finding it among the children, so it equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout activityQrcode;

  @NonNull
  public final AppCompatButton btnRegistry;

  @NonNull
  public final CheckBox cbSavePass;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextView forgetPass;

  private ContentLoginEnterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityQrcode, @NonNull AppCompatButton btnRegistry,
      @NonNull CheckBox cbSavePass, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etPassword, @NonNull TextView forgetPass) {
    this.rootView = rootView;
    this.activityQrcode = activityQrcode;
    this.btnRegistry = btnRegistry;
    this.cbSavePass = cbSavePass;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.forgetPass = forgetPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoginEnterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoginEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The explicit addView attaches, and requires parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_login_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoginEnterBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    LinearLayout activityQrcode = (LinearLayout) rootView;

    int id;
    missingId: {
      // Lookup order is btn_registry, cb_save_pass, et_email, et_password, forget_pass; if several
      // are absent, the first of these is the one reported.
      AppCompatButton btnRegistry = ViewBindings.findChildViewById(rootView,
          ru.rallerel.gelios.autooko.R.id.btn_registry);
      if (btnRegistry == null) {
        id = ru.rallerel.gelios.autooko.R.id.btn_registry;
        break missingId;
      }

      // cb_save_pass and forget_pass use this package's R, while the other ids use
      // ru.rallerel.gelios.autooko.R. Each must match the inflated layout.
      CheckBox cbSavePass = ViewBindings.findChildViewById(rootView, R.id.cb_save_pass);
      if (cbSavePass == null) {
        id = R.id.cb_save_pass;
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

      TextView forgetPass = ViewBindings.findChildViewById(rootView, R.id.forget_pass);
      if (forgetPass == null) {
        id = R.id.forget_pass;
        break missingId;
      }

      // activityQrcode and the cast root are the same view. The cast throws ClassCastException for
      // a root that is not a LinearLayout.
      return new ContentLoginEnterBinding((LinearLayout) rootView, activityQrcode, btnRegistry,
          cbSavePass, etEmail, etPassword, forgetPass);
    }
    // Example: a tree missing only forget_pass passes four checks and sets id from this package's
    // R. The message then ends with the full name package:id/forget_pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
