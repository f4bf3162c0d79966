/*
 * Collects a new PIN twice and, when both entries match and are non-empty, passes it with the
 * save-on-phone checkbox state to the host's onSaveClicked. The checkbox is shown only on API 21
 * and above. Checking it requires a secure device lock, confirmed through the system credential
 * screen. A cancelled or failed confirmation, or a device with no secure lock, unchecks it again.
 * The host must implement OnSaveClick; it is taken in onAttach and released in onDetach.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.pin;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import ru.rallerel.gelios.autooko.R;

public class SetPinFragment extends Fragment {
    /**
     * Request code for the credential confirmation started by the checkbox; onActivityResult acts
     * only on this code.
     */
    private static int REQUEST_VERIFY_CREDENTS = 1;

    EditText passEditView;
    EditText repeatEditView;
    View passView;
    View repeatView;
    View saveView;
    View root;
    CompoundButton useCredents;
    View useCredentsContainer;
    OnSaveClick mListener;
    /**
     * Keeps the last snackbar so a new one can replace it and onPause can dismiss it.
     */
    Snackbar sbar=null;

    public SetPinFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof OnSaveClick){
            mListener = (OnSaveClick)context;
        } else{
            throw new ClassCastException(context.toString()
                    +" must implement SetPinFragment.OnSaveClick");
        }
    }

    /**
     * No values are stored; the empty Bundle only makes sure the fragment has arguments.
     */
    public static SetPinFragment getNewInstance() {

        SetPinFragment fragment = new SetPinFragment();

        Bundle args = new Bundle();


        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pin_set, container, false);

        findViews(view);
        init();

        return view;
    }

    private void findViews(View view) {
        root=view.findViewById(R.id.root_setPin);
        passEditView = view.findViewById(R.id.unitSetting_PassVal);
        passView = view.findViewById(R.id.unitSetting_PassTitle);
        repeatEditView = view.findViewById(R.id.unitSetting_RepeatVal);
        repeatView = view.findViewById(R.id.unitSetting_RepeatTitle);
        saveView = view.findViewById(R.id.unitSetting_Save);
        useCredents = view.findViewById(R.id.unitSetting_UseCredents);
        useCredentsContainer = view.findViewById(R.id.unitSettingUseContainer);
    }

    private void init() {
        passView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passEditView.requestFocus();
                showKeyboard(passEditView);
            }
        });

        repeatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatEditView.requestFocus();
                showKeyboard(repeatEditView);
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass= passEditView.getText().toString();
                String repeat= repeatEditView.getText().toString();
                // The empty check comes first. For example, an empty PIN gets the empty error
                // whatever was repeated, while 1234 with 1243 gets the mismatch error on the
                // repeat field.
                if (!pass.isEmpty() && pass.equals(repeat)){
                    mListener.onSaveClicked(pass, useCredents.isChecked());
                }else {
                    if (pass.isEmpty())
                    {
                        passEditView.setError(getString(R.string.unit_settings_pass_empty_error));
                    }
                    else
                        repeatEditView.setError(getString(R.string.unit_settings_pass_set_equal_error));
                }
            }
        });

        // Reset before the listener is attached, so this call does not start a confirmation.
        useCredents.setChecked(false);
        // Hidden below API 21, where the credential confirmation intent is not available.
        useCredentsContainer.setVisibility((Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) ? View.VISIBLE : View.GONE );

        useCredents.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                hideKeyboard();
                // Unchecking only hides the keyboard; nothing else is undone.
                if (isChecked){
                    // With a secure lock, the box stays checked while the confirmation screen
                    // runs, and onActivityResult unchecks it if the result is not OK.
                    if (mListener.hasCredentials()){
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                            KeyguardManager mgr = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
                            Intent intent = mgr.createConfirmDeviceCredentialIntent(getString(R.string.unit_settings_pass_set_credents_confirm),null);
                            if (intent != null) {
                                SetPinFragment.this.startActivityForResult(intent,REQUEST_VERIFY_CREDENTS);
                            }

                        }
                    }
                    else {
                        // Removes a snackbar that is still showing, so repeated taps do not stack
                        // messages.
                        if (sbar!=null && sbar.isShown())
                            sbar.dismiss();

                        sbar=Snackbar.make(root, R.string.unit_settings_pass_no_credents, Snackbar.LENGTH_LONG);
                        sbar.setAction(R.string.unit_settings_pass_set_credents_setts, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The snackbar action opens the system screen for setting
                                        // a device lock.
                                        Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                                        startActivity(intent);
                                    }
                                });
                        sbar.show();
                        // Unchecks the box after 200 ms; this reenters the listener with isChecked
                        // false, which only hides the keyboard.
                        buttonView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                useCredents.setChecked(false);
                            }
                        },200);
                    }
                }
            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();
        // The snackbar and keyboard are removed on pause so they do not stay over the next screen.
        if (sbar!=null && sbar.isShown())
            sbar.dismiss();
        hideKeyboard();
    }

    private void hideKeyboard(){
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard(View view){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancelled confirmation, unchecks the box;
        // it stays checked only on success.
        if (requestCode == REQUEST_VERIFY_CREDENTS) {
            //credentials check result
            if (resultCode != Activity.RESULT_OK) {
                useCredents.setChecked(false);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Implemented by the hosting activity: it saves the PIN and reports whether the device has a
     * secure lock.
     */
    public interface OnSaveClick{
        void onSaveClicked(String pass1, boolean saveInPhone);
        boolean hasCredentials();
    }

}
