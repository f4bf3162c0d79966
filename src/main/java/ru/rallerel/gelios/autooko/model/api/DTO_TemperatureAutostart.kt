/*
 * Gson payload for temperature-based autostart in both directions, with an enabled flag and an
 * integer threshold for a drop and for a rise. The JSON keys join condition and field with a
 * double underscore.
 */
package ru.rallerel.gelios.autooko.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DTO_TemperatureAutostart(
    @Expose
    @SerializedName("when_temperature_drops__enabled")
    val temperatureDropsEnabled: Boolean,

    @Expose
    @SerializedName("when_temperature_drops__threshold")
    val temperatureDropsThreshold: Int,

    @Expose
    @SerializedName("when_temperature_rises__enabled")
    val temperatureRisesEnabled: Boolean,

    @Expose
    @SerializedName("when_temperature_rises__threshold")
    val temperatureRisesThreshold: Int,
)
