/*
 * Holds one stop on a track as Gson reads it, with start and end times, a text duration and an
 * unparsed coordinate string, exposed through getters only.
 */
package ru.rallerel.gelios.autooko.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtoTrackStops {

    @Expose
    @SerializedName("duration")
    private String duration;

    /**
     * Primitive long: an absent or null key leaves 0.
     */
    @Expose
    @SerializedName("time_start")
    private long timeStart;

    @Expose
    @SerializedName("time_end")
    private long timeEnd;

    @Expose
    @SerializedName("coords")
    private String pointString;

    public long getTimeStart() {
        return timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public String getPointString() {
        return pointString;
    }

    public String getDuration() {
        return duration;
    }
}
