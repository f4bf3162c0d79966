/*
 * Edits a unit's settings and sends only what changed to the server. onStart loads the unit once,
 * keeps it in mUnit and builds a separate editable mNewUnit; the view's change handlers write into
 * mNewUnit, and most of them expect that load to have happened. onUpdateClicked compares the two
 * units and builds five Boolean observables, each just(true) unless a request is needed, then zips
 * them. The settings observable grows through private Transformers, each appending a concatMap
 * request only when its field differs. Delete, lock, firmware, permission and share-link actions
 * call the repository directly and update the view from the response.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.general;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.rallerel.gelios.autooko.Config;
import ru.rallerel.gelios.autooko.model.data.Action;
import ru.rallerel.gelios.autooko.model.data.ActionFloat;
import ru.rallerel.gelios.autooko.model.data.AutoStartTemp;
import ru.rallerel.gelios.autooko.model.data.DeviceBeacon;
import ru.rallerel.gelios.autooko.model.data.DeviceIntegral;
import ru.rallerel.gelios.autooko.model.data.DeviceORS;
import ru.rallerel.gelios.autooko.model.data.DeviceParameters;
import ru.rallerel.gelios.autooko.model.data.FirstSecondIntegralAccSettings;
import ru.rallerel.gelios.autooko.model.data.FirstSecondIntegralSettings;
import ru.rallerel.gelios.autooko.model.data.Permission;
import ru.rallerel.gelios.autooko.model.data.TempAutostart;
import ru.rallerel.gelios.autooko.model.data.ThirdFourthIntegralAccSettings;
import ru.rallerel.gelios.autooko.model.data.ThirdFourthIntegralSettings;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitSettings;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func5;

/**
 * Every subscription here goes through BasePresenter's addSubscription, and every request through
 * its dataRepository.
 */
public class UnitActivityPresenter  extends BasePresenter {

    private UnitActivityView view;
    /**
     * Unit as last received from the server, the baseline that onUpdateClicked, isUnitChanged and
     * the transformers compare against. Null until the first load emits; replaced later by the
     * units returned from permission calls and, after a successful update, by mNewUnit itself.
     */
    private Unit mUnit = null;
    /**
     * Editable copy built in onStart that the change handlers write into. Once it is non-null,
     * onStart stops reloading, so edits are kept across repeated onStart calls.
     */
    private Unit mNewUnit = null;

    /**
     * Set while an update, delete, permission or share-link request runs, and cleared on both
     * completion and error; read through isInProgress.
     */
    boolean inProgress = false;
    /**
     * Unit power divided by 1000 and, when a voltage correction is set, also divided by that
     * correction. Computed in onStart from the loaded unit; null before the first load.
     */
    private Double calculatedPower = null;

    /**
     * The view supplies the unit id for requests and receives every result, progress change and
     * error.
     */
    public UnitActivityPresenter(UnitActivityView view) {
        this.view = view;
    }

    public Double getCalculatedPower(){
        return calculatedPower;
    }

    /**
     * Loads the unit only when no edited copy exists yet; otherwise the existing edits are shown
     * again without a network call. Progress is hidden on completion or on error, not in onNext.
     */
    public void onStart() {
        if (null == mNewUnit) {
            view.showProgress(true);
            addSubscription(dataRepository.getUpdatedUnit(view.getUnitId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Unit>() {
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

                            Log.w("UAPresenter", unit.toString());
                            // The server unit becomes the baseline, and a fresh Unit of the same
                            // type is filled field by field, so the handlers' edits go to a
                            // different object than the loaded one.
                            mUnit = unit;
                            mNewUnit = new Unit(unit.unitType);
                            mNewUnit.setId(unit.getId());
                            mNewUnit.setHwId(unit.getHwId());
                            mNewUnit.setHwType(unit.getHwType());
                            mNewUnit.setPower(unit.getPower());
                            mNewUnit.setName(unit.getName());
                            mNewUnit.setIsCreator(unit.isCreator());
                            mNewUnit.setCreatorId(unit.getCreatorId());
                            mNewUnit.setBlocking(unit.getBlocking());
                            mNewUnit.setCarModel(unit.getCarModel());
                            try {
                                // The extra is cloned so that setters called on mNewUnit's extra
                                // act on a different object than mUnit's. A null extra stays null.
                                mNewUnit.setExtra(null != unit.getExtra() ? unit.getExtra().clone() : null);
                            } catch (CloneNotSupportedException e) {}
                            // A new UnitSettings is built from the server settings for the same
                            // reason: handlers change mNewUnit's settings, and the transformers
                            // compare them with mUnit's.
                            mNewUnit.setUnitSettings(new UnitSettings(unit.getUnitSettings()));

                            mNewUnit.setSimManagerIdFirstSim(unit.getSimManagerIdFirstSim());
                            mNewUnit.setSimManagerIdSecondSim(unit.getSimManagerIdSecondSim());


                            // When this user is the creator, the creator's own entry is left out
                            // of the list. Otherwise 0 is passed as the id to skip, which only
                            // drops an entry whose id equals 0.
                            List<Permission> permissions = map(mNewUnit.isCreator() ? mNewUnit.getCreatorId() : 0, unit.getAvailableUsers());
                            mNewUnit.setAvailableUsers(permissions);

                            // Power falls back to 0.0 when the unit has no power value. Example:
                            // power 12600 gives 12.6, and with a correction of 1.05
                            // calculatedPower becomes 12.0.
                            Double power = 0.0;
                            try{
                                power = mNewUnit.getPower().doubleValue() / 1000;
                            } catch (NullPointerException e){}
                            // The correction is read from the edited settings, which were just
                            // copied from the server unit. Without a correction, the power is used as it is.
                            Double voltageCorrection = null != mNewUnit.getUnitSettings().getVoltageCorrection() ? mNewUnit.getUnitSettings().getVoltageCorrection().doubleValue() : null;
                            calculatedPower = null != voltageCorrection ? power/voltageCorrection : power;

                            view.showData(mNewUnit);

                        }
                    }));
        } else {
            view.showData(mNewUnit);
        }
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * Copies each permission into a new Permission, so status edits in onPermissionChange touch
     * only mNewUnit's list, and skips every entry whose id equals creatorId. An empty list gives
     * an empty list; a null list throws NullPointerException in the loop.
     */
    private List<Permission> map(Integer creatorId, List<Permission> availableUsers) {
        List<Permission> permissions = new ArrayList<>();
        for (Permission p : availableUsers) {
            if (p.getId().equals(creatorId)) {
                continue;
            }
            permissions.add(new Permission(p.getId(), p.getFirstName(), p.getLastName(), p.getStatus()));
        }
        return permissions;
    }

    /**
     * Builds one observable per kind of change. Each starts as Observable.just(true), so an
     * unchanged part contributes true without any request; the five are then zipped. Does nothing
     * before the first load has set mUnit.
     */
    public void onUpdateClicked() {
        if (null == mUnit) {
            return;
        }

        inProgress = true;
        view.showProgress(true);

        Observable<Boolean> unitNameObservable = Observable.just(true);

        // The name is sent only when the edited name differs. The Void response is mapped to true
        // so it fits the Boolean zip.
        if (!mNewUnit.getName().equals(mUnit.getName())) {
            unitNameObservable = dataRepository.changeUnitName(mNewUnit.getId().longValue(), mNewUnit.getName()).map(new Func1<Void, Boolean>() {
                @Override
                public Boolean call(Void aVoid) {
                    return true;
                }
            });
        }

        Observable<Boolean> unitMileageObservable = Observable.just(true);

        Observable<Boolean> calibrationValueObservable = Observable.just(true);



        // This is true when a new DeviceBeacon is an instance of the extra's runtime class, that
        // is when that class is DeviceBeacon or one of its supertypes; such units get no mileage
        // or calibration request. Otherwise the extra is treated as a DeviceIntegral.
        if(!mNewUnit.getExtra().getClass().isInstance(new DeviceBeacon())) {
            DeviceIntegral unitData = (DeviceIntegral) mNewUnit.getExtra();
            DeviceIntegral unitDataOld = (DeviceIntegral) mUnit.getExtra();
            if (!unitData.getMileage().equals(unitDataOld.getMileage())) {
                // Mileage goes out as a set-mileage action only when it differs from the mileage
                // in the server's extra.
                unitMileageObservable = dataRepository.sendAction(Long.valueOf(mNewUnit.getId().longValue()), "set-mileage", unitData.getMileage());
            }
            // The voltage coefficient is sent whenever one is set, whether or not it differs from
            // the server value.
            if(mNewUnit.getUnitSettings().getVoltageCorrection() != null){
                List<ActionFloat> actionList = new ArrayList<>();
                actionList.add(new ActionFloat("set-voltage-coefficient", mNewUnit.getUnitSettings().getVoltageCorrection()));
                calibrationValueObservable = dataRepository.sendFloatActions(Long.valueOf(mNewUnit.getId().longValue()), actionList);
            }
        }

        Observable<Boolean> unitModelObservable = Observable.just(true);

        Observable<Boolean> unitSettsObservable = Observable.just(true);

        // The chain is built only when the settings differ as a whole by UnitSettings.equals; each
        // transformer then checks its own field. compose calls each transformer at once, so every
        // condition is evaluated here. The requests run later, in this order, each starting when
        // the previous step emits.
        if (!mNewUnit.getUnitSettings().equals(mUnit.getUnitSettings())) {
            unitSettsObservable = unitSettsObservable
                    .compose(new TransformerEngineTimer(mNewUnit, mUnit))
                    .compose(new TransformerNotifDisables(mNewUnit, mUnit))
                    .compose(new TransformerWebasto(mNewUnit, mUnit))
                    .compose(new TransformerVoltageLevel(mNewUnit, mUnit))
                    .compose(new TransformerPIN_MD5(mNewUnit, mUnit))
                    .compose(new TransformerDeviceSettings(mNewUnit, mUnit))
                    .compose(new TransformerUpdateTemperatureAutostart(mNewUnit, mUnit))
                    .compose(new TransformerInvisibleMode(mNewUnit, mUnit))
                    .compose(new TransformerUpdateSimFirstCurrency(mNewUnit, mUnit))
                    .compose(new TransformerUpdateSimSecondCurrency(mNewUnit, mUnit))
                    ;
        }

        // Valet mode is appended outside the equality check because it lives in the extra, not in
        // UnitSettings, so a unit whose settings are equal can still change its valet state.
        unitSettsObservable = unitSettsObservable.compose(new TransformerValetMode(mNewUnit, mUnit));

        // A null car model sends nothing. A value of -1 deletes the model on the server; any other
        // differing id replaces it.
        if(mNewUnit.getCarModel() != null && !mNewUnit.getCarModel().equals(mUnit.getCarModel())) {
            if(mNewUnit.getCarModel() == -1){
                unitModelObservable = dataRepository.deleteUnitCarModel(Long.valueOf(mNewUnit.getId().longValue())).map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return true;
                    }
                });
            }else {
                unitModelObservable = dataRepository.changeUnitCarModel(Long.valueOf(mNewUnit.getId().longValue()), mNewUnit.getCarModel()).map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return true;
                    }
                });
            }
        }


        // zip emits once all five sources have emitted and combines their values with &&. An error
        // in any source ends the whole update through onError, after TransformerErrorLog has
        // logged it under its tag.
        Observable<Boolean> updateObservable = Observable.zip(
                unitNameObservable.compose(new TransformerErrorLog<Boolean>("UnitSetts_name")),
                unitMileageObservable.compose(new TransformerErrorLog<Boolean>("UnitSetts_mileage")),
                unitSettsObservable.compose(new TransformerErrorLog<Boolean>("UnitSetts_setts")),
                unitModelObservable.compose(new TransformerErrorLog<Boolean>("UnitSetts_carModel")),
                calibrationValueObservable.compose(new TransformerErrorLog<Boolean>("UnitSetts_calibration")),
                new Func5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean result1, Boolean result2, Boolean result3, Boolean result4, Boolean result5) {
                return result1 && result2 && result3 && result4 && result5;
            }
        });

        // onNext does not look at the combined Boolean; completion alone counts as success and
        // leads to showCompleted.
        addSubscription(updateObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // After success, mUnit is set to the same object as mNewUnit, so from here
                        // on the baseline and the edited copy are one instance.
                        mUnit = mNewUnit;
                        inProgress = false;
                        view.showProgress(false);
                        view.showCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        inProgress = false;
                        view.showProgress(false);
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean result) {
                    }
                }));
    }

    public Unit getNewUnit() {
        return mNewUnit;
    }

    /**
     * Deletes by the view's unit id. showRemoveCompleted is called from onNext, so it runs only if
     * the repository emits an item. No observeOn is applied, so the callbacks run on whichever
     * thread the repository emits on.
     */
    public void onDeleteClicked() {
        inProgress = true;
        view.showProgress(true);

        addSubscription(dataRepository.deleteUnit(view.getUnitId())
                .subscribe(new Observer<Void>() {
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
                    public void onNext(Void unit) {
                        view.showRemoveCompleted();
                    }
                }));
    }

    public void onNameChange(String name) {
        if (mNewUnit != null) {
            mNewUnit.setName(name);
        }
    }

    /**
     * Casts the extra to DeviceIntegral and changes its mileage in place; onUpdateClicked compares
     * this mileage with the server's.
     */
    public void onMileageChange(int mileage) {
        DeviceIntegral idvExtra = (DeviceIntegral) mNewUnit.getExtra();
        idvExtra.setMileage(mileage);
    }

    public void onCarModelChange(Integer carModelId) {
        if (mNewUnit != null) {
            mNewUnit.setCarModel(carModelId);
        }
    }

    /**
     * The currency is stored only when settings exist. TransformerUpdateSimFirstCurrency sends it
     * during the update, and the second SIM is handled the same way.
     */
    public void onFirstSimCurrency(String currencyFirst) {
        if(mNewUnit.getUnitSettings() != null){
            mNewUnit.getUnitSettings().setCurrencyFirstSim(currencyFirst);
        }
    }

    public void onSecondSimCurrency(String currencySecond) {
        if(mNewUnit.getUnitSettings() != null){
            mNewUnit.getUnitSettings().setCurrencySecondSim(currencySecond);
        }
    }

    public void onVoltageChange(float val) {
        // Rounds to two decimals: Math.round of the float gives an int, and the cast followed by
        // float division brings back the fraction. Example: 12.3456 becomes 1234.56, rounds to
        // 1235 and is stored as 12.35.
        float voltageCritLevel = (float) Math.round(val * 100) / 100;
        mNewUnit.getUnitSettings().setVoltageNotifLevel(voltageCritLevel);
    }

    /**
     * Writes the hash into the server copy as well as the edited copy, so mUnit must already be
     * loaded. The other change handlers write only to mNewUnit.
     */
    public void onPinChange(String md5hash) {
        mUnit.getUnitSettings().setPinMd5(md5hash);
        mNewUnit.getUnitSettings().setPinMd5(md5hash);
    }

    /**
     * Reloads from the repository cache and keeps only the first emission. The permission list is
     * refreshed while every other edit in mNewUnit is kept. An error only hides progress; no
     * message is shown.
     */
    public void onUserPermissionChange() {
        view.showProgress(true);
        addSubscription(dataRepository.getUnitByCache(view.getUnitId())
                .observeOn(AndroidSchedulers.mainThread())
                .first()
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                    }

                    @Override
                    public void onNext(Unit unit) {
                        Log.w("UAPresenter", unit.toString());

                        mUnit = unit;

                        List<Permission> permissions = map(mNewUnit.isCreator() ? mNewUnit.getCreatorId() : 0, unit.getAvailableUsers());
                        mNewUnit.setAvailableUsers(permissions);

                        view.showData(mNewUnit);
                    }
                }));

    }

    /**
     * The accelerometer and voltage-correction handlers only store values;
     * TransformerDeviceSettings and onUpdateClicked decide what is sent.
     */
    public void onAccelerometerAngleChange(int level) {
        mNewUnit.getUnitSettings().setsAccA(level);
    }

    public void onAccelerometerHitLevelChange(int level) {
        mNewUnit.getUnitSettings().setsAccH(level);
    }

    public void onAccelerometerSensChange(int level) {
        mNewUnit.getUnitSettings().setsAccSens(level);
    }

    public void onAccelerometerDelayChange(int level) {
        mNewUnit.getUnitSettings().setsAccDelay(level);
    }

    public void onVoltageCorrectionChange(float level) {
        mNewUnit.getUnitSettings().setVoltageCorrection(level);
    }

    /**
     * Copies the four drop and rise fields into the edited settings.
     * TransformerUpdateTemperatureAutostart sends all four together if any of them differs.
     */
    public void onAutoStartTempChange(UnitSettings.TemperatureAutostart temperatureAutostart) {
        UnitSettings unitSettings = mNewUnit.getUnitSettings();
        unitSettings.setTemperatureDropsEnabled(temperatureAutostart.getTemperatureDropsEnabled());
        unitSettings.setTemperatureDropsThreshold(temperatureAutostart.getTemperatureDropsThreshold());
        unitSettings.setTemperatureRisesEnabled(temperatureAutostart.getTemperatureRisesEnabled());
        unitSettings.setTemperatureRisesThreshold(temperatureAutostart.getTemperatureRisesThreshold());
    }

    public void onTempChange(UnitSettings.TempRun tempRun) {
        mNewUnit.getUnitSettings().getTempRun().setTemp(tempRun.getTemp());
        mNewUnit.getUnitSettings().getTempRun().setState(tempRun.getState());
        // The auto-run level follows the switch. When the state is on, it takes the chosen
        // temperature; otherwise it takes Config.DEFAULT_AUTORUN_TEMP_OFF, so switching off stores
        // that value instead of keeping the old temperature.
        mNewUnit.getUnitSettings().setAutoRunLevel(tempRun.getState() ? tempRun.getTemp() : Config.DEFAULT_AUTORUN_TEMP_OFF);
    }

    /**
     * Time and temperature changes redraw the unit when a view is present; the level change below
     * does not.
     */
    public void onWebastoHeaterChangedTime(int newTime) {
        mNewUnit.getUnitSettings().getWebastoHeater().setTime(newTime);
        if (null != view) {
            view.showData(mNewUnit);
        }
    }

    public void onWebastoHeaterChangedTemp(int newTemp) {
        mNewUnit.getUnitSettings().getWebastoHeater().setTemp(newTemp);
        if (null != view) {
            view.showData(mNewUnit);
        }
    }

    public void onWebastoHeaterChangedLevel(int newLevel) {
        mNewUnit.getUnitSettings().getWebastoHeater().setLevel(newLevel);
    }


    /**
     * Stored as a byte, 1 when checked and 0 otherwise; TransformerEngineTimer compares it with
     * the server value.
     */
    public void onAutorunTimerChange(boolean isChecked) {
        mNewUnit.getUnitSettings().setTimerOn((byte) (isChecked ? 1 : 0));
    }

    public void onDeviceVisibilityChange(boolean isVisible) {
        mNewUnit.getUnitSettings().setCarInvisible(isVisible ? 1 : 0);
    }

    /**
     * Only DeviceORS extras hold a valet mode; for any other extra type the call has no effect.
     */
    public void onValetChanged(boolean isOn) {
        if (mNewUnit.getExtra() instanceof DeviceORS) {
            ((DeviceORS) mNewUnit.getExtra()).setValetMode(isOn ? 1 : 0);
        }
    }

    public void onTimeZoneChange(int newTimeZone) {
    }

    /**
     * Keeps the list of disabled notification types. Unchecking adds the position once, and
     * checking removes it. indexOf is used first because remove with an int argument removes by
     * index, not by value, so remove(position) would remove the wrong element.
     */
    public void onNotificationChange(boolean isChecked, int position) {
        ArrayList<Integer> disabledList = mNewUnit.getUnitSettings().getNotifTypeDisabled();
        if (!isChecked) {
            if (!disabledList.contains(position)) {
                disabledList.add(position);
            }
        } else {
            int index = disabledList.indexOf(position);
            if (index >= 0) {
                disabledList.remove(index);
            }
        }
    }

    /**
     * The lock state in mNewUnit changes only when the server answers true; the view is redrawn
     * either way.
     */
    public void onDeviceLock(final boolean state) {
        view.showProgress(true);

        addSubscription(dataRepository.sendActionSuspend(view.getUnitId(), state)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showError(e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            mNewUnit.getBlocking().setState(state);
                        }
                        view.showData(mNewUnit);
                    }
                }));
    }

    /**
     * Sends a fixed command for the view's unit id. No observeOn is applied here or in
     * removeTrafficFromSim, so their callbacks run on the repository's thread.
     */
    public void onUpdateFirmware() {

        view.showProgress(true);
        addSubscription(dataRepository.sendCommand(view.getUnitId(), "0105")
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                        // Traffic removal starts only after the firmware command completes. If the
                        // command fails, it is not started and the progress indicator is hidden.
                        removeTrafficFromSim();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showError(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                }));


    }

    /**
     * Shows progress itself and hides it on completion or error, so calling it after
     * onUpdateFirmware turns the indicator on again.
     */
    public void removeTrafficFromSim() {


        view.showProgress(true);
        addSubscription(dataRepository.removeTrafficFromSim(view.getUnitId())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        view.showError(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                }));
    }


    /**
     * Each of the four parts counts as equal when both sides are null, or when the edited value
     * equals the server value. mUnit is assigned before mNewUnit in onStart, so mUnit is set
     * whenever this check gets past the null test.
     */
    public boolean isUnitChanged() {
        if (mNewUnit == null) {
            return false;
        }
        boolean isNameSame = (mNewUnit.getName() == null && mUnit.getName() == null) || (mNewUnit.getName() != null && mNewUnit.getName().equals(mUnit.getName()));
        boolean isCarModelSame = (mNewUnit.getCarModel() == null && mUnit.getCarModel() == null) || (mNewUnit.getCarModel() != null && mNewUnit.getCarModel().equals(mUnit.getCarModel()));
        boolean isUnitSettingsSame = (mNewUnit.getUnitSettings() == null && mUnit.getUnitSettings() == null) || (mNewUnit.getUnitSettings() != null && mNewUnit.getUnitSettings().equals(mUnit.getUnitSettings()));
        boolean isUnitParamsSame = (mNewUnit.getExtra() == null && mUnit.getExtra() == null) || (mNewUnit.getExtra() != null && mNewUnit.getExtra().equals(mUnit.getExtra()));

        return !isNameSame || !isUnitParamsSame || !isUnitSettingsSame || !isCarModelSame;
    }

    // Derives the evacuation and auto-control states from the disabled notification types
    public static IdlParkControlState idlParkControlState(ArrayList<Integer> disabledNotif, IdlParkControlState oldState) {
        // Starts from a copy, so oldState itself never changes. Disabling both 2 and 3 forces (0,
        // 0) whatever the old state. Example with one type: disabled [2] and old (1, 0) becomes
        // (1, 1), then autoControl is cleared, giving (1, 0).
        IdlParkControlState newState = new IdlParkControlState(oldState.evacuation, oldState.autoControl);

        if (disabledNotif.contains(2) && disabledNotif.contains(3)) {
            newState.evacuation = 0;
            newState.autoControl = 0;
        } else {
            if (oldState.autoControl == 1 || oldState.evacuation == 1) {
                newState.evacuation = 1;
                newState.autoControl = 1;
            }
            // Only one of the two types is disabled here. Type 3 clears evacuation, type 2 clears
            // autoControl. For example, disabled [3] with old (evacuation 0, autoControl 1) gives
            // (1, 1) and then (0, 1). With nothing disabled and old (0, 0), the state stays (0, 0).
            if (disabledNotif.contains(3) || disabledNotif.contains(2)) {
                if (disabledNotif.contains(3)) {
                    newState.evacuation = 0;
                } else {
                    newState.autoControl = 0;
                }
            }
        }
        return newState;
    }

    /**
     * Fetches a link for the given id and passes it to addAccessForLink. Progress is not switched
     * on here, but inProgress is reset and progress is hidden when the request ends.
     */
    public void getShareLinkAccess(long id) {
        addSubscription(dataRepository.getSharedLink(id)
                .subscribe(new Observer<String>() {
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
                    public void onNext(String link) {
                        view.addAccessForLink(link);
                    }
                }));
    }

    /**
     * Stores the schedule status as the string enabled or disabled and redraws the unit. Does
     * nothing before the unit is loaded or when there is no view.
     */
    public void onAlarmAutostartState(boolean enabled) {
        if(mNewUnit != null && view != null){
            if(enabled){
                mNewUnit.getUnitSettings().setEngineAutostartScheduleStatus("enabled");
            }else {
                mNewUnit.getUnitSettings().setEngineAutostartScheduleStatus("disabled");
            }
            view.showData(mNewUnit);
        }
    }

    /**
     * Marks the permission locally first so the list shows the new status, then sends the change.
     * Ids are compared by value after unboxing, and only the first match is updated.
     */
    public void onPermissionChange(int id, boolean enabled) {
        for (Permission permission : mNewUnit.getAvailableUsers()) {
            if(permission.getId() == id){
                permission.setStatus(enabled ? 1 : 0);
                break;
            }
        }
        onChangePermission(id, enabled);
    }

    /**
     * Passes 0 to the repository when enabled is true and 1 when it is false. The returned unit
     * replaces mUnit and, through map, supplies mNewUnit's permission list, as in onStart.
     */
    private void onChangePermission(int id, boolean enabled) {
        inProgress = true;
        view.showProgress(true);
        addSubscription(dataRepository.changePermission(mNewUnit.getId().longValue(), id, enabled ? 0 : 1)
                .subscribe(new Observer<Unit>() {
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
                        mUnit = unit;
                        if(mNewUnit != null) {
                            List<Permission> permissions = map(mNewUnit.isCreator() ? mNewUnit.getCreatorId() : 0, unit.getAvailableUsers());
                            mNewUnit.setAvailableUsers(permissions);
                        }

                        view.showData(mNewUnit);
                    }
                }));
    }

    /**
     * Adds access for an email using the server unit's id. The returned unit becomes the baseline
     * and refreshes the permissions shown.
     */
    public void onAddPermissionClicked(String email) {
        inProgress = true;
        view.showProgress(true);

        addSubscription(dataRepository.addPermission(mUnit.getId().longValue(), email)
                .subscribe(new Observer<Unit>() {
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
                        mUnit = unit;
                        if (mNewUnit != null) {
                            List<Permission> permissions = map(mNewUnit.isCreator() ? mNewUnit.getCreatorId() : 0, unit.getAvailableUsers());
                            mNewUnit.setAvailableUsers(permissions);
                        }
                        view.showData(mNewUnit);
                    }
                }));
    }

    /**
     * Requests a share link with 3600L and gives the view the same value, so the view receives
     * exactly what was requested.
     */
    public void onGetShareLink() {
        inProgress = true;
        view.showProgress(true);

        addSubscription(dataRepository.getShareLink(mUnit.getId().longValue(), 3600L)
                .subscribe(new Observer<String>() {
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
                    public void onNext(String link) {
                        view.sharePermission(link, 3600L);
                    }
                }));
    }

    /**
     * A pair of int flags produced by idlParkControlState; value equality lets two states be
     * compared directly.
     */
    public static class IdlParkControlState{
        public int evacuation, autoControl;

        public IdlParkControlState(int evacuation, int autoControl) {
            this.evacuation = evacuation;
            this.autoControl = autoControl;
        }

        /**
         * Equal only to an object of exactly this class whose two flags match.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            IdlParkControlState that = (IdlParkControlState) o;

            if (evacuation != that.evacuation) return false;
            return autoControl == that.autoControl;
        }

        @Override
        public int hashCode() {
            // Uses the usual 31 multiplier: (1, 0) hashes to 31 and (0, 1) to 1, so swapped flags
            // hash differently.
            int result = evacuation;
            result = 31 * result + autoControl;
            return result;
        }
    }

    /**************************************************************
     * Classes for Commands Transformers
     *************************************************************/

    private class TransformerUpdateIntegralSettsCommand implements Observable.Transformer<Boolean, Boolean> {

        /**
         * Edited and server units captured when the transformer is built; call reads them when
         * compose applies it.
         */
        Unit mNewObject, mOldObject;

        public TransformerUpdateIntegralSettsCommand(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {

            // Only unit types 2 and 3 are handled; for any other type the stream passes through
            // unchanged.
            if (mNewObject.unitType == 2 || mNewObject.unitType == 3) {

                // Missing server values are replaced by the Config defaults before comparing, so a
                // null old value counts as changed only when the new value differs from the
                // default. A null new value never counts as a change.
                int accAngleOld = mOldObject.getUnitSettings().getsAccAngle() != null ? mOldObject.getUnitSettings().getsAccAngle() : Config.DEFAULT_ACCELEROMETER_ANGLE;
                int accSensOld = mOldObject.getUnitSettings().getsAccHitLevel() != null ? mOldObject.getUnitSettings().getsAccHitLevel() : Config.DEFAULT_ACCELEROMETER_HIT;

                boolean accIsChanged =
                        mNewObject.getUnitSettings().getsAccAngle() != null
                                && mNewObject.getUnitSettings().getsAccAngle().compareTo(accAngleOld) != 0;

                boolean accSensIsChanged =
                        mNewObject.getUnitSettings().getsAccHitLevel() != null
                                && mNewObject.getUnitSettings().getsAccHitLevel().compareTo(accSensOld) != 0;

                int autoRunLevelOld = mOldObject.getUnitSettings().getAutoRunLevel() != null ? mOldObject.getUnitSettings().getAutoRunLevel() : Config.DEFAULT_AUTORUN_TEMP_OFF;

                // && binds tighter than ||, so this is true when the auto-run level changed, or
                // the angle changed, or the hit level changed. Any one of these sends the single
                // fixed command.
                boolean autoRunLevelIsChanged =
                        mNewObject.getUnitSettings().getAutoRunLevel() != null
                                && mNewObject.getUnitSettings().getAutoRunLevel().compareTo(autoRunLevelOld) != 0
                        || accIsChanged
                        || accSensIsChanged;

                if (autoRunLevelIsChanged) {
                    observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean aBoolean) {

                            return UnitActivityPresenter.this.dataRepository.sendCommand(mNewObject.getId().intValue(), "123456*GETP")
                                    .map(new Func1<Void, Boolean>() {
                                        @Override
                                        public Boolean call(Void aVoid) {
                                            return true;
                                        }
                                    });
                        }
                    });
                }
            }

            return observable;
        }

    }

    /**
     * For unit types 2 and 3, sends a formatted command carrying the new auto-run level when it
     * differs from the server's. A null server level counts as Config.DEFAULT_AUTORUN_TEMP_OFF.
     */
    private class TransformerAutoRunCommand implements Observable.Transformer<Boolean, Boolean> {

        Unit mNewObject, mOldObject;

        public TransformerAutoRunCommand(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {

            if (mNewUnit.unitType == 2 || mNewUnit.unitType == 3) {

                int autoRunLevelOld = mUnit.getUnitSettings().getAutoRunLevel() != null ? mUnit.getUnitSettings().getAutoRunLevel() : Config.DEFAULT_AUTORUN_TEMP_OFF;

                boolean autoRunLevelIsChanged =
                        mNewUnit.getUnitSettings().getAutoRunLevel() != null
                                && mNewUnit.getUnitSettings().getAutoRunLevel().compareTo(autoRunLevelOld) != 0;

                if (autoRunLevelIsChanged) {

                    Integer autoRunLevel = mNewUnit.getUnitSettings().getAutoRunLevel();
                    int tempRun = autoRunLevel;
                    Integer tempRunIndex = mNewUnit.getUnitSettings().getTempIndex();
                    int tempIndex = tempRunIndex;

                    // %d is replaced by the level; for example, -10 gives a command ending in
                    // ,-10. The string is built now, so later edits do not change what is sent.
                    final String tempAutoRunCmd =
                            String.format("123456*SETP*#25=,%d", tempRun);

                    observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean aBoolean) {
                            return UnitActivityPresenter.this.dataRepository.sendCommand(mNewUnit.getId().intValue(), tempAutoRunCmd)
                                    .map(new Func1<Void, Boolean>() {
                                        @Override
                                        public Boolean call(Void aVoid) {
                                            return true;
                                        }
                                    });
                        }
                    });
                }
            }

            return observable;
        }

    }

    /**
     * When the disabled-notification list differs, first sends the new list as a property, then
     * derives the evacuation and auto-control flags and sends an action for each flag that differs
     * from the server extra.
     */
    private class TransformerNotifDisables implements Observable.Transformer<Boolean, Boolean> {


        Unit mNewObject, mOldObject;
        public TransformerNotifDisables(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {
            // ArrayList equality compares elements in order, so the same types added in a
            // different order also count as a change.
            if (!mNewObject.getUnitSettings().getNotifTypeDisabled().equals(mOldObject.getUnitSettings().getNotifTypeDisabled())) {


                final ArrayList<Integer> disabledNotifs = mNewObject.getUnitSettings().getNotifTypeDisabled();

                observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return UnitActivityPresenter.this.dataRepository.setUnitProperty(mNewObject.getId().intValue(), "disabledNotifs", mNewObject.getUnitSettings().getNotifTypeDisabled());
                    }
                });

                IdlParkControlState oldIdlParkState = new IdlParkControlState(((DeviceIntegral) mNewObject.getExtra()).getEvacuation(), ((DeviceIntegral) mOldObject.getExtra()).getAutoControl());
                IdlParkControlState newIdlParkState = idlParkControlState(disabledNotifs, oldIdlParkState);

                // Actions are collected now and sent together in one request after the property
                // call, and only when at least one flag changed.
                final ArrayList<Action> acts = new ArrayList<>();
                if (newIdlParkState.evacuation != ((DeviceIntegral) mOldObject.getExtra()).getEvacuation()) {
                    acts.add(new Action("evacuation", newIdlParkState.evacuation));
                }
                if (newIdlParkState.autoControl != ((DeviceIntegral) mOldObject.getExtra()).getAutoControl()) {
                    acts.add(new Action("auto-control", newIdlParkState.autoControl));
                }
                if (acts.size() > 0) {
                    observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean aBoolean) {
                            // The actions are addressed by hardware id and hardware type, while
                            // the property call above uses the unit id.
                            return UnitActivityPresenter.this.dataRepository.sendActions(mNewObject.getHwId(), mNewObject.getHwType(), acts);
                        }
                    });
                }
            }
            return observable;
        }

    }

    /**
     * Sends the whole TempRun object as a property when it differs from the server's by its
     * equals.
     */
    private class TransformerTemperatureLevel implements Observable.Transformer<Boolean, Boolean> {

        Unit mNewObject, mOldObject;
        public TransformerTemperatureLevel(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {
            if(!mNewObject.getUnitSettings().getTempRun().equals(mOldObject.getUnitSettings().getTempRun())){
                observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return UnitActivityPresenter.this.dataRepository.setUnitProperty(mNewObject.getId().intValue(), "tempAutorun", mNewObject.getUnitSettings().getTempRun());
                    }
                });

            }
            return observable;
        }
    }

    /**
     * Acts only for unit type 6, judged from the presenter's mNewUnit, and then only when the
     * heater settings differ by equals.
     */
    private class TransformerWebasto implements Observable.Transformer<Boolean, Boolean> {

        Unit mNewObject, mOldObject;
        public TransformerWebasto(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {
            if(mNewUnit.unitType == 6){
                if(!mNewObject.getUnitSettings().getWebastoHeater().equals(mOldObject.getUnitSettings().getWebastoHeater())){
                    observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean aBoolean) {
                            return UnitActivityPresenter.this.dataRepository.setUnitProperty(mNewObject.getId().intValue(), "webasto_heater", mNewObject.getUnitSettings().getWebastoHeater());
                        }
                    });

                }
            }
            return observable;
        }
    }


    private class TransformerVoltageLevel implements Observable.Transformer<Boolean, Boolean> {

        Unit mNewObject, mOldObject;
        public TransformerVoltageLevel(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {
            // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0; any
            // other difference, including one left after rounding in onVoltageChange, sends the
            // new level.
            if(Float.compare(mNewObject.getUnitSettings().getVoltageNotifLevel(), mOldObject.getUnitSettings().getVoltageNotifLevel()) != 0) {
                observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return UnitActivityPresenter.this.dataRepository.setUnitProperty(mNewObject.getId().intValue(), "pwrNotifLvl", mNewObject.getUnitSettings().getVoltageNotifLevel());
                    }
                });
            }
            return observable;
        }
    }

    /**
     * Sends the timer byte as a property when it differs from the server's.
     */
    private class TransformerEngineTimer implements Observable.Transformer<Boolean, Boolean> {

        public TransformerEngineTimer(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }
        Unit mNewObject, mOldObject;

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {
            if (mNewObject.getUnitSettings().getTimerOn() != mOldObject.getUnitSettings().getTimerOn()) {
                observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return UnitActivityPresenter.this.dataRepository.setUnitProperty(mNewObject.getId().intValue(), "idlTimerOn", mNewObject.getUnitSettings().getTimerOn());
                    }
                });
            }
            return observable;
        }

    }

    private class TransformerPIN_MD5 implements Observable.Transformer<Boolean, Boolean> {

        Unit mNewObject, mOldObject;
        public TransformerPIN_MD5(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {
            // StringUtils.equals treats two nulls as equal and one null as different. This
            // transformer reads the presenter's units rather than its constructor arguments.
            if(!StringUtils.equals(mNewUnit.getUnitSettings().getPinMd5(), mUnit.getUnitSettings().getPinMd5())) {
                observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return UnitActivityPresenter.this.dataRepository.setUnitProperty(mNewUnit.getId().intValue(), "cmdPassMD5", mNewUnit.getUnitSettings().getPinMd5());
                    }
                });

            }
            return observable;
        }
    }

    /**
     * Splits device settings into two requests: angle, hit level and auto-start temperature go
     * together, and sensitivity and delay go together. Each request is sent only if one of its own
     * fields changed, and both can run, one after the other.
     */
    private class TransformerDeviceSettings implements Observable.Transformer<Boolean, Boolean> {

        Unit mNewObject, mOldObject;
        public TransformerDeviceSettings(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {
            Integer oldAccAngle = mOldObject.getUnitSettings().getsAccAngle();
            Integer oldAccSens = mOldObject.getUnitSettings().getsAccHitLevel();
            Integer oldTempLevel = mOldObject.getUnitSettings().getAutoStartTemp();

            Integer oldAccDelay = mOldObject.getUnitSettings().getsAccDelay();
            Integer oldAccSense = mOldObject.getUnitSettings().getsAccSens();
            mOldObject.getUnitSettings().getVoltageCorrection();


            // A null new value is never a change. A non-null one is compared with equals, so a
            // null old value with a set new value counts as changed.
            boolean accIsChanged =
                    mNewObject.getUnitSettings().getsAccAngle() != null
                            && !mNewObject.getUnitSettings().getsAccAngle().equals(oldAccAngle);

            boolean accSensIsChanged =
                    mNewObject.getUnitSettings().getsAccHitLevel() != null
                            && !mNewObject.getUnitSettings().getsAccHitLevel().equals(oldAccSens);

            boolean tempChanged =
                    mNewObject.getUnitSettings().getAutoStartTemp() != null
                            && !mNewObject.getUnitSettings().getAutoStartTemp().equals(oldTempLevel);

            boolean accDelayChanged =
                    mNewObject.getUnitSettings().getsAccDelay() != null
                            && !mNewObject.getUnitSettings().getsAccDelay().equals(oldAccDelay);

            boolean accSensChanged =
                    mNewObject.getUnitSettings().getsAccSens() != null
                            && !mNewObject.getUnitSettings().getsAccSens().equals(oldAccSense);


            if(accIsChanged || accSensIsChanged || tempChanged){

                // The request carries all three values, so unchanged ones are sent again; nulls
                // are replaced by Config defaults. Example: angle changed to 45 with a null hit
                // level sends 45 together with DEFAULT_ACCELEROMETER_HIT.
                final int anglLevel = mNewObject.getUnitSettings().getsAccAngle() != null ? mNewObject.getUnitSettings().getsAccAngle() : Config.DEFAULT_ACCELEROMETER_ANGLE;
                final int hitLevel = mNewObject.getUnitSettings().getsAccHitLevel() != null ? mNewObject.getUnitSettings().getsAccHitLevel() : Config.DEFAULT_ACCELEROMETER_HIT;
                final int temp_int = mNewObject.getUnitSettings().getAutoStartTemp() != null ? mNewObject.getUnitSettings().getAutoStartTemp() : Config.DEFAULT_AUTORUN_TEMP_OFF;

                observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return UnitActivityPresenter.this.dataRepository.setDeviceSettings(mNewObject.getId().intValue(),
                                new ThirdFourthIntegralSettings(new ThirdFourthIntegralAccSettings(hitLevel, anglLevel), new AutoStartTemp(temp_int)));
                    }
                });
            }

            if(accDelayChanged || accSensChanged){

                // The second group follows the same pattern, with sensitivity and delay falling
                // back to their Config defaults.
                final int delayLevel = mNewObject.getUnitSettings().getsAccDelay() != null ? mNewObject.getUnitSettings().getsAccDelay() : Config.DEFAULT_ACCELEROMETER_DELAY;
                final int senLevel = mNewObject.getUnitSettings().getsAccSens() != null ? mNewObject.getUnitSettings().getsAccSens() : Config.DEFAULT_ACCELEROMETER_SENS;

                observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return UnitActivityPresenter.this.dataRepository.setDeviceSettings(mNewObject.getId().intValue(),
                                new FirstSecondIntegralSettings(new FirstSecondIntegralAccSettings(senLevel, delayLevel)));
                    }
                });
            }


            return observable;
        }
    }

    private class TransformerUpdateTemperatureAutostart implements Observable.Transformer<Boolean, Boolean> {

        /**
         * Keeps only the two settings objects, taken from the units passed to the constructor.
         */
        UnitSettings mNewUnitSettings, mOldUnitSettings;
        public TransformerUpdateTemperatureAutostart(Unit mNewUnit, Unit mUnit) {
            mNewUnitSettings = mNewUnit.getUnitSettings();
            mOldUnitSettings = mUnit.getUnitSettings();
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> booleanObservable) {

            // If any one of the four fields differs, all four are sent in a single TempAutostart
            // wrapped in DeviceParameters.
            boolean hasChanges =
                    mNewUnitSettings.getTemperatureDropsEnabled() != mOldUnitSettings.getTemperatureDropsEnabled()
                    || mNewUnitSettings.getTemperatureDropsThreshold() != mOldUnitSettings.getTemperatureDropsThreshold()
                    || mNewUnitSettings.getTemperatureRisesEnabled() != mOldUnitSettings.getTemperatureRisesEnabled()
                    || mNewUnitSettings.getTemperatureRisesThreshold() != mOldUnitSettings.getTemperatureRisesThreshold();


            if(hasChanges) {
                final TempAutostart tempAutostart =
                        new TempAutostart(
                                mNewUnitSettings.getTemperatureDropsEnabled(),
                                mNewUnitSettings.getTemperatureDropsThreshold(),
                                mNewUnitSettings.getTemperatureRisesEnabled(),
                                mNewUnitSettings.getTemperatureRisesThreshold());
                final DeviceParameters deviceParameters = new DeviceParameters(tempAutostart);
                booleanObservable = booleanObservable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        // The request uses the presenter's mNewUnit for the id, since this
                        // transformer keeps only settings.
                        return UnitActivityPresenter.this.dataRepository.setDeviceSettings(mNewUnit.getId().intValue(), deviceParameters);

                    }
                });
            }
            return booleanObservable;
        }
    }

    private class TransformerInvisibleMode implements Observable.Transformer<Boolean, Boolean> {

        Unit mNewObject, mOldObject;
        public TransformerInvisibleMode(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {
            // Sends the invisibility flag as a property when it differs from the server's.
            if(mNewObject.getUnitSettings().getCarInvisible() != mOldObject.getUnitSettings().getCarInvisible()) {
                observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return UnitActivityPresenter.this.dataRepository.setUnitProperty(mNewObject.getId().intValue(), "invisibleMode", mNewObject.getUnitSettings().getCarInvisible());
                    }
                });
            }
            return observable;
        }
    }

    private class TransformerUpdateSimFirstCurrency implements Observable.Transformer<Boolean, Boolean> {
        Unit mNewObject, mOldObject;
        public TransformerUpdateSimFirstCurrency(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {
            // Sends the first SIM currency as a property when the != test finds it changed; the
            // second SIM transformer below follows the same pattern.
            if(mNewObject.getUnitSettings().getCurrencyFirstSim() != mOldObject.getUnitSettings().getCurrencyFirstSim()) {
                observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return UnitActivityPresenter.this.dataRepository.setUnitProperty(mNewObject.getId().intValue(), "currencyFirstSim", mNewObject.getUnitSettings().getCurrencyFirstSim());
                    }
                });
            }
            return observable;
        }
    }

    private class TransformerUpdateSimSecondCurrency implements Observable.Transformer<Boolean, Boolean> {
        Unit mNewObject, mOldObject;
        public TransformerUpdateSimSecondCurrency(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {
            if(mNewObject.getUnitSettings().getCurrencySecondSim() != mOldObject.getUnitSettings().getCurrencySecondSim()) {
                observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return UnitActivityPresenter.this.dataRepository.setUnitProperty(mNewObject.getId().intValue(), "currencySecondSim", mNewObject.getUnitSettings().getCurrencySecondSim());
                    }
                });
            }
            return observable;
        }
    }

    private class TransformerValetMode implements Observable.Transformer<Boolean, Boolean> {
        Unit mNewObject, mOldObject;
        public TransformerValetMode(Unit newObject, Unit oldObject) {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> observable) {
            // Applied on every update, not only when settings differ. It acts only when both
            // extras are DeviceORS and their valet modes differ by equals.
            if(mNewObject.getExtra() instanceof  DeviceORS && mOldObject.getExtra() instanceof  DeviceORS) {
                if (!((DeviceORS) mNewObject.getExtra()).getValetMode().equals(((DeviceORS) mOldObject.getExtra()).getValetMode())){
                    observable = observable.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean aBoolean) {
                            // The server receives true for valet mode 1 and false for any other
                            // value.
                            return UnitActivityPresenter.this.dataRepository.sendValetState(mNewObject.getId().longValue(),((DeviceORS) mNewObject.getExtra()).getValetMode() == 1);
                        }
                    });
                }
            }
            return observable;
        }
    }

    /**
     * Logs an error under its tag and passes it on unchanged. doOnError does not swallow the
     * error, so the zip still fails and onUpdateClicked's onError runs.
     */
    private class TransformerErrorLog<T> implements Observable.Transformer<T, T> {

        String tag = "";

        public TransformerErrorLog(String TAG) {
            tag = TAG;
        }

        @Override
        public Observable<T> call(Observable<T> observable) {
            return observable.doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.d(tag, throwable.getMessage());
                }
            });
        }
    }

}
