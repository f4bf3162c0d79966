/*
 * Builds a request carrying a unit id and, optionally, a DTO_SetFirstSecondIntegralSettings object
 * under device_parameters, which toString serializes through the shared Gson instance. It has the
 * same JSON shape as the third-and-fourth settings request and differs only in the nested type.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;
import ru.rallerel.gelios.autooko.core.mvp.model.api.DTO_SetFirstSecondIntegralSettings;

public class QueryFirstSecondIntegralSettingsParams {
    @Expose
    @SerializedName("unit_id")
    private Long id;

    @Expose
    @SerializedName("device_parameters")
    private DTO_SetFirstSecondIntegralSettings firstSecondIntegralSettings;

    /**
     * Leaves the settings null, so only the unit is named.
     */
    public QueryFirstSecondIntegralSettingsParams(Long id) {
        this.id = id;
    }

    public QueryFirstSecondIntegralSettingsParams(Long id, DTO_SetFirstSecondIntegralSettings firstSecondIntegralSettings) {
        this.id = id;
        this.firstSecondIntegralSettings = firstSecondIntegralSettings;
    }

    /**
     * Private, so outside code must pass an id, though reflection such as Gson uses can still
     * reach it.
     */
    private QueryFirstSecondIntegralSettingsParams() {}

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this, QueryFirstSecondIntegralSettingsParams.class);
    }
}
