/*
 * Binds the content_qrcode layout: a RelativeLayout root holding a submit Button, a SurfaceView
 * and a TextView, all exposed as final public fields. Either inflate overload builds the view tree
 * and hands it to bind. bind resolves each child by id in a fixed order and either constructs the
 * binding or throws on the first id it cannot find. activityQrcode and the private rootView are
 * the same object, the root itself.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentQrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityQrcode;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final SurfaceView cameraView;

  @NonNull
  public final TextView textView;

  private ContentQrcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityQrcode, @NonNull Button btnSubmit,
      @NonNull SurfaceView cameraView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.activityQrcode = activityQrcode;
    this.btnSubmit = btnSubmit;
    this.cameraView = cameraView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params. Attachment happens in
    // the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentQrcodeBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout activityQrcode = (RelativeLayout) rootView;

      id = ru.rallerel.gelios.autooko.R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.camera_view;
      SurfaceView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      // This id comes from the carguard R class, unlike the two lookups above.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ContentQrcodeBinding((RelativeLayout) rootView, activityQrcode, btnSubmit,
          cameraView, textView);
    }
    // Reached only through a break. For example, if btn_submit resolves but camera_view does not,
    // id still holds camera_view's id and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
