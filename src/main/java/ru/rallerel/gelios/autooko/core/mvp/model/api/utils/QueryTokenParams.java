/*
 * Groups a token with a login, an app string and an OS type, written as "token", "login", "app"
 * and "os", and serializes them to JSON with ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryTokenParams {
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("login")
    private String login;

    @Expose
    @SerializedName("app")
    private String app;

    /**
     * The field name osType differs from its JSON key "os".
     */
    @Expose
    @SerializedName("os")
    private String osType;

    /**
     * The arguments come in the order token, login, app, os. All four are Strings, so swapped
     * arguments still compile.
     */
    public QueryTokenParams(String token, String login, String app, String osType) {
        this.token = token;
        this.login = login;
        this.app = app;
        this.osType = osType;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryTokenParams.class);
    }
}
