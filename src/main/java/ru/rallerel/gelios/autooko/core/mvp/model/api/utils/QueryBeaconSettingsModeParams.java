/*
 * Pairs a unit id with a mode string for a beacon mode request, and toString turns them into JSON,
 * keyed unit_id and mode, through the shared Gson instance.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryBeaconSettingsModeParams {
    @Expose
    @SerializedName("unit_id")
    private Long id;

    @Expose
    @SerializedName("mode")
    private String mode;

    public QueryBeaconSettingsModeParams(Long id, String mode) {
        this.id = id;
        this.mode = mode;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this, QueryBeaconSettingsModeParams.class);
    }
}
