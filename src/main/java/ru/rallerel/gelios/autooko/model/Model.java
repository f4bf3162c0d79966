/*
 * Data-layer contract for the app: accounts and sessions, unit lookup and caching, remote commands
 * and device settings, sharing and permissions, messenger notifications, tracks and reminders.
 * Every method returns an rx Observable, so callers get results and failures by subscribing rather
 * than from a return value. Units are addressed by a numeric id whose Java type differs between
 * methods (Long, long, Integer or int), and some calls also accept hwId plus hwType.
 */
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

public interface Model {
    /**
     * Void has no instances, so an Observable<Void> can emit nothing but null. Callers should
     * treat onCompleted as success and onError as failure.
     */
    Observable<Void> createUser(@NonNull String promo, @NonNull String login, @NonNull String nickname, @NonNull String password,
                                @NonNull String phone, @NonNull String firstname, @NonNull String lastname);
    Observable<Void> checkCode(String login, String code);
    Observable<Void> resendCode(String login);

    /**
     * saveAutoStart is a nullable Boolean, so it has three states: true, false and null.
     */
    Observable<Integer> createSession(@NonNull String login, @NonNull String password,
                                      @NonNull String pushToken, @Nullable String appName,
                                      @Nullable Boolean saveAutoStart);

    /**
     * Both arguments are nullable here, while createSession requires a non-null pushToken.
     */
    Observable<Void> removeSession(@Nullable String pushToken, @Nullable String appName);

    /**
     * The unit id is an Integer here, not a Long as in most methods, so a long id needs narrowing
     * first. A null from or to leaves that end of the range unset in the call.
     */
    Observable<List<NotificationStat>> getStatsNotifications(@NonNull Integer unitId,
                                                             @Nullable Long from,
                                                             @Nullable Long to);

    Observable<String> getSharedLink(@NonNull Long unitId);

    Observable<String> getShareLink(@NonNull Long unitId,
                                    @NonNull Long period);

    Observable<String> accessShare(@NonNull Long unitId);

    Observable<Long> sendWebastoState(@NonNull Long unitId,
                                      @Avtooko.WebastoState int state);

    Observable<Boolean> sendValetState(@NonNull Long unitId,
                                       boolean enable);

    /**
     * Takes primitive ids and bounds, whereas createTrack takes a boxed Integer id and
     * nullable-capable Long bounds.
     */
    Observable<TrackSummary> getTrackInfo(long unitId, long timeFrom, long timeTo);

    Observable<Boolean> createAutoStartAlarm(@NonNull AutostartAlarm data);

    Observable<Boolean> updateAutoStartAlarm(@NonNull AutostartAlarm data);

    Observable<Boolean> removeAutoStartAlarm(long id);

    Observable<Boolean> startMove(long unitId, @Avtooko.RequestType int mode);

    Observable<Boolean> setBeaconSettingMode(long unitId, String mode);

    Observable<Boolean> setBeaconSettings(long unitId, BeaconSettings settings);

    Observable<BeaconSettings> updateStatus(long unitId);

    /**
     * Java picks among the three overloads by the compile-time type of the argument. Passing a
     * literal null is ambiguous and will not compile without a cast.
     */
    Observable<Boolean> setDeviceSettings(long unitId, DeviceParameters parameters);

    Observable<Boolean> setDeviceSettings(long unitId, FirstSecondIntegralSettings parameters);

    Observable<Boolean> setDeviceSettings(long unitId, ThirdFourthIntegralSettings parameters);

    Observable<Boolean> setBeaconTimerMotionSetting(long unitId, int settingValue);

    Observable<Boolean> setBeaconMessageInterval(long unitId, long interval);

    Observable<Boolean> onNotifSheduleChangeStatus(boolean firstDisabled,
                                                   boolean secondDisabled,
                                                   long unitId);

    Observable<Boolean> startBeaconOnline(@NonNull Long unitId);

    Observable<Boolean> stopBeaconOnline(@NonNull Long unitId);

    Observable<Boolean> setArnaviL2Settings(long unitId, @NonNull ArnaviL2DeviceParams params);

    Observable<Boolean> setArnaviL2ModeSettings(long unitId, boolean isTrackerMode);

    /**
     * propVal is typed Object, so the compiler does not check its type against propName.
     */
    Observable<Boolean> setUnitProperty(long unitId, String propName, Object propVal);

    /**
     * All eleven parameters are Strings in a fixed order, so swapping two of them still compiles.
     * Callers must follow the declared order.
     */
    Observable<Unit> createUnit(String name, String hwId, String hwType, String brand,
                                String model, String year, String numberplate, String licenseDoc,
                                String sim, String vin, String mail);

    Observable<Void> changeUnitCarModel(Long unitId, Integer carModelId);

    Observable<Void> deleteUnitCarModel(Long id);

    Observable<Void> changeUnitName(@NonNull Long unitId,
                                    @NonNull String name);

    Observable<Void> sendCommand(long unitId, @NonNull String command);

    /**
     * Action calls come in pairs. One form addresses the unit by hwId plus hwType, the other by unit
     * id.
     */
    Observable<Boolean> sendActions(@NonNull String hwId, String hwType, @NonNull List<Action> actions);

    Observable<Boolean> sendActions(@NonNull Long unitId, @NonNull List<Action> actions);

    Observable<Boolean> sendFloatActions(@NonNull String hwId, String hwType, @NonNull List<ActionFloat> actions);

    Observable<Boolean> sendFloatActions(@NonNull Long unitId, @NonNull List<ActionFloat> actions);

    /**
     * activation is a nullable Integer, unlike the primitive boolean used by sendActionSuspend.
     */
    Observable<Boolean> sendAction(@NonNull String hwId, String hwType, @NonNull String action, @Nullable Integer activation);

    Observable<Boolean> sendAction(@NonNull Long unitId, @NonNull String action, @Nullable Integer activation);

    Observable<Boolean> sendActionSuspend(@NonNull Long unitId, boolean suspend);

    /**
     * As with the action calls, the unit is found either by hwId plus hwType or by its id.
     */
    Observable<Unit> getUnitByCache(@NonNull String hwId, String hwType);

    Observable<Unit> getUnitByCache(Long unitId);

    Observable<List<Unit>> getUnitsByCache();

    Observable<Unit> getUpdatedUnit(Long unitId);

    Observable<Long> addTrackerUnit(String name, String hwId);

    Observable<Unit> removePermission(@NonNull Long unitId, @NonNull Long userId);

    Observable<Unit> addPermission(@NonNull Long unitId, @NonNull String email);

    /**
     * A second acceptPermission overload further down takes only the link, without login and
     * password.
     */
    Observable<Boolean> acceptPermission(@NonNull String login,
                                         @NonNull String password, @NonNull String link);

    /**
     * userId is an Integer here but a Long in removePermission, and reject is nullable.
     */
    Observable<Unit> changePermission(@NonNull Long unitId, @NonNull Integer userId,
                                      @Nullable Integer reject);

    Observable<Unit> updateUnitInfo(@NonNull Unit unit);

    Observable<Boolean> updateTimeZone(long unitId, int timeZoneDirection);

    Observable<List<CarBrand>> getBrandList();

    Observable<Unit> checkUnit(String hwType, String hwId);

    Observable<Void> deleteUnit(Long unitId);

    Observable<Boolean> changeUnitHwId(Long unitId, String hwid);

    Observable<Void> removeTrafficFromSim(long unitId);

    Observable<MessengerToken> getMessengerToken();

    Observable<MessengerSettings> getMessengerAccounts();

    Observable<MessengerDeleteAccountInfo> deleteMessengerAccount(Long accountId);

    Observable<UnitTimeZoneInfo> getTimeZone();

    Observable<MessengerNotificationSettingsChangedModel> changeMessengerNotificationsEnabling(Boolean enabled);

    Observable<Boolean> acceptPermission(@NonNull String link);

    Observable<CarModelImages> getCarModelImages(Long modelId);

    /**
     * The androidx Pair exposes the Double and the message list as its first and second fields.
     */
    Observable<Pair<Double, List<Message>>> createTrack(Integer unitId, Long from, Long to);

    Observable<List<UserCredits>> getSavedUserCredits();

    /**
     * Takes a primitive int unit id, so null cannot be passed.
     */
    Observable<List<AutostartAlarm>> getAutoStartAlarms(int unitId);

    Observable<Void> clearNotifications(Integer unitId);

    Observable<List<Reminder>> getRemindersAndSave(Long unitId);

    Observable<Reminder> loadReminderById(Integer reminderId);

    /**
     * Takes reminderId first, then the same five values as addReminder in the same order.
     */
    Observable<Reminder> updateReminder(Integer reminderId, Long unitId, Integer reminderType, String message, String dateStr, Integer isActive);

    Observable<Reminder> addReminder(Long unitId, Integer reminderType, String message, String dateStr, Integer isActive);

    Observable<Void> deleteReminder(Integer reminderId);

    /**
     * The subscriber receives an android.database.Cursor, which should be closed once it has been
     * read.
     */
    Observable<Cursor> loadRemindersByUnitId(Long unitId);

    Observable<Reminder> updateReminderStatus(Integer reminderId, Integer status);
}
