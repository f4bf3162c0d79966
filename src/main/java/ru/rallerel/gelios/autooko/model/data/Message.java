package ru.rallerel.gelios.autooko.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message of a unit's track, as the messages request returns it for the fields
 * "time,lat,lon,speed". A key that is missing stays null.
 */
public class Message {

    /**
     * Epoch seconds.
     */
    @Expose
    @SerializedName("time")
    Long time;

    @Expose
    @SerializedName("lat")
    Double lat;

    @Expose
    @SerializedName("lon")
    Double lon;

    @Expose
    @SerializedName("speed")
    Integer speed;

    public Long getTime() {
        return time;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public Integer getSpeed() {
        return speed;
    }
}
