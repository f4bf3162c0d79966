/*
 * Wraps the fragment_timezone_set layout, binding a LinearLayout root, a TextView and a
 * NumberPicker. It reuses the cb_switcher_title and unitSettingTemp_level ids that the temperature
 * binding also looks up. Because each lookup searches only beneath the root it is given, those
 * shared ids resolve to this layout's own views. bind throws a NullPointerException naming the
 * first id not found.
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

public final class FragmentTimezoneSetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cbSwitcherTitle;

    /**
     * The field name follows the unitSettingTemp_level id that the picker is found by.
     */
    @NonNull
    public final NumberPicker unitSettingTempLevel;

    private FragmentTimezoneSetBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cbSwitcherTitle, @NonNull NumberPicker unitSettingTempLevel) {
        this.rootView = rootView;
        this.cbSwitcherTitle = cbSwitcherTitle;
        this.unitSettingTempLevel = unitSettingTempLevel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTimezoneSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimezoneSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root itself, with parent used only for layout
        // parameters until the manual attach below.
        View root = inflater.inflate(R.layout.fragment_timezone_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTimezoneSetBinding bind(@NonNull View rootView) {
        int id;
        // The two lookups run in order. If the title is absent, the block is left with id set to
        // cb_switcher_title and the picker is never searched for.
        missingId: {
            id = R.id.cb_switcher_title;
            TextView cbSwitcherTitle = ViewBindings.findChildViewById(rootView, id);
            if (cbSwitcherTitle == null) {
                break missingId;
            }

            id = R.id.unitSettingTemp_level;
            NumberPicker unitSettingTempLevel = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingTempLevel == null) {
                break missingId;
            }

            return new FragmentTimezoneSetBinding((LinearLayout) rootView, cbSwitcherTitle,
                    unitSettingTempLevel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
