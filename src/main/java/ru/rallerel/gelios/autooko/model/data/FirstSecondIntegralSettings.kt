/*
 * Nests one FirstSecondIntegralAccSettings under the key "accelerometer_sensitivity" and converts
 * whole objects to and from JSON text, creating a new Gson on each call.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class FirstSecondIntegralSettings (

	@SerializedName("accelerometer_sensitivity")
	var firstSecondIntegralAccSettings : FirstSecondIntegralAccSettings
) {

	/**
	 * Serializes the argument, not the receiver.
	 */
	fun toJson(from: FirstSecondIntegralSettings): String {
		return Gson().toJson(from, FirstSecondIntegralSettings::class.java)
	}

	/**
	 * Parses json into a new instance and leaves the receiver untouched.
	 */
	fun fromJson(json: String): FirstSecondIntegralSettings {
		return Gson().fromJson(json, FirstSecondIntegralSettings::class.java)
	}
}
