/*
 * Binds the views of the content_settings_beacon_schedule layout to typed fields so callers reach
 * them without their own lookups. inflate adds the layout under a required parent and binds
 * against that parent, and bind can also be called directly on any container that already holds
 * the views. bind looks up thirteen views in a fixed order. It returns an instance only when all
 * are found; otherwise it throws an exception naming the first absent ID.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

/**
 * Every view field is final and non-null, since the private constructor is reached only from bind
 * after all lookups have succeeded.
 */
public final class ContentSettingsBeaconScheduleBinding implements ViewBinding {
  /**
   * The view handed to bind; after inflate it is the caller's parent, not a view made by the
   * inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout UnitSettingBeaconScheduleContainer;

  /**
   * The twelve fields from here come in four sets of arrow ImageView, RelativeLayout container and
   * hours TextView, for day, evening, morning and night, which is also the order in which bind
   * looks them up.
   */
  @NonNull
  public final ImageView unitSettingsBeaconScheduleDayArrow;

  @NonNull
  public final RelativeLayout unitSettingsBeaconScheduleDayContainer;

  @NonNull
  public final TextView unitSettingsBeaconScheduleDayHours;

  @NonNull
  public final ImageView unitSettingsBeaconScheduleEveningArrow;

  @NonNull
  public final RelativeLayout unitSettingsBeaconScheduleEveningContainer;

  @NonNull
  public final TextView unitSettingsBeaconScheduleEveningHours;

  @NonNull
  public final ImageView unitSettingsBeaconScheduleMorningArrow;

  @NonNull
  public final RelativeLayout unitSettingsBeaconScheduleMorningContainer;

  @NonNull
  public final TextView unitSettingsBeaconScheduleMorningHours;

  @NonNull
  public final ImageView unitSettingsBeaconScheduleNightArrow;

  @NonNull
  public final RelativeLayout unitSettingsBeaconScheduleNightContainer;

  @NonNull
  public final TextView unitSettingsBeaconScheduleNightHours;

  /**
   * Private and unchecked: it only stores its arguments and leaves all validation to bind.
   */
  private ContentSettingsBeaconScheduleBinding(@NonNull View rootView,
      @NonNull LinearLayout UnitSettingBeaconScheduleContainer,
      @NonNull ImageView unitSettingsBeaconScheduleDayArrow,
      @NonNull RelativeLayout unitSettingsBeaconScheduleDayContainer,
      @NonNull TextView unitSettingsBeaconScheduleDayHours,
      @NonNull ImageView unitSettingsBeaconScheduleEveningArrow,
      @NonNull RelativeLayout unitSettingsBeaconScheduleEveningContainer,
      @NonNull TextView unitSettingsBeaconScheduleEveningHours,
      @NonNull ImageView unitSettingsBeaconScheduleMorningArrow,
      @NonNull RelativeLayout unitSettingsBeaconScheduleMorningContainer,
      @NonNull TextView unitSettingsBeaconScheduleMorningHours,
      @NonNull ImageView unitSettingsBeaconScheduleNightArrow,
      @NonNull RelativeLayout unitSettingsBeaconScheduleNightContainer,
      @NonNull TextView unitSettingsBeaconScheduleNightHours) {
    this.rootView = rootView;
    this.UnitSettingBeaconScheduleContainer = UnitSettingBeaconScheduleContainer;
    this.unitSettingsBeaconScheduleDayArrow = unitSettingsBeaconScheduleDayArrow;
    this.unitSettingsBeaconScheduleDayContainer = unitSettingsBeaconScheduleDayContainer;
    this.unitSettingsBeaconScheduleDayHours = unitSettingsBeaconScheduleDayHours;
    this.unitSettingsBeaconScheduleEveningArrow = unitSettingsBeaconScheduleEveningArrow;
    this.unitSettingsBeaconScheduleEveningContainer = unitSettingsBeaconScheduleEveningContainer;
    this.unitSettingsBeaconScheduleEveningHours = unitSettingsBeaconScheduleEveningHours;
    this.unitSettingsBeaconScheduleMorningArrow = unitSettingsBeaconScheduleMorningArrow;
    this.unitSettingsBeaconScheduleMorningContainer = unitSettingsBeaconScheduleMorningContainer;
    this.unitSettingsBeaconScheduleMorningHours = unitSettingsBeaconScheduleMorningHours;
    this.unitSettingsBeaconScheduleNightArrow = unitSettingsBeaconScheduleNightArrow;
    this.unitSettingsBeaconScheduleNightContainer = unitSettingsBeaconScheduleNightContainer;
    this.unitSettingsBeaconScheduleNightHours = unitSettingsBeaconScheduleNightHours;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSettingsBeaconScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check fails fast with the message
    // parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the new views to parent at once; its return value is not kept
    // because the lookups below run on parent.
    inflater.inflate(R.layout.content_settings_beacon_schedule, parent);
    // Lookups cover every child of parent in order, so a view that parent already held with one of
    // these IDs can be found ahead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static ContentSettingsBeaconScheduleBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the code after the block can name the view that
    // was missing.
    int id;
    // Each break skips the return and lands on the error code below, which gives all thirteen
    // lookups a single failure path.
    missingId: {
      // IDs here come partly from ru.rallerel.gelios.autooko.R and partly from this package's R. A
      // lookup matches only if the layout's views carry exactly these integer IDs.
      id = ru.rallerel.gelios.autooko.R.id.UnitSettingBeaconScheduleContainer;
      // The result goes into a typed local, so a view with this ID but of another class fails with
      // a ClassCastException rather than a null.
      LinearLayout UnitSettingBeaconScheduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (UnitSettingBeaconScheduleContainer == null) {
        break missingId;
      }

      // All four arrow IDs come from this package's R, while every container and hours ID uses
      // ru.rallerel.gelios.autooko.R.
      id = R.id.unitSettingsBeaconSchedule_day_arrow;
      ImageView unitSettingsBeaconScheduleDayArrow = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingsBeaconScheduleDayArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingsBeaconSchedule_day_container;
      RelativeLayout unitSettingsBeaconScheduleDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingsBeaconScheduleDayContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingsBeaconSchedule_day_hours;
      TextView unitSettingsBeaconScheduleDayHours = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingsBeaconScheduleDayHours == null) {
        break missingId;
      }

      id = R.id.unitSettingsBeaconSchedule_evening_arrow;
      ImageView unitSettingsBeaconScheduleEveningArrow = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingsBeaconScheduleEveningArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingsBeaconSchedule_evening_container;
      RelativeLayout unitSettingsBeaconScheduleEveningContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingsBeaconScheduleEveningContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingsBeaconSchedule_evening_hours;
      TextView unitSettingsBeaconScheduleEveningHours = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingsBeaconScheduleEveningHours == null) {
        break missingId;
      }

      id = R.id.unitSettingsBeaconSchedule_morning_arrow;
      ImageView unitSettingsBeaconScheduleMorningArrow = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingsBeaconScheduleMorningArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingsBeaconSchedule_morning_container;
      RelativeLayout unitSettingsBeaconScheduleMorningContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingsBeaconScheduleMorningContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingsBeaconSchedule_morning_hours;
      TextView unitSettingsBeaconScheduleMorningHours = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingsBeaconScheduleMorningHours == null) {
        break missingId;
      }

      id = R.id.unitSettingsBeaconSchedule_night_arrow;
      ImageView unitSettingsBeaconScheduleNightArrow = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingsBeaconScheduleNightArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingsBeaconSchedule_night_container;
      RelativeLayout unitSettingsBeaconScheduleNightContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingsBeaconScheduleNightContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingsBeaconSchedule_night_hours;
      TextView unitSettingsBeaconScheduleNightHours = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingsBeaconScheduleNightHours == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new ContentSettingsBeaconScheduleBinding(rootView, UnitSettingBeaconScheduleContainer,
          unitSettingsBeaconScheduleDayArrow, unitSettingsBeaconScheduleDayContainer,
          unitSettingsBeaconScheduleDayHours, unitSettingsBeaconScheduleEveningArrow,
          unitSettingsBeaconScheduleEveningContainer, unitSettingsBeaconScheduleEveningHours,
          unitSettingsBeaconScheduleMorningArrow, unitSettingsBeaconScheduleMorningContainer,
          unitSettingsBeaconScheduleMorningHours, unitSettingsBeaconScheduleNightArrow,
          unitSettingsBeaconScheduleNightContainer, unitSettingsBeaconScheduleNightHours);
    }
    // getResourceName turns the integer into a full package:type/entry name; an ID that the
    // resources do not know makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only the night hours view is absent, id still holds its ID and the message
    // ends with :id/unitSettingsBeaconSchedule_night_hours.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
