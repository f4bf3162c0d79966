/*
 * Getters supply a unit id, a token, a device id and an app name. Void methods receive the unit
 * list, access share text, logout completion, errors as text or Throwable, progress, a pay link
 * and tracker events.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import java.util.List;

import ru.rallerel.gelios.autooko.core.mvp.model.data.Unit;

public interface MainActivityView {
    Long getUnitId();

    String getToken();

    String getDeviceId2();

    String getAppName();

    void showData(List<Unit> data);

    void showAccessShare(String smsText);

    void showLogoutCompleted();

    void showError(String error);

    void showError(Throwable error);

    void checkWebastoError(List<Unit> data);

    void showProgress(boolean show);

    void showPayLink(Unit data);

    void trackerCreated(Unit data);

    void clearFirebaseInstanceId();
    void notifyTrackerService(Unit data);

}
