/*
 * Binds content_login_footer, a LinearLayout root holding two TextViews. inflate creates the tree
 * and calls bind. bind finds nav_feadback, then nav_help, and returns a holder with both, or
 * throws a NullPointerException naming the first missing id.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentLoginFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navFeadback;

  @NonNull
  public final TextView navHelp;

  private ContentLoginFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView navFeadback,
      @NonNull TextView navHelp) {
    this.rootView = rootView;
    this.navFeadback = navFeadback;
    this.navHelp = navHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoginFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoginFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. addView does the attaching, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.content_login_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoginFooterBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // Both ids come from ru.rallerel.gelios.autooko.R, not this package's R, and must exist in
      // the inflated layout.
      TextView navFeadback = ViewBindings.findChildViewById(rootView,
          ru.rallerel.gelios.autooko.R.id.nav_feadback);
      if (navFeadback == null) {
        id = ru.rallerel.gelios.autooko.R.id.nav_feadback;
        break missingId;
      }

      TextView navHelp = ViewBindings.findChildViewById(rootView,
          ru.rallerel.gelios.autooko.R.id.nav_help);
      if (navHelp == null) {
        id = ru.rallerel.gelios.autooko.R.id.nav_help;
        break missingId;
      }

      // The cast needs the bound view to be a LinearLayout.
      return new ContentLoginFooterBinding((LinearLayout) rootView, navFeadback, navHelp);
    }
    // Example: with nav_help missing, the message is "Missing required view with ID: " followed by
    // its package:id/nav_help name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
