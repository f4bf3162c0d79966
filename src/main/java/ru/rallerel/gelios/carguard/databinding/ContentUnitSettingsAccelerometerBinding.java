/*
 * Binds the views of the content_unit_settings_accelerometer layout to typed fields, with a
 * divider, a seek bar, a value text and a title text for each of angle, delay, hit and
 * sensitivity. inflate attaches the layout to a required parent and binds against that parent,
 * while bind on its own accepts any container already holding the views. bind runs sixteen lookups
 * in a fixed order. It either returns a fully populated binding or throws an exception naming the
 * first ID it could not find.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

/**
 * All sixteen view fields are final and non-null once constructed, since bind is the only caller
 * of the private constructor.
 */
public final class ContentUnitSettingsAccelerometerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Plain View references with no narrower type, so the lookup for a divider accepts a view of any
   * class.
   */
  @NonNull
  public final View dividerAccelerometerAngle;

  @NonNull
  public final View dividerAccelerometerDelay;

  @NonNull
  public final View dividerAccelerometerHit;

  @NonNull
  public final View dividerAccelerometerSensitivity;

  /**
   * Typed as AppCompatSeekBar, so a view under one of these IDs that is not an AppCompatSeekBar
   * makes bind fail with a ClassCastException.
   */
  @NonNull
  public final AppCompatSeekBar seekAccelerometerAngle;

  @NonNull
  public final AppCompatSeekBar seekAccelerometerDelay;

  @NonNull
  public final AppCompatSeekBar seekAccelerometerHit;

  @NonNull
  public final AppCompatSeekBar seekAccelerometerSensitivity;

  @NonNull
  public final TextView textAccelerometerAngle;

  @NonNull
  public final TextView textAccelerometerDelay;

  @NonNull
  public final TextView textAccelerometerHit;

  @NonNull
  public final TextView textAccelerometerSensitivity;

  @NonNull
  public final TextView titleAccelerometerAngle;

  @NonNull
  public final TextView titleAccelerometerDelay;

  @NonNull
  public final TextView titleAccelerometerHit;

  @NonNull
  public final TextView titleAccelerometerSensitivity;

  /**
   * Takes the views in the same order that bind finds them: dividers, seek bars, value texts,
   * titles.
   */
  private ContentUnitSettingsAccelerometerBinding(@NonNull View rootView,
      @NonNull View dividerAccelerometerAngle, @NonNull View dividerAccelerometerDelay,
      @NonNull View dividerAccelerometerHit, @NonNull View dividerAccelerometerSensitivity,
      @NonNull AppCompatSeekBar seekAccelerometerAngle,
      @NonNull AppCompatSeekBar seekAccelerometerDelay,
      @NonNull AppCompatSeekBar seekAccelerometerHit,
      @NonNull AppCompatSeekBar seekAccelerometerSensitivity,
      @NonNull TextView textAccelerometerAngle, @NonNull TextView textAccelerometerDelay,
      @NonNull TextView textAccelerometerHit, @NonNull TextView textAccelerometerSensitivity,
      @NonNull TextView titleAccelerometerAngle, @NonNull TextView titleAccelerometerDelay,
      @NonNull TextView titleAccelerometerHit, @NonNull TextView titleAccelerometerSensitivity) {
    this.rootView = rootView;
    this.dividerAccelerometerAngle = dividerAccelerometerAngle;
    this.dividerAccelerometerDelay = dividerAccelerometerDelay;
    this.dividerAccelerometerHit = dividerAccelerometerHit;
    this.dividerAccelerometerSensitivity = dividerAccelerometerSensitivity;
    this.seekAccelerometerAngle = seekAccelerometerAngle;
    this.seekAccelerometerDelay = seekAccelerometerDelay;
    this.seekAccelerometerHit = seekAccelerometerHit;
    this.seekAccelerometerSensitivity = seekAccelerometerSensitivity;
    this.textAccelerometerAngle = textAccelerometerAngle;
    this.textAccelerometerDelay = textAccelerometerDelay;
    this.textAccelerometerHit = textAccelerometerHit;
    this.textAccelerometerSensitivity = textAccelerometerSensitivity;
    this.titleAccelerometerAngle = titleAccelerometerAngle;
    this.titleAccelerometerDelay = titleAccelerometerDelay;
    this.titleAccelerometerHit = titleAccelerometerHit;
    this.titleAccelerometerSensitivity = titleAccelerometerSensitivity;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind, which after inflate is the caller's parent rather than a
    // newly created view.
    return rootView;
  }

  @NonNull
  public static ContentUnitSettingsAccelerometerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit null check, because the parameter annotation is not enforced at run time; it
    // fails before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent at once; the returned view is ignored since the
    // lookups run on parent.
    inflater.inflate(R.layout.content_unit_settings_accelerometer, parent);
    // Lookups cover all of parent's children in order, so a view already in parent with one of
    // these IDs may be found ahead of the new one.
    return bind(parent);
  }

  @NonNull
  public static ContentUnitSettingsAccelerometerBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the failure path after the block can report it.
    int id;
    // The block ends in a return, so falling out of it happens only through a break from a failed
    // lookup.
    missingId: {
      // Every ID in this method is read from ru.rallerel.gelios.autooko.R, while the layout itself
      // comes from this package's R. The two must agree on these integer values for any lookup to
      // succeed.
      id = ru.rallerel.gelios.autooko.R.id.divider_accelerometer_angle;
      // The generic helper casts the view to the type of the local; for View that cast cannot
      // fail, unlike the typed lookups further down.
      View dividerAccelerometerAngle = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccelerometerAngle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.divider_accelerometer_delay;
      View dividerAccelerometerDelay = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccelerometerDelay == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.divider_accelerometer_hit;
      View dividerAccelerometerHit = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccelerometerHit == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.divider_accelerometer_sensitivity;
      View dividerAccelerometerSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccelerometerSensitivity == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.seek_accelerometer_angle;
      // The first typed lookup, which fails with a ClassCastException if the view under this ID is
      // of another class.
      AppCompatSeekBar seekAccelerometerAngle = ViewBindings.findChildViewById(rootView, id);
      if (seekAccelerometerAngle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.seek_accelerometer_delay;
      AppCompatSeekBar seekAccelerometerDelay = ViewBindings.findChildViewById(rootView, id);
      if (seekAccelerometerDelay == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.seek_accelerometer_hit;
      AppCompatSeekBar seekAccelerometerHit = ViewBindings.findChildViewById(rootView, id);
      if (seekAccelerometerHit == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.seek_accelerometer_sensitivity;
      AppCompatSeekBar seekAccelerometerSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (seekAccelerometerSensitivity == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.text_accelerometer_angle;
      TextView textAccelerometerAngle = ViewBindings.findChildViewById(rootView, id);
      if (textAccelerometerAngle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.text_accelerometer_delay;
      TextView textAccelerometerDelay = ViewBindings.findChildViewById(rootView, id);
      if (textAccelerometerDelay == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.text_accelerometer_hit;
      TextView textAccelerometerHit = ViewBindings.findChildViewById(rootView, id);
      if (textAccelerometerHit == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.text_accelerometer_sensitivity;
      TextView textAccelerometerSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (textAccelerometerSensitivity == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.title_accelerometer_angle;
      TextView titleAccelerometerAngle = ViewBindings.findChildViewById(rootView, id);
      if (titleAccelerometerAngle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.title_accelerometer_delay;
      TextView titleAccelerometerDelay = ViewBindings.findChildViewById(rootView, id);
      if (titleAccelerometerDelay == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.title_accelerometer_hit;
      TextView titleAccelerometerHit = ViewBindings.findChildViewById(rootView, id);
      if (titleAccelerometerHit == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.title_accelerometer_sensitivity;
      TextView titleAccelerometerSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (titleAccelerometerSensitivity == null) {
        break missingId;
      }

      // Every argument is non-null here, because a null result from any lookup above would already
      // have broken out of the block.
      return new ContentUnitSettingsAccelerometerBinding(rootView, dividerAccelerometerAngle,
          dividerAccelerometerDelay, dividerAccelerometerHit, dividerAccelerometerSensitivity,
          seekAccelerometerAngle, seekAccelerometerDelay, seekAccelerometerHit,
          seekAccelerometerSensitivity, textAccelerometerAngle, textAccelerometerDelay,
          textAccelerometerHit, textAccelerometerSensitivity, titleAccelerometerAngle,
          titleAccelerometerDelay, titleAccelerometerHit, titleAccelerometerSensitivity);
    }
    // Converts the stored integer into its full resource name so the message is readable; this
    // requires the ID to exist in the resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the four divider IDs resolve but seek_accelerometer_angle does not, id still
    // holds that seek bar's ID and the message ends with :id/seek_accelerometer_angle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
