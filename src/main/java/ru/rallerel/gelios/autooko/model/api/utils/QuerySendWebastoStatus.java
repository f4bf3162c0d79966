/*
 * Pairs a unit id with an int state and writes them through the shared ApiModule Gson as unit_id
 * and state. The state is passed through as given, with no range check, and as a primitive it is
 * always written.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QuerySendWebastoStatus {
	
	@Expose
	@SerializedName(value="unit_id")
	long unitId;

	@Expose
	@SerializedName(value="state")
	int state;

	public QuerySendWebastoStatus(long unitId, int state) {
		this.unitId = unitId;
		this.state = state;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QuerySendWebastoStatus.class);
	}

}
