package ru.rallerel.gelios.autooko.ui.feature.settings;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog for giving a user access to a unit by e-mail; the settings screens take the entered
 * address through EmailConfirmListener.
 */
public class PermissionDialogFragment extends DialogFragment {

    public interface EmailConfirmListener {
        void onEnterEmail(String email);
    }
}
