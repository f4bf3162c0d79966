package ru.rallerel.gelios.autooko.model.api.utils

import com.google.gson.annotations.SerializedName

/**
 * Запрос на изменение настроек устройства Arnavi L2.
 */
data class QueryArnaviL2Settings(

    @SerializedName("svc")
    val svc: String = "set_device_settings",
    @SerializedName("login")
    val login: String,
    @SerializedName("pass")
    val password: String,
    @SerializedName("lang")
    val lang: String,
    @SerializedName("params")
    val params: QueryArnaviL2SettingsParams

)
