/*
 * Drives the map screen by loading units from the data repository and building a track or a track
 * summary for the unit and time range the view reports. Every request is registered through
 * addSubscription from BasePresenter. Results and errors are pushed back into the MapActivityView
 * given at construction.
 */
package ru.rallerel.gelios.autooko.ui.feature.map;

import android.util.Log;

import androidx.core.util.Pair;

import java.util.List;

import ru.rallerel.gelios.autooko.model.data.Message;
import ru.rallerel.gelios.autooko.model.data.TrackSummary;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapActivityPresenter extends BasePresenter {
    private MapActivityView view;

    public MapActivityPresenter(MapActivityView view) {
        this.view = view;
    }

    /**
     * Only the last observeOn decides where onNext runs, so the unit list reaches showData on the
     * main thread; the computation hop changes nothing for the callbacks. Errors are swallowed, so
     * a failed load shows nothing.
     */
    public void onStart() {
        addSubscription(dataRepository.getUnitsByCache()
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Unit>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Unit> units) {
                        Log.w("PRESENTER", units.toString());
                        view.showData(units);
                    }
                })
        );
    }

    /**
     * Reads the unit id and time range from the view when called; the id is unboxed with intValue,
     * so getUnitId must not return null. No observeOn is applied here, so callbacks run on
     * whatever thread the repository emits on.
     */
    public void onCreateTrack() {
        addSubscription(
                dataRepository.createTrack(view.getUnitId().intValue(),
                        view.getTimeFrom(),
                        view.getTimeTo())
                        .subscribe(new Observer<Pair<Double, List<Message>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Falls back to toString when the throwable has no message, so the
                                // view never receives a null string.
                                view.showError(e.getMessage() != null ? e.getMessage() : e.toString());
                            }

                            @Override
                            public void onNext(Pair<Double, List<Message>> doubleListPair) {
                                // Only the message list is shown; the Double in first is dropped.
                                view.showTrack(doubleListPair.second);
                            }
                        })

        );
    }

    /**
     * Same unboxing and threading as onCreateTrack; errors are passed to the view's showError.
     */
    public void onCreatePoint() {
        addSubscription(
                dataRepository.getTrackInfo(view.getUnitId().intValue(), view.getTimeFrom(), view.getTimeTo())
                        .subscribe(new Observer<TrackSummary>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showError(e.getMessage() != null ? e.getMessage() : e.toString());
                            }

                            @Override
                            public void onNext(TrackSummary trackSummary) {
                                view.showPoint(trackSummary);

                            }
                        })
        );
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
