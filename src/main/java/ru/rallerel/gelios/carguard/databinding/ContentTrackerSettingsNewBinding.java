/*
 * Binds the views of the content_tracker_settings_new layout, whose root must be a GridLayout, to
 * typed fields. inflate builds the layout detached, optionally adds it to a parent and then calls
 * bind. bind looks up seven required views in order and throws an exception naming the first
 * absent ID.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ganfra.materialspinner.MaterialSpinner;

import ru.rallerel.gelios.carguard.R;

public final class ContentTrackerSettingsNewBinding implements ViewBinding {
  /**
   * Typed as GridLayout because bind casts the view it is given, so getRoot returns that type with
   * no further cast.
   */
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final LinearLayout UnitSettingGeneralContainer;

  @NonNull
  public final AppCompatTextView imei;

  @NonNull
  public final TextView imeiTitle;

  @NonNull
  public final AppCompatEditText tietName;

  @NonNull
  public final TextView tietNameTitle;

  @NonNull
  public final LinearLayout unitSettingPermissionContainer;

  @NonNull
  public final MaterialSpinner updateType;

  private ContentTrackerSettingsNewBinding(@NonNull GridLayout rootView,
      @NonNull LinearLayout UnitSettingGeneralContainer, @NonNull AppCompatTextView imei,
      @NonNull TextView imeiTitle, @NonNull AppCompatEditText tietName,
      @NonNull TextView tietNameTitle, @NonNull LinearLayout unitSettingPermissionContainer,
      @NonNull MaterialSpinner updateType) {
    this.rootView = rootView;
    this.UnitSettingGeneralContainer = UnitSettingGeneralContainer;
    this.imei = imei;
    this.imeiTitle = imeiTitle;
    this.tietName = tietName;
    this.tietNameTitle = tietNameTitle;
    this.unitSettingPermissionContainer = unitSettingPermissionContainer;
    this.updateType = updateType;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTrackerSettingsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the views with no parent, so no container supplies layout parameters for the root and
    // the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTrackerSettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to create layout parameters for the
    // root without attaching it yet.
    View root = inflater.inflate(R.layout.content_tracker_settings_new, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // view is added before bind runs, so a failed bind still leaves it inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTrackerSettingsNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs mix this package's R, used for the container and imei_title, with
      // ru.rallerel.gelios.autooko.R, used for the other five views.
      id = R.id.UnitSettingGeneralContainer;
      LinearLayout UnitSettingGeneralContainer = ViewBindings.findChildViewById(rootView, id);
      if (UnitSettingGeneralContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.imei;
      AppCompatTextView imei = ViewBindings.findChildViewById(rootView, id);
      if (imei == null) {
        break missingId;
      }

      id = R.id.imei_title;
      TextView imeiTitle = ViewBindings.findChildViewById(rootView, id);
      if (imeiTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tiet_name;
      AppCompatEditText tietName = ViewBindings.findChildViewById(rootView, id);
      if (tietName == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tiet_name_title;
      TextView tietNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tietNameTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingPermissionContainer;
      LinearLayout unitSettingPermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingPermissionContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.update_type;
      MaterialSpinner updateType = ViewBindings.findChildViewById(rootView, id);
      if (updateType == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root that is not a GridLayout
      // fails here with a ClassCastException rather than a missing-ID error.
      return new ContentTrackerSettingsNewBinding((GridLayout) rootView,
          UnitSettingGeneralContainer, imei, imeiTitle, tietName, tietNameTitle,
          unitSettingPermissionContainer, updateType);
    }
    // id still holds the lookup that broke out, so the message names the first of the seven views
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
