/*
 * Contract for the single-reminder screen: it supplies the unit id, reminder id and form values,
 * and receives the loaded reminder, completion and errors.
 */
package ru.rallerel.gelios.autooko.ui.feature.reminder;

import ru.rallerel.gelios.autooko.model.data.Reminder;

public interface ReminderActivityView {
    Long getUnitId();
    Integer getReminderId();
    String getName();
    String getText();
    Integer getValue();
    Integer getType();
    void showData(Reminder data);
    void showCompleted();
    void showRemoveCompleted();
    void showError(String s);
}
