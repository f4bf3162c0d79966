/*
 * Turns the content_info_beacon layout into one object that holds typed, non-null references to
 * its ConstraintLayout root and to fourteen descendant views, among them four separate control
 * widgets. Both inflate overloads create the view tree and delegate to bind. bind checks each id
 * in a fixed order and passes the found views to the private constructor. A tree that lacks any of
 * the fourteen views, or whose root is not a ConstraintLayout, yields an exception and no binding.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.autooko.ui.widget.ControlsBcn;
import ru.rallerel.gelios.autooko.ui.widget.ControlsBcn2;
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnkBeacon;
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnkBeaconV3;
import ru.rallerel.gelios.autooko.ui.widget.CustomMap;
import ru.rallerel.gelios.carguard.R;

/**
 * Fields are set only by the private constructor, which only bind calls, so a caller holding an
 * instance can read every field without null checks.
 */
public final class ContentInfoBeaconBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot; bind passes the same object into contentMain as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomPartLayout;

  @NonNull
  public final View br;

  @NonNull
  public final ProgressBar cmdProgress;

  @NonNull
  public final RelativeLayout containerNP;

  /**
   * Filled with the root view itself rather than a child found by id, so it is identical to
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout contentMain;

  /**
   * All four control widgets that follow are required: bind throws if the layout lacks any one of
   * them, even though each has its own id and type.
   */
  @NonNull
  public final ControlsBcn controlsBcn;

  @NonNull
  public final ControlsBcn2 controlsBcn2;

  @NonNull
  public final ControlsLnkBeacon controlsLnkBeacon;

  @NonNull
  public final ControlsLnkBeaconV3 controlsLnkBeaconV3;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final AppCompatButton mapBtn;

  @NonNull
  public final CustomMap mapView;

  @NonNull
  public final View progress;

  @NonNull
  public final TextView tvAddress;

  private ContentInfoBeaconBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomPartLayout, @NonNull View br, @NonNull ProgressBar cmdProgress,
      @NonNull RelativeLayout containerNP, @NonNull ConstraintLayout contentMain,
      @NonNull ControlsBcn controlsBcn, @NonNull ControlsBcn2 controlsBcn2,
      @NonNull ControlsLnkBeacon controlsLnkBeacon,
      @NonNull ControlsLnkBeaconV3 controlsLnkBeaconV3, @NonNull ImageView fullscreenButton,
      @NonNull ImageView imageView2, @NonNull AppCompatButton mapBtn, @NonNull CustomMap mapView,
      @NonNull View progress, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.bottomPartLayout = bottomPartLayout;
    this.br = br;
    this.cmdProgress = cmdProgress;
    this.containerNP = containerNP;
    this.contentMain = contentMain;
    this.controlsBcn = controlsBcn;
    this.controlsBcn2 = controlsBcn2;
    this.controlsLnkBeacon = controlsLnkBeacon;
    this.controlsLnkBeaconV3 = controlsLnkBeaconV3;
    this.fullscreenButton = fullscreenButton;
    this.imageView2 = imageView2;
    this.mapBtn = mapBtn;
    this.mapView = mapView;
    this.progress = progress;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInfoBeaconBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no container layout parameters and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInfoBeaconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater: the tree is inflated detached and then added
    // by addView, so parent is used only for layout parameters unless attachToParent is true. In
    // that case a null parent makes addView throw.
    View root = inflater.inflate(R.layout.content_info_beacon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInfoBeaconBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The ids mix ru.rallerel.gelios.autooko.R and this module's R. Each lookup searches for
      // whatever value that class holds, so moving an id to the other class changes which view is
      // found.
      id = ru.rallerel.gelios.autooko.R.id.bottom_part_layout;
      // The typed local forces a cast of the found view; a view with this id but another class
      // causes ClassCastException, not the missing-view message.
      LinearLayout bottomPartLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomPartLayout == null) {
        break missingId;
      }

      id = R.id.br;
      View br = ViewBindings.findChildViewById(rootView, id);
      if (br == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.cmdProgress;
      ProgressBar cmdProgress = ViewBindings.findChildViewById(rootView, id);
      if (cmdProgress == null) {
        break missingId;
      }

      id = R.id.containerNP;
      RelativeLayout containerNP = ViewBindings.findChildViewById(rootView, id);
      if (containerNP == null) {
        break missingId;
      }

      // The cast needs no lookup and does not change id; a non-ConstraintLayout root fails here
      // with ClassCastException.
      ConstraintLayout contentMain = (ConstraintLayout) rootView;

      // These four lookups run in this order, so when several control widgets are absent, only
      // controls_bcn, the first of them, is named in the error.
      id = ru.rallerel.gelios.autooko.R.id.controls_bcn;
      ControlsBcn controlsBcn = ViewBindings.findChildViewById(rootView, id);
      if (controlsBcn == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.controls_bcn2;
      ControlsBcn2 controlsBcn2 = ViewBindings.findChildViewById(rootView, id);
      if (controlsBcn2 == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.controls_lnk_beacon;
      ControlsLnkBeacon controlsLnkBeacon = ViewBindings.findChildViewById(rootView, id);
      if (controlsLnkBeacon == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.controls_lnk_beacon_v3;
      ControlsLnkBeaconV3 controlsLnkBeaconV3 = ViewBindings.findChildViewById(rootView, id);
      if (controlsLnkBeaconV3 == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.fullscreenButton;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.map_btn;
      AppCompatButton mapBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapBtn == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.map_view;
      CustomMap mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Only reached after all fourteen lookups found a view; the cast root fills both rootView
      // and contentMain.
      return new ContentInfoBeaconBinding((ConstraintLayout) rootView, bottomPartLayout, br,
          cmdProgress, containerNP, contentMain, controlsBcn, controlsBcn2, controlsLnkBeacon,
          controlsLnkBeaconV3, fullscreenButton, imageView2, mapBtn, mapView, progress, tvAddress);
    }
    // id still holds the value set just before the failed lookup. For example, if controls_bcn is
    // present but controls_bcn2 is not, the break leaves id at controls_bcn2, and the message
    // reads the prefix followed by a package:id/controls_bcn2 style resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
