/*
 * Binds the activity_web layout, a CoordinatorLayout root with one required ProgressBar found by
 * the progress id from the ru.rallerel.gelios.autooko R class. inflate creates the tree,
 * optionally attaches it, and passes the root to bind. Unlike a View-typed field, progress here
 * must really be a ProgressBar.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as ProgressBar, so bind fails with ClassCastException if the view found by that id is
   * some other widget.
   */
  @NonNull
  public final ProgressBar progress;

  private ActivityWebBinding(@NonNull CoordinatorLayout rootView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and returns the layout root. A true attachToParent with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The lookup result is typed by the assignment, so a view of the wrong type fails here, while
    // a missing view yields null.
    ProgressBar progress = ViewBindings.findChildViewById(rootView, ru.rallerel.gelios.autooko.R.id.progress);
    if (progress == null) {
      String missingId = rootView.getResources().getResourceName(ru.rallerel.gelios.autooko.R.id.progress);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout root is not a CoordinatorLayout.
    return new ActivityWebBinding((CoordinatorLayout) rootView, progress);
  }
}
