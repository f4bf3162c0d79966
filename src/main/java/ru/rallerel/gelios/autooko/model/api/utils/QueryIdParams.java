/*
 * Wraps a long unit id and renders it through the shared ApiModule Gson as JSON keyed unit_id.
 * Because the id is a primitive, it is always written, zero included.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryIdParams {
	
	@Expose
	@SerializedName(value="unit_id")
	long unitId;

	public QueryIdParams(long unitId) {
		this.unitId = unitId;
	}
	
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryIdParams.class);
	}

}
