/*
 * Binds the fragment_alarms_set layout, whose LinearLayout root holds a RecyclerView, an
 * empty-list text, a general settings container and title and timezone labels. bind checks five
 * child ids in declaration order. It builds the binding only when every one is found, and
 * otherwise throws with the first missing id's resource name. Both inflate overloads end in bind,
 * so each path enforces the same checks.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentAlarmsSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout UnitSettingGeneralContainer;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView textListEmpty;

  @NonNull
  public final TextView tietNameTitle;

  @NonNull
  public final TextView timezoneText;

  private FragmentAlarmsSetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout UnitSettingGeneralContainer, @NonNull RecyclerView listView,
      @NonNull TextView textListEmpty, @NonNull TextView tietNameTitle,
      @NonNull TextView timezoneText) {
    this.rootView = rootView;
    this.UnitSettingGeneralContainer = UnitSettingGeneralContainer;
    this.listView = listView;
    this.textListEmpty = textListEmpty;
    this.tietNameTitle = tietNameTitle;
    this.timezoneText = timezoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmsSetBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attachment, leaving placement of getRoot to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmsSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater here. That keeps root the inflated layout
    // itself, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_alarms_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmsSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the failure below can name the missing view.
    int id;
    missingId: {
      // The first lookup decides the error when several views are gone. If
      // UnitSettingGeneralContainer and listView are both missing, the message names
      // UnitSettingGeneralContainer.
      id = R.id.UnitSettingGeneralContainer;
      LinearLayout UnitSettingGeneralContainer = ViewBindings.findChildViewById(rootView, id);
      if (UnitSettingGeneralContainer == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.text_list_empty;
      TextView textListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textListEmpty == null) {
        break missingId;
      }

      // This id comes from the ru.rallerel.gelios.autooko R class, while the others use this app's R.
      id = ru.rallerel.gelios.autooko.R.id.tiet_name_title;
      TextView tietNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tietNameTitle == null) {
        break missingId;
      }

      // timezone_text is checked last, so it is reached only when the four earlier views exist. If
      // it alone is missing, the error names timezone_text.
      id = R.id.timezone_text;
      TextView timezoneText = ViewBindings.findChildViewById(rootView, id);
      if (timezoneText == null) {
        break missingId;
      }

      // The root is cast only after all five children are found. A non-LinearLayout root therefore
      // fails here with a ClassCastException rather than with the missing-view message.
      return new FragmentAlarmsSetBinding((LinearLayout) rootView, UnitSettingGeneralContainer,
          listView, textListEmpty, tietNameTitle, timezoneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
