/*
 * Holds device settings as Gson maps them: time zone, a day-part schedule and an online schedule,
 * motion sensor thresholds and intervals, per-SIM network and balance settings, positioning mode,
 * and current and latest firmware versions. Fields are plain data with public top-level access,
 * getters and setters, and no checks on values. Four constructors differ only in whether they set
 * the Schedule and the firmware version; none sets the latest available firmware version. Each
 * nested static class has a no-arg constructor, which Gson uses when reading it.
 */
package ru.rallerel.gelios.autooko.model.api.unitsettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.TreeMap;

public class DTO_BeaconSettings {

    /**
     * Stored as given; nothing here parses or checks the zone string.
     */
    @Expose
    @SerializedName("time_zone")
    public String timeZone;

    /**
     * Among the constructors, only the two that take a Schedule first set it; the others leave it
     * null.
     */
    @Expose
    @SerializedName("schedule")
    public Schedule schedule;

    /**
     * All four constructors set it, though the argument may be null.
     */
    @Expose
    @SerializedName("online_schedule")
    public OnlineSchedule onlineSchedule;

    @Expose
    @SerializedName("motion_sensor")
    public MotionSensor motion;

    /**
     * sim1 and sim2 share the SimSettings type; each is filled separately and may be null if its
     * key is absent.
     */
    @Expose
    @SerializedName("sim1")
    public SimSettings simSettingsFirst;

    @Expose
    @SerializedName("sim2")
    public SimSettings simSettingsSecond;

    /**
     * Integer here, while DTO_Unit carries positioning_mode as a String, so moving the value
     * between them needs a conversion.
     */
    @Expose
    @SerializedName("positioning_mode")
    public Integer positioningMode;

    /**
     * Current version as text; this class does not compare it with latestAvailableFirmwareVersion.
     */
    @Expose
    @SerializedName("firmware_version")
    public String firmwareVersion;

    /**
     * Fields are public, so these accessors and direct field access are interchangeable; neither
     * checks the value.
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getLatestAvailableFirmwareVersion() {
        return latestAvailableFirmwareVersion;
    }

    public void setLatestAvailableFirmwareVersion(String latestAvailableFirmwareVersion) {
        this.latestAvailableFirmwareVersion = latestAvailableFirmwareVersion;
    }

    /**
     * No constructor sets this field; it is filled by Gson from the JSON or by the setter above.
     */
    @Expose
    @SerializedName("latest_available_firmware_version")
    public String latestAvailableFirmwareVersion;

    public Integer getPositioningMode() {
        return positioningMode;
    }

    public void setPositioningMode(Integer positioningMode) {
        this.positioningMode = positioningMode;
    }

    /**
     * Leaves every field null; Gson uses it and then fills the keys present in the JSON.
     */
    public DTO_BeaconSettings() {
    }

    /**
     * Sets six fields; schedule, firmwareVersion and latestAvailableFirmwareVersion stay null.
     */
    public DTO_BeaconSettings(
            OnlineSchedule onlineSchedule,
            MotionSensor motion,
            String timeZone,
            Integer positioningMode,
            SimSettings simSettingsFirst,
            SimSettings simSettingsSecond) {
        this.onlineSchedule = onlineSchedule;
        this.motion = motion;
        this.timeZone = timeZone;
        this.positioningMode = positioningMode;
        this.simSettingsFirst = simSettingsFirst;
        this.simSettingsSecond = simSettingsSecond;
    }

    /**
     * As the six-argument form but also sets firmwareVersion; schedule stays null.
     */
    public DTO_BeaconSettings(
            OnlineSchedule onlineSchedule,
            MotionSensor motion,
            String timeZone,
            Integer positioningMode,
            SimSettings simSettingsFirst,
            SimSettings simSettingsSecond,
            String firmwareVersion) {
        this.onlineSchedule = onlineSchedule;
        this.motion = motion;
        this.timeZone = timeZone;
        this.positioningMode = positioningMode;
        this.simSettingsFirst = simSettingsFirst;
        this.simSettingsSecond = simSettingsSecond;
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Adds the day-part Schedule to the six-argument form; firmwareVersion stays null.
     */
    public DTO_BeaconSettings(
            Schedule schedule,
            OnlineSchedule onlineSchedule,
            MotionSensor motion,
            String timeZone,
            Integer positioningMode,
            SimSettings simSettingsFirst,
            SimSettings simSettingsSecond) {
        this.schedule = schedule;
        this.onlineSchedule = onlineSchedule;
        this.motion = motion;
        this.timeZone = timeZone;
        this.positioningMode = positioningMode;
        this.simSettingsFirst = simSettingsFirst;
        this.simSettingsSecond = simSettingsSecond;
    }

    /**
     * Sets every field except latestAvailableFirmwareVersion.
     */
    public DTO_BeaconSettings(
            Schedule schedule,
            OnlineSchedule onlineSchedule,
            MotionSensor motion,
            String timeZone,
            Integer positioningMode,
            SimSettings simSettingsFirst,
            SimSettings simSettingsSecond,
            String firmwareVersion) {
        this.schedule = schedule;
        this.onlineSchedule = onlineSchedule;
        this.motion = motion;
        this.timeZone = timeZone;
        this.positioningMode = positioningMode;
        this.simSettingsFirst = simSettingsFirst;
        this.simSettingsSecond = simSettingsSecond;
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Four day-part maps from String keys to flags. Being TreeMaps, keys iterate and serialize in
     * natural String order, so "10" comes before "9"; Gson builds TreeMaps here because the fields
     * declare that type.
     */
    public static class Schedule {

        @Expose
        @SerializedName("night")
        TreeMap<String, Boolean> night;

        @Expose
        @SerializedName("morning")
        TreeMap<String, Boolean> morning;

        @Expose
        @SerializedName("afternoon")
        TreeMap<String, Boolean> afternoon;

        @Expose
        @SerializedName("evening")
        TreeMap<String, Boolean> evening;

        /**
         * Leaves all four maps null, so getters may return null for any day part the JSON omits.
         */
        public Schedule() {
        }

        /**
         * Stores the given maps themselves, not copies, so later changes by the caller show here;
         * the setters below do the same.
         */
        public Schedule(TreeMap<String, Boolean> night,
                        TreeMap<String, Boolean> morning,
                        TreeMap<String, Boolean> afternoon,
                        TreeMap<String, Boolean> evening) {
            this.night = night;
            this.morning = morning;
            this.afternoon = afternoon;
            this.evening = evening;
        }

        /**
         * Returns the live map, so edits through it change this schedule.
         */
        public TreeMap<String, Boolean> getNight() {
            return night;
        }

        public void setNight(TreeMap<String, Boolean> night) {
            this.night = night;
        }

        public TreeMap<String, Boolean> getMorning() {
            return morning;
        }

        public void setMorning(TreeMap<String, Boolean> morning) {
            this.morning = morning;
        }

        public TreeMap<String, Boolean> getAfternoon() {
            return afternoon;
        }

        public void setAfternoon(TreeMap<String, Boolean> afternoon) {
            this.afternoon = afternoon;
        }

        public TreeMap<String, Boolean> getEvening() {
            return evening;
        }

        public void setEvening(TreeMap<String, Boolean> evening) {
            this.evening = evening;
        }
    }

    /**
     * A mode and two integer values read as plain ints with no range checks; all three are
     * primitives, so absent or null keys leave 0.
     */
    public static class OnlineSchedule {
        @Expose
        @SerializedName("mode")
        int mode;

        @Expose
        @SerializedName("value_0")
        int value_0;

        @Expose
        @SerializedName("value_1")
        int value_1;


        /**
         * Explicit zeros match the int defaults, so a new instance has mode, value_0 and value_1
         * all 0.
         */
        public OnlineSchedule() {
            this.value_0 = 0;
            this.value_1 = 0;
        }

        /**
         * Stores the three values as given without range checks.
         */
        public OnlineSchedule(int mode, int value_0, int value_1) {
            this.mode = mode;
            this.value_0 = value_0;
            this.value_1 = value_1;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setValue_0(int value_0) {
            this.value_0 = value_0;
        }

        public void setValue_1(int value_1) {
            this.value_1 = value_1;
        }

        public int getMode() {
            return mode;
        }

        public int getValue_0() {
            return value_0;
        }

        public int getValue_1() {
            return value_1;
        }
    }

    /**
     * The seven threshold, interval and mode fields are primitive ints that default to 0, while
     * sensitivity and intermediate_points_interval are public Integers that can be null.
     */
    public static class MotionSensor {
        @Expose
        @SerializedName("mode")
        int mode;

        @Expose
        @SerializedName("start_threshold")
        int start_threshold;

        @Expose
        @SerializedName("stop_threshold")
        int stop_threshold;

        @Expose
        @SerializedName("interval_1_start")
        int interval_1_start;

        @Expose
        @SerializedName("interval_1_end")
        int interval_1_end;

        @Expose
        @SerializedName("interval_2_start")
        int interval_2_start;

        @Expose
        @SerializedName("interval_2_end")
        int interval_2_end;

        @Expose
        @SerializedName("sensitivity")
        public Integer sensitivity;

        @Expose
        @SerializedName("intermediate_points_interval")
        public Integer intermediate_points_interval;

        /**
         * Zeroes the seven ints, matching their defaults, and leaves sensitivity and
         * intermediate_points_interval null.
         */
        public MotionSensor() {
            this.mode = 0;
            this.start_threshold = 0;
            this.stop_threshold = 0;
            this.interval_1_start = 0;
            this.interval_1_end = 0;
            this.interval_2_start = 0;
            this.interval_2_end = 0;
        }

        /**
         * intermediatePointsInterval is a primitive int and is autoboxed, so this constructor
         * never stores null there, while sensitivity may be null.
         */
        public MotionSensor(int mode,
                            int start_threshold,
                            int stop_threshold,
                            int interval_1_start,
                            int interval_1_end,
                            int interval_2_start,
                            int interval_2_end,
                            Integer sensitivity, int intermediatePointsInterval) {
            this.mode = mode;
            this.start_threshold = start_threshold;
            this.stop_threshold = stop_threshold;
            this.interval_1_start = interval_1_start;
            this.interval_1_end = interval_1_end;
            this.interval_2_start = interval_2_start;
            this.interval_2_end = interval_2_end;
            this.sensitivity = sensitivity;
            this.intermediate_points_interval = intermediatePointsInterval;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setStart_threshold(int start_threshold) {
            this.start_threshold = start_threshold;
        }

        public void setStop_threshold(int stop_threshold) {
            this.stop_threshold = stop_threshold;
        }

        public void setInterval_1_start(int interval_1_start) {
            this.interval_1_start = interval_1_start;
        }

        public void setInterval_1_end(int interval_1_end) {
            this.interval_1_end = interval_1_end;
        }

        public void setInterval_2_start(int interval_2_start) {
            this.interval_2_start = interval_2_start;
        }

        public void setInterval_2_end(int interval_2_end) {
            this.interval_2_end = interval_2_end;
        }

        public void setSensitivity(Integer sensitivity) {
            this.sensitivity = sensitivity;
        }

        /**
         * Unlike the constructor, this setter accepts null.
         */
        public void setIntermediate_points_interval(Integer intermediate_points_interval) {
            this.intermediate_points_interval = intermediate_points_interval;
        }

        public int getMode() {
            return mode;
        }

        public int getStart_threshold() {
            return start_threshold;
        }

        public int getStop_threshold() {
            return stop_threshold;
        }

        public int getInterval_1_start() {
            return interval_1_start;
        }

        public int getInterval_1_end() {
            return interval_1_end;
        }

        public int getInterval_2_start() {
            return interval_2_start;
        }

        public int getInterval_2_end() {
            return interval_2_end;
        }

        public Integer getSensitivity() {
            return sensitivity;
        }

        public Integer getIntermediate_points_interval() {
            return intermediate_points_interval;
        }
    }

    /**
     * Per-SIM APN credentials, PIN, the USSD command for balance requests and a balance request
     * mode, all stored as given without checks.
     */
    public static class SimSettings {

        @Expose
        @SerializedName("apn")
        String apn;

        @Expose
        @SerializedName("apn_login")
        String apnLogin;

        @Expose
        @SerializedName("apn_password")
        String apnPassword;

        /**
         * Kept as a String, so leading zeros are preserved.
         */
        @Expose
        @SerializedName("pin")
        String pin;

        @Expose
        @SerializedName("ussd_command_balance_request")
        String ussd;

        /**
         * Defaults to 0 through the no-arg constructor, which Gson uses, so a missing key keeps 0;
         * an explicit JSON null or the six-argument constructor can still make it null.
         */
        @Expose
        @SerializedName("balance_request_mode")
        Integer balanceRequestMode = 0;

        /**
         * Leaves the five strings null and balanceRequestMode at 0.
         */
        public SimSettings() {

        }

        /**
         * Assigns every argument as given, including a null balanceRequestMode, which replaces the
         * 0 default.
         */
        public SimSettings(String apn, String apnLogin, String apnPassword, String pin, String ussd, Integer balanceRequestMode) {
            this.apn = apn;
            this.apnLogin = apnLogin;
            this.apnPassword = apnPassword;
            this.pin = pin;
            this.ussd = ussd;
            this.balanceRequestMode = balanceRequestMode;
        }

        public void setApn(String apn) {
            this.apn = apn;
        }

        public void setApnLogin(String apnLogin) {
            this.apnLogin = apnLogin;
        }

        public void setApnPassword(String apnPassword) {
            this.apnPassword = apnPassword;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setUssd(String ussd) {
            this.ussd = ussd;
        }

        public void setBalanceRequestMode(Integer balanceRequestMode) {
            this.balanceRequestMode = balanceRequestMode;
        }

        public String getApn() {
            return apn;
        }

        public String getApnLogin() {
            return apnLogin;
        }

        public String getApnPassword() {
            return apnPassword;
        }

        public String getPin() {
            return pin;
        }

        public String getUssd() {
            return ussd;
        }

        public Integer getBalanceRequestMode() {
            return balanceRequestMode;
        }
    }
}
