/*
 * Holds typed references to the activity_login_new layout. It holds two nested include bindings,
 * the root ConstraintLayout and the FrameLayout named selectFragment. inflate builds the layout
 * and passes its root to bind. bind finds each required child, wraps the two includes in their own
 * binding classes, and returns the result or throws with the name of the first missing id.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ActivityLoginNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoginAppbarBinding r1;

  @NonNull
  public final ContentLoginFooterBinding r3;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout selectFragment;

  private ActivityLoginNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoginAppbarBinding r1, @NonNull ContentLoginFooterBinding r3,
      @NonNull ConstraintLayout root, @NonNull FrameLayout selectFragment) {
    this.rootView = rootView;
    this.r1 = r1;
    this.r3 = r3;
    this.root = root;
    this.selectFragment = selectFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout's top view, the same object that the root field refers to.
    return rootView;
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root the parent's layout parameters;
    // the add happens separately.
    View root = inflater.inflate(R.layout.activity_login_new, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // A failed lookup breaks to the throw below with id still holding the missing view's id;
    // lookups run r1, r3, then select_fragment.
    missingId: {
      id = R.id.r1;
      View r1 = ViewBindings.findChildViewById(rootView, id);
      if (r1 == null) {
        break missingId;
      }
      // The view found under id r1 is bound through ContentLoginAppbarBinding, and the r1 field
      // holds that binding, not the raw view.
      ContentLoginAppbarBinding binding_r1 = ContentLoginAppbarBinding.bind(r1);

      id = R.id.r3;
      View r3 = ViewBindings.findChildViewById(rootView, id);
      if (r3 == null) {
        break missingId;
      }
      // The view under id r3 is likewise bound through ContentLoginFooterBinding before being
      // stored.
      ContentLoginFooterBinding binding_r3 = ContentLoginFooterBinding.bind(r3);

      // The root field is the root view itself, so the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.select_fragment;
      FrameLayout selectFragment = ViewBindings.findChildViewById(rootView, id);
      if (selectFragment == null) {
        break missingId;
      }

      return new ActivityLoginNewBinding((ConstraintLayout) rootView, binding_r1, binding_r3, root,
          selectFragment);
    }
    // Reached only after a break; the numeric id is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
