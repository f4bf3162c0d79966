/*
 * Produces the StorIO query that deletes a Reminder from the reminders table.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class ReminderStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Reminder> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull Reminder reminder) {
        // Unlike price rows, a reminder is matched on _id alone, so its unit_id plays no part in
        // which row is removed.
        return DeleteQuery.builder()
                .table("reminders")
                .where("_id = ?")
                .whereArgs(reminder.id)
                .build();
    }
}
