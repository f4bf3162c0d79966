/*
 * Pairs an action string with a Float value so the pair can travel through an Android Parcel.
 * writeToParcel writes the string and then the float. CREATOR calls the private Parcel
 * constructor, which reads them back in that same order. Because writeFloat takes a primitive,
 * value must be non-null when the object is parceled.
 */
package ru.rallerel.gelios.autooko.model.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionFloat implements Parcelable
{
    private String action = "";
    private Float value = 0f;

    public ActionFloat(String action, Float value)
    {
        this.action = action;
        this.value = value;
    }

    private ActionFloat(Parcel in)
    {
        // Reads in exactly the order writeToParcel writes; changing one order without the other
        // mixes up the fields.
        action = in.readString();
        value = in.readFloat();
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public Float getValue()
    {
        return value;
    }

    public void setValue(Float value)
    {
        this.value = value;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(action);
        dest.writeFloat(value);
    }

    public static final Parcelable.Creator<ActionFloat> CREATOR = new Parcelable.Creator<ActionFloat>()
    {
        @Override
        public ActionFloat createFromParcel(Parcel source)
        {
            return new ActionFloat(source);
        }

        @Override
        public ActionFloat[] newArray(int size)
        {
            return new ActionFloat[size];
        }
    };

}
