/*
 * Holds an email and an optional registration code, and toString serializes them to JSON through
 * the shared Gson instance.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryCodeParams {
    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("reg_code")
    private String regCode;

    /**
     * Delegates with a null code, so only the email is set.
     */
    public QueryCodeParams(String email) {
        this(email, null);
    }

    public QueryCodeParams(String email, String regCode) {
        this.email = email;
        this.regCode = regCode;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this, QueryCodeParams.class);
    }
}
