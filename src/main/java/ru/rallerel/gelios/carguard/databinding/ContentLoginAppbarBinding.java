/*
 * Binds the views of the content_login_appbar layout, whose root is an AppBarLayout holding one
 * required Toolbar. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds the toolbar, casts the root and builds the immutable holder, or throws a
 * NullPointerException naming the missing id.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.rallerel.gelios.carguard.R;

public final class ContentLoginAppbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ContentLoginAppbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoginAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoginAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so the parent only supplies layout params. The addView
    // below does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_login_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoginAppbarBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // This id comes from ru.rallerel.gelios.autooko.R and must match the toolbar id in the inflated
      // layout, or bind throws.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, ru.rallerel.gelios.autooko.R.id.toolbar);
      if (toolbar == null) {
        id = ru.rallerel.gelios.autooko.R.id.toolbar;
        break missingId;
      }

      // The cast requires the view passed to bind to be an AppBarLayout, otherwise it throws
      // ClassCastException.
      return new ContentLoginAppbarBinding((AppBarLayout) rootView, toolbar);
    }
    // getResourceName gives the full name, of the form package:id/toolbar, so the message ends
    // with that text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
