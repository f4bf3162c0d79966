/*
 * Builds the StorIO query that deletes one PriceList row from the price table.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class PriceListStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<PriceList> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull PriceList priceList) {
        // A row is matched on both _id and unit_id, so a row with the same _id under another
        // unit_id is left untouched.
        return DeleteQuery.builder()
                .table("price")
                .where("_id = ? AND unit_id = ?")
                .whereArgs(priceList.id, priceList.unitId)
                .build();
    }
}
