/*
 * Same request shape as QueryDeviceSettingsParams, but the payload under "device_parameters" is
 * DTO_SetFirstSecondIntegralSettings. The key alone does not show which settings group a body
 * carries; the declared payload type determines which fields Gson writes.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;
import ru.rallerel.gelios.autooko.model.api.DTO_SetFirstSecondIntegralSettings;

public class QueryFirstSecondIntegralSettingsParams {

    @SerializedName("unit_id")
    @Expose
    private Long id;

    @SerializedName("device_parameters")
    @Expose
    private DTO_SetFirstSecondIntegralSettings firstSecondIntegralSettings;

    /**
     * Id-only form; the nested settings stay null.
     */
    public QueryFirstSecondIntegralSettingsParams(Long id) {
        this.id = id;
    }

    public QueryFirstSecondIntegralSettingsParams(Long id, DTO_SetFirstSecondIntegralSettings firstSecondIntegralSettings) {
        this.id = id;
        this.firstSecondIntegralSettings = firstSecondIntegralSettings;
    }

    /**
     * Private constructor, reachable only through reflective construction such as Gson's.
     */
    private QueryFirstSecondIntegralSettingsParams() { }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryFirstSecondIntegralSettingsParams.class);
    }
}
