/*
 * Turns a tracker on or off by writing 1 or 0 to the unit's "trackerState" property. It mirrors
 * progress, errors and the resulting switch position into a TrackerView, and results are observed
 * on the Android main thread.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.tracker;

import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class TrackerPresenter extends BasePresenter {
    private TrackerView view;

    public TrackerPresenter(TrackerView view) {
        this.view = view;
    }

    public void updateTrackerState(long unitId, final boolean state) {
        addSubscription(dataRepository.setUnitProperty(unitId,
                "trackerState", state ? 1 : 0).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe sits after observeOn, so this runs at subscribe time on
                        // the thread that called updateTrackerState, not on the main scheduler.
                        view.showProgress(true);
                    }
                })
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showError(e);
                    }

                    @Override
                    public void onNext(Boolean complete) {
                        // A false result reports the opposite of the requested state so the switch
                        // reverts. For example, requesting true and getting false calls
                        // switchTrackerResult(false).
                        view.switchTrackerResult(complete ? state : !state);
                    }
                }));
    }


    public void onStart() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
