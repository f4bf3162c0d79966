/*
 * Combines the Unit put, get and delete resolvers into the mapping StorIO uses for Unit objects.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class UnitSQLiteTypeMapping extends SQLiteTypeMapping<Unit> {
    public UnitSQLiteTypeMapping() {
        super(new UnitStorIOSQLitePutResolver(),
                new UnitStorIOSQLiteGetResolver(),
                new UnitStorIOSQLiteDeleteResolver());
    }
}
