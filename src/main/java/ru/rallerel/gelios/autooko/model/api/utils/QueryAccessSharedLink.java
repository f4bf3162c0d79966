/*
 * Builds the request body for a shared link, sending the boxed link id under the key "link_id" as
 * JSON from toString.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryAccessSharedLink {

    @SerializedName("link_id")
    @Expose
    private Long idLink;

    /**
     * A null id is accepted; how it appears in the JSON depends on ApiModule's Gson settings.
     */
    public QueryAccessSharedLink(Long idLink) {
        this.idLink = idLink;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryAccessSharedLink.class);
    }
}
