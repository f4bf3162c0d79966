/*
 * Pairs accelerometer settings under "accelerometer_sensitivity" with AutoStartTemp under
 * "autostart", converting to and from JSON with a new Gson per call.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ThirdFourthIntegralSettings (

	@SerializedName("accelerometer_sensitivity")
	var thirdFourthIntegralAccSettings : ThirdFourthIntegralAccSettings,

	@SerializedName("autostart")
	var autoStartTemp: AutoStartTemp

) {

	/**
	 * Both methods use their argument, not the receiver's fields.
	 */
	fun toJson(from: ThirdFourthIntegralSettings): String {
		return Gson().toJson(from, ThirdFourthIntegralSettings::class.java)
	}

	fun fromJson(json: String): ThirdFourthIntegralSettings {
		return Gson().fromJson(json, ThirdFourthIntegralSettings::class.java)
	}
}
