/*
 * Pairs an integer unit id with its car model images, which may be null.
 */
package ru.rallerel.gelios.autooko.model.data

data class UnitCarModel(val unitId:Int, val carModelImages: CarModelImages?)
