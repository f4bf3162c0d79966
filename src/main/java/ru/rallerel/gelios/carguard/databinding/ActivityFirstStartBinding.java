/*
 * Holds typed references to the activity_first_start layout's app bar, toolbar and the
 * RecyclerView named firstStartActionViewContainer. inflate builds the layout and passes its root
 * to bind. bind requires all three children and either returns them together or throws with the
 * name of the first missing id.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.rallerel.gelios.carguard.R;

public final class ActivityFirstStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView firstStartActionViewContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFirstStartBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull RecyclerView firstStartActionViewContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstStartActionViewContainer = firstStartActionViewContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the layout's top RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityFirstStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the root take the parent's layout
    // parameters before any add.
    View root = inflater.inflate(R.layout.activity_first_start, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstStartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // A failed lookup breaks to the throw below with id still holding the missing view's id; the
    // app bar is checked first, then the list, then the toolbar.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.first_start_action_view_container;
      RecyclerView firstStartActionViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstStartActionViewContainer == null) {
        break missingId;
      }

      // The toolbar id comes from the ru.rallerel.gelios.autooko package, unlike the two lookups
      // above.
      id = ru.rallerel.gelios.autooko.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type throws here after the
      // lookups succeed.
      return new ActivityFirstStartBinding((RelativeLayout) rootView, appBar,
          firstStartActionViewContainer, toolbar);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
