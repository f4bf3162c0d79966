/*
 * One getter supplies the unit id; void methods receive the unit, completion and removal signals,
 * errors, progress, tokens for link access and sharing, and a beacon schedule error.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import ru.rallerel.gelios.autooko.core.mvp.model.data.Unit;

public interface UnitActivityView {

    Long getUnitId();

    void showData(Unit data);
    void showCompleted();

    void showRemoveCompleted();

    void showError(String error);

    void showError(Throwable error);

    void showProgress(boolean show);

    void addAccessForLink(String token);

    void sharePermission(String token, long id);

    void showBeaconV3NeedToSetScheduleError();
}
