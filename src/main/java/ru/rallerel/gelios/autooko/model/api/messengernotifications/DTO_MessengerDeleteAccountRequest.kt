/*
 * Request body that names the messenger account to delete, sent under the id_telegram key.
 */
package ru.rallerel.gelios.autooko.model.api.messengernotifications

import com.google.gson.annotations.SerializedName

import ru.rallerel.gelios.autooko.model.api.ApiModule

data class DTO_MessengerDeleteAccountRequest(

    @SerializedName("id_telegram") val accountId: Long
) {
    /**
     * Goes through the shared ApiModule Gson, so the string is JSON such as {"id_telegram":42}.
     */
    override fun toString(): String {
        return ApiModule.getInstance().gson.toJson(this, DTO_MessengerDeleteAccountRequest::class.java)
    }
}
