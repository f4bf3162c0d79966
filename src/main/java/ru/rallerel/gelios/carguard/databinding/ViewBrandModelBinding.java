/*
 * Binds the view_brand_model layout: a ConstraintLayout root with a plain View, an ImageView and a
 * TextView. bind finds the three children in order using IDs from two R classes. The instance is
 * built only once all three exist; otherwise the first missing one is named in a
 * NullPointerException.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ViewBrandModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so the lookup accepts a widget of any class with this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBrandModel;

  @NonNull
  public final TextView tvBrandModel;

  private ViewBrandModelBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivBrandModel, @NonNull TextView tvBrandModel) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivBrandModel = ivBrandModel;
    this.tvBrandModel = tvBrandModel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBrandModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBrandModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for layout parameters during inflation, and the root is added by
    // hand afterwards. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_brand_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBrandModelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This ID and the next one come from ru.rallerel.gelios.autooko.R, while divider comes from this
      // package's R. The layout must match both.
      id = ru.rallerel.gelios.autooko.R.id.iv_brand_model;
      ImageView ivBrandModel = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandModel == null) {
        break missingId;
      }

      // If ivBrandModel was found but this view is absent, id keeps the tv_brand_model value.
      // getResourceName then resolves it through the runtime resource table, not through either R
      // class.
      id = ru.rallerel.gelios.autooko.R.id.tv_brand_model;
      TextView tvBrandModel = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandModel == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new ViewBrandModelBinding((ConstraintLayout) rootView, divider, ivBrandModel,
          tvBrandModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
