/*
 * Wraps a hardware id under "hw_id" and serializes it with ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryNewUnitParams {
    @Expose
    @SerializedName("hw_id")
    private String hwId;

    /**
     * The id is stored unchanged, with no trimming or null check.
     */
    public QueryNewUnitParams(String hwId) {
        this.hwId = hwId;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryNewUnitParams.class);
    }
}
