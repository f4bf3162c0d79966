/*
 * Holds a unit id and an on/off flag, which the shared ApiModule Gson serializes as unit_id and
 * enable.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QuerySendSuspendStatus {
	
	@Expose
	@SerializedName(value="unit_id")
	long unitId;

	@Expose
	@SerializedName(value="enable")
	int enabled;

	public QuerySendSuspendStatus(long unitId, boolean enabled) {
		this.unitId = unitId;
		// Sends the flag as an integer: true becomes 1 and false becomes 0.
		this.enabled = enabled ? 1 : 0;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QuerySendSuspendStatus.class);
	}

}
