/*
 * Getters supply a unit id, reminder id, type, name, value and text; void methods receive a
 * Reminder, completion and removal signals, and error text.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import ru.rallerel.gelios.autooko.core.mvp.model.data.Reminder;

public interface ReminderActivityView {
    Long getUnitId();
    Integer getReminderId();
    Integer getType();
    String getName();
    Integer getValue();
    String getText();

    void showCompleted();
    void showData(Reminder data);
    void showError(String error);

    void showRemoveCompleted();
}
