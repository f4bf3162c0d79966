/*
 * Sends beacon configuration commands for one unit and reports the results to a BeaconView on the
 * Android main thread. The simple switches (online on and off, trip, luggage and economy modes,
 * move start, motion timer) each call one repository method. V3 changes are read-modify-write: the
 * presenter fetches an updated unit, edits the mode and intermediate points interval of its motion
 * settings, writes the whole BeaconSettings back, and on success notifies the view and calls
 * updateStatus to reload the settings. Every request goes through addSubscription, and failures
 * are not passed to the view.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.beacon;

import ru.rallerel.gelios.autooko.model.data.BeaconSettings;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BeaconPresenter extends BasePresenter {

    /**
     * The target of every callback, set once in the constructor.
     */
    private BeaconView view;

    public BeaconPresenter(BeaconView view) {
        this.view = view;
    }


    /**
     * Does no work; each command starts only when its own method is called.
     */
    public void onStart() {

    }



    /**
     * Puts a V3 beacon into motion mode 4 with a zero intermediate points interval. It starts from
     * the settings just fetched, so every other field is written back with the value the server
     * returned.
     */
    public void startBeaconV3OnlineMode(final long id){
        addSubscription(
                dataRepository.getUpdatedUnit(id)
                        .flatMap(new Func1<Unit, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Unit unit) {
                                    BeaconSettings beaconSettings = unit.getBeaconSettings();
                                    beaconSettings.getMotion().setMode(4);
                                    beaconSettings.getMotion().setIntermediate_points_interval(0);
                                    return dataRepository.setBeaconSettings(id, beaconSettings);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean s) {
                                // Reports 1 whatever Boolean the write returned, then reloads the
                                // settings so the view's motion status follows the server.
                                view.onOnlineBeaconV3(1);
                                updateStatus(id);
                            }

                        })
        );
    }


    /**
     * Uses a dedicated repository call instead of editing the settings; on success onOnline gets 1
     * regardless of the returned Boolean.
     */
    public void startOnlineMode(long unitId) {
        addSubscription(
                dataRepository.startBeaconOnline(unitId)
                        .observeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean s) {
                                view.onOnline(1);
                            }

                        })
        );
    }

    /**
     * The counterpart of startOnlineMode; on success it reports 0 to onOnline.
     */
    public void stopOnlineMode(long unitId) {
        addSubscription(
                dataRepository.stopBeaconOnline(unitId)
                        .observeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean s) {
                                view.onOnline(0);
                            }

                        })
        );
    }

    /**
     * Only defers to BasePresenter; no extra teardown is done here.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    public void startTripSetting(long unitId, int type) {
        // Only type 1 sends "trip", and any other value sends "default", so type 2 also sends
        // "default". mode is effectively final, which lets the anonymous Observer capture it.
        String mode = (type == 1) ? "trip" : "default";
        addSubscription(
                dataRepository.setBeaconSettingMode(unitId, mode)
                        .observeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean s) {
                                mode.equals("trip");
                            }

                        })
        );
    }

    public void startBaggageSetting(long unitId, Integer checkbox) {
        // checkbox is an Integer, so == 1 unboxes it and compares values rather than references. A
        // null checkbox throws a NullPointerException before any request is made.
        String mode = (checkbox == 1) ? "luggage" : "default";
        addSubscription(
                dataRepository.setBeaconSettingMode(unitId, mode)
                        .observeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean s) {
                                mode.equals("luggage");
                            }

                        })
        );
    }

    public void startEcoSetting(long unitId, Integer checkbox) {
        // Uses the same selection as startBaggageSetting: 1 sends "economy" and any other value
        // sends "default".
        String mode = (checkbox == 1) ? "economy" : "default";
        addSubscription(
                dataRepository.setBeaconSettingMode(unitId, mode)
                        .observeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean s) {
                                mode.equals("economy");
                            }

                        })
        );
    }


    /**
     * id acts as a switch: 0 skips the write entirely, while any other value sets motion mode 2
     * with a zero intermediate points interval.
     */
    public void changeStartStopMoveBeaconV3(final long unitId, final int id) {
        addSubscription(
                dataRepository.getUpdatedUnit(unitId)
                        .flatMap(new Func1<Unit, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Unit unit) {
                                BeaconSettings beaconSettings = unit.getBeaconSettings();
                                if (id == 0){
                                    // Emits false without calling setBeaconSettings, so onNext
                                    // still runs: the view gets false and the status is reloaded.
                                    return Observable.just(false);
                                }
                                beaconSettings.getMotion().setMode(2);
                                beaconSettings.getMotion().setIntermediate_points_interval(0);

                                return dataRepository.setBeaconSettings(unitId, beaconSettings);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean s) {
                                // Reflects the requested switch rather than the server's Boolean;
                                // for id 5 the view gets true, and for id 0 it gets false.
                                view.changeBeaconV3StartStop(id != 0);
                                updateStatus(unitId);
                            }
                        })
        );
    }

    /**
     * Forwards moveMode unchanged, and the view receives the Boolean from the server as it is.
     */
    public void startMove(long unitId, int moveMode) {
        addSubscription(
                dataRepository.startMove(unitId, moveMode)
                        .observeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean s) {
                                view.startMove(s);
                            }

                        })
        );
    }

    //В режиме Авто только базовые станции GSM
    public void setBeaconV3ScheduleOnlyGSM(final long unitId, final int status) {
        addSubscription(
                dataRepository.getUpdatedUnit(unitId)
                        .flatMap(new Func1<Unit, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Unit unit) {
                                BeaconSettings beaconSettings = unit.getBeaconSettings();
                                if (status == 0){
                                    Observable.just(false);
                                } else {
                                    // A nonzero status selects motion mode 0 with a zero
                                    // intermediate points interval.
                                    beaconSettings.getMotion().setMode(0);
                                    beaconSettings.getMotion().setIntermediate_points_interval(0);
                                }
                                return dataRepository.setBeaconSettings(unitId, beaconSettings);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean s) {
                                // The view receives status != 0 after the write succeeds, so
                                // status 0 shows as false and 3 shows as true.
                                view.changeBeaconV3ScheduleOnlyGSM(status != 0);
                                updateStatus(unitId);
                            }
                        })
        );
    }

    //В режиме Авто все станции GPS и GSM
    public void setBeaconV3ScheduleGpsAndGsm(final long unitId, final int status) {
        addSubscription(
                dataRepository.getUpdatedUnit(unitId)
                        .flatMap(new Func1<Unit, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Unit unit) {
                                BeaconSettings beaconSettings = unit.getBeaconSettings();
                                if (status == 0){
                                    Observable.just(false);
                                } else {
                                    // Mode 1 here, against mode 0 in setBeaconV3ScheduleOnlyGSM,
                                    // is the only difference between the two methods.
                                    beaconSettings.getMotion().setMode(1);
                                    beaconSettings.getMotion().setIntermediate_points_interval(0);
                                }
                                return dataRepository.setBeaconSettings(unitId, beaconSettings);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean s) {
                                view.changeBeaconV3ScheduleGpsAndGsm(status != 0);
                                updateStatus(unitId);
                            }
                        })
        );
    }

    //Передача данных каждые 30 в пути
    public void setBeaconV3Motion30(final long unitId, final int status) {
        addSubscription(
                dataRepository.getUpdatedUnit(unitId)
                        .flatMap(new Func1<Unit, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Unit unit) {
                                BeaconSettings beaconSettings = unit.getBeaconSettings();
                                if (status == 0){
                                    Observable.just(false);
                                } else {
                                    beaconSettings.getMotion().setMode(2);
                                    // Uses the same mode 2 as changeStartStopMoveBeaconV3, but
                                    // with an intermediate points interval of 30 instead of 0.
                                    beaconSettings.getMotion().setIntermediate_points_interval(30);
                                }
                                return dataRepository.setBeaconSettings(unitId, beaconSettings);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean s) {
                                // As in the other V3 setters, the flag shown comes from status,
                                // not from the returned Boolean.
                                view.changeBeaconV3Motion30(status != 0);
                                updateStatus(unitId);
                            }
                        })
        );
    }



    /**
     * Hands timer straight to the repository, with no range check done here.
     */
    public void setBeaconTimerMotionSetting(long unitId, int timer) {
        addSubscription(
                dataRepository.setBeaconTimerMotionSetting(unitId, timer)
                        .observeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean s) {
                                // Echoes the requested timer rather than a value read back; for a
                                // timer of 60 the view gets 60 once the write succeeds.
                                view.changeMotionTimer(timer);
                            }

                        })
        );
    }

    /**
     * Reads the current BeaconSettings and hands them to updateMotionStatus. Each V3 setter calls
     * it after a successful write, so one V3 change makes three requests: a fetch, a write and
     * this reload.
     */
    public void updateStatus(long unitId) {
        addSubscription(
                dataRepository.updateStatus(unitId)
                        .observeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BeaconSettings>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(BeaconSettings settings) {
                                view.updateMotionStatus(settings);
                            }

                        })
        );
    }
}
