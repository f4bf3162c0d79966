/*
 * Pairs an id with a time zone value, written as "id" and "time_zone", and serializes them with
 * ApiModule's Gson in toString.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryUpdateTimeZoneParams {
    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("time_zone")
    private int timeZone;

    /**
     * timeZone is a primitive int stored as given, with no range check or conversion.
     */
    public QueryUpdateTimeZoneParams(Long id, int timeZone) {
        this.id = id;
        this.timeZone = timeZone;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryUpdateTimeZoneParams.class);
    }
}
