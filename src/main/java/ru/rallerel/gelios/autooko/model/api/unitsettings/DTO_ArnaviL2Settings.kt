package ru.rallerel.gelios.autooko.model.api.unitsettings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import ru.rallerel.gelios.autooko.model.data.ArnaviL2Mode
import ru.rallerel.gelios.autooko.model.data.ArnaviL2PowerSaveMode
import ru.rallerel.gelios.autooko.model.data.ArnaviL2Settings

data class DTO_ArnaviL2Settings (

    @Expose
    @SerializedName("mode")
    val mode: String? = null,
    @Expose
    @SerializedName("motionSensorFreezing")
    val motionSensorFreezing: Boolean? = null,
    @Expose
    @SerializedName("messageInterval")
    val messageInterval: Long? = null,
    @Expose
    @SerializedName("powerSaveMode")
    val powerSaveMode: String? = null,
    @Expose
    @SerializedName("firmware_version")
    val firmwareVersion: String? = null,
    @Expose
    @SerializedName("latest_available_firmware_version")
    val latestAvailableFirmwareVersion: String? = null

) {
    /**
     * Fills in defaults for missing values: false for motion sensor freezing, 0 for the message
     * interval, and empty strings for both firmware versions. The mode and power save mode strings
     * are passed to getByServerName even when they are null.
     */
    fun toDomain(): ArnaviL2Settings = ArnaviL2Settings(
        mode = ArnaviL2Mode.getByServerName(mode),
        motionSensorFreezing = motionSensorFreezing ?: false,
        messageInterval = messageInterval ?: 0L,
        powerSaveMode = ArnaviL2PowerSaveMode.getByServerName(powerSaveMode),
        firmwareVersion = firmwareVersion ?: "",
        latestAvailableFirmwareVersion = latestAvailableFirmwareVersion ?: ""
    )
}
