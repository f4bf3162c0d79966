/*
 * Loads notification stats for the unit and time range the view supplies, and clears them on
 * request. Results, errors and progress state are passed to the view. Both requests are registered
 * with addSubscription from the base presenter. After a successful clear, the list is reloaded by
 * calling onStart.
 */
package ru.rallerel.gelios.autooko.ui.feature.messages;

import java.util.List;

import ru.rallerel.gelios.autooko.model.data.NotificationStat;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observer;

/**
 *
 * Класс для связи с NotificationsActivity и получения данных с сервера
 *
 */
public class NotificationsActivityPresenter extends BasePresenter {

    private NotificationsActivityView view;

    public NotificationsActivityPresenter(NotificationsActivityView mView) {
        view = mView;
    }

    /**
     * Progress is shown before the request and hidden on completion or error. Each emitted list
     * goes to showData.
     */
    public void onStart() {

        view.showProgress(true);
        addSubscription(dataRepository.getStatsNotifications(view.getUnitId(), view.getTimeFrom(), view.getTimeTo())
                .subscribe(new Observer<List<NotificationStat>>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<NotificationStat> notificationStats) {
                        view.showData(notificationStats);
                    }
                }));
    }

    public void clearNotifications() {
        view.showProgress(true);
        addSubscription(dataRepository.clearNotifications(view.getUnitId())
                .subscribe(new Observer<Void>() {
                    // This flag is set once the clear emits. onCompleted then leaves the progress
                    // indicator on for the reload started by onStart, whose own completion hides
                    // it. If the clear completes without emitting, progress is hidden here
                    // instead.
                    private boolean reloading;

                    @Override
                    public void onCompleted() {
                        if (!reloading) {
                            view.showProgress(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        reloading = true;
                        // onStart shows progress again and registers a second subscription for the
                        // reloaded list.
                        onStart();
                    }
                }));
    }
}
