/*
 * Holds a list of unit ids, which the shared ApiModule Gson writes as a JSON array under unit_ids.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryIdsParams {
	@Expose
	@SerializedName(value="unit_ids")
	private List<Long> unitIds;

	/**
	 * Keeps the caller's list itself, so later changes to that list show up in the JSON.
	 */
	public QueryIdsParams(List<Long> units) {
		this.unitIds = units;
	}

	/**
	 * Copies the set into a new ArrayList, so the array order follows the set's iteration order.
	 */
	public QueryIdsParams(Set<Long> units) {
		unitIds = new ArrayList<Long>();
		unitIds.addAll(units);
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryIdsParams.class);
	}
}
