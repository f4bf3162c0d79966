/*
 * Getters supply a unit id, reminder status and reminder id; results arrive as an Android Cursor
 * or error text.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import android.database.Cursor;

public interface RemindersActivityView {
    Long getUnitId();
    Integer getReminderStatus();
    Integer getReminderId();

    void showData(Cursor data);
    void showError(String error);
}
