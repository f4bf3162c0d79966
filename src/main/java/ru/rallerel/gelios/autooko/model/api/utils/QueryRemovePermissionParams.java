/*
 * Pairs a unit id and a user id, both nullable Longs, and serializes them through the shared
 * ApiModule Gson as unit_id and user_id. These keys differ from the id_unit and id_user used in
 * QueryPermissionParams.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryRemovePermissionParams {
    @Expose
    @SerializedName(value="unit_id")
    private Long idUnit;

    @Expose
    @SerializedName(value="user_id")
    private Long idUser;

	public QueryRemovePermissionParams(Long idUnit, Long idUser) {
		this.idUnit = idUnit;
        this.idUser = idUser;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryRemovePermissionParams.class);
	}
}
