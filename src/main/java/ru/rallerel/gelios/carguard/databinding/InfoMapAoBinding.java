/*
 * A view binding for the info_map_ao layout. The inflate overloads build the view tree from that
 * layout and pass it to bind. bind finds each child view by ID and hands them to the private
 * constructor, so an instance only exists once every lookup has succeeded. The root LinearLayout
 * is kept twice: as the value getRoot returns and as infoDetailCarContainer. Apart from these
 * final references, which are set once, there is no state.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

/**
 * Instances come only from bind, since the constructor is private, so every public field refers to
 * a view that was present when bind ran. The fields are final, but the views they point to stay
 * mutable and belong to the view tree, not to this object.
 */
public final class InfoMapAoBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout and returned unchanged by getRoot. It is the
   * same object as infoDetailCarContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are filled once in the constructor from bind's lookups and are never
   * reassigned. Code that uses this binding can read them without null checks.
   */
  @NonNull
  public final ImageView engineIcon;

  @NonNull
  public final TextView engineStatus;

  @NonNull
  public final TextView engineTemp;

  @NonNull
  public final RelativeLayout engineTempContainer;

  @NonNull
  public final ImageView engineTempIcon;

  @NonNull
  public final TextView engineTempTitle;

  @NonNull
  public final TextView engineTitle;

  /**
   * Fuel, mileage, power, protection, speed, temperature and timer each get a container, an icon,
   * a title and a value view; fuel's value field is named fuelLevelValue. The engine group has an
   * icon, a title and a status view but no container field, and engine temperature has its own
   * full set.
   */
  @NonNull
  public final RelativeLayout fuelContainer;

  @NonNull
  public final ImageView fuelIcon;

  @NonNull
  public final TextView fuelLevelValue;

  @NonNull
  public final TextView fuelTitle;

  @NonNull
  public final RelativeLayout ignitionContainer;

  /**
   * Not found by ID: bind casts the root itself to LinearLayout and stores it here. It therefore
   * always equals rootView.
   */
  @NonNull
  public final LinearLayout infoDetailCarContainer;

  @NonNull
  public final TextView mileage;

  @NonNull
  public final RelativeLayout mileageContainer;

  @NonNull
  public final ImageView mileageIcon;

  @NonNull
  public final TextView mileageTitle;

  @NonNull
  public final TextView power;

  @NonNull
  public final RelativeLayout powerContainer;

  @NonNull
  public final ImageView powerIcon;

  @NonNull
  public final TextView powerTitle;

  @NonNull
  public final TextView protection;

  @NonNull
  public final RelativeLayout protectionContainer;

  @NonNull
  public final ImageView protectionIcon;

  @NonNull
  public final TextView protectionTitle;

  @NonNull
  public final TextView speed;

  @NonNull
  public final RelativeLayout speedContainer;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final TextView speedTitle;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final RelativeLayout temperatureContainer;

  @NonNull
  public final ImageView temperatureIcon;

  @NonNull
  public final TextView temperatureTitle;

  @NonNull
  public final TextView timer;

  @NonNull
  public final RelativeLayout timerContainer;

  @NonNull
  public final ImageView timerIcon;

  @NonNull
  public final TextView timerTitle;

  /**
   * Only bind calls this, passing the views in this exact parameter order. Many neighbouring
   * parameters share a type (TextView, ImageView, RelativeLayout), so swapping two of them would
   * still compile but would wire a field to the wrong view.
   */
  private InfoMapAoBinding(@NonNull LinearLayout rootView, @NonNull ImageView engineIcon,
      @NonNull TextView engineStatus, @NonNull TextView engineTemp,
      @NonNull RelativeLayout engineTempContainer, @NonNull ImageView engineTempIcon,
      @NonNull TextView engineTempTitle, @NonNull TextView engineTitle,
      @NonNull RelativeLayout fuelContainer, @NonNull ImageView fuelIcon,
      @NonNull TextView fuelLevelValue, @NonNull TextView fuelTitle,
      @NonNull RelativeLayout ignitionContainer, @NonNull LinearLayout infoDetailCarContainer,
      @NonNull TextView mileage, @NonNull RelativeLayout mileageContainer,
      @NonNull ImageView mileageIcon, @NonNull TextView mileageTitle, @NonNull TextView power,
      @NonNull RelativeLayout powerContainer, @NonNull ImageView powerIcon,
      @NonNull TextView powerTitle, @NonNull TextView protection,
      @NonNull RelativeLayout protectionContainer, @NonNull ImageView protectionIcon,
      @NonNull TextView protectionTitle, @NonNull TextView speed,
      @NonNull RelativeLayout speedContainer, @NonNull ImageView speedIcon,
      @NonNull TextView speedTitle, @NonNull TextView temperature,
      @NonNull RelativeLayout temperatureContainer, @NonNull ImageView temperatureIcon,
      @NonNull TextView temperatureTitle, @NonNull TextView timer,
      @NonNull RelativeLayout timerContainer, @NonNull ImageView timerIcon,
      @NonNull TextView timerTitle) {
    this.rootView = rootView;
    this.engineIcon = engineIcon;
    this.engineStatus = engineStatus;
    this.engineTemp = engineTemp;
    this.engineTempContainer = engineTempContainer;
    this.engineTempIcon = engineTempIcon;
    this.engineTempTitle = engineTempTitle;
    this.engineTitle = engineTitle;
    this.fuelContainer = fuelContainer;
    this.fuelIcon = fuelIcon;
    this.fuelLevelValue = fuelLevelValue;
    this.fuelTitle = fuelTitle;
    this.ignitionContainer = ignitionContainer;
    this.infoDetailCarContainer = infoDetailCarContainer;
    this.mileage = mileage;
    this.mileageContainer = mileageContainer;
    this.mileageIcon = mileageIcon;
    this.mileageTitle = mileageTitle;
    this.power = power;
    this.powerContainer = powerContainer;
    this.powerIcon = powerIcon;
    this.powerTitle = powerTitle;
    this.protection = protection;
    this.protectionContainer = protectionContainer;
    this.protectionIcon = protectionIcon;
    this.protectionTitle = protectionTitle;
    this.speed = speed;
    this.speedContainer = speedContainer;
    this.speedIcon = speedIcon;
    this.speedTitle = speedTitle;
    this.temperature = temperature;
    this.temperatureContainer = temperatureContainer;
    this.temperatureIcon = temperatureIcon;
    this.temperatureTitle = temperatureTitle;
    this.timer = timer;
    this.timerContainer = timerContainer;
    this.timerIcon = timerIcon;
    this.timerTitle = timerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoMapAoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoMapAoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and then adds the view by hand if asked. When parent is
    // given, LayoutInflater can still build the root's layout params from it, while bind always
    // gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.info_map_ao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw NullPointerException from bind if the inflated layout lacks any required ID.
    return bind(root);
  }

  @NonNull
  public static InfoMapAoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Each break jumps past the block with id still holding the ID that failed, so the code after
    // the block always has the right value to report. The return inside the block is reached only
    // when no lookup broke out.
    missingId: {
      // IDs are taken from two R classes, ru.rallerel.gelios.autooko.R and this package's R. Each must
      // resolve to the ID actually used in the info_map_ao layout, or that lookup returns null.
      id = ru.rallerel.gelios.autooko.R.id.engine_icon;
      // findChildViewById searches the children of rootView, not rootView itself. It returns null
      // when the ID is absent or when rootView is not a ViewGroup, and that null drives the break.
      ImageView engineIcon = ViewBindings.findChildViewById(rootView, id);
      if (engineIcon == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.engine_status;
      TextView engineStatus = ViewBindings.findChildViewById(rootView, id);
      if (engineStatus == null) {
        break missingId;
      }

      id = R.id.engine_temp;
      TextView engineTemp = ViewBindings.findChildViewById(rootView, id);
      if (engineTemp == null) {
        break missingId;
      }

      id = R.id.engine_temp_container;
      RelativeLayout engineTempContainer = ViewBindings.findChildViewById(rootView, id);
      if (engineTempContainer == null) {
        break missingId;
      }

      id = R.id.engine_temp_icon;
      ImageView engineTempIcon = ViewBindings.findChildViewById(rootView, id);
      if (engineTempIcon == null) {
        break missingId;
      }

      id = R.id.engine_temp_title;
      TextView engineTempTitle = ViewBindings.findChildViewById(rootView, id);
      if (engineTempTitle == null) {
        break missingId;
      }

      id = R.id.engine_title;
      TextView engineTitle = ViewBindings.findChildViewById(rootView, id);
      if (engineTitle == null) {
        break missingId;
      }

      // IDs from here on come from this package's R, except mileage, power, power_icon, speed,
      // temperature, temperature_icon and timer, which use the other R class.
      id = R.id.fuel_container;
      RelativeLayout fuelContainer = ViewBindings.findChildViewById(rootView, id);
      if (fuelContainer == null) {
        break missingId;
      }

      id = R.id.fuel_icon;
      ImageView fuelIcon = ViewBindings.findChildViewById(rootView, id);
      if (fuelIcon == null) {
        break missingId;
      }

      id = R.id.fuel_level_value;
      TextView fuelLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (fuelLevelValue == null) {
        break missingId;
      }

      id = R.id.fuel_title;
      TextView fuelTitle = ViewBindings.findChildViewById(rootView, id);
      if (fuelTitle == null) {
        break missingId;
      }

      id = R.id.ignition_container;
      RelativeLayout ignitionContainer = ViewBindings.findChildViewById(rootView, id);
      if (ignitionContainer == null) {
        break missingId;
      }

      // Uses the root directly, since a child lookup cannot return the root. There is no null
      // check here: rootView is non-null, and a non-LinearLayout root fails on the cast instead.
      LinearLayout infoDetailCarContainer = (LinearLayout) rootView;

      id = ru.rallerel.gelios.autooko.R.id.mileage;
      TextView mileage = ViewBindings.findChildViewById(rootView, id);
      if (mileage == null) {
        break missingId;
      }

      id = R.id.mileage_container;
      RelativeLayout mileageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mileageContainer == null) {
        break missingId;
      }

      id = R.id.mileage_icon;
      ImageView mileageIcon = ViewBindings.findChildViewById(rootView, id);
      if (mileageIcon == null) {
        break missingId;
      }

      id = R.id.mileage_title;
      TextView mileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (mileageTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.power;
      TextView power = ViewBindings.findChildViewById(rootView, id);
      if (power == null) {
        break missingId;
      }

      id = R.id.power_container;
      RelativeLayout powerContainer = ViewBindings.findChildViewById(rootView, id);
      if (powerContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.power_icon;
      ImageView powerIcon = ViewBindings.findChildViewById(rootView, id);
      if (powerIcon == null) {
        break missingId;
      }

      id = R.id.power_title;
      TextView powerTitle = ViewBindings.findChildViewById(rootView, id);
      if (powerTitle == null) {
        break missingId;
      }

      id = R.id.protection;
      TextView protection = ViewBindings.findChildViewById(rootView, id);
      if (protection == null) {
        break missingId;
      }

      id = R.id.protection_container;
      RelativeLayout protectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (protectionContainer == null) {
        break missingId;
      }

      id = R.id.protection_icon;
      ImageView protectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (protectionIcon == null) {
        break missingId;
      }

      id = R.id.protection_title;
      TextView protectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (protectionTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.speed_container;
      RelativeLayout speedContainer = ViewBindings.findChildViewById(rootView, id);
      if (speedContainer == null) {
        break missingId;
      }

      id = R.id.speed_icon;
      ImageView speedIcon = ViewBindings.findChildViewById(rootView, id);
      if (speedIcon == null) {
        break missingId;
      }

      id = R.id.speed_title;
      TextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.temperature_container;
      RelativeLayout temperatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (temperatureContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.temperature_icon;
      ImageView temperatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (temperatureIcon == null) {
        break missingId;
      }

      id = R.id.temperature_title;
      TextView temperatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (temperatureTitle == null) {
        break missingId;
      }

      // The lookup order sets which ID is reported: if both timer and timer_title were missing,
      // the error names timer, because it is checked first.
      id = ru.rallerel.gelios.autooko.R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_container;
      RelativeLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.timer_icon;
      ImageView timerIcon = ViewBindings.findChildViewById(rootView, id);
      if (timerIcon == null) {
        break missingId;
      }

      // The last of the thirty-six ID lookups. Passing it means every child the constructor needs
      // has been found.
      id = R.id.timer_title;
      TextView timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      // The root is cast again and passed as rootView, and infoDetailCarContainer holds the same
      // object, so the two constructor arguments refer to one view.
      return new InfoMapAoBinding((LinearLayout) rootView, engineIcon, engineStatus, engineTemp,
          engineTempContainer, engineTempIcon, engineTempTitle, engineTitle, fuelContainer,
          fuelIcon, fuelLevelValue, fuelTitle, ignitionContainer, infoDetailCarContainer, mileage,
          mileageContainer, mileageIcon, mileageTitle, power, powerContainer, powerIcon, powerTitle,
          protection, protectionContainer, protectionIcon, protectionTitle, speed, speedContainer,
          speedIcon, speedTitle, temperature, temperatureContainer, temperatureIcon,
          temperatureTitle, timer, timerContainer, timerIcon, timerTitle);
    }
    // getResourceName turns the failed ID into a name of the form package:id/entry, for example
    // one ending in id/engine_icon when the first lookup failed. An ID with no matching resource
    // would instead make this call throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. A layout that does not match this class fails here at bind time
    // rather than later, when a missing field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
