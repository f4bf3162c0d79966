/*
 * Turns the current row of a price cursor into a new PriceList by reading four columns by name.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class PriceListStorIOSQLiteGetResolver extends DefaultGetResolver<PriceList> {

    @NonNull
    @Override
    public PriceList mapFromCursor(@NonNull Cursor cursor) {

        PriceList priceList = new PriceList();

        // Each column is looked up by name, so the query's projection must include _id, unit_id,
        // type and name. None of them is checked for NULL.
        priceList.id = cursor.getLong(cursor.getColumnIndex("_id"));
        priceList.unitId = cursor.getLong(cursor.getColumnIndex("unit_id"));
        priceList.type = cursor.getInt(cursor.getColumnIndex("type"));
        priceList.name = cursor.getString(cursor.getColumnIndex("name"));

        return priceList;
    }
}
