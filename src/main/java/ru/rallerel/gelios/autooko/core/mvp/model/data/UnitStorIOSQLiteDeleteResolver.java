/*
 * Builds the StorIO query that deletes one Unit row from the units table.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class UnitStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Unit> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull Unit unit) {
        // The key is the pair type and _id, bound in that order. For unitType 2 and id 15, only
        // the row with type 2 and _id 15 is removed.
        return DeleteQuery.builder()
                .table("units")
                .where("type = ? AND _id = ?")
                .whereArgs(unit.unitType, unit.id)
                .build();
    }
}
