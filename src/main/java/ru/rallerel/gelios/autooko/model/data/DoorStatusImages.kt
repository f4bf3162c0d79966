/*
 * Gson model mapping a JSON object of eight strings to properties: the car's side and top, and the
 * open states of the hood, four doors and trunk.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DoorStatusImages(

	@field:SerializedName("car_side")
	@field:Expose
	val carSide: String,

	@field:SerializedName("car_top")
	@field:Expose
	val carTop: String,

	@field:SerializedName("hood_open")
	@field:Expose
	val hoodOpen: String,

	@field:SerializedName("left_back_door_open")
	@field:Expose
	val leftBackDoorOpen: String,

	@field:SerializedName("left_front_door_open")
	@field:Expose
	val leftFrontDoorOpen: String,

	@field:SerializedName("right_back_door_open")
	@field:Expose
	val rightBackDoorOpen: String,

	@field:SerializedName("right_front_door_open")
	@field:Expose
	val rightFrontDoorOpen: String,

	@field:SerializedName("trunk_open")
	@field:Expose
	val trunkOpen: String
)
