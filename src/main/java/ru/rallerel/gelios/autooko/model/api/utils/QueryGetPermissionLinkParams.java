/*
 * Holds a unit id and an optional period, which the shared ApiModule Gson writes under the keys
 * id_unit and time.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryGetPermissionLinkParams {
    @Expose
    @SerializedName(value="id_unit")
    private Long idUnit;

    @Expose
    @SerializedName(value="time")
    private Long period;

	public QueryGetPermissionLinkParams(Long idUnit, Long period) {
		this.idUnit = idUnit;
        this.period = period;
	}

	/**
	 * Leaves period null, so whether the time key is left out or written as null depends on how
	 * the shared Gson handles nulls.
	 */
	public QueryGetPermissionLinkParams(Long idUnit) {
		this.idUnit = idUnit;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryGetPermissionLinkParams.class);
	}
}
