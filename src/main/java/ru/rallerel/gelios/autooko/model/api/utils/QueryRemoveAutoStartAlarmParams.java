/*
 * Wraps a schedule id as a primitive long, which the shared ApiModule Gson always writes under the
 * key engine_autostart_schedule_id.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryRemoveAutoStartAlarmParams {
	@Expose
	@SerializedName(value="engine_autostart_schedule_id")
	private long id;

	public QueryRemoveAutoStartAlarmParams(long id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryRemoveAutoStartAlarmParams.class);
	}
}
