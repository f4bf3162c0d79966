/*
 * Sends a unit id with an on/off flag under "enable", serialized by ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QuerySendSuspendStatus {
    @Expose
    @SerializedName("unit_id")
    long unitId;

    @Expose
    @SerializedName("enable")
    int enabled;

    public QuerySendSuspendStatus(long unitId, boolean enabled) {
        this.unitId = unitId;
        // The boolean becomes an int, 1 for true and 0 for false, so the JSON holds a number
        // rather than true or false.
        this.enabled = enabled ? 1 : 0;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QuerySendSuspendStatus.class);
    }
}
