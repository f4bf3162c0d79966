/*
 * Binds the list_settings_action_text_edit layout, whose LinearLayout root must hold a Material
 * TextInputEditText under the id first_start_list_tv_title. That is the same id name the plain
 * text row uses for a TextView. Inflation always ends in bind, which returns a binding holding the
 * root and that field, or throws a NullPointerException naming the missing id.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.rallerel.gelios.carguard.R;

public final class ListSettingsActionTextEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The result of the generic lookup is cast to TextInputEditText when it is assigned in bind. A
   * layout that puts some other view under this id therefore fails there with a ClassCastException
   * rather than at break.
   */
  @NonNull
  public final TextInputEditText firstStartListTvTitle;

  private ListSettingsActionTextEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText firstStartListTvTitle) {
    this.rootView = rootView;
    this.firstStartListTvTitle = firstStartListTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSettingsActionTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSettingsActionTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because with true the inflater returns parent instead of the
    // layout root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.list_settings_action_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSettingsActionTextEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_start_list_tv_title;
      TextInputEditText firstStartListTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstStartListTvTitle == null) {
        break missingId;
      }

      return new ListSettingsActionTextEditBinding((LinearLayout) rootView,
          firstStartListTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
