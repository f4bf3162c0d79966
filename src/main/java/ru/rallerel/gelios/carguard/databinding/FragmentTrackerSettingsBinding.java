/*
 * Wraps the fragment_tracker_settings layout: a RelativeLayout root and one child found by the
 * progress id. bind checks for that child and throws a NullPointerException naming its id when it
 * is absent; otherwise it casts the root and builds the instance.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentTrackerSettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so a view of any class carrying the progress id is accepted without a
     * narrower cast.
     */
    @NonNull
    public final View progress;

    private FragmentTrackerSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull View progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrackerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, which leaves the root detached and without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTrackerSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the RelativeLayout root, and attaching it is
        // left to the addView call below.
        View root = inflater.inflate(R.layout.fragment_tracker_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrackerSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id comes from ru.rallerel.gelios.autooko.R. The layout's view must use that id
            // value, or bind throws.
            id = ru.rallerel.gelios.autooko.R.id.progress;
            View progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The RelativeLayout cast follows the lookup, so a root of another type throws
            // ClassCastException only after progress is found.
            return new FragmentTrackerSettingsBinding((RelativeLayout) rootView, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
