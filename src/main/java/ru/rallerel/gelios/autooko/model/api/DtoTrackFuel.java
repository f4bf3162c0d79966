/*
 * Adds a fuel volume, read from either fuel JSON key, to the inherited stop record.
 */
package ru.rallerel.gelios.autooko.model.api;

import com.google.gson.annotations.SerializedName;

public class DtoTrackFuel extends DtoTrackStops {

    @SerializedName(value = "fuel_theft", alternate = "fuel_filling")
    private float volume;

    public float getVolume() {
        return volume;
    }
}
