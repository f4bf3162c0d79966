/*
 * Binds the fragment_osmdroid layout, a RelativeLayout root holding an osmdroid MapView and the
 * controls and info panels around it, to 22 typed fields. The inflate methods create the tree and
 * optionally attach it to a parent, then hand it to bind. bind finds every view in a fixed order
 * and stops at the first one absent, reporting it by resource name. Only when every lookup
 * succeeds is the binding built, so each public field is non-null for the binding's lifetime.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.osmdroid.views.MapView;

import ru.rallerel.gelios.carguard.R;

public final class FragmentOsmdroidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addressContainer;

  @NonNull
  public final ImageView collapseInfoIcon;

  @NonNull
  public final Button copyCoords;

  @NonNull
  public final FrameLayout frameInfo;

  @NonNull
  public final ImageView frameInfoBg;

  @NonNull
  public final ConstraintLayout frameInfoNotify;

  @NonNull
  public final ImageView iconInfoNotify;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final LinearLayout infoDetailContainer;

  @NonNull
  public final ImageView mapLayers;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView myPos;

  @NonNull
  public final ImageView sendCoords;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textInfoAddress;

  @NonNull
  public final TextView textInfoNotify;

  @NonNull
  public final TextView textInfoTime;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final ImageView zoomIn;

  @NonNull
  public final ImageView zoomOut;

  /**
   * Parameters follow the same order as bind's lookups. Several neighbours share a type, such as
   * zoomIn and zoomOut, or the TextView run. Reordering them here or in the call below would still
   * compile but would bind fields to the wrong views.
   */
  private FragmentOsmdroidBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addressContainer, @NonNull ImageView collapseInfoIcon,
      @NonNull Button copyCoords, @NonNull FrameLayout frameInfo, @NonNull ImageView frameInfoBg,
      @NonNull ConstraintLayout frameInfoNotify, @NonNull ImageView iconInfoNotify,
      @NonNull LinearLayout infoContainer, @NonNull LinearLayout infoDetailContainer,
      @NonNull ImageView mapLayers, @NonNull MapView mapView, @NonNull ImageView myPos,
      @NonNull ImageView sendCoords, @NonNull TextView textAddress, @NonNull TextView textDistance,
      @NonNull TextView textInfoAddress, @NonNull TextView textInfoNotify,
      @NonNull TextView textInfoTime, @NonNull TextView textLocation, @NonNull TextView textTime,
      @NonNull ImageView zoomIn, @NonNull ImageView zoomOut) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.collapseInfoIcon = collapseInfoIcon;
    this.copyCoords = copyCoords;
    this.frameInfo = frameInfo;
    this.frameInfoBg = frameInfoBg;
    this.frameInfoNotify = frameInfoNotify;
    this.iconInfoNotify = iconInfoNotify;
    this.infoContainer = infoContainer;
    this.infoDetailContainer = infoDetailContainer;
    this.mapLayers = mapLayers;
    this.mapView = mapView;
    this.myPos = myPos;
    this.sendCoords = sendCoords;
    this.textAddress = textAddress;
    this.textDistance = textDistance;
    this.textInfoAddress = textInfoAddress;
    this.textInfoNotify = textInfoNotify;
    this.textInfoTime = textInfoTime;
    this.textLocation = textLocation;
    this.textTime = textTime;
    this.zoomIn = zoomIn;
    this.zoomOut = zoomOut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOsmdroidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOsmdroidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, which bind casts to
    // RelativeLayout. The addView below attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_osmdroid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOsmdroidBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed sequence and break at the first miss. For example, if both frame_info
    // and zoom_in are absent, only frame_info is reported, because it is checked fifth and zoom_in
    // twenty-first.
    missingId: {
      id = R.id.address_container;
      RelativeLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.collapse_info_icon;
      ImageView collapseInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapseInfoIcon == null) {
        break missingId;
      }

      // This id uses camel case, unlike its neighbours, and must match the layout's id exactly.
      id = R.id.copyCoords;
      Button copyCoords = ViewBindings.findChildViewById(rootView, id);
      if (copyCoords == null) {
        break missingId;
      }

      id = R.id.frame_info;
      FrameLayout frameInfo = ViewBindings.findChildViewById(rootView, id);
      if (frameInfo == null) {
        break missingId;
      }

      id = R.id.frame_info_bg;
      ImageView frameInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (frameInfoBg == null) {
        break missingId;
      }

      id = R.id.frame_info_notify;
      ConstraintLayout frameInfoNotify = ViewBindings.findChildViewById(rootView, id);
      if (frameInfoNotify == null) {
        break missingId;
      }

      id = R.id.icon_info_notify;
      ImageView iconInfoNotify = ViewBindings.findChildViewById(rootView, id);
      if (iconInfoNotify == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.info_detail_container;
      LinearLayout infoDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailContainer == null) {
        break missingId;
      }

      id = R.id.map_layers;
      ImageView mapLayers = ViewBindings.findChildViewById(rootView, id);
      if (mapLayers == null) {
        break missingId;
      }

      // Unlike every other lookup, the map view's id comes from the autooko package's R class, so
      // the layout must use that id. A missing map view is still reported through getResourceName.
      id = ru.rallerel.gelios.autooko.R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.my_pos;
      ImageView myPos = ViewBindings.findChildViewById(rootView, id);
      if (myPos == null) {
        break missingId;
      }

      id = R.id.send_coords;
      ImageView sendCoords = ViewBindings.findChildViewById(rootView, id);
      if (sendCoords == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_distance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.text_info_address;
      TextView textInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (textInfoAddress == null) {
        break missingId;
      }

      id = R.id.text_info_notify;
      TextView textInfoNotify = ViewBindings.findChildViewById(rootView, id);
      if (textInfoNotify == null) {
        break missingId;
      }

      id = R.id.text_info_time;
      TextView textInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (textInfoTime == null) {
        break missingId;
      }

      id = R.id.text_location;
      TextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.zoom_in;
      ImageView zoomIn = ViewBindings.findChildViewById(rootView, id);
      if (zoomIn == null) {
        break missingId;
      }

      id = R.id.zoom_out;
      ImageView zoomOut = ViewBindings.findChildViewById(rootView, id);
      if (zoomOut == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list one to one. The root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentOsmdroidBinding((RelativeLayout) rootView, addressContainer, collapseInfoIcon, copyCoords, frameInfo, frameInfoBg, frameInfoNotify, iconInfoNotify, infoContainer, infoDetailContainer, mapLayers, mapView, myPos, sendCoords, textAddress, textDistance, textInfoAddress, textInfoNotify, textInfoTime, textLocation, textTime, zoomIn, zoomOut);
    }
    // Reached only after a break, so id holds the first missing view. The message then ends with a
    // name such as package:id/frame_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
