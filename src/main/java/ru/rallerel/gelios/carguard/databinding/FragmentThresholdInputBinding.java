/*
 * Wraps the fragment_threshold_input layout: a GridLayout root, also exposed as editName, and two
 * AppCompatEditText fields, etCode and points. bind casts the root first, then looks up the two
 * fields in order and throws a NullPointerException naming the first one not found. The cast
 * targets the androidx GridLayout, which is unrelated to android.widget.GridLayout, so a root of
 * that framework class would fail the cast.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentThresholdInputBinding implements ViewBinding {
    @NonNull
    private final GridLayout rootView;

    /**
     * This is the same object as rootView, because bind assigns both from the cast root.
     */
    @NonNull
    public final GridLayout editName;

    @NonNull
    public final AppCompatEditText etCode;

    @NonNull
    public final AppCompatEditText points;

    private FragmentThresholdInputBinding(@NonNull GridLayout rootView,
            @NonNull GridLayout editName, @NonNull AppCompatEditText etCode,
            @NonNull AppCompatEditText points) {
        this.rootView = rootView;
        this.editName = editName;
        this.etCode = etCode;
        this.points = points;
    }

    @Override
    @NonNull
    public GridLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentThresholdInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentThresholdInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root. Attaching to parent happens after inflation,
        // so bind sees that root in both cases.
        View root = inflater.inflate(R.layout.fragment_threshold_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentThresholdInputBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of the wrong type fails before an absent
            // field can be reported.
            GridLayout editName = (GridLayout) rootView;

            id = R.id.et_code;
            AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            // This id comes from ru.rallerel.gelios.autooko.R, not this package's R. The layout's view
            // must carry that exact id value for the lookup to succeed.
            id = ru.rallerel.gelios.autooko.R.id.points;
            AppCompatEditText points = ViewBindings.findChildViewById(rootView, id);
            if (points == null) {
                break missingId;
            }

            return new FragmentThresholdInputBinding((GridLayout) rootView, editName, etCode, points);
        }
        // id holds et_code or points, whichever lookup broke out of the block, and its resource
        // name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
