/*
 * Pairs a unit id with a user id, written as "unit_id" and "user_id", and serializes them with
 * ApiModule's Gson in toString.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryRemovePermissionParams {
    @Expose
    @SerializedName("unit_id")
    private Long idUnit;

    @Expose
    @SerializedName("user_id")
    private Long idUser;

    /**
     * Both values are boxed Longs, so either may be null; nothing checks them.
     */
    public QueryRemovePermissionParams(Long idUnit, Long idUser) {
        this.idUnit = idUnit;
        this.idUser = idUser;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryRemovePermissionParams.class);
    }
}
