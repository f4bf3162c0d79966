/*
 * Holds a single unit id, which ApiModule's Gson serializes under "unit_id" in toString.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryIdParams {
    /**
     * This field is package-private, so classes in this package can read or change it before
     * serialization.
     */
    @Expose
    @SerializedName("unit_id")
    long unitId;

    public QueryIdParams(long unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryIdParams.class);
    }
}
