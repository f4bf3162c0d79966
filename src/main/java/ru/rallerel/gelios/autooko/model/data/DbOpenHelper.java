/*
 * Creates and versions the app's SQLite database, autooko_db, through SQLiteOpenHelper. On first
 * open it runs the create statements from UnitsTable, RemindersTable, PriceListTable and
 * UserCreditsTable. When the stored version differs from DB_VERSION, it drops all four tables and
 * recreates them empty.
 */
package ru.rallerel.gelios.autooko.model.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbOpenHelper extends SQLiteOpenHelper
{
    /**
     * Database version
     */
    private static final int DB_VERSION = 31;

    public DbOpenHelper(Context context)
    {
        super(context, /*name*/"autooko_db", /*factory*/ null, /*version*/DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        //CREATE TABLES
        db.execSQL(UnitsTable.getCreateTableQuery());
        db.execSQL(RemindersTable.getCreateTableQuery());
        db.execSQL(PriceListTable.getCreateTableQuery());
        db.execSQL(UserCreditsTable.getCreateTableQuery());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.w("DbOpenHelper", "onUpgrade => oldVersion: " + oldVersion + " newVersion: " + newVersion);

        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this check
        // holds on each such call.
        if (oldVersion != newVersion)
        {
            Log.w("DbOpenHelper", "DROP TABLES");

            //DROP TABLES
            db.execSQL(UnitsTable.dropTableQuery());
            db.execSQL(RemindersTable.dropTableQuery());
            db.execSQL(PriceListTable.dropTableQuery());
            db.execSQL(UserCreditsTable.dropTableQuery());

            Log.w("DbOpenHelper", "CREATE TABLES");

            //CREATE TABLES
            db.execSQL(UnitsTable.getCreateTableQuery());
            db.execSQL(RemindersTable.getCreateTableQuery());
            db.execSQL(PriceListTable.getCreateTableQuery());
            db.execSQL(UserCreditsTable.getCreateTableQuery());
        }
    }
}
