/*
 * Wraps the two switches and two containers of the content_beacon_settings_notifications layout in
 * typed fields. bind looks up each view under a root in a fixed order and throws, naming the ID,
 * on the first one missing. inflate attaches the layout to a parent and then binds against that
 * parent, which also becomes the root.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentBeaconSettingsNotificationsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @Nullable
  public final SwitchCompat beaconSettingMotion;

  @Nullable
  public final SwitchCompat beaconSettingNotifConnection;

  @Nullable
  public final LinearLayout beaconSettingNotificationContainer;

  @Nullable
  public final LinearLayout beaconSettingNotificationMotionContainer;

  private ContentBeaconSettingsNotificationsBinding(@NonNull View rootView,
      @Nullable SwitchCompat beaconSettingMotion,
      @Nullable SwitchCompat beaconSettingNotifConnection,
      @Nullable LinearLayout beaconSettingNotificationContainer,
      @Nullable LinearLayout beaconSettingNotificationMotionContainer) {
    this.rootView = rootView;
    this.beaconSettingMotion = beaconSettingMotion;
    this.beaconSettingNotifConnection = beaconSettingNotifConnection;
    this.beaconSettingNotificationContainer = beaconSettingNotificationContainer;
    this.beaconSettingNotificationMotionContainer = beaconSettingNotificationMotionContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Attaches the inflated layout to parent through the two-argument inflate, then searches parent
   * for the views. A null parent throws before inflation.
   */
  @NonNull
  public static ContentBeaconSettingsNotificationsBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.content_beacon_settings_notifications, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentBeaconSettingsNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id still set to that view's ID. A view found under
    // the ID but of another class throws ClassCastException instead.
    missingId: {
      id = ru.rallerel.gelios.autooko.R.id.beaconSettingMotion;
      SwitchCompat beaconSettingMotion = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingMotion == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSettingNotif_connection;
      SwitchCompat beaconSettingNotifConnection = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingNotifConnection == null) {
        break missingId;
      }

      id = R.id.beaconSettingNotificationContainer;
      LinearLayout beaconSettingNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingNotificationContainer == null) {
        break missingId;
      }

      id = R.id.beaconSettingNotificationMotionContainer;
      LinearLayout beaconSettingNotificationMotionContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingNotificationMotionContainer == null) {
        break missingId;
      }

      return new ContentBeaconSettingsNotificationsBinding(rootView, beaconSettingMotion,
          beaconSettingNotifConnection, beaconSettingNotificationContainer,
          beaconSettingNotificationMotionContainer);
    }
    // Converts the failing ID to its full resource name so the exception message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
