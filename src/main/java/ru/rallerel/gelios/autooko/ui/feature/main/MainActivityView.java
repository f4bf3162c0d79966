/*
 * Main screen contract. It displays the unit list, pay link, share link, progress, errors and
 * logout, and notifies the tracker service. It also supplies the token, selected unit id, hardware
 * id and app name.
 */
package ru.rallerel.gelios.autooko.ui.feature.main;

import java.util.List;

import ru.rallerel.gelios.autooko.model.data.Unit;

public interface MainActivityView {

    void showData(List<Unit> units);

    void showPayLink(Unit unit);

    Long getUnitId();

    void showError(String message);

    String getToken();

    void showError(Throwable e);

    void showProgress(boolean show);

    void showAccessShare(String link);

    void checkWebastoError(List<Unit> units);

    void notifyTrackerService(Unit tracker);

    void showLogoutCompleted();

    void clearFirebaseInstanceId();

    void trackerCreated(Unit unit);

    String getHardwareId();

    String getAppName();
}
