/*
 * Wraps a single int unit id and renders it, through the shared Gson from ApiModule, as a JSON
 * object with the key unit_id.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryGetAutoStartAlarmsParams {
	@Expose
    @SerializedName(value="unit_id")
	private int id;

	public QueryGetAutoStartAlarmsParams(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryGetAutoStartAlarmsParams.class);
	}
}
