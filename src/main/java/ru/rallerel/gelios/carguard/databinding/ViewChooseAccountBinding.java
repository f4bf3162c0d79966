/*
 * Wraps the view_choose_account layout, whose root is a single TextView that also serves as the
 * tvAccount field. No ID lookup takes place: bind only checks for null and casts.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.rallerel.gelios.carguard.R;

public final class ViewChooseAccountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvAccount;

  private ViewChooseAccountBinding(@NonNull TextView rootView, @NonNull TextView tvAccount) {
    this.rootView = rootView;
    this.tvAccount = tvAccount;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseAccountBinding bind(@NonNull View rootView) {
    // An explicit check, so a null argument gives a NullPointerException with the message rootView
    // before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvAccount and the root are the same object; a root of any other class throws
    // ClassCastException here.
    TextView tvAccount = (TextView) rootView;

    return new ViewChooseAccountBinding((TextView) rootView, tvAccount);
  }
}
