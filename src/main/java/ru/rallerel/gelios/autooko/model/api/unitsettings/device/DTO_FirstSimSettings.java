/*
 * Carries the settings of the first SIM slot under the snake_case keys shown: the APN with its
 * login and password, a PIN, the USSD command for balance requests and a balance request mode.
 * Gson can fill it through the no-argument constructor, or callers pass all six values at once,
 * and the getters only read them back.
 */
package ru.rallerel.gelios.autooko.model.api.unitsettings.device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTO_FirstSimSettings {

    @SerializedName("apn")
    @Expose
    private String apn;

    @SerializedName("apn_login")
    @Expose
    private String apnLogin;

    @SerializedName("apn_password")
    @Expose
    private String apnPassword;

    @SerializedName("pin")
    @Expose
    private String pin;

    @SerializedName("ussd_command_balance_request")
    @Expose
    private String ussdCommandBalanceRequest;

    /**
     * Boxed Integer, so a missing key leaves it null rather than zero, and callers must check
     * before unboxing it.
     */
    @SerializedName("balance_request_mode")
    @Expose
    private Integer balanceRequestMode;

    public DTO_FirstSimSettings(){}

    /**
     * Values are taken by position, and the first five are all Strings, so swapping two of them
     * still compiles but stores each value under the wrong key.
     */
    public DTO_FirstSimSettings(String apn, String apnLogin, String apnPassword, String pin, String ussdCommandBalanceRequest, Integer balanceRequestMode) {
        this.apn = apn;
        this.apnLogin = apnLogin;
        this.apnPassword = apnPassword;
        this.pin = pin;
        this.ussdCommandBalanceRequest = ussdCommandBalanceRequest;
        this.balanceRequestMode = balanceRequestMode;
    }

    public String getApn() {
        return apn;
    }

    public String getApnLogin() {
        return apnLogin;
    }

    public String getApnPassword() {
        return apnPassword;
    }

    public String getPin() {
        return pin;
    }

    public String getUssdCommandBalanceRequest() {
        return ussdCommandBalanceRequest;
    }

    public Integer getBalanceRequestMode() {
        return balanceRequestMode;
    }
}
