/*
 * Carries the fields of a create-user request and renders them as JSON in toString with
 * ApiModule's shared Gson, each field under its @SerializedName key.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryCreateUserParams {

    @SerializedName("login")
    @Expose
    private String login;

    /**
     * Sent under the key "pass", not under the field name.
     */
    @SerializedName("pass")
    @Expose
    private String password;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("nickname")
    @Expose
    private String nickname;

    @SerializedName("promo")
    @Expose
    private String promo;

    /**
     * All seven are strings, so a swapped order still compiles. A null argument leaves its key
     * out of the JSON.
     */
    public QueryCreateUserParams(String login, String password, String lastName, String firstName, String phone, String nickname, String promo) {
        this.login = login;
        this.password = password;
        this.lastName = lastName;
        this.firstName = firstName;
        this.phone = phone;
        this.nickname = nickname;
        this.promo = promo;
    }

    @Override
    public String toString() {
        // getInstance builds the module if needed and the Gson field is set when the module is
        // built, so this works before init; login "a" and password "b" with the rest null give
        // {"login":"a","pass":"b"}.
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryCreateUserParams.class);
    }
}
