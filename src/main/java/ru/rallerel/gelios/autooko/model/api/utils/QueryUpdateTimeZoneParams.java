/*
 * Pairs an id with an int time zone and writes them through the shared ApiModule Gson as id and
 * time_zone. The time zone is a primitive, so it is always written, 0 included.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryUpdateTimeZoneParams {
	@Expose
	@SerializedName(value="id")
	private Long id;

	@Expose
	@SerializedName(value="time_zone")
	private int timeZone;

	public QueryUpdateTimeZoneParams(Long id, int timeZone) {
		this.id = id;
		this.timeZone = timeZone;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryUpdateTimeZoneParams.class);
	}
}
