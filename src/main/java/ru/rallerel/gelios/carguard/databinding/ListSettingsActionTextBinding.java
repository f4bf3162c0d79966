/*
 * Binds the list_settings_action_text layout, a LinearLayout root that must contain one TextView
 * under first_start_list_tv_title. Either inflate overload creates the view tree and passes it to
 * bind. bind returns a binding only when that TextView is found below the root, and otherwise
 * throws a NullPointerException carrying the resource name of the missing id.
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

public final class ListSettingsActionTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstStartListTvTitle;

  private ListSettingsActionTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstStartListTvTitle) {
    this.rootView = rootView;
    this.firstStartListTvTitle = firstStartListTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSettingsActionTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout_
    // attributes on the XML root are not applied to the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSettingsActionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_settings_action_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSettingsActionTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_start_list_tv_title;
      TextView firstStartListTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstStartListTvTitle == null) {
        break missingId;
      }

      return new ListSettingsActionTextBinding((LinearLayout) rootView, firstStartListTvTitle);
    }
    // getResourceName turns the int into its full package:type/entry name, so the message names
    // the missing view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
