/*
 * Gson payload holding one integer, read and written under the key
 * threshold_when_temperature_drops.
 */
package ru.rallerel.gelios.autooko.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DTO_Autostart(
    @Expose
    @SerializedName("threshold_when_temperature_drops")
    val temperature: Int
)
