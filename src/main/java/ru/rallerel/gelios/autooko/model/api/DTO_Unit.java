/*
 * Carries one unit's state as Gson maps it from API JSON: identity and creator, hardware and SIM
 * balances, last position and address, speed, fuel, mileage and temperature readings, and many
 * integer status flags for doors, hood, trunk, ignition, heating, protection and similar. Nested
 * values come through Permission, DTO_SimManager and Temperature objects. Each getter returns its
 * field with no logic, except getIsCreator, which turns the integer flag into a Boolean. Only the
 * engine autostart schedule status and the voltage correction coefficient have setters; every
 * other field lacks a setter and is package-private.
 */
package ru.rallerel.gelios.autooko.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.rallerel.gelios.autooko.model.data.Permission;
import ru.rallerel.gelios.autooko.model.data.Temperature;

public class DTO_Unit {

    /**
     * Fields use boxed types, so a key missing from the JSON leaves null rather than 0; unboxing a
     * getter result such as getId() into a primitive then throws NullPointerException.
     */
    @Expose
    @SerializedName("id")
    Integer id;

    /**
     * Gson builds the object through the implicit no-arg constructor, so this 0 and the empty name
     * below survive when the key is absent, but an explicit JSON null overwrites them with null.
     */
    @Expose
    @SerializedName("creator")
    Integer creatorId = 0;

    /**
     * Empty string rather than null by default, subject to the explicit-null rule above.
     */
    @Expose
    @SerializedName("name")
    String name = "";

    @Expose
    @SerializedName("hw_id")
    String hwId;

    @Expose
    @SerializedName("hw_type")
    String hwType;

    @Expose
    @SerializedName("balance")
    Double balance;

    @Expose
    @SerializedName("last_msg_time")
    Long lastMsgTime;

    @Expose
    @SerializedName("speed")
    Integer speed;

    @Expose
    @SerializedName("max_speed_N_sec")
    Integer maxSpeed;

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
    @SerializedName("mirrors_heating_on")
    Integer windshieldHeatingStatus;

    @Expose
    @SerializedName("seat_heating_on")
    Integer seatsHeatingStatus;

    @Expose
    @SerializedName("autostart_state")
    Integer autoStartState;

    @Expose
    @SerializedName("sats")
    Integer satellites;

    @Expose
    @SerializedName("course")
    Integer course;

    @Expose
    @SerializedName("lat")
    Double lat;

    @Expose
    @SerializedName("lon")
    Double lon;

    @Expose
    @SerializedName("address")
    String address;

    /**
     * Raw integer flag; getIsCreator reads it as true only for the value 1.
     */
    @Expose
    @SerializedName("is_creator")
    Integer isCreator = 0;

    /**
     * Initialised to null, the same as the reference default, so info, software_version and params
     * stay null unless the JSON has them.
     */
    @Expose
    @SerializedName("info")
    String info = null;

    @Expose
    @SerializedName("software_version")
    String softwareVersion = null;

    /**
     * Kept as raw text; nothing in this class parses it.
     */
    @Expose
    @SerializedName("params")
    String params = null;

    /**
     * Both lists stay null, not empty, when the key is missing, so callers must check before
     * iterating.
     */
    @Expose
    @SerializedName("available_users")
    List<Permission> availableUsers;

    @Expose
    @SerializedName("sims_balance")
    List<DTO_SimManager> simManagerBalance;

    @Expose
    @SerializedName("auto_control")
    Integer autoControl;

    @Expose
    @SerializedName("engine_block")
    Integer engineBlock;

    @Expose
    @SerializedName("evacuation")
    Integer evacuation;

    @Expose
    @SerializedName("mileage")
    Float mileage;

    @Expose
    @SerializedName("power")
    Integer power;

    /**
     * Holds the numeric id from unit_brand_model_id, not a model name or object.
     */
    @Expose
    @SerializedName("unit_brand_model_id")
    Integer carModel;

    @Expose
    @SerializedName("charging_on")
    Integer chargingOn;

    @Expose
    @SerializedName("hood_open")
    Integer hoodStatus;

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
    @SerializedName("ign")
    Integer ignition;

    /**
     * Nested object deserialized by Gson from the temperature key; null when absent.
     */
    @Expose
    @SerializedName("temperature")
    Temperature temp = null;

    @Expose
    @SerializedName("mode_valet")
    Integer valetMode;

    @Expose
    @SerializedName("positioning_mode")
    String positioningMode;

    @Expose
    @SerializedName("charge")
    Double charge;

    @Expose
    @SerializedName("gsm_level")
    Double gsmLevel;

    @Expose
    @SerializedName("battery_voltage")
    Double batteryVoltage;

    @Expose
    @SerializedName("cause_of_message")
    String causeOfMessage;

    @Expose
    @SerializedName("engine")
    Integer engine;

    @Expose
    @SerializedName("luggage_rack_open")
    Integer trunkStatus;

    @Expose
    @SerializedName("protection")
    Integer protection;

    @Expose
    @SerializedName("auto_protection")
    Integer autoProtection;

    @Expose
    @SerializedName("auto_deprotection")
    Integer autoDeprotection;

    @Expose
    @SerializedName("doors")
    Integer doors;

    @Expose
    @SerializedName("engineAutostartScheduleStatus")
    String engineAutostartScheduleStatus;

    @Expose
    @SerializedName("evacuation_status")
    Integer evacuationStatus;

    /**
     * One of two fields with a setter, so code can replace the value Gson loaded.
     */
    @Expose
    @SerializedName("voltage_correction_coefficient")
    Float voltageCorrectionCoefficient = null;

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * Returns the status as a String, unlike the integer door and heating flags.
     */
    public String getEngineAutostartScheduleStatus() {
        return engineAutostartScheduleStatus;
    }

    /**
     * Replaces the value read from JSON on this instance only.
     */
    public void setEngineAutostartScheduleStatus(String engineAutostartScheduleStatus) {
        this.engineAutostartScheduleStatus = engineAutostartScheduleStatus;
    }

    public Float getVoltageCorrectionCoefficient() {
        return voltageCorrectionCoefficient;
    }

    public void setVoltageCorrectionCoefficient(Float voltageCorrectionCoefficient) {
        this.voltageCorrectionCoefficient = voltageCorrectionCoefficient;
    }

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

    /**
     * Latitude and longitude are separate boxed values; either can be null on its own, so check
     * both before building a position.
     */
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
     * Treats null and every value other than 1 as false: 1 gives true, while 0, 2 or a missing key
     * give false. Returns a boxed Boolean but never null.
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
     * Returns the stored list itself, not a copy, so changes through it alter this object.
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

    public String getPositioningMode() {
        return positioningMode;
    }

    public Double getCharge() {
        return charge;
    }

    public Double getGsmLevel() {
        return gsmLevel;
    }

    public Double getBatteryVoltage() {
        return batteryVoltage;
    }

    public String getCauseOfMessage() {
        return causeOfMessage;
    }
}
