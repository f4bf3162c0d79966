/*
 * Gives typed access to the dialog_data_transfer layout: a LinearLayout root holding a
 * NumberPicker and two TextViews, one of them btnSubmit. The inflate overloads create the tree and
 * pass it to bind. bind looks up the three children in order and returns a binding only when all
 * of them exist.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class DialogDataTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final NumberPicker numberPickerData;

  @NonNull
  public final TextView tvDataTransferIntervalTitle;

  private DialogDataTransferBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull NumberPicker numberPickerData, @NonNull TextView tvDataTransferIntervalTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.numberPickerData = numberPickerData;
    this.tvDataTransferIntervalTitle = tvDataTransferIntervalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination here that needs
    // no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root for that container while
    // leaving attachment to the check below.
    View root = inflater.inflate(R.layout.dialog_data_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataTransferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.numberPickerData;
      // If btnSubmit was found but this picker is not, the break leaves id holding
      // numberPickerData's ID, and that is the name in the exception.
      NumberPicker numberPickerData = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerData == null) {
        break missingId;
      }

      id = R.id.tvDataTransferIntervalTitle;
      TextView tvDataTransferIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTransferIntervalTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new DialogDataTransferBinding((LinearLayout) rootView, btnSubmit, numberPickerData,
          tvDataTransferIntervalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
