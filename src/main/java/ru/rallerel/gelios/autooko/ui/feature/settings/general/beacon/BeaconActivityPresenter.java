/*
 * Edits the settings of one tracking unit for a settings screen. onStart loads the unit from the
 * repository, keeps it as mUnit and builds a separate editable copy, mNewUnit, which the view's
 * change handlers then mutate in place. onUpdateClicked first checks, for V3 beacons, that at
 * least one schedule hour is on. saveSettings then compares the copy with mUnit, sends only the
 * parts that changed (name, SIM currencies, beacon settings, disabled notification types) and
 * finally pushes the whole unit with updateUnitInfo. Permission, share-link, delete and firmware
 * actions call the repository directly and report through the same view progress and error
 * methods.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.general.beacon;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.rallerel.gelios.autooko.model.data.BeaconSettings;
import ru.rallerel.gelios.autooko.model.data.DeviceBeacon;
import ru.rallerel.gelios.autooko.model.data.Permission;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitSettings;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;
import ru.rallerel.gelios.autooko.ui.feature.settings.general.UnitActivityView;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class BeaconActivityPresenter extends BasePresenter
{
    private UnitActivityView view;

    // текущий юнит
    private Unit mUnit = null;

    // контейнер для редактирования
    private Unit mNewUnit = null;

    /**
     * Set to true while save, delete, permission, add-permission or share-link requests run, and
     * cleared when they finish or fail. isInProgress exposes it to the view.
     */
    boolean inProgress = false;

    public BeaconActivityPresenter(UnitActivityView view)
    {
        this.view = view;
    }

    public void onStart()
    {
        // The edit copy is built only once. Later calls just redisplay it, so unsaved edits
        // survive the view being started again.
        if (mNewUnit == null)
        {
            view.showProgress(true);
            addSubscription(
                    dataRepository.getUpdatedUnit(view.getUnitId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Unit>()
                            {
                                @Override
                                public void onCompleted()
                                {
                                    view.showProgress(false);
                                }

                                @Override
                                public void onError(Throwable e)
                                {
                                    view.showProgress(false);

                                    view.showError(e.getMessage());
                                }

                                @Override
                                public void onNext(Unit unit)
                                {
                                    Log.w("UAPresenter", unit.toString());

                                    // mUnit keeps the loaded state for isUnitChanged and
                                    // saveSettings to compare against. The copy below gets its own
                                    // extra and settings objects, so editing mNewUnit does not
                                    // replace mUnit's objects.
                                    mUnit = unit;
                                    mNewUnit = new Unit(unit.unitType);

                                    // скопировали простые поля
                                    mNewUnit.setId(unit.getId());
                                    mNewUnit.setHwId(unit.getHwId());
                                    mNewUnit.setHwType(unit.getHwType());
                                    mNewUnit.setName(unit.getName());
                                    mNewUnit.setIsCreator(unit.isCreator());
                                    mNewUnit.setCreatorId(unit.getCreatorId());
                                    mNewUnit.setBlocking(unit.getBlocking());

                                    // скопировали вложенные объекты через clone и конструкторы копирования

                                    try
                                    {
                                        // If clone throws CloneNotSupportedException, the
                                        // exception is swallowed and the copy's extra stays as the
                                        // Unit constructor set it.
                                        mNewUnit.setExtra(unit.getExtra() != null ? unit.getExtra().clone() : null);
                                    }
                                    catch (CloneNotSupportedException e) { }

                                    // A new settings object is built from the loaded one, so edits
                                    // reach only mNewUnit and the equals checks in saveSettings
                                    // and isUnitChanged have two objects to compare.
                                    mNewUnit.setUnitSettings(new UnitSettings(unit.getUnitSettings()));

                                    mNewUnit.setBeaconSettings(new BeaconSettings(unit.getBeaconSettings()));

                                    // When the user is the creator, the creator's own entry is
                                    // left out of the editable list. Otherwise 0 is passed, which
                                    // removes only an entry whose id equals 0.
                                    List<Permission> availableUsers = map(mNewUnit.isCreator() ? mNewUnit.getCreatorId().intValue() : 0, unit.getAvailableUsers());

                                    mNewUnit.setAvailableUsers(availableUsers);
                                    mNewUnit.setSimManagerIdFirstSim(unit.getSimManagerIdFirstSim());
                                    mNewUnit.setSimManagerIdSecondSim(unit.getSimManagerIdSecondSim());

                                    view.showData(mNewUnit);
                                }
                            }));
        }
        else view.showData(mNewUnit);
    }

    public boolean isInProgress()
    {
        return inProgress;
    }

    /**
     * Returns null instead of throwing when the unit is not loaded yet or any object along the
     * chain is null. scheduleVal2 and mode follow the same pattern.
     */
    public Integer scheduleVal1()
    {
        try
        {
            return mNewUnit.getBeaconSettings().getOnlineSchedule().getValue_0();
        }
        catch (Exception e) { }

        return null;
    }

    public Integer scheduleVal2()
    {
        try
        {
            return mNewUnit.getBeaconSettings().getOnlineSchedule().getValue_1();
        }
        catch (Exception e) { }

        return null;
    }

    public Integer mode()
    {
        try
        {
            return mNewUnit.getBeaconSettings().getOnlineSchedule().getMode();
        }
        catch (Exception e) { }

        return null;
    }

    /**
     * Sends a fixed command code to the unit. The result carries no data, so only completion and
     * errors are handled.
     */
    public void onUpdateFirmware()
    {
        view.showProgress(true);

        addSubscription(dataRepository.sendCommand(view.getUnitId(), "0105").subscribe(new Observer<Void>()
        {
            @Override
            public void onCompleted()
            {
                view.showProgress(false);
            }

            @Override
            public void onError(Throwable e)
            {
                view.showProgress(false);

                view.showError(e);
            }

            @Override
            public void onNext(Void aVoid)
            {

            }
        }));
    }

    /**
     * Scans the merged hour map on the io scheduler and stops at the first enabled hour. An empty
     * map yields false, and a null value fails on unboxing and reaches the subscriber's onError.
     */
    private Observable<Boolean> isAtLeastOnScheduleEnabled(Map<String, Boolean> hours)
    {
        return Observable.just(hours)
                .map(new Func1<Map<String, Boolean>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, Boolean> stringBooleanMap)
                    {
                        boolean isEnabled = false;

                        for (Boolean v: stringBooleanMap.values())
                            if (v) { isEnabled = true; break; }

                        return isEnabled;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds three request branches that run in parallel through zip, then updateUnitInfo. Each
     * branch holds only the requests whose data differs from mUnit.
     */
    private void saveSettings()
    {
        // Each branch starts as a single true, so zip always has three sources even when nothing
        // in that part changed.
        Observable<Boolean> obNameChange = Observable.just(true);

        // equals is called on mNewUnit's name, so the name must be non-null here.
        if (!mNewUnit.getName().equals(mUnit.getName()))
            obNameChange = dataRepository.changeUnitName(mNewUnit.getId().longValue(), mNewUnit.getName())
                    .map(new Func1<Void, Boolean>() {
                        @Override
                        public Boolean call(Void aVoid)
                        {
                            return true;
                        }
                    });

        Observable<Boolean> obSubsChange = Observable.just(true);

        // Both extras are cast before the beacon-type check below, so they must be DeviceBeacon
        // instances or null.
        DeviceBeacon newDevice = (DeviceBeacon) mNewUnit.getExtra();
        DeviceBeacon prevDevice = (DeviceBeacon) mUnit.getExtra();

        if (mNewUnit.isBeaconType())
        {
            // A currency is sent only when the new one is set and differs from the old one;
            // clearing it to null sends nothing. concatMap chains the SIM 1 and SIM 2 requests so
            // they run one after the other.
            if (newDevice.getCurrencySim1() != null && !newDevice.getCurrencySim1().equals(prevDevice.getCurrencySim1()))
            {
                final String currency = newDevice.getCurrencySim1();

                obSubsChange = obSubsChange.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean)
                    {
                        return dataRepository.setUnitProperty(mNewUnit.getId().longValue(), "sim_1_currency", currency);
                    }
                });
            }

            if (newDevice.getCurrencySim2() != null && !newDevice.getCurrencySim2().equals(prevDevice.getCurrencySim2()))
            {
                final String currency = newDevice.getCurrencySim2();

                obSubsChange = obSubsChange.concatMap(new Func1<Boolean, Observable<Boolean>>()
                {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean)
                    {
                        return dataRepository.setUnitProperty(mNewUnit.getId().longValue(), "sim_2_currency", currency);
                    }
                });
            }
        }



        Observable<Boolean> obBeaconChange = Observable.just(true);

        // If either settings object differs, the chain is entered. The two transformers then
        // decide whether to add the beacon-settings request and the notification request, in that
        // order.
        if (!mNewUnit.getBeaconSettings().equals(mUnit.getBeaconSettings()) || !mNewUnit.getUnitSettings().equals(mUnit.getUnitSettings()))
        {
            obBeaconChange = obBeaconChange.compose(new TransformerBeaconSettings(mNewUnit, mUnit))
                                            .compose(new TransformerNotifDisables(mNewUnit, mUnit));
        }

        // zip waits for one item from each branch and combines them with AND. An error in any
        // branch, logged under its own tag, ends the whole save in onError.
        addSubscription(
                Observable.zip(obNameChange.compose(new TransformerErrorLog<Boolean>("UnitSetts_name")),
                        obBeaconChange.compose(new TransformerErrorLog<Boolean>("UnitSetts_setts")),
                        obSubsChange.compose(new TransformerErrorLog<Boolean>("UnitSetts_device")),
                        new Func3<Boolean, Boolean, Boolean, Boolean>()
                        {
                            @Override
                            public Boolean call(Boolean b1, Boolean b2, Boolean b3)
                            {
                                return b1 && b2 && b3;
                            }
                        })
                    .concatMap(new Func1<Boolean, Observable<Boolean>>()
                    {
                        @Override
                        public Observable<Boolean> call(final Boolean ok)
                        {
                            // updateUnitInfo runs only after the partial updates, and the combined
                            // flag is passed through unchanged. onNext ignores it, so completion
                            // alone leads to showCompleted.
                            return dataRepository.updateUnitInfo(mNewUnit)
                                    .map(new Func1<Unit, Boolean>() {
                                        @Override
                                        public Boolean call(Unit unitResponse)
                                        {
                                            return ok;
                                        }
                                    });
                        }
                    }

                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>()
                        {
                            @Override
                            public void onCompleted()
                            {
                                // The edit copy becomes the reference state used by later
                                // comparisons.
                                mUnit = mNewUnit;

                                inProgress = false;

                                view.showProgress(false);

                                view.showCompleted();
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                inProgress = false;

                                view.showProgress(false);

                                view.showError(e.getMessage());
                            }

                            @Override
                            public void onNext(Boolean aBoolean)
                            {
                            }
                        }));
    }


    // нажали кнопку внести изменения
    public void onUpdateClicked()
    {
        // Nothing is saved until onStart has delivered a unit.
        if (mUnit == null)
            return;

        inProgress = true;

        view.showProgress(true);

        // V3 beacons need at least one online hour. The four day parts are merged into one map
        // before the check, and a later part overwrites an equal key from an earlier one.
        if (mNewUnit.isBeaconV3())
        {
            //check at least one online hour set
            BeaconSettings.Schedule schedule = mNewUnit.getBeaconSettings().getSchedule();
            HashMap<String,Boolean> hours = new HashMap<>();

            hours.putAll(schedule.getNight());
            hours.putAll(schedule.getMorning());
            hours.putAll(schedule.getAfternoon());
            hours.putAll(schedule.getEvening());

            isAtLeastOnScheduleEnabled(hours).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>()
            {
                @Override
                public void onError(Throwable e)
                {
                    inProgress = false;

                    view.showProgress(false);

                    view.showError(e.getMessage());
                }

                @Override
                public void onNext(Boolean enabled)
                {
                    if (enabled)
                    {
                        // Only this path continues to saveSettings. Both the error path and the
                        // empty-schedule path clear inProgress and the progress indicator
                        // themselves.
                        saveSettings();
                    }
                    else
                    {
                        inProgress = false;

                        view.showProgress(false);

                        view.showBeaconV3NeedToSetScheduleError();
                    }

                }

                @Override
                public void onCompleted() { }
            });
        }
        else saveSettings();
    }

    public Unit getNewUnit()
    {
        return mNewUnit;
    }

    /**
     * Deletes by the view's unit id. showRemoveCompleted fires on the emitted item, and the
     * progress indicator hides on completion or error.
     */
    public void onDeleteClicked()
    {
        inProgress = true;

        view.showProgress(true);

        addSubscription(dataRepository.deleteUnit(view.getUnitId()).subscribe(new Observer<Void>()
        {
            @Override
            public void onCompleted()
            {
                inProgress = false;

                view.showProgress(false);
            }

            @Override
            public void onError(Throwable e)
            {
                inProgress = false;

                view.showProgress(false);

                view.showError(e.getMessage());
            }

            @Override
            public void onNext(Void aVoid)
            {
                view.showRemoveCompleted();
            }
        }));
    }

    /**
     * Edits only the copy. The new name is sent by saveSettings when it differs from mUnit's name.
     */
    public void onNameChange(String name)
    {
        if (mNewUnit != null)
            mNewUnit.setName(name);
    }

    public void onSim1CurrencyChange(String currencySim1)
    {
        // Currency edits go into the copied extra. saveSettings sends them only for beacon-type
        // units.
        if (mNewUnit != null)
            ((DeviceBeacon) mNewUnit.getExtra()).setCurrencySim1(currencySim1);
    }

    public void onSim2CurrencyChange(String currencySim2)
    {
        if (mNewUnit != null)
            ((DeviceBeacon) mNewUnit.getExtra()).setCurrencySim2(currencySim2);
    }

    public void onUserPermissionChange()
    {
        view.showProgress(true);

        // Reads the cached unit and takes only its first emission. mUnit is replaced, but mNewUnit
        // keeps its other edits and only gets the new user list. mNewUnit must already exist,
        // because its creator fields are read.
        addSubscription(dataRepository.getUnitByCache(view.getUnitId()).observeOn(AndroidSchedulers.mainThread()).first().subscribe(new Observer<Unit>() {
            @Override
            public void onCompleted()
            {
                view.showProgress(false);
            }

            @Override
            public void onError(Throwable e)
            {
                view.showProgress(false);
            }

            @Override
            public void onNext(Unit unit)
            {
                Log.w("UAPresenter", unit.toString());

                mUnit = unit;

                List<Permission> availableUsers = map(mNewUnit.isCreator() ? mNewUnit.getCreatorId().intValue() : 0, unit.getAvailableUsers());

                mNewUnit.setAvailableUsers(availableUsers);

                view.showData(mNewUnit);
            }
        }));
    }

    /**
     * Silently ignored when the copy or its online schedule is not available, as in
     * onScheduleInterval.
     */
    public void onScheduleChange(int id)
    {
        try
        {
            mNewUnit.getBeaconSettings().getOnlineSchedule().setMode(id);
        }
        catch (Exception e) { }
    }

    public void onScheduleInterval(int val1, int val2)
    {
        try
        {
            mNewUnit.getBeaconSettings().getOnlineSchedule().setValue_0(val1);
            mNewUnit.getBeaconSettings().getOnlineSchedule().setValue_1(val2);
        }
        catch (Exception e) { }
    }

    /**
     * Unlike the SIM setters, the motion setters have no null check, so they must only run after
     * onStart has built mNewUnit.
     */
    public void onMotionInterval1(int start, int end)
    {
        mNewUnit.getBeaconSettings().getMotion().setInterval_1_start(start);
        mNewUnit.getBeaconSettings().getMotion().setInterval_1_end(end);
    }

    public void onMotionInterval2(int start, int end)
    {
        mNewUnit.getBeaconSettings().getMotion().setInterval_2_start(start);
        mNewUnit.getBeaconSettings().getMotion().setInterval_2_end(end);
    }

    public void onMotionMode(int id)
    {
        mNewUnit.getBeaconSettings().getMotion().setMode(id);
    }

    public void onMotionThreshholdStart(int progress)
    {
        mNewUnit.getBeaconSettings().getMotion().setStart_threshold(progress);
    }
    // 9 и 10 — коды отключаемых типов уведомлений
    public void onNotifSheduleChangeStatus(boolean isDischarge, boolean isSleep, long timestamp){
        // Both flags false lists both codes. One flag true lists only the other code, and both
        // true leaves the list empty. For example, isDischarge true and isSleep false gives [10].
        // The new list replaces the old one, and TransformerNotifDisables sends it on save if it
        // differs.
        ArrayList<Integer> toDisable = new ArrayList<>();
        if (!isDischarge && !isSleep) {
            toDisable.add(9);
            toDisable.add(10);
        }
        else if (isDischarge && !isSleep)
            toDisable.add(10);
        else if (!isDischarge && isSleep)
            toDisable.add(9);
        mNewUnit.getUnitSettings().setNotificationTypeDisabled(toDisable);
    }

    public void onMotionThreshholdEnd(int progress)
    {
        mNewUnit.getBeaconSettings().getMotion().setStop_threshold(progress);
    }

    public void onMotionSensitivity(int prog)
    {
        mNewUnit.getBeaconSettings().getMotion().setSensitivity(prog);
    }

    public void onMotionPointsInterval(int interval)
    {
        mNewUnit.getBeaconSettings().getMotion().setIntermediate_points_interval(interval);
    }

    public void onTimeZone(int id)
    {
        // Like the other beacon edits, this reaches the server inside setBeaconSettings when
        // saved.
        mNewUnit.getBeaconSettings().setTimeZone(id);
    }
    public void onSim1ApnChange(String apn1)
    {
        // SIM edits are guarded against a missing copy and change only mNewUnit's beacon settings
        // for the first or second SIM.
        if (mNewUnit != null)
        {
            mNewUnit.getBeaconSettings().getSimSettingsFirst().setApn(apn1);
        }
    }

    public void onSim2ApnChange(String apn)
    {
        if (mNewUnit != null)
        {
            mNewUnit.getBeaconSettings().getSimSettingsSecond().setApn(apn);
        }
    }

    public void onSim1ApnLoginChange(String login)
    {
        if (mNewUnit != null)
        {
            mNewUnit.getBeaconSettings().getSimSettingsFirst().setApnLogin(login);
        }
    }

    public void onSim2ApnLoginChange(String login)
    {
        if (mNewUnit != null)
        {
            mNewUnit.getBeaconSettings().getSimSettingsSecond().setApnLogin(login);
        }
    }

    public void onSim1ApnPasswordChange(String password)
    {
        if (mNewUnit != null)
        {
            mNewUnit.getBeaconSettings().getSimSettingsFirst().setApnPassword(password);
        }
    }

    public void onSim2ApnPasswordChange(String password)
    {
        if (mNewUnit != null)
        {
            mNewUnit.getBeaconSettings().getSimSettingsSecond().setApnPassword(password);
        }
    }

    public void onSim1UssdChange(String ussd)
    {
        if (mNewUnit != null)
        {
            mNewUnit.getBeaconSettings().getSimSettingsFirst().setUssd(ussd);
        }
    }

    public void onSim2UssdChange(String ussd)
    {
        if (mNewUnit != null)
        {
            mNewUnit.getBeaconSettings().getSimSettingsSecond().setUssd(ussd);
        }
    }

    public void onSim1PinChange(String pin)
    {
        if (mNewUnit != null)
        {
            mNewUnit.getBeaconSettings().getSimSettingsFirst().setPin(pin);
        }
    }

    public void onSim2PinChange(String pin)
    {
        if (mNewUnit != null)
        {
            mNewUnit.getBeaconSettings().getSimSettingsSecond().setPin(pin);
        }
    }

    public void onSim1BalanceRequestModeChange(int mode)
    {
        if (mNewUnit != null)
        {
            mNewUnit.getBeaconSettings().getSimSettingsFirst().setBalanceRequestMode(mode);
        }
    }

    public void onSim2BalanceRequestModeChange(int mode)
    {
        if (mNewUnit != null)
        {
            mNewUnit.getBeaconSettings().getSimSettingsSecond().setBalanceRequestMode(mode);
        }
    }

    /**
     * Non-V3 units store the id as the positioning mode. V3 units map it onto the motion mode
     * instead: id 0 sets motion 0, and a nonzero id turns motion 0 into 1. A nonzero id leaves any
     * other motion mode as it is, so motion 2 with id 3 stays 2.
     */
    public void onPositioningRequestModeChange(int id)
    {
        if (mNewUnit != null)
        {
            if (!mNewUnit.isBeaconV3())
            {
                mNewUnit.getBeaconSettings().setPositioningMode(id);
            }
            else
            {
                if (mNewUnit.getBeaconSettings().getMotion().getMode() == 0 && id != 0)
                {
                    mNewUnit.getBeaconSettings().getMotion().setMode(1);
                }
                else if (id == 0)
                {
                    mNewUnit.getBeaconSettings().getMotion().setMode(0);
                }
            }
        }
    }

    public void onBeaconScheduleHoursChanged(String scheduleName, HashMap<String, Boolean> scheduleHours)
    {
        if (scheduleName != null && scheduleHours != null)
        {
            // TreeMap copies the hours with keys in natural String order, so "10" sorts before
            // "9".
            TreeMap<String,Boolean> items = new TreeMap<>(scheduleHours);

            // Matching ignores case. An unknown name changes nothing, but the data is still
            // redisplayed.
            switch (scheduleName.toLowerCase())
            {
                case "morning":
                    mNewUnit.getBeaconSettings().getSchedule().setMorning(items);
                    break;
                case "afternoon":
                    mNewUnit.getBeaconSettings().getSchedule().setAfternoon(items);
                    break;
                case "evening":
                    mNewUnit.getBeaconSettings().getSchedule().setEvening(items);
                    break;
                case "night":
                    mNewUnit.getBeaconSettings().getSchedule().setNight(items);
                    break;
            }

            view.showData(mNewUnit);
        }
    }

    // проверка, изменился ли текущий редактируемый объект
    public boolean isUnitChanged()
    {
        // Reports whether the copy differs from mUnit in name, extra, unit settings or beacon
        // settings.
        boolean isChanged = false;

        // Before loading there is nothing to compare. Once mNewUnit exists, mUnit is non-null too,
        // because onStart sets both.
        if (mNewUnit == null)
            return false;

        // Each part counts as equal when both sides are null or equals holds. The user list is not
        // compared, since permission changes are sent at once.
        boolean isNamesEq = (mNewUnit.getName() == null && mUnit.getName() == null)
                || (mNewUnit.getName() != null && mNewUnit.getName().equals(mUnit.getName())),

                isUnitSettsEq = (mNewUnit.getUnitSettings() == null && mUnit.getUnitSettings() == null)
                        || (mNewUnit.getUnitSettings() != null && mNewUnit.getUnitSettings().equals(mUnit.getUnitSettings())),

                isBeaconSettsEq = (mNewUnit.getBeaconSettings() == null && mUnit.getBeaconSettings() == null)
                        || (mNewUnit.getBeaconSettings() != null && mNewUnit.getBeaconSettings().equals(mUnit.getBeaconSettings())),

                isExtaEq = (mNewUnit.getExtra() == null && mUnit.getExtra() == null)
                        || (mNewUnit.getExtra() != null && mNewUnit.getExtra().equals(mUnit.getExtra()));

        isChanged = !isNamesEq || !isExtaEq || !isUnitSettsEq || !isBeaconSettsEq;

        return isChanged;
    }

    /**
     * Updates the local status first so the list matches the checkbox, then sends the change. The
     * server's reply later replaces the list.
     */
    public void onPermissionChange(int linkId, boolean checked)
    {
        for (Permission permission : mNewUnit.getAvailableUsers())
        {
            if (permission.getId().intValue() == linkId)
            {
                permission.setStatus(checked ? 1 : 0);
                break;
            }
        }

        onChangePermission(linkId, checked);
    }

    private void onChangePermission(int linkId, boolean checked)
    {
        inProgress = true;

        view.showProgress(true);

        // The request carries 0 when checked and 1 when unchecked, the opposite of the status
        // stored locally in onPermissionChange.
        addSubscription(dataRepository.changePermission(mNewUnit.getId().longValue(), linkId, checked ? 0 : 1).subscribe(new Observer<Unit>() {
            @Override
            public void onCompleted()
            {
                inProgress = false;

                view.showProgress(false);
            }

            @Override
            public void onError(Throwable e)
            {
                inProgress = false;

                view.showProgress(false);

                view.showError(e.getMessage());
            }

            @Override
            public void onNext(Unit unit)
            {
                // The reply becomes the reference state, and the editable list is rebuilt from it
                // with the creator filtered out. Other edits in mNewUnit are kept.
                mUnit = unit;

                if (mNewUnit != null)
                {
                    List<Permission> availableUsers = map(mNewUnit.isCreator() ? mNewUnit.getCreatorId().intValue() : 0, unit.getAvailableUsers());

                    mNewUnit.setAvailableUsers(availableUsers);
                }

                view.showData(mNewUnit);
            }
        }));
    }


    /**
     * Adds a setBeaconSettings request after the source's item when the two units hold different
     * settings instances. The test compares references, not equals.
     */
    private class TransformerBeaconSettings implements Observable.Transformer<Boolean, Boolean>
    {
        Unit mNewObject;
        Unit mOldObject;

        public TransformerBeaconSettings(Unit newObject, Unit oldObject)
        {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> source)
        {
            if (mNewObject.getBeaconSettings() != mOldObject.getBeaconSettings())
            {
                source = source.concatMap(new Func1<Boolean, Observable<Boolean>>()
                {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean)
                    {
                        return dataRepository.setBeaconSettings(mNewObject.getId().intValue(), mNewObject.getBeaconSettings());
                    }
                });
            }

            return source;
        }
    }

    /**
     * Logs an error's message under the given tag and passes the error on unchanged, so each zip
     * branch can be told apart in the log.
     */
    private class TransformerErrorLog<T> implements Observable.Transformer<T, T>
    {
        String tag;

        public TransformerErrorLog(String tag)
        {
            this.tag = tag;
        }

        @Override
        public Observable<T> call(Observable<T> source)
        {
            return source.doOnError(new Action1<Throwable>()
            {
                @Override
                public void call(Throwable throwable)
                {
                    Log.d(tag, throwable.getMessage());
                }
            });
        }
    }

    /**
     * Adds a request that stores the disabled notification codes when the two lists differ by
     * equals.
     */
    private class TransformerNotifDisables implements Observable.Transformer<Boolean, Boolean>
    {
        Unit mNewObject;
        Unit mOldObject;

        public TransformerNotifDisables(Unit newObject, Unit oldObject)
        {
            mNewObject = newObject;
            mOldObject = oldObject;
        }

        @Override
        public Observable<Boolean> call(Observable<Boolean> source)
        {
            if (!mNewObject.getUnitSettings().getNotifTypeDisabled().equals(mOldObject.getUnitSettings().getNotifTypeDisabled()))
            {
                mNewObject.getUnitSettings().getNotifTypeDisabled();

                source = source.concatMap(new Func1<Boolean, Observable<Boolean>>()
                {
                    @Override
                    public Observable<Boolean> call(Boolean b)
                    {
                        // The list is read when the source emits, so the request sends the value
                        // current at that moment.
                        return dataRepository.setUnitProperty(mNewObject.getId().intValue(), "disabledNotifs", mNewObject.getUnitSettings().getNotifTypeDisabled());
                    }
                });
            }

            return source;
        }
    }

    /**
     * Uses mUnit's id, so it needs a loaded unit. The reply replaces mUnit and the filtered user
     * list in mNewUnit.
     */
    public void onAddPermissionClicked(String account)
    {
        inProgress = true;

        view.showProgress(true);

        addSubscription(dataRepository.addPermission(mUnit.getId().longValue(), account).subscribe(new Observer<Unit>() {
            @Override
            public void onCompleted()
            {
                inProgress = false;

                view.showProgress(false);
            }

            @Override
            public void onError(Throwable e)
            {
                inProgress = false;

                view.showProgress(false);

                view.showError(e.getMessage());
            }

            @Override
            public void onNext(Unit unit)
            {
                mUnit = unit;

                if (mNewUnit != null)
                {
                    List<Permission> availableUsers = map(mNewUnit.isCreator() ? mNewUnit.getCreatorId().intValue() : 0, unit.getAvailableUsers());

                    mNewUnit.setAvailableUsers(availableUsers);
                }

                view.showData(mNewUnit);
            }
        }));

    }

    public void onGetShareLink()
    {
        inProgress = true;

        view.showProgress(true);

        // The same ttl is passed to the repository and to the view, so sharePermission receives
        // the lifetime that was requested.
        final long ttl = 3600;

        addSubscription(dataRepository.getShareLink(mUnit.getId().longValue(), ttl).subscribe(new Observer<String>() {
            @Override
            public void onCompleted()
            {
                inProgress = false;

                view.showProgress(false);
            }

            @Override
            public void onError(Throwable e)
            {
                inProgress = false;

                view.showProgress(false);

                view.showError(e.getMessage());
            }

            @Override
            public void onNext(String shareLink)
            {
                view.sharePermission(shareLink, ttl);
            }
        }));
    }

    /**
     * Builds new Permission objects rather than reusing the server's, so status edits in
     * onPermissionChange change only this list. Entries whose id equals creatorId are skipped; for
     * example, creatorId 7 with users 7, 12 and 15 gives copies of 12 and 15.
     */
    private List<Permission> map(Integer creatorId, List<Permission> availableUsers)
    {
        List<Permission> toDisplay = new ArrayList<>();

        for (Permission permission : availableUsers)
        {
            if (permission.getId().equals(creatorId))
                continue;

            toDisplay.add(new Permission(permission.getId(), permission.getFirstName(), permission.getLastName(), permission.getStatus()));
        }

        return toDisplay;
    }

    /**
     * Resolves a shared link id to a device id for addAccessForLink. It does not set inProgress or
     * show progress itself, but it clears both when it ends.
     */
    public void getShareLinkAccess(long id)
    {
        addSubscription(dataRepository.getSharedLink(id).subscribe(new Observer<String>() {
            @Override
            public void onCompleted()
            {
                inProgress = false;

                view.showProgress(false);
            }

            @Override
            public void onError(Throwable e)
            {
                inProgress = false;

                view.showProgress(false);

                view.showError(e.getMessage());
            }

            @Override
            public void onNext(String deviceId)
            {
                view.addAccessForLink(deviceId);
            }
        }));
    }

    public void onApnSim1Change(String item)
    {

    }
}
