/*
 * Wraps a single token in a request body whose JSON key is "key", and toString renders it through
 * the shared Gson instance from ApiModule.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryAcceptPermissionLinkParams {

    @SerializedName("key")
    @Expose
    private String token;

    public QueryAcceptPermissionLinkParams(String token) {
        this.token = token;
    }

    /**
     * Returns JSON rather than a debug string, so ApiModule's singleton has to be able to supply
     * its Gson whenever this object is printed.
     */
    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryAcceptPermissionLinkParams.class);
    }
}
