/*
 * Binds the content_qrcode_manual layout: a RelativeLayout root holding scan and submit Buttons,
 * an EditText, a RadioGroup with two RadioButtons, and a TextView. Either inflate overload builds
 * the tree and passes it to bind. bind looks up the seven children one by one and constructs the
 * binding only when all of them are found. The lookups stop at the first missing id, so the error
 * reports that id and none after it. The root is also exposed as activityQrcode, the same object
 * as rootView.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentQrcodeManualBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityQrcode;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText inputId;

  @NonNull
  public final RadioGroup inputType;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RadioButton typeAvtooko;

  @NonNull
  public final RadioButton typeBeacon;

  private ContentQrcodeManualBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityQrcode, @NonNull Button btnScan, @NonNull Button btnSubmit,
      @NonNull EditText inputId, @NonNull RadioGroup inputType, @NonNull TextView textView,
      @NonNull RadioButton typeAvtooko, @NonNull RadioButton typeBeacon) {
    this.rootView = rootView;
    this.activityQrcode = activityQrcode;
    this.btnScan = btnScan;
    this.btnSubmit = btnSubmit;
    this.inputId = inputId;
    this.inputType = inputType;
    this.textView = textView;
    this.typeAvtooko = typeAvtooko;
    this.typeBeacon = typeBeacon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentQrcodeManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentQrcodeManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The explicit addView below requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_qrcode_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentQrcodeManualBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException instead of reporting a missing id.
      RelativeLayout activityQrcode = (RelativeLayout) rootView;

      id = ru.rallerel.gelios.autooko.R.id.btn_scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.inputId;
      EditText inputId = ViewBindings.findChildViewById(rootView, id);
      if (inputId == null) {
        break missingId;
      }

      // From here on the ids come from the carguard R class. The ones above come from
      // ru.rallerel.gelios.autooko.R.
      id = R.id.inputType;
      RadioGroup inputType = ViewBindings.findChildViewById(rootView, id);
      if (inputType == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.type_avtooko;
      // The two RadioButtons are looked up from rootView rather than through inputType, each by
      // its own id.
      RadioButton typeAvtooko = ViewBindings.findChildViewById(rootView, id);
      if (typeAvtooko == null) {
        break missingId;
      }

      id = R.id.type_beacon;
      RadioButton typeBeacon = ViewBindings.findChildViewById(rootView, id);
      if (typeBeacon == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The same root object is passed twice, as
      // rootView and as activityQrcode.
      return new ContentQrcodeManualBinding((RelativeLayout) rootView, activityQrcode, btnScan,
          btnSubmit, inputId, inputType, textView, typeAvtooko, typeBeacon);
    }
    // For example, if btn_scan and btn_submit are found but inputId is not, id holds the inputId
    // resource id and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
