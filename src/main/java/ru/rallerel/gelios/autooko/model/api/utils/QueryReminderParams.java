/*
 * Holds the fields of a reminder (id, id_unit, type, name, text, value and status) for
 * serialization by the shared ApiModule Gson. The three shorter constructors delegate to the
 * seven-argument one and fill the fields they don't take with null, so each shape of request comes
 * from one assignment path.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryReminderParams {
    @Expose
    @SerializedName(value="id")
    private Integer id;

    @Expose
    @SerializedName(value="id_unit")
    private Long idUnit;

    @Expose
    @SerializedName(value="type")
    private Integer type;

    @Expose
    @SerializedName(value="name")
    private String name;

    @Expose
    @SerializedName(value="text")
    private String text;

    @Expose
    @SerializedName(value="value")
    private Integer value;

    @Expose
    @SerializedName(value="status")
    private Integer status;

	/**
	 * The Long argument fills idUnit, not id. For example, new QueryReminderParams(5L) sets only
	 * id_unit to 5, and every other field stays null.
	 */
	public QueryReminderParams(Long id) {
		this(null, id, null, null, null, null, null);
	}

	/**
	 * Sets only id and status and leaves idUnit, type, name, text and value null.
	 */
	public QueryReminderParams(Integer id, Integer status) {
		this(id, null, null, null, null, null, status);
	}

	/**
	 * Takes every field except id, which stays null.
	 */
	public QueryReminderParams(Long idUnit, Integer type, String name, String text, Integer value, Integer status) {
		this(null, idUnit, type, name, text, value, status);
	}

	public QueryReminderParams(Integer id, Long idUnit, Integer type, String name, String text, Integer value, Integer status) {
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
		return ApiModule.getInstance().getGson().toJson(this, QueryReminderParams.class);
	}
}
