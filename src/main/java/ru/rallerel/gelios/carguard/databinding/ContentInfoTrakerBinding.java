/*
 * Turns the content_info_traker layout into one object that holds its RelativeLayout root and
 * typed, non-null references to twenty-three descendant views, mostly text and icon views plus
 * their container layouts, a ToggleButton and an address field. Both inflate overloads create the
 * tree and pass it to bind. bind resolves each id in the listed order, drawing ids from both this
 * module's R and ru.rallerel.gelios.autooko.R, and builds the object through the private
 * constructor only when every view exists. Unlike the map-based content layouts, this one expects
 * a RelativeLayout root, and bind rejects any other root type.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

/**
 * Every public field is assigned once by the private constructor, which is reached only from bind
 * after all lookups succeed, so none of them can be null.
 */
public final class ContentInfoTrakerBinding implements ViewBinding {
  /**
   * A RelativeLayout, not a ConstraintLayout: getRoot returns this type, and bind casts the
   * supplied root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout bottomPartLayout;

  @NonNull
  public final ProgressBar cmdProgress;

  @NonNull
  public final TextView connection;

  @NonNull
  public final RelativeLayout connectionContainer;

  @NonNull
  public final ImageView connectionIcon;

  @NonNull
  public final TextView connectionTitle;

  @NonNull
  public final RelativeLayout containerNP;

  /**
   * Holds the root itself, not a child found by id, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout contentMain;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout lmsgTimeContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final View progress;

  @NonNull
  public final TextView speed;

  @NonNull
  public final RelativeLayout speedContainer;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final TextView speedTitle;

  @NonNull
  public final TextView timeAgo;

  @NonNull
  public final ImageView timeAgoIcon;

  @NonNull
  public final TextView timeAgoTitle;

  @NonNull
  public final ImageView trackerArea;

  @NonNull
  public final View trackerAreaBtn;

  /**
   * Must really be a ToggleButton in the layout; a view of another class under this id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final ToggleButton trackerControl;

  @NonNull
  public final TextView tvAddress;

  private ContentInfoTrakerBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
      @NonNull LinearLayout bottomPartLayout, @NonNull ProgressBar cmdProgress,
      @NonNull TextView connection, @NonNull RelativeLayout connectionContainer,
      @NonNull ImageView connectionIcon, @NonNull TextView connectionTitle,
      @NonNull RelativeLayout containerNP, @NonNull RelativeLayout contentMain,
      @NonNull ImageView imageView2, @NonNull RelativeLayout lmsgTimeContainer,
      @NonNull TextView name, @NonNull View progress, @NonNull TextView speed,
      @NonNull RelativeLayout speedContainer, @NonNull ImageView speedIcon,
      @NonNull TextView speedTitle, @NonNull TextView timeAgo, @NonNull ImageView timeAgoIcon,
      @NonNull TextView timeAgoTitle, @NonNull ImageView trackerArea, @NonNull View trackerAreaBtn,
      @NonNull ToggleButton trackerControl, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.balance = balance;
    this.bottomPartLayout = bottomPartLayout;
    this.cmdProgress = cmdProgress;
    this.connection = connection;
    this.connectionContainer = connectionContainer;
    this.connectionIcon = connectionIcon;
    this.connectionTitle = connectionTitle;
    this.containerNP = containerNP;
    this.contentMain = contentMain;
    this.imageView2 = imageView2;
    this.lmsgTimeContainer = lmsgTimeContainer;
    this.name = name;
    this.progress = progress;
    this.speed = speed;
    this.speedContainer = speedContainer;
    this.speedIcon = speedIcon;
    this.speedTitle = speedTitle;
    this.timeAgo = timeAgo;
    this.timeAgoIcon = timeAgoIcon;
    this.timeAgoTitle = timeAgoTitle;
    this.trackerArea = trackerArea;
    this.trackerAreaBtn = trackerAreaBtn;
    this.trackerControl = trackerControl;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInfoTrakerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInfoTrakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only shapes the layout parameters, and
    // addView attaches the root when attachToParent is true, which requires a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.content_info_traker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInfoTrakerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are mixed between this module's R and ru.rallerel.gelios.autooko.R. Changing which R a
      // lookup uses changes the id searched for, and a mismatch ends in the missing-view error.
      id = R.id.balance;
      // findChildViewById looks through the descendants of rootView; the typed local casts the
      // result, so a view of the wrong class under this id throws ClassCastException instead of
      // giving the missing-view error.
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.bottom_part_layout;
      LinearLayout bottomPartLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomPartLayout == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.cmdProgress;
      ProgressBar cmdProgress = ViewBindings.findChildViewById(rootView, id);
      if (cmdProgress == null) {
        break missingId;
      }

      // connection comes from the autooko R, while connection_container and connection_title just
      // after it come from this module's R, so related views can fail for different reasons if an
      // id is moved.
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

      id = R.id.containerNP;
      RelativeLayout containerNP = ViewBindings.findChildViewById(rootView, id);
      if (containerNP == null) {
        break missingId;
      }

      // No lookup and no change to id; a root that is not a RelativeLayout fails here with
      // ClassCastException, before any later view is checked.
      RelativeLayout contentMain = (RelativeLayout) rootView;

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lmsg_time_container;
      RelativeLayout lmsgTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (lmsgTimeContainer == null) {
        break missingId;
      }

      // name, progress, speed and most lookups from here on use the autooko R; the exceptions are
      // speed_container, speed_icon, speed_title and time_ago_title.
      id = ru.rallerel.gelios.autooko.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.speed_container;
      RelativeLayout speedContainer = ViewBindings.findChildViewById(rootView, id);
      if (speedContainer == null) {
        break missingId;
      }

      id = R.id.speed_icon;
      ImageView speedIcon = ViewBindings.findChildViewById(rootView, id);
      if (speedIcon == null) {
        break missingId;
      }

      id = R.id.speed_title;
      TextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.time_ago;
      TextView timeAgo = ViewBindings.findChildViewById(rootView, id);
      if (timeAgo == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.time_ago_icon;
      ImageView timeAgoIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeAgoIcon == null) {
        break missingId;
      }

      id = R.id.time_ago_title;
      TextView timeAgoTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeAgoTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tracker_area;
      ImageView trackerArea = ViewBindings.findChildViewById(rootView, id);
      if (trackerArea == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tracker_area_btn;
      View trackerAreaBtn = ViewBindings.findChildViewById(rootView, id);
      if (trackerAreaBtn == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.trackerControl;
      ToggleButton trackerControl = ViewBindings.findChildViewById(rootView, id);
      if (trackerControl == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned a view; the root is passed both as
      // rootView and as contentMain, and the argument order must follow the constructor's
      // parameter order.
      return new ContentInfoTrakerBinding((RelativeLayout) rootView, balance, bottomPartLayout,
          cmdProgress, connection, connectionContainer, connectionIcon, connectionTitle,
          containerNP, contentMain, imageView2, lmsgTimeContainer, name, progress, speed,
          speedContainer, speedIcon, speedTitle, timeAgo, timeAgoIcon, timeAgoTitle, trackerArea,
          trackerAreaBtn, trackerControl, tvAddress);
    }
    // Only a break reaches this line, so id names the first absent view in lookup order. For
    // example, if balance exists but bottom_part_layout does not, the loop stops at the second
    // lookup and the message carries a package:id/bottom_part_layout style name, even when later
    // views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
