/*
 * Describes a reminder for a unit: its own id, the unit id, type, name, text, value and status,
 * which ApiModule's Gson serializes in toString. The three shorter constructors delegate to the
 * seven-argument one and pass null for every value they don't take.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryReminderParams {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("id_unit")
    private Long idUnit;

    @Expose
    @SerializedName("type")
    private Integer type;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("value")
    private Integer value;

    @Expose
    @SerializedName("status")
    private Integer status;

    /**
     * Sets only the unit id; every other field stays null.
     */
    public QueryReminderParams(Long idUnit) {
        this(null, idUnit, null, null, null, null, null);
    }

    /**
     * Sets only the reminder id and the status. For example, (5, 1) gives id 5 and status 1, with
     * every other field null.
     */
    public QueryReminderParams(Integer id, Integer status) {
        this(id, null, null, null, null, null, status);
    }

    /**
     * Works like the full form, with a null reminder id.
     */
    public QueryReminderParams(Long idUnit,
                               Integer type,
                               String name,
                               String text,
                               Integer value,
                               Integer status) {
        this(null, idUnit, type, name, text, value, status);
    }

    /**
     * This is the only place where the fields are assigned; the other three constructors reach it
     * through this(...).
     */
    public QueryReminderParams(Integer id,
                               Long idUnit,
                               Integer type,
                               String name,
                               String text,
                               Integer value,
                               Integer status) {
        this.id = id;
        this.idUnit = idUnit;
        this.type = type;
        this.name = name;
        this.text = text;
        this.value = value;
        this.status = status;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryReminderParams.class);
    }
}
