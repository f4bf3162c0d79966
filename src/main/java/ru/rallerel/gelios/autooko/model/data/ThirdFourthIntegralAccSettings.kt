/*
 * Gson model for two integers read from the JSON keys "hit" and "incline".
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ThirdFourthIntegralAccSettings (

	@SerializedName("hit")
	@Expose
	val hit: Int,

	@SerializedName("incline")
	@Expose
	val incline: Int

)
