/*
 * Groups the reminder put, get and delete resolvers into the single mapping StorIO needs for
 * Reminder objects.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class ReminderSQLiteTypeMapping extends SQLiteTypeMapping<Reminder> {
    public ReminderSQLiteTypeMapping() {
        super(new ReminderStorIOSQLitePutResolver(),
                new ReminderStorIOSQLiteGetResolver(),
                new ReminderStorIOSQLiteDeleteResolver());
    }
}
