/*
 * Shows a dialog with one text field for a device name and passes the typed text to the hosting
 * context when OK is pressed. The host is captured in onAttach and must implement ConfigListener.
 * The view and field are created in onCreateDialog, and the field is read inside the OK handler.
 */
package ru.rallerel.gelios.autooko.ui.feature.qr;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.rallerel.gelios.autooko.R;

/**
 *
 * Окно для ввода имени устройства после сканирования штрих кода.
 *
 */
public class DeviceDialogFragment extends DialogFragment {
    ConfigListener mListener;

    private AutoCompleteTextView deviceName;

    public static DeviceDialogFragment newInstance() {
        DeviceDialogFragment fragment = new DeviceDialogFragment();
        // The arguments bundle is empty; it only ensures the fragment has an arguments object.
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public interface ConfigListener {
        void onChangeDeviceConfig(final String name);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // Casting here fails at attach time, with a message naming the host, instead of
            // failing later when OK is pressed.
            mListener = (ConfigListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DeviceDialogFragment.ConfigListener");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The view is inflated with a null parent because setView on the AlertDialog supplies its
        // container.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_device, null);
        deviceName = view.findViewById(R.id.deviceName);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.device_settings)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // The field is read when OK is clicked, so the name is what the
                                // user typed. Empty input is passed on as an empty string.
                                mListener.onChangeDeviceConfig(deviceName.getText().toString());
                            }
                        }
                ).create();
        // This logs the field's content when the dialog is created, before the user can type
        // anything.
        Log.d("DeviceDialogFragment", deviceName.getText().toString());
        return dialog;
    }
}
