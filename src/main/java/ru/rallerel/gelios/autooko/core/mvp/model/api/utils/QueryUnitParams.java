/*
 * Builds request bodies for editing a unit. Each static factory starts from an empty instance made
 * by the private constructor, then sets the unit id plus one kind of change: deletion with a
 * forever flag, a new name, a new hardware id or a car model id. Fields left unset stay null.
 * toString serializes the result with ApiModule's Gson.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryUnitParams {
    @Expose
    @SerializedName("unit_brand_model_id")
    private Integer carModel;

    @Expose
    @SerializedName("forever")
    private Boolean forever;

    @Expose
    @SerializedName("hw_id")
    private String hwId;


    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("id_unit")
    private Long id;

    /**
     * For example, (12L, true) gives id 12 and forever true, with name, hwId and carModel null.
     */
    public static QueryUnitParams createDeleteUnitParams(Long id, Boolean forever){
        QueryUnitParams params = new QueryUnitParams();
        params.id = id;
        params.forever = forever;
        return params;
    }

    public static QueryUnitParams createChangeNameParams(Long id, String name){
        QueryUnitParams params = new QueryUnitParams();
        params.id = id;
        params.name = name;
        return params;
    }

    public static QueryUnitParams createChangeHwIdParams(Long id, String hwId){
        QueryUnitParams params = new QueryUnitParams();
        params.id = id;
        params.hwId = hwId;
        return params;
    }
    public static QueryUnitParams createChangeCarModelParams(Long id, Integer carModel){
        QueryUnitParams params = new QueryUnitParams();
        params.id = id;
        params.carModel = carModel;
        return params;
    }

    /**
     * This public form sets only the unit id.
     */
    public QueryUnitParams(Long id) {
        this.id = id;
    }

    /**
     * The constructor is private, so outside code gets an instance only from the factories or the
     * id constructor.
     */
    private QueryUnitParams(){}

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryUnitParams.class);
    }
}
