/*
 * Reply to an account delete request; when built with no arguments, result is 0 and error is null.
 */
package ru.rallerel.gelios.autooko.model.api.messengernotifications

import com.google.gson.annotations.SerializedName

data class DTO_MessengerDeleteAccountResponse(
    @SerializedName("error") val error: Boolean? = null,
    @SerializedName("result") val result: Int? = 0
)
