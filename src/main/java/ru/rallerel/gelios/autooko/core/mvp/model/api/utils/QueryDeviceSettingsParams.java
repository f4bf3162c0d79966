/*
 * Builds a device settings request holding a unit id and, optionally, a
 * DTO_SetThirdFourthIntegralSettings object under device_parameters. The first-and-second and
 * temperature autostart request types use that same key for their own settings objects.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;
import ru.rallerel.gelios.autooko.core.mvp.model.api.DTO_SetThirdFourthIntegralSettings;

public class QueryDeviceSettingsParams {
    @Expose
    @SerializedName("unit_id")
    private Long id;

    @Expose
    @SerializedName("device_parameters")
    private DTO_SetThirdFourthIntegralSettings thirdFourthIntegralSettings;

    /**
     * Leaves the settings null, for requests that only name the unit.
     */
    public QueryDeviceSettingsParams(Long id) {
        this.id = id;
    }

    public QueryDeviceSettingsParams(Long id, DTO_SetThirdFourthIntegralSettings thirdFourthIntegralSettings) {
        this.id = id;
        this.thirdFourthIntegralSettings = thirdFourthIntegralSettings;
    }

    /**
     * A private no-arg form that only reflection, such as Gson uses, can reach from outside.
     */
    private QueryDeviceSettingsParams() {}

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this, QueryDeviceSettingsParams.class);
    }
}
