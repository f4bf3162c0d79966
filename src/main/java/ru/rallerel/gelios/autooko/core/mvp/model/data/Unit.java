/*
 * Holds one tracked device, read from JSON by Gson through the SerializedName keys and stored by
 * StorIO SQLite in the "units" table through the StorIOSQLiteColumn names. A field can have a JSON
 * key, a column, both, or neither. So the wire name and the column name of a value are set
 * separately. unitType picks the device family from the TYPE_ constants, and the is* predicates
 * branch on it. isTrackerServerStateOn and isTrackerOnline combine the attached UnitSettings with
 * the last message time to decide tracker status.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import com.google.gson.annotations.SerializedName;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

import java.util.List;

/**
 * Both "type" and "_id" are marked as keys, so a row is identified by the pair, and the same id
 * can appear once per device type.
 */
@StorIOSQLiteType(table = "units")
public class Unit {
    /**
     * These are raw hw_type strings as stored in hwType, unlike the TYPE_ ints kept in unitType.
     */
    public final static String HW_TYPE_AVTOOKO = "arnavi_v4";
    public final static String HW_TYPE_BEACON_ARNAVI_TAG_QI = "arnavi_tag_qi";
    public final static String HW_TYPE_BEACON_ARNAVI_TAG = "arnavi_tag";
    public final static String HW_TYPE_BEACON_V2 = "arnavi_beacon_v2";
    public final static String HW_TYPE_BEACON_ARNAVI_L1 = "arnavi_l1";
    public final static String HW_TYPE_BEACON_V3 = "arnavi_beacon_v3";
    public final static String HW_TYPE_BEACON_V3_QI = "arnavi_beacon_v3_qi";
    /**
     * This is an alias of the V2 string, so a check against HW_TYPE_BEACON matches only
     * "arnavi_beacon_v2", not the V3 or tag strings.
     */
    public final static String HW_TYPE_BEACON = HW_TYPE_BEACON_V2;
    public final static String HW_TYPE_GELIOS = "gelios_mp";

    public static final String TRACKER_HW_PREFIX = "ao";
    /**
     * createTrackerStub uses this as the id of its stub unit.
     */
    public static final int TRACKER_STUB = -5;
    /**
     * This is in minutes; isTrackerOnline multiplies it by 60, giving a 900-second window.
     */
    public static final int TRACKER_ONLINE_TIMEOUT_MIN = 15;

    /**
     * These values go into unitType and its "type" key column; the is* predicates compare against
     * them.
     */
    public static final int TYPE_DEF = 0;
    public static final int TYPE_AO = 1;
    public static final int TYPE_IDL = 2;
    public static final int TYPE_ORS = 3;
    public static final int TYPE_BEACON = 4;
    public static final int TYPE_TRACKER = 5;
    public static final int TYPE_WEBASTO = 6;
    public static final int TYPE_BEACON_2 = 7;
    public static final int TYPE_BEACON_TAG = 8;
    public static final int TYPE_BEACON_TAG_QI = 9;
    public static final int TYPE_BEACON_3 = 10;
    public static final int TYPE_BEACON_3_QI = 11;

    /**
     * This has no SerializedName, so it is set through the constructors. It defaults to TYPE_DEF.
     */
    @StorIOSQLiteColumn(key = true, name = "type")
    public int unitType = TYPE_DEF;
    /**
     * This stays null until JSON, the database or setId supplies it; createTrackerStub sets it to
     * TRACKER_STUB.
     */
    @SerializedName("id")
    @StorIOSQLiteColumn(key = true, name = "_id")
    Integer id;

    @SerializedName("name")
    @StorIOSQLiteColumn(name = "name")
    String name = "";

    /**
     * This defaults to 0 rather than null, so a unit built without this value still reads as
     * creator 0.
     */
    @SerializedName("creator")
    @StorIOSQLiteColumn(name = "creator_id")
    Integer creatorId = 0;

    @SerializedName("hw_id")
    @StorIOSQLiteColumn(name = "hw_id")
    String hwId;

    @SerializedName("hw_type")
    @StorIOSQLiteColumn(name = "hw_type")
    String hwType;

    @StorIOSQLiteColumn(name = "power")
    @SerializedName(value = "power")
    Integer power;

    @SerializedName(value = "balance")
    @StorIOSQLiteColumn(name = "balance")
    Double balance;

    /**
     * The SIM balance, number, manager id and currency fields, one set per SIM slot, carry columns
     * but no JSON key.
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
     * The column name must match the table schema exactly as written; renaming the field is
     * harmless, but renaming the column name is not.
     */
    @StorIOSQLiteColumn(name = "sm_id_first_first_sim")
    Integer simManagerIdFirstSim;

    @StorIOSQLiteColumn(name = "sm_id_second_sim")
    Integer simManagerIdSecondSim;

    @StorIOSQLiteColumn(name = "sm_currency_first_sim")
    String currencyFirstSim;

    @StorIOSQLiteColumn(name = "sm_currency_second_sim")
    String currencySecondSim;

    @SerializedName(value = "last_msg_time")
    @StorIOSQLiteColumn(name = "last_msg_time")
    Long lastMsgTime;

    @SerializedName(value = "speed")
    @StorIOSQLiteColumn(name = "speed")
    Integer speed;

    @SerializedName(value = "max_speed_N_sec")
    @StorIOSQLiteColumn(name = "max_speed_N_sec")
    Integer maxSpeed;

    /**
     * The JSON key "can_t" and the column "engine_temp" differ, so each side can be renamed only
     * against its own source.
     */
    @SerializedName(value = "can_t")
    @StorIOSQLiteColumn(name = "engine_temp")
    Float engineTemp;

    @SerializedName(value = "can_flp")
    @StorIOSQLiteColumn(name = "fuel_level")
    Float fuelLevel;

    @SerializedName(value = "econometr")
    @StorIOSQLiteColumn(name = "econometr")
    Integer econometr;

    @SerializedName(value = "course")
    @StorIOSQLiteColumn(name = "course")
    Integer course;

    @SerializedName(value = "lat")
    @StorIOSQLiteColumn(name = "lat")
    Double lat;

    @SerializedName(value = "lon")
    @StorIOSQLiteColumn(name = "lon")
    Double lon;

    @SerializedName(value = "address")
    @StorIOSQLiteColumn(name = "address")
    String address;

    @SerializedName("sats")
    @StorIOSQLiteColumn(name = "sats")
    Integer satellites;

    /**
     * With no column, this list is not written to the units table and stays null on units loaded
     * from it.
     */
    @SerializedName("available_users")
    List<Permission> availableUsers;

    List<ErrorModel> errors;

    /**
     * The text column "data_extra" and the private extra object below are separate fields.
     * getExtra and setExtra touch only the object, and nothing in this class converts between the
     * two.
     */
    @StorIOSQLiteColumn(name = "data_extra")
    String extString;
    private CloneableObject extra;

    /**
     * The column "tLock" holds a string, while the blocking object comes from JSON
     * "suspension_of_service". This class does not keep the two in step.
     */
    @StorIOSQLiteColumn(name = "tLock")
    String blockingString;

    @SerializedName(value="suspension_of_service")
    Blocking blocking;

    /**
     * This is kept as an Integer 0/1 to fit the column. isCreator() and setIsCreator expose it as
     * a boolean.
     */
    @SerializedName("is_creator")
    @StorIOSQLiteColumn(name = "is_creator")
    Integer isCreator;

    /**
     * The "setts" text and the unitSettings object are independent in this class. The tracker
     * checks read only unitSettings.
     */
    @StorIOSQLiteColumn(name = "setts")
    String settsString;
    UnitSettings unitSettings;

    @SerializedName("unit_brand_model_id")
    @StorIOSQLiteColumn(name = "car_model")
    Integer carModel;

    @StorIOSQLiteColumn(name = "windshield_heating_status")
    Integer windshieldHeatingStatus;

    @StorIOSQLiteColumn(name = "seats_heating_status")
    Integer seatsHeatingStatus;

    /**
     * This has neither a column nor a JSON key, so it is filled only through setBeaconSettings.
     */
    BeaconSettings beaconSettings;

    public void setUnitSettings(UnitSettings settings) {
        unitSettings = settings;
    }

    public UnitSettings getUnitSettings() {
        return unitSettings;
    }

    public void setBeaconSettings(BeaconSettings settings) {
        beaconSettings = settings;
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

    /**
     * DEVICE_TYPE declares no members or constraints, so any int is accepted here; pass a TYPE_
     * constant so the is* predicates classify the unit.
     */
    public Unit(@DEVICE_TYPE int type) {
        this.unitType = type;
    }

    /**
     * Gson calls a no-args constructor when one exists, so parsed units get unitType TYPE_DEF and
     * the field defaults, such as name "" and creatorId 0.
     */
    public Unit() {
        this.unitType = TYPE_DEF;
    }

    public @interface DEVICE_TYPE {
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

    /**
     * A null value, 0, or any value other than 1 gives false. For example, a stored 2 reads as not
     * creator.
     */
    public boolean isCreator() {
        return isCreator != null && isCreator == 1;
    }

    /**
     * This always writes 1 or 0, so a value set here never reads back as null.
     */
    public void setIsCreator(boolean value) {
        isCreator = value ? 1 : 0;
    }

    /**
     * The server flags arrive as ints and are exposed as booleans. Each getter is true only for
     * exactly 1, and each setter writes 1 or 0. The currency defaults to "", the cost to 0, and
     * all flags to 0 (false).
     */
    public static class Blocking {
        @SerializedName("currency")
        private String currency = "";
        @SerializedName("price")
        private float cost;
        @SerializedName("suspended")
        private int state = 0;
        @SerializedName("available")
        private int enabled = 0;
        @SerializedName("has_fee")
        private int hasFee = 0;

        public String getCurrency(){
            return currency;
        }
        public void setCurrency(String currency){
            this.currency = currency;
        }

        public float getCost() {
            return cost;
        }

        public void setCost(float cost) {
            this.cost = cost;
        }

        /**
         * This is true only when the JSON "suspended" value is 1.
         */
        public boolean getState() {
            return state==1;
        }

        public void setState(boolean state) {
            this.state = state? 1 : 0;
        }

        public boolean isHasFee() {
            return hasFee==1;
        }

        public void setHasFee(boolean hasFee) {
            this.hasFee = hasFee? 1 : 0 ;
        }

        public boolean isEnabled() {
            return enabled==1;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled? 1 : 0;
        }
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

    /**
     * This covers only TYPE_BEACON and TYPE_BEACON_2. Tags and V3 beacons return false here; use
     * isBeaconType to include all six beacon kinds.
     */
    public boolean isBeacon() {
        return unitType == TYPE_BEACON || unitType == TYPE_BEACON_2;
    }

    public boolean isTag() {
        return unitType == TYPE_BEACON_TAG;
    }

    public boolean isTagQi() {
        return unitType == TYPE_BEACON_TAG_QI;
    }

    /**
     * Both the plain V3 and the QI variant count. Neither counts for isBeacon.
     */
    public boolean isBeaconV3(){
        return unitType == TYPE_BEACON_3 || unitType == TYPE_BEACON_3_QI;
    }

    /**
     * This is true for exactly six types: beacon, beacon 2, tag, tag QI, beacon 3 and beacon 3 QI.
     * TYPE_DEF, AO, IDL, ORS, TRACKER and WEBASTO return false.
     */
    public boolean isBeaconType() {
        return (unitType == TYPE_BEACON || unitType == TYPE_BEACON_2
                || unitType == TYPE_BEACON_TAG || unitType == TYPE_BEACON_TAG_QI
                || unitType == TYPE_BEACON_3 || unitType == TYPE_BEACON_3_QI
        );
    }

    public boolean isTracker() {
        return unitType == TYPE_TRACKER;
    }

    /**
     * This returns false, not an error, when no UnitSettings has been attached.
     */
    public boolean isTrackerServerStateOn() {
        return getUnitSettings() != null
                && getUnitSettings().getTrackerState();
    }

    // timeSec is compared directly against lastMsgTime, both in seconds
    public boolean isTrackerOnline(long timeSec) {
        // All four conditions must hold: a known last message time, attached settings, tracker
        // state on, and a message age under 900 seconds. With lastMsgTime 1000, timeSec 1899 gives
        // 899 and reads as online, while timeSec 1900 gives 900 and reads as offline. A
        // lastMsgTime later than timeSec gives a negative age, which also counts as online.
        return getLastMsgTime() != null
                && getUnitSettings() != null
                && getUnitSettings().getTrackerState()
                && (timeSec - getLastMsgTime()) < TRACKER_ONLINE_TIMEOUT_MIN * 60;
    }

    /**
     * The stub is a TYPE_TRACKER unit with id TRACKER_STUB, an empty hwId, the gelios hw type and
     * creator rights. Its unitSettings and lastMsgTime stay null, so isTrackerOnline and
     * isTrackerServerStateOn return false until those are set.
     */
    public static Unit createTrackerStub() {
        Unit res = new Unit(TYPE_TRACKER);
        res.hwId = "";
        res.hwType = HW_TYPE_GELIOS;
        res.id = TRACKER_STUB;
        res.isCreator = 1;
        return res;
    }

    @Override
    public String toString() {
        // This omits unitType, power, creatorId, the SIM fields, blocking and both settings
        // objects. Two units of different types with the same id can therefore print identically.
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
}
