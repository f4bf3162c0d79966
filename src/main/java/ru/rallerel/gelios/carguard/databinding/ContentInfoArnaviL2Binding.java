/*
 * Turns the content_info_arnavi_l2 layout into one object that holds typed, non-null references to
 * its root and to eleven of its descendant views, so callers use fields instead of repeated id
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind looks each view up
 * in a fixed order and hands the results to the private constructor. bind also accepts a tree
 * inflated elsewhere, provided its root is a ConstraintLayout containing every listed id;
 * otherwise it throws instead of producing an object.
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

import ru.rallerel.gelios.autooko.ui.widget.ControlsLnkArnaviL2;
import ru.rallerel.gelios.autooko.ui.widget.CustomMap;
import ru.rallerel.gelios.carguard.R;

/**
 * Instances come only from bind, so every public field is assigned once and refers to a view
 * inside the tree that getRoot returns.
 */
public final class ContentInfoArnaviL2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it holds the same object as contentMain.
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
   * Not found by id: bind assigns the root itself here, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentMain;

  @NonNull
  public final ControlsLnkArnaviL2 controlsLnkArnaviL2;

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

  private ContentInfoArnaviL2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomPartLayout, @NonNull View br, @NonNull ProgressBar cmdProgress,
      @NonNull RelativeLayout containerNP, @NonNull ConstraintLayout contentMain,
      @NonNull ControlsLnkArnaviL2 controlsLnkArnaviL2, @NonNull ImageView fullscreenButton,
      @NonNull ImageView imageView2, @NonNull AppCompatButton mapBtn, @NonNull CustomMap mapView,
      @NonNull View progress, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.bottomPartLayout = bottomPartLayout;
    this.br = br;
    this.cmdProgress = cmdProgress;
    this.containerNP = containerNP;
    this.contentMain = contentMain;
    this.controlsLnkArnaviL2 = controlsLnkArnaviL2;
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
  public static ContentInfoArnaviL2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInfoArnaviL2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it;
    // attaching always happens through the explicit addView below, and bind runs in either case.
    // When attachToParent is true, parent must be non-null, or the addView call fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.content_info_arnavi_l2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInfoArnaviL2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids come from both ru.rallerel.gelios.autooko.R and this module's R. Each must match the id
      // the layout really assigns, or the lookup returns null.
      id = ru.rallerel.gelios.autooko.R.id.bottom_part_layout;
      // findChildViewById searches the descendants of rootView; if a view with this id exists but
      // is not a LinearLayout, the assignment throws ClassCastException instead of reaching the
      // missing-view error.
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

      // No id check here; a root that is not a ConstraintLayout fails with ClassCastException
      // rather than the missing-view message.
      ConstraintLayout contentMain = (ConstraintLayout) rootView;

      id = ru.rallerel.gelios.autooko.R.id.controls_lnk_arnavi_l2;
      ControlsLnkArnaviL2 controlsLnkArnaviL2 = ViewBindings.findChildViewById(rootView, id);
      if (controlsLnkArnaviL2 == null) {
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

      // Reached only when all eleven lookups succeeded; the root is passed twice, once as rootView
      // and once as contentMain.
      return new ContentInfoArnaviL2Binding((ConstraintLayout) rootView, bottomPartLayout, br,
          cmdProgress, containerNP, contentMain, controlsLnkArnaviL2, fullscreenButton, imageView2,
          mapBtn, mapView, progress, tvAddress);
    }
    // Reached only through a break, so id holds the first id, in lookup order, whose view was
    // absent. For example, if map_view is missing while the earlier views exist, getResourceName
    // turns its id into a package:id/map_view style name and the exception carries that name; no
    // partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
