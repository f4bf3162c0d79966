/*
 * Carries a shared-link id as link_id, and toString renders it as JSON using the shared Gson
 * instance from ApiModule.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryAccessSharedLink {
    @Expose
    @SerializedName("link_id")
    private Long idLink;

    /**
     * A null id is kept as null, and how it appears in the JSON depends on that Gson instance.
     */
    public QueryAccessSharedLink(Long idLink) {
        this.idLink = idLink;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this, QueryAccessSharedLink.class);
    }
}
