/*
 * Builds a temperature autostart settings request from a unit id and an optional DeviceParameters
 * object under device_parameters, and toString serializes it through the shared Gson instance.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;
import ru.rallerel.gelios.autooko.core.mvp.model.data.DeviceParameters;

public class QueryDeviceTempAutostartSettingsParams {
    /**
     * Package-private, so other classes in this package can read or set these fields directly.
     */
    @Expose
    @SerializedName("unit_id")
    Long id;

    @Expose
    @SerializedName("device_parameters")
    DeviceParameters deviceParameters;

    /**
     * Leaves deviceParameters null.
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
        return ApiModule.getInstance().getGson().toJson(this, QueryDeviceTempAutostartSettingsParams.class);
    }
}
