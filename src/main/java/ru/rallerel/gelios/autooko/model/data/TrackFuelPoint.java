/*
 * A parking point that also carries a fuel volume; TrackSummary uses it for both its refill and
 * drain lists.
 */
package ru.rallerel.gelios.autooko.model.data;

public class TrackFuelPoint extends TrackParkingPoint {
    private Float volume;

    public TrackFuelPoint(Double lat, Double lon, long beginStopTime, long endStopTime, float volume) {
        super(lat, lon, beginStopTime, endStopTime);

        this.volume = volume;
    }

    public Float getVolume() {
        return volume;
    }

}
