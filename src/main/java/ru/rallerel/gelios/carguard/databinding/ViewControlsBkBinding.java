/*
 * Binds the view_controls_bk layout, a RelativeLayout root holding three buttons, three TextViews
 * and a LinearLayout row. Both inflate overloads end in bind, which resolves every child by id
 * once and builds the binding only when none is missing. Callers then read the final fields
 * directly, and a missing id ends in a NullPointerException that names it.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.autooko.ui.widget.MultiStateButton;
import ru.rallerel.gelios.carguard.R;

public final class ViewControlsBkBinding implements ViewBinding {
  /**
   * The bound root, narrowed to RelativeLayout by bind and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MultiStateButton btnLeft;

  @NonNull
  public final MultiStateButton btnRight;

  @NonNull
  public final MultiStateButton centerBtn;

  /**
   * The three TextViews (days count, message count, timer) are separate lookups; each must be
   * present for a binding to be built.
   */
  @NonNull
  public final TextView daysCountText;

  @NonNull
  public final TextView msgCountText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final LinearLayout topRow;

  private ViewControlsBkBinding(@NonNull RelativeLayout rootView,
      @NonNull MultiStateButton btnLeft, @NonNull MultiStateButton btnRight,
      @NonNull MultiStateButton centerBtn, @NonNull TextView daysCountText,
      @NonNull TextView msgCountText, @NonNull TextView timerText, @NonNull LinearLayout topRow) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.centerBtn = centerBtn;
    this.daysCountText = daysCountText;
    this.msgCountText = msgCountText;
    this.timerText = timerText;
    this.topRow = topRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlsBkBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it has no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlsBkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment happens through addView below.
    // attachToParent true with a null parent is not supported.
    View root = inflater.inflate(R.layout.view_controls_bk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlsBkBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The first null lookup exits this block with id still holding the failed id. For example, if
    // btn_left and btn_right exist but center_btn does not, the message names center_btn and the
    // four later ids are never searched.
    missingId: {
      id = R.id.btn_left;
      MultiStateButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      MultiStateButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.center_btn;
      MultiStateButton centerBtn = ViewBindings.findChildViewById(rootView, id);
      if (centerBtn == null) {
        break missingId;
      }

      id = R.id.days_count_text;
      TextView daysCountText = ViewBindings.findChildViewById(rootView, id);
      if (daysCountText == null) {
        break missingId;
      }

      id = R.id.msg_count_text;
      TextView msgCountText = ViewBindings.findChildViewById(rootView, id);
      if (msgCountText == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // Casting the root needs a RelativeLayout root; with any other type the cast fails even when
      // all seven children were found.
      return new ViewControlsBkBinding((RelativeLayout) rootView, btnLeft, btnRight, centerBtn,
          daysCountText, msgCountText, timerText, topRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
