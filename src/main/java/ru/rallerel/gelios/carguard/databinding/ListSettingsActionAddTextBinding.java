/*
 * Binds list_settings_action_add_text, whose root TextView is the whole layout, so bind has no ids
 * to look up and only wraps the view it is given.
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

/**
 * Binding of list_settings_action_add_text: a single TextView row ("add ..."), with no children.
 */
public final class ListSettingsActionAddTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListSettingsActionAddTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSettingsActionAddTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSettingsActionAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the row; attaching is done separately and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_settings_action_add_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSettingsActionAddTextBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not checked at run time, so a null root is rejected here with an
    // exception named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view type fails this cast with ClassCastException.
    return new ListSettingsActionAddTextBinding((TextView) rootView);
  }
}
