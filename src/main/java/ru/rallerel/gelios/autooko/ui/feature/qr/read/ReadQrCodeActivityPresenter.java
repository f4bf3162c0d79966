/*
 * Takes hardware details from the QR-read screen and asks the data repository either to create a
 * unit or to look one up. Both click handlers show a progress dialog first. They then depend on
 * the Rx terminal callbacks, onCompleted or onError, to dismiss it. A result goes to
 * showCompleted. A failure goes to showError, or, on the check path, usually to
 * showNotCreatedUnit. Each subscription is passed to addSubscription from the base presenter.
 */
package ru.rallerel.gelios.autooko.ui.feature.qr.read;

import android.util.Log;

import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observer;

public class ReadQrCodeActivityPresenter extends BasePresenter {

    /**
     * Set once in the constructor; every Rx callback below reports back through it.
     */
    private ReadQrCodeActivityView view;

    public ReadQrCodeActivityPresenter(ReadQrCodeActivityView view) {
        this.view = view;
    }

    public void onCreateUnitClicked() {
        view.showProgressDialog();
        // All eleven getters are read at click time and passed to createUnit in this fixed order:
        // name, id, type, IMEI, SIM, IMSI, ICCID, dealer, box1, box2, idNew.
        addSubscription(dataRepository.createUnit(view.getUnitName(),
                view.getHwId(), view.getHwType(), view.getHwImei(),
                view.getHwSim(), view.getHwImsi(), view.getHwIccid(),
                view.getHwDealer(), view.getHwBox1(), view.getHwBox2(),
                view.getIdNew())
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        // A Throwable with no message would otherwise show "null", so the
                        // exception's toString() is shown instead.
                        view.showError(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onNext(Unit unit) {
                        // The dialog stays up here and is dismissed only in onCompleted.
                        view.showCompleted(unit);
                    }
                })
        );
    }

    public void onCheckUnitClicked() {
        view.showProgressDialog();
        // checkUnit takes the type first and the id second, which is the reverse of the order used
        // by createUnit above.
        addSubscription(dataRepository.checkUnit(view.getHwType(), view.getHwId())
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onCompleted() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissProgressDialog();
                        // Only a message equal to "Permission denied", ignoring case, counts as a
                        // real error. Any other failure, including a null message
                        // (equalsIgnoreCase returns false), is reported as the unit not existing.
                        if ("Permission denied".equalsIgnoreCase(e.getMessage())){
                            view.showError(e.getMessage());
                        }else {
                            view.showNotCreatedUnit();
                        }

                    }

                    @Override
                    public void onNext(Unit unit) {
                        Log.e("PresenterImpl", "UNIT: "+unit);
                        // A null unit is treated the same as a lookup failure.
                        if (unit != null) {
                            view.showCompleted(unit);
                        } else {
                            view.showNotCreatedUnit();
                        }
                    }
                })
        );

    }




}
