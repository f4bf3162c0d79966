/*
 * Pairs a unit's Long id with its integer time_zone; both fields carry Gson's @Expose.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.Expose

data class UnitTimeZoneInfo(
    @Expose
    var id: Long,
    @Expose
    var time_zone: Int
)
