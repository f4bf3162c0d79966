/*
 * Wraps one AutostartAlarm under the item key, so toString, via the shared Gson instance, sends it
 * as a nested JSON object.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;
import ru.rallerel.gelios.autooko.core.mvp.model.data.AutostartAlarm;

public class QueryCreateAutoStartAlarmParams {
    @Expose
    @SerializedName("item")
    private AutostartAlarm item;

    /**
     * The alarm is stored by reference, so changes made to it before toString show up in the JSON.
     */
    public QueryCreateAutoStartAlarmParams(AutostartAlarm item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this, QueryCreateAutoStartAlarmParams.class);
    }
}
