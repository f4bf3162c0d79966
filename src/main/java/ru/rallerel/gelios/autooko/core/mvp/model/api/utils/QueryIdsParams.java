/*
 * Carries a list of unit ids under "unit_ids" and serializes it with ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryIdsParams {
    @Expose
    @SerializedName("unit_ids")
    private List<Long> unitIds;

    /**
     * Keeps the caller's list itself, so later changes to that list show up in the JSON.
     */
    public QueryIdsParams(List<Long> unitIds) {
        this.unitIds = unitIds;
    }

    /**
     * Copies the set into a new list, and the element order follows the set's iteration order.
     */
    public QueryIdsParams(Set<Long> selectedUnitsIds) {
        this.unitIds = new ArrayList<>();
        unitIds.addAll(selectedUnitsIds);
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryIdsParams.class);
    }
}
