/*
 * Binds the view_choose_model layout: a LinearLayout root holding an ExpansionLayout from the
 * expansionpanel library, an ImageView, a RecyclerView and a TextView. bind looks the four
 * children up in order, mixing IDs from this package's R and the autooko R class. The instance is
 * built only once all four exist; otherwise a NullPointerException names the first missing ID.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.expansionpanel.ExpansionLayout;

import ru.rallerel.gelios.carguard.R;

public final class ViewChooseModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every lookup starts from the root and searches the whole subtree, so bind does not depend on
   * how these views are nested inside one another.
   */
  @NonNull
  public final ExpansionLayout expansionLayout;

  @NonNull
  public final ImageView headerIndicator;

  /**
   * The binding only holds the RecyclerView and sets no adapter or layout manager, so callers
   * supply both before any items appear.
   */
  @NonNull
  public final RecyclerView rvBrandModels;

  @NonNull
  public final TextView tvBrandName;

  private ViewChooseModelBinding(@NonNull LinearLayout rootView,
      @NonNull ExpansionLayout expansionLayout, @NonNull ImageView headerIndicator,
      @NonNull RecyclerView rvBrandModels, @NonNull TextView tvBrandName) {
    this.rootView = rootView;
    this.expansionLayout = expansionLayout;
    this.headerIndicator = headerIndicator;
    this.rvBrandModels = rvBrandModels;
    this.tvBrandName = tvBrandName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The root is added by hand afterwards, and only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_choose_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseModelBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the missing view. For
    // example, it names tv_brand_name when the other three views were found.
    int id;
    missingId: {
      id = R.id.expansionLayout;
      ExpansionLayout expansionLayout = ViewBindings.findChildViewById(rootView, id);
      if (expansionLayout == null) {
        break missingId;
      }

      id = R.id.headerIndicator;
      ImageView headerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (headerIndicator == null) {
        break missingId;
      }

      // This ID and tv_brand_name come from ru.rallerel.gelios.autooko.R, while the first two come
      // from this package's R. The layout must match both.
      id = ru.rallerel.gelios.autooko.R.id.rv_brand_models;
      RecyclerView rvBrandModels = ViewBindings.findChildViewById(rootView, id);
      if (rvBrandModels == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tv_brand_name;
      TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, and only after all four
      // lookups succeed.
      return new ViewChooseModelBinding((LinearLayout) rootView, expansionLayout, headerIndicator,
          rvBrandModels, tvBrandName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
