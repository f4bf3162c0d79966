/*
 * Collects the ten strings that describe a new unit, and toString serializes them to JSON through
 * the shared Gson instance.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryCreateUnitParams {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("hw_id")
    private String hwId;

    @Expose
    @SerializedName("imei")
    private String imei;

    @Expose
    @SerializedName("sim")
    private String sim;

    @Expose
    @SerializedName("imsi")
    private String imsi;

    @Expose
    @SerializedName("iccid")
    private String iccid;

    @Expose
    @SerializedName("dealer")
    private String dealer;

    @Expose
    @SerializedName("box1")
    private String box1;

    @Expose
    @SerializedName("box2")
    private String box2;

    /**
     * The field name differs from its key, and the value is sent as hw_type_id.
     */
    @Expose
    @SerializedName("hw_type_id")
    private String idNew;

    /**
     * All ten parameters are strings taken in field order, so swapping two arguments still
     * compiles and silently sends values under the wrong keys.
     */
    public QueryCreateUnitParams(String name, String hwId, String imei, String sim, String imsi, String iccid, String dealer, String box1, String box2, String idNew) {
        this.name = name;
        this.hwId = hwId;
        this.imei = imei;
        this.sim = sim;
        this.imsi = imsi;
        this.iccid = iccid;
        this.dealer = dealer;
        this.box1 = box1;
        this.box2 = box2;
        this.idNew = idNew;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this, QueryCreateUnitParams.class);
    }
}
