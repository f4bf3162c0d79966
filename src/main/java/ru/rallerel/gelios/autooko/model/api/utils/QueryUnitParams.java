/*
 * Builds request bodies about one unit, each carrying the unit id under id_unit plus at most one
 * other field. Four static factories each set the id and one field (forever, name, hw_id or
 * unit_brand_model_id) through the private no-arg constructor, while the public constructor sets
 * the id alone. The shared ApiModule Gson writes the result, and fields a path does not set stay
 * null.
 */
package ru.rallerel.gelios.autooko.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.model.api.ApiModule;

public class QueryUnitParams {
    @Expose
    @SerializedName("unit_brand_model_id")
    private Integer carModel;

	@Expose
	@SerializedName(value="forever")
	private Boolean forever;

	@Expose
	@SerializedName(value="hw_id")
	private String hwId;

	@Expose
	@SerializedName(value="name")
	private String name;

	@Expose
	@SerializedName(value="id_unit")
	private Long id;

	/**
	 * forever is a Boolean, so it goes out as true or false rather than the 1/0 integer that
	 * QuerySendSuspendStatus uses.
	 */
	public static QueryUnitParams createDeleteUnitParams(Long id, Boolean forever) {
		QueryUnitParams params = new QueryUnitParams();
		params.id = id;
		params.forever = forever;
		return params;
	}

	public static QueryUnitParams createChangeNameParams(Long id, String name) {
		QueryUnitParams params = new QueryUnitParams();
		params.id = id;
		params.name = name;
		return params;
	}

	public static QueryUnitParams createChangeHwIdParams(Long id, String hwId) {
		QueryUnitParams params = new QueryUnitParams();
		params.id = id;
		params.hwId = hwId;
		return params;
	}

    public static QueryUnitParams createChangeCarModelParams(Long id, Integer carModel) {
        QueryUnitParams params = new QueryUnitParams();
        params.id = id;
        params.carModel = carModel;
        return params;
    }

	public QueryUnitParams(Long id) {
		this.id = id;
	}
	
	
	/**
	 * Kept private so that outside code has to go through the factories or the id constructor.
	 */
	private QueryUnitParams() {
	}

	@Override
	public String toString() {
		return ApiModule.getInstance().getGson().toJson(this, QueryUnitParams.class);
	}
}
