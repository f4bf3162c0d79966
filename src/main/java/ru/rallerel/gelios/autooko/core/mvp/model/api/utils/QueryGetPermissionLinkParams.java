/*
 * Carries a unit id and an optional period, sent under the key "time", and serializes them to JSON
 * with ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryGetPermissionLinkParams {
    @Expose
    @SerializedName("id_unit")
    private Long idUnit;

    @Expose
    @SerializedName("time")
    private Long period;

    public QueryGetPermissionLinkParams(Long idUnit, Long period) {
        this.idUnit = idUnit;
        this.period = period;
    }

    /**
     * The one-argument form leaves period null, so only the unit id is set.
     */
    public QueryGetPermissionLinkParams(Long idUnit) {
        this.idUnit = idUnit;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryGetPermissionLinkParams.class);
    }
}
