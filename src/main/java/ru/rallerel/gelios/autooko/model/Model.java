package ru.rallerel.gelios.autooko.model;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.List;

import ru.rallerel.gelios.autooko.model.api.utils.ArnaviL2DeviceParams;
import ru.rallerel.gelios.autooko.model.data.Action;
import ru.rallerel.gelios.autooko.model.data.ActionFloat;
import ru.rallerel.gelios.autooko.model.data.AutostartAlarm;
import ru.rallerel.gelios.autooko.model.data.BeaconSettings;
import ru.rallerel.gelios.autooko.model.data.CarBrand;
import ru.rallerel.gelios.autooko.model.data.CarModelImages;
import ru.rallerel.gelios.autooko.model.data.DeviceParameters;
import ru.rallerel.gelios.autooko.model.data.FirstSecondIntegralSettings;
import ru.rallerel.gelios.autooko.model.data.Message;
import ru.rallerel.gelios.autooko.model.data.NotificationStat;
import ru.rallerel.gelios.autooko.model.data.Reminder;
import ru.rallerel.gelios.autooko.model.data.ThirdFourthIntegralSettings;
import ru.rallerel.gelios.autooko.model.data.TrackSummary;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitTimeZoneInfo;
import ru.rallerel.gelios.autooko.model.data.UserCredits;
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerDeleteAccountInfo;
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerNotificationSettingsChangedModel;
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerSettings;
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerToken;

import rx.Observable;

/**
 * Observable<Void> results can only emit null, so completion is the signal that the call
 * succeeded.
 */
public interface Model {
    Observable<Void> createUser(@NonNull String lastName, @NonNull String login, @NonNull String password, @NonNull String phone,
                                @NonNull String carType, @NonNull String code, @NonNull String imei);
    Observable<Void> checkCode(String login, String code);
    Observable<Void> resendCode(String login);

    /**
     * osType is a nullable Boolean, so it has three states: true, false and null.
     */
    Observable<Integer> createSession(@NonNull String login, @NonNull String password,
                                      @NonNull String pushCode, @Nullable String awsId,
                                      @Nullable Boolean osType);

    Observable<Void> removeSession(@Nullable String login, @Nullable String push);

    Observable<List<NotificationStat>> getStatsNotifications(@NonNull Integer count,
                                                             @Nullable Long from,
                                                             @Nullable Long to);

    Observable<String> getSharedLink(@NonNull Long unitId);

    Observable<String> getShareLink(@NonNull Long ttl,
                                    @NonNull Long nf);

    Observable<String> accessShare(@NonNull Long code);

    Observable<Long> sendWebastoState(@NonNull Long unitId,
                                      @Avtooko.WebastoState int state);

    Observable<Boolean> sendValetState(@NonNull Long unitId,
                                       boolean enable);

    Observable<TrackSummary> getTrackInfo(long unitId, long timeFrom, long timeTo);

    Observable<Boolean> createAutoStartAlarm(@NonNull AutostartAlarm data);

    Observable<Boolean> updateAutoStartAlarm(@NonNull AutostartAlarm data);

    Observable<Boolean> removeAutoStartAlarm(long id);

    Observable<Boolean> startMove(long unitId, @Avtooko.RequestType int type);

    Observable<Boolean> setBeaconSettingMode(long unitId, String mode);

    Observable<Boolean> setBeaconSettings(long unitId, BeaconSettings settings);

    Observable<BeaconSettings> updateStatus(long unitId);

    /**
     * These three overloads take the same number of arguments and are chosen by the static type of
     * parameters. A bare null argument does not compile, because it matches all three.
     */
    Observable<Boolean> setDeviceSettings(long unitId, DeviceParameters parameters);

    Observable<Boolean> setDeviceSettings(long unitId, FirstSecondIntegralSettings parameters);

    Observable<Boolean> setDeviceSettings(long unitId, ThirdFourthIntegralSettings parameters);

    Observable<Boolean> setBeaconTimerMotionSetting(long unitId, int settingValue);

    Observable<Boolean> setBeaconMessageInterval(long unitId, long interval);

    Observable<Boolean> onNotifSheduleChangeStatus(boolean enabled,
                                                   boolean alme,
                                                   long nsId);

    Observable<Boolean> startBeaconOnline(@NonNull Long unitId);

    Observable<Boolean> stopBeaconOnline(@NonNull Long unitId);

    Observable<Boolean> setArnaviL2Settings(long unitId, @NonNull ArnaviL2DeviceParams params);

    Observable<Boolean> setArnaviL2ModeSettings(long unitId, boolean usePhoneData);

    Observable<Boolean> setUnitProperty(long unitId, String propName, Object propVal);

    Observable<Unit> createUnit(String imei, String hwid, String unitName, String carBrand,
                                String carModel, String carColor, String carNumber, String carYear,
                                String vin, String phone, String description);

    Observable<Void> changeUnitCarModel(Long id, Integer carmodel);

    Observable<Void> deleteUnitCarModel(Long id);

    Observable<Void> changeUnitName(@NonNull Long unitId,
                                    @NonNull String name);

    Observable<Void> sendCommand(long unitId, @NonNull String command);

    /**
     * Action calls come in pairs. One form addresses the unit by imei plus hwid, the other by unit
     * id.
     */
    Observable<Boolean> sendActions(@NonNull String imei, String hwid, @NonNull List<Action> actions);

    Observable<Boolean> sendActions(@NonNull Long unitId, @NonNull List<Action> actions);

    Observable<Boolean> sendFloatActions(@NonNull String imei, String hwid, @NonNull List<ActionFloat> actions);

    Observable<Boolean> sendFloatActions(@NonNull Long unitId, @NonNull List<ActionFloat> actions);

    Observable<Boolean> sendAction(@NonNull String imei, String hwid, @NonNull String action, @Nullable Integer activation);

    Observable<Boolean> sendAction(@NonNull Long unitId, @NonNull String action, @Nullable Integer activation);

    Observable<Boolean> sendActionSuspend(@NonNull Long unitId, boolean mode);

    /**
     * As with the action calls, the unit is found either by imei plus hwid or by its id.
     */
    Observable<Unit> getUnitByCache(@NonNull String imei, String hwid);

    Observable<Unit> getUnitByCache(Long unitId);

    Observable<List<Unit>> getUnitsByCache();

    Observable<Unit> getUpdatedUnit(Long unitId);

    Observable<Long> addTrackerUnit(String imei, String cid);

    /**
     * User ids are typed differently across the permission calls: Long to remove, String to add
     * and Integer to change. Callers must convert to match.
     */
    Observable<Unit> removePermission(@NonNull Long unitId, @NonNull Long userId);

    Observable<Unit> addPermission(@NonNull Long unitId, @NonNull String userId);

    Observable<Boolean> acceptPermission(@NonNull String link,
                                         @NonNull String login, @NonNull String password);

    Observable<Unit> changePermission(@NonNull Long unitId, @NonNull Integer userId,
                                      @Nullable Integer permission);

    Observable<Unit> updateUnitInfo(@NonNull Unit unit);

    Observable<Boolean> updateTimeZone(long unitId, int timeZoneDirection);

    Observable<List<CarBrand>> getBrandList();

    Observable<Unit> checkUnit(String imei, String hwid);

    Observable<Void> deleteUnit(Long unitId);

    Observable<Boolean> changeUnitHwId(Long unitId, String hwid);

    Observable<Void> removeTrafficFromSim(long unitId);

    Observable<MessengerToken> getMessengerToken();

    Observable<MessengerSettings> getMessengerAccounts();

    Observable<MessengerDeleteAccountInfo> deleteMessengerAccount(Long accountId);

    Observable<UnitTimeZoneInfo> getTimeZone();

    Observable<MessengerNotificationSettingsChangedModel> changeMessengerNotificationsEnabling(Boolean enabled);

    Observable<Boolean> acceptPermission(@NonNull String link);

    Observable<CarModelImages> getCarModelImages(Long carmodel);

    Observable<Pair<Double, List<Message>>> createTrack(Integer speedToAlert, Long startDate, Long endDate);

    Observable<List<UserCredits>> getSavedUserCredits();

    /**
     * Takes an int unit id, while the other unit calls take long or Long.
     */
    Observable<List<AutostartAlarm>> getAutoStartAlarms(int unitId);

    Observable<Void> clearNotifications(Integer type);

    Observable<List<Reminder>> getRemindersAndSave(Long unitId);

    Observable<Reminder> loadReminderById(Integer reminderId);

    Observable<Reminder> updateReminder(Integer reminderId, Long unitId, Integer reminderType, String reminderName, String reminderDescription, Integer reminderPeriod);

    Observable<Reminder> addReminder(Long unitId, Integer reminderType, String reminderName, String reminderDescription, Integer reminderPeriod);

    Observable<Void> deleteReminder(Integer reminderId);

    /**
     * Whoever consumes the emitted Cursor must close it.
     */
    Observable<Cursor> loadRemindersByUnitId(Long unitId);

    Observable<Reminder> updateReminderStatus(Integer reminderId, Integer status);
}
