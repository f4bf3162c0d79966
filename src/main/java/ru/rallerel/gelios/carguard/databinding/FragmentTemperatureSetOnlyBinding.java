/*
 * Wraps the fragment_temperature_set_only layout, binding its LinearLayout root and a single
 * NumberPicker found by the unitSettingTemp_level id. Both inflate overloads pass the inflated
 * root to bind, which throws a NullPointerException naming that id when the picker is absent.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentTemperatureSetOnlyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NumberPicker unitSettingTempLevel;

    private FragmentTemperatureSetOnlyBinding(@NonNull LinearLayout rootView,
            @NonNull NumberPicker unitSettingTempLevel) {
        this.rootView = rootView;
        this.unitSettingTempLevel = unitSettingTempLevel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTemperatureSetOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTemperatureSetOnlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root. The optional addView below
        // attaches it, so bind receives the same view either way.
        View root = inflater.inflate(R.layout.fragment_temperature_set_only, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTemperatureSetOnlyBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block holds only one lookup; an absent picker breaks out with id still set
        // to unitSettingTemp_level.
        missingId: {
            id = R.id.unitSettingTemp_level;
            NumberPicker unitSettingTempLevel = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingTempLevel == null) {
                break missingId;
            }

            // The cast happens only after the picker is found, so a root that is not a
            // LinearLayout throws ClassCastException here.
            return new FragmentTemperatureSetOnlyBinding((LinearLayout) rootView,
                    unitSettingTempLevel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
