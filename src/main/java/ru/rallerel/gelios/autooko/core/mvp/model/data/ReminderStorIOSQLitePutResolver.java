/*
 * Describes how StorIO writes a Reminder to the reminders table. mapToContentValues supplies all
 * eight columns and mapToUpdateQuery matches an existing row by _id. mapToInsertQuery names the
 * table used when that match finds nothing, following DefaultPutResolver's update-or-insert flow.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ReminderStorIOSQLitePutResolver extends DefaultPutResolver<Reminder> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull Reminder reminder) {
        return InsertQuery.builder()
                .table("reminders")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull Reminder reminder) {
        // Since _id alone is the key, putting a Reminder whose id is already stored overwrites
        // that row, even if its unit_id differs.
        return UpdateQuery.builder()
                .table("reminders")
                .where("_id = ?")
                .whereArgs(reminder.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull Reminder reminder) {

        // Capacity 8 equals the eight columns put below, including _id, so a new row keeps the
        // object's own id.
        ContentValues contentValues = new ContentValues(8);

        contentValues.put("_id", reminder.id);
        contentValues.put("unit_id", reminder.unitId);
        contentValues.put("type", reminder.type);
        contentValues.put("name", reminder.name);
        contentValues.put("text", reminder.text);
        contentValues.put("value", reminder.value);
        contentValues.put("status", reminder.status);
        contentValues.put("time", reminder.time);

        return contentValues;
    }
}
