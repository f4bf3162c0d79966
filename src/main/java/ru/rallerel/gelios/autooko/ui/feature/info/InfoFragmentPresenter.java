/*
 * Loads one unit for an info screen and passes it to an InfoFragmentView, along with car model
 * images used for door status. onStart reads the unit from the repository cache. update asks for a
 * freshly updated unit and then calls checkQuery on the view. Both first read the unit id from the
 * view and, for the reserved stub id, show a locally built tracker stub without making any
 * request. Each request is registered through addSubscription from BasePresenter, and its results
 * arrive on the Android main thread, where the view is touched.
 */
package ru.rallerel.gelios.autooko.ui.feature.info;

import android.util.Log;

import ru.rallerel.gelios.autooko.model.data.CarModelImages;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InfoFragmentPresenter extends BasePresenter {

    /**
     * Set once in the constructor and used by every callback, both to read the unit id and to
     * write results back.
     */
    private InfoFragmentView view;


    public InfoFragmentPresenter(InfoFragmentView view) {
        this.view = view;
    }

    public void onStart() {
        // unit id -5 stands for the tracker stub
        if (view.getUnitId().longValue() == -5L) {
            view.showData(Unit.createTrackerStub());
            return;
        }
        // This is a cached read, and a failure is ignored, so the screen keeps whatever it showed
        // before.
        addSubscription(
                dataRepository.getUnitByCache(view.getUnitId())
                        .observeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Unit>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Unit unit) {
                                Log.w("IAPresenter", "CACHE: " + unit.toString());
                                view.showData(unit);
                            }
                        })
        );

    }

    public void update() {
        // This is the same stub shortcut as in onStart, so refreshing the stub unit never reaches
        // the repository.
        if (view.getUnitId().longValue() == -5L){
            view.showData(Unit.createTrackerStub());
            return;
        }
        addSubscription(
                dataRepository.getUpdatedUnit(view.getUnitId())
                        .observeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Unit>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Unlike the cached path, a failed refresh is logged with its
                                // throwable, but the view is not told about it.
                                Log.e("IAPresenter", "Updated unit request failed", e);
                            }

                            @Override
                            public void onNext(Unit unit) {
                                Log.w("IAPresenter", "CACHE: " + unit.toString());
                                view.showData(unit);
                                // checkQuery runs only after fresh data has been shown; the cached
                                // path and the stub never call it.
                                view.checkQuery();
                            }
                        })

        );
    }

    /**
     * There is no stub check here, so the reserved id goes to the repository like any other.
     */
    public void getDoorStatusImages(){
        addSubscription(
                dataRepository.getCarModelImages(view.getUnitId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<CarModelImages>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the view receives null, so showImageData must accept
                                // a missing image set.
                                view.showImageData(null);
                            }

                            @Override
                            public void onNext(CarModelImages unit) {
                                Log.w("SAPresenter", unit.toString());
                                view.showImageData(unit);
                            }
                        })

        );
    }
}
