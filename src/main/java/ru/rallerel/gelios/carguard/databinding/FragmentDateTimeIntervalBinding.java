/*
 * Binds the fragment_date_time_interval layout to typed fields. The inflate methods build the view
 * tree, optionally add it to a parent, and pass it to bind. bind looks up the two DateTimePicker
 * children and wraps them together with the root. The root GridLayout is exposed twice, through
 * getRoot and through editName, so both refer to the same view.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.autooko.ui.widget.DateTimePicker;
import ru.rallerel.gelios.carguard.R;

public final class FragmentDateTimeIntervalBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final DateTimePicker dateTimeFrom;

  @NonNull
  public final DateTimePicker dateTimeTo;

  @NonNull
  public final GridLayout editName;

  private FragmentDateTimeIntervalBinding(@NonNull GridLayout rootView,
      @NonNull DateTimePicker dateTimeFrom, @NonNull DateTimePicker dateTimeTo,
      @NonNull GridLayout editName) {
    this.rootView = rootView;
    this.dateTimeFrom = dateTimeFrom;
    this.dateTimeTo = dateTimeTo;
    this.editName = editName;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateTimeIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateTimeIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the new layout rather than the parent, and
    // parent only supplies layout parameters. The addView below does the attaching, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_date_time_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateTimeIntervalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still naming that view. The break
    // skips the constructor and falls through to the throw below.
    missingId: {
      id = R.id.date_time_from;
      DateTimePicker dateTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeFrom == null) {
        break missingId;
      }

      id = R.id.date_time_to;
      DateTimePicker dateTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTo == null) {
        break missingId;
      }

      // editName is the root itself cast to GridLayout, not a child lookup, so a root of any other
      // type fails here with ClassCastException.
      GridLayout editName = (GridLayout) rootView;

      return new FragmentDateTimeIntervalBinding((GridLayout) rootView, dateTimeFrom, dateTimeTo,
          editName);
    }
    // getResourceName gives the package:id/entry form. For example, a missing date_time_to yields
    // a message ending in id/date_time_to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
