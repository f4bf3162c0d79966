/*
 * Shows the start content and swaps sign-in forms over it on the fragment back stack, forwarding
 * each request to LoginNewActivityPresenter and reacting to its answers. A back-stack listener
 * keeps the start view, the up arrow and the title in step with the stack. When EXTRA_SIGN_IN is
 * set on a fresh start, the saved accounts are requested, and the answer opens either a blank form
 * or an account chooser. Code confirmation and resending reuse the credentials that signIn wrote
 * into the intent.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth.welcome

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.UserCredits
import ru.rallerel.gelios.autooko.ui.feature.auth.BaseLoginActivity
import ru.rallerel.gelios.autooko.ui.feature.auth.CodeConfirmDialogFragment
import ru.rallerel.gelios.autooko.ui.feature.auth.LicenseDialog
import ru.rallerel.gelios.autooko.ui.feature.auth.LoginEnterFragment
import ru.rallerel.gelios.autooko.ui.feature.auth.chooseaccount.DialogFragmentChooseAccount
import ru.rallerel.gelios.autooko.ui.feature.auth.registry.RegistryActivity
import ru.rallerel.gelios.autooko.ui.feature.auth.signin.LoginActivityNewView
import ru.rallerel.gelios.autooko.ui.feature.auth.signin.LoginNewActivityPresenter
import ru.rallerel.gelios.carguard.databinding.ActivityLoginNewBinding
import ru.rallerel.gelios.carguard.databinding.ContentLoginStartBinding

/**
 * The launcher: the start screen (demo, sign in, registration) and the sign-in form over it. The
 * credentials being tried are kept in the intent ("email", "pass"), where BaseLoginActivity reads
 * them once the sign-in succeeds.
 */
class WelcomeActivity : BaseLoginActivity(),
    LoginActivityNewView,
    LoginEnterFragment.Listener,
    CodeConfirmDialogFragment.CodeConfirmListener,
    DialogFragmentChooseAccount.Callback {

    private lateinit var binding: ActivityLoginNewBinding
    private lateinit var start: ContentLoginStartBinding
    private var progressDialog: ProgressDialog? = null
    private val presenter = LoginNewActivityPresenter(this)
    /**
     * Set by the form's isPassSaved callback and sent with every sign-in, including the demo one,
     * which gets whatever the form last reported, or false if no form has reported.
     */
    private var isPassSaved = false
    /** The saved accounts are read on each change of their table: only the answer asked for counts. */
    private var accountsAsked = false

    /**
     * Null until onCreate builds the dialog.
     */
    override fun getProgressDialog(): ProgressDialog? = progressDialog

    override fun getRootView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar lives inside this binding, so it must be inflated and set as content before
        // setSupportActionBar.
        binding = ActivityLoginNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.r1.toolbar)
        supportActionBar?.title = ""
        progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.wait))
            // Not cancelable, so the user can't dismiss the wait dialog with back.
            setCancelable(false)
        }

        // Attached straight into select_fragment, the container that showForm replaces into;
        // replace only removes fragments, so this view stays and the back-stack listener hides it.
        start = ContentLoginStartBinding.inflate(layoutInflater, binding.selectFragment, true)
        start.btnGoDemo.setOnClickListener {
            // The demo sign-in also goes through signIn, so the demo strings are written into the
            // intent too.
            signIn(getString(R.string.demoLogin), getString(R.string.demoPass))
        }
        start.btnGoLogin.setOnClickListener {
            // No form opens here; the form comes through the EXTRA_SIGN_IN path in onCreate.
            LicenseDialog().show(supportFragmentManager, "license_dialog")
        }
        start.btnGoRegistry.setOnClickListener {
            startActivity(Intent(this, RegistryActivity::class.java))
        }
        binding.r3.navHelp.setOnClickListener { showHelp() }
        binding.r3.navFeadback.setOnClickListener { showFeedback() }

        // The start content stays under the forms; it shows only while no form is on the stack.
        val onBackStack = FragmentManager.OnBackStackChangedListener {
            val formShown = supportFragmentManager.backStackEntryCount > 0
            start.root.visibility = if (formShown) View.GONE else View.VISIBLE
            supportActionBar?.setDisplayHomeAsUpEnabled(formShown)
            if (!formShown) supportActionBar?.title = ""
        }
        supportFragmentManager.addOnBackStackChangedListener(onBackStack)
        // Run once by hand so the start view and the up arrow match a back stack restored after
        // recreation, before any change is reported.
        onBackStack.onBackStackChanged()

        // Started by the licence's accept: the sign-in form, or first the saved accounts.
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_SIGN_IN, false)) {
            // Set before the request so that showSavedUserCredits accepts the answer to it.
            accountsAsked = true
            presenter.getSavedUserCredits()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up acts as back, popping the top form.
        onBackPressed()
        return true
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    private fun signIn(email: String, pass: String) {
        // Written before the request so showRegCodeComplete, onEnterCode and onResendCode read the
        // same pair later; each sign-in overwrites the previous pair.
        intent.putExtra("email", email)
        intent.putExtra("pass", pass)
        presenter.onCheckUserClicked(email, pass, getFirebaseToken(), isPassSaved)
    }

    private fun showForm(fragment: Fragment) {
        // Each form goes on the back stack, so back returns to the start content and the listener
        // shows it again.
        supportFragmentManager.beginTransaction()
            .replace(R.id.select_fragment, fragment)
            .addToBackStack(null)
            .commit()
    }

    // ========================= the sign-in form =========================

    override fun enterClick(login: String, pass: String) {
        signIn(login, pass)
    }

    override fun emailClick() {
    }

    override fun isPassSaved(isPassSaved: Boolean) {
        this.isPassSaved = isPassSaved
    }

    // ========================= saved accounts =========================

    override fun showSavedUserCredits(credits: List<UserCredits>) {
        // Answers that arrive without a pending request are dropped, and the flag is cleared so
        // that only the first answer after the request opens anything.
        if (!accountsAsked) return
        accountsAsked = false
        if (credits.isEmpty()) {
            // With no saved accounts, a blank form opens.
            showForm(LoginEnterFragment.getNewInstance())
        } else {
            // The callback is set on the instance, so choices come back to this activity.
            val dialog = DialogFragmentChooseAccount.newInstance(ArrayList(credits))
            dialog.setCallback(this)
            dialog.show(supportFragmentManager, "choose_account_dialog")
        }
    }

    override fun chooseAccount(account: UserCredits) {
        // The chosen account pre-fills the form.
        showForm(LoginEnterFragment.getNewInstance(account.email, account.password))
    }

    override fun chooseAccountDialogOnDetach() {
        showForm(LoginEnterFragment.getNewInstance())
    }

    // ========================= the presenter's answers =========================

    override fun showLoginComplete(accId: Int?) {
        // A null account id is passed on as -1.
        super.showLoginComplete(accId ?: -1)
    }

    override fun showFirstLoginComplete(accId: Int?) {
        super.showFirstLoginComplete(accId ?: -1)
    }

    /** The account exists but its e-mailed code was never entered. */
    override fun showRegCodeError() {
        CodeConfirmDialogFragment.newInstance().show(supportFragmentManager, "code_confirm_dialog")
    }

    override fun showRegistryComplete() {
        // Registration success opens the same code dialog as an unconfirmed account.
        CodeConfirmDialogFragment.newInstance().show(supportFragmentManager, "code_confirm_dialog")
    }

    /** The code is confirmed: the sign-in that asked for it is tried again. */
    override fun showRegCodeComplete() {
        // Missing extras become empty strings before the retry.
        signIn(intent.getStringExtra("email") ?: "", intent.getStringExtra("pass") ?: "")
    }

    override fun showResendCodeComplete() {
    }

    override fun onEnterCode(code: String) {
        // The email is the one stored by the last signIn.
        presenter.onCheckCodeClicked(intent.getStringExtra("email"), code)
    }

    override fun onResendCode() {
        presenter.onResendCodeClicked(intent.getStringExtra("email"))
    }

    companion object {
        /** Opens the sign-in form at once. */
        const val EXTRA_SIGN_IN = "signIn"
    }
}
