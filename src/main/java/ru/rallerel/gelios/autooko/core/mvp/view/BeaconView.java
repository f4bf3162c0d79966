/*
 * Contract for a screen showing one unit and its beacon settings. Its void methods receive online
 * counts, the unit, errors, progress state, price lists for two payment dialogs, and motion and
 * schedule changes. It declares no getters, so it supplies no input values.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import java.util.List;

import ru.rallerel.gelios.autooko.core.mvp.model.data.BeaconSettings;
import ru.rallerel.gelios.autooko.core.mvp.model.data.PriceList;
import ru.rallerel.gelios.autooko.core.mvp.model.data.Unit;

public interface BeaconView {

    void onOnline(int online);

    void onOnlineBeaconV3(int online);

    void showData(Unit unit);

    void showError(Throwable error);

    void showProgress(boolean show);

    void startSelectPayForDaysDialog(List<PriceList> data);

    void startSelectForMsgDialog(List<PriceList> data);

    void updateMotionStatus(BeaconSettings beaconSettings);
    void startMove(boolean newMove);
    void changeMotionTimer(int minutes);

    void changeBeaconV3ScheduleGpsAndGsm(boolean status);
    void changeBeaconV3ScheduleOnlyGSM(boolean status);
    void changeBeaconV3Motion30(boolean status);
    void changeBeaconV3StartStop(boolean status);
}
