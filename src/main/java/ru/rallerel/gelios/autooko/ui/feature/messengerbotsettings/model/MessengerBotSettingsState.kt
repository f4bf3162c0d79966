/*
 * Immutable state of the messenger bot settings screen; the defaults describe an idle screen with
 * notifications off and no linked accounts.
 */
package ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.model

import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerAccount

data class MessengerBotSettingsState(
    val isMessengerNotificationsEnabled: Boolean = false,
    val accounts: List<MessengerAccount> = emptyList(),
    val isProgress: Boolean = false
)
