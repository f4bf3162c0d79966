/*
 * Holds typed references to the twelve child views of the fragment_temperature_set layout under a
 * LinearLayout root: six TextViews, two SwitchCompat toggles, two RelativeLayouts, a FrameLayout
 * and a NumberPicker. Both inflate overloads hand the inflated root to bind, which searches for
 * each child by id in declaration order and gives up at the first absent one. A returned instance
 * therefore holds all twelve views; otherwise a NullPointerException names the one id that stopped
 * the search. The root cast happens only after every lookup succeeds.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentTemperatureSetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cbSwitcherTitle;

    /**
     * The fields ending in IncreasesTemp parallel cbSwitcherTitle and unitSettingModeState but use
     * separate ids, so each view in a pair is bound independently of the other.
     */
    @NonNull
    public final TextView cbSwitcherTitleIncreasesTemp;

    @NonNull
    public final RelativeLayout decreasedTemperatureLayout;

    @NonNull
    public final RelativeLayout increasedTemperatureLayout;

    @NonNull
    public final FrameLayout temperaturePickerLayout;

    /**
     * This field is typed as TextView, so any TextView subclass carrying this id, including a
     * Button, satisfies the lookup.
     */
    @NonNull
    public final TextView tvButtonSubmit;

    @NonNull
    public final TextView tvPickerTitle;

    /**
     * tvTemperatureDecreases and tvTemperatureIncreases are separate ids found independently, and
     * nothing in bind ties them to the RelativeLayouts with similar names.
     */
    @NonNull
    public final TextView tvTemperatureDecreases;

    @NonNull
    public final TextView tvTemperatureIncreases;

    @NonNull
    public final SwitchCompat unitSettingModeState;

    @NonNull
    public final SwitchCompat unitSettingModeStateIncreasesTemp;

    /**
     * The NumberPicker is looked up last, so its absence is reported only when every earlier view
     * is present.
     */
    @NonNull
    public final NumberPicker unitSettingTempLevel;

    private FragmentTemperatureSetBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cbSwitcherTitle, @NonNull TextView cbSwitcherTitleIncreasesTemp,
            @NonNull RelativeLayout decreasedTemperatureLayout,
            @NonNull RelativeLayout increasedTemperatureLayout,
            @NonNull FrameLayout temperaturePickerLayout, @NonNull TextView tvButtonSubmit,
            @NonNull TextView tvPickerTitle, @NonNull TextView tvTemperatureDecreases,
            @NonNull TextView tvTemperatureIncreases,
            @NonNull SwitchCompat unitSettingModeState,
            @NonNull SwitchCompat unitSettingModeStateIncreasesTemp,
            @NonNull NumberPicker unitSettingTempLevel) {
        this.rootView = rootView;
        this.cbSwitcherTitle = cbSwitcherTitle;
        this.cbSwitcherTitleIncreasesTemp = cbSwitcherTitleIncreasesTemp;
        this.decreasedTemperatureLayout = decreasedTemperatureLayout;
        this.increasedTemperatureLayout = increasedTemperatureLayout;
        this.temperaturePickerLayout = temperaturePickerLayout;
        this.tvButtonSubmit = tvButtonSubmit;
        this.tvPickerTitle = tvPickerTitle;
        this.tvTemperatureDecreases = tvTemperatureDecreases;
        this.tvTemperatureIncreases = tvTemperatureIncreases;
        this.unitSettingModeState = unitSettingModeState;
        this.unitSettingModeStateIncreasesTemp = unitSettingModeStateIncreasesTemp;
        this.unitSettingTempLevel = unitSettingTempLevel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTemperatureSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is left unattached and gets no layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTemperatureSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the layout root. The addView call
        // below attaches it when asked, and bind then works on the same root either way.
        View root = inflater.inflate(R.layout.fragment_temperature_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTemperatureSetBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this block with id set to the id just tried. For
        // example, if decreased_temperature_layout is absent, the two title lookups have already
        // succeeded, id holds decreased_temperature_layout, and the remaining nine ids are never
        // tried.
        missingId: {
            id = R.id.cb_switcher_title;
            TextView cbSwitcherTitle = ViewBindings.findChildViewById(rootView, id);
            if (cbSwitcherTitle == null) {
                break missingId;
            }

            id = R.id.cb_switcher_title_increases_temp;
            TextView cbSwitcherTitleIncreasesTemp = ViewBindings.findChildViewById(rootView, id);
            if (cbSwitcherTitleIncreasesTemp == null) {
                break missingId;
            }

            id = R.id.decreased_temperature_layout;
            RelativeLayout decreasedTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
            if (decreasedTemperatureLayout == null) {
                break missingId;
            }

            id = R.id.increased_temperature_layout;
            RelativeLayout increasedTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
            if (increasedTemperatureLayout == null) {
                break missingId;
            }

            id = R.id.temperature_picker_layout;
            FrameLayout temperaturePickerLayout = ViewBindings.findChildViewById(rootView, id);
            if (temperaturePickerLayout == null) {
                break missingId;
            }

            id = R.id.tv_button_submit;
            TextView tvButtonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvButtonSubmit == null) {
                break missingId;
            }

            id = R.id.tv_picker_title;
            TextView tvPickerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPickerTitle == null) {
                break missingId;
            }

            id = R.id.tv_temperature_decreases;
            TextView tvTemperatureDecreases = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperatureDecreases == null) {
                break missingId;
            }

            id = R.id.tv_temperature_increases;
            TextView tvTemperatureIncreases = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperatureIncreases == null) {
                break missingId;
            }

            id = R.id.unitSettingMode_state;
            SwitchCompat unitSettingModeState = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingModeState == null) {
                break missingId;
            }

            id = R.id.unitSettingMode_state_increases_temp;
            SwitchCompat unitSettingModeStateIncreasesTemp = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingModeStateIncreasesTemp == null) {
                break missingId;
            }

            id = R.id.unitSettingTemp_level;
            NumberPicker unitSettingTempLevel = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingTempLevel == null) {
                break missingId;
            }

            // The LinearLayout cast comes after all lookups, so a root of another type throws
            // ClassCastException only once every child has been found.
            return new FragmentTemperatureSetBinding((LinearLayout) rootView, cbSwitcherTitle,
                    cbSwitcherTitleIncreasesTemp, decreasedTemperatureLayout,
                    increasedTemperatureLayout, temperaturePickerLayout, tvButtonSubmit,
                    tvPickerTitle, tvTemperatureDecreases, tvTemperatureIncreases,
                    unitSettingModeState, unitSettingModeStateIncreasesTemp, unitSettingTempLevel);
        }
        // Converts the id left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
