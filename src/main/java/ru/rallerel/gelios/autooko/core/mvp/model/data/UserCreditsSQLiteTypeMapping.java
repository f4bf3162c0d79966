/*
 * Joins the UserCredits put, get and delete resolvers into the mapping StorIO uses for stored
 * email and password pairs.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class UserCreditsSQLiteTypeMapping extends SQLiteTypeMapping<UserCredits> {
    public UserCreditsSQLiteTypeMapping() {
        super(new UserCreditsStorIOSQLitePutResolver(),
                new UserCreditsStorIOSQLiteGetResolver(),
                new UserCreditsStorIOSQLiteDeleteResolver());
    }
}
