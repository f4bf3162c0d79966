/*
 * Builds a two-button confirmation dialog from values kept in the fragment's argument Bundle.
 * onAttach binds the host activity as listener before onCreateDialog runs, and the OK handler
 * reads that listener later.
 */
package ru.rallerel.gelios.autooko.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to confirm an action titled by the "title" argument. OK hands the "code" argument
 * to the host activity, which must implement ConfirmListener; cancel only closes the dialog.
 */
public class ConfirmDialogFragment extends DialogFragment {
    ConfirmListener mListener;

    public interface ConfirmListener {
        void onPositiveClick(DialogInterface dialog, int which, int code);
    }

    /**
     * Title and code go into arguments rather than fields, because the framework recreates
     * fragments through the no-argument constructor and restores only the arguments.
     */
    public static ConfirmDialogFragment newInstance(String title, int code) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The failed cast is rethrown with the host's name, so a host lacking the interface
            // fails when attached, not at the first OK tap.
            mListener = (ConfirmListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ConfirmDialogFragment.ConfirmListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once and captured as final so the anonymous click handler can use it.
        final int code = requireArguments().getInt("code");
        // Both buttons close the dialog, so cancel needs no handler.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString("title"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onPositiveClick(dialog, which, code);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
