/*
 * Drives the main screen. It keeps a live, deduplicated and sorted unit list from the repository
 * cache, syncs this phone's tracker settings into MainPrefs, and runs one-shot requests: share
 * link, logout, pay link, commands, tracker creation and device lock. The live list has its own
 * subscription so restartUpdate and onStop can cancel it, while one-shot requests go through
 * addSubscription. The list feed starts only when onStart or restartUpdate is called.
 */
package ru.rallerel.gelios.autooko.ui.feature.main;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import ru.rallerel.gelios.autooko.MainPrefs;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitSettings;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class MainActivityPresenter extends BasePresenter {
    private MainActivityView view;
    /**
     * Handle on the live unit-list feed. Because it starts as an unsubscribed subscription,
     * restartUpdate and onStop can test isUnsubscribed without a null check.
     */
    private Subscription subscriptionUpdateBranches;
    /**
     * Cache for getUniqueId, refilled from the view while it is still empty.
     */
    private String uniquePhoneId = "";
    /**
     * Set to true when logout starts and back to false only when the logout chain delivers its
     * item.
     */
    public boolean isLogoutProcess = false;


    public MainActivityPresenter(MainActivityView view) {
        this.subscriptionUpdateBranches = Subscriptions.unsubscribed();
        this.view = view;
    }


    /**
     * The tracker settings sync runs only when MainPrefs already holds a hardware id for this
     * phone.
     */
    public void onStart() {
        restartUpdate();
        if (!MainPrefs.INSTANCE.getHwId().isEmpty()) {
            getTrackerByHwIdAndSyncPrefs(MainPrefs.INSTANCE.getHwId());
        }
    }

    public void restartUpdate() {
        // Cancelling first keeps a single list feed alive, so repeated calls do not stack view
        // updates.
        if (!subscriptionUpdateBranches.isUnsubscribed()) {
            subscriptionUpdateBranches.unsubscribe();
        }
        this.subscriptionUpdateBranches = dataRepository
                .getUnitsByCache()
                .doOnNext(new Action1<List<Unit>>() {
                    @Override
                    public void call(List<Unit> units) {
                        // Runs before any observeOn, so checkWebastoError is called on the thread
                        // the cache emits on. It sees the list before the tracker stub is added.
                        view.checkWebastoError(units);
                    }
                })
                .observeOn(Schedulers.computation())
                .map(new Func1<List<Unit>, List<Unit>>() {
                    // The tracker stub ("This phone") stands in the list until a tracker there has
                    // this phone's hardware id.
                    @Override
                    public List<Unit> call(List<Unit> units) {
                        for (Unit unit : units) {
                            // Only a unitType 5 unit whose hardware id equals the stored one
                            // counts as this phone's tracker. One match returns the list
                            // unchanged; otherwise a stub is appended, e.g. [car 1, car 2] becomes
                            // [car 1, car 2, stub]. The result is then deduplicated and sorted
                            // before reaching the view.
                            if (unit.unitType == 5 && MainPrefs.INSTANCE.getHwId().equals(unit.getHwId())) return units;
                        }
                        // Appends to a copy so the list emitted by the cache is not modified.
                        List<Unit> withStub = new ArrayList<>(units);
                        withStub.add(Unit.createTrackerStub());
                        return withStub;
                    }
                })
                .compose(new DistinctListUnitChanged())
                .compose(new SortByType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Unit>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends this feed, and list updates stop until restartUpdate
                        // subscribes again.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Unit> units) {
                        view.showData(units);
                    }
                });
    }

    /**
     * Loads this phone's tracker and copies its interval and tracker-service switch into
     * MainPrefs. The view notifies the tracker service only when at least one stored value
     * changed. first() keeps only the earliest cached unit; a source that completes without one
     * fails with NoSuchElementException, which reaches onError.
     */
    public void getTrackerByHwIdAndSyncPrefs(String hwId) {
        addSubscription(dataRepository
                .getUnitByCache(hwId, "gelios_mp")
                .observeOn(Schedulers.computation())
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Unit tracker) {
                        if (tracker != null) {
                            boolean needTrackerServiceUpdated = false;

                            UnitSettings unitSettings = tracker.getUnitSettings();
                            // A tracker without settings resets a non-zero stored interval to 0.
                            // With settings, the next check copies their interval instead, so at
                            // most one of these two branches runs.
                            if (unitSettings == null && MainPrefs.INSTANCE.getInterval() != 0) {
                                MainPrefs.INSTANCE.setInterval(0);
                                needTrackerServiceUpdated = true;
                            }

                            // Example: a stored interval of 60 and a tracker interval of 30 stores
                            // 30 and marks the service for notification. Equal values leave the
                            // flag as it was.
                            if (tracker.getUnitSettings() != null && MainPrefs.INSTANCE.getInterval() != tracker.getUnitSettings().getTrackerInterval()) {
                                MainPrefs.INSTANCE.setInterval(tracker.getUnitSettings().getTrackerInterval());
                                needTrackerServiceUpdated = true;
                            }
                            // The service switch is compared on its own, so a changed switch alone
                            // is enough to notify.
                            if (MainPrefs.INSTANCE.getSwitchTrackerService() != tracker.isTrackerServerStateOn()) {
                                MainPrefs.INSTANCE.setSwitchTrackerService(tracker.isTrackerServerStateOn());
                                needTrackerServiceUpdated = true;
                            }

                            if (needTrackerServiceUpdated) {
                                view.notifyTrackerService(tracker);
                            }
                        }
                    }
                }));
    }

    /**
     * Asks the view only while nothing is cached; later calls return the stored id.
     */
    private String getUniqueId() {
        if (uniquePhoneId.isEmpty()) {
            uniquePhoneId = view.getHardwareId();
        }
        return uniquePhoneId;
    }

    /**
     * Fetches a share link for the unit and shows only the first value the repository emits.
     */
    public void accessShare(Long unitId) {
        addSubscription(dataRepository.accessShare(unitId)
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(String access) {
                        view.showAccessShare(access);
                    }
                }));
    }


    /**
     * Ends the server session, clears the Firebase instance id through the view and reports
     * logout. Neither a failed session removal nor a throwing clearFirebaseInstanceId stops the
     * local logout.
     */
    public void onLogoutClicked() {
        isLogoutProcess = true;
        addSubscription(dataRepository.removeSession(view.getToken(), "AvtoOko24")
                .observeOn(Schedulers.computation())
                .onErrorReturn(new Func1<Throwable, Void>() {
                    @Override
                    public Void call(Throwable throwable) {
                        // This onErrorReturn turns a removeSession error into a null item. The
                        // chain then continues to doOnNext and onNext as if the call had
                        // succeeded.
                        return null;
                    }
                })
                .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void result) {
                        try {
                            // Runs on the computation scheduler, and any exception is swallowed so
                            // the completion message is still shown.
                            view.clearFirebaseInstanceId();
                        } catch (Exception ignored) {
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Void user) {
                        // Reached only when an item arrives. If removeSession completes without
                        // emitting, onCompleted does nothing and isLogoutProcess stays true.
                        view.showLogoutCompleted();
                        isLogoutProcess = false;
                    }
                }));
    }


    /**
     * Loads the selected unit once from the cache, logs it and asks the view to show its pay link.
     */
    public void onUnitBalanceClicked() {
        addSubscription(dataRepository.getUnitByCache(view.getUnitId())
                .first()
                .observeOn(AndroidSchedulers.mainThread())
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
                        Log.w("UAPresenter", unit.toString());
                        view.showPayLink(unit);

                    }
                }));

    }

    /**
     * The command goes to view.getUnitId(). Without observeOn, onError calls showError on the
     * thread the repository fails on.
     */
    public void onSendCommand(Long id, final String action) {
        addSubscription(dataRepository.sendCommand(view.getUnitId(), action).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
            }

            @Override
            public void onNext(Void runningId) {
            }
        }));
    }

    /**
     * Enables a phone tracker by reusing an existing one or registering a new one. It then sets
     * its trackerState to 1 and hands the reloaded unit to trackerCreated.
     */
    public void createNewTracker(final String name, final String uniqueId) {
        addSubscription(dataRepository.getUnitsByCache()
                .first()
                .map(new Func1<List<Unit>, Unit>() {
                    @Override
                    public Unit call(List<Unit> units) {
                        for (Unit unit : units) {
                            // A reusable tracker must be unitType 5, return true from isCreator()
                            // and carry the given uniqueId. The first such unit wins, and no match
                            // yields null.
                            if (unit.unitType == 5 && unit.isCreator() && uniqueId.equals(unit.getHwId())) {
                                return unit;
                            }
                        }
                        return null;
                    }
                })
                .concatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(final Unit tracker) {
                        // A found tracker is switched on and reloaded. Null falls through to
                        // registering a new tracker under name and uniqueId, which is then
                        // switched on and reloaded the same way.
                        if (tracker != null) {
                            return dataRepository.setUnitProperty(tracker.getId().intValue(), "trackerState", 1)
                                    .concatMap(new Func1<Boolean, Observable<Unit>>() {
                                        @Override
                                        public Observable<Unit> call(Boolean aBoolean) {
                                            // concatMap waits for the property write to emit
                                            // before the unit is fetched again.
                                            return dataRepository.getUpdatedUnit(tracker.getId().longValue());
                                        }
                                    });
                        }
                        return dataRepository.addTrackerUnit(name, uniqueId)
                                .concatMap(new Func1<Long, Observable<? extends Unit>>() {
                                    @Override
                                    public Observable<? extends Unit> call(final Long newTrackerId) {
                                        return dataRepository.setUnitProperty(newTrackerId, "trackerState", 1)
                                                .concatMap(new Func1<Boolean, Observable<Unit>>() {
                                                    @Override
                                                    public Observable<Unit> call(Boolean aBoolean) {
                                                        return dataRepository.getUpdatedUnit(newTrackerId);
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe is placed after observeOn, so this runs on the thread that
                        // calls createNewTracker, at subscribe time.
                        view.showProgress(true);
                    }
                })
                .subscribe(new Observer<Unit>() {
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
                    public void onNext(Unit unit) {
                        view.trackerCreated(unit);
                    }
                }));
    }

    /**
     * Shows progress at once, then sends the suspend flag for view.getUnitId(). The Boolean result
     * is not used, and progress is hidden on completion or error.
     */
    public void onDeviceLock(long id, boolean suspend) {
        view.showProgress(true);
        addSubscription(dataRepository.sendActionSuspend(view.getUnitId(), suspend)
                .observeOn(AndroidSchedulers.mainThread())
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

                    }
                }));

    }

    /**
     * The list feed is not registered through addSubscription, so it is cancelled here besides
     * super.onStop.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!subscriptionUpdateBranches.isUnsubscribed()) {
            subscriptionUpdateBranches.unsubscribe();
        }
    }


    /**
     * Moves every unitType 5 unit to the end of a copy of the list while keeping the order of the
     * others.
     */
    static class SortByType implements Observable.Transformer<List<Unit>, List<Unit>> {

        @Override
        public Observable<List<Unit>> call(Observable<List<Unit>> listObservable) {
            return listObservable.map(new Func1<List<Unit>, List<Unit>>() {
                        @Override
                        public List<Unit> call(List<Unit> units) {
                            List<Unit> sortedList = new ArrayList<>();
                            sortedList.addAll(units);
                            // Collections.sort is stable, and the comparator returns 0 for units
                            // on the same side, so relative order is kept. For example, [tracker
                            // A, car B, tracker C, car D] becomes [car B, car D, tracker A,
                            // tracker C].
                            Collections.sort(sortedList, new Comparator<Unit>() {
                                @Override
                                public int compare(Unit unit1, Unit unit2) {
                                    if ((unit1.unitType == 5) == (unit2.unitType == 5)) return 0;
                                    return unit1.unitType == 5 ? 1 : -1;
                                }
                            });
                            return sortedList;
                        }
                    }
            );
        }
    }

    /**
     * Drops a unit list that matches the previous one by ids and balances, so changes to other
     * fields alone do not reach the view. It runs before SortByType, and its own id sort makes the
     * input order irrelevant.
     */
    static class DistinctListUnitChanged implements Observable.Transformer<List<Unit>, List<Unit>> {

        @Override
        public Observable<List<Unit>> call(Observable<List<Unit>> listObservable) {
            return listObservable
                    .distinctUntilChanged(new Func2<List<Unit>, List<Unit>, Boolean>() {
                        // Lists count as unchanged when they hold the same unit ids with the same balances
                        @Override
                        public Boolean call(List<Unit> list1, List<Unit> list2) {
                            // The same list instance counts as changed, so a cache that re-emits
                            // one list object is still passed on.
                            if (list1 == list2) return false;
                            if (list1 == null || list2 == null) {
                                return false;
                            }
                            if (list1.size() != list2.size()) {
                                return false;
                            }

                            // Sorted copies make the check independent of order without reordering
                            // the emitted lists.
                            List<Unit> s = new ArrayList<>(list1);
                            List<Unit> d = new ArrayList<>(list2);
                            Comparator<Unit> comparator = new Comparator<Unit>() {
                                @Override
                                public int compare(Unit unit, Unit t1) {
                                    // Equal ids compare as 0; otherwise their int values decide
                                    // the order.
                                    return unit.getId().equals(t1.getId()) ? 0 : unit.getId().intValue() < t1.getId().intValue() ? -1 : 1;
                                }
                            };
                            Collections.sort(s, comparator);
                            Collections.sort(d, comparator);

                            ListIterator<Unit> s_iter = s.listIterator();
                            ListIterator<Unit> d_iter = d.listIterator();

                            while (s_iter.hasNext() && d_iter.hasNext()) {
                                Unit s_unit = s_iter.next();
                                Unit d_unit = d_iter.next();
                                // After sorting, pairs at the same position must share an id, so
                                // [3, 5] against [3, 4] fails at the second pair.
                                if (!s_unit.getId().equals(d_unit.getId())) return false;
                                Double s_balance = s_unit.getBalance();
                                Double d_balance = d_unit.getBalance();
                                // Two null balances match; otherwise Double.equals decides, which
                                // treats NaN as equal to NaN and 0.0 as different from -0.0.
                                if (!(s_balance == null ? d_balance == null : s_balance.equals(d_balance)))
                                    return false;
                            }
                            // Returning true makes distinctUntilChanged suppress the newer list.
                            // For example, [id 2 balance 5.0, id 1 no balance] arriving after [id
                            // 1 no balance, id 2 balance 5.0] is dropped.
                            return true;
                        }
                    });
        }
    }

    /**
     * For each incoming item, switches this phone's tracker off on the server when MainPrefs has
     * the tracker-service switch on and a hardware id stored. It emits null either way.
     */
    private class SwitchOffTrackerOnServerTransformer implements Observable.Transformer<Void, Void> {
        @Override
        public Observable<Void> call(Observable<Void> voidObservable) {
            return voidObservable
                    .concatMap(new Func1<Void, Observable<Void>>() {
                        @Override
                        public Observable<Void> call(Void aVoid) {
                            if (MainPrefs.INSTANCE.getSwitchTrackerService() && !MainPrefs.INSTANCE.getHwId().isEmpty()) {
                                String hwId = MainPrefs.INSTANCE.getHwId();

                                // Only the first cached unit for the hardware id is used; its
                                // trackerState is set to 0 and the result is replaced by null.
                                return dataRepository
                                        .getUnitByCache(hwId, "gelios_mp")
                                        .first()
                                        .concatMap(new Func1<Unit, Observable<Boolean>>() {
                                            @Override
                                            public Observable<Boolean> call(Unit unit) {
                                                return dataRepository.setUnitProperty(unit.getId().intValue(), "trackerState", 0);
                                            }
                                        })
                                        .map(new Func1<Object, Void>() {
                                            @Override
                                            public Void call(Object o) {
                                                return null;
                                            }
                                        })
                                        .onErrorReturn(new Func1<Throwable, Void>() {
                                            @Override
                                            public Void call(Throwable throwable) {
                                                // Any failure in the lookup or the write becomes a
                                                // null item, so the downstream chain continues.
                                                return null;
                                            }
                                        });

                            }
                            // Without an enabled switch and a stored hardware id, one null passes
                            // straight through.
                            return Observable.just(null);
                        }
                    });
        }
    }
}
