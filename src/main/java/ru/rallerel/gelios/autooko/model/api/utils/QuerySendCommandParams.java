/*
 * Describes a command for a unit: the unit id, a type string and the command text, written by the
 * shared ApiModule Gson as id_unit, type and cmd.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QuerySendCommandParams {
	
	@Expose
	@SerializedName(value="id_unit")
	long unitId;

	@Expose
	@SerializedName(value="type")
	String type;

	@Expose
	@SerializedName(value="cmd")
	String text;

	/**
	 * Defaults the type to "tcp". For example, (7, "x") yields id_unit 7, type tcp and cmd x.
	 */
	public QuerySendCommandParams(long unitId, String command) {
		this(unitId, "tcp", command);
	}

	public QuerySendCommandParams(long unitId, String type, String command) {
		this.unitId = unitId;
		this.type = type;
		this.text = command;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QuerySendCommandParams.class);
	}

}
