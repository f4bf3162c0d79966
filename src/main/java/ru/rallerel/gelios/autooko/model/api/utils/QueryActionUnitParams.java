/*
 * Describes a single action request for a unit, addressed either by its numeric id or by hardware
 * type and hardware id together with an action name and an integer value. toString serialises the
 * object through ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryActionUnitParams {

    @SerializedName("id_unit")
    @Expose
    private Integer id;

    @SerializedName("hw_type")
    @Expose
    private String hwType;

    @SerializedName("hw_id")
    @Expose
    private String hwId;

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("action_val")
    @Expose
    private Integer actionVal;

    /**
     * Sets only "id_unit"; the hardware fields, the action and its value remain null.
     */
    public QueryActionUnitParams(Integer id) {
        this.id = id;
    }

    /**
     * Addresses the unit by hardware type and id instead, so the numeric id stays null, and it
     * carries exactly one action with one integer value.
     */
    public QueryActionUnitParams(String hwType, String hwId, String action, Integer actionVal) {
        this.hwType = hwType;
        this.hwId = hwId;
        this.action = action;
        this.actionVal = actionVal;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryActionUnitParams.class);
    }
}
