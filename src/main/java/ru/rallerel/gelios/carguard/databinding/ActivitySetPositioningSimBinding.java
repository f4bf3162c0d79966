/*
 * Binds the activity_set_positioning_sim layout: a LinearLayout root containing a ListView and a
 * RecyclerView. inflate creates the tree and optionally attaches it, then bind looks up both views
 * by ids from this package's R class. bind returns a binding only when both views are present, and
 * otherwise throws naming the first missing one.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ActivitySetPositioningSimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * Same LinearLayout as rootView, obtained by casting in bind.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvPositioningMode;

  private ActivitySetPositioningSimBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView, @NonNull LinearLayout root,
      @NonNull RecyclerView rvPositioningMode) {
    this.rootView = rootView;
    this.listView = listView;
    this.root = root;
    this.rvPositioningMode = rvPositioningMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPositioningSimBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPositioningSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters here. If attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_set_positioning_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPositioningSimBinding bind(@NonNull View rootView) {
    int id;
    // The listView lookup runs first. If both views are missing, only listView's id appears in the
    // exception.
    missingId: {
      ListView listView = ViewBindings.findChildViewById(rootView, R.id.listView);
      if (listView == null) {
        id = R.id.listView;
        break missingId;
      }

      // This cast sits between the two lookups, so a non-LinearLayout root with no listView child
      // reports the missing id instead of a ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      RecyclerView rvPositioningMode = ViewBindings.findChildViewById(rootView, R.id.rv_positioning_mode);
      if (rvPositioningMode == null) {
        id = R.id.rv_positioning_mode;
        break missingId;
      }

      return new ActivitySetPositioningSimBinding((LinearLayout) rootView, listView, root,
          rvPositioningMode);
    }
    // id is always assigned on the break path that leads here. The resource name makes the
    // NullPointerException message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
