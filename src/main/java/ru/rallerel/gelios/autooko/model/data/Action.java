package ru.rallerel.gelios.autooko.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pairs an action name with an integer value, e.g. "evacuation" with 1. The info screens pass a
 * list of these through the fragment arguments, so it is carried across a Parcel, the string
 * first and then the int. QueryActionsUnitParams turns a list of them into a name-to-value map.
 */
public class Action implements Parcelable
{
    private String action = "";
    private Integer value = 0;

    public Action(String action, Integer value)
    {
        this.action = action;
        this.value = value;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    private Action(Parcel in)
    {
        action = in.readString();
        value = in.readInt();
    }

    public String getAction()
    {
        return action;
    }

    public Integer getValue()
    {
        return value;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeInt takes a primitive, so a null value throws NullPointerException when unboxed.
        dest.writeString(action);
        dest.writeInt(value);
    }

    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>()
    {
        @Override
        public Action createFromParcel(Parcel source)
        {
            return new Action(source);
        }

        @Override
        public Action[] newArray(int size)
        {
            return new Action[size];
        }
    };

}
