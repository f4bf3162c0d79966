/*
 * Feeds one unit's reminder list to the screen and pushes status toggles to the repository.
 * onStart opens two independent subscriptions. The first passes each Cursor from
 * loadRemindersByUnitId to the view. The second runs getRemindersAndSave only for its side effects
 * and reports only its errors. onChangeStatusClicked also ignores its result and surfaces errors
 * only.
 */
package ru.rallerel.gelios.autooko.ui.feature.reminder;

import android.database.Cursor;

import java.util.List;

import ru.rallerel.gelios.autooko.model.data.Reminder;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observer;

public class RemindersActivityPresenter extends BasePresenter {

    private RemindersActivityView view;

    public RemindersActivityPresenter(RemindersActivityView view) {
        this.view = view;
    }

    public void onStart() {

        // Each emitted Cursor is handed straight to showData; this presenter never closes it.
        addSubscription(dataRepository.loadRemindersByUnitId(view.getUnitId())
                .subscribe(new Observer<Cursor>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Cursor data) {
                        view.showData(data);
                    }
                }));

        // Subscribed right after the cursor query, so the two requests run side by side with no
        // fixed order of completion.
        addSubscription(dataRepository.getRemindersAndSave(view.getUnitId())
                .subscribe(new Observer<List<Reminder>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    // The returned list is deliberately unused here.
                    @Override
                    public void onNext(List<Reminder> data) {

                    }
                }));
    }
    public void onChangeStatusClicked() {
        // The view must already hold the id and new status of the toggled row. RemindersAdapter
        // sets that status to 1 or 0 before it notifies its listener.
        addSubscription(dataRepository.updateReminderStatus(view.getReminderId(), view.getReminderStatus())
                .subscribe(new Observer<Reminder>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Reminder data) {

                    }
                }));
    }
}
