/*
 * Holds typed references to the views of the fragment_arnavi_l2_settings layout, so callers can
 * reach them without their own findViewById calls. Both inflate methods inflate that layout and
 * pass its root to bind. bind looks up each required child by id, stops at the first one that is
 * absent and throws a NullPointerException naming it. When every lookup succeeds, bind hands all
 * the views to the private constructor, which stores them in final fields, and getRoot returns the
 * root. One child, layoutAddUser, is wrapped in its own ListSettingsActionAddTextBinding rather
 * than kept as a bare view.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentArnaviL2SettingsBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the view it receives to FrameLayout, so the layout's top
   * element must be a FrameLayout, or the cast throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final ImageView ivFirmwareUpdateArrow;

  @NonNull
  public final ImageView ivFirmwareUpdateAvailable;

  @NonNull
  public final ImageView ivPowerSafeModeValue;

  @NonNull
  public final ImageView ivWorkModeArrow;

  /**
   * This is a nested binding, not a view. ListSettingsActionAddTextBinding.bind builds it from the
   * child found under R.id.layoutAddUser, and callers reach that child's own views through it.
   */
  @NonNull
  public final ListSettingsActionAddTextBinding layoutAddUser;

  @NonNull
  public final LinearLayout layoutDataTransferInterval;

  @NonNull
  public final ConstraintLayout layoutFirmwareUpdate;

  @NonNull
  public final LinearLayout layoutImei;

  @NonNull
  public final LinearLayout layoutMotionSensorFreezing;

  @NonNull
  public final ConstraintLayout layoutPowerSafeMode;

  @NonNull
  public final ConstraintLayout layoutWorkMode;

  /**
   * Typed as a plain View, so any view class in the layout satisfies the lookup.
   */
  @NonNull
  public final View progress;

  @NonNull
  public final RecyclerView rvUsersAccessed;

  @NonNull
  public final SwitchCompat switchMotionSensorFreezing;

  @NonNull
  public final TextView tvDataTransferIntervalTitle;

  @NonNull
  public final TextView tvDataTransferIntervalValue;

  @NonNull
  public final TextView tvFirmwareTitle;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvImeiTitle;

  /**
   * Unlike the other text fields this one is an AppCompatTextView, so the element under
   * R.id.tvImeiValue must be that class or a subclass, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvImeiValue;

  @NonNull
  public final TextView tvMotionSensorFreezingTitle;

  @NonNull
  public final TextView tvPowerSafeModeTitle;

  @NonNull
  public final TextView tvPowerSafeModeValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorkModeTitle;

  @NonNull
  public final TextView tvWorkModeValue;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so all stored fields
   * are non-null as annotated. The constructor copies references and does no checks of its own.
   */
  private FragmentArnaviL2SettingsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText etName, @NonNull ImageView ivFirmwareUpdateArrow,
      @NonNull ImageView ivFirmwareUpdateAvailable, @NonNull ImageView ivPowerSafeModeValue,
      @NonNull ImageView ivWorkModeArrow, @NonNull ListSettingsActionAddTextBinding layoutAddUser,
      @NonNull LinearLayout layoutDataTransferInterval,
      @NonNull ConstraintLayout layoutFirmwareUpdate, @NonNull LinearLayout layoutImei,
      @NonNull LinearLayout layoutMotionSensorFreezing,
      @NonNull ConstraintLayout layoutPowerSafeMode, @NonNull ConstraintLayout layoutWorkMode,
      @NonNull View progress, @NonNull RecyclerView rvUsersAccessed,
      @NonNull SwitchCompat switchMotionSensorFreezing,
      @NonNull TextView tvDataTransferIntervalTitle,
      @NonNull TextView tvDataTransferIntervalValue, @NonNull TextView tvFirmwareTitle,
      @NonNull TextView tvFirmwareVersion, @NonNull TextView tvImeiTitle,
      @NonNull AppCompatTextView tvImeiValue, @NonNull TextView tvMotionSensorFreezingTitle,
      @NonNull TextView tvPowerSafeModeTitle, @NonNull TextView tvPowerSafeModeValue,
      @NonNull TextView tvTitle, @NonNull TextView tvWorkModeTitle,
      @NonNull TextView tvWorkModeValue) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivFirmwareUpdateArrow = ivFirmwareUpdateArrow;
    this.ivFirmwareUpdateAvailable = ivFirmwareUpdateAvailable;
    this.ivPowerSafeModeValue = ivPowerSafeModeValue;
    this.ivWorkModeArrow = ivWorkModeArrow;
    this.layoutAddUser = layoutAddUser;
    this.layoutDataTransferInterval = layoutDataTransferInterval;
    this.layoutFirmwareUpdate = layoutFirmwareUpdate;
    this.layoutImei = layoutImei;
    this.layoutMotionSensorFreezing = layoutMotionSensorFreezing;
    this.layoutPowerSafeMode = layoutPowerSafeMode;
    this.layoutWorkMode = layoutWorkMode;
    this.progress = progress;
    this.rvUsersAccessed = rvUsersAccessed;
    this.switchMotionSensorFreezing = switchMotionSensorFreezing;
    this.tvDataTransferIntervalTitle = tvDataTransferIntervalTitle;
    this.tvDataTransferIntervalValue = tvDataTransferIntervalValue;
    this.tvFirmwareTitle = tvFirmwareTitle;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvImeiTitle = tvImeiTitle;
    this.tvImeiValue = tvImeiValue;
    this.tvMotionSensorFreezingTitle = tvMotionSensorFreezingTitle;
    this.tvPowerSafeModeTitle = tvPowerSafeModeTitle;
    this.tvPowerSafeModeValue = tvPowerSafeModeValue;
    this.tvTitle = tvTitle;
    this.tvWorkModeTitle = tvWorkModeTitle;
    this.tvWorkModeValue = tvWorkModeValue;
  }

  /**
   * Returns the same view that was passed to bind, typed as FrameLayout, which narrows the return
   * type declared by ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentArnaviL2SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because parent.addView is then
   * called directly. With parent null and attachToParent false, the layout inflates standalone.
   */
  @NonNull
  public static FragmentArnaviL2SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here, so the parent is used only to build layout params.
    // Attachment, if requested, happens next through addView, and bind still receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_arnavi_l2_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children of rootView in a fixed order and returns a binding only when all 27 are
   * found. The order matters only for which id is reported when several views are missing.
   */
  @NonNull
  public static FragmentArnaviL2SettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at any break it still holds the id just searched.
      // For example, if etName is found but ivFirmwareUpdateArrow is not, the error names
      // ivFirmwareUpdateArrow and no later lookup runs.
      id = R.id.etName;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. The
      // typed assignment throws ClassCastException if the matching view is of another class.
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivFirmwareUpdateArrow;
      ImageView ivFirmwareUpdateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFirmwareUpdateArrow == null) {
        break missingId;
      }

      id = R.id.ivFirmwareUpdateAvailable;
      ImageView ivFirmwareUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ivFirmwareUpdateAvailable == null) {
        break missingId;
      }

      id = R.id.ivPowerSafeModeValue;
      ImageView ivPowerSafeModeValue = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerSafeModeValue == null) {
        break missingId;
      }

      id = R.id.ivWorkModeArrow;
      ImageView ivWorkModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkModeArrow == null) {
        break missingId;
      }

      id = R.id.layoutAddUser;
      View layoutAddUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddUser == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the remaining
      // lookups, and always from a non-null view. If a later view is missing, the nested binding
      // is dropped when bind throws.
      ListSettingsActionAddTextBinding binding_layoutAddUser = ListSettingsActionAddTextBinding.bind(layoutAddUser);

      id = R.id.layoutDataTransferInterval;
      LinearLayout layoutDataTransferInterval = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataTransferInterval == null) {
        break missingId;
      }

      id = R.id.layoutFirmwareUpdate;
      ConstraintLayout layoutFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.layoutImei;
      LinearLayout layoutImei = ViewBindings.findChildViewById(rootView, id);
      if (layoutImei == null) {
        break missingId;
      }

      id = R.id.layoutMotionSensorFreezing;
      LinearLayout layoutMotionSensorFreezing = ViewBindings.findChildViewById(rootView, id);
      if (layoutMotionSensorFreezing == null) {
        break missingId;
      }

      id = R.id.layoutPowerSafeMode;
      ConstraintLayout layoutPowerSafeMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutPowerSafeMode == null) {
        break missingId;
      }

      id = R.id.layoutWorkMode;
      ConstraintLayout layoutWorkMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkMode == null) {
        break missingId;
      }

      // This id comes from the ru.rallerel.gelios.autooko R class, not this package's R. It must still
      // resolve to a view in this layout, or the lookup fails like any other.
      id = ru.rallerel.gelios.autooko.R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvUsersAccessed;
      RecyclerView rvUsersAccessed = ViewBindings.findChildViewById(rootView, id);
      if (rvUsersAccessed == null) {
        break missingId;
      }

      id = R.id.switchMotionSensorFreezing;
      SwitchCompat switchMotionSensorFreezing = ViewBindings.findChildViewById(rootView, id);
      if (switchMotionSensorFreezing == null) {
        break missingId;
      }

      id = R.id.tvDataTransferIntervalTitle;
      TextView tvDataTransferIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTransferIntervalTitle == null) {
        break missingId;
      }

      id = R.id.tvDataTransferIntervalValue;
      TextView tvDataTransferIntervalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTransferIntervalValue == null) {
        break missingId;
      }

      id = R.id.tvFirmwareTitle;
      TextView tvFirmwareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareTitle == null) {
        break missingId;
      }

      id = R.id.tvFirmwareVersion;
      TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tvImeiTitle;
      TextView tvImeiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImeiTitle == null) {
        break missingId;
      }

      id = R.id.tvImeiValue;
      AppCompatTextView tvImeiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvImeiValue == null) {
        break missingId;
      }

      id = R.id.tvMotionSensorFreezingTitle;
      TextView tvMotionSensorFreezingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionSensorFreezingTitle == null) {
        break missingId;
      }

      id = R.id.tvPowerSafeModeTitle;
      TextView tvPowerSafeModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerSafeModeTitle == null) {
        break missingId;
      }

      id = R.id.tvPowerSafeModeValue;
      TextView tvPowerSafeModeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerSafeModeValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkModeTitle;
      TextView tvWorkModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkModeTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkModeValue;
      TextView tvWorkModeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkModeValue == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The argument order must match the constructor's
      // parameter order, since many neighbouring parameters share a type such as TextView and a
      // swap would still compile.
      return new FragmentArnaviL2SettingsBinding((FrameLayout) rootView, etName,
          ivFirmwareUpdateArrow, ivFirmwareUpdateAvailable, ivPowerSafeModeValue, ivWorkModeArrow,
          binding_layoutAddUser, layoutDataTransferInterval, layoutFirmwareUpdate, layoutImei,
          layoutMotionSensorFreezing, layoutPowerSafeMode, layoutWorkMode, progress, rvUsersAccessed,
          switchMotionSensorFreezing, tvDataTransferIntervalTitle, tvDataTransferIntervalValue,
          tvFirmwareTitle, tvFirmwareVersion, tvImeiTitle, tvImeiValue, tvMotionSensorFreezingTitle,
          tvPowerSafeModeTitle, tvPowerSafeModeValue, tvTitle, tvWorkModeTitle, tvWorkModeValue);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown, so callers of bind and inflate need no throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
