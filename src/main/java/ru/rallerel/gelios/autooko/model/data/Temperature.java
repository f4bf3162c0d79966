package ru.rallerel.gelios.autooko.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The reading of a unit's temperature sensor, the "temperature" object of the unit. Kept in the
 * unit settings.
 */
public class Temperature {

    /**
     * Index of the sensor. A primitive, so UnitSettings.getTempIndex never unboxes a null.
     */
    @Expose
    @SerializedName("index")
    int index;

    /**
     * Degrees Celsius; null when there is no reading.
     */
    @Expose
    @SerializedName("value")
    Float value;

    public Temperature(int index, Float value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public Float getValue() {
        return value;
    }

    /**
     * By value, so a UnitSettings copy, which rebuilds its Temperature, keeps the same hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Temperature that = (Temperature) o;
        return index == that.index && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return 31 * index + (value != null ? value.hashCode() : 0);
    }
}
