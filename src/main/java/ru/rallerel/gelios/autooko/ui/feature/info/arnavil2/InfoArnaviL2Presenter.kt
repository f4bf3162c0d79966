/*
 * Loads a unit from the data repository and passes it to the view. It also changes the unit's
 * tracker mode or beacon message interval, then reloads the unit after each successful change.
 * Every request shows progress on subscribe and hides it on either outcome. Failures go to the
 * view and to Crashlytics.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.arnavil2

import com.google.firebase.crashlytics.FirebaseCrashlytics

import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class InfoArnaviL2Presenter(val view: ArnaviL2View) : BasePresenter() {

    /**
     * Both callbacks run on the main thread, because the last observeOn decides where the
     * subscriber's handlers are delivered.
     */
    fun getUnitInfo(unitId: Long) {
        addSubscription(dataRepository.getUpdatedUnit(unitId)
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showProgress(true) }
            .subscribe({ unit ->
                view.showProgress(false)
                view.updateUnitInfo(unit)
            }, { error ->
                view.showProgress(false)
                view.showError(error)
                FirebaseCrashlytics.getInstance().recordException(error)
            }))
    }

    fun changeTrackerMode(isTracker: Boolean) {
        // Targets view.shownUnitId rather than a parameter. On success the unit is fetched again,
        // so the screen shows the new mode.
        addSubscription(dataRepository.setArnaviL2ModeSettings(view.shownUnitId, isTracker)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showProgress(true) }
            .subscribe({ _ ->
                view.showProgress(false)
                getUnitInfo(view.shownUnitId)
            }, { error ->
                view.showProgress(false)
                view.showError(error)
                FirebaseCrashlytics.getInstance().recordException(error)
            }))
    }

    fun setBeaconMessageInterval(intervalSec: Long) {
        // Follows the same flow as changeTrackerMode. The interval is in seconds and applies to
        // the shown unit.
        addSubscription(dataRepository.setBeaconMessageInterval(view.shownUnitId, intervalSec)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showProgress(true) }
            .subscribe({ _ ->
                view.showProgress(false)
                getUnitInfo(view.shownUnitId)
            }, { error ->
                view.showProgress(false)
                view.showError(error)
                FirebaseCrashlytics.getInstance().recordException(error)
            }))
    }
}
