/*
 * Binds a layout whose root LinearLayout holds the two buttons btnAddAccount and btnCancel, and
 * exposes all three. The one-argument inflate builds it detached. The three-argument inflate uses
 * an optional parent for layout params and adds the root only when asked. Both forms end in bind,
 * which either returns a complete binding or throws, naming the first button it could not find.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class DialigNoMessengerAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddAccount;

  @NonNull
  public final Button btnCancel;

  private DialigNoMessengerAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddAccount, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.btnAddAccount = btnAddAccount;
    this.btnCancel = btnCancel;
  }

  /**
   * Returns the LinearLayout type, so callers can add to or adjust the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialigNoMessengerAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialigNoMessengerAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachment is done by addView below, so the returned root
    // is the inflated layout and not the parent.
    View root = inflater.inflate(R.layout.dialig_no_messenger_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialigNoMessengerAccountsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // The add button is checked first, so if both buttons are missing it is the one named in the
      // exception.
      id = R.id.btn_add_account;
      Button btnAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAccount == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other type fails here with a
      // ClassCastException, even when both buttons were found.
      return new DialigNoMessengerAccountsBinding((LinearLayout) rootView, btnAddAccount, btnCancel);
    }
    // Converts the id to its package:type/entry name, for example one ending in id/btn_cancel, so
    // the failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
