/*
 * Describes one stop on a track as Gson reads it: start and end times, a coordinates string and a
 * duration string, exposed through getters and extended by the fuel record.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtoTrackStops {
    @Expose
    @SerializedName("time_start")
    private long timeStart;

    @Expose
    @SerializedName("time_end")
    private long timeEnd;

    /**
     * Kept as raw text, so parsing the coordinates is left to callers.
     */
    @Expose
    @SerializedName("coords")
    private String pointString;

    @Expose
    @SerializedName("duration")
    private String duration;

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
