package ru.rallerel.gelios.autooko.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

/**
 * One tariff of a beacon unit, stored in the price table through PriceListTable. Built by
 * Mapper from DTO_BeaconPriceList. Parcelable, because the pay dialog gets the list in its
 * arguments.
 */
@StorIOSQLiteType(table = "price")
public class PriceList implements Parcelable {

    /**
     * Part of the table key, together with unitId.
     */
    @StorIOSQLiteColumn(key = true, name = "_id")
    long id;

    @StorIOSQLiteColumn(key = true, name = "unit_id")
    long unitId;

    /**
     * 0 - a tariff by days, 1 - a tariff by messages.
     */
    @StorIOSQLiteColumn(name = "type")
    int type;

    @StorIOSQLiteColumn(name = "name")
    String name;

    public PriceList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected PriceList(Parcel in) {
        id = in.readLong();
        unitId = in.readLong();
        type = in.readInt();
        name = in.readString();
    }

    public static final Creator<PriceList> CREATOR = new Creator<PriceList>() {
        @Override
        public PriceList createFromParcel(Parcel in) {
            return new PriceList(in);
        }

        @Override
        public PriceList[] newArray(int size) {
            return new PriceList[size];
        }
    };

    public void setId(long id) {
        this.id = id;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The pay dialog shows the list through an ArrayAdapter, which prints toString().
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(unitId);
        dest.writeInt(type);
        dest.writeString(name);
    }
}
