/*
 * Builds a request body for a unit, either from its numeric id alone or from a hardware type and
 * id plus named float actions, and turns it into JSON with ApiModule's shared Gson when toString
 * is called. Each constructor fills only its own fields and leaves the rest null.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;
import ru.rallerel.gelios.autooko.core.mvp.model.data.ActionFloat;

public class QueryFloatActionsUnitParams {
    @Expose
    @SerializedName("id_unit")
    private Integer id;

    @Expose
    @SerializedName("hw_type")
    private String hwType;

    @Expose
    @SerializedName("hw_id")
    private String hwId;

    /**
     * Maps an action name to its value; if a name repeats, the last value put wins.
     */
    @Expose
    @SerializedName("actions")
    private HashMap<String, Float> actions;

    public QueryFloatActionsUnitParams(Integer id) {
        this.id = id;
    }

    public QueryFloatActionsUnitParams(String hwType, String hwId, List<ActionFloat> actions) {
        this.hwType = hwType;
        this.hwId = hwId;
        this.actions = new HashMap<>();
        // A null list would throw NullPointerException here, while an empty list gives an empty
        // map.
        for(ActionFloat action : actions){
            this.actions.put(action.getAction(), action.getValue());
        }
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryFloatActionsUnitParams.class);
    }
}
