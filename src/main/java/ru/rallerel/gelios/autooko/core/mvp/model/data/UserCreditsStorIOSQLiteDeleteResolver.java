/*
 * Builds the StorIO query that deletes a UserCredits row from the credits table.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class UserCreditsStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<UserCredits> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull UserCredits credits) {
        // Rows are keyed by email alone, so a delete removes every row with that email.
        return DeleteQuery.builder()
                .table("credits")
                .where("email = ?")
                .whereArgs(credits.email)
                .build();
    }
}
