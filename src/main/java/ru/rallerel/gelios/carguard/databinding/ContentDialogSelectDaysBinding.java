/*
 * Wraps the content_dialog_select_days layout, whose root must be a RelativeLayout, and keeps its
 * container_dialog_days LinearLayout. inflate builds the layout and bind finds that child once,
 * throwing if it is absent.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentDialogSelectDaysBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerDialogDays;

  private ContentDialogSelectDaysBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerDialogDays) {
    this.rootView = rootView;
    this.containerDialogDays = containerDialogDays;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDialogSelectDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDialogSelectDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params matching it. Attaching is done
    // separately by addView, so attachToParent set to true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.content_dialog_select_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDialogSelectDaysBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing; its id is reported below.
    int id;
    missingId: {
      id = R.id.container_dialog_days;
      LinearLayout containerDialogDays = ViewBindings.findChildViewById(rootView, id);
      if (containerDialogDays == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RelativeLayout, for example when
      // bind is called on another view that happens to contain this id.
      return new ContentDialogSelectDaysBinding((RelativeLayout) rootView, containerDialogDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
