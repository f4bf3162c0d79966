/*
 * Has no fields, so the shared ApiModule Gson renders it as an empty JSON object, {}.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryUnitsParams {
	public QueryUnitsParams() {}
	
	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryUnitsParams.class);
	}
}
