/*
 * Wraps an autostart schedule entry together with its id, written as
 * "engine_autostart_schedule_id" and "item", and serializes both with ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;
import ru.rallerel.gelios.autooko.core.mvp.model.data.AutostartAlarm;

public class QueryUpdateAutoStartAlarmParams {
    @Expose
    @SerializedName("engine_autostart_schedule_id")
    private Long id;

    @Expose
    @SerializedName("item")
    private AutostartAlarm item;

    /**
     * Reads the id from the item at construction, so a null item throws NullPointerException. If
     * the item's id changes later, this field keeps the old value.
     */
    public QueryUpdateAutoStartAlarmParams(AutostartAlarm item) {
        id = item.getId();
        this.item = item;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryUpdateAutoStartAlarmParams.class);
    }
}
