/*
 * Request body that switches messenger notifications on or off through the single tg_toggle_status
 * flag.
 */
package ru.rallerel.gelios.autooko.model.api.messengernotifications

import com.google.gson.annotations.SerializedName

import ru.rallerel.gelios.autooko.model.api.ApiModule

data class DTO_MessengerNotificationSettingChangedRequest(


    @SerializedName("tg_toggle_status") val isMessengerNotificationsEnabled: Boolean
) {
    /**
     * Goes through the shared ApiModule Gson, so the string is JSON such as
     * {"tg_toggle_status":true}, not the data class default text.
     */
    override fun toString(): String {
        return ApiModule.getInstance().gson.toJson(
            this,
            DTO_MessengerNotificationSettingChangedRequest::class.java
        )
    }
}
