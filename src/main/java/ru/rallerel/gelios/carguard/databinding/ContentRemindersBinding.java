/*
 * Binds the content_reminders layout: a RelativeLayout root with one RecyclerView. Both inflate
 * overloads end in bind, which returns the binding when the list's id is found and otherwise
 * throws a NullPointerException naming that id.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ContentRemindersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvReminders;

  private ContentRemindersBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvReminders) {
    this.rootView = rootView;
    this.rvReminders = rvReminders;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives only layout params here. The addView below needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.content_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRemindersBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = ru.rallerel.gelios.autooko.R.id.rv_reminders;
      RecyclerView rvReminders = ViewBindings.findChildViewById(rootView, id);
      if (rvReminders == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after the RecyclerView was found, so a root of another
      // ViewGroup type fails here with ClassCastException.
      return new ContentRemindersBinding((RelativeLayout) rootView, rvReminders);
    }
    // Only a null lookup of rv_reminders reaches this line, so the message always names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
