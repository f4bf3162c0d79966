/*
 * Binds the content_footer layout, a RelativeLayout root with a single navAppVersion TextView,
 * found once in bind so callers use the field instead of searching again.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView navAppVersion;

  private ContentFooterBinding(@NonNull RelativeLayout rootView, @NonNull TextView navAppVersion) {
    this.rootView = rootView;
    this.navAppVersion = navAppVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate passes a null parent, so here parent only supplies layout params.
    // Attachment happens at addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFooterBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing; its id is reported below.
    int id;
    missingId: {
      id = R.id.nav_app_version;
      TextView navAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (navAppVersion == null) {
        break missingId;
      }

      // Only the child is looked up; rootView itself is cast, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ContentFooterBinding((RelativeLayout) rootView, navAppVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
