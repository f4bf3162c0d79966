/*
 * Binds the views of the messenger bot settings screen: inflate builds the layout and hands its
 * root to bind. bind finds the add-account button, back icon, loading bar, accounts list and
 * notification switch by id and keeps them in final fields. If any is absent it throws a
 * NullPointerException naming the first missing id, so a layout change that drops one of these
 * views fails at inflation rather than later.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

/**
 * Typed handles to the views of activity_messenger_bot_settings.
 */
public final class ActivityMessengerBotSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddAccount;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvAccounts;

  @NonNull
  public final SwitchCompat switchNotification;

  /**
   * Only bind calls this, after every lookup has found its view, so no field is ever null.
   */
  private ActivityMessengerBotSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddAccount, @NonNull ImageView icBack, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvAccounts, @NonNull SwitchCompat switchNotification) {
    this.rootView = rootView;
    this.btnAddAccount = btnAddAccount;
    this.icBack = icBack;
    this.pbLoading = pbLoading;
    this.rvAccounts = rvAccounts;
    this.switchNotification = switchNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessengerBotSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessengerBotSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build the root's layout params; attaching is
    // done on the next line, so when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_messenger_bot_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessengerBotSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break out of this block leaves id naming the
    // view that was missing; only the first missing one, in this order, is reported.
    missingId: {
      id = R.id.btn_add_account;
      Button btnAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAccount == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.rv_accounts;
      RecyclerView rvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAccounts == null) {
        break missingId;
      }

      id = R.id.switch_notification;
      SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ActivityMessengerBotSettingsBinding((LinearLayout) rootView, btnAddAccount,
          icBack, pbLoading, rvAccounts, switchNotification);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
