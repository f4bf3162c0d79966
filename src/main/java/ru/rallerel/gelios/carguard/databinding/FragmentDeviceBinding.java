/*
 * Binds the fragment_device layout, whose root LinearLayout holds an AutoCompleteTextView for the
 * device name. inflate builds the tree and optionally attaches it, then bind finds the text view
 * and builds the binding. editName and getRoot return the same LinearLayout.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView deviceName;

  @NonNull
  public final LinearLayout editName;

  private FragmentDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView deviceName, @NonNull LinearLayout editName) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.editName = editName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's own root, which bind
    // expects. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // deviceName is the only required lookup, so it is the only id this block can report.
    missingId: {
      id = R.id.deviceName;
      AutoCompleteTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The root doubles as editName; a root that is not a LinearLayout throws ClassCastException
      // here rather than the missing-view error.
      LinearLayout editName = (LinearLayout) rootView;

      return new FragmentDeviceBinding((LinearLayout) rootView, deviceName, editName);
    }
    // The resource name, such as package:id/deviceName, makes the exception point at the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
