/*
 * Eleven getters supply hardware and unit strings; void methods receive the created unit, an error
 * text, progress dialog state and a signal that no unit was created.
 */
package ru.rallerel.gelios.autooko.core.mvp.view;

import ru.rallerel.gelios.autooko.core.mvp.model.data.Unit;

public interface ReadQrCodeActivityView {
    String getHwId();
    String getHwImei();
    String getHwType();
    String getHwDealer();
    String getHwSim();
    String getHwImsi();
    String getHwIccid();
    String getHwBox1();
    String getHwBox2();
    String getIdNew();
    String getUnitName();

    void showCompleted(Unit data);
    void showError(String error);

    void showProgressDialog();
    void dismissProgressDialog();
    void showNotCreatedUnit();
}
