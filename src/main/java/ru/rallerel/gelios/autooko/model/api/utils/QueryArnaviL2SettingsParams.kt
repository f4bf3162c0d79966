/*
 * Pairs a unit id with its ArnaviL2DeviceParams, serialized as unit_id and device_parameters to
 * form the params of a settings change request.
 */
package ru.rallerel.gelios.autooko.model.api.utils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QueryArnaviL2SettingsParams (

    @Expose
    @SerializedName("unit_id")
    val unitId: Long,
    @Expose
    @SerializedName("device_parameters")
    val deviceParams: ArnaviL2DeviceParams

)
