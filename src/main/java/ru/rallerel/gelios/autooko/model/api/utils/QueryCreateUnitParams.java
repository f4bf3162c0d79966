/*
 * Request body for registering a new unit with ten string attributes: name, hardware id, IMEI,
 * SIM, IMSI, ICCID, dealer, two box fields and a hardware type id. toString serialises it with
 * ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryCreateUnitParams {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("hw_id")
    @Expose
    private String hwId;

    @SerializedName("imei")
    @Expose
    private String imei;

    @SerializedName("sim")
    @Expose
    private String sim;

    @SerializedName("imsi")
    @Expose
    private String imsi;

    @SerializedName("iccid")
    @Expose
    private String iccid;

    @SerializedName("dealer")
    @Expose
    private String dealer;

    @SerializedName("box1")
    @Expose
    private String box1;

    @SerializedName("box2")
    @Expose
    private String box2;

    /**
     * The field idNew is sent under "hw_type_id"; the server sees only the JSON key, not the field
     * name.
     */
    @SerializedName("hw_type_id")
    @Expose
    private String idNew;

    /**
     * Ten String parameters in a row, so the call order must match exactly: swapping any two still
     * compiles and sends each value under the wrong key.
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
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryCreateUnitParams.class);
    }
}
