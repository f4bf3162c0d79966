/*
 * Wraps a single Integer id and serializes it through the shared ApiModule Gson under the key id.
 * A null id leaves the output to Gson's null handling.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryReminderIdParams {
	@Expose
	@SerializedName(value="id")
	private Integer id;

	public QueryReminderIdParams(Integer id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryReminderIdParams.class);
	}
}
