/*
 * Wraps one unit id under the key "unit_id" and renders it as JSON with ApiModule's Gson when
 * toString is called.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryGetAutoStartAlarmsParams {
    @Expose
    @SerializedName("unit_id")
    private int id;

    public QueryGetAutoStartAlarmsParams(int id) {
        this.id = id;
    }

    /**
     * The JSON is built anew on every call; nothing is cached.
     */
    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryGetAutoStartAlarmsParams.class);
    }
}
