/*
 * Wraps a single unit id, which Gson writes under the key id_unit.
 */
package ru.rallerel.gelios.autooko.model.api.utils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import ru.rallerel.gelios.autooko.model.api.ApiModule

data class QueryUnitIdParams (

    @Expose
    @SerializedName("id_unit")
    val unitId: Long

) {
    /**
     * Gives the JSON form through ApiModule's shared Gson instead of the data class text, for
     * example {"id_unit":5} when unitId is 5.
     */
    override fun toString(): String =
        ApiModule.getInstance().gson.toJson(this, QueryUnitIdParams::class.java)
}
