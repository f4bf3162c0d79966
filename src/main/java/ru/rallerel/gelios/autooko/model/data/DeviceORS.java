/*
 * Models a device in two forms: raw integers vs40 to vs55 that parseParams fills from a
 * semicolon-separated list of KEY:value pairs, and named door, hood, trunk and autostart fields
 * that only Gson fills, under snake_case keys. armStatus, trunkOpened, doorsStatus and
 * engineStatus decode bits of vs52; timer and engineStartAvailable mask vs55 and vs54, while
 * isDoorsOpen reads the named fields instead. parseParams returns an object only when vs40 is 2.
 */
package ru.rallerel.gelios.autooko.model.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Pattern;

public class DeviceORS extends DeviceIntegral implements Serializable {

    public static final String COMMAND_ARM_ON = "3201";
    public static final String COMMAND_ARM_OFF = "3202";
    public static final String COMMAND_OPEN_TRUNK = "3203";
    public static final String COMMAND_ENGINE_START = "3204";
    public static final String COMMAND_ENGINE_STOP = "3205";
    public static final String COMMAND_ENGINE_START_INDETERMINATE = "3208";
    public static final String COMMAND_FIND_PARKED_CAR = "320B";
    public static final String COMMAND_CLEAR_ERRORS_LIST = "320C";
    public static final String COMMAND_WINDSHIELD_HEATING_ON = "320D";
    public static final String COMMAND_WINDSHIELD_HEATING_OFF = "320E";
    public static final String COMMAND_SEATS_HEATING_ON = "320F";
    public static final String COMMAND_SEATS_HEATING_OFF = "3210";
    public static final String COMMAND_UPDATE_FIRMWARE = "0105";
    /**
     * parseParams fills vs40 and vs52 to vs55 from VS_40 and VS_52 to VS_55; it never sets vs51,
     * which arrives only through the copy constructor, Gson or clone.
     */
    private Integer vs40;
    private Long vs51;
    private Integer vs52;
    private Integer vs53;
    private Integer vs54;
    private Integer vs55;
    /**
     * Hides DeviceIntegral's gpsMod: the overridden accessors below use this field, keyed gps_mod
     * in JSON, while DeviceIntegral.equals and hashCode read the base one.
     */
    @SerializedName("gps_mod")
    private Integer gpsMod;

    @SerializedName("hood_open")
    private Integer hoodStatus;
    @SerializedName("luggage_rack_open")
    private Integer trunkStatus;
    @SerializedName("left_front_door_open")
    private Integer leftFrontDoorStatus;
    @SerializedName("right_front_door_open")
    private Integer rightFrontDoorStatus;
    @SerializedName("right_back_door_open")
    private Integer rightBackDoorStatus;
    @SerializedName("left_back_door_open")
    private Integer leftBackDoorStatus;
    @SerializedName("autostart_state")
    private Integer autoStartState;

    /**
     * parseParams sets this true on any CAN_MLG key, whatever its value, and never back to false.
     */
    @SerializedName("CAN_MLG")
    private Boolean canMlg = false;

    /**
     * Null vs40 counts as offline; only the exact value 2 is online.
     */
    public boolean isOnline() {
        return vs40 != null && vs40 == 2;
    }

    public DeviceORS(){
    }

    /**
     * Copies every field of this class except autoStartState, which starts null; inherited
     * DeviceIntegral fields keep their defaults, so valetMode is 0 and the rest null.
     */
    public DeviceORS(DeviceORS tdev){
        super();
        this.vs40 = tdev.vs40;
        this.vs51 = tdev.vs51;
        this.vs52 = tdev.vs52;
        this.vs53 = tdev.vs53;
        this.vs54 = tdev.vs54;
        this.vs55 = tdev.vs55;
        this.gpsMod = tdev.gpsMod;
        this.hoodStatus = tdev.hoodStatus;
        this.trunkStatus = tdev.trunkStatus;
        this.leftFrontDoorStatus = tdev.leftFrontDoorStatus;
        this.rightFrontDoorStatus = tdev.rightFrontDoorStatus;
        this.rightBackDoorStatus = tdev.rightBackDoorStatus;
        this.leftBackDoorStatus = tdev.leftBackDoorStatus;
        this.canMlg = tdev.canMlg;
    }

    /**
     * Keeps the low 16 bits of vs55: 0x12345 (74565) gives 0x2345, that is 9029. Null when vs55
     * was never set.
     */
    public Integer timer() {
        if (vs55 == null) return null;
        return vs55 & 0xffff;
    }

    // Bit 0 and bit 1 of vs52: only bit 0 or both -> 1, only bit 1 -> 0, none -> 3
    public int armStatus() {
        if (vs52 == null) return 3;

        // Example: vs52 = 2 gives armed 0 and disarmed 1, sum 1, so 0; vs52 = 3 gives sum 2, so 1;
        // vs52 = 4 gives sum 0, so 3.
        int armed = vs52 & 1;
        int disarmed = (vs52 >> 1) & 1;

        switch (armed + disarmed) {
            case 1:
                return armed == 1 ? 1 : 0;
            case 2:
                return 1;
            default:
                return 3;
        }
    }


    public boolean trunkOpened() {
        if (vs52 == null) return false;
        // Tests bit 6 (0x40) of vs52: 0x41 returns true, 0x80 returns false.
        if (((vs52 >> 6) & 1) > 0) return true;
        return false;
    }

    @Override
    public Integer getGpsMod() {
        return gpsMod;
    }

    @Override
    public void setGpsMod(Integer gpsMod) {
        this.gpsMod = gpsMod;
    }

    public Integer getHoodStatus() {
        return hoodStatus;
    }

    public void setHoodStatus(Integer hoodStatus) {
        this.hoodStatus = hoodStatus;
    }

    public Integer getTrunkStatus() {
        return trunkStatus;
    }

    public void setTrunkStatus(Integer trunkStatus) {
        this.trunkStatus = trunkStatus;
    }

    public Integer getLeftFrontDoorStatus() {
        return leftFrontDoorStatus;
    }

    public void setLeftFrontDoorStatus(Integer leftFrontDoorStatus) {
        this.leftFrontDoorStatus = leftFrontDoorStatus;
    }

    public Integer getRightFrontDoorStatus() {
        return rightFrontDoorStatus;
    }

    public void setRightFrontDoorStatus(Integer rightFrontDoorStatus) {
        this.rightFrontDoorStatus = rightFrontDoorStatus;
    }

    public Integer getRightBackDoorStatus() {
        return rightBackDoorStatus;
    }

    public void setRightBackDoorStatus(Integer rightBackDoorStatus) {
        this.rightBackDoorStatus = rightBackDoorStatus;
    }

    public Integer getLeftBackDoorStatus() {
        return leftBackDoorStatus;
    }

    public void setLeftBackDoorStatus(Integer leftBackDoorStatus) {
        this.leftBackDoorStatus = leftBackDoorStatus;
    }

    public Boolean getCanMlg() {
        return canMlg;
    }

    public void setCanMlg(Boolean canMlg) {
        this.canMlg = canMlg;
    }

    public Integer getAutoStartState() {
        return autoStartState;
    }

    public void setAutoStartState(Integer autoStartState) {
        this.autoStartState = autoStartState;
    }

    /**
     * Bits 2 to 5 of vs52 all land on bit 2 of ret, bit 6 on bit 3 and bit 7 on bit 4; the final
     * shift moves them down one. So any door bit gives 2, bit 6 adds 4 and bit 7 adds 8: vs52 =
     * 0x10 gives 2, 0xC0 gives 12, null gives 0.
     */
    public int doorsStatus() {
        int ret = 0;
        if (vs52 == null) return ret;

        ret |= (vs52 & 0x4);        // Левая задняя
        ret |= (vs52 & 0x8) >> 1;   // Правая задная
        ret |= (vs52 & 0x10) >> 2;  // Левая передняя
        ret |= (vs52 & 0x20) >> 3;  // Правая передняя
        ret |= (vs52 & 0x40) >> 3;  // Капот
        ret |= (vs52 & 0x80) >> 3;  // Багажник

        return ret >> 1;
    }

    /**
     * Reads only the Gson-filled fields, never vs52, so it is always false for an object from
     * parseParams; null counts as closed and only 1 as open.
     */
    public boolean isDoorsOpen() {
        return  (hoodStatus != null && hoodStatus == 1) ||
                (trunkStatus != null && trunkStatus == 1) ||
                (leftBackDoorStatus != null && leftBackDoorStatus == 1) ||
                (leftFrontDoorStatus != null && leftFrontDoorStatus == 1) ||
                (rightBackDoorStatus != null && rightBackDoorStatus == 1) ||
                (rightFrontDoorStatus != null && rightFrontDoorStatus == 1);
    }

    // 0 = двигатель не запущен
    // 1 = двигатель запущен

    public int engineStatus() {
        int ret = 0;
        // Yields 1 when bit 10 (0x400) or bit 9 (0x200) of vs52 is set: 0x200 gives 1, 0x100 gives
        // 0.
        ret = vs52 == null ? 0 : (vs52 >> 10) & 1;
        ret |= vs52 == null ? 0 : ((vs52 >> 9) & 1);
        return ret;
    }

    public boolean engineStartAvailable() {
        if(vs54 == null) return false;
        // Only the low byte counts: vs54 = 0x101 (257) gives true, 0x102 gives false.
        int avail = vs54 & 0xff;
        if(avail == 1)
            return true;
        else
            return false;
    }

    public int getAutoStartStatus(){
        // Unboxes vs54, so this throws NullPointerException when vs54 is null, unlike
        // engineStartAvailable.
        return vs54;
    }

    public static String toJson(DeviceORS deviceORS){
        Gson gson = new Gson();
        return gson.toJson(deviceORS);
    }

    public static DeviceORS fromJson(String json){
        Gson gson = new Gson();
        // Gson fills fields by the same keys toJson writes; unlike parseParams, the result is
        // returned whatever vs40 holds.
        return gson.fromJson(json, DeviceORS.class);
    }

    public static DeviceORS parseParams(String params) {
        // The whole string must match: some segment must begin with VS_4, one digit and a colon,
        // at the start or after a semicolon, or null is returned unparsed. Example:
        // VS_40:2;VS_52:3 gives vs40 2 and vs52 3, so armStatus is 1.
        if(Pattern.matches("(^VS_4[0-9]:.*)|(.*;VS_4[0-9]:.*)", params)){
            String[] streams = params.split(";");
            DeviceORS tmp = new DeviceORS();
            for(String stream:streams) {
                // A known key with no value after the colon throws ArrayIndexOutOfBoundsException
                // and a non-integer value throws NumberFormatException, neither caught here;
                // unknown keys are skipped.
                String[] VS_Item = stream.split(":");
                if (VS_Item[0].equals("VS_40")) {
                    tmp.vs40 = Integer.parseInt(VS_Item[1]);
                } else if (VS_Item[0].equals("VS_52")) {
                    tmp.vs52 = Integer.parseInt(VS_Item[1]);
                } else if (VS_Item[0].equals("VS_53")) {
                    tmp.vs53 = Integer.parseInt(VS_Item[1]);
                } else if (VS_Item[0].equals("VS_54")) {
                    tmp.vs54 = Integer.parseInt(VS_Item[1]);
                } else if (VS_Item[0].equals("VS_55")) {
                    tmp.vs55 = Integer.parseInt(VS_Item[1]);
                } else if (VS_Item[0].equals("gps_mod")) {
                    tmp.gpsMod = Integer.parseInt(VS_Item[1]);
                }
                if (VS_Item[0].equals("CAN_MLG")) {
                    tmp.canMlg = true;
                }
            }
            // A string that passes the pattern with only VS_41, or with VS_40:1, still yields
            // null.
            if(tmp.isOnline()) return tmp;
        }
        return null;
    }

    public String getDebugString(){
        // Parts are joined with no separator, so vs52 = 5 prints vs51:-vs52:101; numbers appear in
        // binary, a negative one as 64 digits after widening to long, canMlg and autoStartState as
        // text, and vs40 not at all.
        String stringBuilder = "vs51:" +
                (vs51 != null ? Long.toBinaryString(vs51) : "-") +
                "vs52:" +
                (vs52 != null ? Long.toBinaryString(vs52) : "-") +
                "vs53:" +
                (vs53 != null ? Long.toBinaryString(vs53) : "-") +
                "vs54:" +
                (vs54 != null ? Long.toBinaryString(vs54) : "-") +
                "vs55:" +
                (vs55 != null ? Long.toBinaryString(vs55) : "-") +
                "gps_mod:" +
                (gpsMod != null ? Long.toBinaryString(gpsMod) : "-") +
                "hoodStatus:" +
                (hoodStatus != null ? Long.toBinaryString(hoodStatus) : "-") +
                "trunkStatus:" +
                (trunkStatus != null ? Long.toBinaryString(trunkStatus) : "-") +
                "leftFrontDoorStatus:" +
                (leftFrontDoorStatus != null ? Long.toBinaryString(leftFrontDoorStatus) : "-") +
                "rightFrontDoorStatus:" +
                (rightFrontDoorStatus != null ? Long.toBinaryString(rightFrontDoorStatus) : "-") +
                "rightBackDoorStatus:" +
                (rightBackDoorStatus != null ? Long.toBinaryString(rightBackDoorStatus) : "-") +
                "leftBackDoorStatus:" +
                (leftBackDoorStatus != null ? Long.toBinaryString(leftBackDoorStatus) : "-") +
                "canMlg:" +
                (canMlg != null ? canMlg.toString() : "-") +
                "autoStartState:" +
                (autoStartState != null ? autoStartState.toString() : "-");
        return stringBuilder;
    }
}
