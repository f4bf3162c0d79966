/*
 * Gson model reading the JSON boolean "success" into result.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Result(

	@field:SerializedName("success")
	@field:Expose
	val result: Boolean
)
