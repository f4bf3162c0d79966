/*
 * Request body for the beacon settings of one unit, with the settings object nested under
 * "beacon_parameters" beside "unit_id".
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;
import ru.rallerel.gelios.autooko.model.api.unitsettings.DTO_BeaconSettings;

public class QueryBeaconSettingsParams {

    @SerializedName("unit_id")
    @Expose
    private Long id;


    @SerializedName("beacon_parameters")
    @Expose
    private DTO_BeaconSettings newSettings;

    /**
     * Id-only form, which leaves "beacon_parameters" null.
     */
    public QueryBeaconSettingsParams(Long id) {
        this.id = id;
    }

    public QueryBeaconSettingsParams(Long id, DTO_BeaconSettings newSettings) {
        this.id = id;
        this.newSettings = newSettings;
    }

    /**
     * Private no-argument constructor; Gson can still call it reflectively when it builds an
     * instance from JSON.
     */
    private QueryBeaconSettingsParams() { }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryBeaconSettingsParams.class);
    }
}
