/*
 * Gathers per-track data: stop, parking, fuel refill and fuel drain points, the Message points,
 * and the total distance and time. Every list starts empty rather than null. The setters keep the
 * caller's list reference without copying it, so later changes to that list show up here.
 */
package ru.rallerel.gelios.autooko.model.data;

import java.util.ArrayList;
import java.util.List;

public class TrackSummary {

    /**
     * The getters return these live lists, so adding to a returned list changes this summary.
     */
    private List<TrackParkingPoint> stopsList = new ArrayList<>();

    private List<TrackParkingPoint> parkingList = new ArrayList<>();

    private List<TrackFuelPoint> fuelRefillList = new ArrayList<>();

    private List<TrackFuelPoint> fuelDrainList = new ArrayList<>();

    private List<Message> points = new ArrayList<>();
    /**
     * The totals start at zero and change only through their setters; nothing in this class
     * derives them from the lists.
     */
    private double totalDistance = 0d;
    private long totalTime = 0;
    /**
     * Starts true and becomes false only through setInfoFromServer.
     */
    private boolean infoFromServer = true;

    public List<TrackParkingPoint> getStopsList() {
        return stopsList;
    }

    public void setStopsList(List<TrackParkingPoint> stopsList) {
        this.stopsList = stopsList;
    }

    public List<TrackParkingPoint> getParkingList() {
        return parkingList;
    }

    public void setParkingList(List<TrackParkingPoint> parkingList) {
        this.parkingList = parkingList;
    }

    public List<TrackFuelPoint> getFuelRefillList() {
        return fuelRefillList;
    }

    public void setFuelRefillList(List<TrackFuelPoint> fuelRefillList) {
        this.fuelRefillList = fuelRefillList;
    }

    public List<TrackFuelPoint> getFuelDrainList() {
        return fuelDrainList;
    }

    public void setFuelDrainList(List<TrackFuelPoint> fuelDrainList) {
        this.fuelDrainList = fuelDrainList;
    }

    public List<Message> getPoints() {
        return points;
    }

    public void setPoints(List<Message> points) {
        this.points = points;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public boolean isInfoFromServer() {
        return infoFromServer;
    }

    public void setInfoFromServer(boolean infoFromServer) {
        this.infoFromServer = infoFromServer;
    }
}
