/*
 * Runs the messenger bot settings screen by calling Rx methods on the model. Each public method
 * adds its subscription to one CompositeSubscription, which is cleared with the view model.
 * Requests that go through doOnSubscribe set isProgress to true before they start. On success the
 * result is copied into state or sent as a side effect; on failure progress is cleared and
 * ShowUnknownError is sent. Side effects are emitted from coroutines launched in viewModelScope.
 */
package ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.rallerel.gelios.autooko.model.Model
import ru.rallerel.gelios.autooko.ui.base.BaseViewModel
import ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.model.MessengerBotSettingsSideEffect
import ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.model.MessengerBotSettingsState
import rx.subscriptions.CompositeSubscription

class MessengerBotSettingsViewModel(
    private val model: Model
) : BaseViewModel<MessengerBotSettingsState, MessengerBotSettingsSideEffect>() {

    private val compositeDisposable = CompositeSubscription()

    override val initialState: MessengerBotSettingsState = MessengerBotSettingsState()

    override fun onCleared() {
        super.onCleared()
        // Clearing unsubscribes any pending requests, so their callbacks stop updating state once
        // the view model is gone.
        compositeDisposable.clear()
    }

    fun getMessengerAccounts() {
        compositeDisposable.add(
            model.getMessengerAccounts()
                .doOnSubscribe {
                    changeProgressState(true)
                }
                .subscribe({ settings ->
                    reduceState {
                        // Success replaces both the toggle and the account list with the server's
                        // values and ends progress in the same reduction.
                        it.copy(
                            isMessengerNotificationsEnabled = settings.isMessengerNotificationsEnabled,
                            accounts = settings.messengerAccounts,
                            isProgress = false
                        )
                    }
                }, {
                    changeProgressState(false)
                    sendSideEffectWithLaunch(MessengerBotSettingsSideEffect.ShowUnknownError)
                })
        )
    }

    fun deleteAccount(accountId: Long) {
        compositeDisposable.add(
            model.deleteMessengerAccount(accountId)
                .doOnSubscribe {
                    changeProgressState(true)
                }
                .flatMap { info ->
                    if (info.error || !info.result) {
                        // A reply flagged as an error, or with result false, becomes an exception.
                        // The error branch below then shows ShowUnknownError, and the list is not
                        // reloaded.
                        throw IllegalStateException()
                    }
                    // The list is fetched again only after the deletion is confirmed, so state
                    // holds the server's list instead of dropping the item locally.
                    return@flatMap model.getMessengerAccounts()
                }
                .subscribe({ settings ->
                    reduceState {
                        it.copy(
                            isMessengerNotificationsEnabled = settings.isMessengerNotificationsEnabled,
                            accounts = settings.messengerAccounts,
                            isProgress = false
                        )
                    }
                }, {
                    changeProgressState(false)
                    sendSideEffectWithLaunch(MessengerBotSettingsSideEffect.ShowUnknownError)
                })
        )
    }

    fun changeNotificationsEnablingState(isEnabled: Boolean) {
        // Repeating the current value does nothing; for example, a switch reporting true while
        // state is already true sends no request.
        if (stateFlow.value.isMessengerNotificationsEnabled == isEnabled) return
        changeProgressState(true)
        val value = stateFlow.value
        // Past the guard above, isEnabled differs from the stored value, so this negation always
        // equals isEnabled.
        val newEnablingState = !value.isMessengerNotificationsEnabled
        // Turning notifications on needs at least one linked account. With an empty list the
        // dialog is shown and no request is sent.
        if (newEnablingState && value.accounts.isEmpty()) {
            sendSideEffectWithLaunch(MessengerBotSettingsSideEffect.ShowNoAccountsDialog)
            changeProgressState(false)
            return
        }
        compositeDisposable.add(
            model.changeMessengerNotificationsEnabling(newEnablingState)
                .subscribe({
                    // A completed request can still report failure. In that case the stored flag
                    // stays unchanged, so the UI keeps the old value.
                    if (it.error || !it.result) {
                        changeProgressState(false)
                        sendSideEffectWithLaunch(MessengerBotSettingsSideEffect.ShowUnknownError)
                    } else {
                        reduceState {
                            it.copy(
                                isMessengerNotificationsEnabled = newEnablingState,
                                isProgress = false
                            )
                        }
                    }
                }, {
                    changeProgressState(false)
                    sendSideEffectWithLaunch(MessengerBotSettingsSideEffect.ShowUnknownError)
                })
        )
    }

    /**
     * Fetches a token for linking a new account and passes it to the view in ShowBotCodeDialog;
     * nothing is stored in state.
     */
    fun requestCodeForAccountAdding() {
        compositeDisposable.add(
            model.getMessengerToken()
                .doOnSubscribe {
                    changeProgressState(true)
                }
                .subscribe({ token ->
                    changeProgressState(false)
                    sendSideEffectWithLaunch(
                        MessengerBotSettingsSideEffect.ShowBotCodeDialog(
                            token.token
                        )
                    )
                }, {
                    changeProgressState(false)
                    sendSideEffectWithLaunch(MessengerBotSettingsSideEffect.ShowUnknownError)
                })
        )
    }

    private fun changeProgressState(isProgress: Boolean) {
        reduceState { it.copy(isProgress = isProgress) }
    }

    /**
     * Wraps sendSideEffect in a launched coroutine so that the plain Rx callbacks can emit side
     * effects.
     */
    private fun sendSideEffectWithLaunch(sideEffect: MessengerBotSettingsSideEffect) {
        viewModelScope.launch { sendSideEffect(sideEffect) }
    }
}
