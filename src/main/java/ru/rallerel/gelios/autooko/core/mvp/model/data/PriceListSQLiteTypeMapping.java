/*
 * Bundles the price-list put, get and delete resolvers into the single mapping that StorIO uses to
 * store and load PriceList rows.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class PriceListSQLiteTypeMapping extends SQLiteTypeMapping<PriceList> {
    public PriceListSQLiteTypeMapping() {
        super(new PriceListStorIOSQLitePutResolver(),
                new PriceListStorIOSQLiteGetResolver(),
                new PriceListStorIOSQLiteDeleteResolver());
    }
}
