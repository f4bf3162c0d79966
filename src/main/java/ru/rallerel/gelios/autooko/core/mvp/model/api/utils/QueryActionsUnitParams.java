/*
 * Builds the JSON body for several unit actions at once, sent as an actions object keyed by action
 * name. toString serializes it through the shared Gson instance.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;
import ru.rallerel.gelios.autooko.core.mvp.model.data.Action;

public class QueryActionsUnitParams {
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
    @SerializedName("actions")
    private HashMap<String, Integer> actions;

    public QueryActionsUnitParams(Integer id) {
        this.id = id;
    }

    public QueryActionsUnitParams(String hwType, String hwId, List<Action> actions) {
        this.hwType = hwType;
        this.hwId = hwId;
        // A HashMap keeps no order, so keys may come out in the JSON in a different order than in
        // the list.
        this.actions = new HashMap<>();

        // A null list throws here. If two actions share a name, the later value wins: values 1
        // then 0 under one name leave 0.
        for(Action action : actions) {
            this.actions.put(action.getAction(), action.getValue());
        }
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this, QueryActionsUnitParams.class);
    }
}
