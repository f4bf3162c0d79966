/*
 * Holds typed references to the activity_firmware_update layout's load button and its two
 * title/value text pairs. inflate builds the layout and passes its root to bind. bind looks up all
 * five children by id and returns them together, or throws with the name of the first one that is
 * absent.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ActivityFirmwareUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoad;

  @NonNull
  public final TextView tvAvailableVersionTitle;

  @NonNull
  public final AppCompatTextView tvAvailableVersionValue;

  @NonNull
  public final TextView tvCurrentVersionTitle;

  @NonNull
  public final AppCompatTextView tvCurrentVersionValue;

  private ActivityFirmwareUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoad,
      @NonNull TextView tvAvailableVersionTitle,
      @NonNull AppCompatTextView tvAvailableVersionValue,
      @NonNull TextView tvCurrentVersionTitle, @NonNull AppCompatTextView tvCurrentVersionValue) {
    this.rootView = rootView;
    this.btnLoad = btnLoad;
    this.tvAvailableVersionTitle = tvAvailableVersionTitle;
    this.tvAvailableVersionValue = tvAvailableVersionValue;
    this.tvCurrentVersionTitle = tvCurrentVersionTitle;
    this.tvCurrentVersionValue = tvCurrentVersionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout's top LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root the parent's layout parameters;
    // adding is done separately.
    View root = inflater.inflate(R.layout.activity_firmware_update, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareUpdateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // A failed lookup breaks to the throw below with id still set to the missing view's id, so the
    // first absent view in this order is the one reported.
    missingId: {
      // The ids for btn_load and both version value views come from the ru.rallerel.gelios.autooko
      // package; the titles use the carguard one.
      id = ru.rallerel.gelios.autooko.R.id.btn_load;
      Button btnLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnLoad == null) {
        break missingId;
      }

      id = R.id.tv_available_version_title;
      TextView tvAvailableVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableVersionTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tv_available_version_value;
      // The found view is cast to AppCompatTextView on assignment, so a view of another class
      // under this id throws ClassCastException rather than taking the missing-view path.
      AppCompatTextView tvAvailableVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_current_version_title;
      TextView tvCurrentVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersionTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tv_current_version_value;
      AppCompatTextView tvCurrentVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersionValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another type throws here after all
      // lookups succeed.
      return new ActivityFirmwareUpdateBinding((LinearLayout) rootView, btnLoad,
          tvAvailableVersionTitle, tvAvailableVersionValue, tvCurrentVersionTitle,
          tvCurrentVersionValue);
    }
    // Reached only after a break; getResourceName supplies the readable id name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
