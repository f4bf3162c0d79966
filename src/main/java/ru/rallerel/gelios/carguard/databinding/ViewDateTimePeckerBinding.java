/*
 * Wraps the view_date_time_pecker layout, a GridLayout root holding two AutoCompleteTextView
 * fields, date and time. The inflate overloads create the tree and pass it to bind, which needs
 * both fields to be present.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ViewDateTimePeckerBinding implements ViewBinding {
  /**
   * This is the androidx GridLayout, not android.widget.GridLayout, so the cast in bind fails if
   * the layout's root uses the platform class.
   */
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final AutoCompleteTextView date;

  @NonNull
  public final AutoCompleteTextView time;

  private ViewDateTimePeckerBinding(@NonNull GridLayout rootView,
      @NonNull AutoCompleteTextView date, @NonNull AutoCompleteTextView time) {
    this.rootView = rootView;
    this.date = date;
    this.time = time;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDateTimePeckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDateTimePeckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_date_time_pecker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDateTimePeckerBinding bind(@NonNull View rootView) {
    int id;
    // date is checked before time, so a layout missing both reports the date id.
    missingId: {
      id = R.id.date;
      AutoCompleteTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.time;
      AutoCompleteTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ViewDateTimePeckerBinding((GridLayout) rootView, date, time);
    }
    // The message holds the full resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
