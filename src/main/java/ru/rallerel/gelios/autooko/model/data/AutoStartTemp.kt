/*
 * Wraps one temperature threshold, read from and written to the JSON key
 * threshold_when_temperature_drops.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AutoStartTemp(
        @SerializedName("threshold_when_temperature_drops")
        @Expose
        val temperature: Int
)
