/*
 * Gson model for two temperature autostart rules, one for drops and one for rises, each pairing an
 * enabled flag with an integer threshold; keys join rule and field with a double underscore.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TempAutostart (

	@field:SerializedName("when_temperature_drops__enabled")
	@field:Expose
	val temperatureDropsEnabled: Boolean,

	@field:SerializedName("when_temperature_drops__threshold")
	@field:Expose
	val temperatureDropsThreshold: Int,

	@field:SerializedName("when_temperature_rises__enabled")
	@field:Expose
	val temperatureRisesEnabled: Boolean,

	@field:SerializedName("when_temperature_rises__threshold")
	@field:Expose
	val temperatureRisesThreshold: Int,

)
