/*
 * Carries a settings bundle as parsed by Gson; each field's JSON key comes from its SerializedName
 * annotation, mixing camelCase keys with snake_case firmware keys.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.SerializedName

data class ArnaviL2Settings (
        @SerializedName("mode") val mode: ArnaviL2Mode,
        @SerializedName("motionSensorFreezing") val motionSensorFreezing: Boolean,
        @SerializedName("messageInterval") val messageInterval: Long,
        @SerializedName("powerSaveMode") val powerSaveMode: ArnaviL2PowerSaveMode,
        @SerializedName("firmware_version") val firmwareVersion: String,
        @SerializedName("latest_available_firmware_version") val latestAvailableFirmwareVersion: String
)
