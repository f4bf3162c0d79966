/*
 * Holds typed references to the views of the fragment_pin_remove layout: a LinearLayout root
 * containing a title TextView, an AppCompatEditText and a Button. Both inflate overloads end in
 * bind, and callers that already have an inflated root can call bind themselves. bind looks up
 * each child by id and throws at the first one it cannot find, so an instance exists only when all
 * three views are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentPinRemoveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView unitSettingPassTitle;

    @NonNull
    public final AppCompatEditText unitSettingPassVal;

    @NonNull
    public final Button unitSettingSave;

    private FragmentPinRemoveBinding(@NonNull LinearLayout rootView,
            @NonNull TextView unitSettingPassTitle, @NonNull AppCompatEditText unitSettingPassVal,
            @NonNull Button unitSettingSave) {
        this.rootView = rootView;
        this.unitSettingPassTitle = unitSettingPassTitle;
        this.unitSettingPassVal = unitSettingPassVal;
        this.unitSettingSave = unitSettingSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPinRemoveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPinRemoveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // Attaching is done by hand below, so bind always receives the layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.fragment_pin_remove, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPinRemoveBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id that was not
        // found, so reaching the return means every view was found.
        missingId: {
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

            id = R.id.unitSetting_Save;
            Button unitSettingSave = ViewBindings.findChildViewById(rootView, id);
            if (unitSettingSave == null) {
                break missingId;
            }

            return new FragmentPinRemoveBinding((LinearLayout) rootView, unitSettingPassTitle,
                    unitSettingPassVal, unitSettingSave);
        }
        // Turns the failing int id into its full resource name, so the exception message names the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
