/*
 * Bundles a token, a login, an app string and an OS type into one JSON object for the shared
 * ApiModule Gson, under the keys token, login, app and os. The constructor takes them in that
 * order, and since all four are Strings, swapped arguments still compile.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryTokenParams {
	
	@Expose
	@SerializedName(value="token")
	private String token;

	@Expose
	@SerializedName(value="login")
	private String login;

    @Expose
    @SerializedName(value="app")
	private String app;

	@Expose
	@SerializedName("os")
	private String osType;

	public QueryTokenParams(String token, String login, String app, String osType) {
		this.token = token;
		this.login = login;
		this.app = app;
		this.osType = osType;
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryTokenParams.class);
	}

}
