/*
 * A Gson-mapped temperature threshold, read from or written as threshold_when_temperature_drops.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DTO_AutoStartTemp(
        @SerializedName("threshold_when_temperature_drops")
        @Expose val temperature: Int
)
