/*
 * Binds the voltage calibration layout's container, divider, seek bar and two text views to typed
 * fields. inflate places the layout's views into a parent the caller supplies and binds against
 * that parent, which makes the parent the root. bind can also be applied to any tree that already
 * holds these views. The lookups happen in a fixed order, and the first absent view aborts the
 * bind with an exception that carries its resource name.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentUnitSettingsVoltageBinding implements ViewBinding {
  /**
   * Holds the view given to bind; for inflate this is the parent the views were added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout containerVoltageCalibration;

  /**
   * Typed as plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View dividerVoltage;

  @NonNull
  public final AppCompatSeekBar seekVoltageCalibration;

  @NonNull
  public final TextView textVoltageCalibration;

  @NonNull
  public final TextView titleVoltageCalibration;

  /**
   * Private and reached only from bind once every lookup succeeded, so each field is set and
   * non-null.
   */
  private ContentUnitSettingsVoltageBinding(@NonNull View rootView,
      @NonNull LinearLayout containerVoltageCalibration, @NonNull View dividerVoltage,
      @NonNull AppCompatSeekBar seekVoltageCalibration, @NonNull TextView textVoltageCalibration,
      @NonNull TextView titleVoltageCalibration) {
    this.rootView = rootView;
    this.containerVoltageCalibration = containerVoltageCalibration;
    this.dividerVoltage = dividerVoltage;
    this.seekVoltageCalibration = seekVoltageCalibration;
    this.textVoltageCalibration = textVoltageCalibration;
    this.titleVoltageCalibration = titleVoltageCalibration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUnitSettingsVoltageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the views are attached to it and then looked up inside
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null root to the two-argument inflate attaches the views to parent at once.
    inflater.inflate(R.layout.content_unit_settings_voltage, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentUnitSettingsVoltageBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // id is set before each lookup, so a break leaves it holding the failed id. A successful run
    // returns inside the block and never reaches the throw.
    missingId: {
      // The container is checked first, so if it is missing it is the view reported, even when
      // later views are missing too.
      id = ru.rallerel.gelios.autooko.R.id.container_voltage_calibration;
      LinearLayout containerVoltageCalibration = ViewBindings.findChildViewById(rootView, id);
      if (containerVoltageCalibration == null) {
        break missingId;
      }

      id = R.id.divider_voltage;
      View dividerVoltage = ViewBindings.findChildViewById(rootView, id);
      if (dividerVoltage == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.seek_voltage_calibration;
      AppCompatSeekBar seekVoltageCalibration = ViewBindings.findChildViewById(rootView, id);
      if (seekVoltageCalibration == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.text_voltage_calibration;
      TextView textVoltageCalibration = ViewBindings.findChildViewById(rootView, id);
      if (textVoltageCalibration == null) {
        break missingId;
      }

      id = R.id.title_voltage_calibration;
      TextView titleVoltageCalibration = ViewBindings.findChildViewById(rootView, id);
      if (titleVoltageCalibration == null) {
        break missingId;
      }

      return new ContentUnitSettingsVoltageBinding(rootView, containerVoltageCalibration,
          dividerVoltage, seekVoltageCalibration, textVoltageCalibration, titleVoltageCalibration);
    }
    // Builds the message from the resource name; for example, a missing seek bar gives a name
    // ending in id/seek_voltage_calibration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
