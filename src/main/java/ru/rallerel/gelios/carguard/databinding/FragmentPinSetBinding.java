/*
 * Holds typed references to the views of the fragment_pin_set layout under a LinearLayout root:
 * two label TextViews, each paired with an AppCompatEditText, plus a Button, a LinearLayout
 * container and a SwitchCompat. Both inflate overloads end in bind, which casts the root first and
 * then looks up the seven children by id in a fixed order. The first child not found stops the
 * lookups and raises a NullPointerException naming that id, so a built instance always holds every
 * view.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentPinSetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView, because bind assigns both from the one root. Changes
     * made through either field affect the view returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootSetPin;

    @NonNull
    public final TextView unitSettingPassTitle;

    @NonNull
    public final AppCompatEditText unitSettingPassVal;

    @NonNull
    public final TextView unitSettingRepeatTitle;

    @NonNull
    public final AppCompatEditText unitSettingRepeatVal;

    @NonNull
    public final Button unitSettingSave;

    @NonNull
    public final LinearLayout unitSettingUseContainer;

    @NonNull
    public final SwitchCompat unitSettingUseCredents;

    private FragmentPinSetBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout rootSetPin, @NonNull TextView unitSettingPassTitle,
            @NonNull AppCompatEditText unitSettingPassVal,
            @NonNull TextView unitSettingRepeatTitle,
            @NonNull AppCompatEditText unitSettingRepeatVal, @NonNull Button unitSettingSave,
            @NonNull LinearLayout unitSettingUseContainer,
            @NonNull SwitchCompat unitSettingUseCredents) {
        this.rootView = rootView;
        this.rootSetPin = rootSetPin;
        this.unitSettingPassTitle = unitSettingPassTitle;
        this.unitSettingPassVal = unitSettingPassVal;
        this.unitSettingRepeatTitle = unitSettingRepeatTitle;
        this.unitSettingRepeatVal = unitSettingRepeatVal;
        this.unitSettingSave = unitSettingSave;
        this.unitSettingUseContainer = unitSettingUseContainer;
        this.unitSettingUseCredents = unitSettingUseCredents;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPinSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, which leaves the root unattached and without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPinSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the inflater returns the layout root itself. Attachment
        // happens manually afterwards, which keeps the value handed to bind the same in both
        // cases.
        View root = inflater.inflate(R.layout.fragment_pin_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPinSetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before an absent child could be reported.
            LinearLayout rootSetPin = (LinearLayout) rootView;

            id = R.id.unitSetting_PassTitle;
            TextView unitSettingPassTitle = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingPassTitle == null) {
                break missingId;
            }

            id = R.id.unitSetting_PassVal;
            AppCompatEditText unitSettingPassVal = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingPassVal == null) {
                break missingId;
            }

            // Lookups run in this fixed order. For example, if both the repeat title and the Save
            // button were absent, id would still hold unitSetting_RepeatTitle when the block is
            // left, and only that view would be named.
            id = R.id.unitSetting_RepeatTitle;
            TextView unitSettingRepeatTitle = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingRepeatTitle == null) {
                break missingId;
            }

            id = R.id.unitSetting_RepeatVal;
            AppCompatEditText unitSettingRepeatVal = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingRepeatVal == null) {
                break missingId;
            }

            id = R.id.unitSetting_Save;
            Button unitSettingSave = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingSave == null) {
                break missingId;
            }

            id = R.id.unitSettingUseContainer;
            LinearLayout unitSettingUseContainer = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingUseContainer == null) {
                break missingId;
            }

            id = R.id.unitSetting_UseCredents;
            SwitchCompat unitSettingUseCredents = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingUseCredents == null) {
                break missingId;
            }

            return new FragmentPinSetBinding((LinearLayout) rootView, rootSetPin, unitSettingPassTitle,
                    unitSettingPassVal, unitSettingRepeatTitle, unitSettingRepeatVal, unitSettingSave,
                    unitSettingUseContainer, unitSettingUseCredents);
        }
        // This is reached only through a break, so id holds the last id tried, which is the one
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
