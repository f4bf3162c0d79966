/*
 * Holds the parameters of permission requests on a unit. Three constructors set the unit id plus
 * either a user id with a removal flag, an email, or nothing else. toString serializes the result
 * with ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryPermissionParams {
    @Expose
    @SerializedName("id_unit")
    private Long idUnit;

    @Expose
    @SerializedName("id_user")
    private Integer idUser;

    /**
     * The flag is an Integer rather than a boolean, so callers pass the numeric value directly.
     */
    @Expose
    @SerializedName("is_remove")
    private Integer isRemove;

    @Expose
    @SerializedName("email")
    private String email;

    public QueryPermissionParams(Long idUnit, Integer idUser, Integer isRemove) {
        this.idUnit = idUnit;
        this.idUser = idUser;
        this.isRemove = isRemove;
    }

    public QueryPermissionParams(Long idUnit, String email) {
        this.idUnit = idUnit;
        this.email = email;
    }

    /**
     * Leaves the user id, the removal flag and the email null.
     */
    public QueryPermissionParams(Long idUnit) {
        this.idUnit = idUnit;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryPermissionParams.class);
    }
}
