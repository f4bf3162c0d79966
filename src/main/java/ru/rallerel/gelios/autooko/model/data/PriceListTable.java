package ru.rallerel.gelios.autooko.model.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.Query;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Класс, описющий таблицу с тарифами для обьекта мониторинга
 */

public class PriceListTable {

    /**
     * Имя таблицы
     */
    public static final String TABLE = "price";

    // Поля в таблице
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_UNIT_ID = "unit_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_TYPE = "type";
    /**
     * "order" is an SQL keyword and has to be quoted if it is ever used in a statement.
     */
    public static final String COLUMN_ORDER = "order";

    // Строка запроса для получения всех тарифов  из таблицы с тарифами
    public static final Query QUERY_ALL = Query.builder()
            .table(TABLE)
            .build();

    // Строка запроса для создания таблицы с тарифами
    public static String getCreateTableQuery() {
        // The primary key is the pair (_id, unit_id), so the same tariff id can be stored once per
        // unit. type defaults to 0 when it is not given.
        return "CREATE TABLE " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL, " +
                COLUMN_UNIT_ID + " INTEGER NOT NULL," +
                COLUMN_TYPE + " INTEGER DEFAULT 0, " +
                COLUMN_NAME + " TEXT NOT NULL, " +
                "PRIMARY KEY (" +
                COLUMN_ID + ", " + COLUMN_UNIT_ID + ")" +
                ");";
    }

    // Строка запроса для удаления таблицы с тарифами из базы
    public static String dropTableQuery() {
        return "DROP TABLE IF EXISTS " + TABLE + ";";
    }

    /**
     * Приватный конструктор
     */
    private PriceListTable() {
        throw new IllegalStateException("No instances please");
    }

    /**
     * Класс, определяющий способ получения данных о тарифах из базы данных
     */
    public static class PriceListStorIOSQLiteGetResolver extends DefaultGetResolver<PriceList> {

        private Gson gson = new GsonBuilder().create();

        @Override
        public PriceList mapFromCursor(Cursor cursor) {
            PriceList priceList = new PriceList();
            // The isNull checks leave the PriceList field at its default for a NULL column. name
            // is read directly because the table declares it NOT NULL.
            if(!cursor.isNull(cursor.getColumnIndex(COLUMN_ID))) priceList.id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
            if(!cursor.isNull(cursor.getColumnIndex(COLUMN_TYPE))) priceList.type = cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE));
            priceList.name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
            if(!cursor.isNull(cursor.getColumnIndex(COLUMN_UNIT_ID))) priceList.unitId = cursor.getLong(cursor.getColumnIndex(COLUMN_UNIT_ID));
            return priceList;
        }
    }

    /**
     * Класс, определяющий способ записи данных о тарифах в базу данных
     */
    public static class PriceListStorIOSQLitePutResolver extends DefaultPutResolver<PriceList> {

        private Gson gson = new GsonBuilder().create();

        @Override
        public InsertQuery mapToInsertQuery(PriceList object) {
            // Only the table is named here, and the columns come from mapToContentValues. StorIO's
            // default put runs the update first and inserts only when no row matched.
            return InsertQuery.builder()
                    .table(TABLE)
                    .build();
        }

        @Override
        public UpdateQuery mapToUpdateQuery(PriceList object) {
            // Matches rows on the (_id, unit_id) pair.
            return UpdateQuery.builder()
                    .table(TABLE)
                    .where(COLUMN_ID + " = ? AND " + COLUMN_UNIT_ID + " = ?")
                    .whereArgs(new Long[]{object.id, object.unitId})
                    .build();
        }

        @Override
        public ContentValues mapToContentValues(PriceList object) {
            // 5 is only the starting capacity; four columns are put.
            ContentValues contentValues = new ContentValues(5);
            contentValues.put(COLUMN_ID, Long.valueOf(object.id));
            contentValues.put(COLUMN_TYPE, Integer.valueOf(object.type));
            contentValues.put(COLUMN_NAME, object.name);
            contentValues.put(COLUMN_UNIT_ID, Long.valueOf(object.unitId));

            return contentValues;
        }
    }

    /**
     * Класс, определяющий способ удаления данных о тарифах из базы данных
     */
    public static class PriceListStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<PriceList> {

        @Override
        public DeleteQuery mapToDeleteQuery(PriceList object) {
            return DeleteQuery.builder()
                    .table(TABLE)
                    .where(COLUMN_ID + " = ? AND " + COLUMN_UNIT_ID + " = ?")
                    .whereArgs(new Long[]{object.id, object.unitId})
                    .build();
        }
    }

    /**
     * Вспомогательный класс, формирующий отображение структуры базы данных на обьект PriceList.
     * Указываются: способ записи в базу; способ чтения из базы; способ удаления из базы.
     */
    public static class PriceListSQLiteTypeMapping extends SQLiteTypeMapping<PriceList> {
        /**
         * Combines the put, get and delete resolvers for PriceList. StorageModule registers this
         * mapping for PriceList.class.
         */
        public PriceListSQLiteTypeMapping() {
            super(new PriceListStorIOSQLitePutResolver(),
                    new PriceListStorIOSQLiteGetResolver(),
                    new PriceListStorIOSQLiteDeleteResolver());
        }
    }

}
