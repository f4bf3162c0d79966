/*
 * Carries one linked messenger account that Gson reads from the id and tg_name JSON keys; both
 * fields are nullable.
 */
package ru.rallerel.gelios.autooko.model.api.messengernotifications

import com.google.gson.annotations.SerializedName

data class DTO_MessengerAccount(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("tg_name") val tgName: String? = null
)
