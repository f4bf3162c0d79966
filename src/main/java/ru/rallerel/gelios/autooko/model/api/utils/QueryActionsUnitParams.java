/*
 * Uses the same addressing as the single-action query but carries many actions at once, as a map
 * from action name to integer value under the key "actions". toString renders it as JSON with
 * ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

import ru.rallerel.gelios.autooko.model.api.ApiModule;
import ru.rallerel.gelios.autooko.model.data.Action;

public class QueryActionsUnitParams {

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
    private HashMap<String, Integer> actions;

    /**
     * Id-only form, which leaves the hardware fields and the actions map null.
     */
    public QueryActionsUnitParams(Integer id) {
        this.id = id;
    }

    /**
     * Copies each Action into a new map. A null list throws, an empty list gives an empty map, and
     * two actions with the same name keep only the later value, so [(x,1),(x,2)] sends x=2. Key
     * order in the JSON follows HashMap iteration, not the list.
     */
    public QueryActionsUnitParams(String hwType, String hwId, List<Action> actions) {
        this.hwType = hwType;
        this.hwId = hwId;
        this.actions = new HashMap<>();
        for (Action action : actions) {
            this.actions.put(action.getAction(), action.getValue());
        }
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryActionsUnitParams.class);
    }
}
