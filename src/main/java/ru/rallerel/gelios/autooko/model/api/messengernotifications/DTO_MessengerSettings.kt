/*
 * Current messenger notification settings: the toggle state, the linked accounts from
 * telegram_accounts (an empty list when not given) and an integer error code.
 */
package ru.rallerel.gelios.autooko.model.api.messengernotifications

import com.google.gson.annotations.SerializedName

data class DTO_MessengerSettings(
    @SerializedName("tg_toggle_status") val isMessengerNotificationsEnabled: Boolean? = null,
    @SerializedName("telegram_accounts") val messengerAccounts: List<DTO_MessengerAccount> = emptyList(),
    @SerializedName("error") val error: Int? = null
)
