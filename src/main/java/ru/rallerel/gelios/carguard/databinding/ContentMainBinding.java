/*
 * Binds content_main, a RelativeLayout root holding a FrameLayout, a CustViewPager and a view
 * typed only as View. inflate creates the tree and calls bind. bind finds fl_content,
 * pager_content and progress in that order. It returns a holder with all three, or throws a
 * NullPointerException for the first one absent.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.autooko.ui.widget.CustViewPager;
import ru.rallerel.gelios.carguard.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final CustViewPager pagerContent;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View progress;

  private ContentMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flContent,
      @NonNull CustViewPager pagerContent, @NonNull View progress) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.pagerContent = pagerContent;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView does the attaching and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, R.id.fl_content);
      if (flContent == null) {
        id = R.id.fl_content;
        break missingId;
      }

      // pager_content and progress come from ru.rallerel.gelios.autooko.R, while fl_content comes from
      // this package's R. Each must match the inflated layout.
      CustViewPager pagerContent = ViewBindings.findChildViewById(rootView,
          ru.rallerel.gelios.autooko.R.id.pager_content);
      if (pagerContent == null) {
        id = ru.rallerel.gelios.autooko.R.id.pager_content;
        break missingId;
      }

      View progress = ViewBindings.findChildViewById(rootView, ru.rallerel.gelios.autooko.R.id.progress);
      if (progress == null) {
        id = ru.rallerel.gelios.autooko.R.id.progress;
        break missingId;
      }

      // Reached only after all three lookups found a view; the root must be a RelativeLayout.
      return new ContentMainBinding((RelativeLayout) rootView, flContent, pagerContent, progress);
    }
    // Example: a tree missing pager_content but not fl_content reports pager_content, with its
    // full package:id/pager_content name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
