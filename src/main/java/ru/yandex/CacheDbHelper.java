/*
 * Keeps byte arrays keyed by a long id in one SQLite table named cache, in cache.db. saveTile
 * trims the table when it grows large and then replaces the row for an id. loadTile reads that row
 * back, or gives null.
 */
package ru.yandex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {

    private static final int LIMIT = 5000;
    private static final int REDUCE = 1000;

    public CacheDbHelper(Context context) {
        super(context, "cache.db", null, 1);
    }

    public void saveTile(long id, byte[] data) {
        SQLiteDatabase db = getWritableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, "cache");
        int size = data.length;

        // Above 5000 rows, the subquery picks 1000 rows with no ORDER BY, so SQLite decides which
        // rows are deleted.
        if (count > LIMIT) {
            db.execSQL("delete from cache where _id in (select _id from cache LIMIT " + REDUCE + ")");
        }

        ContentValues cv = new ContentValues();
        cv.put(CacheColumns.ID.toString(), id);
        cv.put(CacheColumns.CACHE.toString(), data);

        // Deleting before inserting replaces any earlier row with the same id, which is the
        // primary key.
        db.delete("cache", CacheColumns.ID + " = ?",
                new String[]{Long.toString(id)});
        db.insert("cache", null, cv);
    }

    public byte[] loadTile(long id) {
        SQLiteDatabase db = getReadableDatabase();
        byte[] result = null;
        Cursor c = db.query("cache", new String[]{CacheColumns.CACHE.toString()},
                CacheColumns.ID + " = ?", new String[]{Long.toString(id)}, null, null, null);

        try {
            // With no row, or on any exception while reading, the result stays null; the cursor is
            // closed in both cases.
            if (c.moveToNext()) {
                result = c.getBlob(c.getColumnIndex(CacheColumns.CACHE.toString()));
            }
        } catch (Exception ex) {
        } finally {
            c.close();
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when cache.db is first created, at the version 1 given
        // in the constructor.
        String sqlCache = "CREATE TABLE cache (" + CacheColumns.ID + " LONG PRIMARY KEY," + CacheColumns.CACHE + " BLOB);";
        db.execSQL(sqlCache);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
