/*
 * Asks for a PIN in an alert dialog and passes the typed text to the hosting context, which must
 * implement CodeConfirmListener. The two factories differ only in the "set" argument, which picks
 * either the set title or the confirm title. The listener is bound in onAttach, before
 * onCreateDialog builds the dialog, so the OK handler can call it. Cancel only closes the dialog.
 */
package ru.rallerel.gelios.autooko.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.rallerel.gelios.autooko.R;

public class PinConfirmDialogFragment extends DialogFragment {
    /**
     * Bound from the host context in onAttach and not set any other way.
     */
    CodeConfirmListener mListener;
    private EditText code;

    public interface CodeConfirmListener {
        void onEnterCode(String code);
    }

    public static PinConfirmDialogFragment newSetInstance() {
        PinConfirmDialogFragment fragment = new PinConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("set", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PinConfirmDialogFragment newConfirmInstance() {
        PinConfirmDialogFragment fragment = new PinConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("set", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (CodeConfirmListener) context;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the host, so a host without the interface fails when
            // the dialog attaches rather than when OK is pressed.
            throw new ClassCastException(context.toString()
                    + " must implement PinConfirmDialogFragment.CodeConfirmListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The root is null because the dialog supplies the container through setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_pin_confirm, null);
        // Falls back to the confirm title if the flag is missing.
        boolean set = getArguments().getBoolean("set", false);
        code = view.findViewById(R.id.et_code);
        return new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(set ? R.string.pin_code_set_title : R.string.pin_code_confirm_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the raw text, which can be empty. Checking it is left to the
                        // listener.
                        mListener.onEnterCode(code.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
