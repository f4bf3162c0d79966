/*
 * A GPS fix that Realm stores under its time in seconds as primary key, and that can be passed
 * through an Android Parcel. formLocation and toLocation convert to and from
 * android.location.Location by dividing or multiplying time by 1000, so a round trip drops
 * sub-second precision: 12345 ms becomes 12 s and comes back as 12000 ms. Because time is the key,
 * two fixes taken in the same second share one key. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and copy builds a fresh object from the getters.
 */
package ru.rallerel.gelios.tracker.core.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class Position extends RealmObject implements Parcelable {
    /**
     * Seconds since the epoch, as formLocation sets it, and also the identity of the row in Realm.
     */
    @PrimaryKey
    private long time = 0;
    private double latitude = 0;
    private double longitude = 0;
    private double altitude = 0;
    private float speed = 0;
    private float bearing = 0;
    /**
     * Changed only through setSend; formLocation and copy leave it at false.
     */
    private boolean isSend = false;
    private String provider = "";

    /**
     * Rebuilds a Position through the parcel constructor, so the read order there must stay in
     * step with writeToParcel.
     */
    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };

    public Position() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        return "Position{" +
                "time=" + time +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", altitude=" + altitude +
                ", speed=" + speed +
                ", bearing=" + bearing +
                ", isSend=" + isSend +
                ", provider=" + provider +
                '}';
    }

    public static Position formLocation(Location location) {
        Position position = new Position();

        position.setTime(location.getTime() / 1000L);
        position.setLatitude(location.getLatitude());
        position.setLongitude(location.getLongitude());
        // Altitude is rounded to whole metres: 123.6 becomes 124 and is stored as 124.0.
        position.setAltitude(Math.round(location.getAltitude()));
        position.setSpeed(location.getSpeed());
        position.setBearing(location.getBearing());
        position.setProvider(location.getProvider());

        return position;
    }

    public static Location toLocation(Position position) {
        // The empty provider given to the constructor is replaced by setProvider below.
        Location location = new Location("");

        location.setTime(position.getTime() * 1000L);
        location.setLatitude(position.getLatitude());
        location.setLongitude(position.getLongitude());
        location.setAltitude(position.getAltitude());
        location.setSpeed(position.getSpeed());
        location.setBearing(position.getBearing());
        location.setProvider(position.getProvider());

        return location;
    }

    protected Position(Parcel in) {
        time = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        speed = in.readFloat();
        bearing = in.readFloat();
        // Only byte 1 reads as true, which matches the 1 or 0 that writeToParcel writes.
        isSend = in.readByte() == 1;
        provider = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeFloat(speed);
        dest.writeFloat(bearing);
        dest.writeByte((byte) (isSend ? 1 : 0));
        dest.writeString(provider);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isSend is not copied, so the copy starts with isSend false; the result is a new object that
     * is not yet attached to any Realm.
     */
    public static Position copy(Position position) {
        Position positionCopy = new Position();

        positionCopy.setTime(position.getTime());
        positionCopy.setLatitude(position.getLatitude());
        positionCopy.setLongitude(position.getLongitude());
        positionCopy.setAltitude(position.getAltitude());
        positionCopy.setSpeed(position.getSpeed());
        positionCopy.setBearing(position.getBearing());
        positionCopy.setProvider(position.getProvider());


        return positionCopy;
    }
}
