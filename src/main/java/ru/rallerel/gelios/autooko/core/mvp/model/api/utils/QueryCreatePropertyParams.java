/*
 * Builds a request naming a unit, a property and its value, which toString serializes through the
 * shared Gson instance.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryCreatePropertyParams {
    @Expose
    @SerializedName("id_unit")
    long unitId;

    @Expose
    @SerializedName("prop_name")
    String prop;

    /**
     * Declared as Object, so Gson writes the value by its runtime type: an Integer 5 gives 5, and
     * a String gives a quoted string.
     */
    @Expose
    @SerializedName("prop_value")
    Object value;

    public QueryCreatePropertyParams(long unitId, String prop, Object value) {
        this.unitId = unitId;
        this.prop = prop;
        this.value = value;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this, QueryCreatePropertyParams.class);
    }
}
