/*
 * Adds to a track stop a fuel volume that Gson reads from either the fuel_theft or the
 * fuel_filling key.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api;

import com.google.gson.annotations.SerializedName;

public class DtoTrackFuel extends DtoTrackStops {
    @SerializedName(value = "fuel_theft", alternate = {"fuel_filling"})
    private float volume;

    public float getVolume() {
        return volume;
    }
}
