/*
 * Wraps a key for accepting a permission link, and toString turns it into JSON with the shared
 * Gson instance.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryAcceptPermissionLinkParams {
    @Expose
    @SerializedName("key")
    private String token;

    public QueryAcceptPermissionLinkParams(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Passing the class fixes the type used for serialization.
        return ApiModule.getInstance().getGson().toJson(this, QueryAcceptPermissionLinkParams.class);
    }
}
