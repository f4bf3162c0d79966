/*
 * Gives typed access to the ImageView and two TextViews of the view_error layout under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind looks up the three children in
 * order and either returns a complete binding or throws, naming the first one absent.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

/**
 * Holds the views of view_error. The layout comes from this module's R, but the view ids come from
 * ru.rallerel.gelios.autooko.R, so renaming those ids there breaks this class.
 */
public final class ViewErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivErrorStatus;

  @NonNull
  public final TextView tvErrorStatus;

  @NonNull
  public final TextView tvErrorValue;

  private ViewErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivErrorStatus,
      @NonNull TextView tvErrorStatus, @NonNull TextView tvErrorValue) {
    this.rootView = rootView;
    this.ivErrorStatus = ivErrorStatus;
    this.tvErrorStatus = tvErrorStatus;
    this.tvErrorValue = tvErrorValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView on its own, means the result is always the
    // inflated root rather than the parent. bind depends on that, since it casts this root to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups use the other module's id values. They must match the ids the view_error
      // layout gives its views, or the lookup returns null and bind throws.
      id = ru.rallerel.gelios.autooko.R.id.iv_error_status;
      ImageView ivErrorStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorStatus == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tv_error_status;
      TextView tvErrorStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorStatus == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tv_error_value;
      TextView tvErrorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewErrorBinding((ConstraintLayout) rootView, ivErrorStatus, tvErrorStatus,
          tvErrorValue);
    }
    // Example: if the image view is found but tv_error_status is not, the message names that
    // status id, and tv_error_value is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
