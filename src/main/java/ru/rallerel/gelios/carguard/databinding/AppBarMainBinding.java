/*
 * Gives typed access to the views of the app_bar_main layout, whose root is a CoordinatorLayout.
 * The inflate overloads build the layout and pass its root to bind. bind finds six required
 * children by id, stops at the first absent one and reports its resource name; otherwise it
 * creates the binding through the private constructor. Every child id here is read from the
 * autooko R class, while the layout id itself comes from the carguard R class.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout appBarHeader;

  @NonNull
  public final ImageView appBarLogo;

  @NonNull
  public final TextView appBarSubtitle;

  @NonNull
  public final TextView appBarTitle;

  @NonNull
  public final TextView appBarUnitName;

  /**
   * Typed as the androidx Toolbar, so the view under this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout appBarHeader, @NonNull ImageView appBarLogo,
      @NonNull TextView appBarSubtitle, @NonNull TextView appBarTitle,
      @NonNull TextView appBarUnitName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarHeader = appBarHeader;
    this.appBarLogo = appBarLogo;
    this.appBarSubtitle = appBarSubtitle;
    this.appBarTitle = appBarTitle;
    this.appBarUnitName = appBarUnitName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root; the caller must add getRoot() to a view hierarchy itself when it
    // needs one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is done below with addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // When every view is present, bind returns at the constructor call; the code after this block
    // is reached only through a break, with id holding the lookup that failed.
    missingId: {
      // These ids are read from ru.rallerel.gelios.autooko.R. Each value must equal an id set in
      // app_bar_main, or its lookup returns null and bind throws for it.
      id = ru.rallerel.gelios.autooko.R.id.app_bar_header;
      RelativeLayout appBarHeader = ViewBindings.findChildViewById(rootView, id);
      if (appBarHeader == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.app_bar_logo;
      ImageView appBarLogo = ViewBindings.findChildViewById(rootView, id);
      if (appBarLogo == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.app_bar_subtitle;
      TextView appBarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (appBarSubtitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.app_bar_title;
      TextView appBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appBarTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.app_bar_unit_name;
      TextView appBarUnitName = ViewBindings.findChildViewById(rootView, id);
      if (appBarUnitName == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarMainBinding((CoordinatorLayout) rootView, appBarHeader, appBarLogo,
          appBarSubtitle, appBarTitle, appBarUnitName, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
