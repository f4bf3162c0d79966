/*
 * Receives vehicle unit updates from a RabbitMQ queue and saves them to local storage.
 * requestConnectData asks the API for broker credentials and a queue name, and init or getQue
 * writes them into the shared ConnectionFactory and queName. resume starts two independent
 * subscriptions: the message pipeline (initPublisher) and the broker connection (initConnection).
 * Each delivery is pushed into messageSubject, parsed, mapped to a Unit, enriched with beacon
 * online state when it applies, and stored. The credentials must be set before initConnection can
 * connect; suspend drops both subscriptions, and stop also clears the credentials.
 */
package ru.rallerel.gelios.autooko

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.rabbitmq.client.AMQP
import com.rabbitmq.client.Channel
import com.rabbitmq.client.Connection
import com.rabbitmq.client.ConnectionFactory
import com.rabbitmq.client.DefaultConsumer
import com.rabbitmq.client.Envelope
import com.rabbitmq.client.ShutdownSignalException

import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import ru.rallerel.gelios.autooko.model.AvtookoException
import ru.rallerel.gelios.autooko.model.Mapper
import ru.rallerel.gelios.autooko.model.ModelImpl
import ru.rallerel.gelios.autooko.model.api.ApiModule
import ru.rallerel.gelios.autooko.model.api.DTO_BeaconIsOnlineResponse
import ru.rallerel.gelios.autooko.model.api.DTO_MQT_Connect
import ru.rallerel.gelios.autooko.model.api.DTO_Unit
import ru.rallerel.gelios.autooko.model.api.utils.QueryIdParams
import ru.rallerel.gelios.autooko.model.data.DeviceBeacon
import ru.rallerel.gelios.autooko.model.data.ErrorTransformerForObject
import ru.rallerel.gelios.autooko.model.data.MQT_Connect
import ru.rallerel.gelios.autooko.model.data.StorageModule
import ru.rallerel.gelios.autooko.model.data.UnitsTable

import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.Subscriptions

class UpdateService {

    companion object {
        private val TAG = "UpdateService"
        private val port get() = MainPrefs.rabbitmqHost.substringAfter(':', "56720").toInt()
        /**
         * Host is the text before the first ':', or the whole string when there is no colon.
         */
        private val host get() = MainPrefs.rabbitmqHost.substringBefore(':')

        /**
         * Shared instance, created eagerly when the companion object is first accessed.
         */
        val instance = UpdateService()
    }

    internal var account: AuthManager = AuthManager.getInstance()

    internal var module: ApiModule = ApiModule.getInstance()

    private var channel: Channel? = null
    private var conn: Connection? = null
    private var factory = ConnectionFactory()

    /**
     * An empty value means no queue is known yet. getQue only requests one in that case, and
     * initConnection refuses to connect.
     */
    @Volatile
    private var queName: String = ""

    /**
     * Guards resume against starting twice. It is set true on subscribe and cleared on
     * unsubscribe, error, completion, or when there is no queue.
     */
    @Volatile
    private var running: Boolean = false
    /**
     * Replaced by every createPublishSubject call, so handleNext always feeds the newest pipeline.
     */
    @Volatile
    private var messageSubject: PublishSubject<String> = PublishSubject.create()
    private var updateObserver: Subscription = Subscriptions.empty()

    /**
     * Recreated on each connection subscription. It only ever receives errors, which end the wait
     * after connect and drive the retry logic.
     */
    @Volatile
    private var channelStateSubject: PublishSubject<Unit> = PublishSubject.create()
    private var connectObserver: Subscription = Subscriptions.empty()
    private var gson: Gson = GsonBuilder().create()

    private var storageModule:StorageModule = StorageModule.getInstance()

    /**
     * init never errors because of onErrorReturn, so false means the credential request failed,
     * and resume is then skipped.
     */
    fun start(): Observable<Boolean> {
        Log.d(TAG, "start ")

        return init()
                .doOnNext { b ->
                    if (b)  resume() }
    }

    /**
     * The factory and queName are configured on a computation thread before true is emitted. Any
     * failure in the request becomes false.
     */
    fun init(): Observable<Boolean> {
        Log.d(TAG, "init ")
        return requestConnectData()
                .observeOn(Schedulers.computation())
                .doOnNext { connect ->
                    Log.d(TAG, "init success: " + connect.queueName)
                    factory.setAutomaticRecoveryEnabled(true)

                    factory.host = host
                    factory.username = connect.rabbitName
                    factory.password = connect.rabbitPassword
                    factory.port = port
                    queName = connect.queueName
                }
                .map { connect -> true }
                .onErrorReturn { e -> false }
    }


    /**
     * Does nothing when a queue is already known or no password is stored. On success it
     * configures the factory itself and calls initConnection. The request is asynchronous, so a
     * caller's own initConnection that follows immediately may still see an empty queName.
     */
    fun getQue() {
        if (queName.length == 0) {
            if (account.password.length > 0) {
                Log.d(TAG, "getQue ")
                requestConnectData()
                    .observeOn(Schedulers.computation())
                    .subscribe(
                        { connect ->
                        Log.d(TAG, "getQue success: " + connect.queueName)
                        factory.setAutomaticRecoveryEnabled(true)

                        factory.host = host
                        factory.username = connect.rabbitName
                        factory.password = connect.rabbitPassword
                        factory.port = port
                        queName = connect.queueName
                            initConnection()
                    },
                    { e -> Log.e(TAG, "getQue error: " + e.message) })
        }
        }
    }

    /** Отключает фоновое обновление объектов транспорта с удалением подключения*/
    fun stop(): Observable<Void> {
        Log.d(TAG, "suspend and delete")
        // Unsubscribing connectObserver inside suspend closes the connection and clears running
        // through doOnUnsubscribe.
        suspend()
        // Discards the stored credentials and queue name, so a later resume requests them again
        // through getQue.
        factory = ConnectionFactory()
        queName = ""
        return Observable.just<Void>(null)
    }

    /** Включает фоновое обновление объектов транспорта без пересоздания подключения*/
    fun resume() {
        Log.d(TAG, "resume")
        // While running is true, repeated resume calls do nothing. The pipeline is started before
        // the connection, so no delivery arrives without a subscriber.
        if (!running) {
            running = true
            initPublisher()
            getQue()
            initConnection()

        }
    }

    /** Отключает фоновое обновление объектов транспорта без удаления подключения*/
    fun suspend() {
        Log.d(TAG, "suspend")
        // Deliveries that arrive after updateObserver is dropped go into a PublishSubject with no
        // subscriber, and they are lost.
        if (!connectObserver.isUnsubscribed) {
            connectObserver.unsubscribe()
        }
        if (!updateObserver.isUnsubscribed) {
            updateObserver.unsubscribe()
        }
    }

    private fun createPublishSubject(): Observable<Boolean> {
        // Replaces messageSubject, so handleNext feeds only the newest pipeline.
        messageSubject = PublishSubject.create()
        // Login and password are captured once here and are used for every beacon request made by
        // this pipeline.
        val password = account.password
        val login = account.login
        return messageSubject.observeOn(Schedulers.computation())
                .map { t ->
                    Log.d("RABBIT_MESSAGE: ", t)
                    // A message that is not valid DTO_Unit JSON errors the whole pipeline, which
                    // initPublisher then replaces.
                    Gson().fromJson(t, DTO_Unit::class.java)
                }
                .map { unitModel ->
                    Log.d("DTO to UNIT : ", unitModel.toString())
                    ru.rallerel.gelios.autooko.model.Mapper.map(unitModel)
                }
                .compose(SendRequestBeaconOnlineTransformer(login, password))
                .compose(SaveUnitTransformer())
                .map{true}
    }


    /**
     * Runs on the RabbitMQ consumer thread for every delivered body.
     */
    private fun handleNext(value: String) {
        messageSubject.onNext(value)
    }

    private fun initPublisher() {
        Log.d(TAG, "initPublisher")
        // The previous pipeline is dropped first, so only one subscriber consumes messageSubject.
        if (!updateObserver.isUnsubscribed) updateObserver.unsubscribe()
        // onErrorResumeNext replaces a failed pipeline once with a fresh one, which again swaps
        // messageSubject. A second failure reaches the error callback and stops updates until
        // initPublisher runs again. The emitted values are ignored.
        updateObserver = createPublishSubject()
                .onErrorResumeNext { e ->
                    Log.d(TAG, "recreate unitSubject error:" + e!!.message)

                    createPublishSubject()
                }
                .subscribe(
                { t -> },
                { e ->
                    Log.d(TAG, "recreate error:" + e!!.message)

                })
    }

    private fun initConnection() {
        Log.d(TAG, "initConnection")
        if (!connectObserver.isUnsubscribed) connectObserver.unsubscribe()
        Log.d(TAG, "initConnection queName: " + queName)

        // Without a queue name, running is cleared and no connection is attempted. getQue's
        // callback calls this method again once a queue arrives.
        if (queName.length > 0) {
            Log.d(TAG, "resume has query: " + queName)
            // Each subscription or retry creates a fresh channelStateSubject, connects, and then
            // waits on that subject. The stream stays open until the consumer is cancelled or the
            // connection fails.
            connectObserver = Observable.fromCallable {
                channelStateSubject = PublishSubject.create<Unit>()
                return@fromCallable Unit
            }
                    .concatMap {
                        return@concatMap Observable.fromCallable {
                            connect(queName)
                            return@fromCallable Unit
                        }
                    }
                    .concatMap {
                        return@concatMap channelStateSubject
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .mergeWith(ModelImpl().updateUnitsInfo()
                            .onErrorReturn { e -> ArrayList() }
                            .map {})
                    .observeOn(Schedulers.io())
                    .doOnSubscribe {
                        // Any leftover channel or connection from an earlier subscription is
                        // closed before a new one is opened.
                        closeConnection()
                        running = true
                    }
                    .doOnNext {
                        Log.d(TAG, "resume has query: " + queName)

                    }
                    .doOnUnsubscribe {
                        closeConnection()
                        running = false
                    }
                    .unsubscribeOn(Schedulers.io())
                    .retryWhen { observable ->
                        observable.concatMap { throwable ->
                            if (throwable is AvtookoException && throwable.code == AvtookoException.MQTP_SHUTDOWN) {
                                // A broker shutdown or cancel fetches the credentials again, and
                                // the chain is resubscribed whether init emits true or false.
                                // Other errors pass to the next retry.
                                init()
                            } else {
                                Observable.error(throwable)
                            }
                        }
                    }
                    .doOnError { e ->
                        Log.e(TAG, "obtain error:" + e.message)
                    }
                    .retryWhen { observable -> observable.delay(2, TimeUnit.SECONDS) }
                    .subscribe(
                            { unit ->
                                Log.d(TAG, "obtain connecion: " + unit)
                            },
                            { e ->
                                Log.e(TAG, "obtain error:" + e.message)
                                running = false
                            },
                            {
                                Log.d(TAG, "obtain complete!!!")
                                running = false
                            })
        } else {
            Log.d(TAG, "resume NO query")
            running = false
        }
    }

    /**
     * Channel and connection are closed only when open, channel first. A failure is reported to
     * Crashlytics and not thrown, so a reconnect can still go ahead.
     */
    private fun closeConnection() {
        try {
            if (channel != null && channel!!.isOpen) {
                channel!!.close()
            }
            if (conn != null && conn!!.isOpen) {
                conn!!.close()
            }
        } catch (e: Throwable) {

           FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    private fun connect(queName: String) {
        // Each attempt drops the previous connection, so the service holds at most one.
        closeConnection()
        try {
            conn = factory.newConnection()
            channel = if (conn != null) conn!!.createChannel() else null
            // Prefetch is 1. basicConsume uses autoAck=true, so the broker treats each message as
            // handled once it is delivered, even if the pipeline later fails on it.
            channel?.basicQos(1)
            channel?.basicConsume(queName, true, object : DefaultConsumer(channel) {
                override fun handleDelivery(consumerTag: String?, envelope: Envelope?, properties: AMQP.BasicProperties?, body: ByteArray?) {
                    super.handleDelivery(consumerTag, envelope, properties, body)
                    Log.d(TAG, "raw pack")

                    if (body != null) {
                        // The body is decoded with the platform default charset before it enters
                        // the pipeline.
                        val data = String(body, Charset.defaultCharset())
                        Log.d(TAG, "raw data:" + data)
                        handleNext(data)
                    }


                }

                override fun handleCancel(consumerTag: String?) {
                    super.handleCancel(consumerTag)
                    Log.d(TAG, "raw error:" + consumerTag)


                    // A consumer cancelled by the broker is reported as MQTP_SHUTDOWN, which sends
                    // the connection chain through init and a reconnect.
                    channelStateSubject.onError(AvtookoException(AvtookoException.MQTP_SHUTDOWN))
                }
            })

        } catch (e: IOException) {
            // A shutdown cause is reported as 601. Other IOExceptions are rethrown, so the chain
            // retries after a delay.
            if (e.cause is ShutdownSignalException) {
                channelStateSubject.onError(AvtookoException(AvtookoException.MQTP_SHUTDOWN))
            } else {
                throw e
            }
        }

    }

    fun requestConnectData(): rx.Observable<MQT_Connect> {
        // Credentials are read at call time, so a login change takes effect on the next request.
        val password = account.password
        val login = account.login
        // The JSON response is parsed into DTO_MQT_Connect and then mapped to MQT_Connect, which
        // supplies the broker user, password and queue name.
        return module.getApi()
            .getRabbitmqQueue(login, password, account.language)
            .subscribeOn(Schedulers.io())
            .compose(ErrorTransformerForObject())
            .map { jsonObject ->
                gson.fromJson(jsonObject, DTO_MQT_Connect::class.java)
            }
            .map { mqtConnect ->
                Mapper.map(
                    mqtConnect
                )
            }

    }

    private fun getBeaconOnlineOnConfiguratorState(unitId: Long): rx.Observable<DTO_BeaconIsOnlineResponse> {
        // Asks the API whether the beacon with this unit id is online in configurator mode.
        return module.api.beaconCheckOnlineMode(
            account.login, account.password,
            account.language,
            QueryIdParams(unitId)
        )
            .subscribeOn(Schedulers.io())
            .flatMap<DTO_BeaconIsOnlineResponse> { jsonObject ->
                if (jsonObject.get("error") != null) {
                    Log.e("API", jsonObject.get("data_error").getAsString())

                    throw RuntimeException(jsonObject.get("data_error").getAsString())
                }
                rx.Observable.just(
                    gson.fromJson(jsonObject, DTO_BeaconIsOnlineResponse::class.java)
                )
            }
    }


    /**
     * Saves units one at a time and in arrival order, and passes each unit on only after its put
     * completes.
     */
    private inner class SaveUnitTransformer : rx.Observable.Transformer<ru.rallerel.gelios.autooko.model.data.Unit, ru.rallerel.gelios.autooko.model.data.Unit> {

        override fun call(unitObservable: rx.Observable<ru.rallerel.gelios.autooko.model.data.Unit>): rx.Observable<ru.rallerel.gelios.autooko.model.data.Unit> {
            return unitObservable
                .concatMap { unit ->

                    Log.d(TAG, "save")
                    // Writes through UnitsTable.UnitStorIOSQLitePutMQTResolver.
                    storageModule.getStorage().put().`object`(unit)
                        .withPutResolver(UnitsTable.UnitStorIOSQLitePutMQTResolver())
                        .prepare().asRxObservable()
                        .map {
                            Log.d(TAG, "saved")
                            return@map unit
                        }
                }
        }
    }

    /**
     * Only beacon units that have extra data trigger an online-state request. All other units pass
     * through unchanged.
     */
    private inner class SendRequestBeaconOnlineTransformer(internal var login: String, internal var pass: String) : rx.Observable.Transformer<ru.rallerel.gelios.autooko.model.data.Unit, ru.rallerel.gelios.autooko.model.data.Unit> {

        override fun call(unitObservable: rx.Observable<ru.rallerel.gelios.autooko.model.data.Unit>): rx.Observable<ru.rallerel.gelios.autooko.model.data.Unit> {
            return unitObservable
                .concatMap { unit ->
                    if (unit.isBeaconType && unit.extra != null) {
                        // The response and the unit's DeviceBeacon extra are passed to Mapper.map,
                        // and then the same unit is emitted. If the request fails, the unit is
                        // emitted as it was. last() keeps a single emission per unit.
                        return@concatMap getBeaconOnlineOnConfiguratorState(unit.id!!.toLong())
                                .map { dtoBeaconIsOnlineResponse ->
                                    ru.rallerel.gelios.autooko.model.Mapper.map(dtoBeaconIsOnlineResponse,
                                            unit.extra!! as DeviceBeacon)
                                    return@map unit
                                }
                                .onErrorReturn { e ->
                                    unit
                                }
                                .last()
                    } else {
                        return@concatMap rx.Observable.just(unit)
                    }
                }
        }
    }
}
