/*
 * Holds one unit's state as Gson decodes it from API JSON: position, motion, door and heating
 * flags, sensor readings, balances and sharing permissions. Gson fills each field by matching its
 * @SerializedName key. Many Java names differ from their keys, so a field can be renamed safely
 * but its key string cannot. Boxed types let a missing key read back as null, while name,
 * creatorId and isCreator start from defaults. Callers read values through getters, and only two
 * values have public setters.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.rallerel.gelios.autooko.core.mvp.model.data.Permission;
import ru.rallerel.gelios.autooko.core.mvp.model.data.Temperature;

/**
 * The implicit no-arg constructor lets Gson create instances through it, so the field initializers
 * below run before JSON values are applied.
 */
public class DTO_Unit {
    /**
     * Boxed, so a response without an id leaves it null rather than 0, and callers comparing ids
     * must handle null.
     */
    @Expose
    @SerializedName("id")
    Integer id;
    /**
     * Starts non-null, so getName yields a non-null value when the key is absent.
     */
    @Expose
    @SerializedName("name")
    String name = "";
    /**
     * Defaults to 0 when the key is missing, so getCreatorId does not return null in that case.
     */
    @Expose
    @SerializedName("creator")
    Integer creatorId = 0;
    /**
     * Kept as the raw integer from JSON; getIsCreator turns it into a boolean.
     */
    @Expose
    @SerializedName("is_creator")
    Integer isCreator = 0;
    @Expose
    @SerializedName("hw_id")
    String hwId;
    @Expose
    @SerializedName("hw_type")
    String hwType;
    @Expose
    @SerializedName("lat")
    Double lat;
    @Expose
    @SerializedName("lon")
    Double lon;
    @Expose
    @SerializedName("last_msg_time")
    Long lastMsgTime;
    @Expose
    @SerializedName("speed")
    Integer speed;
    /**
     * The Java name differs from the JSON key, and only the key string has to match the server.
     */
    @Expose
    @SerializedName("max_speed_N_sec")
    Integer maxSpeed;
    @Expose
    @SerializedName("course")
    Integer course;
    @Expose
    @SerializedName("sats")
    Integer satellites;

    @Expose
    @SerializedName("power")
    Integer power;

    @Expose
    @SerializedName("unit_brand_model_id")
    Integer carModel;

    @Expose
    @SerializedName("engine_block")
    Integer engineBlock;

    @Expose
    @SerializedName("charging_on")
    Integer chargingOn;

    @Expose
    @SerializedName("doors")
    Integer doors;

    @Expose
    @SerializedName("hood_open")
    Integer hoodStatus;

    @Expose
    @SerializedName("luggage_rack_open")
    Integer trunkStatus;

    @Expose
    @SerializedName("left_front_door_open")
    Integer leftFrontDoorStatus;

    @Expose
    @SerializedName("right_front_door_open")
    Integer rightFrontDoorStatus;

    @Expose
    @SerializedName("right_back_door_open")
    Integer rightBackDoorStatus;

    @Expose
    @SerializedName("left_back_door_open")
    Integer leftBackDoorStatus;

    @Expose
    @SerializedName("engine")
    Integer engine;

    /**
     * Key and field name differ here and for the next field; the annotation alone carries the
     * mapping.
     */
    @Expose
    @SerializedName("can_t")
    Float engineTemp;

    @Expose
    @SerializedName("can_flp")
    Float fuelLevel;

    @Expose
    @SerializedName("econometr")
    Integer econometr;

    @Expose
    @SerializedName("address")
    String address;
    /**
     * The explicit null matches the default for an object field, so an absent key leaves it null.
     */
    @Expose
    @SerializedName("info")
    String info = null;
    @Expose
    @SerializedName("params")
    String params = null;
    /**
     * Gson builds this list from a JSON array of Permission objects; an absent key leaves it null,
     * so callers that iterate it must check first.
     */
    @Expose
    @SerializedName("available_users")
    List<Permission> availableUsers;
    @Expose
    @SerializedName("auto_control")
    Integer autoControl;

    @Expose
    @SerializedName("balance")
    Double balance;

    @Expose
    @SerializedName("evacuation")
    Integer evacuation;

    @Expose
    @SerializedName("evacuation_status")
    Integer evacuationStatus;

    @Expose
    @SerializedName("mileage")
    Float mileage;

    @Expose
    @SerializedName("mirrors_heating_on")
    Integer windshieldHeatingStatus;

    @Expose
    @SerializedName("seat_heating_on")
    Integer seatsHeatingStatus;

    @Expose
    @SerializedName("autostart_state")
    Integer autoStartState;

    @Expose
    @SerializedName("auto_protection")
    Integer autoProtection;

    @Expose
    @SerializedName("auto_deprotection")
    Integer autoDeprotection;

    @Expose
    @SerializedName("protection")
    Integer protection;

    /**
     * Unlike most keys here this one is camel case, and it must be matched exactly as written.
     */
    @Expose
    @SerializedName("engineAutostartScheduleStatus")
    String engineAutostartScheduleStatus;


    @Expose
    @SerializedName("software_version")
    String softwareVersion = null;

    /**
     * Decoded from a JSON array into DTO_SimManager objects, and null when absent.
     */
    @Expose
    @SerializedName("sims_balance")
    List<DTO_SimManager> simManagerBalance;

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getEngineAutostartScheduleStatus() {
        return engineAutostartScheduleStatus;
    }

    /**
     * One of two public setters, letting code replace the server value after parsing.
     */
    public void setEngineAutostartScheduleStatus(String engineAutostartScheduleStatus) {
        this.engineAutostartScheduleStatus = engineAutostartScheduleStatus;
    }

    /**
     * Declared after methods, but Gson maps it like the fields above, since placement has no
     * effect on mapping.
     */
    @Expose
    @SerializedName("voltage_correction_coefficient")
    Float voltageCorrectionCoefficient = null;

    public Float getVoltageCorrectionCoefficient() {
        return voltageCorrectionCoefficient;
    }

    public void setVoltageCorrectionCoefficient(Float voltageCorrectionCoefficient) {
        this.voltageCorrectionCoefficient = voltageCorrectionCoefficient;
    }

    /**
     * A nested JSON object decoded into Temperature, and null when the key is absent.
     */
    @Expose
    @SerializedName("temperature")
    Temperature temp = null;

    @Expose
    @SerializedName("ign")
    Integer ignition;

    @Expose
    @SerializedName("mode_valet")
    Integer valetMode;


    public Integer getId() {
        return id;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public String getName() {
        return name;
    }



    public String getHwId() {
        return hwId;
    }

    public String getHwType() {
        return hwType;
    }

    public Double getBalance() {
        return balance;
    }

    public Long getLastMsgTime() {
        return lastMsgTime;
    }

    public Integer getSpeed() {
        return speed;
    }

    public Integer getMaxSpeed() {
        return maxSpeed;
    }

    public Float getEngineTemp() {
        return engineTemp;
    }

    public Float getFuelLevel() {
        return fuelLevel;
    }

    public Integer getEconometr() {
        return econometr;
    }

    public Integer getWindshieldHeatingStatus() {
        return windshieldHeatingStatus;
    }

    public Integer getSeatsHeatingStatus() {
        return seatsHeatingStatus;
    }

    public Integer getAutoStartState() {
        return autoStartState;
    }

    public Integer getSatellites() {
        return satellites;
    }

    public Integer getCourse() {
        return course;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns true only when the raw value is exactly 1: null gives false without unboxing, and 0
     * or 2 also give false. The null check must come first, because comparing a null Integer with
     * 1 would throw.
     */
    public Boolean getIsCreator() {
        return isCreator != null && isCreator == 1;
    }

    public String getInfo() {
        return info;
    }

    public String getParams() {
        return params;
    }

    /**
     * Returns the list held by this object, so changes made by the caller show up in later calls.
     */
    public List<Permission> getAvailableUsers() {
        return availableUsers;
    }

    public List<DTO_SimManager> getSimManagerBalance() {
        return simManagerBalance;
    }

    public Integer getAutoControl() {
        return autoControl;
    }

    public Integer getEngineBlock() {
        return engineBlock;
    }

    public Integer getEvacuation() {
        return evacuation;
    }

    public Float getMileage() {
        return mileage;
    }

    public Integer getPower() {
        return power;
    }

    public Integer getCarModel() {
        return carModel;
    }

    public Integer getChargingOn() {
        return chargingOn;
    }

    public Integer getHoodStatus() {
        return hoodStatus;
    }

    public Integer getTrunkStatus() {
        return trunkStatus;
    }

    public Integer getLeftFrontDoorStatus() {
        return leftFrontDoorStatus;
    }

    public Integer getRightFrontDoorStatus() {
        return rightFrontDoorStatus;
    }

    public Integer getRightBackDoorStatus() {
        return rightBackDoorStatus;
    }

    public Integer getLeftBackDoorStatus() {
        return leftBackDoorStatus;
    }

    public Integer getIgnition() {
        return ignition;
    }

    public Temperature getTemp() {
        return temp;
    }

    public Integer getValetMode() {
        return valetMode;
    }
}
