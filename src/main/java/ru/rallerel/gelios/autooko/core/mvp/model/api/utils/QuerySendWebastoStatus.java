/*
 * Sends a unit id with an integer state, serialized as "unit_id" and "state" by ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QuerySendWebastoStatus {
    @Expose
    @SerializedName("unit_id")
    long unitId;

    @Expose
    @SerializedName("state")
    int state;

    /**
     * The state is stored without a check; the constructor puts no range on it, so any int passes
     * through.
     */
    public QuerySendWebastoStatus(long unitId, int state) {
        this.unitId = unitId;
        this.state = state;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QuerySendWebastoStatus.class);
    }
}
