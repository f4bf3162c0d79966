/*
 * Pairs a hardware type with a hardware id and serializes them through the shared ApiModule Gson
 * as hw_type and hw_id. The constructor's imei argument becomes hw_id.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryParams {
	
	@Expose
	@SerializedName(value="hw_type")
	private String hwType;

	@Expose
	@SerializedName(value="hw_id")
	private String hwId;

	public QueryParams(String hardwareType, String imei) {
		this.hwType = hardwareType;
		this.hwId = imei;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryParams.class);
	}

}
