/*
 * Tells StorIO how to write a PriceList into the price table. mapToContentValues gives the column
 * values, mapToUpdateQuery picks an existing row by _id and unit_id, and mapToInsertQuery names
 * the table for a new row. DefaultPutResolver tries the update match first and inserts only when
 * no row fits.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class PriceListStorIOSQLitePutResolver extends DefaultPutResolver<PriceList> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull PriceList priceList) {
        return InsertQuery.builder()
                .table("price")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull PriceList priceList) {
        return UpdateQuery.builder()
                .table("price")
                .where("_id = ? AND unit_id = ?")
                .whereArgs(priceList.id, priceList.unitId)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull PriceList priceList) {

        // Capacity 4 matches the four columns put below. Because _id is one of them, an insert
        // keeps the object's own id.
        ContentValues contentValues = new ContentValues(4);

        contentValues.put("_id", priceList.id);
        contentValues.put("unit_id", priceList.unitId);
        contentValues.put("type", priceList.type);
        contentValues.put("name", priceList.name);

        return contentValues;
    }
}
