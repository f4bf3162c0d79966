/*
 * Request body for a unit's device parameters, nesting DTO_SetThirdFourthIntegralSettings under
 * "device_parameters" next to "unit_id". QueryFirstSecondIntegralSettingsParams and
 * QueryDeviceTempAutostartSettingsParams use the same two keys with other payload types, so the
 * payload class decides which settings are sent.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;
import ru.rallerel.gelios.autooko.model.api.DTO_SetThirdFourthIntegralSettings;

public class QueryDeviceSettingsParams {

    @SerializedName("unit_id")
    @Expose
    private Long id;

    @SerializedName("device_parameters")
    @Expose
    private DTO_SetThirdFourthIntegralSettings thirdFourthIntegralSettings;

    /**
     * Id-only form, which leaves "device_parameters" null.
     */
    public QueryDeviceSettingsParams(Long id) {
        this.id = id;
    }

    public QueryDeviceSettingsParams(Long id, DTO_SetThirdFourthIntegralSettings thirdFourthIntegralSettings) {
        this.id = id;
        this.thirdFourthIntegralSettings = thirdFourthIntegralSettings;
    }

    /**
     * Private, so it can be reached only through reflection, as Gson does.
     */
    private QueryDeviceSettingsParams() { }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryDeviceSettingsParams.class);
    }

}
