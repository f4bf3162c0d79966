/*
 * Carries a unit id, a from/to range and a comma-separated list of field names, which the shared
 * ApiModule Gson serializes as id_unit, from, to and fields.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryUnitMsgsParams {
	@SerializedName("id_unit")
	private long unitId;
	@SerializedName("from")
	private long from;
	@SerializedName("to")
	private long to;
	@SerializedName("fields")
	private String fields;

	/**
	 * Without a fields argument, the list defaults to lat,lon,time,speed.
	 */
	public QueryUnitMsgsParams(long unitId, long from, long to) {
		this(unitId, from, to, "lat,lon,time,speed");
	}

	public QueryUnitMsgsParams(long unitId, long from, long to, String fields) {
		this.unitId = unitId;
		this.from = from;
		this.to = to;
		this.fields = fields;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryUnitMsgsParams.class);
	}
}
