/*
 * Holds the device parameters of an Arnavi L2 unit for Gson serialization. All four fields are
 * non-null, so each must be given on construction before the object is nested as
 * device_parameters.
 */
package ru.rallerel.gelios.autooko.model.api.utils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ArnaviL2DeviceParams (

    @Expose
    @SerializedName("motionSensorFreezing")
    val motionSensorFreezing: Boolean,
    @Expose
    @SerializedName("powerSaveMode")
    val powerSaveMode: String,
    @Expose
    @SerializedName("mode")
    val mode: String,
    @Expose
    @SerializedName("messageInterval")
    val messageInterval: Long

)
