/*
 * Binds the fragment_voltage_set layout and exposes a title TextView, an editable voltage-level
 * field and an on/off SwitchCompat on a LinearLayout root. Callers inflate through either
 * overload, or call bind on an existing view. bind checks the three children in order and returns
 * an immutable binding, or throws naming the first absent id.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentVoltageSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cbSwitcherTitle;

  @NonNull
  public final AppCompatEditText unitSettingVoltageLevel;

  @NonNull
  public final SwitchCompat unitSettingVoltageState;

  /**
   * Private: bind is the only caller, and it has already verified that all three views exist.
   */
  private FragmentVoltageSetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cbSwitcherTitle, @NonNull AppCompatEditText unitSettingVoltageLevel,
      @NonNull SwitchCompat unitSettingVoltageState) {
    this.rootView = rootView;
    this.cbSwitcherTitle = cbSwitcherTitle;
    this.unitSettingVoltageLevel = unitSettingVoltageLevel;
    this.unitSettingVoltageState = unitSettingVoltageState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoltageSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root carries no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoltageSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens once, below, and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_voltage_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoltageSetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    missingId: {
      TextView cbSwitcherTitle = ViewBindings.findChildViewById(rootView, R.id.cb_switcher_title);
      if (cbSwitcherTitle == null) {
        id = R.id.cb_switcher_title;
        break missingId;
      }

      // Example trace: if cb_switcher_title is found but unitSettingVoltage_level is absent, id
      // becomes the level id and the block exits, so the state switch is never looked up and the
      // message names the level field.
      AppCompatEditText unitSettingVoltageLevel = ViewBindings.findChildViewById(rootView, R.id.unitSettingVoltage_level);
      if (unitSettingVoltageLevel == null) {
        id = R.id.unitSettingVoltage_level;
        break missingId;
      }

      SwitchCompat unitSettingVoltageState = ViewBindings.findChildViewById(rootView, R.id.unitSettingVoltage_state);
      if (unitSettingVoltageState == null) {
        id = R.id.unitSettingVoltage_state;
        break missingId;
      }

      // Unlike the other bindings' RelativeLayout roots, this root is cast to LinearLayout; a
      // different root type throws ClassCastException.
      return new FragmentVoltageSetBinding((LinearLayout) rootView, cbSwitcherTitle,
          unitSettingVoltageLevel, unitSettingVoltageState);
    }
    // Converts the stored id to its full resource name so the exception says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
