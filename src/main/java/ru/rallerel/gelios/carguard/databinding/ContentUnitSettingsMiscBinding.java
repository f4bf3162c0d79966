/*
 * Holds references to three switches in the misc unit settings layout, each paired with the
 * RelativeLayout row that contains it, plus a LinearLayout title container. inflate puts the
 * layout's views into a required parent and binds that parent. bind looks up all seven views in
 * field order and throws, naming the first one that is missing.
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

/**
 * Only bind creates instances, and all fields are final and set once.
 */
public final class ContentUnitSettingsMiscBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Each SwitchCompat is looked up before its row container, so a layout missing both reports the
   * switch's id.
   */
  @NonNull
  public final SwitchCompat unitSettingInvis;

  @NonNull
  public final RelativeLayout unitSettingInvisContainer;

  @NonNull
  public final SwitchCompat unitSettingLock;

  @NonNull
  public final RelativeLayout unitSettingLockContainer;

  @NonNull
  public final LinearLayout unitSettingMiscContainerTitle;

  @NonNull
  public final SwitchCompat unitValet;

  @NonNull
  public final RelativeLayout unitValetContainer;

  private ContentUnitSettingsMiscBinding(@NonNull View rootView,
      @NonNull SwitchCompat unitSettingInvis, @NonNull RelativeLayout unitSettingInvisContainer,
      @NonNull SwitchCompat unitSettingLock, @NonNull RelativeLayout unitSettingLockContainer,
      @NonNull LinearLayout unitSettingMiscContainerTitle, @NonNull SwitchCompat unitValet,
      @NonNull RelativeLayout unitValetContainer) {
    this.rootView = rootView;
    this.unitSettingInvis = unitSettingInvis;
    this.unitSettingInvisContainer = unitSettingInvisContainer;
    this.unitSettingLock = unitSettingLock;
    this.unitSettingLockContainer = unitSettingLockContainer;
    this.unitSettingMiscContainerTitle = unitSettingMiscContainerTitle;
    this.unitValet = unitValet;
    this.unitValetContainer = unitValetContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUnitSettingsMiscBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout's views go straight into parent, and parent then
    // serves as the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Attaches the inflated views to parent. bind then searches parent's descendants, so views
    // already in parent with the same ids could be found instead.
    inflater.inflate(R.layout.content_unit_settings_misc, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentUnitSettingsMiscBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and leads to the throw, with id still
    // holding the id of the failed lookup.
    missingId: {
      id = ru.rallerel.gelios.autooko.R.id.unitSettingInvis;
      SwitchCompat unitSettingInvis = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingInvis == null) {
        break missingId;
      }

      id = R.id.unitSettingInvis_container;
      RelativeLayout unitSettingInvisContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingInvisContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingLock;
      SwitchCompat unitSettingLock = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingLock == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingLock_container;
      RelativeLayout unitSettingLockContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingLockContainer == null) {
        break missingId;
      }

      id = R.id.unitSettingMisc_container_title;
      LinearLayout unitSettingMiscContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingMiscContainerTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitValet;
      SwitchCompat unitValet = ViewBindings.findChildViewById(rootView, id);
      if (unitValet == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitValet_container;
      RelativeLayout unitValetContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitValetContainer == null) {
        break missingId;
      }

      // Control gets here only when all seven lookups returned non-null views.
      return new ContentUnitSettingsMiscBinding(rootView, unitSettingInvis,
          unitSettingInvisContainer, unitSettingLock, unitSettingLockContainer,
          unitSettingMiscContainerTitle, unitValet, unitValetContainer);
    }
    // Converts the id to its resource name; an id absent from the resources raises
    // Resources.NotFoundException instead of producing the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps callers from ever seeing a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
