/*
 * Loads a user's permission on a unit and runs delete and change requests for the view through
 * dataRepository, registering each request with addSubscription. onStart searches the unit's
 * available users for the view's user id and caches the match. A later onStart shows the cached
 * match without a new request. The inProgress flag is set only by delete and change requests, and
 * the activity reads it to block Up. Every request turns the view's progress on and turns it off
 * again on completion or error.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.userpermission;

import android.util.Log;

import ru.rallerel.gelios.autooko.model.AvtookoException;
import ru.rallerel.gelios.autooko.model.data.Permission;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;

public class UnitUserPermissionPresenter extends BasePresenter {
    private UserPermissionView view;
    /**
     * Covers only delete and change requests; the initial load shows progress but leaves this flag
     * false.
     */
    private boolean inProgress = false;

    public UnitUserPermissionPresenter(UserPermissionView view) {
        this.view = view;
    }

    /**
     * Cached permission for the view's user; while it is null, every onStart starts a new load
     * from the unit cache.
     */
    private Permission mUserList = null;

    public void onStart() {
        if (mUserList == null) {
            view.showProgress(true);
            addSubscription(dataRepository.getUnitByCache(view.getUnitId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<Unit>() {
                        @Override
                        public void onCompleted() {
                            view.showProgress(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showProgress(false);
                            view.showError(e.getMessage());
                        }

                        @Override
                        public void onNext(Unit unit) {
                            // A null unit is skipped, and onCompleted still clears the progress
                            // view.
                            if (unit == null) {
                                return;
                            }
                            Log.w("UAPresenter", unit.toString());
                            Permission permission = null;
                            for (Permission pr : unit.getAvailableUsers()) {
                                // Ids are compared as long values, so Long objects of equal value
                                // match.
                                if (pr.getId().longValue() == view.getUserId().longValue()) {
                                    permission = pr;
                                    break;
                                }
                            }
                            mUserList = permission;
                            // A user who is not among the unit's users has nothing to show.
                            if (mUserList == null) {
                                return;
                            }
                            // When the unit reports isCreator and its creator id equals the
                            // selected user's id, an error is shown instead of the data. mUserList
                            // keeps the match anyway, so the next onStart passes it to showData.
                            if (unit.isCreator() && unit.getCreatorId().equals(mUserList.getId())) {
                                view.showError(new AvtookoException(76));
                            } else {
                                view.showData(mUserList);
                            }
                        }
                    }));
        } else {
            view.showData(mUserList);
        }
    }

    public boolean isInProgress() {
        return inProgress;
    }


    public void onDeleteClicked() {
        inProgress = true;
        view.showProgress(true);
        addSubscription(dataRepository.removePermission(view.getUnitId(), view.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Unit>() {
                    @Override
                    public void onCompleted() {
                        // Progress is cleared in onCompleted; onNext has already closed the screen
                        // through showRemoveCompleted.
                        inProgress = false;
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        inProgress = false;
                        view.showProgress(false);
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Unit unit) {
                        view.showRemoveCompleted();
                    }
                }));

    }


    public void onPermissionChange(boolean mode) {
        inProgress = true;
        view.showProgress(true);
        // A checked switch is sent as 0 and an unchecked one as 1.
        addSubscription(dataRepository.changePermission(view.getUnitId(), view.getUserId().intValue(), mode ? 0 : 1)
                .subscribe(new rx.Observer<Unit>() {
                    @Override
                    public void onCompleted() {
                        inProgress = false;
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        inProgress = false;
                        view.showProgress(false);
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Unit unit) {
                        // The updated unit's user list replaces the cached permission for this
                        // user and redraws the switch; if the user is absent, the cache and the
                        // switch stay as they were.
                        int userId = view.getUserId().intValue();
                        for (Permission pr : unit.getAvailableUsers()) {
                            if (pr.getId().equals(userId)) {
                                mUserList = pr;
                                view.showData(mUserList);
                                break;
                            }
                        }
                    }
                }));
    }
}
