/*
 * Holds typed references to the views of the activity_errors layout: app bar, toolbar, list,
 * progress view and two text views. inflate builds the layout and passes its root to bind. bind
 * requires every child to be present and otherwise throws with the name of the first missing id.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.rallerel.gelios.carguard.R;

public final class ActivityErrorsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout chooseRoot;

  @NonNull
  public final View progress;

  @NonNull
  public final RecyclerView rvErrors;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClearErrors;

  @NonNull
  public final TextView tvNoErrors;

  private ActivityErrorsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RelativeLayout chooseRoot, @NonNull View progress, @NonNull RecyclerView rvErrors,
      @NonNull Toolbar toolbar, @NonNull TextView tvClearErrors, @NonNull TextView tvNoErrors) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chooseRoot = chooseRoot;
    this.progress = progress;
    this.rvErrors = rvErrors;
    this.toolbar = toolbar;
    this.tvClearErrors = tvClearErrors;
    this.tvNoErrors = tvNoErrors;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the layout's top view, the same object that chooseRoot refers to.
    return rootView;
  }

  @NonNull
  public static ActivityErrorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters,
    // and the add is done separately below.
    View root = inflater.inflate(R.layout.activity_errors, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // A failed lookup breaks to the throw below with id still set to the missing view's id. Checks
    // run in field order, so only the first absent view is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root itself serves as chooseRoot, so the root must be a RelativeLayout or this cast
      // throws.
      RelativeLayout chooseRoot = (RelativeLayout) rootView;

      // This id and those for toolbar and tv_clear_errors come from the ru.rallerel.gelios.autooko
      // package, while the rest use the carguard one.
      id = ru.rallerel.gelios.autooko.R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_errors;
      RecyclerView rvErrors = ViewBindings.findChildViewById(rootView, id);
      if (rvErrors == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tv_clear_errors;
      TextView tvClearErrors = ViewBindings.findChildViewById(rootView, id);
      if (tvClearErrors == null) {
        break missingId;
      }

      id = R.id.tv_no_errors;
      TextView tvNoErrors = ViewBindings.findChildViewById(rootView, id);
      if (tvNoErrors == null) {
        break missingId;
      }

      return new ActivityErrorsBinding((RelativeLayout) rootView, appBar, chooseRoot, progress,
          rvErrors, toolbar, tvClearErrors, tvNoErrors);
    }
    // Reached only after a break; the numeric id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
