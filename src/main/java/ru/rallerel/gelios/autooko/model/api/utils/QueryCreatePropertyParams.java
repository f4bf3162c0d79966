/*
 * Request body that creates one named property on a unit with a value of any type, rendered to
 * JSON by ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryCreatePropertyParams {

    /**
     * The fields are package-private, unlike most other query classes, so code in this package can
     * change them before toString runs; unitId is a primitive, so "id_unit" always holds a number.
     */
    @SerializedName("id_unit")
    @Expose
    long unitId;

    @SerializedName("prop_name")
    @Expose
    String prop;

    /**
     * Declared as Object, so Gson writes the value according to its runtime class, for example 5
     * as a number and "on" as a string.
     */
    @SerializedName("prop_value")
    @Expose
    Object value;

    public QueryCreatePropertyParams(long unitId, String prop, Object value) {
        this.unitId = unitId;
        this.prop = prop;
        this.value = value;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryCreatePropertyParams.class);
    }
}
