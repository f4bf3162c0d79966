/*
 * Getters supply a time range and an Integer unit id; void methods receive notification
 * statistics, an error text and progress.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import java.util.List;

import ru.rallerel.gelios.autooko.core.mvp.model.data.NotificationStat;

public interface NotificationsActivityView {
    Long getTimeFrom();
    Long getTimeTo();
    Integer getUnitId();
    void showData(List<NotificationStat> data);
    void showError(String error);
    void showProgress(Boolean show);
}
