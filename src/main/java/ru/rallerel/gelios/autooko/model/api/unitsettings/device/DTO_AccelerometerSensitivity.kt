/*
 * Carries accelerometer sensitivity values read by Gson. Each field stays null when its key is
 * absent, and the JSON keys "value" and "delay_of_operation" fill sensitivity and delay.
 */
package ru.rallerel.gelios.autooko.model.api.unitsettings.device

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DTO_AccelerometerSensitivity (

    @Expose
    @SerializedName("hit")
    val hit: Int? = null,
    @Expose
    @SerializedName("incline")
    val incline: Int? = null,
    @Expose
    @SerializedName("value")
    val sensitivity: Int? = null,
    @Expose
    @SerializedName("delay_of_operation")
    val delay: Int? = null

)
