/*
 * Wraps an AutostartAlarm together with its id, which the shared ApiModule Gson serializes as
 * engine_autostart_schedule_id plus a nested item object.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;
import ru.rallerel.gelios.autooko.model.data.AutostartAlarm;

public class QueryUpdateAutoStartAlarmParams {
	@Expose
	@SerializedName(value="engine_autostart_schedule_id")
	private Long id;

	@Expose
	@SerializedName(value="item")
	private AutostartAlarm item;

	/**
	 * Reads the id from the alarm once, at construction, so a later change to the alarm's id shows
	 * up only inside item, not in the top-level key. A null alarm throws NullPointerException.
	 */
	public QueryUpdateAutoStartAlarmParams(AutostartAlarm alarm) {
		this.id = alarm.getId();
		this.item = alarm;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryUpdateAutoStartAlarmParams.class);
	}
}
