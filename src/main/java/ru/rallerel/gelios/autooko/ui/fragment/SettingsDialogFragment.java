/*
 * Shows a dialog with one editable field prefilled from the "hwId" argument. When OK is pressed,
 * it sends the edited text to the hosting context through ConfigListener. The host is cast to the
 * listener in onAttach, which fails at once with a ClassCastException naming the host if the
 * interface is missing.
 */
package ru.rallerel.gelios.autooko.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.rallerel.gelios.autooko.R;

public class SettingsDialogFragment extends DialogFragment {
    ConfigListener mListener;
    private AutoCompleteTextView hwId;

    public interface ConfigListener {
        void onChangeServerConfig(String hwId);
    }

    public static SettingsDialogFragment newInstance(String hwId) {
        SettingsDialogFragment fragment = new SettingsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hwId", hwId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (ConfigListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SettingsDialogFragment.ConfigListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_settings, null);

        hwId = view.findViewById(R.id.hwId);
        // A null argument shows an empty field.
        hwId.setText(getArguments().getString("hwId"));
        return new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.settings)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is sent as typed, including empty or unchanged values.
                        mListener.onChangeServerConfig(hwId.getText().toString());
                    }
                })
                .create();
    }
}
