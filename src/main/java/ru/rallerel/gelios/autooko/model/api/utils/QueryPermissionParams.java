/*
 * Describes a request about a unit, with the field set chosen by the constructor: a user id plus a
 * remove flag, an email, or the unit alone. The shared ApiModule Gson writes it under the keys
 * id_unit, id_user, is_remove and email.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryPermissionParams {
    @Expose
    @SerializedName(value="id_unit")
    private Long idUnit;

    @Expose
    @SerializedName(value="id_user")
    private Integer idUser;

    @Expose
    @SerializedName(value="is_remove")
    private Integer isRemove;

    @Expose
    @SerializedName(value="email")
    private String email;

	/**
	 * isRemove is an Integer flag that is passed through as given rather than converted from a
	 * boolean.
	 */
	public QueryPermissionParams(Long idUnit, Integer idUser, Integer isRemove) {
		this.idUnit = idUnit;
        this.idUser = idUser;
        this.isRemove = isRemove;
	}

    /**
     * Leaves idUser and isRemove null, so only id_unit and email carry values.
     */
    public QueryPermissionParams(Long idUnit, String email) {
        this.idUnit = idUnit;
        this.email = email;
    }

	public QueryPermissionParams(Long idUnit) {
		this.idUnit = idUnit;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryPermissionParams.class);
	}
}
