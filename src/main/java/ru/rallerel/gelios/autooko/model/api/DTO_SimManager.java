/*
 * Gson model of a SIM card's balance, currency, number and sim manager id, read through getters.
 * The boxed fields stay null when a key is missing.
 */
package ru.rallerel.gelios.autooko.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTO_SimManager {

    @SerializedName("balance")
    @Expose
    private Double balance;

    @SerializedName("currency")
    @Expose
    private String currency;

    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("sim_manager_id")
    @Expose
    private Integer simManagerId;

    public String getCurrency() {
        return currency;
    }

    public Double getBalance() {
        return balance;
    }

    public String getNumber() {
        return number;
    }

    public Integer getSimManagerId() {
        return simManagerId;
    }
}
