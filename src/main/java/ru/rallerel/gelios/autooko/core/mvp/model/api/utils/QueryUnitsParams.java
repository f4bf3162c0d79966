/*
 * Has no fields; toString turns the empty object into JSON with ApiModule's Gson, so that JSON
 * holds no fields.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api.utils;

import ru.rallerel.gelios.autooko.core.mvp.model.api.ApiModule;

public class QueryUnitsParams {

    public QueryUnitsParams() {
    }

    @Override
    public String toString() {
        return ApiModule.getInstance().getGson().toJson(this,
                QueryUnitsParams.class);
    }
}
