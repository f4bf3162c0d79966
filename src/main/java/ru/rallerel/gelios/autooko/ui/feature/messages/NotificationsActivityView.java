/*
 * Defines what the presenter needs from the screen: the unit id and time range for queries, plus
 * callbacks for progress, data and error messages.
 */
package ru.rallerel.gelios.autooko.ui.feature.messages;

import java.util.List;

import ru.rallerel.gelios.autooko.model.data.NotificationStat;

/**
 *
 * Интерфейс для реализации связи между NotificationsActivity и NotificationsActivityPresenter
 *
 */
public interface NotificationsActivityView {
    Integer getUnitId();

    Long getTimeFrom();

    Long getTimeTo();

    void showProgress(Boolean show);

    void showData(List<NotificationStat> items);

    void showError(String error);

}
