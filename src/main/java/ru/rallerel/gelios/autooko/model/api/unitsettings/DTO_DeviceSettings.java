/*
 * Holds one unit's device settings as read from or sent to the API: two SIM blocks, autostart,
 * accelerometer sensitivity, temperature autostart and two firmware version strings, each bound to
 * a snake_case JSON key through @SerializedName. Objects are filled either by Gson through the
 * public no-argument constructor or by one of the overloaded constructors, each of which sets a
 * different subset of fields and leaves the rest null. There are no setters, so after construction
 * the getters only read back what was set.
 */
package ru.rallerel.gelios.autooko.model.api.unitsettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.DTO_Autostart;
import ru.rallerel.gelios.autooko.model.api.DTO_TemperatureAutostart;
import ru.rallerel.gelios.autooko.model.api.unitsettings.device.DTO_AccelerometerSensitivity;
import ru.rallerel.gelios.autooko.model.api.unitsettings.device.DTO_FirstSimSettings;
import ru.rallerel.gelios.autooko.model.api.unitsettings.device.DTO_SecondSimSettings;

public class DTO_DeviceSettings {

    /**
     * Keys "sim1" and "sim2" map to two separate classes with identical fields, so each SIM slot
     * is read and written independently of the other.
     */
    @SerializedName("sim1")
    @Expose
    private DTO_FirstSimSettings firstSimSettings;

    @SerializedName("sim2")
    @Expose
    private DTO_SecondSimSettings secondSimSettings;

    @SerializedName("autostart")
    @Expose
    private DTO_Autostart autostart;

    @SerializedName("accelerometer_sensitivity")
    @Expose
    private DTO_AccelerometerSensitivity accelerometerSensitivity;

    /**
     * Both firmware values are plain strings; nothing here parses or compares the installed
     * version against the latest one.
     */
    @SerializedName("firmware_version")
    @Expose
    private String firmwareVersion;

    @SerializedName("latest_available_firmware_version")
    @Expose
    private String latestAvailableFirmwareVersion;

    @SerializedName("temperature_autostart")
    @Expose
    private DTO_TemperatureAutostart temperatureAutostart;

    /**
     * Gson can use this constructor when building the object from JSON; every field starts null
     * and only the keys present in the response are filled in.
     */
    public DTO_DeviceSettings(){}

    /**
     * Sets only accelerometer sensitivity and autostart, leaving both SIM blocks, temperature
     * autostart and both firmware strings null.
     */
    public DTO_DeviceSettings(DTO_AccelerometerSensitivity accelerometerSensitivity, DTO_Autostart autostart) {
        this.accelerometerSensitivity = accelerometerSensitivity;
        this.autostart = autostart;
    }

    public DTO_DeviceSettings(DTO_FirstSimSettings firstSimSettings, DTO_SecondSimSettings secondSimSettings, DTO_AccelerometerSensitivity accelerometerSensitivity, DTO_Autostart autostart) {
        this.firstSimSettings = firstSimSettings;
        this.secondSimSettings = secondSimSettings;
        this.accelerometerSensitivity = accelerometerSensitivity;
        this.autostart = autostart;
    }

    public DTO_DeviceSettings(DTO_FirstSimSettings firstSimSettings, DTO_SecondSimSettings secondSimSettings, DTO_AccelerometerSensitivity accelerometerSensitivity, DTO_Autostart autostart, String firmwareVersion) {
        this.firstSimSettings = firstSimSettings;
        this.secondSimSettings = secondSimSettings;
        this.accelerometerSensitivity = accelerometerSensitivity;
        this.autostart = autostart;
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * With six arguments and a String in fifth place, a call that passes a bare null as the fifth
     * argument matches both this and the next overload, and it will not compile without a cast.
     */
    public DTO_DeviceSettings(DTO_FirstSimSettings firstSimSettings, DTO_SecondSimSettings secondSimSettings, DTO_AccelerometerSensitivity accelerometerSensitivity, DTO_Autostart autostart, String firmwareVersion, String latestAvailableFirmwareVersion) {
        this.firstSimSettings = firstSimSettings;
        this.secondSimSettings = secondSimSettings;
        this.accelerometerSensitivity = accelerometerSensitivity;
        this.autostart = autostart;
        this.firmwareVersion = firmwareVersion;
        this.latestAvailableFirmwareVersion = latestAvailableFirmwareVersion;
    }

    /**
     * Adds temperature autostart but not the latest firmware version, which stays null;
     * firmwareVersion moves to sixth place here, so callers switching overloads must reorder their
     * arguments.
     */
    public DTO_DeviceSettings(DTO_FirstSimSettings firstSimSettings,
                              DTO_SecondSimSettings secondSimSettings,
                              DTO_AccelerometerSensitivity accelerometerSensitivity,
                              DTO_Autostart autostart,
                              DTO_TemperatureAutostart temperatureAutostart,
                              String firmwareVersion ) {

        this.firstSimSettings = firstSimSettings;
        this.secondSimSettings = secondSimSettings;
        this.accelerometerSensitivity = accelerometerSensitivity;
        this.autostart = autostart;
        this.temperatureAutostart = temperatureAutostart;
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * The only constructor that fills all seven fields.
     */
    public DTO_DeviceSettings(DTO_FirstSimSettings firstSimSettings,
                              DTO_SecondSimSettings secondSimSettings,
                              DTO_AccelerometerSensitivity accelerometerSensitivity,
                              DTO_Autostart autostart,
                              DTO_TemperatureAutostart temperatureAutostart,
                              String firmwareVersion,
                              String latestAvailableFirmwareVersion) {

        this.firstSimSettings = firstSimSettings;
        this.secondSimSettings = secondSimSettings;
        this.accelerometerSensitivity = accelerometerSensitivity;
        this.autostart = autostart;
        this.temperatureAutostart = temperatureAutostart;
        this.firmwareVersion = firmwareVersion;
        this.latestAvailableFirmwareVersion = latestAvailableFirmwareVersion;
    }

    /**
     * Each getter returns the stored reference, which is null for any part that the chosen
     * constructor did not set or that the JSON did not contain.
     */
    public DTO_FirstSimSettings getFirstSimSettings() {
        return firstSimSettings;
    }

    public DTO_SecondSimSettings getSecondSimSettings() {
        return secondSimSettings;
    }

    public DTO_AccelerometerSensitivity getAccelerometerSensitivity() {
        return accelerometerSensitivity;
    }

    public DTO_Autostart getAutostart() {
        return autostart;
    }

    public DTO_TemperatureAutostart getTemperatureAutostart() {
        return temperatureAutostart;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getLatestAvailableFirmwareVersion() {
        return latestAvailableFirmwareVersion;
    }
}
