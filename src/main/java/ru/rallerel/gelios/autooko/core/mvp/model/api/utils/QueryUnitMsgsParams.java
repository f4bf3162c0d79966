/*
 * Builds a message query for one unit over a from/to range with a comma-separated field list, and
 * serializes it with ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryUnitMsgsParams {
    @SerializedName("id_unit")
    private long unitId;

    @SerializedName("from")
    private long from;

    @SerializedName("to")
    private long to;

    @SerializedName("fields")
    private String fields;

    /**
     * Sets the fields to "lat,lon,time,speed" by default. For example, (3, 100, 200) equals (3,
     * 100, 200, "lat,lon,time,speed").
     */
    public QueryUnitMsgsParams(long unitId, long from, long to) {
        this(unitId, from, to, "lat,lon,time,speed");
    }

    /**
     * from and to are primitive longs, so they always hold a number and can never be null.
     */
    public QueryUnitMsgsParams(long unitId, long from, long to, String fields) {
        this.unitId = unitId;
        this.from = from;
        this.to = to;
        this.fields = fields;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryUnitMsgsParams.class);
    }
}
