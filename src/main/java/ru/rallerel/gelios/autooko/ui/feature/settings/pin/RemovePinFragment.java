/*
 * A screen for removing a unit's PIN. The expected PIN hash is passed in the arguments. If the
 * user types a PIN, its MD5 is compared with that hash. If the field is left empty, the device
 * lock screen is confirmed instead and the hash saved on the phone is compared. On a match it
 * calls the host's onDeleteClicked. The host activity must implement OnDeleteClick; it is taken in
 * onAttach and released in onDetach.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.pin;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.security.NoSuchAlgorithmException;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.utils.Crypt;

public class RemovePinFragment extends Fragment {
    public static final String DATA_KEY = "data";
    /**
     * Request code for the device credential confirmation; onActivityResult handles only this code
     * and passes every other code to the superclass.
     */
    public static final int REQUEST_VERIFY_CREDENTS = 130;
    EditText passEditView;
    View passView;
    View saveView;
    OnDeleteClick mListener;

    public RemovePinFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Failing here at attach time means every later mListener call can rely on a host being
        // set between attach and detach.
        if(context instanceof OnDeleteClick){
            mListener = (OnDeleteClick)context;
        } else{
            throw new ClassCastException(context.toString()
                    +" must implement RemovePinFragment.OnDeleteClick");
        }
    }

    /**
     * Stores the expected hash under DATA_KEY. Both the save click and onActivityResult read it
     * back through getArguments, so the fragment is meant to be created through this method.
     */
    public static RemovePinFragment getNewInstance(String data) {

        RemovePinFragment fragment = new RemovePinFragment();
        Bundle args = new Bundle();
        args.putString(DATA_KEY, data);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pin_remove, container, false);
        findViews(view);
        init();


        return view;
    }

    private void findViews(View view) {
        passEditView = view.findViewById(R.id.unitSetting_PassVal);
        passView = view.findViewById(R.id.unitSetting_PassTitle);
        saveView = view.findViewById(R.id.unitSetting_Save);
    }

    private void init() {
        passView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passEditView.requestFocus();
                // Tapping the title focuses the PIN field and asks for the soft keyboard, so the
                // user need not tap the field itself.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passEditView, InputMethodManager.SHOW_IMPLICIT);
            }
        });


        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hash= getArguments().getString(DATA_KEY);
                String pass= passEditView.getText().toString();
                // With an empty field, device confirmation is offered only when three conditions
                // hold: API 21 or higher, a secure lock on the device, and a hash for this unit
                // already stored on the phone. Otherwise the same mismatch error is shown as for a
                // wrong PIN.
                if (pass.isEmpty()){
                    //tries to delete PIN without typing PIN
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP &&
                            mListener.hasCredentials() &&
                            mListener.hasSavedPin()){
                        //use device credentials
                        KeyguardManager mgr = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
                        // The intent can be null when no secure lock is set, so it is started only
                        // when non-null; the outcome arrives in onActivityResult.
                        Intent intent = mgr.createConfirmDeviceCredentialIntent(getString(R.string.unit_settings_pass_set_credents_confirm), null);
                        if (intent != null) {
                            RemovePinFragment.this.startActivityForResult(intent,REQUEST_VERIFY_CREDENTS);
                        }
                    }else{
                        passEditView.setError(getString(R.string.unit_settings_pass_del_equal_error));
                    }

                }
                else
                {
                    try {
                        // The typed text is hashed and compared as a string, so typing 1234
                        // succeeds only if the argument holds exactly the text Crypt.md5 returns
                        // for 1234. If MD5 is unavailable, the catch below swallows it and the tap
                        // has no visible effect.
                        if (Crypt.md5(pass).equals(hash)) {
                            mListener.onDeleteClicked();
                        }
                        else
                        {
                            passEditView.setError(getString(R.string.unit_settings_pass_del_equal_error));
                        }
                    } catch (NoSuchAlgorithmException e) {
                        //do nothing
                    }
                }
            }
        });
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard on pause so it does not stay open over the next screen.
        hideKeyboard();
    }

    private void hideKeyboard(){
        View view = this.getActivity().getCurrentFocus();
        // getCurrentFocus is null when no view has focus, and then there is no window token to
        // hide the keyboard from.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference here means callbacks must not run after detach.
        mListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VERIFY_CREDENTS) {
            // On RESULT_OK, the hash saved on the phone for this unit must equal the argument
            // hash. A cancelled confirmation does nothing, and the user can retry.
            if (resultCode == Activity.RESULT_OK) {
                // Credentials confirmed, compare the PIN saved on the phone with the expected hash
                if (getArguments().getString(DATA_KEY).equals(mListener.obtainSavedPinMd5())) {
                    mListener.onDeleteClicked();
                } else {
                    passEditView.setError(getString(R.string.unit_settings_pass_del_equal_error));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Implemented by the hosting activity; the credential and saved-PIN queries decide whether an
     * empty field may use device confirmation.
     */
    public interface OnDeleteClick{
        boolean hasCredentials();
        void onDeleteClicked();
        boolean hasSavedPin();
        String obtainSavedPinMd5();
    }
}
