/*
 * Holds typed references to the views of the nav_drawer_header layout so callers reach them
 * without repeated lookups. An instance comes from one of the two inflate methods, which build the
 * view tree and hand it to bind, or from calling bind on a tree that already exists. bind looks up
 * fourteen child views in a fixed order and passes them with the root to the private constructor
 * only if every lookup succeeds. The first absent view stops the search and becomes a
 * NullPointerException that names its resource.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.materialdrawer.view.BezelImageView;

import ru.rallerel.gelios.carguard.R;

/**
 * Every public field is final and set once by the constructor. The constructor is reached only
 * from bind after all fourteen lookups returned a view, so a built binding holds no null
 * references.
 */
public final class NavDrawerHeaderBinding implements ViewBinding {
  /**
   * bind fills this field by casting the view it receives, so the top of nav_drawer_header must be
   * a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMaterialDrawerAccountHeaderCurrent;

  @NonNull
  public final ImageView logoMenu;

  @NonNull
  public final ImageView logoMenuBeacon;

  @NonNull
  public final ImageView logoMenuTracker;

  @NonNull
  public final RelativeLayout materialDrawerAccountHeader;

  @NonNull
  public final ImageView materialDrawerAccountHeaderBackground;

  /**
   * BezelImageView comes from the materialdrawer library, as do the three small variants below.
   * The layout must declare that class for these IDs, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final BezelImageView materialDrawerAccountHeaderCurrent;

  @NonNull
  public final TextView materialDrawerAccountHeaderEmail;

  @NonNull
  public final TextView materialDrawerAccountHeaderName;

  @NonNull
  public final BezelImageView materialDrawerAccountHeaderSmallFirst;

  @NonNull
  public final BezelImageView materialDrawerAccountHeaderSmallSecond;

  @NonNull
  public final BezelImageView materialDrawerAccountHeaderSmallThird;

  @NonNull
  public final LinearLayout materialDrawerAccountHeaderTextSection;

  @NonNull
  public final ImageView materialDrawerAccountHeaderTextSwitcher;

  /**
   * Private, so bind is the only path to an instance. Arguments must follow field order: swapping
   * two of the same type, such as the small BezelImageViews, would still compile but wire the
   * wrong views.
   */
  private NavDrawerHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMaterialDrawerAccountHeaderCurrent, @NonNull ImageView logoMenu,
      @NonNull ImageView logoMenuBeacon, @NonNull ImageView logoMenuTracker,
      @NonNull RelativeLayout materialDrawerAccountHeader,
      @NonNull ImageView materialDrawerAccountHeaderBackground,
      @NonNull BezelImageView materialDrawerAccountHeaderCurrent,
      @NonNull TextView materialDrawerAccountHeaderEmail,
      @NonNull TextView materialDrawerAccountHeaderName,
      @NonNull BezelImageView materialDrawerAccountHeaderSmallFirst,
      @NonNull BezelImageView materialDrawerAccountHeaderSmallSecond,
      @NonNull BezelImageView materialDrawerAccountHeaderSmallThird,
      @NonNull LinearLayout materialDrawerAccountHeaderTextSection,
      @NonNull ImageView materialDrawerAccountHeaderTextSwitcher) {
    this.rootView = rootView;
    this.flMaterialDrawerAccountHeaderCurrent = flMaterialDrawerAccountHeaderCurrent;
    this.logoMenu = logoMenu;
    this.logoMenuBeacon = logoMenuBeacon;
    this.logoMenuTracker = logoMenuTracker;
    this.materialDrawerAccountHeader = materialDrawerAccountHeader;
    this.materialDrawerAccountHeaderBackground = materialDrawerAccountHeaderBackground;
    this.materialDrawerAccountHeaderCurrent = materialDrawerAccountHeaderCurrent;
    this.materialDrawerAccountHeaderEmail = materialDrawerAccountHeaderEmail;
    this.materialDrawerAccountHeaderName = materialDrawerAccountHeaderName;
    this.materialDrawerAccountHeaderSmallFirst = materialDrawerAccountHeaderSmallFirst;
    this.materialDrawerAccountHeaderSmallSecond = materialDrawerAccountHeaderSmallSecond;
    this.materialDrawerAccountHeaderSmallThird = materialDrawerAccountHeaderSmallThird;
    this.materialDrawerAccountHeaderTextSection = materialDrawerAccountHeaderTextSection;
    this.materialDrawerAccountHeaderTextSwitcher = materialDrawerAccountHeaderTextSwitcher;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated without container layout parameters
   * and stays detached until the caller adds getRoot somewhere.
   */
  @NonNull
  public static NavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only so it can build layout parameters, and attaching happens
   * by hand afterwards. A true attachToParent with a null parent therefore fails in addView.
   */
  @NonNull
  public static NavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a failing bind leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static NavDrawerHeaderBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break id still holds the ID of the view that was
    // absent.
    int id;
    // A labeled block gives every missing view one exit: each break skips to the error code, and
    // only the final return leaves normally. With several views absent, only the first in this
    // order is reported.
    missingId: {
      id = R.id.fl_material_drawer_account_header_current;
      // findChildViewById searches beneath rootView rather than the root itself. A view with the
      // right ID but another class fails with ClassCastException, not with the missing-view
      // message.
      FrameLayout flMaterialDrawerAccountHeaderCurrent = ViewBindings.findChildViewById(rootView, id);
      if (flMaterialDrawerAccountHeaderCurrent == null) {
        break missingId;
      }

      // Resolved through ru.rallerel.gelios.autooko.R rather than this package's R. The layout must
      // carry the same ID value for this lookup to succeed.
      id = ru.rallerel.gelios.autooko.R.id.logo_menu;
      ImageView logoMenu = ViewBindings.findChildViewById(rootView, id);
      if (logoMenu == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.logo_menu_beacon;
      ImageView logoMenuBeacon = ViewBindings.findChildViewById(rootView, id);
      if (logoMenuBeacon == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.logo_menu_tracker;
      ImageView logoMenuTracker = ViewBindings.findChildViewById(rootView, id);
      if (logoMenuTracker == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header;
      RelativeLayout materialDrawerAccountHeader = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerAccountHeader == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_background;
      ImageView materialDrawerAccountHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerAccountHeaderBackground == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_current;
      BezelImageView materialDrawerAccountHeaderCurrent = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerAccountHeaderCurrent == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_email;
      TextView materialDrawerAccountHeaderEmail = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerAccountHeaderEmail == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_name;
      TextView materialDrawerAccountHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerAccountHeaderName == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_small_first;
      BezelImageView materialDrawerAccountHeaderSmallFirst = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerAccountHeaderSmallFirst == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_small_second;
      BezelImageView materialDrawerAccountHeaderSmallSecond = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerAccountHeaderSmallSecond == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_small_third;
      BezelImageView materialDrawerAccountHeaderSmallThird = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerAccountHeaderSmallThird == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_text_section;
      LinearLayout materialDrawerAccountHeaderTextSection = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerAccountHeaderTextSection == null) {
        break missingId;
      }

      id = R.id.material_drawer_account_header_text_switcher;
      ImageView materialDrawerAccountHeaderTextSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerAccountHeaderTextSwitcher == null) {
        break missingId;
      }

      // The cast is not checked in advance, so a root of another class throws ClassCastException
      // here, after every lookup has succeeded.
      return new NavDrawerHeaderBinding((FrameLayout) rootView,
          flMaterialDrawerAccountHeaderCurrent, logoMenu, logoMenuBeacon, logoMenuTracker,
          materialDrawerAccountHeader, materialDrawerAccountHeaderBackground,
          materialDrawerAccountHeaderCurrent, materialDrawerAccountHeaderEmail,
          materialDrawerAccountHeaderName, materialDrawerAccountHeaderSmallFirst,
          materialDrawerAccountHeaderSmallSecond, materialDrawerAccountHeaderSmallThird,
          materialDrawerAccountHeaderTextSection, materialDrawerAccountHeaderTextSwitcher);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so an
    // absent email view yields a message ending in id/material_drawer_account_header_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
