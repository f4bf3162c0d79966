/*
 * Holds a beacon's settings in the shape of their JSON, with Gson matching each field to the key
 * in its @SerializedName. fromJson and toJson convert a whole document, and the nested
 * SimSettings, MotionSensor, OnlineSchedule and Schedule classes hold its sub-objects. The copy
 * constructor builds a deep copy and fills some missing parts with defaults. equals and hashCode
 * compare settings field by field through the nested classes' own equals and hashCode.
 * OnlineSchedule and Schedule also implement Parcelable, so each can be passed through an Android
 * Parcel on its own.
 */
package ru.rallerel.gelios.autooko.model.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.TreeMap;

public class BeaconSettings
{
    /**
     * Gson skips static fields by default, so none of these constants appears in the JSON that
     * toJson produces.
     */
    public static final String KEY_RUN_SCHEDULE = "daysAutorun";
    public static final String KEY_TEMPERATURE_LEVEL = "tempAutorun";
    public static final String KEY_VOLTAGE_LEVEL = "pwrNotifLvl";
    public static final String KEY_PIN_MD5 = "cmdPassMD5";
    public static final String COLUMN_TEMPERATURE = "temperature";

    @SerializedName("schedule")
    private Schedule schedule;

    /*
      "online_schedule":
          {"mode":0,"value_0":0,"value_1":0}
     */
    @SerializedName("online_schedule")
    private OnlineSchedule onlineSchedule;

    @SerializedName("sim1")
    private SimSettings simSettingsFirst;

    @SerializedName("sim2")
    private SimSettings simSettingsSecond;

    /**
     * Public, unlike the other fields, and left out of equals and hashCode, so two settings that
     * differ only here compare equal.
     */
    @SerializedName("latest_available_firmware_version")
    public String latestAvailableFirmwareVersion;

    @SerializedName("firmware_version")
    private String firmwareVersion;

    @SerializedName("positioning_mode")
    private Integer positioningMode;

    @SerializedName("motion_sensor")
    private MotionSensor motion;

    @SerializedName("time_zone")
    private Integer timeZone;

    public String getFirmwareVersion()
    {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion)
    {
        this.firmwareVersion = firmwareVersion;
    }

    public String getLatestAvailableFirmwareVersion()
    {
        return latestAvailableFirmwareVersion;
    }

    public void setLatestAvailableFirmwareVersion(String latestAvailableFirmwareVersion)
    {
        this.latestAvailableFirmwareVersion = latestAvailableFirmwareVersion;
    }

    public Schedule getSchedule()
    {
        return schedule;
    }

    public void setSchedule(Schedule schedule)
    {
        this.schedule = schedule;
    }

    public OnlineSchedule getOnlineSchedule()
    {
        return onlineSchedule;
    }

    public void setOnlineSchedule(OnlineSchedule onlineSchedule)
    {
        this.onlineSchedule = onlineSchedule;
    }

    public SimSettings getSimSettingsFirst()
    {
        return simSettingsFirst;
    }

    public void setSimSettingsFirst(SimSettings simSettingsFirst)
    {
        this.simSettingsFirst = simSettingsFirst;
    }

    public SimSettings getSimSettingsSecond()
    {
        return simSettingsSecond;
    }

    public void setSimSettingsSecond(SimSettings simSettingsSecond)
    {
        this.simSettingsSecond = simSettingsSecond;
    }

    public Integer getPositioningMode()
    {
        return positioningMode;
    }

    public void setPositioningMode(Integer positioningMode)
    {
        this.positioningMode = positioningMode;
    }

    public MotionSensor getMotion()
    {
        return motion;
    }

    public void setMotion(MotionSensor motion)
    {
        this.motion = motion;
    }

    public Integer getTimeZone()
    {
        return timeZone;
    }

    public void setTimeZone(Integer timeZone)
    {
        this.timeZone = timeZone;
    }

    /**
     * Builds a new Gson on each call; keys absent from json leave their fields null, a null json
     * gives null, and malformed JSON throws JsonSyntaxException.
     */
    public static BeaconSettings fromJson(String json)
    {
        return new Gson().fromJson(json, BeaconSettings.class);
    }

    /**
     * Gson omits null fields by default, so unset parts such as a null schedule produce no key in
     * the output.
     */
    public static String toJson(BeaconSettings beaconSettings)
    {
        return new Gson().toJson(beaconSettings, BeaconSettings.class);
    }

    /**
     * Checks every field except latestAvailableFirmwareVersion, each null-safely: two nulls match,
     * null against non-null fails, and otherwise the field's own equals decides.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BeaconSettings that = (BeaconSettings) o;

        if (schedule != null ? !schedule.equals(that.schedule) : that.schedule != null) return false;
        if (onlineSchedule != null ? !onlineSchedule.equals(that.onlineSchedule) : that.onlineSchedule != null)
            return false;
        if (motion != null ? !motion.equals(that.motion) : that.motion != null) return false;
        if (positioningMode != null ? !positioningMode.equals(that.positioningMode) : that.positioningMode != null)
            return false;
        if (simSettingsFirst != null ? !simSettingsFirst.equals(that.simSettingsFirst) : that.simSettingsFirst != null)
            return false;
        if (simSettingsSecond != null ? !simSettingsSecond.equals(that.simSettingsSecond) : that.simSettingsSecond != null)
            return false;
        if (firmwareVersion != null ? !firmwareVersion.equals(that.firmwareVersion) : that.firmwareVersion != null)
            return false;
        return timeZone != null ? timeZone.equals(that.timeZone) : that.timeZone == null;
    }

    /**
     * Folds the same eight fields that equals checks with the multiply-by-31 scheme, null counting
     * as 0, so settings that are equal always hash alike even though the order differs from
     * equals.
     */
    @Override
    public int hashCode()
    {
        int result = onlineSchedule != null ? onlineSchedule.hashCode() : 0;
        result = 31 * result + (schedule != null ? schedule.hashCode() : 0);
        result = 31 * result + (motion != null ? motion.hashCode() : 0);
        result = 31 * result + (timeZone != null ? timeZone.hashCode() : 0);
        result = 31 * result + (positioningMode != null ? positioningMode.hashCode() : 0);
        result = 31 * result + (simSettingsFirst != null ? simSettingsFirst.hashCode() : 0);
        result = 31 * result + (simSettingsSecond != null ? simSettingsSecond.hashCode() : 0);
        result = 31 * result + (firmwareVersion != null ? firmwareVersion.hashCode() : 0);
        return result;
    }

    /**
     * Gson builds instances through this no-argument constructor; every field starts null because
     * none has an initializer.
     */
    public BeaconSettings()
    {
    }

    /**
     * Gives the copy new nested objects, so editing it leaves beaconSettings untouched. Missing
     * motion or SIM blocks become default objects, so a copy need not equal its source: a source
     * with null motion yields a copy with an all-zero MotionSensor, and equals then returns false.
     */
    public BeaconSettings(BeaconSettings beaconSettings)
    {
        // Three cases: copy the source's onlineSchedule if present; if it is absent but a schedule
        // exists, keep it null; if both are absent, create one with mode and both values 0. A
        // source holding only a schedule thus gives a copy with that schedule copied and
        // onlineSchedule null.
        this.onlineSchedule = beaconSettings.getOnlineSchedule() != null ? new OnlineSchedule(beaconSettings.onlineSchedule.getMode(), beaconSettings.onlineSchedule.getValue_0(), beaconSettings.onlineSchedule.getValue_1()) : beaconSettings.getSchedule() != null ? null : new OnlineSchedule();
        // Passes all nine motion values through the nine-argument constructor; a null source
        // motion becomes a MotionSensor with every value 0.
        this.motion = beaconSettings.getMotion() != null ? new MotionSensor(beaconSettings.motion.getMode(), beaconSettings.motion.getStart_threshold(), beaconSettings.motion.getStop_threshold(), beaconSettings.motion.getInterval_1_start(), beaconSettings.motion.getInterval_1_end(), beaconSettings.motion.getInterval_2_start(), beaconSettings.motion.getInterval_2_end(), beaconSettings.motion.getSensitivity(), beaconSettings.motion.getIntermediate_points_interval()) : new MotionSensor();
        // Integers and Strings are assigned directly; both types are immutable, so sharing them
        // cannot let the copy alter the source.
        this.timeZone = beaconSettings.getTimeZone();
        this.positioningMode = beaconSettings.getPositioningMode();
        // A missing SIM block becomes an empty SimSettings whose strings are null and whose
        // balanceRequestMode is 0.
        this.simSettingsFirst = beaconSettings.getSimSettingsFirst() != null ? new SimSettings(beaconSettings.getSimSettingsFirst().getApn(), beaconSettings.getSimSettingsFirst().getApnLogin(), beaconSettings.getSimSettingsFirst().getApnPassword(), beaconSettings.getSimSettingsFirst().getPin(), beaconSettings.getSimSettingsFirst().getUssd(), beaconSettings.getSimSettingsFirst().getBalanceRequestMode()) : new SimSettings();
        this.simSettingsSecond = beaconSettings.getSimSettingsSecond() != null ? new SimSettings(beaconSettings.getSimSettingsSecond().getApn(), beaconSettings.getSimSettingsSecond().getApnLogin(), beaconSettings.getSimSettingsSecond().getApnPassword(), beaconSettings.getSimSettingsSecond().getPin(), beaconSettings.getSimSettingsSecond().getUssd(), beaconSettings.getSimSettingsSecond().getBalanceRequestMode()) : new SimSettings();
        this.firmwareVersion = beaconSettings.getFirmwareVersion();
        // Wraps each map in a new TreeMap, so adding or removing entries in the copy leaves the
        // source's maps unchanged. If any of the source Schedule's four maps is null, the TreeMap
        // constructor throws NullPointerException.
        this.schedule = beaconSettings.getSchedule() != null ? new Schedule(new TreeMap<>(beaconSettings.getSchedule().getNight()), new TreeMap<>(beaconSettings.getSchedule().getMorning()), new TreeMap<>(beaconSettings.getSchedule().getAfternoon()), new TreeMap<>(beaconSettings.getSchedule().getEvening())) : null;
        this.latestAvailableFirmwareVersion = beaconSettings.getLatestAvailableFirmwareVersion();
    }

    /**
     * One SIM block, stored under sim1 or sim2, holding five strings and an Integer mode; the
     * fields are package-private, so code in this package can reach them without getters.
     */
    public static class SimSettings
    {
        @SerializedName("apn")
        String apn;
        @SerializedName("apn_login")
        String apnLogin;
        @SerializedName("apn_password")
        String apnPassword;
        @SerializedName("pin")
        String pin;
        @SerializedName("ussd_command_balance_request")
        String ussd;
        /**
         * Starts at 0; because Gson creates SimSettings through the no-argument constructor, JSON
         * lacking balance_request_mode keeps it 0 rather than null.
         */
        @SerializedName("balance_request_mode")
        Integer balanceRequestMode = 0;

        public SimSettings()
        {
        }

        /**
         * The BeaconSettings copy constructor passes the source's six getter values in exactly
         * this parameter order.
         */
        public SimSettings(String apn, String apnLogin, String apnPassword, String pin, String ussd, Integer balanceRequestMode)
        {
            this.apn = apn;
            this.apnLogin = apnLogin;
            this.apnPassword = apnPassword;
            this.pin = pin;
            this.ussd = ussd;
            this.balanceRequestMode = balanceRequestMode;
        }

        public String getApn()
        {
            return apn;
        }

        public String getApnLogin()
        {
            return apnLogin;
        }

        public String getApnPassword()
        {
            return apnPassword;
        }

        public String getPin()
        {
            return pin;
        }

        public String getUssd()
        {
            return ussd;
        }

        public Integer getBalanceRequestMode()
        {
            return balanceRequestMode;
        }

        public void setApn(String apn)
        {
            this.apn = apn;
        }

        public void setApnLogin(String apnLogin)
        {
            this.apnLogin = apnLogin;
        }

        public void setApnPassword(String apnPassword)
        {
            this.apnPassword = apnPassword;
        }

        public void setPin(String pin)
        {
            this.pin = pin;
        }

        public void setUssd(String ussd)
        {
            this.ussd = ussd;
        }

        public void setBalanceRequestMode(Integer balanceRequestMode)
        {
            this.balanceRequestMode = balanceRequestMode;
        }

        /**
         * Uses instanceof, so subclass instances can match, unlike the getClass checks in the
         * sibling classes; compares all six values null-safely through the getters.
         */
        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (!(o instanceof SimSettings)) return false;
            SimSettings that = (SimSettings) o;
            if (getApn() != null ? !getApn().equals(that.getApn()) : that.getApn() != null) return false;
            if (getApnLogin() != null ? !getApnLogin().equals(that.getApnLogin()) : that.getApnLogin() != null) return false;
            if (getApnPassword() != null ? !getApnPassword().equals(that.getApnPassword()) : that.getApnPassword() != null) return false;
            if (getPin() != null ? !getPin().equals(that.getPin()) : that.getPin() != null) return false;
            if (getUssd() != null ? !getUssd().equals(that.getUssd()) : that.getUssd() != null) return false;
            return getBalanceRequestMode() != null ? getBalanceRequestMode().equals(that.getBalanceRequestMode()) : that.getBalanceRequestMode() == null;
        }

        /**
         * Hashes the same six values that equals compares, with null counting as 0.
         */
        @Override
        public int hashCode()
        {
            int result = getApn() != null ? getApn().hashCode() : 0;
            result = 31 * result + (getApnLogin() != null ? getApnLogin().hashCode() : 0);
            result = 31 * result + (getApnPassword() != null ? getApnPassword().hashCode() : 0);
            result = 31 * result + (getPin() != null ? getPin().hashCode() : 0);
            result = 31 * result + (getUssd() != null ? getUssd().hashCode() : 0);
            result = 31 * result + (getBalanceRequestMode() != null ? getBalanceRequestMode().hashCode() : 0);
            return result;
        }
    }

    /**
     * Nine int settings of the motion_sensor block, each 0 until JSON or a setter supplies a
     * value; as primitives, a missing key or JSON null leaves 0 rather than null.
     */
    public static class MotionSensor
    {
        @SerializedName("mode")
        private int mode = 0;

        @SerializedName("start_threshold")
        private int start_threshold = 0;

        @SerializedName("stop_threshold")
        private int stop_threshold = 0;

        @SerializedName("interval_1_start")
        private int interval_1_start = 0;

        @SerializedName("interval_1_end")
        private int interval_1_end = 0;

        @SerializedName("interval_2_start")
        private int interval_2_start = 0;

        @SerializedName("interval_2_end")
        private int interval_2_end = 0;

        @Expose
        @SerializedName("sensitivity")
        public int sensitivity = 0;

        @Expose
        @SerializedName("intermediate_points_interval")
        public int intermediate_points_interval = 0;

        public MotionSensor()
        {

        }

        /**
         * Parameter order follows field order, and the BeaconSettings copy constructor passes the
         * source's getters in this same order.
         */
        public MotionSensor(int mode, int start_threshold, int stop_threshold, int interval_1_start, int interval_1_end, int interval_2_start, int interval_2_end, int sensitivity, int intermediate_points_interval)
        {
            this.mode = mode;
            this.start_threshold = start_threshold;
            this.stop_threshold = stop_threshold;
            this.interval_1_start = interval_1_start;
            this.interval_1_end = interval_1_end;
            this.interval_2_start = interval_2_start;
            this.interval_2_end = interval_2_end;
            this.sensitivity = sensitivity;
            this.intermediate_points_interval = intermediate_points_interval;
        }

        public int getMode()
        {
            return mode;
        }

        public void setMode(int mode)
        {
            this.mode = mode;
        }

        public int getStart_threshold()
        {
            return start_threshold;
        }

        public void setStart_threshold(int start_threshold)
        {
            this.start_threshold = start_threshold;
        }

        public int getStop_threshold()
        {
            return stop_threshold;
        }

        public void setStop_threshold(int stop_threshold)
        {
            this.stop_threshold = stop_threshold;
        }

        public int getInterval_1_start()
        {
            return interval_1_start;
        }

        public void setInterval_1_start(int interval_1_start)
        {
            this.interval_1_start = interval_1_start;
        }

        public int getInterval_1_end()
        {
            return interval_1_end;
        }

        public void setInterval_1_end(int interval_1_end)
        {
            this.interval_1_end = interval_1_end;
        }

        public int getInterval_2_start()
        {
            return interval_2_start;
        }

        public void setInterval_2_start(int interval_2_start)
        {
            this.interval_2_start = interval_2_start;
        }

        public int getInterval_2_end()
        {
            return interval_2_end;
        }

        public void setInterval_2_end(int interval_2_end)
        {
            this.interval_2_end = interval_2_end;
        }

        public int getSensitivity()
        {
            return sensitivity;
        }

        public void setSensitivity(int sensitivity)
        {
            this.sensitivity = sensitivity;
        }

        public int getIntermediate_points_interval()
        {
            return intermediate_points_interval;
        }

        public void setIntermediate_points_interval(int intermediate_points_interval)
        {
            this.intermediate_points_interval = intermediate_points_interval;
        }

        /**
         * Two sensors match only when all nine ints are the same.
         */
        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MotionSensor that = (MotionSensor) o;

            if (mode != that.mode) return false;
            if (start_threshold != that.start_threshold) return false;
            if (stop_threshold != that.stop_threshold) return false;
            if (interval_1_start != that.interval_1_start) return false;
            if (interval_1_end != that.interval_1_end) return false;
            if (interval_2_start != that.interval_2_start) return false;
            if (interval_2_end != that.interval_2_end) return false;
            if (intermediate_points_interval != that.intermediate_points_interval) return false;
            return sensitivity == that.sensitivity;
        }

        /**
         * Folds the nine ints with multiply-by-31, starting from mode; int overflow simply wraps.
         * With every value 0 except intermediate_points_interval 2 and sensitivity 5, the result
         * is 31*2+5 = 67.
         */
        @Override
        public int hashCode()
        {
            int result = mode;
            result = 31 * result + start_threshold;
            result = 31 * result + stop_threshold;
            result = 31 * result + interval_1_start;
            result = 31 * result + interval_1_end;
            result = 31 * result + interval_2_start;
            result = 31 * result + interval_2_end;
            result = 31 * result + intermediate_points_interval;
            result = 31 * result + sensitivity;
            return result;
        }
    }

    /**
     * The online_schedule block: a mode and two int values, all 0 by default, matching the JSON
     * object shown in the comment on the field above.
     */
    public static class OnlineSchedule implements Parcelable
    {
        @SerializedName("mode")
        private int mode = 0;

        @SerializedName("value_0")
        private int value_0 = 0;

        @SerializedName("value_1")
        private int value_1 = 0;


        public OnlineSchedule()
        {

        }

        public OnlineSchedule(int mode, int value_0, int value_1)
        {
            this.mode = mode;
            this.value_0 = value_0;
            this.value_1 = value_1;
        }

        /**
         * Reads mode, value_0 and value_1 in the order writeToParcel writes them, so the two must
         * change together.
         */
        protected OnlineSchedule(Parcel in)
        {
            mode = in.readInt();
            value_0 = in.readInt();
            value_1 = in.readInt();
        }

        /**
         * Android looks up this public static field by name when unparceling; it delegates to the
         * Parcel constructor.
         */
        public static final Creator<OnlineSchedule> CREATOR = new Creator<OnlineSchedule>()
        {
            @Override
            public OnlineSchedule createFromParcel(Parcel in)
            {
                return new OnlineSchedule(in);
            }

            @Override
            public OnlineSchedule[] newArray(int size)
            {
                return new OnlineSchedule[size];
            }
        };

        public int getMode()
        {
            return mode;
        }

        public void setMode(int mode)
        {
            this.mode = mode;
        }

        public int getValue_0()
        {
            return value_0;
        }

        public void setValue_0(int value_0)
        {
            this.value_0 = value_0;
        }

        public int getValue_1()
        {
            return value_1;
        }

        public void setValue_1(int value_1)
        {
            this.value_1 = value_1;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OnlineSchedule that = (OnlineSchedule) o;

            if (mode != that.mode) return false;
            if (value_0 != that.value_0) return false;
            return value_1 == that.value_1;
        }

        /**
         * Worked example: for mode 1, value_0 2 and value_1 3, result goes 1, then 31*1+2 = 33,
         * then 31*33+3 = 1026.
         */
        @Override
        public int hashCode()
        {
            int result = mode;
            result = 31 * result + value_0;
            result = 31 * result + value_1;
            return result;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(mode);
            dest.writeInt(value_0);
            dest.writeInt(value_1);
        }
    }


    /**
     * Four TreeMaps from String keys to Boolean flags, one per named part of the day. TreeMap
     * keeps its keys sorted, so iteration and Gson output follow key order, not insertion order.
     */
    public static class Schedule implements Parcelable
    {
        @SerializedName("night")
        TreeMap<String, Boolean> night;

        @SerializedName("morning")
        TreeMap<String, Boolean> morning;

        @SerializedName("afternoon")
        TreeMap<String, Boolean> afternoon;

        @SerializedName("evening")
        TreeMap<String, Boolean> evening;


        /**
         * Starts with four empty maps; Gson also uses this constructor, so a part missing from the
         * JSON stays an empty map instead of null.
         */
        public Schedule()
        {
            night = new TreeMap<>();
            morning = new TreeMap<>();
            afternoon = new TreeMap<>();
            evening = new TreeMap<>();
        }

        /**
         * Stores the given maps themselves, not copies, so edits through the getters reach the
         * caller's maps; the copy constructor passes fresh TreeMaps, so a copy shares none with
         * its source.
         */
        public Schedule(TreeMap<String, Boolean> night, TreeMap<String, Boolean> morning, TreeMap<String, Boolean> afternoon, TreeMap<String, Boolean> evening)
        {
            this.night = night;
            this.morning = morning;
            this.afternoon = afternoon;
            this.evening = evening;
        }

        public TreeMap<String, Boolean> getNight()
        {
            return night;
        }

        public void setNight(TreeMap<String, Boolean> night)
        {
            this.night = night;
        }

        public TreeMap<String, Boolean> getMorning()
        {
            return morning;
        }

        public void setMorning(TreeMap<String, Boolean> morning)
        {
            this.morning = morning;
        }

        public TreeMap<String, Boolean> getAfternoon()
        {
            return afternoon;
        }

        public void setAfternoon(TreeMap<String, Boolean> afternoon)
        {
            this.afternoon = afternoon;
        }

        public TreeMap<String, Boolean> getEvening()
        {
            return evening;
        }

        public void setEvening(TreeMap<String, Boolean> evening)
        {
            this.evening = evening;
        }

        /**
         * Dereferences all four maps, so unlike equals it needs them non-null. A sum ignores which
         * part holds which map: swapping the morning and evening contents keeps the hash while
         * equals turns false, which the hash contract allows.
         */
        @Override
        public int hashCode()
        {
            return night.hashCode() + morning.hashCode() + afternoon.hashCode() + evening.hashCode();
        }

        @Override
        public boolean equals(Object o)
        {
            // Tolerates null maps, with two nulls matching; TreeMap equality compares entries, so
            // maps with the same keys and flags match whatever order they were filled in.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Schedule that = (Schedule) o;

            if (night != null ? !night.equals(that.night) : that.night != null) return false;
            if (morning != null ? !morning.equals(that.morning) : that.morning != null) return false;
            if (afternoon != null ? !afternoon.equals(that.afternoon) : that.afternoon != null) return false;
            return evening != null ? evening.equals(that.evening) : that.evening == null;
        }

        /**
         * The four empty maps are then replaced by what the Bundle holds; a key missing from the
         * Bundle leaves that part null.
         */
        public Schedule(Parcel in)
        {
            night = new TreeMap<>();
            morning = new TreeMap<>();
            afternoon = new TreeMap<>();
            evening = new TreeMap<>();

            // Reads the single Bundle written by writeToParcel; the unchecked casts rely on the
            // writer having stored a TreeMap under each of these four keys.
            Bundle bundle = in.readBundle();
            night = (TreeMap<String, Boolean>) bundle.getSerializable("night");
            morning = (TreeMap<String, Boolean>) bundle.getSerializable("morning");
            afternoon = (TreeMap<String, Boolean>) bundle.getSerializable("afternoon");
            evening = (TreeMap<String, Boolean>) bundle.getSerializable("evening");
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Packs the four maps into one Bundle under the same names as the JSON keys, and the
            // Bundle serializes each TreeMap when it is written to the Parcel.
            Bundle bundle = new Bundle();
            bundle.putSerializable("night", night);
            bundle.putSerializable("morning", morning);
            bundle.putSerializable("afternoon", afternoon);
            bundle.putSerializable("evening", evening);

            dest.writeBundle(bundle);
        }

        public static final Creator<Schedule> CREATOR = new Creator<Schedule>()
        {
            @Override
            public Schedule createFromParcel(Parcel in)
            {
                return new Schedule(in);
            }

            @Override
            public Schedule[] newArray(int size)
            {
                return new Schedule[size];
            }
        };
    }
}
