/*
 * Shows a modal dialog where the user types a confirmation code and reports back to the hosting
 * activity, which must implement CodeConfirmListener. onAttach casts the context into mListener
 * before onCreateDialog builds the view, so both click handlers created there can call it. Tapping
 * the resend text calls onResendCode, and the OK button passes the typed text to onEnterCode.
 * Cancel only closes the dialog, with no callback.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.rallerel.gelios.autooko.R;

public class CodeConfirmDialogFragment extends DialogFragment {


    /**
     * Set from the attaching context in onAttach; both handlers built in onCreateDialog depend on
     * it.
     */
    CodeConfirmListener mListener;
    private AutoCompleteTextView code;
    private TextView resendCode;

    public static CodeConfirmDialogFragment newInstance() {
        CodeConfirmDialogFragment f = new CodeConfirmDialogFragment();
        // An empty Bundle, so getArguments() returns non-null even though no values are passed.
        f.setArguments(new Bundle());
        return f;
    }

    public CodeConfirmDialogFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mListener = (CodeConfirmListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement CodeConfirmDialogFragment.CodeConfirmListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent because the AlertDialog hosts the view itself.
        View view = inflater.inflate(R.layout.fragment_code_confirm, null);
        code = view.findViewById(R.id.et_code);
        resendCode = view.findViewById(R.id.tv_code);
        resendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("CodeConfirmDialog", "onClick resend email");
                mListener.onResendCode();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.confirm_reg_code)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Reads the field at click time, so whatever is typed then, including an
                        // empty string, goes to the listener; no check is made here.
                        mListener.onEnterCode(code.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    /* The activity that creates an instance of this dialog fragment must
     * implement this interface in order to receive event callbacks. */
    public interface CodeConfirmListener {
        void onEnterCode(String email);
        void onResendCode();
    }

}
