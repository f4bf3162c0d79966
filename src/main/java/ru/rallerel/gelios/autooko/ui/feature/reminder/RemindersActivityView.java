/*
 * Contract for the reminders list screen: ids and status in, cursor and errors out.
 */
package ru.rallerel.gelios.autooko.ui.feature.reminder;

import android.database.Cursor;

public interface RemindersActivityView {
    Long getUnitId();
    Integer getReminderId();
    Integer getReminderStatus();
    void showData(Cursor data);
    void showError(String s);
}
