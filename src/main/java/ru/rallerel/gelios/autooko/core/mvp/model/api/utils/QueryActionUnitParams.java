/*
 * Builds the JSON body for a single unit action, which toString renders through the shared Gson
 * instance. The two constructors fill disjoint fields: one sets only the unit id, the other sets
 * hardware type, hardware id, action name and action value, leaving the id null.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryActionUnitParams {
    @Expose
    @SerializedName("id_unit")
    private Integer id;
    @Expose
    @SerializedName("hw_type")
    private String hwType;
    @Expose
    @SerializedName("hw_id")
    private String hwId;
    @Expose
    @SerializedName("action")
    private String action;
    /**
     * Boxed, so the id-only constructor can leave it unset.
     */
    @Expose
    @SerializedName("action_val")
    private Integer actionVal;

    public QueryActionUnitParams(Integer id) {
        this.id = id;
    }

    public QueryActionUnitParams(String hwType, String hwId, String action, Integer actionVal) {
        this.hwType = hwType;
        this.hwId = hwId;
        this.action = action;
        this.actionVal = actionVal;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this, QueryActionUnitParams.class);
    }
}
