/*
 * Combines the hit/incline accelerometer object and the autostart threshold object into one Gson
 * body; both properties are var, so they can be reassigned after construction.
 */
package ru.rallerel.gelios.autooko.model.api

import com.google.gson.annotations.SerializedName

data class DTO_SetThirdFourthIntegralSettings(
    @SerializedName("accelerometer_sensitivity")
    var thirdFourthIntegralAccSettings: DTO_SetThirdFourthIntegralAccSettings,

    @SerializedName("autostart")
    var autoStartTemp: DTO_Autostart
)
