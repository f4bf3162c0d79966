/*
 * Builds the request to add a tracker by hardware id, name and hardware type, with either a free
 * flag or a phone number, and renders it as JSON through ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryAddTrackerParams {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("hw_id")
    @Expose
    private String hwId;

    @SerializedName("hw_type")
    @Expose
    private String hwType;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    /**
     * Defaults the free flag to true, so "is_free" is sent as 1.
     */
    public QueryAddTrackerParams(String hwId, String name, String hwType) {
        this(hwId, name, hwType, true);
    }

    /**
     * The parameters run hwId, name, hwType, unlike the field order, and the boolean is stored as
     * 1 or 0 because "is_free" is an Integer field.
     */
    public QueryAddTrackerParams(String hwId, String name, String hwType, boolean isFree) {
        this.name = name;
        this.hwId = hwId;
        this.hwType = hwType;
        this.isFree = isFree ? 1 : 0;
    }

    /**
     * Phone variant: it sets phone and leaves isFree null, so none of the constructors sets both
     * the phone and the free flag.
     */
    public QueryAddTrackerParams(String hwId, String name, String hwType, String phone) {
        this.name = name;
        this.hwId = hwId;
        this.hwType = hwType;
        this.phone = phone;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson()
                .toJson(this, QueryAddTrackerParams.class);
    }
}
