/*
 * Maps Reminder objects to the SQLite table reminders for StorIO. It supplies the statements to
 * create and drop the table, a query for all rows, and get, put and delete resolvers bundled into
 * one type mapping. Rows are keyed by _id alone, so put and delete address a reminder by its id
 * whatever its unit_id is. The column names in the create statement must match the ones the
 * resolvers read and write.
 */
package ru.rallerel.gelios.autooko.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.Query;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Класс, описющий таблицу с напоминаниями для обьекта мониторинга
 */

public class RemindersTable {

    // Имя таблицы
    public static final String TABLE = "reminders";

    // Поля в таблице
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_UNIT_ID = "unit_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_TIME = "time";



    // Строка запроса для получения всех пользовательских напоминаний из таблицы
    public static final Query QUERY_ALL = Query.builder()
            .table(TABLE)
            .build();

    // Строка запроса для создания таблицы с напоминаниями
    public static String getCreateTableQuery() {
            // _id alone is the primary key. The column defaults apply only to inserts that leave a
            // column out, which the put resolver never does because it always supplies all eight
            // values.
            return "CREATE TABLE " + TABLE + "(" +
                    COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                    COLUMN_UNIT_ID + " INTEGER NOT NULL, " +
                    COLUMN_TYPE + " TEXT NOT NULL, " +
                    COLUMN_NAME + " TEXT NOT NULL, " +
                    COLUMN_TEXT + " TEXT DEFAULT NULL, " +
                    COLUMN_VALUE + " INTEGER DEFAULT 0, " +
                    COLUMN_STATUS + " INTEGER DEFAULT 0, " +
                    COLUMN_TIME + " INTEGER DEFAULT NULL" +
                    ");";
    }

    // Строка запроса для удаления таблицы с напоминаниями из базы
    public static String dropTableQuery() {
        // IF EXISTS lets this run on a database where the table was never created.
        return "DROP TABLE IF EXISTS " + TABLE + ";";
    }

    /**
     * Приватный конструктор
     */
    private RemindersTable() {
        // Throws even when reached by reflection, so the class only ever serves as a holder of
        // static members.
        throw new IllegalStateException("No instances please");
    }

    /**
     * Класс, определяющий способ получения данных о пользовательских напоминаниях из базы данных
     */
    public static class ReminderStorIOSQLiteGetResolver extends DefaultGetResolver<Reminder> {

        @Override
        public Reminder mapFromCursor(Cursor cursor) {
            // getColumnIndex returns -1 for a column that is absent from the cursor, so any query
            // that feeds this resolver must select every column, as QUERY_ALL does. Numeric
            // columns are copied only when they are not NULL; otherwise the field keeps the value
            // that new Reminder() gave it.
            Reminder reminder = new Reminder();
            if(!cursor.isNull(cursor.getColumnIndex(COLUMN_ID))) reminder.id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
            if(!cursor.isNull(cursor.getColumnIndex(COLUMN_UNIT_ID))) reminder.unitId = cursor.getInt(cursor.getColumnIndex(COLUMN_UNIT_ID));
            if(!cursor.isNull(cursor.getColumnIndex(COLUMN_TYPE))) reminder.type = cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE));
            reminder.name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
            reminder.text = cursor.getString(cursor.getColumnIndex(COLUMN_TEXT));
            if(!cursor.isNull(cursor.getColumnIndex(COLUMN_VALUE))) reminder.value = cursor.getInt(cursor.getColumnIndex(COLUMN_VALUE));
            if(!cursor.isNull(cursor.getColumnIndex(COLUMN_STATUS))) reminder.status = cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS));
            if(!cursor.isNull(cursor.getColumnIndex(COLUMN_TIME))) reminder.time = cursor.getInt(cursor.getColumnIndex(COLUMN_TIME));
            return reminder;
        }
    }

    /**
     * Класс, определяющий способ записи данных о пользовательских напоминаниях
     */
    public static class ReminderStorIOSQLitePutResolver extends DefaultPutResolver<Reminder> {

        @Override
        public InsertQuery mapToInsertQuery(Reminder reminder) {
            // The insert query names only the table; DefaultPutResolver takes the row values from
            // mapToContentValues.
            return InsertQuery.builder()
                    .table(TABLE)
                    .build();
        }

        @Override
        public UpdateQuery mapToUpdateQuery(Reminder reminder) {
            // DefaultPutResolver first queries with this where clause. If a row with this id
            // exists, it updates that row; otherwise it runs the insert query. A put therefore
            // acts as insert-or-update keyed on id.
            return UpdateQuery.builder()
                    .table(TABLE)
                    .where(COLUMN_ID + " = ?")
                    .whereArgs(new Integer[]{reminder.id})
                    .build();
        }

        @Override
        public ContentValues mapToContentValues(Reminder reminder) {
            // The capacity of 8 matches the eight columns put below. Every column is written,
            // nulls included, so an update replaces all stored values of the row.
            ContentValues contentValues = new ContentValues(8);
            contentValues.put(COLUMN_ID, reminder.id);
            contentValues.put(COLUMN_UNIT_ID, reminder.unitId);
            contentValues.put(COLUMN_TYPE, reminder.type);
            contentValues.put(COLUMN_NAME, reminder.name);
            contentValues.put(COLUMN_TEXT, reminder.text);
            contentValues.put(COLUMN_VALUE, reminder.value);
            contentValues.put(COLUMN_STATUS, reminder.status);
            contentValues.put(COLUMN_TIME, reminder.time);

            return contentValues;
        }
    }

    /**
     * Класс, определяющий способ удаления данных о пользовательских напоминаниях из базы данных
     */
    public static class ReminderStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Reminder> {

        @Override
        public DeleteQuery mapToDeleteQuery(Reminder reminder) {
            // Matches on id only, so the reminder's other fields need not agree with the stored
            // row.
            return DeleteQuery.builder()
                    .table(TABLE)
                    .where(COLUMN_ID + " = ?")
                    .whereArgs(new Integer[]{reminder.id})
                    .build();
        }
    }

    /**
     * StorageModule registers this mapping for Reminder.class, so StorIO uses these three
     * resolvers whenever it handles a Reminder.
     */
    public static class ReminderSQLiteTypeMapping extends SQLiteTypeMapping<Reminder> {
        public ReminderSQLiteTypeMapping() {
            super(new ReminderStorIOSQLitePutResolver(),
                    new ReminderStorIOSQLiteGetResolver(),
                    new ReminderStorIOSQLiteDeleteResolver());
        }
    }
}
