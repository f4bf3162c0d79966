/*
 * Second registration screen: collects an email and password and passes them to the host through
 * Listener.step2complete once both pass validation. The host is bound in onAttach and dropped in
 * onDetach. onCreateView inflates the layout, finds the views and wires the button. Unlike step
 * one, the click handler keeps the texts in locals and hands them straight to validateAndShake.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.PatternsCompat;
import androidx.fragment.app.Fragment;

import ru.rallerel.gelios.autooko.R;

public class LoginCreateStep2Fragment extends Fragment {

    EditText emailEditView, passEditView;
    View btnNext;

    Listener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement Listener; any failed cast is rethrown as ClassCastException.
            mListener = (Listener) context;
        } catch (Exception e) {
            throw new ClassCastException(context.toString() + " must implement LoginCreateStep2Fragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public LoginCreateStep2Fragment() {}

    /**
     * Factory that sets an empty Bundle so getArguments() is never null.
     */
    public static LoginCreateStep2Fragment getNewInstance() {
        LoginCreateStep2Fragment loginCreateStep2Fragment = new LoginCreateStep2Fragment();
        loginCreateStep2Fragment.setArguments(new Bundle());
        return loginCreateStep2Fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_create_step_2, container, false);
        findViews(view);
        init();
        return view;
    }

    private void findViews(View root) {
        emailEditView = root.findViewById(R.id.et_email);
        passEditView = root.findViewById(R.id.et_password);
        btnNext = root.findViewById(R.id.btn_registry);
    }

    private void init() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.registration);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailEditView.getText().toString();
                String pass = passEditView.getText().toString();
                // Only a passing check reaches the host; otherwise the user sees the shake and can
                // edit and retry.
                if (validateAndShake(email, pass)) mListener.step2complete(email, pass);
            }
        });

    }
    /**
     * Both checks always run, so both fields can shake at once. The password only has to be
     * non-empty; the email must also match PatternsCompat.EMAIL_ADDRESS, so text without an "@"
     * fails even though it is not empty.
     */
    private boolean validateAndShake(String email, String pass) {
        boolean validate = true;
        if (pass.isEmpty()) {
            validate = false;
            passEditView.startAnimation(shakeError());
        }
        if (email.isEmpty() || !PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
            validate = false;
            emailEditView.startAnimation(shakeError());
        }
        return validate;
    }
    /**
     * Same shake as the other forms: 10 px sideways, 7 cycles over 500 ms.
     */
    public TranslateAnimation shakeError() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }


    public interface Listener {
        void step2complete(String email, String pass);
    }
}
