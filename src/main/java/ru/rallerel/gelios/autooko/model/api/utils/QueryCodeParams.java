/*
 * Request body carrying an email address and an optional registration code, serialised to JSON
 * with ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryCodeParams {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("reg_code")
    @Expose
    private String regCode;

    /**
     * Delegates with a null code, so the one-argument form leaves "reg_code" null and sets only
     * the email.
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
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryCodeParams.class);
    }
}
