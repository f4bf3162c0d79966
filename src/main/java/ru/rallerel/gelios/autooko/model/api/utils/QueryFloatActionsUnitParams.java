/*
 * Float counterpart of QueryActionsUnitParams: the unit is addressed by id or by hardware type and
 * id, and the actions are sent as a map from name to float value under "actions". toString
 * serialises it with ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

import ru.rallerel.gelios.autooko.model.api.ApiModule;
import ru.rallerel.gelios.autooko.model.data.ActionFloat;

public class QueryFloatActionsUnitParams {

    @SerializedName("id_unit")
    @Expose
    private Integer id;

    @SerializedName("hw_type")
    @Expose
    private String hwType;

    @SerializedName("hw_id")
    @Expose
    private String hwId;

    @SerializedName("actions")
    @Expose
    private HashMap<String, Float> actions;

    /**
     * Sets only "id_unit"; the hardware fields and the actions map stay null.
     */
    public QueryFloatActionsUnitParams(Integer id) {
        this.id = id;
    }

    /**
     * Builds a new HashMap from the list. Duplicate names keep the last value, so
     * [(t,1.5),(t,2.0)] sends t=2.0; an empty list sends an empty map, and a null list throws
     * NullPointerException.
     */
    public QueryFloatActionsUnitParams(String hwType, String hwId, List<ActionFloat> actions) {
        this.hwType = hwType;
        this.hwId = hwId;
        this.actions = new HashMap<>();
        for (ActionFloat action : actions) {
            this.actions.put(action.getAction(), action.getValue());
        }
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryFloatActionsUnitParams.class);
    }
}
