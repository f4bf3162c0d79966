package ru.rallerel.gelios.autooko.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

/**
 * A user reminder of a unit. Parsed from the API with Gson and stored in the reminders table
 * through RemindersTable. Fields are boxed so a NULL column or a missing key stays null.
 */
@StorIOSQLiteType(table = "reminders")
public class Reminder {

    @Expose
    @SerializedName("id")
    @StorIOSQLiteColumn(key = true, name = "_id")
    Integer id;

    /**
     * The API names the unit "id_unit" in reminder requests; "unit_id" is accepted as well.
     */
    @Expose
    @SerializedName(value = "id_unit", alternate = {"unit_id"})
    @StorIOSQLiteColumn(name = "unit_id")
    Integer unitId;

    /**
     * 0 - no type, 1 - by date (value is epoch seconds), 2 - by mileage (value is the mileage).
     */
    @Expose
    @SerializedName("type")
    @StorIOSQLiteColumn(name = "type")
    Integer type;

    @Expose
    @SerializedName("name")
    @StorIOSQLiteColumn(name = "name")
    String name;

    @Expose
    @SerializedName("text")
    @StorIOSQLiteColumn(name = "text")
    String text;

    @Expose
    @SerializedName("value")
    @StorIOSQLiteColumn(name = "value")
    Integer value;

    /**
     * 1 - active, 0 - inactive.
     */
    @Expose
    @SerializedName("status")
    @StorIOSQLiteColumn(name = "status")
    Integer status;

    @Expose
    @SerializedName("time")
    @StorIOSQLiteColumn(name = "time")
    Integer time;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTime(Integer time) {
        this.time = time;
    }
}
