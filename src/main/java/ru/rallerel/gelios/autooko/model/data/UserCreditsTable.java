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
 * Класс, описывающий таблицу с сохранёнными учётными данными пользователей
 */

public class UserCreditsTable {

    // Имя таблицы
    public static final String TABLE = "credits";

    // Поля в таблице
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_PASSWORD = "password";

    // Строка запроса для получения всех учётных данных из таблицы
    public static final Query QUERY_ALL = Query.builder()
            .table(TABLE)
            .build();

    // Строка запроса для создания таблицы с учётными данными
    public static String getCreateTableQuery() {
        // The login is the primary key, so saving the same account again replaces its password.
        return "CREATE TABLE " + TABLE + "(" +
                COLUMN_EMAIL + " TEXT NOT NULL PRIMARY KEY, " +
                COLUMN_PASSWORD + " TEXT NOT NULL" +
                ");";
    }

    // Строка запроса для удаления таблицы с учётными данными из базы
    public static String dropTableQuery() {
        return "DROP TABLE IF EXISTS " + TABLE + ";";
    }

    /**
     * Приватный конструктор
     */
    private UserCreditsTable() {
        throw new IllegalStateException("No instances please");
    }

    /**
     * Класс, определяющий способ получения учётных данных из базы данных
     */
    public static class UserCreditsStorIOSQLiteGetResolver extends DefaultGetResolver<UserCredits> {

        @Override
        public UserCredits mapFromCursor(Cursor cursor) {
            UserCredits credits = new UserCredits();
            credits.email = cursor.getString(cursor.getColumnIndex(COLUMN_EMAIL));
            credits.password = cursor.getString(cursor.getColumnIndex(COLUMN_PASSWORD));
            return credits;
        }
    }

    /**
     * Класс, определяющий способ записи учётных данных в базу данных
     */
    public static class UserCreditsStorIOSQLitePutResolver extends DefaultPutResolver<UserCredits> {

        @Override
        public InsertQuery mapToInsertQuery(UserCredits object) {
            // StorIO's default put runs the update first and inserts only when no row matched.
            return InsertQuery.builder()
                    .table(TABLE)
                    .build();
        }

        @Override
        public UpdateQuery mapToUpdateQuery(UserCredits object) {
            return UpdateQuery.builder()
                    .table(TABLE)
                    .where(COLUMN_EMAIL + " = ?")
                    .whereArgs(object.email)
                    .build();
        }

        @Override
        public ContentValues mapToContentValues(UserCredits object) {
            ContentValues contentValues = new ContentValues(2);
            contentValues.put(COLUMN_EMAIL, object.email);
            contentValues.put(COLUMN_PASSWORD, object.password);
            return contentValues;
        }
    }

    /**
     * Класс, определяющий способ удаления учётных данных из базы данных
     */
    public static class UserCreditsStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<UserCredits> {

        @Override
        public DeleteQuery mapToDeleteQuery(UserCredits object) {
            return DeleteQuery.builder()
                    .table(TABLE)
                    .where(COLUMN_EMAIL + " = ?")
                    .whereArgs(object.email)
                    .build();
        }
    }

    /**
     * Combines the put, get and delete resolvers for UserCredits. StorageModule registers this
     * mapping for UserCredits.class.
     */
    public static class UserCreditsSQLiteTypeMapping extends SQLiteTypeMapping<UserCredits> {
        public UserCreditsSQLiteTypeMapping() {
            super(new UserCreditsStorIOSQLitePutResolver(),
                    new UserCreditsStorIOSQLiteGetResolver(),
                    new UserCreditsStorIOSQLiteDeleteResolver());
        }
    }
}
