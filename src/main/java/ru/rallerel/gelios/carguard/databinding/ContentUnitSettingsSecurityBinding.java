/*
 * Binds the security settings layout's command switch, its container and the container's title to
 * typed fields. inflate adds the layout's views into a given parent and binds against that parent,
 * which becomes the root. bind checks the three views in a fixed order and either returns a
 * complete binding or throws, naming the first one missing.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentUnitSettingsSecurityBinding implements ViewBinding {
  /**
   * Holds the view bind received; after inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchCompat unitSettingCommand;

  @NonNull
  public final RelativeLayout unitSettingCommandContainer;

  @NonNull
  public final LinearLayout unitSettingCommandContainerTitle;

  /**
   * Called only from bind after all three lookups succeeded, so no field is ever null.
   */
  private ContentUnitSettingsSecurityBinding(@NonNull View rootView,
      @NonNull SwitchCompat unitSettingCommand,
      @NonNull RelativeLayout unitSettingCommandContainer,
      @NonNull LinearLayout unitSettingCommandContainerTitle) {
    this.rootView = rootView;
    this.unitSettingCommand = unitSettingCommand;
    this.unitSettingCommandContainer = unitSettingCommandContainer;
    this.unitSettingCommandContainerTitle = unitSettingCommandContainerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUnitSettingsSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on a null parent, because the views must be attached somewhere for bind to find
    // them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate call attaches the views straight to parent, and bind
    // below then searches parent.
    inflater.inflate(R.layout.content_unit_settings_security, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentUnitSettingsSecurityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was absent.
    missingId: {
      id = ru.rallerel.gelios.autooko.R.id.unitSettingCommand;
      SwitchCompat unitSettingCommand = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingCommand == null) {
        break missingId;
      }

      id = R.id.unitSettingCommand_container;
      RelativeLayout unitSettingCommandContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingCommandContainer == null) {
        break missingId;
      }

      id = R.id.unitSettingCommand_container_title;
      LinearLayout unitSettingCommandContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingCommandContainerTitle == null) {
        break missingId;
      }

      return new ContentUnitSettingsSecurityBinding(rootView, unitSettingCommand,
          unitSettingCommandContainer, unitSettingCommandContainerTitle);
    }
    // Converts the numeric id to its full resource name for the message; for example, it ends in
    // id/unitSettingCommand_container_title when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
