/*
 * A text or photo message that Realm stores under its time as key, and that can be passed through
 * an Android Parcel. The parcel constructor reads time, text, path, the delivered byte and type in
 * the same order writeToParcel writes them. ClientController sends text as the message body or as
 * the photo caption, and uses path as the image file to upload.
 */
package ru.rallerel.gelios.tracker.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class TextMessage extends RealmObject implements Parcelable {
    /**
     * Realm primary key, so each stored message needs a distinct time.
     */
    @PrimaryKey
    private long time = 0;
    /**
     * text, path and type start as null; Parcel.writeString and readString carry a null through
     * unchanged.
     */
    private String text;
    private String path;
    private boolean delivered = false;
    private String type;


    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) {
            return new TextMessage(in);
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };

    public TextMessage(){
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    protected TextMessage(Parcel in) {
        time = in.readLong();
        text = in.readString();
        path = in.readString();
        // Any nonzero byte reads as true, while writeToParcel writes only 1 or 0.
        delivered = in.readByte() != 0;
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(text);
        dest.writeString(path);
        dest.writeByte((byte) (delivered ? 1 : 0));
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TextMessage{" +
                "time=" + time +
                ", text='" + text + '\'' +
                ", path='" + path + '\'' +
                ", delivered=" + delivered +
                ", type='" + type + '\'' +
                '}';
    }
}
