/*
 * Wraps the view_custom_scanner layout: a ConstraintLayout root holding a BarcodeView, a
 * ViewfinderView, a status TextView, a manual-entry Button and several plain Views. The inflate
 * overloads build the tree and hand it to bind, which resolves nine children by id. It also
 * exposes the root itself a second time as scannerLayout. Construction either yields every field
 * non-null or throws for the first id not found.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import ru.rallerel.gelios.carguard.R;

public final class ViewCustomScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final Button btnEnterManually;

  @NonNull
  public final View endBg;

  @NonNull
  public final View laser;

  /**
   * Refers to the same object as rootView. bind assigns it from the root by a cast, not by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout scannerLayout;

  @NonNull
  public final View startBg;

  @NonNull
  public final View topBg;

  @NonNull
  public final BarcodeView zxingBarcodeSurface;

  @NonNull
  public final TextView zxingStatusView;

  @NonNull
  public final ViewfinderView zxingViewfinderView;

  private ViewCustomScannerBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBg,
      @NonNull Button btnEnterManually, @NonNull View endBg, @NonNull View laser,
      @NonNull ConstraintLayout scannerLayout, @NonNull View startBg, @NonNull View topBg,
      @NonNull BarcodeView zxingBarcodeSurface, @NonNull TextView zxingStatusView,
      @NonNull ViewfinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.btnEnterManually = btnEnterManually;
    this.endBg = endBg;
    this.laser = laser;
    this.scannerLayout = scannerLayout;
    this.startBg = startBg;
    this.topBg = topBg;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingStatusView = zxingStatusView;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; the root is attached solely by the
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomScannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and each null result jumps past the return to the shared error
    // path with id set to the id that failed.
    missingId: {
      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.btn_enter_manually;
      Button btnEnterManually = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterManually == null) {
        break missingId;
      }

      id = R.id.end_bg;
      View endBg = ViewBindings.findChildViewById(rootView, id);
      if (endBg == null) {
        break missingId;
      }

      id = R.id.laser;
      View laser = ViewBindings.findChildViewById(rootView, id);
      if (laser == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, so this step cannot fail and leaves id
      // unchanged. A root that is not a ConstraintLayout throws ClassCastException here, before
      // start_bg is searched.
      ConstraintLayout scannerLayout = (ConstraintLayout) rootView;

      id = R.id.start_bg;
      View startBg = ViewBindings.findChildViewById(rootView, id);
      if (startBg == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // The next three lookups assign to BarcodeView, TextView and ViewfinderView variables. A
      // view of another type under one of these ids fails with ClassCastException instead of the
      // missing-view error.
      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      TextView zxingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (zxingStatusView == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      ViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      // rootView is cast again here, so rootView and scannerLayout end up as the same
      // ConstraintLayout.
      return new ViewCustomScannerBinding((ConstraintLayout) rootView, bottomBg, btnEnterManually,
          endBg, laser, scannerLayout, startBg, topBg, zxingBarcodeSurface, zxingStatusView,
          zxingViewfinderView);
    }
    // Example: if laser is found but start_bg is not, id equals R.id.start_bg, and the message
    // gives that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
