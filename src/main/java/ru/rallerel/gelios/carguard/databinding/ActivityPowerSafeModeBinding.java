/*
 * Binds the power saving mode screen: inflate builds the layout and passes its root to bind. bind
 * finds the included app bar, then each of the three modes' row layout, check mark and title, in a
 * fixed order, and hands them to the constructor. The app bar's own views are bound by
 * ContentLoginAppbarBinding as soon as its container is found. The first id not found ends bind
 * with a NullPointerException naming it, so code using this binding can read every field without a
 * null check.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

/**
 * Binding of activity_power_safe_mode: the app bar, and a row with a check mark for each power
 * saving mode (standard, economy, ultra economy), as activity_work_mode has for the work modes.
 */
public final class ActivityPowerSafeModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoginAppbarBinding appBar;

  @NonNull
  public final ImageView ivEconomyCheck;

  @NonNull
  public final ImageView ivStandartCheck;

  @NonNull
  public final ImageView ivUltraEconomyCheck;

  @NonNull
  public final LinearLayout layoutEconomy;

  @NonNull
  public final LinearLayout layoutStandart;

  @NonNull
  public final LinearLayout layoutUltraEconomy;

  @NonNull
  public final TextView titleEconomy;

  @NonNull
  public final TextView titleStandart;

  @NonNull
  public final TextView titleUltraEconomy;

  /**
   * Called only from bind, once the app bar and all nine mode views have been found.
   */
  private ActivityPowerSafeModeBinding(@NonNull LinearLayout rootView, @NonNull ContentLoginAppbarBinding appBar, @NonNull ImageView ivEconomyCheck, @NonNull ImageView ivStandartCheck, @NonNull ImageView ivUltraEconomyCheck, @NonNull LinearLayout layoutEconomy, @NonNull LinearLayout layoutStandart, @NonNull LinearLayout layoutUltraEconomy, @NonNull TextView titleEconomy, @NonNull TextView titleStandart, @NonNull TextView titleUltraEconomy) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivEconomyCheck = ivEconomyCheck;
    this.ivStandartCheck = ivStandartCheck;
    this.ivUltraEconomyCheck = ivUltraEconomyCheck;
    this.layoutEconomy = layoutEconomy;
    this.layoutStandart = layoutStandart;
    this.layoutUltraEconomy = layoutUltraEconomy;
    this.titleEconomy = titleEconomy;
    this.titleStandart = titleStandart;
    this.titleUltraEconomy = titleUltraEconomy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPowerSafeModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPowerSafeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflated root; attaching is done separately,
    // and then the parent must not be null.
    View root = inflater.inflate(R.layout.activity_power_safe_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPowerSafeModeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error after it, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included layout is found as a plain View and given to its own binding class. Its bind
      // runs here, before this screen's other lookups, so if it throws, the cause lies in the app
      // bar's layout, not in this one.
      ContentLoginAppbarBinding binding_appBar = ContentLoginAppbarBinding.bind(appBar);

      id = R.id.ivEconomyCheck;
      ImageView ivEconomyCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivEconomyCheck == null) {
        break missingId;
      }

      id = R.id.ivStandartCheck;
      ImageView ivStandartCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivStandartCheck == null) {
        break missingId;
      }

      id = R.id.ivUltraEconomyCheck;
      ImageView ivUltraEconomyCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivUltraEconomyCheck == null) {
        break missingId;
      }

      id = R.id.layoutEconomy;
      LinearLayout layoutEconomy = ViewBindings.findChildViewById(rootView, id);
      if (layoutEconomy == null) {
        break missingId;
      }

      id = R.id.layoutStandart;
      LinearLayout layoutStandart = ViewBindings.findChildViewById(rootView, id);
      if (layoutStandart == null) {
        break missingId;
      }

      id = R.id.layoutUltraEconomy;
      LinearLayout layoutUltraEconomy = ViewBindings.findChildViewById(rootView, id);
      if (layoutUltraEconomy == null) {
        break missingId;
      }

      id = R.id.titleEconomy;
      TextView titleEconomy = ViewBindings.findChildViewById(rootView, id);
      if (titleEconomy == null) {
        break missingId;
      }

      id = R.id.titleStandart;
      TextView titleStandart = ViewBindings.findChildViewById(rootView, id);
      if (titleStandart == null) {
        break missingId;
      }

      id = R.id.titleUltraEconomy;
      TextView titleUltraEconomy = ViewBindings.findChildViewById(rootView, id);
      if (titleUltraEconomy == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPowerSafeModeBinding((LinearLayout) rootView, binding_appBar, ivEconomyCheck, ivStandartCheck, ivUltraEconomyCheck, layoutEconomy, layoutStandart, layoutUltraEconomy, titleEconomy, titleStandart, titleUltraEconomy);
    }
    // Reached only through a break. For example, with layoutEconomy absent, the first four lookups
    // pass, id is R.id.layoutEconomy, and the message ends in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
