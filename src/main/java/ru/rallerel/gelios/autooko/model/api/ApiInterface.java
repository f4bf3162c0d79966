/*
 * Declares the Retrofit endpoints of one backend that picks its operation from an svc value, and
 * returns each reply as an RxJava 1 Observable that runs the HTTP call when subscribed. Most
 * methods send login, pass and often lang as query values, plus a params object that Retrofit's
 * query string conversion turns into text. The form posts send the same values as body fields
 * instead. Replies arrive as raw Gson trees, typed DTOs, or Response wrappers that keep the status
 * code. Several methods share one svc and differ only in the params type, so the argument's type
 * selects the request shape.
 */
package ru.rallerel.gelios.autooko.model.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.rallerel.gelios.autooko.model.api.messengernotifications.DTO_MessengerDeleteAccountRequest;
import ru.rallerel.gelios.autooko.model.api.messengernotifications.DTO_MessengerDeleteAccountResponse;
import ru.rallerel.gelios.autooko.model.api.messengernotifications.DTO_MessengerNotificationSettingChangedRequest;
import ru.rallerel.gelios.autooko.model.api.messengernotifications.DTO_MessengerNotificationSettingChangedResponse;
import ru.rallerel.gelios.autooko.model.api.messengernotifications.DTO_MessengerSettings;
import ru.rallerel.gelios.autooko.model.api.messengernotifications.DTO_MessengerTokenResponse;
import ru.rallerel.gelios.autooko.model.api.utils.QueryAcceptPermissionLinkParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryAccessSharedLink;
import ru.rallerel.gelios.autooko.model.api.utils.QueryActionUnitParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryActionsUnitParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryAddTrackerParams;
import ru.rallerel.gelios.autooko.model.api.utils.QueryArnaviL2Settings;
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

import rx.Observable;

/**
 * Retrofit generates the implementation at runtime. Each method maps to one request, and nothing
 * is sent until the returned Observable is subscribed; subscribing twice sends the request twice.
 */
public interface ApiInterface {
    /**
     * Sends no login or pass, only lang and params. checkCode and resendCode below are the other
     * two calls here without credentials, and checkCode and resendCode share QueryCodeParams.
     */
    @GET("?svc=autosled_create_user")
    Observable<JsonObject> createUser(@Query("lang") String lang, @Query("params") QueryCreateUserParams params);

    @GET("?svc=autosled_create_unit")
    Observable<JsonObject> createUnit(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryCreateUnitParams params);

    @GET("?svc=autosled_check_reg_code")
    Observable<JsonObject> checkCode(@Query("lang") String lang, @Query("params") QueryCodeParams params);

    @GET("?svc=autosled_resend_code")
    Observable<JsonObject> resendCode(@Query("lang") String lang, @Query("params") QueryCodeParams params);

    /**
     * Wrapped in Response, so a non-2xx reply is emitted as a value with its status code instead
     * of as an error, and body() is then null. Callers must check isSuccessful() first. The body
     * is a JsonElement, so it may be an object or an array.
     */
    @GET("?svc=autosled_get_units")
    Observable<Response<JsonElement>> getUnits(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryUnitsParams params);

    /**
     * Sends only credentials and lang, with no params object. The Response wrapper leaves status
     * handling to the caller.
     */
    @GET("?svc=create_rabbitmq_queue_for_last_messages")
    Observable<Response<JsonObject>> getRabbitmqQueue(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang);

    /**
     * This overload and the next one post the same svc. The compiler chooses between them by the
     * static type of params, so a null literal must be cast to one of the two types or the call
     * will not compile.
     */
    @GET("?svc=autosled_update_unit_actions")
    Observable<JsonObject> updateActionsUnit(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryActionsUnitParams params);

    @GET("?svc=autosled_update_unit_actions")
    Observable<JsonObject> updateActionsUnit(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryFloatActionsUnitParams params);

    /**
     * getUnit and getNewUnit call the same service and differ only in their params type,
     * QueryParams here and QueryNewUnitParams below.
     */
    @GET("?svc=autosled_get_unit")
    Observable<JsonObject> getUnit(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryParams params);

    @GET("?svc=autosled_get_unit")
    Observable<JsonObject> getNewUnit(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryNewUnitParams params);

    /**
     * Calls autosled_update_unit, which is a different service from update_unit used by updateUnit
     * further down, although the method names are close.
     */
    @GET("?svc=autosled_update_unit")
    Observable<JsonObject> updateActionUnit(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryActionUnitParams params);

    @GET("?svc=get_unit_info")
    Observable<JsonObject> getUnitInfo(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryUnitParams params);

    /**
     * Returns a JsonElement rather than a JsonObject, so the reply's top level may be an array.
     * Callers must check its kind before reading it.
     */
    @GET("?svc=get_unit_msgs")
    Observable<JsonElement> getMessages(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryMessagesParams params);

    /**
     * addToken and removeToken below send the same QueryTokenParams type and differ only in svc.
     */
    @GET("?svc=add_token")
    Observable<JsonObject> addToken(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryTokenParams params);

    @GET("?svc=delete_token")
    Observable<JsonObject> removeToken(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryTokenParams params);

    @GET("?svc=delete_unit")
    Observable<JsonObject> deleteUnit(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryUnitParams params);

    /**
     * The method name says track but the service is get_trip_info. The Response wrapper exposes
     * the status code.
     */
    @GET("?svc=get_trip_info")
    Observable<Response<JsonObject>> getTrackInfo(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryUnitMsgsParams params);

    @GET("?svc=send_cmd")
    Observable<JsonObject> sendCommand(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QuerySendCommandParams params);

    @GET("?svc=get_unit_brand_model_icons")
    Observable<JsonObject> getCarModelImages(@Query("login") String login, @Query("pass") String pass, @Query("params") QueryUnitIdParams params);

    /**
     * QuerySendSuspendStatus is reused by changeValetStatus with a different svc, so one params
     * class serves two state switches.
     */
    @GET("?svc=autosled_suspension_of_service")
    Observable<JsonObject> suspendService(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QuerySendSuspendStatus params);

    @GET("?svc=autosled_change_webasto_state")
    Observable<JsonObject> changeWebastoStatus(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QuerySendWebastoStatus params);

    @GET("?svc=autosled_change_valet_state")
    Observable<JsonObject> changeValetStatus(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QuerySendSuspendStatus params);

    /**
     * accessShare sends no lang. onNotifSheduleChangeStatus further down names the same share_unit
     * service but sends lang and a QueryCreatePropertyParams object.
     */
    @GET("?svc=share_unit")
    Observable<JsonObject> accessShare(@Query("login") String login, @Query("pass") String pass, @Query("params") QueryAccessSharedLink params);

    /**
     * Reuses QuerySendCommandParams from sendCommand for the create_sim_traffic_session service
     * and sends no lang.
     */
    @GET("?svc=create_sim_traffic_session")
    Observable<JsonObject> removeTrafficFromSim(@Query("login") String login, @Query("pass") String pass, @Query("params") QuerySendCommandParams params);

    @GET("?svc=autosled_change_permissions")
    Observable<Response<JsonObject>> changePermission(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryPermissionParams params);

    /**
     * Takes a raw Gson JsonObject as params instead of a typed query class. Its text form is
     * whatever Retrofit's string conversion yields for that object.
     */
    @GET("?svc=autosled_get_stats_notifications")
    Observable<JsonElement> getStatsNotifications(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") JsonObject params);

    /**
     * getPermissionLink and getSharedLink further down share QueryGetPermissionLinkParams, but
     * getSharedLink omits lang.
     */
    @GET("?svc=autosled_permissions_link")
    Observable<Response<JsonObject>> getPermissionLink(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryGetPermissionLinkParams params);

    @GET("?svc=autosled_accept_permissions")
    Observable<Response<JsonObject>> acceptPermission(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryAcceptPermissionLinkParams params);

    @GET("?svc=create_unit")
    Observable<Response<JsonObject>> addNewUnit(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryAddTrackerParams params);

    @GET("?svc=get_link_for_share_unit")
    Observable<Response<JsonObject>> getSharedLink(@Query("login") String login, @Query("pass") String pass, @Query("params") QueryGetPermissionLinkParams params);

    /**
     * Calls update_unit, not autosled_update_unit. The reply comes wrapped in Response, so HTTP
     * failures arrive as values.
     */
    @GET("?svc=update_unit")
    Observable<Response<JsonObject>> updateUnit(@Query("login") String login, @Query("pass") String pass,
                                                @Query("lang") String lang, @Query("params") QueryUnitParams params);

    @GET("?svc=autosled_delete_available_user")
    Observable<Response<JsonObject>> removePermission(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryRemovePermissionParams params);

    /**
     * The add, update and list reminder calls all send QueryReminderParams. Only deleteReminder
     * switches to an id-only params type.
     */
    @GET("?svc=autosled_add_reminder")
    Observable<JsonElement> addReminder(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryReminderParams params);

    @GET("?svc=autosled_update_reminder")
    Observable<JsonElement> updateReminder(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryReminderParams params);

    @GET("?svc=autosled_get_list_reminder")
    Observable<JsonElement> getReminders(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryReminderParams params);

    @GET("?svc=autosled_delete_reminder")
    Observable<JsonElement> deleteReminder(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryReminderIdParams params);

    /**
     * Sends only login and pass, with no lang or params.
     */
    @GET("?svc=get_unit_brand_models")
    Observable<JsonElement> getBrandList(@Query("login") String login, @Query("pass") String pass);

    @GET("?svc=create_unit_prop")
    Observable<JsonObject> setUnitProperty(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryCreatePropertyParams params);

    @GET("?svc=share_unit")
    Observable<Response<JsonObject>> onNotifSheduleChangeStatus(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryCreatePropertyParams params);

    @GET("?svc=remove_unit_brand_model")
    Observable<JsonObject> deleteUnitCarModel(@Query("login") String login, @Query("pass") String pass, @Query("params") QueryUnitIdParams params);

    /**
     * getBeaconSettings and getDeviceSettings call the same get_device_settings service. The
     * params type decides which settings request is built.
     */
    @GET("?svc=get_device_settings")
    Observable<JsonObject> getBeaconSettings(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryBeaconSettingsParams params);

    @GET("?svc=get_device_settings")
    Observable<JsonObject> getDeviceSettings(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryDeviceSettingsParams params);

    @GET("?svc=set_beacon_predefined_mode")
    Observable<JsonObject> setBeaconSettingsMode(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryBeaconSettingsModeParams params);

    /**
     * Form-encoded post in which svc travels as a body field rather than in the URL, so the caller
     * supplies the service name as the first argument. The relative path " " is resolved by
     * Retrofit against the base URL.
     */
    @FormUrlEncoded
    @POST(" ")
    Observable<JsonObject> setBeaconSettings(@Field("svc") String svc, @Field("login") String login, @Field("pass") String pass, @Field("lang") String lang, @Field("params") QueryBeaconSettingsParams params);

    /**
     * The three setDeviceSettings overloads share one form layout and are chosen by the static
     * type of params. A null params argument needs a cast.
     */
    @FormUrlEncoded
    @POST(" ")
    Observable<JsonObject> setDeviceSettings(@Field("svc") String svc, @Field("login") String login, @Field("pass") String pass, @Field("lang") String lang, @Field("params") QueryDeviceSettingsParams params);

    @FormUrlEncoded
    @POST(" ")
    Observable<JsonObject> setDeviceSettings(@Field("svc") String svc, @Field("login") String login, @Field("pass") String pass, @Field("lang") String lang, @Field("params") QueryDeviceTempAutostartSettingsParams params);

    @FormUrlEncoded
    @POST(" ")
    Observable<JsonObject> setDeviceSettings(@Field("svc") String svc, @Field("login") String login, @Field("pass") String pass, @Field("lang") String lang, @Field("params") QueryFirstSecondIntegralSettingsParams params);

    /**
     * Sends a single request body serialized by the configured body converter. There are no
     * separate svc, login, pass or lang values, so all of them must come from the
     * QueryArnaviL2Settings object.
     */
    @POST(" ")
    Observable<JsonObject> setArnaviL2Settings(@Body QueryArnaviL2Settings queryArnaviL2Settings);

    /**
     * Start, stop and check online mode each take a QueryIdParams and differ only in svc.
     */
    @GET("?svc=beacon_enable_online_mode")
    Observable<JsonObject> beaconStartOnlineMode(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryIdParams params);

    @GET("?svc=beacon_disable_online_mode")
    Observable<JsonObject> beaconStopOnlineMode(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryIdParams params);

    @GET("?svc=beacon_check_online_mode")
    Observable<JsonObject> beaconCheckOnlineMode(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryIdParams queryIdParams);

    /**
     * Takes QueryIdsParams, which allows several ids in one request, and returns a JsonElement
     * whose top level may be an array.
     */
    @GET("?svc=get_beacon_tariff_plans")
    Observable<JsonElement> beaconPriceList(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") QueryIdsParams queryIdsParams);

    /**
     * The messenger calls decode straight into typed DTOs through the configured converter, rather
     * than into Gson trees.
     */
    @GET("?svc=get_user_telegram_accounts_list")
    Observable<DTO_MessengerSettings> getMessengerAccounts(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang);
    /**
     * A POST with no body: all values, including the request DTO as params, go in the query
     * string.
     */
    @POST("?svc=delete_user_telegram_account")
    Observable<DTO_MessengerDeleteAccountResponse> deleteMessengerAccount(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") DTO_MessengerDeleteAccountRequest request);
    @GET("?svc=get_temporary_user_telegram_token")
    Observable<DTO_MessengerTokenResponse> getMessengerToken(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang);
    /**
     * Like deleteMessengerAccount, this is a POST with no body whose request DTO is sent as the
     * params query value.
     */
    @POST("?svc=set_user_telegram_toggle_status")
    Observable<DTO_MessengerNotificationSettingChangedResponse> changeMessengerNotificationsEnabling(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang, @Query("params") DTO_MessengerNotificationSettingChangedRequest request);

    /**
     * Sends no lang, only credentials and a unit id params object.
     */
    @GET("?svc=clear_notification_list")
    Observable<JsonObject> clearNotifications(@Query("login") String login, @Query("pass") String pass, @Query("params") QueryUnitIdParams params);


    /**
     * The four autostart schedule calls mix GET and POST. Create and update are POSTs that still
     * carry every value in the query string.
     */
    @GET("?svc=get_engine_autostart_schedule")
    Observable<JsonElement> getAutoStartAlarms(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang,
                                               @Query("params") QueryGetAutoStartAlarmsParams params);
    @POST("?svc=create_engine_autostart_schedule")
    Observable<JsonElement> createAutoStartAlarm(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang,
                                               @Query("params") QueryCreateAutoStartAlarmParams params);
    @POST("?svc=update_engine_autostart_schedule")
    Observable<JsonElement> updateAutoStartAlarm(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang,
                                                 @Query("params") QueryUpdateAutoStartAlarmParams params);
    @GET("?svc=delete_engine_autostart_schedule")
    Observable<JsonElement> removeAutoStartAlarm(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang,
                                               @Query("params") QueryRemoveAutoStartAlarmParams params);
    /**
     * Uses the update_user service to change the time zone. getTimeZone below reads from
     * get_user_info with no params.
     */
    @POST("?svc=update_user")
    Observable<JsonElement> updateTimeZone(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang,
                                                 @Query("params") QueryUpdateTimeZoneParams params);
    @GET("?svc=get_user_info")
    Observable<JsonElement> getTimeZone(@Query("login") String login, @Query("pass") String pass, @Query("lang") String lang);
}
