/*
 * Groups a unit id, a from/to range and a fields string into one request body, which ApiModule's
 * Gson serializes to JSON.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryMessagesParams {

    @Expose
    @SerializedName("id_unit")
    private Integer id;

    @Expose
    @SerializedName("from")
    private Long from;

    @Expose
    @SerializedName("to")
    private Long to;

    @Expose
    @SerializedName("fields")
    private String fields;

    /**
     * All four values are stored as given; nothing checks that from comes before to or that any
     * value is non-null.
     */
    public QueryMessagesParams(Integer id, Long from, Long to, String fields) {
        this.id = id;
        this.from = from;
        this.to = to;
        this.fields = fields;
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryMessagesParams.class);
    }
}
