/*
 * Binds the content_reminder layout, whose root is an androidx GridLayout holding a
 * MaterialSpinner, three TextInputEditText fields and two TextInputLayout wrappers. Both inflate
 * overloads build the tree and pass it to bind. bind looks up the six children in a fixed order
 * and stops at the first missing one, throwing with its resource name; otherwise it constructs the
 * binding. No public field refers to the root; only the private rootView returned by getRoot does.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import ru.rallerel.gelios.carguard.R;

public final class ContentReminderBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final TextInputEditText dateValue;

  @NonNull
  public final TextInputEditText mileageValue;

  @NonNull
  public final MaterialSpinner msType;

  @NonNull
  public final TextInputEditText tietName;

  @NonNull
  public final TextInputLayout tilDateValue;

  @NonNull
  public final TextInputLayout tilMileageValue;

  private ContentReminderBinding(@NonNull GridLayout rootView,
      @NonNull TextInputEditText dateValue, @NonNull TextInputEditText mileageValue,
      @NonNull MaterialSpinner msType, @NonNull TextInputEditText tietName,
      @NonNull TextInputLayout tilDateValue, @NonNull TextInputLayout tilMileageValue) {
    this.rootView = rootView;
    this.dateValue = dateValue;
    this.mileageValue = mileageValue;
    this.msType = msType;
    this.tietName = tietName;
    this.tilDateValue = tilDateValue;
    this.tilMileageValue = tilMileageValue;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives only layout params here. The addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.content_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReminderBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Every view here is found by an id from ru.rallerel.gelios.autooko.R, while the layout itself
      // comes from the carguard R.
      id = ru.rallerel.gelios.autooko.R.id.date_value;
      TextInputEditText dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.mileage_value;
      TextInputEditText mileageValue = ViewBindings.findChildViewById(rootView, id);
      if (mileageValue == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.ms_type;
      MaterialSpinner msType = ViewBindings.findChildViewById(rootView, id);
      if (msType == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tiet_name;
      TextInputEditText tietName = ViewBindings.findChildViewById(rootView, id);
      if (tietName == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.til_date_value;
      // Each TextInputLayout is found by its own id rather than derived from the edit text found
      // above.
      TextInputLayout tilDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tilDateValue == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.til_mileage_value;
      TextInputLayout tilMileageValue = ViewBindings.findChildViewById(rootView, id);
      if (tilMileageValue == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root of another ViewGroup type that contains all
      // six ids fails only here, with ClassCastException.
      return new ContentReminderBinding((GridLayout) rootView, dateValue, mileageValue, msType,
          tietName, tilDateValue, tilMileageValue);
    }
    // For instance, with date_value and mileage_value present but ms_type absent, id still holds
    // ms_type's id. The message then names ms_type's resource, and views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
