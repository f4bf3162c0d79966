/*
 * Carries a command for a unit: the unit id, a type and the command text, sent under "cmd".
 * ApiModule's Gson serializes all three.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QuerySendCommandParams {
    @Expose
    @SerializedName("id_unit")
    long unitId;

    @Expose
    @SerializedName("type")
    String type;

    @Expose
    @SerializedName("cmd")
    String text;

    /**
     * Shorthand that sets the type to "tcp". For example, (7, "x") equals (7, "tcp", "x").
     */
    public QuerySendCommandParams(long unitId, String text) {
        this(unitId, "tcp", text);
    }

    /**
     * The fields are package-private, so code in this package can still change the type after
     * construction.
     */
    public QuerySendCommandParams(long unitId, String type, String text) {
        this.unitId = unitId;
        this.type = type;
        this.text = text;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QuerySendCommandParams.class);
    }
}
