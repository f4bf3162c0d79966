/*
 * Wraps one hardware id string, passed in as imei, which the shared ApiModule Gson writes under
 * the key hw_id.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryNewUnitParams {
	@Expose
	@SerializedName("hw_id")
	private String hwId;

	public QueryNewUnitParams(String imei) {
		this.hwId = imei;
	}
	
	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryNewUnitParams.class);
	}
}
