/*
 * Shows and edits a user's messenger-bot settings: a list of linked messenger accounts, a
 * notification switch and a button that asks for a linking code. User actions go to
 * MessengerBotSettingsViewModel. Its state flow redraws the list, the switch and the progress
 * indicator, and its side-effect flow opens dialogs or a snackbar. onCreate wires views, then
 * listeners, then observers, so the adapter exists before the first state is rendered. Accounts
 * reload on every onStart.
 */
package ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.ui.base.viewbinding.ActivityViewBindingDelegate
import ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.model.MessengerBotSettingsSideEffect
import ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.model.MessengerBotSettingsState
import ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.viewmodel.MessengerBotSettingsViewModel
import ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.viewmodel.MessengerBotSettingsViewModelFactory
import ru.rallerel.gelios.carguard.databinding.ActivityMessengerBotSettingsBinding

class MessengerBotSettingsActivity : AppCompatActivity() {

    // The binding is inflated through its generated static inflate(LayoutInflater) method
    private val binding: ActivityMessengerBotSettingsBinding by ActivityViewBindingDelegate { _: LayoutInflater ->
        ActivityMessengerBotSettingsBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityMessengerBotSettingsBinding
    }
    /**
     * The factory block runs only when the view model is first needed, and the same instance is
     * kept across configuration changes.
     */
    private val viewModel by viewModels<MessengerBotSettingsViewModel> {
        MessengerBotSettingsViewModelFactory()
    }

    /**
     * Nullable because it is created in initViews rather than at construction, so renderState
     * reaches it through a safe call.
     */
    private var accountsAdapter: MessengerAccountAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initViews()
        initClickers()
        initObservers()
    }

    /**
     * Runs each time the screen becomes visible, so coming back from Telegram or another app
     * refreshes the account list.
     */
    override fun onStart() {
        super.onStart()

        viewModel.getMessengerAccounts()
    }

    private fun initViews() {
        // A row's delete action passes the account id to a confirmation dialog instead of deleting
        // at once.
        accountsAdapter = MessengerAccountAdapter { messengerAccId ->
            showDeleteAccountDialog(messengerAccId)
        }

        binding.rvAccounts.adapter = accountsAdapter
    }

    private fun initClickers() {
        binding.icBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // This listener also fires when changeSwitchNotificationsState sets isChecked to a new
        // value, so rendered state reaches the view model as well as user taps.
        binding.switchNotification.setOnCheckedChangeListener { _, isChecked ->
            viewModel.changeNotificationsEnablingState(isChecked)
        }

        binding.btnAddAccount.setOnClickListener {
            viewModel.requestCodeForAccountAdding()
        }
    }

    private fun initObservers() {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
        // collection on each start, so nothing is rendered while the activity is stopped.
        viewModel.stateFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::renderState)
            .launchIn(lifecycleScope)

        viewModel.sideEffectFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::renderSideEffect)
            .launchIn(lifecycleScope)
    }

    private fun renderState(state: MessengerBotSettingsState) {
        changeProgressState(state.isProgress)

        accountsAdapter?.submitList(state.accounts)

        changeSwitchNotificationsState(state.isMessengerNotificationsEnabled)
    }

    private fun renderSideEffect(sideEffect: MessengerBotSettingsSideEffect) {
        when (sideEffect) {
            is MessengerBotSettingsSideEffect.ShowBotCodeDialog -> showCodeDialog(sideEffect.code)
            is MessengerBotSettingsSideEffect.ShowUnknownError -> {
                Snackbar.make(binding.root, R.string.unknown_error_text, Snackbar.LENGTH_SHORT)
                    .show()
            }
            is MessengerBotSettingsSideEffect.ShowNoAccountsDialog -> showNoAccountsDialog()
        }
    }

    /**
     * While a request is running, the list, switch and add button are disabled so no further taps
     * reach the view model; when it ends, the spinner is removed from layout with GONE.
     */
    private fun changeProgressState(isProgress: Boolean) {
        binding.rvAccounts.isEnabled = !isProgress
        binding.switchNotification.isEnabled = !isProgress
        binding.btnAddAccount.isEnabled = !isProgress

        binding.pbLoading.visibility = if (isProgress) View.VISIBLE else View.GONE
    }

    private fun changeSwitchNotificationsState(isSwitchedOn: Boolean) {
        // An unchanged value is skipped, so only a real change reaches the checked-change
        // listener.
        if (binding.switchNotification.isChecked == isSwitchedOn) return

        binding.switchNotification.isChecked = isSwitchedOn
    }

    /**
     * A new dialog is built on every call. Tapping the code text or the copy button copies the
     * code and leaves the dialog open, while the messenger button launches Telegram and then
     * dismisses it.
     */
    private fun showCodeDialog(code: String) {
        // Inflated with no parent because setView attaches the view to the dialog.
        val dialogView = layoutInflater.inflate(R.layout.dialog_messenger_bot_code, null)
        val alert = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        val tvCode = dialogView.findViewById<TextView>(R.id.tv_code)
        val btnCopyToken = dialogView.findViewById<Button>(R.id.btn_copy_token)
        val btnOpenMessenger = dialogView.findViewById<Button>(R.id.btn_open_messenger)
        val btnCancel = dialogView.findViewById<Button>(R.id.btn_cancel)

        tvCode.text = code

        tvCode.setOnClickListener { copyTokenToClipboard(code) }
        btnCopyToken.setOnClickListener { copyTokenToClipboard(code) }
        btnOpenMessenger.setOnClickListener {
            openTelegram()
            alert.dismiss()
        }
        btnCancel.setOnClickListener { alert.dismiss() }

        alert.show()
    }

    private fun showNoAccountsDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialig_no_messenger_accounts, null)
        val alert = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        val btnCancel = dialogView.findViewById<Button>(R.id.btn_cancel)
        val btnAddAcc = dialogView.findViewById<Button>(R.id.btn_add_account)

        btnCancel.setOnClickListener { alert.dismiss() }
        // Uses the same view model call as the main add button, so a code dialog can follow as a
        // side effect.
        btnAddAcc.setOnClickListener {
            viewModel.requestCodeForAccountAdding()

            alert.dismiss()
        }

        alert.show()
    }

    /**
     * The account is deleted only on confirmation; cancel just dismisses and leaves the list
     * unchanged.
     */
    private fun showDeleteAccountDialog(messengerAccId: Long) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_delete_messenger_account, null)
        val alert = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        val btnCancel = dialogView.findViewById<Button>(R.id.btn_cancel)
        val btnDeleteAccount = dialogView.findViewById<Button>(R.id.btn_delete_account)

        btnCancel.setOnClickListener { alert.dismiss() }
        btnDeleteAccount.setOnClickListener {
            viewModel.deleteAccount(messengerAccId)

            alert.dismiss()
        }

        alert.show()
    }

    private fun copyTokenToClipboard(code: String) {
        // getSystemService can return null, so the clip is set only through a safe call, while the
        // toast is shown either way.
        val clipboard = ContextCompat.getSystemService(this, ClipboardManager::class.java)
        val clip = ClipData.newPlainText(null, code)
        clipboard?.setPrimaryClip(clip)

        Toast.makeText(this, R.string.code_copied_toast, Toast.LENGTH_SHORT).show()
    }

    private fun openTelegram() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("http://telegram.me/SampleAlertsBot")
            // setPackage limits the intent to the Telegram app. If it is not installed,
            // startActivity throws ActivityNotFoundException, which the catch below handles.
            intent.setPackage("org.telegram.messenger")
            startActivity(intent)
        } catch (exception: Exception) {
            // Telegram is not installed: open its store page instead
            val intent = Intent(Intent.ACTION_VIEW)
            // The market URI is handled by an installed app store and opens Telegram's listing
            // there.
            intent.data = Uri.parse("market://details?id=org.telegram.messenger")
            startActivity(intent)
        }
    }

}
