/*
 * Bundles a unit id, a from/to range and a fields string into one JSON object with the keys
 * id_unit, from, to and fields, written by the shared ApiModule Gson.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryMessagesParams {
	@Expose
	@SerializedName(value="id_unit")
	private Integer id;

	@Expose
	@SerializedName(value="from")
	private Long from;

	@Expose
	@SerializedName(value="to")
	private Long to;
	
	@Expose
	@SerializedName(value="fields")
	private String fields;

	/**
	 * Stores each argument as given, without checking the range, and null arguments leave their
	 * keys to the shared Gson's null handling.
	 */
	public QueryMessagesParams(Integer id, Long from, Long to, String fields) {
		this.id = id;
		this.from = from;
		this.to = to;
		this.fields = fields;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryMessagesParams.class);
	}
}
