/*
 * Holds typed references to the views of the activity_choose_car_model layout. inflate builds the
 * layout and hands its root to bind. bind looks up each required child by id and wraps the app bar
 * include in a ContentLoginAppbarBinding. It then returns a binding holding all of them, or throws
 * with the name of the first id it could not find.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ActivityChooseCarModelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentLoginAppbarBinding appBar;

  @NonNull
  public final RelativeLayout chooseRoot;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layoutDefaultModel;

  @NonNull
  public final View progress;

  @NonNull
  public final RecyclerView rvChooseModel;

  private ActivityChooseCarModelBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentLoginAppbarBinding appBar, @NonNull RelativeLayout chooseRoot,
      @NonNull View divider, @NonNull LinearLayout layoutDefaultModel, @NonNull View progress,
      @NonNull RecyclerView rvChooseModel) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chooseRoot = chooseRoot;
    this.divider = divider;
    this.layoutDefaultModel = layoutDefaultModel;
    this.progress = progress;
    this.rvChooseModel = rvChooseModel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the layout's top view, the same object that chooseRoot refers to.
    return rootView;
  }

  @NonNull
  public static ActivityChooseCarModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCarModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout parameters
    // while leaving the add to the next step.
    View root = inflater.inflate(R.layout.activity_choose_car_model, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCarModelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the id that was missing. Lookups run in order, so the first absent view is the one reported.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The found include view is bound through ContentLoginAppbarBinding, and the appBar field
      // holds that binding rather than the raw view.
      ContentLoginAppbarBinding binding_appBar = ContentLoginAppbarBinding.bind(appBar);

      // chooseRoot is the root view itself, not a child lookup, so the root must be a
      // RelativeLayout or this cast throws ClassCastException.
      RelativeLayout chooseRoot = (RelativeLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_default_model;
      LinearLayout layoutDefaultModel = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefaultModel == null) {
        break missingId;
      }

      // This id comes from the ru.rallerel.gelios.autooko package, while the other lookups here
      // use the carguard one.
      id = ru.rallerel.gelios.autooko.R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_choose_model;
      RecyclerView rvChooseModel = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseModel == null) {
        break missingId;
      }

      return new ActivityChooseCarModelBinding((RelativeLayout) rootView, binding_appBar,
          chooseRoot, divider, layoutDefaultModel, progress, rvChooseModel);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
