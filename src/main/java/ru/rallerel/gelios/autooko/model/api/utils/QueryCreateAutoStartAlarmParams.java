/*
 * Wraps one AutostartAlarm under the key "item" so the alarm is sent as a nested JSON object, with
 * toString doing the serialisation through ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;
import ru.rallerel.gelios.autooko.model.data.AutostartAlarm;

public class QueryCreateAutoStartAlarmParams {

    @SerializedName("item")
    @Expose
    private AutostartAlarm item;

    /**
     * The alarm is held by reference, so changes made to it after construction appear in the JSON
     * that toString produces.
     */
    public QueryCreateAutoStartAlarmParams(AutostartAlarm item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryCreateAutoStartAlarmParams.class);
    }
}
