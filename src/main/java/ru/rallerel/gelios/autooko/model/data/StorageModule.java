/*
 * Keeps a single process-wide holder whose StorIOSQLite is created by init. init opens the
 * database through DbOpenHelper and registers table mappings for Unit, PriceList, Reminder and
 * UserCredits. getStorage returns null until init has run, so init must be called with a Context
 * first.
 */
package ru.rallerel.gelios.autooko.model.data;

import android.content.Context;

import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite;

public class StorageModule {
    private static StorageModule ourInstance = new StorageModule();
    private StorIOSQLite storIOSQLite;

    public static synchronized StorageModule getInstance() {
        return ourInstance;
    }

    private StorageModule() {
    }

    public void init(Context context) {
        storIOSQLite = DefaultStorIOSQLite.builder()
                .sqliteOpenHelper(new DbOpenHelper(context))
                .addTypeMapping(Unit.class, new UnitsTable.UnitSQLiteTypeMapping())
                .addTypeMapping(PriceList.class, new PriceListTable.PriceListSQLiteTypeMapping())
                .addTypeMapping(Reminder.class, new RemindersTable.ReminderSQLiteTypeMapping())
                .addTypeMapping(UserCredits.class, new UserCreditsTable.UserCreditsSQLiteTypeMapping())
                .build();
    }

    public StorIOSQLite getStorage() {
        return storIOSQLite;
    }
}
