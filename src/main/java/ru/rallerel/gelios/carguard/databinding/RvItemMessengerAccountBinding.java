/*
 * Binds the rv_item_messenger_account row layout: a LinearLayout root with a plain View, an
 * ImageView and a TextView, which bind finds in that order. inflate creates the tree and defers to
 * bind. bind returns an instance only when all three children exist; otherwise the first missing
 * ID is named in a NullPointerException.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class RvItemMessengerAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so a widget of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvAccount;

  private RvItemMessengerAccountBinding(@NonNull LinearLayout rootView, @NonNull View divider1,
      @NonNull ImageView ivDelete, @NonNull TextView tvAccount) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.ivDelete = ivDelete;
    this.tvAccount = tvAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMessengerAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the row root gets no layout parameters from a container. When a
    // list is at hand, the three-argument form lets the inflater use its parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMessengerAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_messenger_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMessengerAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      // If divider1 was found but this view is absent, id holds R.id.iv_delete at the break, and
      // the message names iv_delete.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Resolved through ru.rallerel.gelios.autooko.R, not this package's R. The row layout must use
      // the same ID value.
      id = ru.rallerel.gelios.autooko.R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all lookups succeed, so a wrong root type shows
      // up as ClassCastException, not as the missing-view message.
      return new RvItemMessengerAccountBinding((LinearLayout) rootView, divider1, ivDelete,
          tvAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
