/*
 * Callbacks that BeaconPresenter uses to show beacon state. Online mode is an int flag, 1 after
 * starting and 0 after stopping. V3 schedule switches are booleans, the motion timer is the value
 * that was requested, and fresh BeaconSettings arrive after each V3 change. Hooks for payment
 * dialogs, errors, unit data and progress are also declared here.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.beacon;

import java.util.List;

import ru.rallerel.gelios.autooko.model.data.BeaconSettings;
import ru.rallerel.gelios.autooko.model.data.PriceList;
import ru.rallerel.gelios.autooko.model.data.Unit;

public interface BeaconView {

    void onOnline(int status);
    void onOnlineBeaconV3(int i);
    void changeBeaconV3StartStop(boolean status);

    void startMove(boolean b);

    void updateMotionStatus(BeaconSettings settings);

    void changeMotionTimer(int t);
    void changeBeaconV3ScheduleOnlyGSM(boolean status);

    void changeBeaconV3ScheduleGpsAndGsm(boolean status);

    void changeBeaconV3Motion30(boolean status);

    void startSelectPayForDaysDialog(List<PriceList> prices);

    void startSelectForMsgDialog(List<PriceList> prices);

    void showError(Throwable throwable);

    void showData(Unit data);

    void showProgress(boolean show);
}
