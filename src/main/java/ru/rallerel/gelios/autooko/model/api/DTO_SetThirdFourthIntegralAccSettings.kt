/*
 * Gson payload of two integer accelerometer settings, hit and incline, nested under
 * accelerometer_sensitivity in DTO_SetThirdFourthIntegralSettings.
 */
package ru.rallerel.gelios.autooko.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DTO_SetThirdFourthIntegralAccSettings(
    @Expose
    @SerializedName("hit")
    val hit: Int,
    @Expose
    @SerializedName("incline")
    val incline: Int
)
