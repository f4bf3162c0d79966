/*
 * Declares the callbacks a unit settings screen implements: showing progress, errors and unit
 * data, reporting completed save or removal, link access and permission sharing, and supplying the
 * unit id.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.general;

import ru.rallerel.gelios.autooko.model.data.Unit;

/**
 * View interface for Unit Activity
 */

public interface UnitActivityView {
    void showProgress(boolean state);

    void showError(String error);

    void showError(Throwable e);

    void addAccessForLink(String link);

    void sharePermission(String name, long permission);

    void showData(Unit unit);

    void showCompleted();

    void showRemoveCompleted();

    Long getUnitId();

    void showBeaconV3NeedToSetScheduleError();
}
