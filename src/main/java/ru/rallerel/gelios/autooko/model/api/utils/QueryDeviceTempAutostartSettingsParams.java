/*
 * Request body sending a DeviceParameters object for one unit under "device_parameters" beside
 * "unit_id", rendered to JSON by ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;
import ru.rallerel.gelios.autooko.model.data.DeviceParameters;

public class QueryDeviceTempAutostartSettingsParams {

    /**
     * These fields are package-private, and unlike the sibling settings queries there is no
     * private no-argument constructor.
     */
    @SerializedName("unit_id")
    @Expose
    Long id;

    @SerializedName("device_parameters")
    @Expose
    DeviceParameters deviceParameters;

    /**
     * Id-only form; the device parameters stay null.
     */
    public QueryDeviceTempAutostartSettingsParams(Long id) {
        this.id = id;
    }

    public QueryDeviceTempAutostartSettingsParams(Long id, DeviceParameters deviceParameters) {
        this.id = id;
        this.deviceParameters = deviceParameters;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryDeviceTempAutostartSettingsParams.class);
    }
}
