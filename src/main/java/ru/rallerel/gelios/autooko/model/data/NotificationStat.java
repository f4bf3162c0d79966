/*
 * Holds one notification record that Gson fills from JSON keys such as notif_id and unit_id, and
 * that Android can pass between components as a Parcelable. writeToParcel and the protected Parcel
 * constructor must handle the same eight fields in the same order. CREATOR is the entry point the
 * platform uses to call that constructor when it rebuilds an instance.
 */
package ru.rallerel.gelios.autooko.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationStat  implements Parcelable {
    /**
     * Every field is a boxed type, so a key missing from the JSON leaves the field null rather
     * than zero.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("notif_id")
    private Integer notifId;
    @Expose
    @SerializedName("notif_type")
    private Integer notifType;
    @Expose
    @SerializedName("unit_id")
    private Integer unitId;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("time")
    private Long time;
    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("lon")
    private Double lon;

    public NotificationStat() {
    }

    /**
     * Leaves lat and lon null; they can only be set afterwards through setLat and setLon.
     */
    public NotificationStat(Integer id, Integer notifId, Integer notifType, Integer unitId, String text, Long time) {

        this.id = id;
        this.notifId = notifId;
        this.notifType = notifType;
        this.unitId = unitId;
        this.text = text;
        this.time = time;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNotifId() {
        return notifId;
    }

    public void setNotifId(Integer notifId) {
        this.notifId = notifId;
    }

    public Integer getNotifType() {
        return notifType;
    }

    public void setNotifType(Integer notifType) {
        this.notifType = notifType;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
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

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each boxed value, so null fields survive the round
        // trip. The Parcel constructor reads the fields back in this exact order, so reordering
        // either side shifts every later field.
        dest.writeValue(this.id);
        dest.writeValue(this.notifId);
        dest.writeValue(this.notifType);
        dest.writeValue(this.unitId);
        dest.writeString(this.text);
        dest.writeValue(this.time);
        dest.writeValue(this.lat);
        dest.writeValue(this.lon);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, and each cast matches the type tag
     * that writeValue recorded.
     */
    protected NotificationStat(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.notifId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.notifType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.unitId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.text = in.readString();
        this.time = (Long) in.readValue(Long.class.getClassLoader());
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.lon = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to recreate instances; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<NotificationStat> CREATOR = new Parcelable.Creator<NotificationStat>() {
        @Override
        public NotificationStat createFromParcel(Parcel source) {
            return new NotificationStat(source);
        }

        @Override
        public NotificationStat[] newArray(int size) {
            return new NotificationStat[size];
        }
    };
}
