/*
 * Mirrors the first-SIM class field for field, holding the second slot's APN, APN login and
 * password, PIN, balance USSD command and balance request mode. It is filled by Gson through the
 * empty constructor or by the six-argument constructor, and it exposes the values only through
 * getters.
 */
package ru.rallerel.gelios.autooko.model.api.unitsettings.device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTO_SecondSimSettings {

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
     * Integer rather than int, so an absent "balance_request_mode" stays null, and unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("balance_request_mode")
    @Expose
    private Integer balanceRequestMode;

    public DTO_SecondSimSettings(){}

    /**
     * Five String parameters come before the Integer, so the argument order must match the field
     * order exactly, because the compiler cannot catch two swapped strings.
     */
    public DTO_SecondSimSettings(String apn, String apnLogin, String apnPassword, String pin, String ussdCommandBalanceRequest, Integer balanceRequestMode) {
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
