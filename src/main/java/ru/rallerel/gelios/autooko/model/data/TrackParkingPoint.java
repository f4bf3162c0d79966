/*
 * Holds the coordinates and the start and end times of one stop on a track. The fields are public
 * and mutable, so the getters return whatever callers last assigned to them directly.
 */
package ru.rallerel.gelios.autooko.model.data;

public class TrackParkingPoint {
    public Double lat;
    public Double lon;
    public long beginStopTime;
    public long endStopTime;

    public TrackParkingPoint(Double lat, Double lon, long beginStopTime, long endStopTime) {
        this.lat = lat;
        this.lon = lon;
        this.beginStopTime = beginStopTime;
        this.endStopTime = endStopTime;
    }

    public Double getLat() {
        return this.lat;
    }

    public Double getLon() {
        return this.lon;
    }

    public long getBeginStopTime() {
        return this.beginStopTime;
    }

    public long getEndStopTime() {
        return this.endStopTime;
    }
}
