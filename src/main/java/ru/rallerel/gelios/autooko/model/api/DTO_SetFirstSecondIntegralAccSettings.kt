/*
 * Gson payload pairing an integer accelerometer sensitivity with an integer delay, serialized as
 * value and delay_of_operation.
 */
package ru.rallerel.gelios.autooko.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DTO_SetFirstSecondIntegralAccSettings(
    @Expose
    @SerializedName("value")
    val sensitivity: Int,
    @Expose
    @SerializedName("delay_of_operation")
    val delay: Int
)
