/*
 * Holds one unit's settings as a Gson-mapped object: each annotated field is read from and written
 * to JSON under the key held by a constant declared at the top, through fromJson and toJson. The
 * nested TempRun, Alarm and TemperatureAutostart are small value types that also implement
 * Parcelable by writing and reading their fields in one fixed order. A TempRun and a list of
 * Alarms are fields of the settings. equals compares most fields, treats unset accelerometer
 * values as Config defaults, and sorts both lists before comparing them. The copy constructor
 * gives a separate object whose TempRun and heater settings are fresh copies.
 */
package ru.rallerel.gelios.autooko.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import ru.rallerel.gelios.autooko.Config;

/**
 * Mutable settings holder with getters and setters. Boxed fields (Integer, Float, Temperature)
 * start as null and stay null when the JSON lacks their key, while primitive and String fields
 * keep their initializers.
 */
public class UnitSettings {

    /**
     * Distinct integer codes, 1 to 4, one per notification kind; the disabled-notification field
     * is also a list of Integers.
     */
    public final static int NOTIF_TYPE_CONNECT   = 1;
    public final static int NOTIF_TYPE_HIJACK    = 2;
    public final static int NOTIF_TYPE_EVACUATION = 3;
    public final static int NOTIF_TYPE_VOLTAGE   = 4;

    public final static String KEY_DISABLED_NOTIFS  = "disabledNotifs";
    public final static String KEY_ENGINE_TIMER_ON  = "idlTimerOn";
    public final static String KEY_TEMPERATURE_LEVEL     = "tempAutorun";
    public final static String KEY_RUN_SCHEDULE     = "daysAutorun";
    public final static String KEY_WEBASTO_HEATER   = "webasto_heater";
    public final static String KEY_TRACKER_STATE    = "trackerState";
    public final static String KEY_VOLTAGE_LEVEL    = "pwrNotifLvl";
    public final static String KEY_INVISIBLE        = "invisibleMode";
    public final static String KEY_PIN_MD5          = "cmdPassMD5";
    public final static String KEY_TRACKER_INTERVAL = "trackerMode";
    /**
     * These three strings are not used as JSON keys in this class; the two templates carry %d
     * placeholders for String.format, one in the first and two in the second, so a caller must
     * supply that many integer arguments.
     */
    public final static String KEY_OBTAIN_SETTINGS_CMD = "123456*GETP";
    public final static String KEY_TEMP_AUTORUN_CMD_TEMPLATE = "123456*SETP*#25=,%d";
    public final static String KEY_ACCELEROMETER_LEVEL_CMD_TEMPLATE = "123456*SETP*#27=%d,%d";

    public final static String COLUMN_TEMPERATURE = "temperature";
    public final static String COLUMN_AUTOSTART_TEMP = "threshold_when_temperature_drops";
    public final static String COLUMN_AUTORUN_TEMP_LEVEL = "ar_s_level";
    public final static String COLUMN_AUTORUN_TEMP_INDEX = "ar_s_index";
    public final static String COLUMN_ACCELEROMETER_ANGLE = "accm_a";
    public final static String COLUMN_ACCELEROMETER_HIT = "accm_h";
    public final static String COLUMN_ACCELEROMETER_SENS = "sens";
    public final static String COLUMN_ACCELEROMETER_DELAY = "operation_delay";
    public final static String COLUMN_VOLTAGE_CORRECION = "voltage_correction_coefficient";
    public final static String COLUMN_WHEN_TEMPERATURE_DROPS_ENABLED = "when_temperature_drops__enabled";
    public final static String COLUMN_WHEN_TEMPERATURE_DROPS_THRESHOLD = "when_temperature_drops__threshold";
    public final static String COLUMN_WHEN_TEMPERATURE_RISES_ENABLED = "when_temperature_rises__enabled";
    public final static String COLUMN_WHEN_TEMPERATURE_RISES_THRESHOLD = "when_temperature_rises__threshold";
    /**
     * SIM settings come in first/second pairs with one field each, so the two slots are stored
     * side by side rather than in a list.
     */
    public final static String APN_FIRST_SIM = "apnFirstSim";
    public final static String APN_LOGIN_FIRST_SIM = "apnLoginFirstSim";
    public final static String APN_PASSWORD_FIRST_SIM = "apnPasswordFirstSim";
    public final static String PIN_FIRST_SIM = "pinFirstSim";
    public final static String USSD_FIRST_SIM = "ussdFirstSim";
    public final static String BALANCE_REQUEST_FIRST_SIM = "balanceRequestFirstSim";
    public final static String CURRENCY_FIRST_SIM = "currencyFirstSim";
    public final static String APN_SECOND_SIM = "apnSecondSim";
    public final static String APN_LOGIN_SECOND_SIM = "apnLoginSecondSim";
    public final static String APN_PASSWORD_SECOND_SIM = "apnPasswordSecondSim";
    public final static String PIN_SECOND_SIM = "pinSecondSim";
    public final static String USSD_SECOND_SIM = "ussdSecondSim";
    public final static String BALANCE_REQUEST_SECOND_SIM = "balanceRequestSecondSim";
    public final static String CURRENCY_SECOND_SIM = "currencySecondSim";

    /**
     * Version strings are copied by the copy constructor and compared and hashed, like the SIM
     * strings.
     */
    public final static String SOFTWARE_VERSION = "software_version";
    public final static String FIRMWARE_VERSION = "firmware_version";
    public final static String LATEST_AVAILABLE_FIRMWARE_VERSION = "latest_available_firmware_version";

    /**
     * Key of the schedule status string, which is copied but neither compared in equals nor
     * hashed.
     */
    public final static String ENGINE_AUTOSTART_SCHEDULE_STATUS = "engineAutostartScheduleStatus";
    /**
     * Starts at Config.DEFAULT_VOLTAGE; equals compares it with Float.compare, and hashCode uses
     * its bit pattern.
     */
    @SerializedName(KEY_VOLTAGE_LEVEL)
    private float voltageNotifLevel = Config.DEFAULT_VOLTAGE;
    /**
     * getTimerOn returns the raw byte, so a value other than 0 or 1 read from JSON passes through
     * unchanged.
     */
    @SerializedName(KEY_ENGINE_TIMER_ON)
    private byte  timerOn = 1; // 0 - OFF; 1 - ON;
    /**
     * Defaults to an empty string, but equals and hashCode still handle null here.
     */
    @SerializedName(KEY_PIN_MD5)
    private String pinMd5 = "";
    /**
     * equals sorts this list in place before comparing it, so its order can change whenever two
     * settings are compared.
     */
    @SerializedName(KEY_DISABLED_NOTIFS)
    private ArrayList<Integer> notificationTypeDisabled = new ArrayList<>();
    /**
     * The copy constructor builds a new TempRun from this one, so edits to a copy's TempRun leave
     * the original untouched.
     */
    @SerializedName(KEY_TEMPERATURE_LEVEL)
    private TempRun tempRun = new TempRun();
    /**
     * Alarms of the run schedule; equals sorts the list with Alarm.compareTo before comparing.
     */
    @SerializedName(KEY_RUN_SCHEDULE)
    private ArrayList<Alarm> timeRun = new ArrayList<>();
    private ArrayList<AutostartAlarm> autostartAlarm = new ArrayList<>();

    /**
     * Copied through the heater's own copy constructor and compared through its equals.
     */
    @SerializedName(KEY_WEBASTO_HEATER)
    private WebastoSettings.WbastoHeater webasto = new WebastoSettings.WbastoHeater();

    /**
     * getTrackerState reports true only for exactly 1; there is no setter, so only JSON or the
     * eight-argument constructor sets it.
     */
    @SerializedName(KEY_TRACKER_STATE)
    private byte trackerState = 0; // 0 - OFF; 1 - ON;

    /**
     * No setter; the value comes from JSON or from the eight-argument constructor.
     */
    @SerializedName(KEY_TRACKER_INTERVAL)
    private int trackerInterval = 0;

    /**
     * Plain int flag with getter and setter; compared and hashed directly.
     */
    @SerializedName(KEY_INVISIBLE)
    private int carInvisible = 0;

    @SerializedName(APN_FIRST_SIM)
    private String apnFirstSim = "";

    @SerializedName(APN_SECOND_SIM)
    private String apnSecondSim = "";

    @SerializedName(SOFTWARE_VERSION)
    private String softwareVersion = "";

    @SerializedName(FIRMWARE_VERSION)
    private String firmwareVersion = "";

    @SerializedName(LATEST_AVAILABLE_FIRMWARE_VERSION)
    private String latestAvailableFirmwareVersion = "";

    @SerializedName(APN_LOGIN_FIRST_SIM)
    private String apnLoginFirstSim = "";

    @SerializedName(APN_LOGIN_SECOND_SIM)
    private String apnLoginSecondSim = "";

    @SerializedName(APN_PASSWORD_FIRST_SIM)
    private String apnPasswordFirstSim = "";

    @SerializedName(APN_PASSWORD_SECOND_SIM)
    private String apnPasswordSecondSim = "";

    @SerializedName(USSD_FIRST_SIM)
    private String ussdFirstSim = "";

    @SerializedName(USSD_SECOND_SIM)
    private String ussdSecondSim = "";

    /**
     * Boxed, so it can hold null after JSON input; equals uses Objects.equals and hashCode maps
     * null to 0.
     */
    @SerializedName(BALANCE_REQUEST_FIRST_SIM)
    private Integer balanceRequestFirstSim = 0;

    @SerializedName(BALANCE_REQUEST_SECOND_SIM)
    private Integer balanceRequestSecondSim = 0;

    @SerializedName(PIN_FIRST_SIM)
    private String pinFirstSim = "";

    @SerializedName(PIN_SECOND_SIM)
    private String pinSecondSim = "";


    @SerializedName(CURRENCY_FIRST_SIM)
    private String currencyFirstSim = "";

    @SerializedName(CURRENCY_SECOND_SIM)
    private String currencySecondSim = "";

    /**
     * Copied by the copy constructor but not part of equals or hashCode, so two settings differing
     * only here compare equal.
     */
    @SerializedName(ENGINE_AUTOSTART_SCHEDULE_STATUS)
    private String engineAutostartScheduleStatus = "";

    /**
     * Null until supplied; getAutoRunOn treats null as off, and equals compares it exactly, with
     * no default substituted.
     */
    @SerializedName(COLUMN_AUTORUN_TEMP_LEVEL)
    Integer autoRunLevel = null;
    /**
     * Copied but neither compared in equals nor hashed.
     */
    @SerializedName(COLUMN_AUTORUN_TEMP_INDEX)
    Integer autoRunIndex = null;
    /**
     * The four accelerometer values stay null until fetched; equals and hashCode replace a null
     * with the matching Config default, and isIntegralSettingFetched checks only the angle and hit
     * values.
     */
    @SerializedName(COLUMN_ACCELEROMETER_ANGLE)
    Integer sAccA = null;
    @SerializedName(COLUMN_ACCELEROMETER_HIT)
    Integer sAccH = null;
    @SerializedName(COLUMN_ACCELEROMETER_SENS)
    Integer sAccSens = null;
    @SerializedName(COLUMN_ACCELEROMETER_DELAY)
    Integer sAccDelay = null;
    /**
     * Compared with Objects.equals, so null equals only null.
     */
    @SerializedName(COLUMN_VOLTAGE_CORRECION)
    Float voltageCorrection = null;
    @SerializedName(COLUMN_AUTOSTART_TEMP)
    Integer autoStartTemp = null;
    /**
     * getTempLevel and getTempIndex fall back to null and 1 when this is null; it is deep-copied
     * but not compared in equals.
     */
    @SerializedName(COLUMN_TEMPERATURE)
    Temperature temp = null;
    /**
     * Primitive, so a missing JSON key leaves false or 0; getAutoStartOn is true when either
     * enabled flag is set.
     */
    @SerializedName(COLUMN_WHEN_TEMPERATURE_DROPS_ENABLED)
    private boolean temperatureDropsEnabled;
    @SerializedName(COLUMN_WHEN_TEMPERATURE_DROPS_THRESHOLD)
    private int temperatureDropsThreshold;

    @SerializedName(COLUMN_WHEN_TEMPERATURE_RISES_ENABLED)
    private boolean temperatureRisesEnabled;
    @SerializedName(COLUMN_WHEN_TEMPERATURE_RISES_THRESHOLD)
    private int temperatureRisesThreshold;

    /**
     * These four top-level accessors use the same JSON keys as TemperatureAutostart but separate
     * storage, so changing one object does not change the other.
     */
    public boolean getTemperatureDropsEnabled() {
        return temperatureDropsEnabled;
    }

    public void setTemperatureDropsEnabled(boolean temperatureDropsEnabled) {
        this.temperatureDropsEnabled = temperatureDropsEnabled;
    }

    public int getTemperatureDropsThreshold() {
        return temperatureDropsThreshold;
    }

    public void setTemperatureDropsThreshold(int temperatureDropsThreshold) {
        this.temperatureDropsThreshold = temperatureDropsThreshold;
    }

    public boolean getTemperatureRisesEnabled() {
        return temperatureRisesEnabled;
    }

    public void setTemperatureRisesEnabled(boolean temperatureRisesEnabled) {
        this.temperatureRisesEnabled = temperatureRisesEnabled;
    }

    public int getTemperatureRisesThreshold() {
        return temperatureRisesThreshold;
    }

    public void setTemperatureRisesThreshold(int temperatureRisesThreshold) {
        this.temperatureRisesThreshold = temperatureRisesThreshold;
    }

    public float getVoltageNotifLevel() {
        return voltageNotifLevel;
    }

    public void setVoltageNotifLevel(float voltageNotifLevel) {
        this.voltageNotifLevel = voltageNotifLevel;
    }

    public byte getTimerOn() {
        return timerOn;
    }

    public void setTimerOn(byte timerOn) {
        this.timerOn = timerOn;
    }

    public String getPinMd5() {
        return pinMd5;
    }

    public void setPinMd5(String pinMd5) {
        this.pinMd5 = pinMd5;
    }

    /**
     * Returns the list itself, so a caller that edits it edits these settings.
     */
    public ArrayList<Integer> getNotifTypeDisabled() {
        return notificationTypeDisabled;
    }

    /**
     * Stores the given list reference rather than a copy.
     */
    public void setNotificationTypeDisabled(ArrayList<Integer> typeNotifDisabled) {
        this.notificationTypeDisabled = typeNotifDisabled;
    }

    public ArrayList<AutostartAlarm> getAutostartAlarm() {
        return autostartAlarm;
    }

    /**
     * Stores the reference as given; the copy constructor accepts null here and keeps it.
     */
    public void setAutostartAlarm(ArrayList<AutostartAlarm> autostartAlarm) {
        this.autostartAlarm = autostartAlarm;
    }

    /**
     * Returns the live TempRun; with no setter, changes go through its own setters.
     */
    public TempRun getTempRun() {
        return tempRun;
    }


    /**
     * Returns the live list; with no setter, alarms are added or removed through it.
     */
    public ArrayList<Alarm> getTimeRun() {
        return timeRun;
    }

    public String getEngineAutostartScheduleStatus() {
        return engineAutostartScheduleStatus;
    }

    public void setEngineAutostartScheduleStatus(String engineAutostartScheduleStatus) {
        this.engineAutostartScheduleStatus = engineAutostartScheduleStatus;
    }

    /**
     * For example, a stored value of 2 gives false, since only 1 counts as on.
     */
    public boolean getTrackerState() { return (trackerState == 1); }

    public int getTrackerInterval() { return trackerInterval; }

    /**
     * Returns the live heater object, not a copy.
     */
    public WebastoSettings.WbastoHeater getWebastoHeater() { return webasto; }

    public int getCarInvisible() {
        return carInvisible;
    }

    public void setCarInvisible(int carInvisible) {
        this.carInvisible = carInvisible;
    }

    /**
     * The SIM accessors read and write the fields directly with no checks.
     */
    public String getApnFirstSim() { return apnFirstSim; }

    public void setApnFirstSim(String apn) { this.apnFirstSim = apn; }

    public String getApnSecondSim() { return apnSecondSim; }

    public String getSoftwareVersion() { return softwareVersion; }

    public void setSoftwareVersion(String softwareVersion) { this.softwareVersion = softwareVersion; }

    public String getFirmwareVersion() { return firmwareVersion; }

    public String getLatestAvailableFirmwareVersion() { return latestAvailableFirmwareVersion; }

    public void setFirmwareVersion(String firmwareVersion) { this.firmwareVersion = firmwareVersion; }

    public void setLatestAvailableFirmwareVersion(String latestAvailableFirmwareVersion) { this.latestAvailableFirmwareVersion = latestAvailableFirmwareVersion; }

    public void setApnSecondSim(String apn) { this.apnSecondSim = apn; }

    public String getApnLoginFirstSim() { return apnLoginFirstSim; }

    public void setApnLoginFirstSim(String setApnLoginFirstSim) { this.apnLoginFirstSim = setApnLoginFirstSim; }

    public String getApnLoginSecondSim() { return apnLoginSecondSim; }

    public void setApnLoginSecondSim(String apnLoginSecondSim) { this.apnLoginSecondSim = apnLoginSecondSim; }

    public String getApnPasswordFirstSim() { return apnPasswordFirstSim; }

    public void setApnPasswordFirstSim(String apnPasswordFirstSim) { this.apnPasswordFirstSim = apnPasswordFirstSim; }

    public String getApnPasswordSecondSim() { return apnPasswordSecondSim; }

    public void setApnPasswordSecondSim(String apnPasswordSecondSim) { this.apnPasswordSecondSim = apnPasswordSecondSim; }

    public String getUssdFirstSim() { return ussdFirstSim; }

    public void setUssdFirstSim(String ussdFirstSim) { this.ussdFirstSim = ussdFirstSim; }

    public String getUssdSecondSim() { return ussdSecondSim; }

    public void setUssdSecondSim(String ussdSecondSim) { this.ussdSecondSim = ussdSecondSim; }

    public Integer getBalanceRequestFirstSim() { return balanceRequestFirstSim; }

    public void setBalanceRequestFirstSim(Integer balanceRequestFirstSim) { this.balanceRequestFirstSim = balanceRequestFirstSim; }

    public Integer getBalanceRequestSecondSim() { return balanceRequestSecondSim; }

    public void setBalanceRequestSecondSim(Integer balanceRequestSecondSim) { this.balanceRequestSecondSim = balanceRequestSecondSim; }

    public String getPinFirstSim() { return pinFirstSim; }

    public void setPinFirstSim(String pinFirstSim) { this.pinFirstSim = pinFirstSim; }

    public String getPinSecondSim() { return pinSecondSim; }

    public void setPinSecondSim(String pinSecondSim) { this.pinSecondSim = pinSecondSim; }

    public String getCurrencyFirstSim() { return currencyFirstSim; }

    public void setCurrencyFirstSim(String currencyFirstSim) { this.currencyFirstSim = currencyFirstSim; }

    public String getCurrencySecondSim() { return currencySecondSim; }

    public void setCurrencySecondSim(String currencySecondSim) { this.currencySecondSim = currencySecondSim; }

    /**
     * Gson uses this no-argument constructor, so the field initializers act as defaults for any
     * key missing from the JSON.
     */
    public UnitSettings() {}

    /**
     * The lists and TempRun passed in are stored as given, so the caller and this object share
     * them; every other field keeps its initializer.
     */
    public UnitSettings(float voltageNotifLevel, byte timerOn, ArrayList<Integer> notificationTypeDisabled,
                        TempRun tempRun, ArrayList<Alarm> timeRun, String pinMd5, byte trackerState, int trackerInterval) {
        this.voltageNotifLevel = voltageNotifLevel;
        this.timerOn = timerOn;
        this.notificationTypeDisabled = notificationTypeDisabled;
        this.tempRun = tempRun;
        this.timeRun = timeRun;
        this.pinMd5 = pinMd5;
        this.trackerState = trackerState;
        this.trackerInterval = trackerInterval;
    }

    /**
     * Copy constructor. The lists are copied with ArrayList.clone, which copies the list but
     * not its elements, so an Alarm changed through the copy changes in the original too. The
     * casts are unchecked because clone() returns Object, which is why the warning is suppressed
     * here.
     */
    @SuppressWarnings("unchecked")
    public UnitSettings(UnitSettings settings) {
        // Every field not passed to the delegated constructor is copied one by one below, so a
        // newly added field must be copied here too or the copy keeps the initializer value.
        this(settings.voltageNotifLevel, settings.timerOn, (ArrayList<Integer>) settings.notificationTypeDisabled.clone(),
                new TempRun(settings.tempRun), (ArrayList<Alarm>) settings.timeRun.clone(), settings.getPinMd5(),
                settings.trackerState, settings.trackerInterval);
        // Integer, Float and String are immutable, so sharing these references between the two
        // objects is enough.
        this.sAccA = settings.sAccA;
        this.sAccH = settings.sAccH;
        this.sAccDelay = settings.sAccDelay;
        this.sAccSens = settings.sAccSens;
        this.autoStartTemp = settings.autoStartTemp;
        // A fresh heater object, so edits to the copy's heater do not reach the original.
        this.webasto = new WebastoSettings.WbastoHeater(settings.webasto);
        this.autoRunLevel = settings.autoRunLevel;
        this.autoRunIndex = settings.autoRunIndex;
        this.carInvisible = settings.carInvisible;
        this.apnFirstSim = settings.apnFirstSim;
        this.apnSecondSim = settings.apnSecondSim;
        this.softwareVersion = settings.softwareVersion;
        this.firmwareVersion = settings.firmwareVersion;
        this.latestAvailableFirmwareVersion = settings.latestAvailableFirmwareVersion;
        this.apnLoginFirstSim = settings.apnLoginFirstSim;
        this.apnLoginSecondSim = settings.apnLoginSecondSim;
        this.apnPasswordFirstSim = settings.apnPasswordFirstSim;
        this.apnPasswordSecondSim = settings.apnPasswordSecondSim;
        this.voltageCorrection = settings.voltageCorrection;
        this.ussdFirstSim = settings.ussdFirstSim;
        this.ussdSecondSim = settings.ussdSecondSim;
        this.balanceRequestFirstSim = settings.balanceRequestFirstSim;
        this.balanceRequestSecondSim = settings.balanceRequestSecondSim;
        this.engineAutostartScheduleStatus = settings.engineAutostartScheduleStatus;
        this.pinFirstSim = settings.pinFirstSim;
        this.pinSecondSim = settings.pinSecondSim;
        this.currencyFirstSim = settings.currencyFirstSim;
        this.currencySecondSim = settings.currencySecondSim;
        // Rebuilt from index and value so the copy owns its own Temperature; a null stays null.
        this.temp = settings.temp != null ? new Temperature(settings.temp.getIndex(), settings.temp.getValue()) : null;
        this.temperatureDropsEnabled = settings.temperatureDropsEnabled;
        this.temperatureDropsThreshold = settings.temperatureDropsThreshold;
        this.temperatureRisesEnabled = settings.temperatureRisesEnabled;
        this.temperatureRisesThreshold = settings.temperatureRisesThreshold;
        // A null list stays null; otherwise the list is cloned the same way as the others, sharing
        // its elements.
        this.autostartAlarm = settings.autostartAlarm != null ? (ArrayList<AutostartAlarm>) settings.autostartAlarm.clone() : null;
    }

    /**
     * Fields not checked here, such as autoRunIndex, temp, autostartAlarm and
     * engineAutostartScheduleStatus, do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an instance of a subclass is never equal to a plain
        // UnitSettings.
        if (o == null || getClass() != o.getClass()) return false;

        UnitSettings that = (UnitSettings) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike the ==
        // operator.
        if (Float.compare(that.voltageNotifLevel, voltageNotifLevel) != 0) return false;
        if (!Objects.equals(voltageCorrection, that.voltageCorrection)) return false;
        if (timerOn != that.timerOn) return false;
        // TempRun.equals compares its state byte and temperature.
        if (!tempRun.equals(that.tempRun))
            return false;
        if (!webasto.equals(that.webasto))
          return false;
        if (carInvisible != that.carInvisible) return false;
        if (!Objects.equals(apnFirstSim, that.apnFirstSim)) return false;
        if (!Objects.equals(apnSecondSim, that.apnSecondSim)) return false;
        if (!Objects.equals(softwareVersion, that.softwareVersion)) return false;
        if (!Objects.equals(apnLoginFirstSim, that.apnLoginFirstSim)) return false;
        if (!Objects.equals(apnLoginSecondSim, that.apnLoginSecondSim)) return false;
        if (!Objects.equals(apnPasswordFirstSim, that.apnPasswordFirstSim)) return false;
        if (!Objects.equals(apnPasswordSecondSim, that.apnPasswordSecondSim)) return false;
        if (!Objects.equals(ussdFirstSim, that.ussdFirstSim)) return false;
        if (!Objects.equals(ussdSecondSim, that.ussdSecondSim)) return false;
        if (!Objects.equals(pinFirstSim, that.pinFirstSim)) return false;
        if (!Objects.equals(pinSecondSim, that.pinSecondSim)) return false;
        if (!Objects.equals(balanceRequestFirstSim, that.balanceRequestFirstSim)) return false;
        if (!Objects.equals(balanceRequestSecondSim, that.balanceRequestSecondSim)) return false;
        if (!Objects.equals(currencyFirstSim, that.currencyFirstSim)) return false;
        if (!Objects.equals(currencySecondSim, that.currencySecondSim)) return false;
        if (!Objects.equals(autoStartTemp, that.autoStartTemp)) return false;
        // Null-safe comparison written out; it behaves like Objects.equals.
        if (pinMd5 != null ? !pinMd5.equals(that.pinMd5) : that.pinMd5 != null) return false;
        if (firmwareVersion != null ? !firmwareVersion.equals(that.firmwareVersion) : that.firmwareVersion != null) return false;
        if (latestAvailableFirmwareVersion != null ? !latestAvailableFirmwareVersion.equals(that.latestAvailableFirmwareVersion) : that.latestAvailableFirmwareVersion != null) return false;

        if (temperatureDropsEnabled != that.temperatureDropsEnabled) return false;
        if (temperatureDropsThreshold != that.temperatureDropsThreshold) return false;
        if (temperatureRisesEnabled != that.temperatureRisesEnabled) return false;
        if (temperatureRisesThreshold != that.temperatureRisesThreshold) return false;

        // unset accelerometer values are compared as their defaults
        if((this.getsAccAngle() != null ? this.getsAccAngle() : Config.DEFAULT_ACCELEROMETER_ANGLE) !=
                (that.getsAccAngle() != null ? that.getsAccAngle() : Config.DEFAULT_ACCELEROMETER_ANGLE))
            return false;
        // For example, if this hit level is null and the other equals
        // Config.DEFAULT_ACCELEROMETER_HIT, both sides become the default and the check passes.
        if((this.getsAccHitLevel() != null ? this.getsAccHitLevel() : Config.DEFAULT_ACCELEROMETER_HIT) !=
                (that.getsAccHitLevel() != null ? that.getsAccHitLevel() : Config.DEFAULT_ACCELEROMETER_HIT))
            return false;
        if((this.getsAccSens() != null ? this.getsAccSens() : Config.DEFAULT_ACCELEROMETER_SENS) !=
                (that.getsAccSens() != null ? that.getsAccSens() : Config.DEFAULT_ACCELEROMETER_SENS))
            return false;
        if((this.getsAccDelay() != null ? this.getsAccDelay() : Config.DEFAULT_ACCELEROMETER_DELAY) !=
                (that.getsAccDelay() != null ? that.getsAccDelay() : Config.DEFAULT_ACCELEROMETER_DELAY))
            return false;
        // Unlike the accelerometer values, a null level equals only another null level.
        if (autoRunLevel != null ? !autoRunLevel.equals(that.autoRunLevel) : that.autoRunLevel != null)
            return false;

        // lists are sorted in place so that order does not matter
        Collections.sort(this.notificationTypeDisabled);
        // Both objects' lists are reordered by this call, so equals changes the visible state of
        // both; for example, [3, 1] and [1, 3] both become [1, 3] and compare equal.
        Collections.sort(that.notificationTypeDisabled);
        if(!this.notificationTypeDisabled.equals(that.notificationTypeDisabled))
            return false;

        // Sorting uses Alarm.compareTo, and list equality then checks each pair with Alarm.equals.
        Collections.sort(this.timeRun);
        Collections.sort(that.timeRun);
        // List equality also needs equal sizes, so a duplicated alarm makes the settings unequal.
        return timeRun.equals(that.timeRun);
    }

    /**
     * Each field that equals compares is mixed in with the usual 31 multiplier, a null field
     * counts as 0, and an unset accelerometer value counts as its default.
     */
    @Override
    public int hashCode() {
        // +0.0f contributes 0 while -0.0f keeps its nonzero bits, in line with Float.compare in
        // equals; for 12.0f the term is Float.floatToIntBits(12.0f) = 0x41400000.
        int result = (voltageNotifLevel != +0.0f ? Float.floatToIntBits(voltageNotifLevel) : 0);
        // The byte is widened to int, so a stored 1 adds 1 after the multiply.
        result = 31 * result + (int) timerOn;
        result = 31 * result + (pinMd5 != null ? pinMd5.hashCode() : 0);
        result = 31 * result + notificationTypeDisabled.hashCode();
        result = 31 * result + tempRun.hashCode();
        result = 31 * result + timeRun.hashCode();
        result = 31 * result + webasto.hashCode();
        result = 31 * result + carInvisible;
        result = 31 * result + (apnFirstSim != null ? apnFirstSim.hashCode() : 0);
        result = 31 * result + (softwareVersion != null ? softwareVersion.hashCode() : 0);
        result = 31 * result + (apnSecondSim != null ? apnSecondSim.hashCode() : 0);
        result = 31 * result + (apnLoginFirstSim != null ? apnLoginFirstSim.hashCode() : 0);
        result = 31 * result + (apnLoginSecondSim != null ? apnLoginSecondSim.hashCode() : 0);
        result = 31 * result + (apnPasswordFirstSim != null ? apnPasswordFirstSim.hashCode() : 0);
        result = 31 * result + (apnPasswordSecondSim != null ? apnPasswordSecondSim.hashCode() : 0);
        result = 31 * result + (ussdFirstSim != null ? ussdFirstSim.hashCode() : 0);
        result = 31 * result + (ussdSecondSim != null ? ussdSecondSim.hashCode() : 0);
        result = 31 * result + (balanceRequestFirstSim != null ? balanceRequestFirstSim.hashCode() : 0);
        result = 31 * result + (balanceRequestSecondSim != null ? balanceRequestSecondSim.hashCode() : 0);
        result = 31 * result + (currencyFirstSim != null ? currencyFirstSim.hashCode() : 0);
        result = 31 * result + (currencySecondSim != null ? currencySecondSim.hashCode() : 0);
        result = 31 * result + (pinFirstSim != null ? pinFirstSim.hashCode() : 0);
        result = 31 * result + (pinSecondSim != null ? pinSecondSim.hashCode() : 0);
        result = 31 * result + (autoRunLevel != null ? autoRunLevel.hashCode() : 0);
        // The stored Integer is unboxed and added directly, with the same Config default as equals
        // for null, so a null and an explicit default hash alike.
        result = 31 * result + (sAccA != null ? sAccA : Config.DEFAULT_ACCELEROMETER_ANGLE);
        result = 31 * result + (sAccH != null ? sAccH : Config.DEFAULT_ACCELEROMETER_HIT);
        result = 31 * result + (sAccDelay != null ? sAccDelay : Config.DEFAULT_ACCELEROMETER_DELAY);
        result = 31 * result + (sAccSens != null ? sAccSens : Config.DEFAULT_ACCELEROMETER_SENS);
        result = 31 * result + (voltageCorrection != null ? voltageCorrection.hashCode() : 0);
        result = 31 * result + (autoStartTemp != null ? autoStartTemp.hashCode() : 0);
        result = 31 * result + (temperatureDropsEnabled ? 1 : 0);
        result = 31 * result + temperatureDropsThreshold;
        result = 31 * result + (temperatureRisesEnabled ? 1 : 0);
        result = 31 * result + temperatureRisesThreshold;
        result = 31 * result + (firmwareVersion != null ? firmwareVersion.hashCode() : 0);
        result = 31 * result + (latestAvailableFirmwareVersion != null ? latestAvailableFirmwareVersion.hashCode() : 0);
        return result;
    }

    /**
     * Temperature-triggered run setting: an on flag kept as a byte and a temperature, under JSON
     * keys "on" and "temp".
     */
    public static class TempRun implements Parcelable {

        @SerializedName("on")
        byte state = 0;
        @SerializedName("temp")
        int  temp  = Config.DEFAULT_AUTORUN_TEMP;

        /**
         * Android uses CREATOR to rebuild instances; it delegates to the Parcel constructor.
         */
        public final static Creator<TempRun> CREATOR = new Creator<TempRun>() {
            @Override
            public TempRun createFromParcel(Parcel in) {
                return new TempRun(in);
            }

            @Override
            public TempRun[] newArray(int size) {
                return new TempRun[size];
            }
        };

        public TempRun() {}

        /**
         * Field-by-field copy, used by the UnitSettings copy constructor.
         */
        public TempRun(TempRun tempRun) {
            this.state = tempRun.state;
            this.temp = tempRun.temp;
        }

        /**
         * The boolean becomes 1 or 0 so the stored byte matches what setState writes.
         */
        public TempRun(boolean t, int temp) {
            state = t ? (byte) 1 : 0;
            this.temp = temp;
        }

        /**
         * Reads the byte then the int, the same order writeToParcel writes them; changing one
         * order means changing the other.
         */
        public TempRun(Parcel in) {
            state = in.readByte();
            temp = in.readInt();
        }

        /**
         * Any nonzero byte counts as on here, whereas Alarm.getState accepts only 1.
         */
        public boolean getState() {
            return state != 0;
        }

        public void setState(boolean state) {
            this.state = state ? (byte) 1 : 0;
        }

        public int getTemp() {
            return temp;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof TempRun) {
                TempRun tempRun = (TempRun) obj;
                return (this.state == tempRun.state && this.temp == tempRun.temp);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // For example, state 1 and temp -10 give 1*31 + (-10) = 21.
            return ((int)state)*31+temp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(state);
            dest.writeInt(temp);
        }
    }

    /**
     * Scheduled run entry with on flag, days byte, timer and time; it implements the raw
     * Comparable so UnitSettings.equals can sort a list of alarms.
     */
    public static class Alarm implements Parcelable, Comparable{
        /**
         * Named values for the days byte; setDays stores whatever byte it is given without
         * checking it.
         */
        public final static int ALARM_DAYS_SET_ONCE = 0;
        public final static int ALARM_DAYS_SET_EVERYDAY = 127;

        public final static Creator<Alarm> CREATOR = new Creator<Alarm>() {
            @Override
            public Alarm createFromParcel(Parcel in) {
                return new Alarm(in);
            }

            @Override
            public Alarm[] newArray(int size) {
                return new Alarm[size];
            }
        };

        @SerializedName("on")
        byte state = 0;
        @SerializedName("days")
        byte days  = 0;
        /**
         * timer starts at Config.DEFAULT_AUTORUN_TIMER and time at 0 when the JSON lacks them.
         */
        @SerializedName("timer")
        long timer = Config.DEFAULT_AUTORUN_TIMER;
        @SerializedName("time")
        long time  = 0;

        public Alarm() {}

        /**
         * Reads byte, byte, long, long, matching the order of writeToParcel.
         */
        public Alarm(Parcel in) {
            this.state = in.readByte();
            this.days = in.readByte();
            this.timer = in.readLong();
            this.time = in.readLong();
        }

        /**
         * Only a stored 1 counts as on, so a JSON value of 2 reads as off here.
         */
        public boolean getState() {
            return state == 1;
        }

        public void setState(boolean state) {
            this.state = state ? (byte) 1 : 0;
        }

        public byte getDays() {
            return days;
        }

        public void setDays(byte days) {
            this.days = days;
        }

        public long getTimer() {
            return timer;
        }

        public void setTimer(long timer) {
            this.timer = timer;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Alarm alarm = (Alarm) o;

            if (state != alarm.state) return false;
            if (days != alarm.days) return false;
            if (timer != alarm.timer) return false;
            return time == alarm.time;
        }

        @Override
        public int hashCode() {
            int result = (int) state;
            result = 31 * result + (int) days;
            // Each long is folded into an int by XOR-ing its high and low 32 bits, the same scheme
            // Long.hashCode uses.
            result = 31 * result + (int) (timer ^ (timer >>> 32));
            result = 31 * result + (int) (time ^ (time >>> 32));
            return result;
        }

        // ordered by time, then days, then state, then timer
        @Override
        public int compareTo(Object o) {
            // Identity is checked first; an object of another class orders as smaller, and a null
            // argument reaches o.getClass() and throws NullPointerException.
            if (this==o) return 0;
            if (this.getClass()!=o.getClass()) return -1;
            Alarm f=(Alarm)o;
            // Example: times 100 and 200 give -1; with equal times, days 3 against 1 give 1; only
            // when time, days, state and timer all match is the result 0.
            return (this.time>f.time ? 1:(this.time<f.time ? -1:
                    (this.days>f.days ? 1:(this.days<f.days ? -1:
                            (this.state>f.state ? 1:(this.state<f.state ? -1:
                                    (this.timer>f.timer ? 1:(this.timer<f.timer ? -1:0))))))));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes byte, byte, long, long; the Parcel constructor must read in this same order.
            dest.writeByte(state);
            dest.writeByte(days);
            dest.writeLong(timer);
            dest.writeLong(time);
        }
    }

    /**
     * Standalone Parcelable holder for the four temperature trigger values, using the same JSON
     * key names as the top-level UnitSettings fields.
     */
    public static class TemperatureAutostart implements Parcelable{

        @SerializedName(COLUMN_WHEN_TEMPERATURE_DROPS_ENABLED)
        private boolean temperatureDropsEnabled;
        @SerializedName(COLUMN_WHEN_TEMPERATURE_DROPS_THRESHOLD)
        private int temperatureDropsThreshold;

        @SerializedName(COLUMN_WHEN_TEMPERATURE_RISES_ENABLED)
        private boolean temperatureRisesEnabled;
        @SerializedName(COLUMN_WHEN_TEMPERATURE_RISES_THRESHOLD)
        private int temperatureRisesThreshold;

        public static final Creator<TemperatureAutostart> CREATOR = new Creator<TemperatureAutostart>() {
            @Override
            public TemperatureAutostart createFromParcel(Parcel in) {
                return new TemperatureAutostart(in);
            }

            @Override
            public TemperatureAutostart[] newArray(int size) {
                return new TemperatureAutostart[size];
            }
        };

        public boolean getTemperatureDropsEnabled() {
            return temperatureDropsEnabled;
        }

        public void setTemperatureDropsEnabled(boolean temperatureDropsEnabled) {
            this.temperatureDropsEnabled = temperatureDropsEnabled;
        }

        public int getTemperatureDropsThreshold() {
            return temperatureDropsThreshold;
        }

        public void setTemperatureDropsThreshold(int temperatureDropsThreshold) {
            this.temperatureDropsThreshold = temperatureDropsThreshold;
        }

        public boolean getTemperatureRisesEnabled() {
            return temperatureRisesEnabled;
        }

        public void setTemperatureRisesEnabled(boolean temperatureRisesEnabled) {
            this.temperatureRisesEnabled = temperatureRisesEnabled;
        }

        public int getTemperatureRisesThreshold() {
            return temperatureRisesThreshold;
        }

        public void setTemperatureRisesThreshold(int temperatureRisesThreshold) {
            this.temperatureRisesThreshold = temperatureRisesThreshold;
        }

        /**
         * Each boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true; read
         * order matches writeToParcel.
         */
        protected TemperatureAutostart(Parcel in) {
            temperatureDropsEnabled = in.readByte() != 0;
            temperatureDropsThreshold = in.readInt();
            temperatureRisesEnabled = in.readByte() != 0;
            temperatureRisesThreshold = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeByte((byte) (temperatureDropsEnabled ? 1 : 0));
            parcel.writeInt(temperatureDropsThreshold);
            parcel.writeByte((byte) (temperatureRisesEnabled ? 1 : 0));
            parcel.writeInt(temperatureRisesThreshold);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public TemperatureAutostart() {
        }

        public TemperatureAutostart(boolean temperatureDropsEnabled, int temperatureDropsThreshold, boolean temperatureRisesEnabled, int temperatureRisesThreshold) {
            this.temperatureDropsEnabled = temperatureDropsEnabled;
            this.temperatureDropsThreshold = temperatureDropsThreshold;
            this.temperatureRisesEnabled = temperatureRisesEnabled;
            this.temperatureRisesThreshold = temperatureRisesThreshold;
        }

        /**
         * Copies all four primitive fields, so the new object shares nothing with the source.
         */
        public TemperatureAutostart(TemperatureAutostart temperatureAutostart) {
            this.temperatureDropsEnabled = temperatureAutostart.temperatureDropsEnabled;
            this.temperatureDropsThreshold = temperatureAutostart.temperatureDropsThreshold;
            this.temperatureRisesEnabled = temperatureAutostart.temperatureRisesEnabled;
            this.temperatureRisesThreshold = temperatureAutostart.temperatureRisesThreshold;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TemperatureAutostart that = (TemperatureAutostart) o;

            if (temperatureDropsEnabled != that.temperatureDropsEnabled) return false;
            if (temperatureDropsThreshold != that.temperatureDropsThreshold) return false;
            if (temperatureRisesEnabled != that.temperatureRisesEnabled) return false;
            return temperatureRisesThreshold == that.temperatureRisesThreshold;
        }

        @Override
        public int hashCode() {
            // Objects.hash boxes the four values into an array and combines their hashes.
            return Objects.hash(temperatureDropsEnabled, temperatureDropsThreshold, temperatureRisesEnabled, temperatureRisesThreshold);
        }
    }

    /**
     * A new Gson is created on each call; the no-argument constructor supplies defaults for
     * missing keys, and a null string yields null.
     */
    public static UnitSettings fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, UnitSettings.class);
    }

    /**
     * Gson's default setup leaves null fields out, so unset accelerometer values and other null
     * boxes are absent from the output; static constants are not written.
     */
    public static String toJson(UnitSettings settings) {
        Gson gson = new Gson();
        return gson.toJson(settings, UnitSettings.class);
    }

    public Integer getAutoRunLevel() {
        return autoRunLevel;
    }

    public void setAutoRunLevel(Integer autoRunLevel) {
        this.autoRunLevel = autoRunLevel;
    }

    /**
     * Null counts as off, and the comparison is strict: a level equal to
     * Config.DEFAULT_AUTORUN_TEMP_OFF is off, and any level above it is on.
     */
    public boolean getAutoRunOn() {
        return autoRunLevel != null && autoRunLevel > Config.DEFAULT_AUTORUN_TEMP_OFF;
    }

    public Integer getAutoRunIndex() {
        return autoRunIndex;
    }

    public void setAutoRunIndex(Integer autoRunIndex) {
        this.autoRunIndex = autoRunIndex;
    }

    /**
     * True once either the angle or the hit level is non-null; sensitivity and delay alone do not
     * count.
     */
    public boolean isIntegralSettingFetched() {
        return (sAccA != null || sAccH != null);
    }

    public Integer getsAccAngle() {
        return sAccA;
    }

    public void setsAccA(Integer sAccA) {
        this.sAccA = sAccA;
    }

    public Integer getsAccHitLevel() {
        return sAccH;
    }

    public void setsAccH(Integer sAccH) {
        this.sAccH = sAccH;
    }

    public Integer getsAccSens() {
        return sAccSens;
    }

    public void setsAccSens(Integer sAccSens) {
        this.sAccSens = sAccSens;
    }

    public Integer getsAccDelay() {
        return sAccDelay;
    }

    public void setsAccDelay(Integer sAccDelay) {
        this.sAccDelay = sAccDelay;
    }

    public Float getVoltageCorrection() { return  voltageCorrection; }

    public void setVoltageCorrection(Float voltageCorrection){ this.voltageCorrection = voltageCorrection; }

    public Integer getAutoStartTemp() {
        return autoStartTemp;
    }

    public void setAutoStartTemp(Integer autoStartTemp) {
        this.autoStartTemp = autoStartTemp;
    }

    /**
     * Reads the two top-level enabled flags only, not autoRunLevel or TempRun.
     */
    public boolean getAutoStartOn() {
        return temperatureDropsEnabled || temperatureRisesEnabled;
    }

    public Temperature getTemp() { return temp; }
    public void setTemp(Temperature temp) { this.temp = temp; }
    /**
     * Returns null when no Temperature has been set.
     */
    public Float getTempLevel() {return (temp != null ? temp.getValue() : null); }
    /**
     * Falls back to index 1 when no Temperature is set, unlike getTempLevel, which returns null.
     */
    public Integer getTempIndex() {return (temp != null ? temp.getIndex() : 1); }
}
