/*
 * Wraps one reminder id under "id" and serializes it to JSON with ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryReminderIdParams {
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * A null id is accepted and stored as is.
     */
    public QueryReminderIdParams(Integer id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryReminderIdParams.class);
    }
}
