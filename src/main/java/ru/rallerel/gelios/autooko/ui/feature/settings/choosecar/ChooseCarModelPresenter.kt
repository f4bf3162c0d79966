/*
 * Loads the brand list for the car model screen and hands it to the activity. onStart turns the
 * progress indicator on and subscribes to dataRepository.getBrandList, with results observed on
 * the Android main thread. The subscription is registered through addSubscription.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.choosecar

import android.util.Log

import ru.rallerel.gelios.autooko.model.data.CarBrand
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter

import rx.Observer
import rx.android.schedulers.AndroidSchedulers

class ChooseCarModelPresenter(val view: ChooseCarModelActivity): BasePresenter() {

    fun onStart() {
        view.showProgress(true)
        addSubscription (
                dataRepository.getBrandList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<List<CarBrand>> {
                            override fun onCompleted() {
                                view.showProgress(false)
                            }

                            // An error only hides the progress indicator; nothing else is shown
                            // and showData is not called.
                            override fun onError(e: Throwable) {
                                view.showProgress(false)
                            }

                            override fun onNext(list: List<CarBrand>) {
                                // Each emitted list is logged at warning level before it is
                                // displayed.
                                Log.w("CCMPresenter", list.toString())
                                view.showData(list)
                            }
                        })
        )
    }
}
