/*
 * Registration screen: five input fields are mapped to validity flags with RxBinding and RxJava,
 * and the register button is enabled only while every flag is true. A valid click goes to
 * RegistryActivityPresenter, which reads the values back through this activity's
 * RegistryActivityView getters. Those getters call findViewById, so they only work after onCreate
 * has set the content view. When the presenter reports that registration is done, a
 * CodeConfirmDialogFragment asks for a code. The code is stored in this activity's own intent and
 * then checked by the presenter, and a successful check finishes the screen.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth.registry

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.util.PatternsCompat

import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.ui.feature.auth.BaseLoginActivity
import ru.rallerel.gelios.autooko.ui.feature.auth.CodeConfirmDialogFragment

import rx.Observable

class RegistryActivity : BaseLoginActivity(), RegistryActivityView, CodeConfirmDialogFragment.CodeConfirmListener {
    /**
     * Stays null until onCreate builds it, so getProgressDialog returns null if it is called
     * before then.
     */
    var mPprogressDialog: ProgressDialog? = null
        get

    override fun getToken(): String =
        "REGISTRATION_TOKEN_PLACEHOLDER"

    /**
     * Reads the same et_email field as getEmail, so login and email always hold the same text.
     */
    override fun getLogin(): String =
        findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.et_email).text.toString()

    override fun getPassword(): String =
        findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.et_password).text.toString()

    override fun getPhone(): String =
        findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.et_phone).text.toString()

    override fun getEmail(): String =
        findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.et_email).text.toString()

    override fun getFirstName(): String =
        findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.et_first_name).text.toString()

    override fun getLastName(): String =
        findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.et_last_name).text.toString()

    /**
     * Returns an empty string until onEnterCode has stored a code under REG_CODE in this
     * activity's intent.
     */
    override fun getRegCode(): String =
        intent.getStringExtra(REG_CODE) ?: ""

    override fun getRootView(): View = findViewById(R.id.root)

    private var presenter: RegistryActivityPresenter? = null

    override fun getProgressDialog(): ProgressDialog? {
        return mPprogressDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registry)
        setSupportActionBar(findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        presenter = RegistryActivityPresenter(this)
        mPprogressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.wait))
        }
        mPprogressDialog?.setCancelable(false)

        // Each field's text becomes a Boolean, and distinctUntilChanged passes on only changes.
        // Email must also match PatternsCompat.EMAIL_ADDRESS and phone must match Patterns.PHONE,
        // so "abc" in the phone field gives false.
        val isEmailValided = RxTextView.textChanges(findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.et_email)).map({ it.isNotEmpty() && PatternsCompat.EMAIL_ADDRESS.matcher(it).matches() }).distinctUntilChanged()
        val isPasswordValidated = RxTextView.textChanges(findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.et_password)).map({ it.isNotEmpty() }).distinctUntilChanged()
        val isPhoneValidated = RxTextView.textChanges(findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.et_phone)).map({ it.isNotEmpty() && Patterns.PHONE.matcher(it).matches() }).distinctUntilChanged()
        val isFirstNameValidated = RxTextView.textChanges(findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.et_first_name)).map({ it.isNotEmpty() }).distinctUntilChanged()
        val isLastNameValidated = RxTextView.textChanges(findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.et_last_name)).map({ it.isNotEmpty() }).distinctUntilChanged()

        // combineLatest waits until each field has emitted once. RxTextView.textChanges emits the
        // current text on subscribe, so the combined flag is available right away.
        val dataIsCompleted = Observable.combineLatest(
                isEmailValided,
                isPasswordValidated,
                isPhoneValidated,
                isFirstNameValidated,
                isLastNameValidated,
                {
                    isEmailValidedVal, isPasswordValidatedVal, isPhoneValidatedVal, isFirstNameValidatedVal, isLastNameValidatedVal ->
                    isEmailValidedVal && isPasswordValidatedVal && isPhoneValidatedVal && isFirstNameValidatedVal && isLastNameValidatedVal
                }).distinctUntilChanged()

        // Keeps the button's enabled state in step with the combined flag. For example, if any one
        // field is invalid, the button stays disabled.
        dataIsCompleted.subscribe { isValidated -> findViewById<AppCompatButton>(ru.rallerel.gelios.carguard.R.id.btn_registry).isEnabled = isValidated }

        // On each click, flatMap takes one fresh value of the combined flag. This checks validity
        // again at click time before asking the presenter to create the user.
        RxView.clicks(findViewById<AppCompatButton>(ru.rallerel.gelios.carguard.R.id.btn_registry))
                .flatMap { dataIsCompleted.take(1) }
                .subscribe({ isValidated -> if (isValidated) presenter?.onCreateUserClicked() })

        findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.nav_help).setOnClickListener { showHelp() }
        findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.nav_feadback).setOnClickListener { showFeedback() }
    }

    /**
     * The code must be put into the intent before the presenter is called, because the presenter
     * reads it back through getRegCode. In the opposite order it would get the previous code or an
     * empty string.
     */
    override fun onEnterCode(code: String) {
        intent.putExtra(REG_CODE, code)
        presenter?.onCheckCodeClicked()
    }

    override fun onResendCode() {
        presenter?.onResendCodeClicked()
    }

    /**
     * Opens the code dialog, whose callbacks come back through onEnterCode and onResendCode.
     */
    override fun showRegistryComplete() {
        CodeConfirmDialogFragment.newInstance().show(supportFragmentManager, "code_confirm_dialog")
    }

    override fun showRegCodeComplete() {
        finish()
    }

    /**
     * A successful resend causes no change on this screen.
     */
    override fun showResendCodeComplete() {
    }

    companion object {
        private const val REG_CODE = "regCode"
    }
}
