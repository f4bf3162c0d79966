/*
 * Contract for the QR-read screen: it supplies the scanned unit and hardware fields and shows
 * progress, errors and the outcome.
 */
package ru.rallerel.gelios.autooko.ui.feature.qr.read;

import ru.rallerel.gelios.autooko.model.data.Unit;

public interface ReadQrCodeActivityView {
    void showProgressDialog();
    String getUnitName();
    String getHwId();
    String getHwType();
    String getHwImei();
    String getHwSim();
    String getHwImsi();
    String getHwIccid();
    String getHwDealer();
    String getHwBox1();
    String getHwBox2();
    String getIdNew();
    void dismissProgressDialog();
    void showError(String error);
    void showCompleted(Unit unit);
    void showNotCreatedUnit();
}
