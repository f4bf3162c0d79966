/*
 * Holds eight nullable integer vehicle readings with plain accessors, plus value equality,
 * hashing, a field-by-field clone and static Gson conversion. DeviceORS and DeviceWebasto extend
 * it, and each redeclares its own gpsMod behind overridden getGpsMod and setGpsMod, so in a
 * subclass object the accessors and the base-class field can hold different values. equals and
 * hashCode read only the fields declared here.
 */
package ru.rallerel.gelios.autooko.model.data;

import com.google.gson.Gson;

import java.io.Serializable;

public class DeviceIntegral implements Serializable, CloneableObject{
    private Integer mileage;
    private Integer power;
    private Integer engineBlock;
    private Integer autoControl;
    private Integer evacuation;
    private Integer ignition;
    private Integer gpsMod;
    /**
     * Starts at 0 rather than null, so a fresh instance, or one Gson fills from JSON lacking this
     * key, is not equal to one whose valetMode is null.
     */
    private Integer valetMode = 0;

    public Integer getMileage() {
        return mileage;
    }

    public void setMileage(Integer mileage) {
        this.mileage = mileage;
    }

    public Integer getPower() {
        return power;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public Integer getEngineBlock() {
        return engineBlock;
    }

    public void setEngineBlock(Integer engineBlock) {
        this.engineBlock = engineBlock;
    }

    public Integer getAutoControl() {
        return autoControl;
    }

    public void setAutoControl(Integer autoControl) {
        this.autoControl = autoControl;
    }

    public Integer getEvacuation() {
        return evacuation;
    }

    public void setEvacuation(Integer evacuation) {
        this.evacuation = evacuation;
    }

    public Integer getIgnition() {
        return ignition;
    }

    public void setIgnition(Integer ignition) {
        this.ignition = ignition;
    }

    public Integer getValetMode() {
        return valetMode;
    }

    public void setValetMode(Integer valetMode) {
        this.valetMode = valetMode;
    }

    public Integer getGpsMod() {
        return gpsMod;
    }

    public void setGpsMod(Integer gpsMod) {
        this.gpsMod = gpsMod;
    }

    @Override
    public CloneableObject clone()
            throws CloneNotSupportedException{
        // Object.clone copies every field of the runtime class, subclass fields included, so
        // cloning a DeviceORS yields a DeviceORS carrying its own fields; the setters below then
        // rewrite the base fields with the same values.
        DeviceIntegral result = (DeviceIntegral) super.clone();
        result.setMileage(this.mileage);
        result.setPower(this.power);
        result.setEngineBlock(this.engineBlock);
        result.setAutoControl(this.autoControl);
        result.setEvacuation(this.evacuation);
        result.setIgnition(this.ignition);
        result.setValetMode(this.valetMode);
        // Direct field access: subclasses override setGpsMod with their own field
        result.gpsMod = this.gpsMod;
        return result;
    }

    /**
     * Gson's toJson(Object) uses the runtime class, so a subclass instance also writes its own
     * fields; fields of this class have no annotations, so their keys are the Java field names.
     */
    public static String toJson(DeviceIntegral deviceIntegral){
        Gson gson = new Gson();
        return gson.toJson(deviceIntegral);
    }

    /**
     * Always builds a plain DeviceIntegral, so keys that belong only to a subclass are ignored.
     */
    public static DeviceIntegral fromJson(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, DeviceIntegral.class);
    }

    @Override
    public boolean equals(Object arg) {
        if (this == arg) return true;
        // Because classes must match exactly, a DeviceIntegral never equals a DeviceORS; two
        // DeviceORS objects are equal when their base fields match, whatever their own fields
        // hold.
        if (arg == null || getClass() != arg.getClass()) return false;

        DeviceIntegral that = (DeviceIntegral) arg;

        // Each check treats two nulls as equal and null against a value as different; comparing in
        // a different order from hashCode does not change the result.
        if (mileage != null ? !mileage.equals(that.mileage) : that.mileage != null) return false;
        if (power != null ? !power.equals(that.power) : that.power != null) return false;
        if (engineBlock != null ? !engineBlock.equals(that.engineBlock) : that.engineBlock != null)
            return false;
        if (autoControl != null ? !autoControl.equals(that.autoControl) : that.autoControl != null)
            return false;
        if (gpsMod != null ? !gpsMod.equals(that.gpsMod) : that.gpsMod != null)
            return false;
        if (evacuation != null ? !evacuation.equals(that.evacuation) : that.evacuation != null)
            return false;
        if (valetMode != null ? !valetMode.equals(that.valetMode) : that.valetMode != null)
            return false;
        return !(ignition != null ? !ignition.equals(that.ignition) : that.ignition != null);

    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier hash with null as 0, over the same eight fields as equals, so
        // equal objects hash alike; int overflow wraps silently. Example: mileage 1, power 2, rest
        // null gives (1*31+2)*31^6, which wraps.
        int result = mileage != null ? mileage.hashCode() : 0;
        result = 31 * result + (power != null ? power.hashCode() : 0);
        result = 31 * result + (engineBlock != null ? engineBlock.hashCode() : 0);
        result = 31 * result + (autoControl != null ? autoControl.hashCode() : 0);
        result = 31 * result + (evacuation != null ? evacuation.hashCode() : 0);
        result = 31 * result + (ignition != null ? ignition.hashCode() : 0);
        result = 31 * result + (gpsMod != null ? gpsMod.hashCode() : 0);
        result = 31 * result + (valetMode != null ? valetMode.hashCode() : 0);
        return result;
    }
}
