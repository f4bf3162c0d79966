/*
 * Implements the Model interface by pairing a remote JSON API with a local StorIO SQLite cache.
 * The API is reached through ApiModule using the account's login, password and language. The cache
 * holds units, reminders, beacon prices and saved credentials. A typical method builds an RxJava 1
 * chain: the request subscribes on the io scheduler, a body with an "error" key becomes a
 * RuntimeException carrying its "data_error" text, the payload is parsed with Gson and often
 * converted by Mapper, and the result is often delivered on the Android main thread. Full unit
 * lists pass through private transformers that fetch beacon online states, merge fresh units with
 * cached rows, write them, delete rows no longer listed, and then fetch and store beacon prices.
 * Many id-based methods first read the cached unit to learn its hardware id and type, so they need
 * a cache already filled by createSession or updateUnitsInfo.
 */
package ru.rallerel.gelios.autooko.model;

import android.database.Cursor;
import android.location.Location;
import android.util.Log;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio.sqlite.queries.Query;
import com.pushtorefresh.storio.sqlite.queries.RawQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import retrofit2.Response;

import ru.rallerel.gelios.autooko.AuthManager;
import ru.rallerel.gelios.autooko.MainPrefs;
import ru.rallerel.gelios.autooko.UpdateService;
import ru.rallerel.gelios.autooko.model.api.ApiModule;
import ru.rallerel.gelios.autooko.model.api.DTO_Autostart;
import ru.rallerel.gelios.autooko.model.api.DTO_BeaconIsOnlineResponse;
import ru.rallerel.gelios.autooko.model.api.DTO_BeaconPriceList;
import ru.rallerel.gelios.autooko.model.api.DTO_SetFirstSecondIntegralAccSettings;
import ru.rallerel.gelios.autooko.model.api.DTO_SetFirstSecondIntegralSettings;
import ru.rallerel.gelios.autooko.model.api.DTO_SetThirdFourthIntegralAccSettings;
import ru.rallerel.gelios.autooko.model.api.DTO_SetThirdFourthIntegralSettings;
import ru.rallerel.gelios.autooko.model.api.DTO_Unit;
import ru.rallerel.gelios.autooko.model.api.DtoTrackFuel;
import ru.rallerel.gelios.autooko.model.api.DtoTrackStops;
import ru.rallerel.gelios.autooko.model.api.messengernotifications.DTO_MessengerDeleteAccountRequest;
import ru.rallerel.gelios.autooko.model.api.messengernotifications.DTO_MessengerNotificationSettingChangedRequest;
import ru.rallerel.gelios.autooko.model.api.unitsettings.DTO_ArnaviL2Settings;
import ru.rallerel.gelios.autooko.model.api.unitsettings.DTO_BeaconSettings;
import ru.rallerel.gelios.autooko.model.api.unitsettings.DTO_DeviceSettings;
import ru.rallerel.gelios.autooko.model.api.utils.ArnaviL2DeviceParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryAcceptPermissionLinkParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryAccessSharedLink;
import ru.rallerel.gelios.autooko.model.api.utils.QueryActionUnitParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryActionsUnitParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryAddTrackerParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryArnaviL2Settings;
import ru.rallerel.gelios.autooko.model.api.utils.QueryArnaviL2SettingsParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryBeaconSettingsModeParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryBeaconSettingsParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryCodeParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryCreateAutoStartAlarmParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryCreatePropertyParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryCreateUnitParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryCreateUserParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryDeviceSettingsParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryDeviceTempAutostartSettingsParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryFirstSecondIntegralSettingsParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryFloatActionsUnitParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryGetAutoStartAlarmsParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryGetPermissionLinkParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryIdParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryIdsParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryMessagesParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryNewUnitParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryPermissionParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryReminderIdParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryReminderParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryRemoveAutoStartAlarmParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryRemovePermissionParams;
import ru.rallerel.gelios.autooko.model.api.utils.QuerySendCommandParams;
import ru.rallerel.gelios.autooko.model.api.utils.QuerySendSuspendStatus;
import ru.rallerel.gelios.autooko.model.api.utils.QuerySendWebastoStatus;
import ru.rallerel.gelios.autooko.model.api.utils.QueryTokenParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryUnitIdParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryUnitMsgsParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryUnitParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryUnitsParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryUpdateAutoStartAlarmParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryUpdateTimeZoneParams;
import ru.rallerel.gelios.autooko.model.data.Action;
import ru.rallerel.gelios.autooko.model.data.ActionFloat;
import ru.rallerel.gelios.autooko.model.data.ArnaviL2Mode;
import ru.rallerel.gelios.autooko.model.data.AutoStartTemp;
import ru.rallerel.gelios.autooko.model.data.AutostartAlarm;
import ru.rallerel.gelios.autooko.model.data.BeaconSettings;
import ru.rallerel.gelios.autooko.model.data.CarBrand;
import ru.rallerel.gelios.autooko.model.data.CarModelImages;
import ru.rallerel.gelios.autooko.model.data.DeviceBeacon;
import ru.rallerel.gelios.autooko.model.data.DeviceParameters;
import ru.rallerel.gelios.autooko.model.data.ErrorTransformerForObject;
import ru.rallerel.gelios.autooko.model.data.FirstSecondIntegralAccSettings;
import ru.rallerel.gelios.autooko.model.data.FirstSecondIntegralSettings;
import ru.rallerel.gelios.autooko.model.data.Message;
import ru.rallerel.gelios.autooko.model.data.NotificationStat;
import ru.rallerel.gelios.autooko.model.data.PriceList;
import ru.rallerel.gelios.autooko.model.data.Reminder;
import ru.rallerel.gelios.autooko.model.data.Result;
import ru.rallerel.gelios.autooko.model.data.StorageModule;
import ru.rallerel.gelios.autooko.model.data.ThirdFourthIntegralAccSettings;
import ru.rallerel.gelios.autooko.model.data.ThirdFourthIntegralSettings;
import ru.rallerel.gelios.autooko.model.data.TrackFuelPoint;
import ru.rallerel.gelios.autooko.model.data.TrackParkingPoint;
import ru.rallerel.gelios.autooko.model.data.TrackSummary;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitSettings;
import ru.rallerel.gelios.autooko.model.data.UnitTimeZoneInfo;
import ru.rallerel.gelios.autooko.model.data.UnitsTable;
import ru.rallerel.gelios.autooko.model.data.UserCredits;
import ru.rallerel.gelios.autooko.model.data.UserCreditsTable;
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerDeleteAccountInfo;
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerNotificationSettingsChangedModel;
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerSettings;
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerToken;
import ru.rallerel.gelios.tracker.core.network.Protocol;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class ModelImpl implements Model {

    /**
     * Supplies login, password and language. Most requests read them when the Observable is built,
     * so a chain keeps the credentials that were current at that moment. createSession, saveToken
     * and acceptPermission(login, password, link) take credentials as arguments instead.
     */
    AuthManager account;
    /**
     * Holds the Retrofit service returned by getApi(). Each request method returns an Observable,
     * and nothing is sent until the chains built around it are subscribed.
     */
    ApiModule module;
    /**
     * StorIO SQLite access for units, reminders, prices and credentials. Some methods use this
     * field while others call StorageModule.getInstance() directly, which is the same call the
     * constructor uses to fill it.
     */
    StorageModule storageModule;
    /**
     * Default Gson used to parse API bodies into DTOs and models. getTrackInfo parses with
     * ApiModule's own Gson instead, so settings on that instance do not apply to this one.
     */
    Gson gson;

    /**
     * Binds the four collaborators once. Apart from them the class keeps no state between calls:
     * every result travels through the returned Observable, and the helper transformers are
     * created anew for each chain.
     */
    public ModelImpl() {
        account = AuthManager.getInstance();
        module = ApiModule.getInstance();
        storageModule = StorageModule.getInstance();
        gson = new GsonBuilder().create();
    }

    /**
     * Registers an account in the current language. A body with an "error" key fails the stream,
     * except when data_error equals "User already exists" ignoring case. That case completes like
     * a success and emits null, so repeating a sign-up for a login that is already taken does not
     * surface as an error.
     */
    @Override
    public Observable<Void> createUser(String promo, final String login, final String nickname, final String password, final String phone, final String firstname, final String lastname) {

        return module.getApi().createUser(account.getLanguage(), new QueryCreateUserParams(login, password, lastname, firstname, phone, nickname, promo))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {

                            String data_error = jsonObject.get("data_error").getAsString();

                            if (data_error.equalsIgnoreCase("User already exists")) {
                                return Observable.just(null);
                            } else {
                                throw new RuntimeException(jsonObject.get("data_error").getAsString());
                            }
                        }
                        return Observable.just(null);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only logs. The error still travels on to the subscriber, which receives
                        // it on the main thread because observeOn comes after this step.
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the confirmation code for a login. It applies the same rule as createUser: a "User
     * already exists" data_error also completes without error, and any other data_error fails with
     * that text.
     */
    @Override
    public Observable<Void> checkCode(String login, String code) {

        return module.getApi().checkCode(account.getLanguage(), new QueryCodeParams(login, code))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {

                            String data_error = jsonObject.get("data_error").getAsString();

                            if (data_error.equalsIgnoreCase("User already exists")) {
                                return Observable.just(null);
                            } else {
                                throw new RuntimeException(jsonObject.get("data_error").getAsString());
                            }
                        }
                        return Observable.just(null);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> resendCode(String login) {

        // Asks the server to send the code again. No data_error is tolerated here: any body with
        // an "error" key becomes a RuntimeException carrying data_error.
        return module.getApi().resendCode(account.getLanguage(), new QueryCodeParams(login))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {

                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(null);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Logs in by loading the unit list with the given credentials and rebuilding the local cache
     * around it. The steps run in order: clear the units, reminders and price tables; fetch units;
     * store email and password; map and enrich the units; save them; fetch beacon prices; register
     * the push token when one is given; start UpdateService. The emitted value is the number of
     * units. A failure in any step except the price fetch ends the stream with an error, and the
     * cleared tables are not restored.
     */
    @Override
    public Observable<Integer> createSession(final String login, final String password, final String pushToken, final String appName, Boolean saveAutoStart) {

        // These deletes are only assembled here. The zip below subscribes to all three, and the
        // unit request starts only after each delete has produced its result.
        final Observable<DeleteResult> deleteUnitResut = StorageModule.getInstance().getStorage().delete().byQuery(DeleteQuery.builder().table("units").build()).prepare().asRxObservable();

        final Observable<DeleteResult> deleteRemindersResut = StorageModule.getInstance().getStorage().delete().byQuery(DeleteQuery.builder().table("reminders").build()).prepare().asRxObservable();

        final Observable<DeleteResult> deletePriceResut = StorageModule.getInstance().getStorage().delete().byQuery(DeleteQuery.builder().table("price").build()).prepare().asRxObservable();

        // zip pairs the single result from each delete. The 0 it produces is ignored and serves
        // only as the trigger for the request that follows.
        return Observable
                .zip(deleteUnitResut, deleteRemindersResut, deletePriceResut, new Func3<DeleteResult, DeleteResult, DeleteResult, Integer>() {
                    @Override
                    public Integer call(DeleteResult deleteResult, DeleteResult deleteResult2, DeleteResult deleteResult3) {
                        return 0;
                    }
                })
                .concatMap(new Func1<Integer, Observable<Response<JsonElement>>>() {
                    @Override
                    public Observable<Response<JsonElement>> call(Integer integer) {
                        // Uses the login and password passed in rather than the account's stored
                        // ones. The next step, ErrorTransformerForArrays, turns the Retrofit
                        // Response into the JsonElement body that the rest of the chain reads.
                        return module.getApi().getUnits(login, password, account.getLanguage(), new QueryUnitsParams()).subscribeOn(Schedulers.io());
                    }
                })
                .compose(new ErrorTransformerForArrays())

                .doOnNext(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement jsonElement) {
                        // Runs only once the request has produced a body. When the request or its
                        // transformer fails, MainPrefs keeps its previous email and password.
                        MainPrefs.INSTANCE.setEmail(login);
                        MainPrefs.INSTANCE.setPassword(password);
                        // Boolean.TRUE.equals treats a null saveAutoStart as false.
                        // toBlocking().first() waits on this worker thread until the credentials
                        // row is written, so mapping does not start before it. A failed write
                        // throws here and ends the stream.
                        if (Boolean.TRUE.equals(saveAutoStart)) saveUserCredits(login, password).toBlocking().first();
                    }
                })
                .map(new Func1<JsonElement, List<Unit>>() {
                    @Override
                    public List<Unit> call(JsonElement jsonElement) {
                        // gelios_mp trackers are kept: the tracker's code reads them from the cache
                        DTO_Unit[] unitDTOAll = gson.fromJson(jsonElement, DTO_Unit[].class);
                        // The loop copies every DTO into a new list for Mapper.map without
                        // dropping any.
                        final ArrayList<DTO_Unit> unitsValid = new ArrayList<>();
                        for (DTO_Unit unit : unitDTOAll) {
                            unitsValid.add(unit);
                        }

                        return Mapper.map(unitsValid.toArray(new DTO_Unit[unitsValid.size()]));
                    }
                })
                .compose(new SendRequestBeaconOnlineTransformer(account.getLogin(), account.getPassword()))
                .compose(new SaveUnitsTransformer())
                .compose(new obtainBeaconPriceTransformer(account.getLogin(), account.getPassword()))
                .flatMap(new Func1<List<Unit>, Observable<Integer>>() {
                    // By now the list has passed through SendRequestBeaconOnlineTransformer,
                    // SaveUnitsTransformer and obtainBeaconPriceTransformer in that order. Online
                    // states are therefore inside the saved units, and a failed price fetch has
                    // already been replaced by the unchanged list. With no push token the count is
                    // emitted at once; otherwise saveToken runs first, and its failure fails the
                    // login. Example: 3 units and a token give 3 after the token is stored.
                    @Override
                    public Observable<Integer> call(final List<Unit> units) {
                        if (pushToken == null || pushToken.isEmpty()) {
                            return Observable.just(units.size());
                        } else {
                            return saveToken(login, password, pushToken, appName, "android").map(new Func1<Void, Integer>() {
                                @Override
                                public Integer call(Void aVoid) {
                                    return units.size();
                                }
                            });
                        }
                    }
                })
                .concatMap(new Func1<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(final Integer integer) {

                        // Each value emitted by start() is replaced by the unit count, so the
                        // Boolean outcome of starting the service is not passed on. The count
                        // appears only once start() emits.
                        Observable<Boolean> start = UpdateService.Companion.getInstance().start();

                        return start.map(new Func1<Boolean, Integer>() {
                            @Override
                            public Integer call(Boolean startResult) {
                                return integer;
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> removeSession(final String pushToken, final String appName) {
        // Logs out by clearing the cached units and reminders, removing the push token on the
        // server, then stopping UpdateService, strictly in that order. The price table and saved
        // credentials stay in place. When token removal fails, the error ends the chain and stop()
        // is not called.
        Observable<DeleteResult> deleteUnitResut = StorageModule.getInstance().getStorage().delete().byQuery(DeleteQuery.builder().table("units").build()).prepare().asRxObservable();
        Observable<DeleteResult> deleteRemindersResut = StorageModule.getInstance().getStorage().delete().byQuery(DeleteQuery.builder().table("reminders").build()).prepare().asRxObservable();

        // Starting from just(true) and concatMapping into the zip makes clearing the tables the
        // first step, so the token call waits until both deletes have reported. subscribeOn at the
        // end of this chain moves all of it, the deletes included, onto the io scheduler.
        return Observable.just(true).concatMap(new Func1<Boolean, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(Boolean aBoolean) {
                        return Observable.zip(deleteUnitResut, deleteRemindersResut, new Func2<DeleteResult, DeleteResult, Void>() {
                            @Override
                            public Void call(DeleteResult deleteResult, DeleteResult deleteResult2) {
                                return null;
                            }
                        });
                    }
                })
                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        // removeToken reads the login from AuthManager, so the account must still
                        // hold it when this step runs.
                        return removeToken(pushToken, appName, "android");
                    }
                })
                .concatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {


                        return UpdateService.Companion.getInstance().stop();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Unit> createUnit(String name, final String hwId, String hwType, String brand, String model, String year, String numberplate, String licenseDoc, String sim, String vin, String mail) {
        // After the server accepts the unit, the new unit is fetched by hwId through
        // getNewUnitInfo, enriched with its settings and written to the cache by
        // SaveUnitTransformer. That saved unit is emitted on the main thread; a body with an
        // "error" key fails before any fetch.
        return module.getApi()
                .createUnit(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryCreateUnitParams(name, hwId, brand, model, year, numberplate, licenseDoc, sim, vin, mail))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        } else
                            return updateNewUnitInfo(hwId);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registers a tracker with the fixed hw type "gelios_mp". The new unit id is emitted only after
     * the whole unit list has been reloaded and saved.
     */
    @Override
    public Observable<Long> addTrackerUnit(String name, String hw_id) {

        return module.getApi()
                .addNewUnit(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryAddTrackerParams(hw_id, name, Unit.HW_TYPE_GELIOS, true)).subscribeOn(Schedulers.io())
                .compose(new ErrorTransformerForObject())
                .flatMap(new Func1<JsonObject, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(JsonObject jsonObject) {
                        // A body without unit_id, once past ErrorTransformerForObject, counts as a
                        // malformed answer and fails with NETWORK_WRONG_RESPONSE.
                        if (!jsonObject.has("unit_id")) {
                            throw new AvtookoException(AvtookoException.NETWORK_WRONG_RESPONSE);
                        }
                        return Observable.just(jsonObject.get("unit_id").getAsLong());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    // This log step sits before the reload. It records failures of the request and
                    // the id check, but not failures of updateUnitsInfo.
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .flatMap(new Func1<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(final Long aLong) {
                        // The id is held while updateUnitsInfo reloads and saves the whole list,
                        // then emitted again, so when it arrives the cache already holds the new
                        // tracker. If the reload fails the call fails, although the server has
                        // already created the unit.
                        return updateUnitsInfo().map(new Func1<List<Unit>, Long>() {
                            @Override
                            public Long call(List<Unit> units) {
                                return aLong;
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    private Observable<Unit> getUnitInfo(String hwId, String hwType) {

        // Fetches one unit by hw type and id, then enriches it through four concatMap steps that
        // run one after another. A failure of the unit request or of any settings request fails
        // the whole lookup; only the beacon online-state step falls back to the plain unit.
        // Nothing is saved and there is no switch to the main thread; callers add those.
        Observable<Unit> observableUnit = module.getApi().getUnit(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryParams(hwType, hwId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        // Mapper.map turns the DTO into the domain Unit. The steps below call
                        // getId().longValue() whenever their type test matches, so the id must be
                        // set for such units.
                        return Observable.just(Mapper.map(gson.fromJson(jsonObject, DTO_Unit.class)));
                    }
                })
                .concatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(final Unit unit) {

                        if (unit.isArnaviV2type()) {
                            // Arnavi V2 units get their settings from the device settings
                            // endpoint. The body is parsed as DTO_ArnaviL2Settings and merged into
                            // the unit by Mapper.map.
                            return getArnaviL2Settings(unit.getId().longValue())
                                    .map(new Func1<DTO_ArnaviL2Settings, Unit>() {
                                        @Override
                                        public Unit call(DTO_ArnaviL2Settings s) {
                                            return Mapper.map(s, unit);
                                        }
                                    });
                        } else
                            return Observable.just(unit);

                    }

                })
                .concatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(final Unit unit) {

                        // isBeaconType decides here, while getNewUnitInfo lists the beacon types
                        // explicitly.
                        if (unit.isBeaconType())
                            return getBeaconSettings(unit.getId().longValue())
                                    .map(new Func1<DTO_BeaconSettings, Unit>() {
                                        @Override
                                        public Unit call(DTO_BeaconSettings s) {
                                            return Mapper.map(s, unit);
                                        }
                                    });
                        else
                            return Observable.just(unit);
                    }
                })
                .concatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(final Unit unit) {

                        // Only the IDL, ORS and AO types load general device settings. Each step
                        // receives the unit returned by the step before, so settings merged
                        // earlier are kept.
                        if (unit.unitType == Unit.TYPE_IDL || unit.unitType == Unit.TYPE_ORS || unit.unitType == Unit.TYPE_AO)
                            return getDeviceSettings(unit.getId().longValue())
                                    .map(new Func1<DTO_DeviceSettings, Unit>() {
                                        @Override
                                        public Unit call(DTO_DeviceSettings s) {
                                            return Mapper.map(s, unit);
                                        }
                                    });
                        else
                            return Observable.just(unit);
                    }
                })
                .concatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(final Unit unit) {

                        // Runs after the settings steps and only for beacons whose extra is set.
                        // Mapper.map writes the online state into that DeviceBeacon in place, and
                        // the same unit object is passed on. If the check fails, onErrorReturn
                        // passes the unit on unchanged.
                        if (unit.isBeaconType() && unit.getExtra() != null)
                            return getBeaconOnlineOnConfiguratorState(unit.getId().longValue())
                                    .map(new Func1<DTO_BeaconIsOnlineResponse, Unit>() {
                                        @Override
                                        public Unit call(DTO_BeaconIsOnlineResponse s) {
                                            Mapper.map(s, (DeviceBeacon) unit.getExtra());
                                            return unit;
                                        }
                                    })
                                    .onErrorReturn(new Func1<Throwable, Unit>() {
                                        @Override
                                        public Unit call(Throwable throwable) {
                                            //не страшно если не получим статус
                                            return unit;
                                        }
                                    });
                        else
                            return Observable.just(unit);
                    }
                });

        return observableUnit;

    }

    private Observable<Unit> getNewUnitInfo(String hwId) {

        // Same enrichment chain as getUnitInfo, except the unit is looked up by hwId alone through
        // the new-unit endpoint. createUnit's follow-up and checkUnit both go through it.
        Observable<Unit> observableUnit = module.getApi().getNewUnit(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryNewUnitParams(hwId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(Mapper.map(gson.fromJson(jsonObject, DTO_Unit.class)));
                    }
                })

                .concatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(final Unit unit) {

                        if (unit.isArnaviV2type()) {
                            return getArnaviL2Settings(unit.getId().longValue())
                                    .map(new Func1<DTO_ArnaviL2Settings, Unit>() {
                                        @Override
                                        public Unit call(DTO_ArnaviL2Settings s) {
                                            return Mapper.map(s, unit);
                                        }
                                    });
                        } else
                            return Observable.just(unit);
                    }

                })
                .concatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(final Unit unit) {

                        // The beacon types are listed explicitly here as six constants checked
                        // against unitType.
                        if (unit.unitType == Unit.TYPE_BEACON || unit.unitType == Unit.TYPE_BEACON_2 || unit.unitType == Unit.TYPE_BEACON_TAG || unit.unitType == Unit.TYPE_BEACON_TAG_QI || unit.unitType == Unit.TYPE_BEACON_3 || unit.unitType == Unit.TYPE_BEACON_3_QI)
                            return getBeaconSettings(unit.getId().longValue())
                                    .map(new Func1<DTO_BeaconSettings, Unit>() {
                                        @Override
                                        public Unit call(DTO_BeaconSettings s) {
                                            return Mapper.map(s, unit);
                                        }
                                    });
                        else
                            return Observable.just(unit);
                    }
                })
                .concatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(final Unit unit) {

                        if (unit.unitType == Unit.TYPE_IDL || unit.unitType == Unit.TYPE_ORS || unit.unitType == Unit.TYPE_AO)
                            return getDeviceSettings(unit.getId().longValue())
                                    .map(new Func1<DTO_DeviceSettings, Unit>() {
                                        @Override
                                        public Unit call(DTO_DeviceSettings s) {
                                            return Mapper.map(s, unit);
                                        }
                                    });
                        else
                            return Observable.just(unit);
                    }
                })
                .concatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(final Unit unit) {

                        // Unlike getUnitInfo, only TYPE_BEACON and TYPE_BEACON_2 with a non-null
                        // extra get the online-state check here; other beacon types skip it.
                        if ((unit.unitType == Unit.TYPE_BEACON || unit.unitType == Unit.TYPE_BEACON_2) && unit.getExtra() != null)
                            return getBeaconOnlineOnConfiguratorState(unit.getId().longValue())
                                    .map(new Func1<DTO_BeaconIsOnlineResponse, Unit>() {
                                        @Override
                                        public Unit call(DTO_BeaconIsOnlineResponse s) {
                                            Mapper.map(s, (DeviceBeacon) unit.getExtra());
                                            return unit;
                                        }
                                    })
                                    .onErrorReturn(new Func1<Throwable, Unit>() {
                                        @Override
                                        public Unit call(Throwable throwable) {
                                            //не страшно если не получим статус
                                            return unit;
                                        }
                                    });
                        else
                            return Observable.just(unit);
                    }
                });

        return observableUnit;

    }

    private Observable<DTO_DeviceSettings> getDeviceSettings(Long unitId) {
        // Fetches raw device settings for a unit id. An error body fails the stream, and there is
        // no main-thread switch because the callers are other chains in this class.
        return module.getApi().getDeviceSettings(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryDeviceSettingsParams(unitId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<DTO_DeviceSettings>>() {
                    @Override
                    public Observable<DTO_DeviceSettings> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(gson.fromJson(jsonObject, DTO_DeviceSettings.class));
                    }
                });
    }

    private Observable<DTO_BeaconSettings> getBeaconSettings(Long unitId) {
        // Used to enrich units, and also by updateStatus, startMove and
        // setBeaconTimerMotionSetting, which read the current settings before changing them.
        return module.getApi().getBeaconSettings(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryBeaconSettingsParams(unitId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<DTO_BeaconSettings>>() {
                    @Override
                    public Observable<DTO_BeaconSettings> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(gson.fromJson(jsonObject, DTO_BeaconSettings.class));
                    }
                });
    }

    private Observable<DTO_ArnaviL2Settings> getArnaviL2Settings(Long unitId) {
        // Calls the same endpoint with the same parameters as getDeviceSettings; only the DTO that
        // Gson fills differs. setArnaviL2ModeSettings and setBeaconMessageInterval read current
        // values through it.
        return module.getApi().getDeviceSettings(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryDeviceSettingsParams(unitId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<DTO_ArnaviL2Settings>>() {
                    @Override
                    public Observable<DTO_ArnaviL2Settings> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(gson.fromJson(jsonObject, DTO_ArnaviL2Settings.class));
                    }
                });
    }

    private Observable<DTO_BeaconIsOnlineResponse> getBeaconOnlineOnConfiguratorState(Long unitId) {
        // Asks the server for the beacon's online state in configurator mode. Each caller in this
        // class wraps it in onErrorReturn, so a failure here never fails a unit load.
        return module.getApi().beaconCheckOnlineMode(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryIdParams(unitId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<DTO_BeaconIsOnlineResponse>>() {
                    @Override
                    public Observable<DTO_BeaconIsOnlineResponse> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(gson.fromJson(jsonObject, DTO_BeaconIsOnlineResponse.class));
                    }
                });
    }

    @Override
    public Observable<Unit> updateUnitInfo(Unit unit) {
        // Refreshes one unit from the server by its hw id and type and saves it. There is no
        // main-thread switch here; public callers that need one add it themselves.
        return updateUnitInfo(unit.getHwId(), unit.getHwType());
    }

    private Observable<Unit> updateUnitInfo(String hwId, String hwType) {

        Log.w("ModelImpl", String.format("updateUnitInfo => hwType: %s hwId: %s", hwType, hwId));
        // The fetched unit is written to the cache before it is emitted, so observers of the units
        // table are notified of the change as well.
        return getUnitInfo(hwId, hwType).compose(new SaveUnitTransformer());

    }

    private Observable<Unit> updateNewUnitInfo(final String hwId) {
        Log.w("ModelImpl", String.format("updateNewUnitInfo => hwId: %s", hwId));
        // Same as the hw id and type variant, but goes through getNewUnitInfo, which looks the
        // unit up by hwId only.
        return getNewUnitInfo(hwId).compose(new SaveUnitTransformer());
    }

    /**
     * Reloads the full unit list with account credentials and runs the same steps as createSession
     * after the request: map the units, fetch beacon online states, merge and save, and
     * fetch beacon prices. It neither clears tables first nor switches to the main thread.
     */
    public Observable<List<Unit>> updateUnitsInfo() {

        // subscribeOn placed after the error transformer still moves the request onto io, because
        // it governs where the whole upstream is subscribed.
        return module.getApi()
                .getUnits(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryUnitsParams())
                .compose(new ErrorTransformerForArrays())
                .subscribeOn(Schedulers.io())
                .map(new Func1<JsonElement, List<Unit>>() {
                    @Override
                    public List<Unit> call(JsonElement jsonElement) {
                        // gelios_mp trackers are kept: the tracker's code reads them from the cache
                        DTO_Unit[] unitDTOAll = gson.fromJson(jsonElement, DTO_Unit[].class);
                        // Every DTO is kept, as in createSession, so both paths save the same unit
                        // set for the same response.
                        final ArrayList<DTO_Unit> unitsValid = new ArrayList<>();
                        for (DTO_Unit unit : unitDTOAll) {
                            unitsValid.add(unit);
                        }

                        return Mapper.map(unitsValid.toArray(new DTO_Unit[unitsValid.size()]));
                    }
                })
                .compose(new SendRequestBeaconOnlineTransformer(account.getLogin(), account.getPassword()))
                .compose(new SaveUnitsTransformer())
                .compose(new obtainBeaconPriceTransformer(account.getLogin(), account.getPassword()));
    }

    @Override
    public Observable<Unit> checkUnit(String hwType, String hwId) {


        Log.w("ModelImpl", String.format("checkUnit => hwType: %s hwId: %s", hwType, hwId));
        // hwType appears only in the log; the lookup uses hwId alone. The unit is enriched but not
        // written to the cache, and it is delivered on the main thread.
        return getNewUnitInfo(hwId)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<Void> changeUnitName(final Long id, final String name) {

        // Renames on the server first. The local row changes only after that succeeds, so a failed
        // rename leaves the cache as it was.
        Observable<Void> o = module.getApi()
                .updateUnit(account.getLogin(), account.getPassword(), account.getLanguage(), QueryUnitParams.createChangeNameParams(id, name)).subscribeOn(Schedulers.io())
                .compose(new ErrorTransformerForObject())
                .flatMap(new Func1<JsonObject, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(JsonObject jsonObject) {
                        // Once ErrorTransformerForObject has passed the body, its content is
                        // ignored.
                        return Observable.just(null);
                    }
                })
                .flatMap(new Func1<Void, Observable<Void>>() {
                    // The UPDATE binds name and id as arguments instead of formatting them into
                    // the SQL text. It touches only the name column of that one row.
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        // store to db local
                        return storageModule.getStorage().executeSQL()
                                .withQuery(
                                        RawQuery.builder().query("UPDATE units SET name = ? WHERE _id = ?")
                                                .args(name, id).build())
                                .prepare()
                                .asRxObservable()
                                .map(new Func1<Object, Void>() {
                                    @Override
                                    public Void call(Object o) {
                                        return null;
                                    }
                                });
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        return o;

    }

    @Override
    public Observable<Void> changeUnitCarModel(Long unitId, Integer carModelId) {
        // Only the server is updated. The cached unit keeps its old car model until the unit is
        // reloaded.
        return module.getApi()
                .updateUnit(account.getLogin(), account.getPassword(), account.getLanguage(), QueryUnitParams.createChangeCarModelParams(unitId, carModelId)).subscribeOn(Schedulers.io())
                .compose(new ErrorTransformerForObject())
                .flatMap(new Func1<JsonObject, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(JsonObject jsonObject) {
                        return Observable.just(null);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<Boolean> changeUnitHwId(final Long id, final String hwId) {

        Observable<Boolean> o = module.getApi()
                .updateUnit(account.getLogin(), account.getPassword(), account.getLanguage(), QueryUnitParams.createChangeHwIdParams(id, hwId)).subscribeOn(Schedulers.io())
                .compose(new ErrorTransformerForObject())
                .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonObject jsonObject) {

                        // A body without result is treated as malformed and fails with
                        // NETWORK_JSON_SYNTAX_EXCEPTION.
                        if (!jsonObject.has("result")) {
                            throw new AvtookoException(AvtookoException.NETWORK_JSON_SYNTAX_EXCEPTION);
                        }

                        boolean result = jsonObject.get("result").getAsBoolean();

                        return Observable.just(result);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean result) {
                        // A false result emits false without touching the cache. Only true writes
                        // the new hw_id into the row with that _id.
                        if (result) {

                            return storageModule.getStorage().executeSQL()
                                    .withQuery(
                                            RawQuery.builder().query("UPDATE units SET hw_id = ? WHERE _id = ?")
                                                    .args(hwId, id).build())
                                    .prepare()
                                    .asRxObservable()
                                    .map(new Func1<Object, Boolean>() {
                                        @Override
                                        public Boolean call(Object o) {
                                            return true;
                                        }
                                    });
                        } else {
                            return Observable.just(false);
                        }
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        return o;

    }

    @Override
    public Observable<Void> deleteUnit(final Long id) {

        // first() takes the cached row as it is now rather than following later table changes. The
        // unit is needed for isTracker, which decides the delete parameters sent to the server.
        return getUnitByCache(id)
                .first()
                .concatMap(new Func1<Unit, Observable<JsonObject>>() {
                    @Override
                    public Observable<JsonObject> call(Unit unit) {

                        QueryUnitParams params = QueryUnitParams.createDeleteUnitParams(id, unit.isTracker());
                        return module.getApi().deleteUnit(account.getLogin(), account.getPassword(), account.getLanguage(), params);
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(JsonElement jsonElement) {
                        // The reply is checked through getAsJsonObject, so a reply that is not an
                        // object fails the stream.
                        if (jsonElement.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonElement.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonElement.getAsJsonObject().get("data_error").getAsString());
                        }

                        return Observable.just(null);
                    }
                })
                .flatMap(new Func1<Void, Observable<Void>>() {
                    // The local row is deleted only after the server confirms, so a failed request
                    // leaves the cached unit in place.
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        // remove from database
                        return StorageModule.getInstance().getStorage().delete()
                                .byQuery(DeleteQuery.builder().table("units").where("_id = ?").whereArgs(id).build())
                                .prepare().asRxObservable().map(new Func1<DeleteResult, Void>() {
                                    @Override
                                    public Void call(DeleteResult deleteResult) {
                                        return null;
                                    }
                                });
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<Unit> getUpdatedUnit(final Long unitId) {

        // Reads the cached unit once for its hw id and type, refreshes it from the server and
        // saves it. The refreshed unit is delivered on the main thread.
        return getUnitByCache(unitId).first().concatMap(new Func1<Unit, Observable<? extends Unit>>() {
                    @Override
                    public Observable<? extends Unit> call(Unit unit) {
                        return updateUnitInfo(unit.getHwId(), unit.getHwType());
                    }
                }

        ).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Unit> getUnitByCache(String hwId, String hwType) {
        // Emits again whenever the units table changes, so callers that need a single value apply
        // first(). No main-thread switch is applied.
        return StorageModule.getInstance().getStorage().get()
                .object(Unit.class)
                .withQuery(Query.builder()
                        .table("units")
                        .where("hw_id = ? AND hw_type = ?")
                        .whereArgs(hwId, hwType)
                        .build())
                .prepare()
                .asRxObservable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Emits again whenever the units table changes, the phone trackers (gelios_mp) among the units.
     */
    @Override
    public Observable<List<Unit>> getUnitsByCache() {
        return StorageModule.getInstance().getStorage().get().listOfObjects(Unit.class)
                .withQuery(UnitsTable.QUERY_ALL)
                .prepare()
                .asRxObservable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Unit> getUnitByCache(Long id) {
        // Lookup by primary key; many id-based methods in this class start from this query with
        // first().
        return StorageModule.getInstance().getStorage().get()
                .object(Unit.class)
                .withQuery(Query.builder()
                        .table("units")
                        .where("_id = ?")
                        .whereArgs(id)
                        .build())
                .prepare()
                .asRxObservable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> setUnitProperty(long unitId, String propertyName, Object value) {
        QueryCreatePropertyParams params = new QueryCreatePropertyParams(unitId, propertyName, value);
        return module.getApi().setUnitProperty(account.getLogin(), account.getPassword(), account.getLanguage(), params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonObject jsonObject) {

                        // The result flag is read only after the error check. A body with neither
                        // key fails the stream when result is read.
                        if (jsonObject.isJsonObject() && jsonObject.getAsJsonObject().get("error") != null) {
                            throw new RuntimeException(jsonObject.getAsJsonObject().get("data_error").getAsString());
                        }
                        final boolean result = jsonObject.get("result").getAsBoolean();
                        return Observable.just(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<Boolean> startBeaconOnline(final Long id) {
        return module.getApi().beaconStartOnlineMode(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryIdParams(id))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {

                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        // The server accepted the start, so the request is recorded on the cached
                        // beacon. The stream emits true only after that save finishes.
                        return setBeaconOnlineRequested(id, true);

                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> stopBeaconOnline(final Long id) {
        return module.getApi().beaconStopOnlineMode(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryIdParams(id))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonObject jsonObject) {
                        if (jsonObject.get("error") != null) {

                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        // Mirrors startBeaconOnline: after the server accepts the stop, the
                        // request flag on the cached beacon is cleared.
                        return setBeaconOnlineRequested(id, false);

                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sets hasStartOnlineRequest to requested on the cached unit and stores it. The unit's extra
     * must be a DeviceBeacon.
     */
    private Observable<Boolean> setBeaconOnlineRequested(long id, final boolean requested) {
        // first() is required here. Saving the unit changes the units table, and without it the
        // cache query would emit again, set the flag and save once more, over and over.
        return getUnitByCache(id)
                .first()
                .map(new Func1<Unit, Unit>() {
                    @Override
                    public Unit call(final Unit unit) {
                        DeviceBeacon beacon = (DeviceBeacon) unit.getExtra();
                        // The change is made on the unit object read from the cache, then
                        // SaveUnitTransformer writes that whole object back.
                        beacon.setHasStartOnlineRequest(requested);
                        return unit;
                    }

                })
                .compose(new SaveUnitTransformer())
                .map(new Func1<Unit, Boolean>() {
                    @Override
                    public Boolean call(Unit unit) {
                        return true;
                    }
                });

    }

    @Override
    public Observable<Boolean> sendAction(Long unitId, final String name, final Integer value) {

        // Resolves the unit's hw id and type from the cache, then sends the single action. The
        // main-thread switch comes from the inner sendAction.
        return getUnitByCache(unitId).first()
                .flatMap(new Func1<Unit, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Unit unit) {
                        return sendAction(unit.getHwId(), unit.getHwType(), name, value);
                    }
                });
    }

    @Override
    public Observable<Boolean> sendAction(String hwId, String hwType, String actionName, Integer actionValue) {
        return module.getApi().updateActionUnit(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryActionUnitParams(hwType, hwId, actionName, actionValue))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        // The emitted Boolean is the server's result field; a body without result
                        // fails the stream.
                        return Observable.just(Boolean.valueOf(jsonObject.get("result").getAsBoolean()));
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> sendActions(Long unitId, final List<Action> actions) {

        // Same cache lookup as sendAction, after which all actions go in one request.
        return getUnitByCache(unitId).first()
                .flatMap(new Func1<Unit, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Unit unit) {
                        return sendActions(unit.getHwId(), unit.getHwType(), actions);
                    }
                });
    }

    @Override
    public Observable<Boolean> sendFloatActions(Long unitId, List<ActionFloat> actions) {

        // Same as sendActions, but the actions carry float values.
        return getUnitByCache(unitId).first()
                .flatMap(new Func1<Unit, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Unit unit) {
                        return sendFloatActions(unit.getHwId(), unit.getHwType(), actions);
                    }
                });
    }

    @Override
    public Observable<Boolean> sendActions(String hwId, String hwType, List<Action> actions) {
        return module.getApi().updateActionsUnit(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryActionsUnitParams(hwType, hwId, actions))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }


                        // The reply is read as a map of entries, each itself a map, and any entry
                        // holding an "error" key fails the whole call. Example:
                        // {"a":{"result":true},"b":{"error":{"data_error":"x"}}} fails with "x"
                        // even though "a" succeeded. Result values are not checked.
                        Map<String, Map<String, Object>> result = (Map<String, Map<String, Object>>) gson.fromJson(jsonObject, Map.class);
                        for (Map.Entry<String, Map<String, Object>> entry : result.entrySet()) {

                            if (entry.getValue().containsKey("error")) {
                                // The nested error object's data_error becomes the exception
                                // message.
                                String dataError = (String) ((Map) entry.getValue().get("error")).get("data_error");
                                Log.e("API", dataError);
                                throw new RuntimeException(dataError);
                            }
                        }

                        return Observable.just(true);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> sendFloatActions(String hwId, String hwType, List<ActionFloat> actions) {

        // Shares the endpoint and reply handling of sendActions; only the parameter class differs.
        return module.getApi().updateActionsUnit(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryFloatActionsUnitParams(hwType, hwId, actions))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }


                        Map<String, Map<String, Object>> result = (Map<String, Map<String, Object>>) gson.fromJson(jsonObject, Map.class);
                        for (Map.Entry<String, Map<String, Object>> entry : result.entrySet()) {

                            if (entry.getValue().containsKey("error")) {
                                String dataError = (String) ((Map) entry.getValue().get("error")).get("data_error");
                                Log.e("API", dataError);
                                throw new RuntimeException(dataError);
                            }
                        }

                        return Observable.just(true);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> sendCommand(long unitId, String command) {
        // Passes the account's stored credentials to the private overload.
        return sendCommand(account.getLogin(), account.getPassword(), unitId, command);
    }

    /**
     * retry(2) sits after the flatMap, so both transport errors and bodies with an "error" key are
     * retried. That gives up to three attempts before the error is logged and delivered.
     */
    private Observable<Void> sendCommand(String login, String password, long unitId, String command) {
        return module.getApi().sendCommand(login, password, account.getLanguage(), new QuerySendCommandParams(unitId, command))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(null);
                    }
                })
                .retry(2)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> removeTrafficFromSim(long unitId) {
        // No language is sent and the reply's content is not checked. Any body counts as success,
        // and the stream emits null.
        return module.getApi().removeTrafficFromSim(account.getLogin(), account.getPassword(), new QuerySendCommandParams(unitId, null, null))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<? extends Void>>() {
                    @Override
                    public Observable<? extends Void> call(JsonObject jsonObject) {

                        return Observable.just(null);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<Boolean> sendActionSuspend(final Long unitId, final boolean suspend) {
        // No observeOn is applied, so the Boolean arrives on the scheduler that ran the request. A
        // missing result gives false. retry(2) repeats the whole request up to twice on failure.
        return module.getApi().suspendService(account.getLogin(), account.getPassword(), account.getLanguage(), new QuerySendSuspendStatus(unitId, suspend))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(jsonObject.has("result") && jsonObject.get("result").getAsBoolean());
                    }
                })
                .retry(2)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                });
    }

    @Override
    public Observable<Long> sendWebastoState(final Long unitId, final int state) {
        // Emits the result field as a long, or 0 when it is absent, without a main-thread switch.
        return module.getApi().changeWebastoStatus(account.getLogin(), account.getPassword(), account.getLanguage(), new QuerySendWebastoStatus(unitId, state))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(jsonObject.has("result") ? jsonObject.get("result").getAsLong() : 0);
                    }
                })
                .retry(2)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                });
    }

    @Override
    public Observable<Boolean> sendValetState(final Long unitId, final boolean isOn) {
        // Reuses QuerySendSuspendStatus to carry the unit id and on/off flag for the valet
        // request. A missing result gives false.
        return module.getApi().changeValetStatus(account.getLogin(), account.getPassword(), account.getLanguage(), new QuerySendSuspendStatus(unitId, isOn))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(jsonObject.has("result") && jsonObject.get("result").getAsBoolean());
                    }
                })
                .retry(2)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                });
    }

    @Override
    public Observable<Boolean> setDeviceSettings(long unitId, ThirdFourthIntegralSettings settings) {
        // settings, its acc settings and its autostart part are dereferenced here, so each must be
        // non-null. Only hit, incline and the autostart temperature reach the request.
        ThirdFourthIntegralAccSettings s = settings.getThirdFourthIntegralAccSettings();
        AutoStartTemp autoStartTemp = settings.getAutoStartTemp();
        DTO_SetThirdFourthIntegralSettings dto =
                new DTO_SetThirdFourthIntegralSettings(new DTO_SetThirdFourthIntegralAccSettings(s.getHit(), s.getIncline()), new DTO_Autostart(autoStartTemp.getTemperature()));

        return module.getApi().setDeviceSettings("set_device_settings", account.getLogin(), account.getPassword(), account.getLanguage(), new QueryDeviceSettingsParams(unitId, dto))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        // result is read as text, parsed with Long.parseLong and then mapped to
                        // result >= 0. Example: "5" gives true and "-1" gives false; a missing
                        // result counts as 0, so also true. A non-numeric result throws
                        // NumberFormatException, which retry(2) repeats as well.
                        return Observable.just(jsonObject.has("result") ? Long.parseLong(jsonObject.get("result").getAsString()) : 0);
                    }
                })
                .retry(2)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .map(result -> result >= 0);
    }

    @Override
    public Observable<Boolean> setDeviceSettings(long unitId, FirstSecondIntegralSettings settings) {
        FirstSecondIntegralAccSettings s = settings.getFirstSecondIntegralAccSettings();
        // Only sensitivity and delay of operation are sent.
        DTO_SetFirstSecondIntegralSettings dto =
                new DTO_SetFirstSecondIntegralSettings(new DTO_SetFirstSecondIntegralAccSettings(s.getSensitivity(), s.getDelayOfOperation()));

        return module.getApi().setDeviceSettings("set_device_settings", account.getLogin(), account.getPassword(), account.getLanguage(), new QueryFirstSecondIntegralSettingsParams(unitId, dto))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(jsonObject.has("result") ? Long.parseLong(jsonObject.get("result").getAsString()) : 0);
                    }
                })
                .retry(2)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .map(result -> result >= 0);
    }

    @Override
    public Observable<Boolean> setDeviceSettings(long unitId, DeviceParameters parameters) {

        // parameters go into the request unchanged; the reply is handled as in the other
        // setDeviceSettings overloads.
        return module.getApi().setDeviceSettings("set_device_settings", account.getLogin(), account.getPassword(), account.getLanguage(), new QueryDeviceTempAutostartSettingsParams(unitId, parameters))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(jsonObject.has("result") ? Long.parseLong(jsonObject.get("result").getAsString()) : 0);
                    }
                })
                .retry(2)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .map(result -> result >= 0);
    }

    @Override
    public Observable<Boolean> setBeaconSettings(long unitId, BeaconSettings settings) {
        // Schedule and online schedule are optional and stay null in the DTO when absent.
        DTO_BeaconSettings.Schedule schedule = null;
        if (settings.getSchedule() != null) {
            BeaconSettings.Schedule s = settings.getSchedule();
            // The four day-part values are copied in the order night, morning, afternoon, evening.
            schedule = new DTO_BeaconSettings.Schedule(s.getNight(), s.getMorning(), s.getAfternoon(), s.getEvening());
        }

        DTO_BeaconSettings.OnlineSchedule onlineSchedule = null;
        if (settings.getOnlineSchedule() != null) {
            BeaconSettings.OnlineSchedule s = settings.getOnlineSchedule();
            // The online schedule's mode and its two values are copied unchanged.
            onlineSchedule = new DTO_BeaconSettings.OnlineSchedule(s.getMode(), s.getValue_0(), s.getValue_1());
        }
        // Motion, time zone and both SIM settings are required, because their getters are
        // dereferenced without null checks.
        BeaconSettings.MotionSensor motion = settings.getMotion();
        // All nine motion fields are copied one to one, in the order the getters are called here.
        DTO_BeaconSettings.MotionSensor dtoMotion = new DTO_BeaconSettings.MotionSensor(motion.getMode(), motion.getStart_threshold(),
                motion.getStop_threshold(), motion.getInterval_1_start(), motion.getInterval_1_end(), motion.getInterval_2_start(),
                motion.getInterval_2_end(), motion.getSensitivity(), motion.getIntermediate_points_interval());

        // The time zone is sent as its toString() text.
        String timeZone = settings.getTimeZone().toString();

        Integer positioningMode = settings.getPositioningMode();

        // A "#" in the USSD string is sent as "%23", so "*100#" becomes "*100%23". A null USSD
        // stays null.
        BeaconSettings.SimSettings sf = settings.getSimSettingsFirst();
        DTO_BeaconSettings.SimSettings dtoSf = new DTO_BeaconSettings.SimSettings(
                sf.getApn(),
                sf.getApnLogin(),
                sf.getApnPassword(),
                sf.getPin(),
                sf.getUssd() != null ? sf.getUssd().replace("#", "%23") : null,
                sf.getBalanceRequestMode()
        );

        // The second SIM block is built exactly like the first, including the USSD escaping.
        BeaconSettings.SimSettings ss = settings.getSimSettingsSecond();
        DTO_BeaconSettings.SimSettings dtoSs = new DTO_BeaconSettings.SimSettings(
                ss.getApn(),
                ss.getApnLogin(),
                ss.getApnPassword(),
                ss.getPin(),
                ss.getUssd() != null ? ss.getUssd().replace("#", "%23") : null,
                ss.getBalanceRequestMode()
        );

        DTO_BeaconSettings dto = new DTO_BeaconSettings(schedule, onlineSchedule, dtoMotion, timeZone,
                positioningMode, dtoSf, dtoSs);

        // Sent with the "set_device_settings" action. The reply maps to a Boolean as in
        // setDeviceSettings, with result >= 0 meaning success.
        return module.getApi().setBeaconSettings("set_device_settings", account.getLogin(), account.getPassword(), account.getLanguage(), new QueryBeaconSettingsParams(unitId, dto))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }

                        return Observable.just(jsonObject.has("result") ? Long.parseLong(jsonObject.get("result").getAsString()) : 0);
                    }
                })
                .retry(2)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .map(result -> result >= 0);
    }

    @Override
    public Observable<List<Reminder>> getRemindersAndSave(Long uid) {
        return module.getApi().getReminders(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryReminderParams(uid))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<List<Reminder>>>() {
                    @Override
                    public Observable<List<Reminder>> call(JsonElement jsonElement) {

                        // The error check applies only to object replies. Any other reply must be
                        // an array, since getAsJsonArray fails on anything else.
                        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonElement.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonElement.getAsJsonObject().get("data_error").getAsString());
                        }
                        return Observable.just(Arrays.asList(gson.fromJson(jsonElement.getAsJsonArray(), Reminder[].class)));
                    }
                })
                .flatMap(new Func1<List<Reminder>, Observable<List<Reminder>>>() {
                    @Override
                    public Observable<List<Reminder>> call(final List<Reminder> reminders) {
                        // The fetched reminders are written with a put, and the same list is
                        // emitted after the write. Stored reminders missing from the reply are not
                        // removed here.
                        return StorageModule.getInstance().getStorage().put().objects(reminders).prepare().asRxObservable().map(new Func1<PutResults<Reminder>, List<Reminder>>() {
                            @Override
                            public List<Reminder> call(PutResults<Reminder> putResults) {
                                return reminders;
                            }
                        });
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Reminder> addReminder(Long unitId, Integer type, String message, String dateStr, Integer isActive) {
        // Returns the created reminder parsed from the reply. Nothing is written to the local
        // reminders table here.
        return module.getApi().addReminder(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryReminderParams(unitId, type, message, dateStr, isActive, 1))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<Reminder>>() {
                    @Override
                    public Observable<Reminder> call(JsonElement jsonObject) {

                        if (jsonObject.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonObject.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.getAsJsonObject().get("data_error").getAsString());
                        } else
                            return Observable.just(gson.fromJson(jsonObject.getAsJsonObject(), Reminder.class));
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Reminder> updateReminder(Integer uid, Long unitId, Integer type, String message, String dateStr, Integer isActive) {
        // Sends the full reminder fields, with null in the last parameter position where
        // addReminder passes 1. The local table is not updated.
        return module.getApi().updateReminder(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryReminderParams(uid, unitId, type, message, dateStr, isActive, null))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<Reminder>>() {
                    @Override
                    public Observable<Reminder> call(JsonElement jsonObject) {

                        if (jsonObject.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonObject.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.getAsJsonObject().get("data_error").getAsString());
                        }
                        return Observable.just(gson.fromJson(jsonObject.getAsJsonObject(), Reminder.class));
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Reminder> updateReminderStatus(final Integer uid, final Integer status) {

        // Changes only the status on the server through the two-argument params, then applies the
        // same status to the local table.
        Observable<Reminder> o = module.getApi().updateReminder(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryReminderParams(uid, status))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<Reminder>>() {
                    @Override
                    public Observable<Reminder> call(JsonElement jsonObject) {
                        if (jsonObject.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonObject.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.getAsJsonObject().get("data_error").getAsString());
                        }
                        return Observable.just(gson.fromJson(jsonObject.getAsJsonObject(), Reminder.class));
                    }
                })
                .flatMap(new Func1<Reminder, Observable<Reminder>>() {
                    @Override
                    public Observable<Reminder> call(final Reminder reminder) {

                        // The SQL is built with String.format. Locale.ENGLISH keeps %d producing
                        // ASCII digits whatever the device locale. Example: status 2 and uid 15
                        // give "UPDATE reminders SET status = 2 WHERE _id = 15".
                        return storageModule.getStorage().executeSQL()
                                .withQuery(
                                        RawQuery.builder().query(String.format(Locale.ENGLISH,
                                                "UPDATE %s SET status = %d WHERE _id = %d", "reminders", status, uid)).build())
                                .prepare()
                                .asRxObservable()
                                .map(new Func1<Object, Reminder>() {
                                    @Override
                                    public Reminder call(Object o) {
                                        return reminder;
                                    }
                                });
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        return o;

    }

    @Override
    public Observable<Void> deleteReminder(final Integer uid) {
        // Deletes on the server first, then removes the local row with the same _id, so a failed
        // request keeps the cached reminder.
        return module.getApi().deleteReminder(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryReminderIdParams(uid))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(JsonElement jsonObject) {
                        if (jsonObject.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonObject.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.getAsJsonObject().get("data_error").getAsString());
                        }
                        return Observable.just(null);
                    }
                })

                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        return StorageModule.getInstance().getStorage().delete()
                                .byQuery(DeleteQuery.builder().table("reminders").where("_id = ?").whereArgs(uid).build())
                                .prepare()
                                .asRxObservable()
                                .map(new Func1<DeleteResult, Void>() {
                                    @Override
                                    public Void call(DeleteResult deleteResult) {
                                        return null;
                                    }
                                });
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Cursor> loadRemindersByUnitId(Long uid) {

        // Emits a Cursor over the unit's reminders, and another one when the table changes.
        // Closing each cursor is left to the subscriber.
        return StorageModule.getInstance().getStorage().get().cursor().withQuery(
                Query.builder()
                        .table("reminders")
                        .where("unit_id = ?")
                        .whereArgs(uid)
                        .build())
                .prepare()
                .asRxObservable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Reminder> loadReminderById(Integer uid) {
        // Emits the cached reminder with this _id on the main thread.
        return StorageModule.getInstance().getStorage().get().object(Reminder.class).withQuery(
                Query.builder()
                        .table("reminders")
                        .where("_id = ?")
                        .whereArgs(uid)
                        .build())
                .prepare()
                .asRxObservable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<UserCredits>> getSavedUserCredits() {
        // Emits every saved credentials row, such as those stored by createSession when
        // saveAutoStart is true.
        return StorageModule.getInstance().getStorage().get().listOfObjects(UserCredits.class)
                .withQuery(UserCreditsTable.QUERY_ALL)
                .prepare()
                .asRxObservable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> getSharedLink(Long unitId) {
        Observable<String> getShareLink = getUnitByCache(unitId).first().flatMap(new Func1<Unit, Observable<String>>() {
            @Override
            public Observable<String> call(Unit unit) {
                // Runs after the cached unit has been read once. The request is built from unitId,
                // sends no language, and the link is taken from the "link" field.
                return module.getApi().getSharedLink(account.getLogin(), account.getPassword(), new QueryGetPermissionLinkParams(unitId))
                        .subscribeOn(Schedulers.io())
                        .compose(new ErrorTransformerForObject())
                        .flatMap(new Func1<JsonObject, Observable<String>>() {
                            @Override
                            public Observable<String> call(JsonObject jsonObject) {

                                return Observable.just(jsonObject.get("link").getAsString());

                            }
                        });

            }
        });
        // The outer chain switches to the main thread; the request itself ran on io.
        return getShareLink.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> getShareLink(Long unitId, Long period) {

        Observable<String> getShareLink = getUnitByCache(unitId).first().flatMap(new Func1<Unit, Observable<String>>() {
            @Override
            public Observable<String> call(Unit unit) {
                // With a period, the permission-link endpoint is used and the link is read from
                // "result" instead.
                return module.getApi().getPermissionLink(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryGetPermissionLinkParams(unitId, period))
                        .subscribeOn(Schedulers.io())
                        .compose(new ErrorTransformerForObject())
                        .flatMap(new Func1<JsonObject, Observable<String>>() {
                            @Override
                            public Observable<String> call(JsonObject jsonObject) {

                                return Observable.just(jsonObject.get("result").getAsString());
                            }
                        });

            }
        });
        return getShareLink.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Unit> addPermission(Long unitId, String email) {

        return getUnitByCache(unitId).first()
                .flatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(final Unit unit) {
                        // The permission is granted by email. Afterwards updateUnitInfo reloads
                        // and saves the unit, so the cached copy reflects the change.
                        return module.getApi()
                                .changePermission(account.getLogin(), account.getPassword(), account.getLanguage(),
                                        new QueryPermissionParams(unitId, email))
                                .subscribeOn(Schedulers.io())
                                .compose(new ErrorTransformerForObject())
                                .flatMap(new Func1<JsonObject, Observable<Unit>>() {
                                    @Override
                                    public Observable<Unit> call(JsonObject jsonObject) {
                                        return Observable.just(unit);
                                    }
                                });
                    }
                })
                .flatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(Unit unit) {
                        return updateUnitInfo(unit);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> acceptPermission(String link) {
        // Uses the account's stored login and password.
        return acceptPermission(account.getLogin(), account.getPassword(), link);
    }

    @Override
    public Observable<String> accessShare(Long unitId) {
        // Emits the whole reply as JSON text and leaves parsing to the caller. Errors are logged
        // under the tag "accessShare".
        return module.getApi().accessShare(account.getLogin(), account.getPassword(), new QueryAccessSharedLink(unitId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<String>>() {
                    @Override
                    public Observable<String> call(JsonObject jsonObject) {
                        if (jsonObject.get("error") != null) {
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(jsonObject.toString());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.e("accessShare", Log.getStackTraceString(e));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BeaconSettings> updateStatus(final long unitId) {
        // Reads the beacon settings from the server and maps them into the domain model. Nothing
        // is cached and there is no switch to the main thread.
        return getBeaconSettings(unitId)
                .map(new Func1<DTO_BeaconSettings, BeaconSettings>() {
                    @Override
                    public BeaconSettings call(DTO_BeaconSettings dtoBeaconSettings) {
                        return Mapper.map(dtoBeaconSettings);
                    }
                });
    }

    /**
     * Builds the disabled notification list from the two flags. Only first disabled gives [9], only
     * second disabled gives [10], both give [9, 10] and neither an empty list.
     */
    @Override
    public Observable<Boolean> onNotifSheduleChangeStatus(boolean firstDisabled, boolean secondDisabled, long unitId) {
        List<Integer> disabledNotifs = new ArrayList<>();
        if (firstDisabled && !secondDisabled)
            disabledNotifs.add(9);
        else if (!firstDisabled && secondDisabled)
            disabledNotifs.add(10);
        else if (firstDisabled) {
            disabledNotifs.add(9);
            disabledNotifs.add(10);
        }
        // The list is sent as the value of the unit property KEY_DISABLED_NOTIFS; an empty list is
        // sent when neither flag is set. The emitted Boolean is the reply's result.
        QueryCreatePropertyParams params = new QueryCreatePropertyParams(unitId, UnitSettings.KEY_DISABLED_NOTIFS, disabledNotifs);
        return module.getApi().setUnitProperty(account.getLogin(), account.getPassword(), account.getLanguage(), params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonObject jsonObject) {

                        if (jsonObject.isJsonObject() && jsonObject.getAsJsonObject().get("error") != null) {
                            throw new RuntimeException(jsonObject.getAsJsonObject().get("data_error").getAsString());
                        }
                        final boolean result = jsonObject.get("result").getAsBoolean();
                        return Observable.just(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<CarBrand>> getBrandList() {
        // The error check applies only to object replies; a normal reply is an array of brands.
        return module.getApi().getBrandList(account.getLogin(), account.getPassword())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<List<CarBrand>>>() {
                    @Override
                    public Observable<List<CarBrand>> call(JsonElement jsonElement) {
                        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonElement.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonElement.getAsJsonObject().get("data_error").getAsString());
                        }
                        return Observable.just(Arrays.asList(gson.fromJson(jsonElement.getAsJsonArray(), CarBrand[].class)));
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CarModelImages> getCarModelImages(Long modelId) {
        // The car model id travels in QueryUnitIdParams.
        return module.getApi().getCarModelImages(account.getLogin(), account.getPassword(), new QueryUnitIdParams(modelId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<CarModelImages>>() {
                    @Override
                    public Observable<CarModelImages> call(JsonObject jsonObject) {
                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(gson.fromJson(jsonObject, CarModelImages.class));
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> clearNotifications(Integer unitId) {
        // unitId is unboxed with intValue(), so a null id throws NullPointerException at the call,
        // before any Observable is returned.
        return module.getApi().clearNotifications(account.getLogin(), account.getPassword(), new QueryUnitIdParams(unitId.intValue()))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(null);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> deleteUnitCarModel(Long unitId) {
        // Only the server is changed. The cached unit keeps its car model until it is reloaded.
        return module.getApi().deleteUnitCarModel(account.getLogin(), account.getPassword(), new QueryUnitIdParams(unitId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(null);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> acceptPermission(String login, String password, String link) {
        return module.getApi().acceptPermission(login, password, account.getLanguage(), new QueryAcceptPermissionLinkParams(link))
                .compose(new ErrorTransformerForObject())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonObject jsonObject) {
                        // ErrorTransformerForObject runs before this point. A false result fails
                        // with SHARE_LINK_EXPIRED, so the stream only ever emits true.
                        boolean result = jsonObject.getAsJsonObject().get("result").getAsBoolean();

                        if (!result) {
                            throw new AvtookoException(AvtookoException.SHARE_LINK_EXPIRED);
                        }


                        return Observable.just(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Unit> changePermission(Long unitId, Integer userId, Integer reject) {

        return getUnitByCache(unitId).first()
                .flatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(final Unit unit) {

                        // userId and reject go to the same permission endpoint used by
                        // addPermission; the unit is then reloaded and saved.
                        return module.getApi()
                                .changePermission(account.getLogin(), account.getPassword(), account.getLanguage(),
                                        new QueryPermissionParams(unitId, userId, reject))
                                .subscribeOn(Schedulers.io())
                                .compose(new ErrorTransformerForObject())
                                .flatMap(new Func1<JsonObject, Observable<Unit>>() {
                                    @Override
                                    public Observable<Unit> call(JsonObject jsonObject) {
                                        return Observable.just(unit);
                                    }
                                });
                    }
                })
                .flatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(Unit unit) {
                        return updateUnitInfo(unit);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Unit> removePermission(Long unitId, Long userId) {

        return getUnitByCache(unitId).first()
                .flatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(final Unit unit) {

                        // After removal, the unit is reloaded from the server and saved, as in
                        // addPermission.
                        return module.getApi()
                                .removePermission(account.getLogin(), account.getPassword(), account.getLanguage(),
                                        new QueryRemovePermissionParams(unitId, userId))
                                .subscribeOn(Schedulers.io())
                                .compose(new ErrorTransformerForObject())
                                .flatMap(new Func1<JsonObject, Observable<Unit>>() {
                                    @Override
                                    public Observable<Unit> call(JsonObject jsonObject) {
                                        return Observable.just(unit);
                                    }
                                });
                    }
                })
                .flatMap(new Func1<Unit, Observable<Unit>>() {
                    @Override
                    public Observable<Unit> call(Unit unit) {
                        return updateUnitInfo(unit);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Loads time, lat, lon and speed messages for the range, then filters them in three passes.
     * The first pass drops points near zero coordinates, the second drops jumps against the
     * previous point, and the third keeps the last point, and any other point only if a later point is reachable at a
     * rounded speed of 55 or less. It emits the summed straight-line distance in meters together
     * with the kept messages.
     */
    @Override
    public Observable<Pair<Double, List<Message>>> createTrack(Integer unitId, Long from, Long to) {
        // Only time, lat, lon and speed are requested for each message in the range.
        return module.getApi().getMessages(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryMessagesParams(unitId, from, to, "time,lat,lon,speed"))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<Message[]>>() {
                    @Override
                    public Observable<Message[]> call(JsonElement jsonElement) {
                        // An object with an error key fails the stream; any other reply is parsed
                        // as an array of messages.
                        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonElement.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonElement.getAsJsonObject().get("data_error").getAsString());
                        }
                        return Observable.just(gson.fromJson(jsonElement, Message[].class));
                    }
                })
                .map(new Func1<Message[], List<Message>>() {
                    @Override
                    public List<Message> call(Message[] messages) {
                        // Kept points are collected in their input order.
                        List<Message> answer = new ArrayList<>();
                        int i = 0;
                        while (i < messages.length) {
                            Message m = messages[i];
                            // Math.floor drops a point only when both coordinates lie in [0, 1).
                            // Example: lat 0.4 with lon 0.7 is dropped, but lat -0.4 floors to
                            // -1.0, so lat -0.4 with lon 0.7 is kept.
                            if (!((Math.floor(m.getLat()) == 0.0) && (Math.floor(m.getLon()) == 0.0)))
                                answer.add(m);
                            i++;
                        }
                        return answer;
                    }
                })
                .map(new Func1<List<Message>, List<Message>>() {
                    @Override
                    public List<Message> call(List<Message> messages) {
                        List<Message> answer = new ArrayList<>();
                        // The first point is always kept. Each later point is judged by distance
                        // over time against the point just before it in the list.
                        float[] distRes = new float[1];
                        if (messages.size() > 0) {
                            Message first = messages.get(0);
                            answer.add(first);
                            for (int i = 1; i < messages.size(); i++) {
                                Message next = messages.get(i);
                                Location.distanceBetween(first.getLat(), first.getLon(), next.getLat(), next.getLon(), distRes);
                                long msgDt = next.getTime() - first.getTime();
                                // A point is dropped when meters per unit of message time exceed
                                // 50. Example: 1200 m over 10 gives 120 and is dropped; 300 m over
                                // 10 gives 30 and is kept. The division is float, so a zero time
                                // gap with distance gives Infinity and drops the point, zero over
                                // zero gives NaN and keeps it, and a negative gap keeps it.
                                int maxStepSpeed = 50;
                                if (distRes[0] / msgDt > maxStepSpeed) {
                                } else {
                                    //ok
                                    answer.add(next);
                                }
                                // first moves to next even when next was dropped, so the following
                                // point is compared with the dropped one. Example: A, then a far
                                // jump B, then C back near A. C is measured against B and is
                                // dropped too if that leg is too fast.
                                first = next;

                            }

                        }
                        return answer;
                    }
                })
                .map(new Func1<List<Message>, Pair<Double, List<Message>>>() {
                    @Override
                    public Pair<Double, List<Message>> call(List<Message> messages) {
                        // Each point looks ahead for the first later point it can reach at a
                        // rounded speed of 55 or less. On a hit, that straight-line leg is added
                        // to the distance; a point with no such later point contributes nothing.
                        double distance = 0.0D;
                        List<Message> overallMesssages = new ArrayList<>();
                        if (messages.size() > 0) {
                            for (int outer = 0; outer < messages.size(); outer++) {
                                int inner = outer + 1;
                                if (inner < messages.size()) {
                                    final float[] results = new float[1];

                                    for (int i = inner; i < messages.size(); i++) {
                                        Location.distanceBetween(messages.get(outer).getLat(), messages.get(outer).getLon(), messages.get(i).getLat(), messages.get(i).getLon(), results);
                                        long timeDiff = messages.get(i).getTime() - messages.get(outer).getTime();
                                        // results[0] / timeDiff is float division widened to
                                        // double. Math.round of NaN gives 0, which passes.
                                        // Math.round of positive Infinity gives Integer.MAX_VALUE,
                                        // which fails. A negative gap gives a negative speed,
                                        // which passes.
                                        double speed = results[0] / timeDiff;
                                        int roundedSpeed = Math.round((float) speed);
                                        // Example with A, B, C: if A to B rounds to 60 but A to C
                                        // to 30, A is kept and A–C is added. If B to C rounds to
                                        // 20, B is kept and B–C is added. C is last and is added
                                        // without distance, so the total is A–C plus B–C.
                                        if (roundedSpeed <= 55) {
                                            distance = distance + results[0];
                                            overallMesssages.add(messages.get(outer));
                                            break;
                                        }
                                    }

                                } else {
                                    // The last point is appended without adding distance. With a
                                    // single point, it is the only point returned and the distance
                                    // stays 0.
                                    overallMesssages.add(messages.get(messages.size() - 1));
                                }

                            }

                        }
                        // The pair holds the summed meters first and the kept messages second; an
                        // empty input gives 0.0 and an empty list.
                        return Pair.create(distance, overallMesssages);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TrackSummary> getTrackInfo(long unitId, long from, long to) {

        // observeOn to main comes before the error transformer and the parsing, so the JSON below
        // is parsed on the main thread; only the request runs on io.
        return module.getApi().getTrackInfo(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryUnitMsgsParams(unitId, from, to, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new ErrorTransformerForObject())
                .concatMap(new Func1<JsonObject, Observable<TrackSummary>>() {
                    @Override
                    public Observable<TrackSummary> call(JsonObject jsonElement) {

                        // The four lists start empty, so a missing or unreadable section leaves an
                        // empty list in the summary.
                        List<TrackParkingPoint> parkingList = new ArrayList<>();
                        List<TrackParkingPoint> stopsList = new ArrayList<>();
                        List<TrackFuelPoint> fuelRefillList = new ArrayList<>();
                        List<TrackFuelPoint> fuelDrainList = new ArrayList<>();


                        // Each section has its own try block, so a malformed section is logged and
                        // left empty while the others still load. Example: a broken "stay" array
                        // gives an empty stops list, but parking, distance and fuel are still
                        // filled.
                        try {
                            if (jsonElement.has("parking")) {
                                JsonElement jsonElementParking = jsonElement.get("parking");

                                // Parses with ApiModule's Gson rather than this class's own
                                // instance.
                                DtoTrackStops[] dtoTrackStopsParking = ApiModule.getInstance().getGson().fromJson(jsonElementParking, DtoTrackStops[].class);
                                parkingList = Mapper.map(dtoTrackStopsParking);
                            }
                        } catch (Exception e) {
                            Protocol.logger.error("getTrackInfo parking: " + e.getMessage());
                        }

                        try {
                            if (jsonElement.has("stay")) {
                                JsonElement jsonElementStay = jsonElement.get("stay");
                                DtoTrackStops[] dtoTrackStopsStay = ApiModule.getInstance().getGson().fromJson(jsonElementStay, DtoTrackStops[].class);
                                stopsList = Mapper.map(dtoTrackStopsStay);

                            }

                        } catch (Exception e) {
                            Protocol.logger.error("getTrackInfo stay: " + e.getMessage());
                        }

                        // Distance and motion time default to 0 when the key is missing or cannot
                        // be read as a number.
                        double totalDistance = 0;
                        try {
                            if (jsonElement.has("distance")) {
                                totalDistance = jsonElement.get("distance").getAsDouble();
                            }

                        } catch (Exception e) {
                            Protocol.logger.error("getTrackInfo stay: " + e.getMessage());
                        }

                        long totalTime = 0;
                        try {
                            if (jsonElement.has("motion_time")) {
                                totalTime = jsonElement.get("motion_time").getAsLong();
                            }

                        } catch (Exception e) {
                            Protocol.logger.error("getTrackInfo stay: " + e.getMessage());
                        }

                        // "fuel_theft" entries become the drain list, and "fuel_filling" entries
                        // below become the refill list.
                        try {
                            if (jsonElement.has("fuel_theft")) {
                                JsonElement jsonElementFuelDrain = jsonElement.get("fuel_theft");
                                DtoTrackFuel[] dtoFuelDrain = ApiModule.getInstance().getGson().fromJson(jsonElementFuelDrain, DtoTrackFuel[].class);
                                fuelDrainList = Mapper.map(dtoFuelDrain);
                            }


                        } catch (Exception e) {
                            Protocol.logger.error("getTrackInfo stay: " + e.getMessage());
                        }

                        try {
                            if (jsonElement.has("fuel_filling")) {
                                JsonElement jsonElementFuelRefill = jsonElement.get("fuel_filling");
                                DtoTrackFuel[] dtoFuelRefill = ApiModule.getInstance().getGson().fromJson(jsonElementFuelRefill, DtoTrackFuel[].class);
                                fuelRefillList = Mapper.map(dtoFuelRefill);
                            }

                        } catch (Exception e) {
                            Protocol.logger.error("getTrackInfo stay: " + e.getMessage());
                        }

                        // Every field is set on the summary, so missing sections keep the empty
                        // lists and zero totals created above.
                        TrackSummary trackSummary = new TrackSummary();
                        trackSummary.setParkingList(parkingList);
                        trackSummary.setStopsList(stopsList);
                        trackSummary.setFuelRefillList(fuelRefillList);
                        trackSummary.setFuelDrainList(fuelDrainList);
                        trackSummary.setTotalDistance(totalDistance);
                        trackSummary.setTotalTime(totalTime);
                        return Observable.just(trackSummary);
                    }
                });

    }

    @Override
    public Observable<List<AutostartAlarm>> getAutoStartAlarms(int unitId) {

        // The reply is either an error object or an array of alarms; anything else fails at
        // getAsJsonArray.
        return module.getApi().getAutoStartAlarms(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryGetAutoStartAlarmsParams(unitId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<List<AutostartAlarm>>>() {
                    @Override
                    public Observable<List<AutostartAlarm>> call(JsonElement jsonElement) {
                        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonElement.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonElement.getAsJsonObject().get("data_error").getAsString());
                        }

                        AutostartAlarm[] alarms = gson.fromJson(jsonElement.getAsJsonArray(), AutostartAlarm[].class);
                        return Observable.just(Arrays.asList(alarms));
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<Boolean> removeAutoStartAlarm(long alarmId) {
        return module.getApi().removeAutoStartAlarm(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryRemoveAutoStartAlarmParams(alarmId))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonElement jsonObject) {

                        if (jsonObject.isJsonObject() && jsonObject.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonObject.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.getAsJsonObject().get("data_error").getAsString());
                        }


                        // The Boolean comes from the reply's result field via Result.getResult().
                        boolean result = gson.fromJson(jsonObject.getAsJsonObject(), Result.class).getResult();
                        return Observable.just(result);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<Boolean> updateAutoStartAlarm(AutostartAlarm alarm) {

        return module.getApi().updateAutoStartAlarm(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryUpdateAutoStartAlarmParams(alarm))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonElement jsonObject) {
                        if (jsonObject.isJsonObject() && jsonObject.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonObject.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.getAsJsonObject().get("data_error").getAsString());
                        }

                        // The emitted value is the enabled flag of the alarm returned by the
                        // server, not a separate success flag.
                        AutostartAlarm a = gson.fromJson(jsonObject.getAsJsonObject(), AutostartAlarm.class);

                        return Observable.just(a.getEnabled());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<Boolean> createAutoStartAlarm(AutostartAlarm alarm) {
        return module.getApi().createAutoStartAlarm(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryCreateAutoStartAlarmParams(alarm))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonElement jsonElement) {
                        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonElement.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonElement.getAsJsonObject().get("data_error").getAsString());
                        }


                        // As with update, the created alarm's enabled flag is emitted.
                        AutostartAlarm a = gson.fromJson(jsonElement.getAsJsonObject(), AutostartAlarm.class);
                        return Observable.just(a.getEnabled());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<UnitTimeZoneInfo> getTimeZone() {

        // Takes no unit id; the reply is parsed as one UnitTimeZoneInfo object.
        return module.getApi().getTimeZone(account.getLogin(), account.getPassword(), account.getLanguage())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<UnitTimeZoneInfo>>() {
                    @Override
                    public Observable<UnitTimeZoneInfo> call(JsonElement jsonElement) {
                        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonElement.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonElement.getAsJsonObject().get("data_error").getAsString());
                        }
                        return Observable.just(gson.fromJson(jsonElement.getAsJsonObject(), UnitTimeZoneInfo.class));
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> updateTimeZone(long id, int timeZone) {
        // Sends the unit id and time zone together; the emitted value is the reply's result.
        return module.getApi().updateTimeZone(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryUpdateTimeZoneParams(id, timeZone))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JsonElement s) {
                        if (s.isJsonObject() && s.getAsJsonObject().get("error") != null) {
                            Log.e("API", s.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(s.getAsJsonObject().get("data_error").getAsString());
                        }
                        return Observable.just(gson.fromJson(s.getAsJsonObject(), Result.class).getResult());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> saveToken(String email, String password, String pushToken, String appName, String pushTokenDevice) {
        // Takes email and password explicitly, because createSession passes its own login
        // arguments. The email is also sent inside the params, together with the token, app name
        // and device string.
        return module.getApi().addToken(email, password, account.getLanguage(), new QueryTokenParams(pushToken, email, appName, pushTokenDevice))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(JsonObject jsonObject) {
                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        } else {
                            return Observable.just(null);
                        }
                    }
                });
    }

    private Observable<Void> removeToken(String token, String appName, String platformType) {
        // Uses the account's login both for authentication and inside the params, where saveToken
        // uses the email it is given.
        return module.getApi().removeToken(account.getLogin(), account.getPassword(), account.getLanguage(), new QueryTokenParams(token, account.getLogin(), appName, platformType))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(JsonObject jsonObject) {
                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        } else {
                            return Observable.just(null);
                        }
                    }
                });
    }

    @Override
    public Observable<List<NotificationStat>> getStatsNotifications(Integer unitId, Long from, Long to) {

        // The request body is built by hand with the keys id_unit, from and to.
        JsonObject json = new JsonObject();
        json.addProperty("id_unit", unitId);
        json.addProperty("from", from);
        json.addProperty("to", to);
        return module.getApi().getStatsNotifications(account.getLogin(), account.getPassword(), account.getLanguage(), json)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<List<NotificationStat>>>() {
                    @Override
                    public Observable<List<NotificationStat>> call(JsonElement jsonElement) {
                        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonElement.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonElement.getAsJsonObject().get("data_error").getAsString());
                        }
                        return Observable.just(Arrays.asList(gson.fromJson(jsonElement.getAsJsonArray(), NotificationStat[].class)));
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    private Observable<List<PriceList>> obtainBeaconPriceList(final Set<Long> ids) {
        // The whole set of beacon ids goes into one request for all their price lists.
        QueryIdsParams params = new QueryIdsParams(ids);


        // Failures pass on to obtainBeaconPriceTransformer, whose onErrorReturn keeps the unit
        // list.
        return module.getApi().beaconPriceList(account.getLogin(), account.getPassword(), account.getLanguage(), params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonElement, Observable<DTO_BeaconPriceList[]>>() {
                    @Override
                    public Observable<DTO_BeaconPriceList[]> call(JsonElement jsonElement) {
                        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().get("error") != null) {
                            Log.e("API", jsonElement.getAsJsonObject().get("data_error").getAsString());
                            throw new RuntimeException(jsonElement.getAsJsonObject().get("data_error").getAsString());
                        }
                        return Observable.just(gson.fromJson(jsonElement, DTO_BeaconPriceList[].class));
                    }
                })
                .map(new Func1<DTO_BeaconPriceList[], List<PriceList>>() {
                    @Override
                    public List<PriceList> call(DTO_BeaconPriceList[] s) {
                        // Mapper.map converts the DTO array into PriceList models.
                        return Mapper.map(s);
                    }

                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private Observable<List<PriceList>> saveBeaconPriceList(final List<PriceList> priceLists) {
        // Once the put finishes, the given list is emitted unchanged. Write errors are logged at
        // debug level and then passed on.
        return storageModule.getStorage().put().objects(priceLists).prepare().asRxObservable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d("tag", throwable.getMessage());
                    }
                }).map(new Func1<PutResults<PriceList>, List<PriceList>>() {
                    @Override
                    public List<PriceList> call(PutResults<PriceList> putResults) {
                        return priceLists;
                    }
                });
    }

    private Observable<UserCredits> saveUserCredits(String login, String password) {
        // Builds the credentials row from the login and password, and emits that same object once
        // it is stored.
        final UserCredits userCredits = new UserCredits(login, password);
        return storageModule.getStorage().put().object(userCredits).prepare().asRxObservable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .map(new Func1<PutResult, UserCredits>() {
                    @Override
                    public UserCredits call(PutResult putResult) {
                        return userCredits;
                    }
                });

    }

    /**
     * Merges each fresh unit list with the cached rows, writes the merged list, then deletes
     * cached units whose id is no longer present. concatMap lets each list's merge, write and
     * cleanup finish before the next list is read.
     */
    private class SaveUnitsTransformer implements Observable.Transformer<List<Unit>, List<Unit>> {

        @Override
        public Observable<List<Unit>> call(Observable<List<Unit>> newUnits) {
            return newUnits.concatMap(new Func1<List<Unit>, Observable<List<Unit>>>() {
                @Override
                public Observable<List<Unit>> call(final List<Unit> units) {
                    // firstOrDefault takes just the current snapshot of the table, because the
                    // query would otherwise emit again after the put below and repeat the merge.
                    // If the query ends without a value, an empty list is used.
                    return storageModule.getStorage().get().listOfObjects(Unit.class)
                            .withQuery(UnitsTable.QUERY_ALL)
                            .prepare()
                            .asRxObservable()
                            .firstOrDefault(new ArrayList<>())
                            .concatMap(new Func1<List<Unit>, Observable<List<Unit>>>() {
                                @Override
                                public Observable<List<Unit>> call(List<Unit> storeUnits) {
                                    // The merge returns one entry per fresh unit, in the fresh
                                    // order, keeping the cached copy where it has the newer
                                    // message time. The put writes it, cleanUpStoreUnit removes
                                    // stale rows, and then the merged list is emitted.
                                    final List<Unit> mergedList = fixUnit(units, storeUnits);
                                    //put data
                                    return storageModule.getStorage().put().objects(mergedList).prepare().asRxObservable()
                                            .concatMap(new Func1<PutResults<Unit>, Observable<Object>>() {
                                                @Override
                                                public Observable<Object> call(PutResults<Unit> unitPutResults) {
                                                    // drop stored units that are no longer in the list
                                                    return cleanUpStoreUnit(mergedList);
                                                }
                                            }).map(new Func1<Object, List<Unit>>() {
                                                @Override
                                                public List<Unit> call(Object o) {
                                                    return mergedList;
                                                }
                                            });
                                }
                            });

                }
            });


        }
    }

    /**
     * Writes each credentials object it receives and passes the same object on. Write errors are
     * logged at debug level and still fail the stream.
     */
    private class SaveUserCreditsTransformer implements Observable.Transformer<UserCredits, UserCredits> {
        String login;
        String password;

        SaveUserCreditsTransformer(String login, String password) {
            this.login = login;
            this.password = password;
        }

        @Override
        public Observable<UserCredits> call(Observable<UserCredits> userCredits) {
            return userCredits
                    .concatMap(new Func1<UserCredits, Observable<UserCredits>>() {
                        @Override
                        public Observable<UserCredits> call(UserCredits userCredits) {
                            return storageModule.getStorage().put().object(userCredits).prepare().asRxObservable()
                                    .doOnError(new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Log.d("ModelImpl", Log.getStackTraceString(throwable));
                                        }
                                    })
                                    .map(new Func1<PutResult, UserCredits>() {
                                        @Override
                                        public UserCredits call(PutResult putResult) {
                                            return userCredits;
                                        }
                                    });
                        }
                    });

        }
    }

    @Override
    public Observable<Boolean> setBeaconSettingMode(final long unitId, String mode) {
        // Sends the mode for the unit. The reply's result is parsed and mapped to result >= 0,
        // with retries as in the setDeviceSettings methods.
        return module.getApi().setBeaconSettingsMode(account.getLogin(), account.getPassword(), account.getLanguage(),
                        new QueryBeaconSettingsModeParams(unitId, mode))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(JsonObject jsonObject) {
                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(jsonObject.has("result") ? Long.parseLong(jsonObject.get("result").getAsString()) : 0);
                    }
                })
                .retry(2)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return aLong >= 0;
                    }
                });
    }

    @Override
    public Observable<Boolean> startMove(final long unitId, final int mode) {
        // Reads the current beacon settings, changes only the motion mode and sends the full
        // settings back, so every other field keeps its server value.
        return getBeaconSettings(unitId)
                .map(new Func1<DTO_BeaconSettings, DTO_BeaconSettings>() {
                    @Override
                    public DTO_BeaconSettings call(DTO_BeaconSettings source) {

                        // The fetched DTO must contain a motion block, since it is dereferenced
                        // directly.
                        source.motion.setMode(mode);
                        return source;
                    }
                })
                .concatMap(new Func1<DTO_BeaconSettings, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final DTO_BeaconSettings source) {

                        return module.getApi().setBeaconSettings("set_device_settings", account.getLogin(), account.getPassword(), account.getLanguage(),
                                        new QueryBeaconSettingsParams(unitId, source)).
                                subscribeOn(Schedulers.io())
                                .flatMap(new Func1<JsonObject, Observable<Long>>() {
                                    @Override
                                    public Observable<Long> call(JsonObject jsonObject) {

                                        if (jsonObject.get("error") != null) {
                                            Log.e("API", jsonObject.get("data_error").getAsString());
                                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                                        }
                                        return Observable.just(jsonObject.has("result") ? Long.parseLong(jsonObject.get("result").getAsString()) : 0);
                                    }
                                })
                                .retry(2)
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                                    }
                                })
                                .map(new Func1<Long, Boolean>() {
                                    @Override
                                    public Boolean call(Long aLong) {
                                        // The emitted value reflects the requested mode, not the
                                        // reply. Once the request succeeds, mode 0 gives false and
                                        // any other mode gives true.
                                        return mode != 0;
                                    }
                                });
                    }
                });
    }

    @Override
    public Observable<Boolean> setBeaconTimerMotionSetting(final long unitId, final int timer) {
        return getBeaconSettings(unitId)
                .map(new Func1<DTO_BeaconSettings, DTO_BeaconSettings>() {
                    @Override
                    public DTO_BeaconSettings call(DTO_BeaconSettings source) {
                        // Only the intermediate points interval of the motion block changes;
                        // everything else is sent back as it was read.
                        source.motion.setIntermediate_points_interval(timer);
                        return source;
                    }
                })
                .concatMap(new Func1<DTO_BeaconSettings, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(DTO_BeaconSettings source) {

                        return module.getApi().setBeaconSettings("set_device_settings", account.getLogin(), account.getPassword(), account.getLanguage(),
                                        new QueryBeaconSettingsParams(unitId, source)).
                                subscribeOn(Schedulers.io())
                                .flatMap(new Func1<JsonObject, Observable<Long>>() {
                                    @Override
                                    public Observable<Long> call(JsonObject jsonObject) {

                                        if (jsonObject.get("error") != null) {
                                            Log.e("API", jsonObject.get("data_error").getAsString());
                                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                                        }
                                        return Observable.just(jsonObject.has("result") ? Long.parseLong(jsonObject.get("result").getAsString()) : 0);
                                    }
                                })
                                .retry(2)
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                                    }
                                })
                                .map(new Func1<Long, Boolean>() {
                                    @Override
                                    public Boolean call(Long aLong) {
                                        return aLong >= 0;
                                    }
                                });
                    }
                });
    }

    @Override
    public Observable<MessengerSettings> getMessengerAccounts() {
        // These messenger calls have no error-key check here. The MessengerMapper functions turn
        // the raw replies into models, and results arrive on the main thread.
        return module.getApi()
                .getMessengerAccounts(account.getLogin(), account.getPassword(), account.getLanguage())
                .subscribeOn(Schedulers.io())
                .map(MessengerMapper.INSTANCE::mapToMessengerSettings)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MessengerNotificationSettingsChangedModel> changeMessengerNotificationsEnabling(Boolean enabled) {
        // enabled is wrapped in the request DTO; the reply is mapped into a settings-changed
        // model.
        return module.getApi()
                .changeMessengerNotificationsEnabling(account.getLogin(), account.getPassword(), account.getLanguage(),
                        new DTO_MessengerNotificationSettingChangedRequest(enabled))
                .subscribeOn(Schedulers.io())
                .map(MessengerMapper.INSTANCE::mapToMessengerNotificationSettingChangedModel)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MessengerToken> getMessengerToken() {
        // The reply is mapped into a MessengerToken.
        return module.getApi()
                .getMessengerToken(account.getLogin(), account.getPassword(), account.getLanguage())
                .subscribeOn(Schedulers.io())
                .map(MessengerMapper.INSTANCE::mapToMessengerToken)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MessengerDeleteAccountInfo> deleteMessengerAccount(Long id) {
        // The account id is wrapped in the delete request; the reply is mapped into
        // MessengerDeleteAccountInfo.
        return module.getApi()
                .deleteMessengerAccount(account.getLogin(), account.getPassword(), account.getLanguage(),
                        new DTO_MessengerDeleteAccountRequest(id))
                .subscribeOn(Schedulers.io())
                .map(MessengerMapper.INSTANCE::mapToMessengerDeleteAccountInfo)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> setArnaviL2Settings(long unitId, ArnaviL2DeviceParams deviceParams) {
        // The action name, credentials and language travel inside one request object instead of
        // separate arguments. The reply maps to result >= 0, with retries.
        return module.getApi()
                .setArnaviL2Settings(new QueryArnaviL2Settings("set_device_settings", account.getLogin(), account.getPassword(), account.getLanguage(),
                        new QueryArnaviL2SettingsParams(unitId, deviceParams)))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<JsonObject, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(JsonObject jsonObject) {

                        if (jsonObject.get("error") != null) {
                            Log.e("API", jsonObject.get("data_error").getAsString());
                            throw new RuntimeException(jsonObject.get("data_error").getAsString());
                        }
                        return Observable.just(jsonObject.has("result") ? Long.parseLong(jsonObject.get("result").getAsString()) : 0);
                    }
                })
                .retry(2)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ModelImpl", Log.getStackTraceString(throwable));
                    }
                })
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return aLong >= 0;
                    }
                });
    }

    @Override
    public Observable<Boolean> setArnaviL2ModeSettings(long unitId, boolean isTrackerMode) {
        return getArnaviL2Settings(unitId)
                .concatMap(new Func1<DTO_ArnaviL2Settings, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(DTO_ArnaviL2Settings arnaviL2Settings) {
                        ArnaviL2DeviceParams arnaviL2DeviceParams = Mapper.mapToArnaviL2DeviceParams(arnaviL2Settings);
                        // needSetupTracker and needSetupBeacon are true when the device is already
                        // in the requested mode.
                        boolean needSetupTracker = isTrackerMode && arnaviL2DeviceParams.getMode().equals(ArnaviL2Mode.TRACKER.getServerName());
                        boolean needSetupBeacon = !isTrackerMode && arnaviL2DeviceParams.getMode().equals(ArnaviL2Mode.BEACON.getServerName());
                        // When the mode changes, the interval is reset to 300 for tracker or 3600
                        // for beacon; when it stays the same, the current interval is kept.
                        // Example: a beacon switched to tracker gets 300, while a tracker set to
                        // tracker again keeps its interval. Motion sensor freezing and power save
                        // mode are copied unchanged.
                        ArnaviL2DeviceParams newArnaviL2DeviceParams = arnaviL2DeviceParams.copy(
                                arnaviL2DeviceParams.getMotionSensorFreezing(),
                                arnaviL2DeviceParams.getPowerSaveMode(),
                                isTrackerMode ? ArnaviL2Mode.TRACKER.getServerName() : ArnaviL2Mode.BEACON.getServerName(),
                                !needSetupTracker && !needSetupBeacon
                                        ? isTrackerMode ? 300L : 3600L
                                        : arnaviL2DeviceParams.getMessageInterval()
                        );
                        return setArnaviL2Settings(unitId, newArnaviL2DeviceParams);
                    }
                });
    }

    @Override
    public Observable<Boolean> setBeaconMessageInterval(long unitId, long interval) {
        // Forces beacon mode, turns motion sensor freezing off and keeps power save mode, whatever
        // the current mode was.
        return getArnaviL2Settings(unitId)
                .concatMap(new Func1<DTO_ArnaviL2Settings, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(DTO_ArnaviL2Settings arnaviL2Settings) {
                        ArnaviL2DeviceParams arnaviL2DeviceParams = Mapper.mapToArnaviL2DeviceParams(arnaviL2Settings);
                        // copy takes motion sensor freezing, power save mode, mode and message
                        // interval in that order, matching the call in setArnaviL2ModeSettings.
                        ArnaviL2DeviceParams newArnaviL2DeviceParams = arnaviL2DeviceParams.copy(
                                false,
                                arnaviL2DeviceParams.getPowerSaveMode(),
                                ArnaviL2Mode.BEACON.getServerName(),
                                interval
                        );
                        return setArnaviL2Settings(unitId, newArnaviL2DeviceParams);
                    }
                });
    }


    private List<Unit> fixUnit(List<Unit> units, List<Unit> storeUnits) {
        //check the equal time fields and available users
        List<Unit> fixedUnits = new ArrayList<>(units.size());


        // For each fresh unit, the inner loop stops at the first cached unit with the same id and
        // hw type. The fresh unit is kept unless both units have message times and the cached one
        // is strictly later. Example: fresh time 100 against cached 120 keeps the cached unit; 100
        // against 100 keeps the fresh one.
        for (Unit unit : units
        ) {
            compare:
            for (Unit storeUnit : storeUnits
            ) {
                //compare
                if (!unit.getId().equals(storeUnit.getId())) {
                    // Cached units with another id or hw type are skipped. If none matches, the
                    // fresh unit is added unchanged.
                    continue compare;
                }
                if (!unit.getHwType().equals(storeUnit.getHwType())) {
                    continue compare;
                }

                // without both message times the new value is kept
                if (unit.getLastMsgTime() == null || storeUnit.getLastMsgTime() == null) {
                    break compare;
                }

                // The comparison is strict, so equal times keep the fresh unit.
                if (!(storeUnit.getLastMsgTime() > unit.getLastMsgTime())) {
                    break compare;
                }


                //если время в базе больше чем в юните - то обновляем данные о юзерах
                storeUnit.setAvailableUsers(unit.getAvailableUsers());
                // The cached unit, now carrying the fresh available-users list, takes the fresh
                // unit's place in the result.
                unit = storeUnit;
                break compare;


            }
            fixedUnits.add(unit);


        }

        // The result never includes cached units missing from the fresh list; cleanUpStoreUnit
        // deletes those rows.
        return fixedUnits;
    }

    /**
     * Deletes every cached unit whose id is not in the given list. Example: ids 5 and 7 give
     * "DELETE FROM units WHERE  _id NOT IN (5,7)".
     */
    private Observable<Object> cleanUpStoreUnit(List<Unit> units) {
        //remove old
        StringBuilder ids = new StringBuilder();
        for (Unit unit : units
        ) {
            ids.append(unit.getId());
            ids.append(",");
        }
        // Removes the trailing comma left by the loop.
        if (ids.length() > 0)
            ids.deleteCharAt(ids.length() - 1);


        RawQuery rawQuery;
        // An empty list clears the whole table, the same outcome as keeping no ids.
        if (units.size() > 0) {
            rawQuery = RawQuery.builder().query("DELETE FROM units WHERE  _id NOT IN (" + ids.toString() + ")").build();
        } else {
            rawQuery = RawQuery.builder().query("DELETE FROM units").build();
        }
        return storageModule.getStorage().executeSQL().withQuery(rawQuery).prepare().asRxObservable();

    }

    /**
     * Collects the ids of units whose unitType is TYPE_BEACON, fetches their price lists and
     * stores them, then emits the unit list unchanged.
     */
    private class obtainBeaconPriceTransformer implements Observable.Transformer<List<Unit>, List<Unit>> {
        String login;
        String pass;

        obtainBeaconPriceTransformer(String login, String pass) {
            this.login = login;
            this.pass = pass;
        }

        @Override
        public Observable<List<Unit>> call(Observable<List<Unit>> listObservable) {
            return listObservable.concatMap(new Func1<List<Unit>, Observable<List<Unit>>>() {
                @Override
                public Observable<List<Unit>> call(final List<Unit> units) {
                    Set<Long> set = new HashSet<>();
                    for (Unit unit : units
                    ) {
                        // Only TYPE_BEACON is collected here, not the other beacon type constants;
                        // the HashSet drops duplicate ids.
                        if (unit.unitType == Unit.TYPE_BEACON)
                            set.add(unit.getId().longValue());
                    }
                    // With no such units, no request is made and the list passes straight through.
                    if (set.size() > 0)
                        return obtainBeaconPriceList(set)
                                .concatMap(new Func1<List<PriceList>, Observable<List<PriceList>>>() {
                                    @Override
                                    public Observable<List<PriceList>> call(List<PriceList> priceListList) {
                                        return saveBeaconPriceList(priceListList);
                                    }
                                }).map(new Func1<List<PriceList>, List<Unit>>() {

                            @Override
                            public List<Unit> call(List<PriceList> priceLists) {
                                return units;
                            }
                        }).onErrorReturn(new Func1<Throwable, List<Unit>>() {
                            // Any failure of the price fetch or save is replaced by the unchanged
                            // unit list, so prices never fail a login or a unit reload.
                            @Override
                            public List<Unit> call(Throwable throwable) {
                                return units;
                            }
                        });
                    else
                        return Observable.just(units);

                }
            });
        }
    }


    /**
     * For each list, asks for the online state of every beacon with an extra and writes it into
     * that extra in place. Observable.concat subscribes to the per-unit requests one after
     * another, so they run sequentially and the rebuilt list keeps the input order.
     */
    private class SendRequestBeaconOnlineTransformer implements Observable.Transformer<List<Unit>, List<Unit>> {
        String login;
        String pass;

        SendRequestBeaconOnlineTransformer(String login, String pass) {
            this.login = login;
            this.pass = pass;
        }

        @Override
        public Observable<List<Unit>> call(Observable<List<Unit>> listObservable) {
            // last() passes on only the final list and needs the upstream to complete. An upstream
            // that completes without any list makes last() fail with NoSuchElementException.
            return listObservable.concatMap(new Func1<List<Unit>, Observable<List<Unit>>>() {
                @Override
                public Observable<List<Unit>> call(final List<Unit> units) {

                    // One Observable is built per unit, so the rebuilt list has the same length as
                    // the input.
                    List<Observable<Unit>> list = new ArrayList<>();
                    for (final Unit unit : units
                    ) {
                        // Units that are not beacons, or have no extra, pass through as
                        // just(unit).
                        if (unit.isBeaconType() && unit.getExtra() != null)
                            list.add(getBeaconOnlineOnConfiguratorState(unit.getId().longValue())
                                    .map(new Func1<DTO_BeaconIsOnlineResponse, Unit>() {
                                        @Override
                                        public Unit call(DTO_BeaconIsOnlineResponse s) {
                                            Mapper.map(s, (DeviceBeacon) unit.getExtra());
                                            return unit;
                                        }
                                    })
                                    .onErrorReturn(new Func1<Throwable, Unit>() {
                                        @Override
                                        public Unit call(Throwable throwable) {
                                            //не страшно если не получим статус
                                            return unit;
                                        }
                                    }));
                        else
                            list.add(Observable.just(unit));

                    }
                    // toList gathers the units back into a list. An empty input list skips concat
                    // and is emitted as it is.
                    if (list.size() > 0)
                        return Observable.concat(list).toList();
                    else return Observable.just(units);

                }
            }).last();

        }
    }

    /**
     * Writes each incoming unit to the cache and emits the same object once the put has finished,
     * so callers receive the unit only after it is stored.
     */
    private class SaveUnitTransformer implements Observable.Transformer<Unit, Unit> {

        SaveUnitTransformer() {
        }

        @Override
        public Observable<Unit> call(Observable<Unit> unit) {
            return unit
                    .map(new Func1<Unit, Unit>() {
                        @Override
                        public Unit call(Unit unit) {

                            return unit;
                        }
                    })
                    .concatMap(new Func1<Unit, Observable<Unit>>() {
                        @Override
                        public Observable<Unit> call(final Unit unit) {
                            return storageModule.getStorage().put().object(unit).prepare().asRxObservable()
                                    .map(new Func1<PutResult, Unit>() {
                                        @Override
                                        public Unit call(PutResult unitPutResult) {

                                            return unit;
                                        }
                                    });
                        }
                    });
        }
    }


}
