/*
 * Reply to a notification toggle change; both the result and error flags are nullable booleans.
 */
package ru.rallerel.gelios.autooko.model.api.messengernotifications

import com.google.gson.annotations.SerializedName

data class DTO_MessengerNotificationSettingChangedResponse(
    @SerializedName("result") val result: Boolean? = null,
    @SerializedName("error") val error: Boolean? = null
)
