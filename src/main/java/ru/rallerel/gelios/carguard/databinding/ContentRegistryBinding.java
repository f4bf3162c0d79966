/*
 * Binds the content_registry layout: a LinearLayout root holding a registration button, five
 * AppCompatEditText fields and two TextViews. inflate creates the tree and delegates to bind. bind
 * resolves the eight children in field order and builds the binding only if none is missing;
 * otherwise it throws, naming the first id it could not find. The instance holds no state beyond
 * these view references, and the root is exposed both through getRoot and as activityQrcode.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentRegistryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityQrcode;

  @NonNull
  public final AppCompatButton btnRegistry;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etFirstName;

  @NonNull
  public final AppCompatEditText etLastName;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final TextView navFeadback;

  @NonNull
  public final TextView navHelp;

  private ContentRegistryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityQrcode, @NonNull AppCompatButton btnRegistry,
      @NonNull AppCompatEditText etEmail, @NonNull AppCompatEditText etFirstName,
      @NonNull AppCompatEditText etLastName, @NonNull AppCompatEditText etPassword,
      @NonNull AppCompatEditText etPhone, @NonNull TextView navFeadback,
      @NonNull TextView navHelp) {
    this.rootView = rootView;
    this.activityQrcode = activityQrcode;
    this.btnRegistry = btnRegistry;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.navFeadback = navFeadback;
    this.navHelp = navHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRegistryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the layout's root element are not applied.
    // The three-argument overload can supply a parent for them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRegistryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. Attachment is done by the addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.content_registry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRegistryBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException, not with the missing-view error.
      LinearLayout activityQrcode = (LinearLayout) rootView;

      // All eight ids in this method come from ru.rallerel.gelios.autooko.R, while the layout was
      // inflated using the carguard R.
      id = ru.rallerel.gelios.autooko.R.id.btn_registry;
      AppCompatButton btnRegistry = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistry == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.et_email;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.et_first_name;
      AppCompatEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.et_last_name;
      AppCompatEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.nav_feadback;
      TextView navFeadback = ViewBindings.findChildViewById(rootView, id);
      if (navFeadback == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.nav_help;
      TextView navHelp = ViewBindings.findChildViewById(rootView, id);
      if (navHelp == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is passed twice, once as rootView
      // and once as activityQrcode.
      return new ContentRegistryBinding((LinearLayout) rootView, activityQrcode, btnRegistry,
          etEmail, etFirstName, etLastName, etPassword, etPhone, navFeadback, navHelp);
    }
    // Reached only by a break. If btn_registry through et_last_name are found but et_password is
    // not, id holds et_password's id, and getResourceName turns it into the name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
