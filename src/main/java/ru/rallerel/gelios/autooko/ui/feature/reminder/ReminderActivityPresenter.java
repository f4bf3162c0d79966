/*
 * Loads one reminder together with its unit for editing, then saves it as new or updated, or
 * deletes it. The mUnit field is the shared state. onStart and updateUnit fill it, and
 * isMileageSet, isCreator and getUnit read it. Until one of the two loaders emits, it stays null.
 * A reminder id of 0 selects the create path and any other id the update path.
 */
package ru.rallerel.gelios.autooko.ui.feature.reminder;

import android.util.Log;

import ru.rallerel.gelios.autooko.model.data.DeviceIntegral;
import ru.rallerel.gelios.autooko.model.data.Reminder;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;

public class ReminderActivityPresenter extends BasePresenter {

    private ReminderActivityView view;
    /**
     * While null, isCreator returns false, isMileageSet returns true and getUnit returns null.
     */
    private Unit mUnit = null;

    public ReminderActivityPresenter(ReminderActivityView view) {
        this.view = view;
    }

    public void onStart() {
        // first() keeps only the first cached unit. In RxJava 1, a source that completes empty
        // makes first() fail with NoSuchElementException, which reaches showError. doOnNext stores
        // the unit before concatMap starts the reminder load, so mUnit is already set when
        // showData runs.
        addSubscription(dataRepository.getUnitByCache(view.getUnitId())
                .first()
                .doOnNext(new Action1<Unit>() {
                    @Override
                    public void call(Unit unit) {
                        mUnit = unit;
                    }
                })
                .concatMap(new Func1<Unit, Observable<Reminder>>() {
                    @Override
                    public Observable<Reminder> call(Unit unit) {
                        // first() here limits the screen to a single showData call, even if the
                        // repository stream emits again.
                        return dataRepository.loadReminderById(view.getReminderId())
                                .first();
                    }
                })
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
                        view.showData(data);
                    }
                }));
    }

    public void updateUnit() {
        // On success the unit only replaces mUnit; nothing is shown to the user.
        addSubscription(dataRepository.getUpdatedUnit(view.getUnitId())
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Unit unit) {
                        mUnit = unit;
                    }
                }));
    }

    public void onSaveClicked() {
        Log.d("RAPresenter","REMINDER_ID: ="+view.getReminderId());
        // Example: an id of 0 adds a new reminder and then sets its status; an id of 7 rewrites
        // reminder 7 in place.
        if (view.getReminderId() == 0)
            addSubscription(dataRepository.addReminder(view.getUnitId(), view.getType(), view.getName(), view.getText(), view.getValue())
                    .flatMap(new Func1<Reminder, Observable<Reminder>>() {
                        @Override
                        public Observable<Reminder> call(Reminder data) {
                            // A newly created reminder is switched to status 1, which the list
                            // adapter renders as a checked box. showCompleted waits for this
                            // second call.
                            return dataRepository.updateReminderStatus(data.getId(), 1);
                        }
                    })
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
                            view.showCompleted();
                        }
                    }));
        else
            addSubscription(dataRepository.updateReminder(view.getReminderId(), view.getUnitId(), view.getType(), view.getName(), view.getText(), view.getValue())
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
                            view.showCompleted();
                        }
                    }));
    }

    // Only integral devices without a positive mileage count as not set
    public boolean isMileageSet() {
        // Returns true when the unit is not loaded, is a beacon, or has no DeviceIntegral extra.
        // For an integral device, a mileage of null or 0 gives false and 15 gives true.
        if (mUnit != null && !mUnit.isBeaconType() && mUnit.getExtra() != null
                && mUnit.getExtra() instanceof DeviceIntegral) {
            DeviceIntegral integral = (DeviceIntegral) mUnit.getExtra();
            Integer mileage = integral.getMileage();
            if (mileage == null || mileage.intValue() <= 0)
                return false;
        }
        return true;
    }

    public boolean isCreator() {
        return mUnit != null && mUnit.isCreator();
    }

    public Unit getUnit() {
        return mUnit;
    }

    public void onDeleteClicked() {
        // The Observable<Void> signals success through onNext with a null value, and that triggers
        // showRemoveCompleted.
        addSubscription(dataRepository.deleteReminder(view.getReminderId())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Void d) {
                        view.showRemoveCompleted();
                    }
                }));
    }
}
