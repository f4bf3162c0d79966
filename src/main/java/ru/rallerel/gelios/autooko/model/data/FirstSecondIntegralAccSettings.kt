/*
 * Gson model for two integers: JSON "value" fills sensitivity, and "delay_of_operation" fills
 * delayOfOperation.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FirstSecondIntegralAccSettings (

	@field:SerializedName("value")
	@field:Expose
	val sensitivity: Int,

	@field:SerializedName("delay_of_operation")
	@field:Expose
	val delayOfOperation: Int

)
