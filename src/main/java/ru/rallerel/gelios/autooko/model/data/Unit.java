/*
 * Holds one tracked unit's identity, telemetry, SIM data and settings, filled from JSON through
 * Gson's SerializedName names and stored in the SQLite table "units" through StorIO column
 * annotations. Some fields carry only one of the two mappings, and some carry neither, so what
 * survives a round trip depends on the field. The int unitType picks the unit's kind, and the is…
 * predicates group kinds by comparing it with the TYPE_ constants. isTrackerOnline combines
 * lastMsgTime, the caller's timestamp and unitSettings. The nested Blocking class turns 0/1 ints
 * from the server into booleans.
 */
package ru.rallerel.gelios.autooko.model.data;

import com.google.gson.annotations.SerializedName;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

import java.util.List;

/**
 * StorIO's annotation processing maps only the fields marked StorIOSQLiteColumn to columns of
 * "units", so nested objects such as unitSettings, beaconSettings, blocking, extra and the list
 * fields are not persisted through this mapping.
 */
@StorIOSQLiteType(table = "units")
public class Unit {
    /**
     * Kind codes held in unitType and its "type" column, numbered 0 to 12; every type check below
     * compares against these exact numbers, so renumbering one changes what stored rows mean.
     */
    @DEVICE_TYPE public static final int TYPE_DEF = 0;
    @DEVICE_TYPE public static final int TYPE_AO = 1;
    @DEVICE_TYPE public static final int TYPE_IDL = 2;
    @DEVICE_TYPE public static final int TYPE_ORS = 3;
    @DEVICE_TYPE public static final int TYPE_BEACON = 4;
    @DEVICE_TYPE public static final int TYPE_TRACKER = 5;
    @DEVICE_TYPE public static final int TYPE_WEBASTO = 6;
    /**
     * TYPE_BEACON_2 counts as a plain beacon in both isBeacon and isBeaconType.
     */
    @DEVICE_TYPE public static final int TYPE_BEACON_2 = 7;
    @DEVICE_TYPE public static final int TYPE_BEACON_TAG = 8;
    @DEVICE_TYPE public static final int TYPE_BEACON_TAG_QI = 9;
    @DEVICE_TYPE public static final int TYPE_BEACON_3 = 10;
    @DEVICE_TYPE public static final int TYPE_BEACON_3_QI = 11;
    /**
     * TYPE_ARNAVI_L2 is outside isBeaconType; only isArnaviV2type matches it.
     */
    @DEVICE_TYPE public static final int TYPE_ARNAVI_L2 = 12;

    /**
     * Values for hwType; createTrackerStub uses HW_TYPE_GELIOS.
     */
    public static final String HW_TYPE_AVTOOKO = "arnavi_v4";
    /**
     * HW_TYPE_BEACON and HW_TYPE_BEACON_V2 hold the same string, so a hwType value alone cannot
     * tell these two apart.
     */
    public static final String HW_TYPE_BEACON = "arnavi_beacon_v2";
    public static final String HW_TYPE_BEACON_V2 = "arnavi_beacon_v2";
    public static final String HW_TYPE_BEACON_V3 = "arnavi_beacon_v3";
    public static final String HW_TYPE_BEACON_V3_QI = "arnavi_beacon_v3_qi";
    public static final String HW_TYPE_BEACON_ARNAVI_L1 = "arnavi_l1";
    public static final String HW_TYPE_BEACON_ARNAVI_L2 = "arnavi_l2";
    public static final String HW_TYPE_BEACON_ARNAVI_TAG = "arnavi_tag";
    public static final String HW_TYPE_BEACON_ARNAVI_TAG_QI = "arnavi_tag_qi";


    public static final String HW_TYPE_GELIOS = "gelios_mp";
    public static final String TRACKER_HW_PREFIX = "ao";
    /**
     * Becomes the id of the unit built by createTrackerStub; it is negative, and this class
     * assigns it nowhere else.
     */
    public static final int TRACKER_STUB = -5;

    /**
     * Stored as "_id" and marked as a key column alongside the type column, so both take part in
     * identifying the stored row.
     */
    @SerializedName("id")
    @StorIOSQLiteColumn(key = true, name = "_id")
    Integer id;

    /**
     * Given in minutes; isTrackerOnline multiplies it by 60, so the limit on the timestamp
     * difference is 900.
     */
    public static final int TRACKER_ONLINE_TIMEOUT_MIN = 15;

    /**
     * Has no JSON name; it is set by the constructors, defaults to TYPE_DEF, and is the value
     * every type check tests.
     */
    @StorIOSQLiteColumn(key = true, name = "type")
    public @DEVICE_TYPE
    int unitType = TYPE_DEF;

    /**
     * Defaults to 0 rather than null, so a unit built in code has a creator id before any data is
     * filled in.
     */
    @SerializedName("creator")
    @StorIOSQLiteColumn(name = "creator_id")
    Integer creatorId = 0;

    /**
     * Defaults to an empty string, so a unit without a name still prints and compares without null
     * checks on this field.
     */
    @SerializedName("name")
    @StorIOSQLiteColumn(name = "name")
    String name = "";

    @SerializedName("hw_id")
    @StorIOSQLiteColumn(name = "hw_id")
    String hwId;

    @SerializedName("hw_type")
    @StorIOSQLiteColumn(name = "hw_type")
    String hwType;

    @SerializedName("power")
    @StorIOSQLiteColumn(name = "power")
    Integer power;

    @SerializedName("balance")
    @StorIOSQLiteColumn(name = "balance")
    Double balance;

    /**
     * The SIM balance, number, manager id and currency fields have column names but no JSON names,
     * so they come from other code or from the database, and toString leaves them out.
     */
    @StorIOSQLiteColumn(name = "sm_balance_first_sim")
    Double balanceFirstSim;

    @StorIOSQLiteColumn(name = "sm_balance_second_sim")
    Double balanceSecondSim;

    @StorIOSQLiteColumn(name = "sm_number_first_sim")
    String numberFirstSim;

    @StorIOSQLiteColumn(name = "sm_number_second_sim")
    String numberSecondSim;

    /**
     * This column name does not follow the pattern of its second-SIM counterpart; renaming either
     * changes which column StorIO reads and writes.
     */
    @StorIOSQLiteColumn(name = "sm_id_first_first_sim")
    Integer simManagerIdFirstSim;

    @StorIOSQLiteColumn(name = "sm_id_second_sim")
    Integer simManagerIdSecondSim;

    @StorIOSQLiteColumn(name = "sm_currency_first_sim")
    String currencyFirstSim;

    @StorIOSQLiteColumn(name = "sm_currency_second_sim")
    String currencySecondSim;

    /**
     * isTrackerOnline compares this value with the caller's timestamp; while it is null, the
     * tracker reads as offline.
     */
    @SerializedName("last_msg_time")
    @StorIOSQLiteColumn(name = "last_msg_time")
    Long lastMsgTime;

    @SerializedName("speed")
    @StorIOSQLiteColumn(name = "speed")
    Integer speed;

    @SerializedName("max_speed_N_sec")
    @StorIOSQLiteColumn(name = "max_speed_N_sec")
    Integer maxSpeed;

    /**
     * The JSON key "can_t" and the column "engine_temp" differ, so both names must stay as written
     * for parsing and storage to keep working.
     */
    @SerializedName("can_t")
    @StorIOSQLiteColumn(name = "engine_temp")
    Float engineTemp;

    @SerializedName("can_flp")
    @StorIOSQLiteColumn(name = "fuel_level")
    Float fuelLevel;

    @SerializedName("econometr")
    @StorIOSQLiteColumn(name = "econometr")
    Integer econometr;

    @SerializedName("course")
    @StorIOSQLiteColumn(name = "course")
    Integer course;

    /**
     * charge, batteryVoltage, gsmLevel and positioningMode are stored columns with no JSON names.
     */
    @StorIOSQLiteColumn(name = "charge")
    Double charge;

    @StorIOSQLiteColumn(name = "battery_voltage")
    Double batteryVoltage;

    @StorIOSQLiteColumn(name = "gsm_level")
    Double gsmLevel;

    @StorIOSQLiteColumn(name = "positioning_mode")
    String positioningMode;

    /**
     * Carries no StorIO column, so it is not stored with the row and exists only in memory through
     * its setter and getter.
     */
    ArnaviL2Settings arnaviL2Settings;

    @SerializedName("lat")
    @StorIOSQLiteColumn(name = "lat")
    Double lat;

    @SerializedName("lon")
    @StorIOSQLiteColumn(name = "lon")
    Double lon;

    @SerializedName("address")
    @StorIOSQLiteColumn(name = "address")
    String address;

    /**
     * Read from JSON but not a column, so a unit loaded from the database has no availableUsers
     * unless code sets them.
     */
    @SerializedName("available_users")
    List<Permission> availableUsers;

    /**
     * Not a column; it is kept only on the in-memory object.
     */
    List<ErrorModel> errors;

    /**
     * Kept as a nullable Integer holding 1 or 0 to match the SQLite column; isCreator() treats
     * null and any value other than 1 as false.
     */
    @SerializedName("is_creator")
    @StorIOSQLiteColumn(name = "is_creator")
    Integer isCreator;

    @SerializedName("sats")
    @StorIOSQLiteColumn(name = "sats")
    Integer satellites;

    /**
     * The JSON object "suspension_of_service" is parsed into Blocking, which is not a column; the
     * "tLock" string column lives separately in blockingString.
     */
    @SerializedName("suspension_of_service")
    Blocking blocking;

    /**
     * The JSON key "unit_brand_model_id" is stored under the column "car_model".
     */
    @SerializedName("unit_brand_model_id")
    @StorIOSQLiteColumn(name = "car_model")
    Integer carModel;

    @StorIOSQLiteColumn(name = "seats_heating_status")
    Integer seatsHeatingStatus;

    @StorIOSQLiteColumn(name = "windshield_heating_status")
    Integer windshieldHeatingStatus;

    /**
     * settsString, blockingString and extString are stored string columns beside the in-memory
     * unitSettings, blocking and extra objects; this class never converts between a string and its
     * object.
     */
    @StorIOSQLiteColumn(name = "setts")
    String settsString;

    UnitSettings unitSettings;

    @StorIOSQLiteColumn(name = "tLock")
    String blockingString;

    @StorIOSQLiteColumn(name = "data_extra")
    String extString;

    @StorIOSQLiteColumn(name = "cause_of_message")
    String causeOfMessage;

    /**
     * Private and unannotated, so only getExtra and setExtra reach it.
     */
    private CloneableObject extra;
    BeaconSettings beaconSettings;

    /**
     * Read by the IDL screen: in state 2 only the commands of accessRules are allowed. Not stored.
     */
    Integer state;
    /**
     * Not a column; it holds the allowed command numbers that the state comment above refers to.
     */
    AccessRules accessRules;

    /**
     * Sets only the kind code; other fields keep their initial values (creatorId 0, name "").
     */
    public Unit(int type) {
        this.unitType = type;
    }

    /**
     * Assigns TYPE_DEF explicitly, the same value the field initializer already gives.
     */
    public Unit() {
        this.unitType = TYPE_DEF;
    }

    public Double getCharge() {
        return charge;
    }

    public void setCharge(Double charge) {
        this.charge = charge;
    }

    public Double getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(Double batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public Double getGsmLevel() {
        return gsmLevel;
    }

    public void setGsmLevel(Double gsmLevel) {
        this.gsmLevel = gsmLevel;
    }

    public String getPositioningMode() {
        return positioningMode;
    }

    public void setPositioningMode(String positioningMode) {
        this.positioningMode = positioningMode;
    }

    public void setArnaviL2Settings(ArnaviL2Settings arnaviL2Settings) {
        this.arnaviL2Settings = arnaviL2Settings;
    }

    public ArnaviL2Settings getArnaviL2Settings() {
        return this.arnaviL2Settings;
    }

    public void setUnitSettings(UnitSettings unitSettings) {
        this.unitSettings = unitSettings;
    }

    public UnitSettings getUnitSettings() {
        return unitSettings;
    }

    public void setBeaconSettings(BeaconSettings beaconSettings) {
        this.beaconSettings = beaconSettings;
    }

    public BeaconSettings getBeaconSettings() {
        return beaconSettings;
    }

    public CloneableObject getExtra() {
        return extra;
    }

    public void setExtra(CloneableObject extra) {
        this.extra = extra;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public Integer getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Integer creatorId) {
        this.creatorId = creatorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHwId() {
        return hwId;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public String getHwType() {
        return hwType;
    }

    public void setHwType(String hwType) {
        this.hwType = hwType;
    }

    public Integer getPower() {
        return power;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getBalanceFirstSim() {
        return balanceFirstSim;
    }

    public void setBalanceFirstSim(Double balanceFirstSim) {
        this.balanceFirstSim = balanceFirstSim;
    }

    public Double getBalanceSecondSim() {
        return balanceSecondSim;
    }

    public void setBalanceSecondSim(Double balanceSecondSim) {
        this.balanceSecondSim = balanceSecondSim;
    }

    public String getNumberFirstSim() {
        return numberFirstSim;
    }

    public void setNumberFirstSim(String numberFirstSim) {
        this.numberFirstSim = numberFirstSim;
    }

    public String getNumberSecondSim() {
        return numberSecondSim;
    }

    public void setNumberSecondSim(String numberSecondSim) {
        this.numberSecondSim = numberSecondSim;
    }

    public Integer getSimManagerIdFirstSim() {
        return simManagerIdFirstSim;
    }

    public void setSimManagerIdFirstSim(Integer simManagerIdFirstSim) {
        this.simManagerIdFirstSim = simManagerIdFirstSim;
    }

    public Integer getSimManagerIdSecondSim() {
        return simManagerIdSecondSim;
    }

    public void setSimManagerIdSecondSim(Integer simManagerIdSecondSim) {
        this.simManagerIdSecondSim = simManagerIdSecondSim;
    }

    public String getCurrencyFirstSim() {
        return currencyFirstSim;
    }

    public void setCurrencyFirstSim(String currencyFirstSim) {
        this.currencyFirstSim = currencyFirstSim;
    }

    public String getCurrencySecondSim() {
        return currencySecondSim;
    }

    public void setCurrencySecondSim(String currencySecondSim) {
        this.currencySecondSim = currencySecondSim;
    }

    public Long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(Long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public Integer getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Integer maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Float getEngineTemp() {
        return engineTemp;
    }

    public void setEngineTemp(Float engineTemp) {
        this.engineTemp = engineTemp;
    }

    public Float getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(Float fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public Integer getEconometr() {
        return econometr;
    }

    public void setEconometr(Integer econometr) {
        this.econometr = econometr;
    }

    public Integer getCourse() {
        return course;
    }

    public void setCourse(Integer course) {
        this.course = course;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getSatellites() {
        return satellites;
    }

    public void setSatellites(Integer satellites) {
        this.satellites = satellites;
    }

    public List<Permission> getAvailableUsers() {
        return availableUsers;
    }

    public void setAvailableUsers(List<Permission> availableUsers) {
        this.availableUsers = availableUsers;
    }

    public List<ErrorModel> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorModel> errors) {
        this.errors = errors;
    }

    public boolean isCreator() {
        // The null check comes first because comparing a null Integer with 1 unboxes it and throws
        // NullPointerException.
        return this.isCreator != null && isCreator == 1;
    }

    public void setIsCreator(boolean creator) {
        // Stores 1 or 0 so the value matches what isCreator() tests.
        this.isCreator = creator ? 1 : 0;
    }

    public Blocking getBlocking() {
        return blocking;
    }

    public void setBlocking(Blocking blocking) {
        this.blocking = blocking;
    }

    public Integer getCarModel() {
        return carModel;
    }

    public void setCarModel(Integer carModel) {
        this.carModel = carModel;
    }

    public Integer getWindshieldHeatingStatus() {
        return windshieldHeatingStatus;
    }

    public void setWindshieldHeatingStatus(Integer windshieldHeatingStatus) {
        this.windshieldHeatingStatus = windshieldHeatingStatus;
    }

    public Integer getSeatsHeatingStatus() {
        return seatsHeatingStatus;
    }

    public void setSeatsHeatingStatus(Integer seatsHeatingStatus) {
        this.seatsHeatingStatus = seatsHeatingStatus;
    }

    public boolean isBeacon() {
        // Matches only codes 4 and 7; tags and v3 beacons are excluded, and isBeaconType covers
        // all six beacon codes.
        return unitType == Unit.TYPE_BEACON || unitType == Unit.TYPE_BEACON_2;
    }

    public boolean isTag() {
        return unitType == Unit.TYPE_BEACON_TAG;
    }

    public boolean isTagQi() {
        return unitType == Unit.TYPE_BEACON_TAG_QI;
    }

    public boolean isBeaconV3() {
        // Matches both v3 codes, 10 and 11.
        return unitType == Unit.TYPE_BEACON_3 || unitType == Unit.TYPE_BEACON_3_QI;
    }

    /**
     * Matches the six codes 4, 7, 8, 9, 10 and 11; TYPE_ARNAVI_L2 (12) and TYPE_TRACKER (5) fall
     * outside it.
     */
    public boolean isBeaconType() {
        return unitType == Unit.TYPE_BEACON
                || unitType == Unit.TYPE_BEACON_2
                || unitType == Unit.TYPE_BEACON_TAG
                || unitType == Unit.TYPE_BEACON_TAG_QI
                || unitType == Unit.TYPE_BEACON_3
                || unitType == Unit.TYPE_BEACON_3_QI;
    }

    public boolean isArnaviV2type() {
        return unitType == TYPE_ARNAVI_L2;
    }

    public boolean isTracker() {
        return unitType == Unit.TYPE_TRACKER;
    }

    public boolean isTrackerServerStateOn() {
        // Null settings count as off, so a unit whose unitSettings was never set reports false.
        return getUnitSettings() != null && getUnitSettings().getTrackerState();
    }

    public boolean isTrackerOnline(long currentTimestamp) {
        // Needs a message time, settings with the tracker state on, and a difference below 900.
        // For example, currentTimestamp 10000 with lastMsgTime 9200 gives 800, so the tracker is
        // online; with lastMsgTime 9100 the difference is 900, which is not below the limit, so it
        // is offline. The factor of 60 treats both values as seconds, so the caller must pass the
        // same unit that lastMsgTime uses.
        return lastMsgTime != null && getUnitSettings() != null && getUnitSettings().getTrackerState() && currentTimestamp - lastMsgTime < TRACKER_ONLINE_TIMEOUT_MIN * 60;
    }

    public String getCauseOfMessage() {
        return causeOfMessage;
    }

    public void setCauseOfMessage(String causeOfMessage) {
        this.causeOfMessage = causeOfMessage;
    }

    /**
     * Builds an in-code tracker with id TRACKER_STUB, hardware type HW_TYPE_GELIOS, an empty hwId
     * and creator flag 1, so isTracker() and isCreator() are true for it; lastMsgTime and
     * unitSettings stay null, so isTrackerOnline returns false until they are set.
     */
    public static Unit createTrackerStub() {
        Unit unit = new Unit(Unit.TYPE_TRACKER);
        unit.hwId = "";
        unit.hwType = Unit.HW_TYPE_GELIOS;
        unit.id = TRACKER_STUB;
        unit.isCreator = 1;
        return unit;
    }

    @Override
    public String toString() {
        // Prints identity, hardware, telemetry, users, errors, the creator flag and satellites;
        // unitType, the SIM fields, the settings objects, blocking and state are left out.
        return "Unit{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", hwId='" + hwId + '\'' +
                ", hwType='" + hwType + '\'' +
                ", balance=" + balance +
                ", lastMsgTime=" + lastMsgTime +
                ", speed=" + speed +
                ", maxSpeed=" + maxSpeed +
                ", engineTemp=" + engineTemp +
                ", fuelLevel=" + fuelLevel +
                ", eco=" + econometr +
                ", carModel=" + carModel +
                ", seatsHeatingStatus=" + seatsHeatingStatus +
                ", windshieldHeatingStatus=" + windshieldHeatingStatus +
                ", course=" + course +
                ", lat=" + lat +
                ", lon=" + lon +
                ", address='" + address + '\'' +
                ", availableUsers=" + availableUsers +
                ", errors=" + errors +
                ", isCreator=" + isCreator +
                ", satellites=" + satellites +
                '}';
    }

    /**
     * Классы из апи
     */

    public Integer getState() {
        // Neither state nor accessRules has a setter in this class, so each stays null until
        // another part of the program assigns it.
        return state;
    }

    public AccessRules getAccessRules() {
        return accessRules;
    }

    /**
     * Wraps the list of allowed command numbers; getAllowedCommands returns the held list itself,
     * which may be null.
     */
    public static class AccessRules {
        List<Integer> allowedCommands;

        public List<Integer> getAllowedCommands() {
            return allowedCommands;
        }
    }

    /**
     * The server's flags arrive as ints; each boolean getter returns true only for exactly 1, so
     * 0, 2 or -1 all read as false, and each setter writes back 1 or 0.
     */
    public static class Blocking {
        @SerializedName("currency")
        private String currency = "";

        /**
         * Filled from the JSON key "price"; a missing price leaves the float default of 0.
         */
        @SerializedName("price")
        private float cost;

        @SerializedName("suspended")
        private int state = 0;

        @SerializedName("available")
        private int enabled = 0;

        @SerializedName("has_fee")
        private int hasFee = 0;

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public float getCost() {
            return cost;
        }

        public void setCost(float cost) {
            this.cost = cost;
        }

        /**
         * Reads the "suspended" flag and returns a boolean despite the getState name.
         */
        public boolean getState() {
            return state == 1;
        }

        public void setState(boolean state) {
            this.state = state ? 1 : 0;
        }

        public boolean isHasFee() {
            return hasFee == 1;
        }

        public void setHasFee(boolean hasFee) {
            this.hasFee = hasFee ? 1 : 0;
        }

        public boolean isEnabled() {
            return enabled == 1;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled ? 1 : 0;
        }
    }

    /**
     * Declares no retention or target, so it only marks the kind constants and unitType and checks
     * nothing at run time; any int can still be assigned to unitType.
     */
    public @interface DEVICE_TYPE {
    }
}
