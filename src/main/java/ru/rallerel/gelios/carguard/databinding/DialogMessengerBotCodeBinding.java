/*
 * Wraps the dialog_messenger_bot_code layout so its three buttons and code text view can be
 * reached as typed fields. Both inflate overloads pass the new view tree to bind. bind finds each
 * child by id and calls the private constructor only after all are found, so any instance holds
 * four non-null views from one tree.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class DialogMessengerBotCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCopyToken;

  @NonNull
  public final Button btnOpenMessenger;

  @NonNull
  public final TextView tvCode;

  private DialogMessengerBotCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCopyToken, @NonNull Button btnOpenMessenger, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCopyToken = btnCopyToken;
    this.btnOpenMessenger = btnOpenMessenger;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessengerBotCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout parameters are applied and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessengerBotCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout parameters. Attaching
    // happens through the explicit addView below, which keeps the value passed to bind the
    // inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.dialog_messenger_bot_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessengerBotCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_copy_token;
      Button btnCopyToken = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyToken == null) {
        break missingId;
      }

      id = R.id.btn_open_messenger;
      Button btnOpenMessenger = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMessenger == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type fails at this cast with a
      // ClassCastException instead of the missing-view error.
      return new DialogMessengerBotCodeBinding((LinearLayout) rootView, btnCancel, btnCopyToken,
          btnOpenMessenger, tvCode);
    }
    // Only the first missing view is named. If btn_copy_token and tv_code were both absent, id
    // still holds btn_copy_token's id when the block is left, so the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
