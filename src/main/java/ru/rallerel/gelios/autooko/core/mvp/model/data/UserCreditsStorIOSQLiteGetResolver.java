/*
 * Reads the email and password columns of the current cursor row into a new UserCredits.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class UserCreditsStorIOSQLiteGetResolver extends DefaultGetResolver<UserCredits> {

    @NonNull
    @Override
    public UserCredits mapFromCursor(@NonNull Cursor cursor) {

        UserCredits credits = new UserCredits();

        // Both columns are copied as strings without a NULL check, and the query's projection must
        // include both.
        credits.email = cursor.getString(cursor.getColumnIndex("email"));
        credits.password = cursor.getString(cursor.getColumnIndex("password"));

        return credits;
    }
}
