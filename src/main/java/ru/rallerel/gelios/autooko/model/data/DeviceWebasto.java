/*
 * Models a heater device's state as Gson reads it from the "webasto" entry of an info JSON object:
 * type, state, last command id, an in-progress flag and an error message, with small readers over
 * them. The string constants are command and action codes that this class does not read.
 * parseParamsGpsMode separately pulls gps_mod out of a VS-style parameter string.
 */
package ru.rallerel.gelios.autooko.model.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceWebasto extends DeviceIntegral implements Serializable {
    /**
     * These three values are exactly the types isOnline accepts.
     */
    public static final int DEVICE_TYPE_1 = 1;
    public static final int DEVICE_TYPE_2 = 2;
    public static final int DEVICE_TYPE_3 = 3;
    public static final String COMMAND_STOP = "3110";
    public static final String COMMAND_HEATER_START_TEMPL = "3121";
    public static final String ACTION_STOP = "suspend";
    public static final String ACTION_START = "resume";
    public static final String ACTION_ERROR_HANDLER = "error";
    public static final String COMMAND_REQUEST_CLEAR_ERROR = "315603";
    public static final String COMMAND_REQUEST_REQUEST_ERROR = "315601";


    /**
     * isOnline and getType unbox type, so both throw NullPointerException when the JSON carried no
     * type.
     */
    @SerializedName("type")
    private Integer type;
    @SerializedName("state")
    private Integer state;
    /**
     * lastCmdId and inProgress are primitives, so a missing key leaves them 0, which getInProgress
     * reads as false.
     */
    @SerializedName("last_cmd_id")
    private long lastCmdId;
    @SerializedName("changing_state")
    private int inProgress;
    @SerializedName("error")
    private String errorMessage;
    @SerializedName("gps_mod")
    private Integer gpsMod;

    public boolean isOnline() {
        return type > 0 && type < 4;
    }

    public int getType() {
        return type;
    }

    public long getLastCommandId(){
        return lastCmdId;
    }

    public boolean getWbastoStatus(){
        // True for state 1 or 2; a missing state throws NullPointerException on unboxing.
        return (state == 1 || state == 2);
    }

    public boolean getInProgress(){
        return inProgress == 1;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public Integer getGpsMod() {
        return gpsMod;
    }

    @Override
    public void setGpsMod(Integer gpsMod) {
        this.gpsMod = gpsMod;
    }

    public DeviceWebasto() {
        super();
    }

    /**
     * Copies the five fields above, but not gpsMod or the inherited DeviceIntegral fields, which
     * keep their defaults.
     */
    public DeviceWebasto(DeviceWebasto tdev) {
        super();
        this.type = tdev.type;
        this.state = tdev.state;
        this.lastCmdId = tdev.lastCmdId;
        this.inProgress = tdev.inProgress;
        this.errorMessage = tdev.errorMessage;
    }

    public static String toJson(DeviceWebasto deviceWebasto){
        Gson gson = new Gson();
        return gson.toJson(deviceWebasto);
    }

    public static DeviceWebasto fromJson(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, DeviceWebasto.class);
    }

    /**
     * params is JSON text with a "webasto" entry, not a VS string as in DeviceORS.parseParams.
     */
    public static DeviceWebasto parseParams(String params, String unused) {
        return parseSettings(params, unused);
    }

    /**
     * Returns null when infoJson is null, has no "webasto" key (JSONException), or fails to
     * parse. unused is never read.
     */
    private static DeviceWebasto parseSettings(String infoJson, String unused) {
        if (infoJson != null) {
            Gson gson = new Gson();
            DeviceWebasto deviceWebasto = null;
            try {
                JSONObject answerObject = new JSONObject(infoJson);
                // The "webasto" value is read as text and parsed a second time, by Gson, into a
                // new object.
                String webastoDevice = answerObject.getString("webasto");
                if (webastoDevice != null) {
                    deviceWebasto = gson.fromJson(webastoDevice, DeviceWebasto.class);
                }
            } catch (JSONException e) {

            } catch (Exception e){
                e.printStackTrace();
            }
            return deviceWebasto;
        } else {
            return null;
        }
    }

    public static Integer parseParamsGpsMode(String params) {
        // Stays 2 when the string has no VS_4x segment or no gps_mod key; a later gps_mod
        // overrides an earlier one. Example: VS_40:2;gps_mod:1 gives 1, while gps_mod:1 alone
        // fails the pattern and gives 2.
        int gpsMode = 2;
        if(Pattern.matches("(^VS_4[0-9]:.*)|(.*;VS_4[0-9]:.*)", params)) {
            String[] streams = params.split(";");
            for(String stream:streams) {
                String[] VS_Item = stream.split(":");
                if (VS_Item[0].equals("gps_mod")) {
                    gpsMode = Integer.parseInt(VS_Item[1]);
                }
            }
        }
        return gpsMode;
    }
}
