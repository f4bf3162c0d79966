/*
 * Sign-in screen: the user enters an email and password, which are validated and sent to the host
 * through Listener.enterClick. A checkbox reports the save-password choice via isPassSaved, and
 * the forgotten-password link opens WebActivity with a fixed page. The host is bound in onAttach
 * and cleared in onDetach. onCreateView finds the views and runs init, which wires the handlers
 * and prefills the fields from the fragment arguments when a login was passed, or else from the
 * email stored in MainPrefs.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.PatternsCompat;
import androidx.fragment.app.Fragment;

import ru.rallerel.gelios.autooko.MainPrefs;
import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.ui.feature.webview.WebActivity;

public class LoginEnterFragment extends Fragment {

    EditText emailEditView, passEditView;
    View btnNext, btnForgetPass;
    CheckBox cbSavePass;

    Listener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement Listener; any failed cast is rethrown as ClassCastException.
            mListener = (Listener) context;
        } catch (Exception e) {
            throw new ClassCastException(context.toString() + " must implement LoginEnterFragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public LoginEnterFragment() {
    }

    /**
     * Sets an empty Bundle so init can call containsKey on getArguments() without a null check;
     * this path prefills the email from MainPrefs.
     */
    public static LoginEnterFragment getNewInstance() {
        LoginEnterFragment loginEnterFragment = new LoginEnterFragment();
        loginEnterFragment.setArguments(new Bundle());
        return loginEnterFragment;
    }

    /**
     * Stores both values under "login" and "pass"; init reads them back to fill the two fields.
     */
    public static LoginEnterFragment getNewInstance(String login, String pass) {
        LoginEnterFragment loginEnterFragment = new LoginEnterFragment();
        Bundle args = new Bundle();
        args.putString("login", login);
        args.putString("pass", pass);
        loginEnterFragment.setArguments(args);
        return loginEnterFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_enter, container, false);
        findViews(view);
        init();
        return view;
    }

    private void findViews(View root) {
        emailEditView = root.findViewById(R.id.et_email);
        passEditView = root.findViewById(R.id.et_password);
        btnNext = root.findViewById(R.id.btn_registry);
        btnForgetPass = root.findViewById(R.id.forget_pass);
        cbSavePass = root.findViewById(R.id.cb_save_pass);
    }

    private void init() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.enter);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailEditView.getText().toString();
                String pass = passEditView.getText().toString();
                if (validateAndShake(email, pass)) mListener.enterClick(email, pass);
            }
        });
        btnForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassword();
            }
        });
        // Only the presence of the "login" key picks this branch, so a null value stored under
        // that key still lands here. Without it, only the saved email is shown and the password
        // field is left as the layout has it.
        if (getArguments().containsKey("login")) {
            String savedLogin = getArguments().getString("login");
            String savedPass = getArguments().getString("pass");
            emailEditView.setText(savedLogin);
            passEditView.setText(savedPass);
        } else
            emailEditView.setText(MainPrefs.INSTANCE.getEmail());
        // Reports each change of the checkbox to the host; the fragment keeps no copy of the
        // choice, and the state the box starts in is not reported.
        cbSavePass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListener.isPassSaved(isChecked);
            }
        });
    }

    /**
     * Runs both checks so both fields can shake at once: the password only needs to be non-empty,
     * while the email must also match PatternsCompat.EMAIL_ADDRESS.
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
     * Returns a fresh animation each call, oscillating 10 px sideways 7 times in 500 ms.
     */
    public TranslateAnimation shakeError() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }

    /**
     * Starts WebActivity with the page address passed in the "url" extra.
     */
    private void forgetPassword() {
        startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", "https://pass.vendor.example/"));
    }

    public interface Listener {
        void enterClick(String login, String pass);

        void emailClick();

        void isPassSaved(Boolean isPassSaved);
    }
}
