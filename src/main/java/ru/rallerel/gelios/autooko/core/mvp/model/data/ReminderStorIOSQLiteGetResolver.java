/*
 * Rebuilds a Reminder from the current cursor row, copying eight columns by name.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ReminderStorIOSQLiteGetResolver extends DefaultGetResolver<Reminder> {

    @NonNull
    @Override
    public Reminder mapFromCursor(@NonNull Cursor cursor) {

        // Each numeric column is read only when it is not SQL NULL. Otherwise the field keeps
        // whatever value a new Reminder starts with, so the code never relies on what getInt gives
        // for a NULL value. The projection must still include every column named here.
        Reminder reminder = new Reminder();

        if (!cursor.isNull(cursor.getColumnIndex("_id"))) {
            reminder.id = cursor.getInt(cursor.getColumnIndex("_id"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("unit_id"))) {
            reminder.unitId = cursor.getInt(cursor.getColumnIndex("unit_id"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("type"))) {
            reminder.type = cursor.getInt(cursor.getColumnIndex("type"));
        }

        // name and text are copied as they are, without the NULL check used for the numeric
        // columns.
        reminder.name = cursor.getString(cursor.getColumnIndex("name"));
        reminder.text = cursor.getString(cursor.getColumnIndex("text"));

        if (!cursor.isNull(cursor.getColumnIndex("value"))) {
            reminder.value = cursor.getInt(cursor.getColumnIndex("value"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("status"))) {
            reminder.status = cursor.getInt(cursor.getColumnIndex("status"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("time"))) {
            reminder.time = cursor.getInt(cursor.getColumnIndex("time"));
        }

        return reminder;
    }
}
