/*
 * Binds the nine views of the notification settings layout to typed final fields, so callers reach
 * them without their own lookups. inflate adds the layout's views into a parent the caller
 * supplies and then runs bind on that parent, which makes the parent the binding's root. bind can
 * also be called directly on any view tree that already holds these views. bind looks the views up
 * one at a time and either returns a fully populated instance or throws, naming the first view it
 * could not find, so a binding never holds a null field.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentUnitSettingsNotificationsBinding implements ViewBinding {
  /**
   * Holds the view that bind was called on; for instances made by inflate this is the caller's
   * parent, not a view belonging to this layout alone.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchCompat unitSettingNotifConnection;

  @NonNull
  public final SwitchCompat unitSettingNotifEvacuation;

  @NonNull
  public final LinearLayout unitSettingNotifEvacuationContainer;

  @NonNull
  public final SwitchCompat unitSettingNotifHijack;

  @NonNull
  public final LinearLayout unitSettingNotifHijackContainer;

  @NonNull
  public final RelativeLayout unitSettingNotifVoltage;

  @NonNull
  public final ImageView unitSettingNotifVoltageArrow;

  @NonNull
  public final TextView unitSettingNotifVoltageState;

  @NonNull
  public final LinearLayout unitSettingNotificationContainer;

  /**
   * Private, so bind is the only way to get an instance; that is what guarantees every argument
   * here was found and is non-null.
   */
  private ContentUnitSettingsNotificationsBinding(@NonNull View rootView,
      @NonNull SwitchCompat unitSettingNotifConnection,
      @NonNull SwitchCompat unitSettingNotifEvacuation,
      @NonNull LinearLayout unitSettingNotifEvacuationContainer,
      @NonNull SwitchCompat unitSettingNotifHijack,
      @NonNull LinearLayout unitSettingNotifHijackContainer,
      @NonNull RelativeLayout unitSettingNotifVoltage,
      @NonNull ImageView unitSettingNotifVoltageArrow,
      @NonNull TextView unitSettingNotifVoltageState,
      @NonNull LinearLayout unitSettingNotificationContainer) {
    this.rootView = rootView;
    this.unitSettingNotifConnection = unitSettingNotifConnection;
    this.unitSettingNotifEvacuation = unitSettingNotifEvacuation;
    this.unitSettingNotifEvacuationContainer = unitSettingNotifEvacuationContainer;
    this.unitSettingNotifHijack = unitSettingNotifHijack;
    this.unitSettingNotifHijackContainer = unitSettingNotifHijackContainer;
    this.unitSettingNotifVoltage = unitSettingNotifVoltage;
    this.unitSettingNotifVoltageArrow = unitSettingNotifVoltageArrow;
    this.unitSettingNotifVoltageState = unitSettingNotifVoltageState;
    this.unitSettingNotificationContainer = unitSettingNotificationContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no attach flag: the views are always attached to parent, so a detached binding of this
   * layout cannot be made through this method.
   */
  @NonNull
  public static ContentUnitSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but a Java caller can still pass null; this check fails
    // at once with the message "parent", before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate with a non-null root attaches the inflated views to
    // that root, so the views become descendants of parent.
    inflater.inflate(R.layout.content_unit_settings_notifications, parent);
    // Binds against parent and ignores the inflater's return value, because the views to be found
    // now sit among parent's descendants.
    return bind(parent);
  }

  @NonNull
  public static ContentUnitSettingsNotificationsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // Each step stores the id before its lookup, so after a break id holds exactly the id that
    // failed. When every lookup succeeds the method returns from inside the block, so the lines
    // after it run only on failure.
    missingId: {
      // Lookups run in field order, so when several views are absent only the earliest one is
      // reported; if every view is missing, the connection switch is named.
      id = ru.rallerel.gelios.autooko.R.id.unitSettingNotif_connection;
      SwitchCompat unitSettingNotifConnection = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingNotifConnection == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingNotif_evacuation;
      SwitchCompat unitSettingNotifEvacuation = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingNotifEvacuation == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingNotif_evacuation_container;
      LinearLayout unitSettingNotifEvacuationContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingNotifEvacuationContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingNotif_hijack;
      SwitchCompat unitSettingNotifHijack = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingNotifHijack == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingNotif_hijack_container;
      LinearLayout unitSettingNotifHijackContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingNotifHijackContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingNotif_voltage;
      RelativeLayout unitSettingNotifVoltage = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingNotifVoltage == null) {
        break missingId;
      }

      id = R.id.unitSettingNotif_voltage_arrow;
      ImageView unitSettingNotifVoltageArrow = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingNotifVoltageArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingNotif_voltage_state;
      TextView unitSettingNotifVoltageState = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingNotifVoltageState == null) {
        break missingId;
      }

      id = R.id.unitSettingNotificationContainer;
      LinearLayout unitSettingNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingNotificationContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ContentUnitSettingsNotificationsBinding(rootView, unitSettingNotifConnection,
          unitSettingNotifEvacuation, unitSettingNotifEvacuationContainer, unitSettingNotifHijack,
          unitSettingNotifHijackContainer, unitSettingNotifVoltage, unitSettingNotifVoltageArrow,
          unitSettingNotifVoltageState, unitSettingNotificationContainer);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message names
    // the view; for example, it ends in id/unitSettingNotif_voltage_state when that text view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never null-check the result. A layout edit that
    // removes or renames one of these ids shows up here, when bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
