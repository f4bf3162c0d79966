/*
 * First registration screen: collects first name, last name and phone, checks them, and hands them
 * to the host activity through Listener.step1complete. onAttach stores the host as mListener and
 * onDetach clears it. onCreateView inflates the layout, looks up the views, then wires the Next
 * button. Each click copies the field texts into name, lastName and phone before validateAndShake
 * reads those fields, so that order must be kept; invalid fields shake and the host is not called.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ru.rallerel.gelios.autooko.R;

public class LoginCreateStep1Fragment extends Fragment {

    EditText nameEditView, lastNameEditView, phoneEditView;
    View btnNext;
    String name, lastName, phone;

    Listener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement Listener; any failed cast is rethrown as
            // ClassCastException.
            mListener = (Listener) context;
        } catch (Exception e) {
            throw new ClassCastException(context.toString() + " must implement LoginCreateStep1Fragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public LoginCreateStep1Fragment() {}

    /**
     * Static factory that sets an empty Bundle so arguments are never null.
     */
    public static LoginCreateStep1Fragment getNewInstance() {
        LoginCreateStep1Fragment loginCreateStep1Fragment = new LoginCreateStep1Fragment();
        loginCreateStep1Fragment.setArguments(new Bundle());
        return loginCreateStep1Fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_create_step_1, container, false);
        // findViews must run before init, which attaches a listener to btnNext.
        findViews(view);
        init();
        return view;
    }

    private void findViews(View root) {
        nameEditView = root.findViewById(R.id.et_first_name);
        lastNameEditView = root.findViewById(R.id.et_last_name);
        phoneEditView = root.findViewById(R.id.et_phone);
        btnNext = root.findViewById(R.id.btn_next);
    }

    /**
     * Setting the title needs the host to be an AppCompatActivity that has a support action bar.
     */
    private void init() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.registration);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = nameEditView.getText().toString();
                lastName = lastNameEditView.getText().toString();
                phone = phoneEditView.getText().toString();
                if (validateAndShake()) mListener.step1complete(name, lastName, phone);
            }
        });
    }

    /**
     * Checks every field without stopping at the first failure, so all bad fields shake together;
     * e.g. an empty name and a phone of "abc" shake both views and return false. An empty phone is
     * rejected before the pattern is tried.
     */
    private boolean validateAndShake() {
        boolean validate = true;
        if (name.isEmpty()) {
            validate = false;
            nameEditView.startAnimation(shakeError());
        }
        if (lastName.isEmpty()) {
            validate = false;
            lastNameEditView.startAnimation(shakeError());
        }
        if (phone.isEmpty() || !Patterns.PHONE.matcher(phone).matches()) {
            validate = false;
            phoneEditView.startAnimation(shakeError());
        }
        return validate;
    }

    /**
     * Builds a new animation per call: it moves the view up to 10 px sideways and, with
     * CycleInterpolator(7), swings back and forth 7 times within 500 ms (about 71 ms per swing)
     * before ending where it started.
     */
    public TranslateAnimation shakeError() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }

    public interface Listener {
        void step1complete(String name, String lastName, String phone);
    }
}
