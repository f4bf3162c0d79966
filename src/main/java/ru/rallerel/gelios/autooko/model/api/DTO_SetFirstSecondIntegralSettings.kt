/*
 * Wraps the sensitivity-and-delay pair in a nested JSON object under the accelerometer_sensitivity
 * key for Gson.
 */
package ru.rallerel.gelios.autooko.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DTO_SetFirstSecondIntegralSettings(
    @Expose
    @SerializedName("accelerometer_sensitivity")
    val accSettings: DTO_SetFirstSecondIntegralAccSettings
)
