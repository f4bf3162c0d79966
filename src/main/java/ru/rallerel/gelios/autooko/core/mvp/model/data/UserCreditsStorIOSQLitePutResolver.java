/*
 * Describes how StorIO writes UserCredits to the credits table. It first tries an update matched
 * on email and falls back to an insert with the same two values when no row matches.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class UserCreditsStorIOSQLitePutResolver extends DefaultPutResolver<UserCredits> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull UserCredits credits) {
        return InsertQuery.builder()
                .table("credits")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull UserCredits credits) {
        // With email as the key, saving credits for an email already present replaces that row's
        // password instead of adding a second row.
        return UpdateQuery.builder()
                .table("credits")
                .where("email = ?")
                .whereArgs(credits.email)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull UserCredits credits) {

        // Capacity 2 matches the two columns put below.
        ContentValues contentValues = new ContentValues(2);

        contentValues.put("email", credits.email);
        contentValues.put("password", credits.password);

        return contentValues;
    }
}
