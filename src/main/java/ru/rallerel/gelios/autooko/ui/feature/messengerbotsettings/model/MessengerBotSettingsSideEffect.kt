/*
 * One-off events for the messenger bot settings screen: a bot code dialog, a no-accounts dialog or
 * a generic error.
 */
package ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.model

sealed interface MessengerBotSettingsSideEffect {
    data class ShowBotCodeDialog(val code: String) : MessengerBotSettingsSideEffect
    object ShowNoAccountsDialog : MessengerBotSettingsSideEffect
    object ShowUnknownError : MessengerBotSettingsSideEffect
}
