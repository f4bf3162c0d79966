/*
 * Loads, creates, updates and removes autostart alarms for the view's unit, and reads and writes
 * its time zone, all through dataRepository with results observed on the Android main thread. Each
 * call turns on the view's progress indicator, and its completion and error callbacks turn it off.
 * Alarm changes reload the whole list on success instead of editing it locally, and a time zone
 * update rereads the time zone. getTimeZone has to deliver before updateTimeZone, because it
 * stores the id that updateTimeZone sends.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.alarm

import rx.Observer
import rx.android.schedulers.AndroidSchedulers

import ru.rallerel.gelios.autooko.model.data.AutostartAlarm
import ru.rallerel.gelios.autooko.model.data.UnitTimeZoneInfo
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter

class AutostartAlarmsPresenter(val view: SetAlarmsActivity) : BasePresenter() {

    /**
     * This is the id from the time zone info. It stays 0 until getTimeZone delivers, and
     * updateTimeZone sends whatever value it currently holds.
     */
    private var userId: Long = 0

    fun getListAlarm() {

        view.showProgress(true)
        addSubscription(
            dataRepository
                .getAutoStartAlarms(view.getUnitId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<AutostartAlarm>?> {
                    override fun onNext(t: List<AutostartAlarm>?) {
                        // A null emission leaves the shown list untouched. Otherwise the view
                        // receives its own ArrayList copy.
                        if (t != null) view.showData(ArrayList(t))
                    }

                    override fun onCompleted() {
                        view.showProgress(false)
                    }

                    override fun onError(e: Throwable?) {
                        view.showProgress(false)
                        // On failure showData receives an empty list rather than keeping the
                        // earlier data.
                        view.showData(arrayListOf())
                    }
                })
        )
    }

    fun removeAlarm(id: Long) {
        view.showProgress(true)
        addSubscription(
            dataRepository
                .removeAutoStartAlarm(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean?> {
                    override fun onCompleted() {
                        view.showProgress(false)
                    }

                    override fun onError(e: Throwable?) {
                        view.showProgress(false)
                    }

                    override fun onNext(t: Boolean?) {
                        // The emitted Boolean is not checked, so any value triggers this reload,
                        // and only the reload removes the alarm from the screen.
                        getListAlarm()
                    }

                })
        )
    }

    fun updateAlarm(alarm: AutostartAlarm) {
        view.showProgress(true)
        addSubscription(
            dataRepository
                .updateAutoStartAlarm(alarm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean?> {
                    override fun onCompleted() {
                        view.showProgress(false)
                    }

                    override fun onError(e: Throwable?) {
                        view.showProgress(false)
                        // The list is reloaded so the switches show the stored state again.
                        getListAlarm()
                    }

                    override fun onNext(t: Boolean?) {
                        getListAlarm()
                    }

                })
        )
    }

    fun createAlarm(alarm: AutostartAlarm) {
        view.showProgress(true)
        addSubscription(
            dataRepository
                .createAutoStartAlarm(alarm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean?> {
                    override fun onCompleted() {
                        view.showProgress(false)
                    }

                    override fun onError(e: Throwable?) {
                        view.showProgress(false)
                    }

                    override fun onNext(t: Boolean?) {
                        getListAlarm()
                    }

                })
        )
    }

    fun getTimeZone() {
        view.showProgress(true)
        addSubscription(
            dataRepository
                .getTimeZone()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<UnitTimeZoneInfo> {
                    override fun onError(e: Throwable?) {
                        view.showProgress(false)
                    }

                    override fun onCompleted() {
                        view.showProgress(false)
                    }

                    override fun onNext(time: UnitTimeZoneInfo) {
                        userId = time.id
                        // time_zone is in seconds and is shown in whole hours. Integer division
                        // truncates, so 10800 becomes 3 and 19800 becomes 5.
                        view.showTimeZoneParams(time.time_zone / 3600)
                    }
                })
        )
    }

    /**
     * timezone is in hours and is sent as seconds, so 3 becomes 10800. On success the time zone is
     * read again, so the view shows the stored value.
     */
    fun updateTimeZone(timezone: Int) {
        view.showProgress(true)
        addSubscription(
            dataRepository
                .updateTimeZone(userId, (timezone * 60) * 60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean?> {
                    override fun onCompleted() {
                        view.showProgress(false)
                    }

                    override fun onError(e: Throwable?) {
                        view.showProgress(false)
                    }

                    override fun onNext(t: Boolean?) {
                        getTimeZone()
                    }

                })
        )
    }
}
