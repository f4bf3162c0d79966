/*
 * Loads a unit for ErrorsActivity and sends commands to it, showing a progress indicator while
 * each request runs. Both requests use dataRepository and addSubscription from BasePresenter.
 * onStart passes each emitted Unit to view.syncData. A command that emits a value triggers onStart
 * again, so the reload replaces the command's own progress handling.
 */
package ru.rallerel.gelios.autooko.ui.feature.errors

import android.util.Log

import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ErrorsPresenter(val view: ErrorsActivity) : BasePresenter() {
    fun onStart() {
        view.showProgress(true)
        // The last observeOn decides the thread, so every Observer callback runs on the Android
        // main thread.
        addSubscription(dataRepository.getUpdatedUnit(view.getUnitId())
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Unit> {
                    override fun onCompleted() {
                        view.showProgress(false)
                    }

                    override fun onError(e: Throwable) {
                        view.showProgress(false)
                    }

                    override fun onNext(unit: Unit) {
                        Log.w("ErrorsPresenter", "CACHE: $unit")
                        view.syncData(unit)
                    }
                }))
    }

    fun onSendCommand(action: String) {
        view.showProgress(true)
        addSubscription(dataRepository.sendCommand(view.getUnitId(), action)
                .subscribe(object : Observer<Void> {
                    // Once onNext has started a reload, that reload's own subscription hides the
                    // progress indicator. For example, emit then complete leaves it shown until
                    // reloading ends; completing with no emission hides it at once.
                    var reloading = false

                    override fun onCompleted() {
                        if (!reloading) view.showProgress(false)
                    }

                    override fun onError(e: Throwable) {
                        view.showProgress(false)
                        // If the throwable has no message, this fixed text is shown.
                        view.showMessage(e.message ?: "Send command error")
                    }

                    override fun onNext(avoid: Void?) {
                        reloading = true
                        onStart()
                    }
                }))
    }
}
