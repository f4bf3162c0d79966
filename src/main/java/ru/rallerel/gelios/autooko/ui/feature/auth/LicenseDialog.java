package ru.rallerel.gelios.autooko.ui.feature.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.rallerel.gelios.autooko.R;

/**
 * Shows the license page in a WebView. Accept is reported to the host activity; cancel only closes
 * the dialog.
 */
public class LicenseDialog extends DialogFragment {

    LicenseDialogListener mListener;
    View rootView;
    WebView webView;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement LicenseDialogListener, otherwise attaching throws
        // ClassCastException.
        try {
            mListener = (LicenseDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement LicenseDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Pass null as the parent view because its going in the dialog layout
        rootView = inflater.inflate(R.layout.dialog_license, null);
        webView = rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page address comes from string resources and is loaded again each time the dialog is
        // created.
        webView.loadUrl(getString(R.string.license_link));
        builder.setView(rootView)
                // Add action buttons
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Passes null rather than this fragment, so listeners must not rely on the
                        // argument.
                        mListener.onDialogPositiveClick(null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the dialog without calling the listener.
                        LicenseDialog.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }

    /* The activity that creates an instance of this dialog fragment must
     * implement this interface in order to receive event callbacks. */
    public interface LicenseDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);
    }

}
