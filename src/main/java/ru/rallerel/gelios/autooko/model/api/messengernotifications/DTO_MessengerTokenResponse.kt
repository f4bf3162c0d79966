/*
 * Reply that carries either a messenger token string or an integer error code; both are nullable.
 */
package ru.rallerel.gelios.autooko.model.api.messengernotifications

import com.google.gson.annotations.SerializedName

data class DTO_MessengerTokenResponse(
    @SerializedName("token") val token: String? = null,
    @SerializedName("error") val error: Int? = null
)
