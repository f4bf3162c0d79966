/*
 * Holds direct references to the views of the autorun settings layout: a title row, two rows that
 * each have an arrow image and a state text, and a timer switch with its container. inflate adds
 * the layout's views straight into a required parent and then hands that parent to bind, so the
 * binding's root is the parent itself. bind looks up every required view by id in a fixed order.
 * It either returns a binding holding all of them or throws, naming the first view it could not
 * find.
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

/**
 * Instances come only from bind, since the constructor is private. Every field is final, so a
 * binding keeps the same views for its whole life.
 */
public final class ContentUnitSettingsAutorunBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind; for a binding made by inflate this is the caller's
   * parent group, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView rutorunTitle;

  @NonNull
  public final LinearLayout rutorunTitleContainer;

  @NonNull
  public final LinearLayout unitSettingAutoRunContainer;

  @NonNull
  public final RelativeLayout unitSettingAutoRunDays;

  @NonNull
  public final ImageView unitSettingAutoRunDaysArrow;

  @NonNull
  public final TextView unitSettingAutoRunDaysState;

  @NonNull
  public final RelativeLayout unitSettingAutoRunTemp;

  @NonNull
  public final ImageView unitSettingAutoRunTempArrow;

  @NonNull
  public final TextView unitSettingAutoRunTempState;

  @NonNull
  public final SwitchCompat unitSettingAutoRunUseTimer;

  @NonNull
  public final LinearLayout unitSettingAutoRunUseTimerContainer;

  /**
   * Only stores the references; the null checks all happen in bind before this is called.
   */
  private ContentUnitSettingsAutorunBinding(@NonNull View rootView,
      @NonNull TextView rutorunTitle, @NonNull LinearLayout rutorunTitleContainer,
      @NonNull LinearLayout unitSettingAutoRunContainer,
      @NonNull RelativeLayout unitSettingAutoRunDays,
      @NonNull ImageView unitSettingAutoRunDaysArrow,
      @NonNull TextView unitSettingAutoRunDaysState,
      @NonNull RelativeLayout unitSettingAutoRunTemp,
      @NonNull ImageView unitSettingAutoRunTempArrow,
      @NonNull TextView unitSettingAutoRunTempState,
      @NonNull SwitchCompat unitSettingAutoRunUseTimer,
      @NonNull LinearLayout unitSettingAutoRunUseTimerContainer) {
    this.rootView = rootView;
    this.rutorunTitle = rutorunTitle;
    this.rutorunTitleContainer = rutorunTitleContainer;
    this.unitSettingAutoRunContainer = unitSettingAutoRunContainer;
    this.unitSettingAutoRunDays = unitSettingAutoRunDays;
    this.unitSettingAutoRunDaysArrow = unitSettingAutoRunDaysArrow;
    this.unitSettingAutoRunDaysState = unitSettingAutoRunDaysState;
    this.unitSettingAutoRunTemp = unitSettingAutoRunTemp;
    this.unitSettingAutoRunTempArrow = unitSettingAutoRunTempArrow;
    this.unitSettingAutoRunTempState = unitSettingAutoRunTempState;
    this.unitSettingAutoRunUseTimer = unitSettingAutoRunUseTimer;
    this.unitSettingAutoRunUseTimerContainer = unitSettingAutoRunUseTimerContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever bind received, which after inflate is the caller's own ViewGroup rather
    // than a newly created root.
    return rootView;
  }

  @NonNull
  public static ContentUnitSettingsAutorunBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with the message "parent", because the layout's views are added
    // into parent and there is no other root to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the new views to parent, so they become parent's children
    // and the returned view is not needed.
    inflater.inflate(R.layout.content_unit_settings_autorun, parent);
    // Binding the parent works because the lookups search below the given view; if parent already
    // held views with the same ids, whichever is found first gets bound.
    return bind(parent);
  }

  @NonNull
  public static ContentUnitSettingsAutorunBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single failure exit: any lookup that yields null breaks out and skips
    // the constructor, while id still holds the id that was just looked up.
    missingId: {
      // Each id is stored before its lookup so the failure message can name exactly the missing
      // view. Because lookups run in field order, only the first missing view is reported.
      id = R.id.rutorunTitle;
      TextView rutorunTitle = ViewBindings.findChildViewById(rootView, id);
      if (rutorunTitle == null) {
        break missingId;
      }

      // This id and several later ones come from the ru.rallerel.gelios.autooko resource class
      // rather than the imported R; a view is found only if that id matches one in the inflated
      // layout.
      id = ru.rallerel.gelios.autooko.R.id.rutorunTitle_container;
      LinearLayout rutorunTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rutorunTitleContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingAutoRunContainer;
      LinearLayout unitSettingAutoRunContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingAutoRunContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingAutoRun_days;
      RelativeLayout unitSettingAutoRunDays = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingAutoRunDays == null) {
        break missingId;
      }

      id = R.id.unitSettingAutoRun_days_arrow;
      ImageView unitSettingAutoRunDaysArrow = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingAutoRunDaysArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingAutoRun_days_state;
      TextView unitSettingAutoRunDaysState = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingAutoRunDaysState == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingAutoRun_temp;
      RelativeLayout unitSettingAutoRunTemp = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingAutoRunTemp == null) {
        break missingId;
      }

      id = R.id.unitSettingAutoRun_temp_arrow;
      ImageView unitSettingAutoRunTempArrow = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingAutoRunTempArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingAutoRun_temp_state;
      TextView unitSettingAutoRunTempState = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingAutoRunTempState == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingAutoRun_useTimer;
      SwitchCompat unitSettingAutoRunUseTimer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingAutoRunUseTimer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.unitSettingAutoRun_useTimer_container;
      LinearLayout unitSettingAutoRunUseTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitSettingAutoRunUseTimerContainer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, so every field of the binding is
      // set.
      return new ContentUnitSettingsAutorunBinding(rootView, rutorunTitle, rutorunTitleContainer,
          unitSettingAutoRunContainer, unitSettingAutoRunDays, unitSettingAutoRunDaysArrow,
          unitSettingAutoRunDaysState, unitSettingAutoRunTemp, unitSettingAutoRunTempArrow,
          unitSettingAutoRunTempState, unitSettingAutoRunUseTimer,
          unitSettingAutoRunUseTimerContainer);
    }
    // getResourceName turns the int id into a readable resource name for the message; for an id
    // the resources do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
