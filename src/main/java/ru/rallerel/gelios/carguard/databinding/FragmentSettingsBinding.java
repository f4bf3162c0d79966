/*
 * Wraps the fragment_settings layout: a LinearLayout root, also exposed as editName, and one
 * AutoCompleteTextView found by the hwId id. bind casts the root and performs the single lookup
 * directly, throwing a NullPointerException that names hwId if it is absent.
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

public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView, set from the cast root in bind.
     */
    @NonNull
    public final LinearLayout editName;

    @NonNull
    public final AutoCompleteTextView hwId;

    private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout editName,
            @NonNull AutoCompleteTextView hwId) {
        this.rootView = rootView;
        this.editName = editName;
        this.hwId = hwId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root for the container
        // while still returning the root itself, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException here, before the hwId lookup
        // runs.
        LinearLayout editName = (LinearLayout) rootView;

        int id = R.id.hwId;
        AutoCompleteTextView hwId = ViewBindings.findChildViewById(rootView, id);
        if (hwId == null) {
            // With only one required child there is no labeled block, so the resource name of hwId
            // goes straight into the exception message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentSettingsBinding((LinearLayout) rootView, editName, hwId);
    }
}
