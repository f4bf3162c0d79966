/*
 * Builds the JSON body for adding a tracker, which toString serializes through the shared Gson
 * instance. The constructors take hwId before name, unlike the field order, and differ in whether
 * they set is_free or phone.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryAddTrackerParams {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("hw_id")
    private String hwId;
    @Expose
    @SerializedName("hw_type")
    private String hwType;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("is_free")
    private Integer isFree;

    /**
     * Maps the flag to 1 or 0, so true gives is_free 1.
     */
    public QueryAddTrackerParams(String hwId, String name, String hwType, boolean isFree) {
        this.name = name;
        this.hwId = hwId;
        this.hwType = hwType;
        this.isFree = isFree ? 1 : 0;
    }

    /**
     * Leaves isFree null, so this form sends a phone instead of a free flag.
     */
    public QueryAddTrackerParams(String hwId, String name, String hwType, String phone) {
        this.name = name;
        this.hwId = hwId;
        this.hwType = hwType;
        this.phone = phone;
    }

    /**
     * Delegates with true, so this form always sets isFree to 1.
     */
    public QueryAddTrackerParams(String hwId, String name, String hwType) {
        this(hwId, name, hwType, true);
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this, QueryAddTrackerParams.class);
    }
}
