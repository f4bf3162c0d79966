/*
 * Builds a beacon settings request holding either the id alone or the id with a DTO_BeaconSettings
 * object nested under beacon_parameters. toString serializes it with the shared Gson instance.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;
import ru.rallerel.gelios.autooko.core.mvp.model.api.DTO_BeaconSettings;

public class QueryBeaconSettingsParams {
    @Expose
    @SerializedName("unit_id")
    private Long id;

    @Expose
    @SerializedName("beacon_parameters")
    private DTO_BeaconSettings newSettings;

    /**
     * Leaves newSettings null, for requests that only name the unit.
     */
    public QueryBeaconSettingsParams(Long id) {
        this.id = id;
    }

    public QueryBeaconSettingsParams(Long id, DTO_BeaconSettings newSettings) {
        this.id = id;
        this.newSettings = newSettings;
    }

    /**
     * Private, so outside code must pass an id, though reflection such as Gson uses can still
     * create an empty instance.
     */
    private QueryBeaconSettingsParams() {}

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this, QueryBeaconSettingsParams.class);
    }

}
