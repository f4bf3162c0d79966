/*
 * Request body that sets a beacon unit's mode: the unit id goes under "unit_id" and the mode
 * string under "mode", and toString renders both through ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryBeaconSettingsModeParams {

    @SerializedName("unit_id")
    @Expose
    private Long id;

    @SerializedName("mode")
    @Expose
    private String mode;

    /**
     * Both values are stored as given, with no check on the mode string.
     */
    public QueryBeaconSettingsModeParams(Long id, String mode) {
        this.id = id;
        this.mode = mode;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryBeaconSettingsModeParams.class);
    }
}
