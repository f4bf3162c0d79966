/*
 * Pairs a hardware type with a hardware id in one request body and serializes them with
 * ApiModule's Gson in toString.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryParams {
    @Expose
    @SerializedName("hw_type")
    private String hwType;

    @Expose
    @SerializedName("hw_id")
    private String hwId;

    /**
     * Both values are kept as passed, and neither is checked for null.
     */
    public QueryParams(String hwType, String hwId) {
        this.hwType = hwType;
        this.hwId = hwId;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryParams.class);
    }
}
