/*
 * Wraps the id of an engine autostart schedule entry under "engine_autostart_schedule_id" and
 * serializes it with ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryRemoveAutoStartAlarmParams {
    /**
     * The id is a primitive long, so it can never be null.
     */
    @Expose
    @SerializedName("engine_autostart_schedule_id")
    private long id;

    public QueryRemoveAutoStartAlarmParams(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryRemoveAutoStartAlarmParams.class);
    }
}
