/*
 * Holds typed references to the views of the activity_set_alarm layout, whose root is a
 * LinearLayout. The two-argument inflate builds the layout unattached, optionally adds it to a
 * parent, and passes the root to bind. bind looks up each required child and throws as soon as one
 * is absent. The progress id is read from the ru.rallerel.gelios.autooko R class, while
 * select_fragment comes from this package's R class.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ActivitySetAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View progress;

  /**
   * Same object as rootView: bind casts the root view rather than searching for it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout selectFragment;

  private ActivitySetAlarmBinding(@NonNull LinearLayout rootView, @NonNull View progress,
      @NonNull LinearLayout root, @NonNull FrameLayout selectFragment) {
    this.rootView = rootView;
    this.progress = progress;
    this.root = root;
    this.selectFragment = selectFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the layout's root gets no parent-specific
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView returns the layout's own root
    // rather than the parent. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_set_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetAlarmBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stores the first missing id and breaks out. Checks run in order, so if
    // progress is missing, select_fragment is never looked up.
    missingId: {
      View progress = ViewBindings.findChildViewById(rootView, ru.rallerel.gelios.autooko.R.id.progress);
      if (progress == null) {
        id = ru.rallerel.gelios.autooko.R.id.progress;
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      FrameLayout selectFragment = ViewBindings.findChildViewById(rootView, R.id.select_fragment);
      if (selectFragment == null) {
        id = R.id.select_fragment;
        break missingId;
      }

      return new ActivitySetAlarmBinding((LinearLayout) rootView, progress, root, selectFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
