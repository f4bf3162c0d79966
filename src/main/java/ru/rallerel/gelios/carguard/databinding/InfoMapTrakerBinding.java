/*
 * Gives typed references to the child views of a layout with a LinearLayout root. The inflate
 * overloads inflate that layout and pass its root to bind, which finds each required child by ID
 * and then calls the private constructor. The first missing child ends bind with a
 * NullPointerException naming that view's resource.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class InfoMapTrakerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connection;

  @NonNull
  public final RelativeLayout connectionContainer;

  @NonNull
  public final ImageView connectionIcon;

  @NonNull
  public final TextView connectionTitle;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout infoDetailTrackerContainer;

  @NonNull
  public final TextView speedTracker;

  @NonNull
  public final RelativeLayout speedTrackerContainer;

  @NonNull
  public final ImageView speedTrackerIcon;

  @NonNull
  public final TextView speedTrackerTitle;

  /**
   * Only bind calls this, after every lookup has succeeded. Arguments follow field declaration
   * order.
   */
  private InfoMapTrakerBinding(@NonNull LinearLayout rootView, @NonNull TextView connection,
      @NonNull RelativeLayout connectionContainer, @NonNull ImageView connectionIcon,
      @NonNull TextView connectionTitle, @NonNull LinearLayout infoDetailTrackerContainer,
      @NonNull TextView speedTracker, @NonNull RelativeLayout speedTrackerContainer,
      @NonNull ImageView speedTrackerIcon, @NonNull TextView speedTrackerTitle) {
    this.rootView = rootView;
    this.connection = connection;
    this.connectionContainer = connectionContainer;
    this.connectionIcon = connectionIcon;
    this.connectionTitle = connectionTitle;
    this.infoDetailTrackerContainer = infoDetailTrackerContainer;
    this.speedTracker = speedTracker;
    this.speedTrackerContainer = speedTrackerContainer;
    this.speedTrackerIcon = speedTrackerIcon;
    this.speedTrackerTitle = speedTrackerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoMapTrakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. The
   * inflater always gets false, so it returns the layout's root rather than parent.
   */
  @NonNull
  public static InfoMapTrakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_map_traker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets id before each lookup so that after a break it still names the view that was not found.
   * For example, a layout lacking speed_tracker_icon passes the earlier lookups and the cast, then
   * stops there and reports that ID.
   */
  @NonNull
  public static InfoMapTrakerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID and connection_icon come from ru.rallerel.gelios.autooko.R. A root that is not a
      // ViewGroup makes this first lookup return null, so the code breaks out before the cast
      // below.
      id = ru.rallerel.gelios.autooko.R.id.connection;
      TextView connection = ViewBindings.findChildViewById(rootView, id);
      if (connection == null) {
        break missingId;
      }

      id = R.id.connection_container;
      RelativeLayout connectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.connection_icon;
      ImageView connectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectionIcon == null) {
        break missingId;
      }

      id = R.id.connection_title;
      TextView connectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionTitle == null) {
        break missingId;
      }

      // This cast happens partway through the lookups, not after them. A ViewGroup root that is
      // not a LinearLayout finds the four views above and then fails here with ClassCastException
      // before the speed lookups run.
      LinearLayout infoDetailTrackerContainer = (LinearLayout) rootView;

      id = R.id.speed_tracker;
      TextView speedTracker = ViewBindings.findChildViewById(rootView, id);
      if (speedTracker == null) {
        break missingId;
      }

      id = R.id.speed_tracker_container;
      RelativeLayout speedTrackerContainer = ViewBindings.findChildViewById(rootView, id);
      if (speedTrackerContainer == null) {
        break missingId;
      }

      id = R.id.speed_tracker_icon;
      ImageView speedTrackerIcon = ViewBindings.findChildViewById(rootView, id);
      if (speedTrackerIcon == null) {
        break missingId;
      }

      id = R.id.speed_tracker_title;
      TextView speedTrackerTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTrackerTitle == null) {
        break missingId;
      }

      return new InfoMapTrakerBinding((LinearLayout) rootView, connection, connectionContainer,
          connectionIcon, connectionTitle, infoDetailTrackerContainer, speedTracker,
          speedTrackerContainer, speedTrackerIcon, speedTrackerTitle);
    }
    // Converts the failing ID to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
