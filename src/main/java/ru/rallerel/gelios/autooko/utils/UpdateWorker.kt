/*
 * Runs as a WorkManager worker that fetches RabbitMQ credentials and a queue name from the API,
 * connects to that queue and turns every delivered message into a stored unit record. init() fills
 * the shared ConnectionFactory and queName, and only after that can resume() connect. resume()
 * then starts two subscriptions: the message pipeline behind messageSubject, and the connection
 * chain that opens the channel and waits on channelStateSubject for failures. The RabbitMQ
 * consumer pushes each raw message through handleNext into the pipeline, which parses it, may
 * query the beacon online state and saves it. suspend() and stopService() tear this down, and the
 * running flag stops resume from starting twice.
 */
package ru.rallerel.gelios.autooko.utils

import android.content.Context
import android.util.Log

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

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
import java.util.concurrent.TimeUnit

import ru.rallerel.gelios.autooko.AuthManager
import ru.rallerel.gelios.autooko.MainPrefs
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

class UpdateWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        Log.d(TAG, "doWork: start")
        // firstOrDefault blocks only until init emits. Because init turns errors into true, doWork
        // reports success either way, and the subscriptions that resume starts are not cancelled
        // when doWork returns.
        start().toBlocking().firstOrDefault(false)
        return Result.success()
    }

    /**
     * connect replaces these two fields, and the connection chain closes them whenever it is
     * subscribed or unsubscribed.
     */
    private var channel: Channel? = null
    private var conn: Connection? = null

    /**
     * Set on the caller thread by resume and cleared from io-thread callbacks, so a later resume
     * can see that the chain has ended.
     */
    @Volatile
    private var running = false
    internal var account: AuthManager
    internal var module: ApiModule
    /**
     * Host, port and credentials are set only in init. Before that, newConnection would use the
     * library's default settings.
     */
    private var factory: ConnectionFactory

    init {
        account = AuthManager.getInstance()
        module = ApiModule.getInstance()
        factory = ConnectionFactory()
    }

    /**
     * An empty value means no queue is known, and initConnection then starts nothing.
     */
    @Volatile
    private var queName: String = ""

    /**
     * handleNext reads this on the RabbitMQ consumer thread while createPublishSubject may replace
     * it.
     */
    @Volatile
    private var messageSubject: PublishSubject<String?> = PublishSubject.create()
    private var updateObserver: Subscription = Subscriptions.empty()

    /**
     * The shown code only ever calls onError on this subject, so the connection chain sees a
     * cancel or shutdown as an error for retryWhen to handle.
     */
    @Volatile
    private var channelStateSubject: PublishSubject<Unit> = PublishSubject.create()
    private var connectObserver: Subscription = Subscriptions.empty()

    /**
     * Parser for JSON
     */
    private var gson: Gson = GsonBuilder().create()
    private var storageModule: StorageModule = StorageModule.getInstance()

    fun start(): Observable<Boolean> {
        Log.d(TAG, "start ")
        // init emits true even when the request fails, so resume always runs. If no queue name is
        // stored, initConnection only clears running.
        return init().doOnNext {
            if (it) {
                resume()
            }
        }
    }

    fun init(): Observable<Boolean> {
        Log.d(TAG, "init ")
        return requestConnectData().observeOn(Schedulers.computation()).doOnNext {
            Log.d(TAG, "init success: ${it.queueName}")
            // HOST and PORT are read from MainPrefs at this point, so a changed address takes
            // effect on the next init.
            factory.isAutomaticRecoveryEnabled = true
            factory.host = HOST
            factory.username = it.rabbitName
            factory.password = it.rabbitPassword
            factory.port = PORT
            queName = it.queueName
        }.map { true }.onErrorReturn { it: Throwable ->
            Log.d(TAG, "ERROR: ${it.message}")
            // After a failed request, factory and queName stay as they were, for example still
            // empty after stopService.
            true
        }
    }

    fun stopService(): Observable<Boolean> {
        Log.d(TAG, "suspend and delete")
        suspend()
        // The factory is replaced and the queue name cleared, so init() must run again to set
        // host, credentials and queue before resume() can connect.
        factory = ConnectionFactory()
        queName = ""
        return Observable.just(true)
    }

    fun resume() {
        Log.d(TAG, "resume")
        if (!running) {
            running = true
            initPublisher()
            initConnection()
        }
    }

    fun suspend() {
        Log.d(TAG, "suspend")
        // Unsubscribing connectObserver runs its doOnUnsubscribe, which closes the channel and
        // connection and clears running. Dropping updateObserver leaves messageSubject without a
        // subscriber, so later messages are discarded.
        if (!connectObserver.isUnsubscribed) {
            connectObserver.unsubscribe()
        }
        if (!updateObserver.isUnsubscribed) {
            updateObserver.unsubscribe()
        }
    }

    private fun createPublishSubject(): Observable<Boolean> {
        // messageSubject is replaced here, so handleNext() feeds only the pipeline created most recently.
        messageSubject = PublishSubject.create()
        // Credentials are captured once here, and the beacon request sees a changed login only
        // after the pipeline is recreated.
        val pass = account.password
        val login = account.login
        // Any exception while parsing, mapping or saving ends this pipeline with an error.
        // initPublisher handles that error.
        return messageSubject
            .observeOn(Schedulers.computation())
            .map { s -> Gson().fromJson(s, DTO_Unit::class.java) }
            .map { ru.rallerel.gelios.autooko.model.Mapper.map(it) }
            .compose(SendRequestBeaconOnlineTransformer(login, pass))
            .compose(SaveUnitTransformer()).map { true }
    }

    private fun handleNext(value: String?) {
        // This runs on the consumer thread. onNext on a subject with no subscriber drops the
        // message.
        messageSubject.onNext(value)
    }

    private fun initPublisher() {
        if (!updateObserver.isUnsubscribed) {
            updateObserver.unsubscribe()
        }
        updateObserver = createPublishSubject()
            .onErrorResumeNext { it: Throwable ->
                Log.d(TAG, "recreate unitSubject error:${it.message}")

                createPublishSubject()
            }
            .subscribe({
            },
                { throwable ->
                    Log.d(TAG, "recreate error:" + throwable.message)
                })
    }

    private fun initConnection() {
        if (!connectObserver.isUnsubscribed) {
            connectObserver.unsubscribe()
        }

        if (queName.isNotEmpty()) {
            Log.d(TAG, "resume has query: $queName")
            // A fresh channelStateSubject is created before connect, so cancel and shutdown
            // signals from this attempt reach the subject the chain then waits on.
            connectObserver = Observable.fromCallable {
                channelStateSubject = PublishSubject.create()
            }.concatMap { Observable.fromCallable { connect(queName) } }.concatMap { channelStateSubject }.subscribeOn(
                Schedulers.io()
            ).observeOn(Schedulers.io()).mergeWith(ModelImpl().updateUnitsInfo().onErrorReturn { it: Throwable ->
                ArrayList()
            }.map { })
                .observeOn(Schedulers.io())
                .doOnSubscribe {
                    // Leftovers from an earlier attempt are closed before reconnecting. running is
                    // set again because retries resubscribe through this point.
                    if (channel != null && channel!!.isOpen) {
                        channel?.close()
                    }
                    if (conn != null && conn!!.isOpen) {
                        conn?.close()
                    }
                    running = true
                }.doOnNext { Log.d(TAG, "resume has query: $queName") }.doOnUnsubscribe {
                    // When the chain is unsubscribed, for example by suspend, the AMQP resources
                    // are released and resume may start again.
                    if (channel != null && channel!!.isOpen) {
                        channel?.close()
                    }
                    if (conn != null && conn!!.isOpen) {
                        conn?.close()
                    }
                    running = false
                }.unsubscribeOn(Schedulers.io()).retryWhen { errors ->
                    errors.concatMap { throwable ->
                        if (throwable is AvtookoException && throwable.code == AvtookoException.MQTP_SHUTDOWN) {
                            init()
                        } else {
                            Observable.error(throwable)
                        }
                    }
                }.doOnError { Log.d(TAG, "obtain error:" + it.message) }.retryWhen { values ->
                    values.delay(
                        2,
                        TimeUnit.SECONDS
                    )
                }.subscribe(
                    {
                        // Only the Unit values mapped from updateUnitsInfo arrive here, because
                        // channelStateSubject never emits onNext.
                        Log.d(TAG, "obtain connecion: $it")
                    },
                    {
                        Log.d(TAG, "obtain error:" + it.message)
                        running = false
                    },
                    {
                        Log.d(TAG, "obtain complete!!!")
                        running = false
                    }
                )

        } else {
            Log.d(TAG, "resume NO query")
            running = false
        }
    }

    private fun connect(queueName: String) {
        // Closing first means a retry that calls connect again does not leave the previous
        // connection open.
        if (channel != null && channel!!.isOpen) {
            channel?.close()
        }
        if (conn != null && conn!!.isOpen) {
            conn?.close()
        }
        conn = factory.newConnection()
        channel = conn?.createChannel()
        channel?.basicQos(1)
        try {
            // With autoAck set to true, the broker counts each message as handled once it is
            // delivered, so a message that fails in the pipeline is not delivered again.
            channel?.basicConsume(queueName, true, object : DefaultConsumer(channel) {
                override fun handleDelivery(
                    consumerTag: String?,
                    envelope: Envelope?,
                    properties: AMQP.BasicProperties?,
                    body: ByteArray?
                ) {
                    super.handleDelivery(consumerTag, envelope, properties, body)
                    Log.d(TAG, "raw pack")
                    if (body != null) {
                        // The body is decoded with the platform default charset.
                        val data = String(body, Charset.defaultCharset())
                        Log.d(TAG, "raw data:$data")
                        handleNext(data)
                    }
                }

                override fun handleCancel(consumerTag: String?) {
                    super.handleCancel(consumerTag)
                    Log.d(TAG, "raw error:$consumerTag")
                    // A broker-side consumer cancel becomes an MQTP_SHUTDOWN error, so the first
                    // retryWhen in initConnection runs init again.
                    channelStateSubject.onError(AvtookoException(AvtookoException.MQTP_SHUTDOWN))
                }
            })
        } catch (e: IOException) {
            // Only an IOException caused by a shutdown is turned into error 601. Other
            // IOExceptions are rethrown, so the retry below connects again.
            if (e.cause is ShutdownSignalException) {
                channelStateSubject.onError(AvtookoException(AvtookoException.MQTP_SHUTDOWN))
            } else {
                throw e
            }
        }
    }

    fun requestConnectData(): Observable<MQT_Connect> {
        val pass = account.password
        val login = account.login
        // The resulting MQT_Connect supplies queueName, rabbitName and rabbitPassword, which init
        // copies into the factory.
        return module.getApi()
            .getRabbitmqQueue(login, pass, account.language)
            .subscribeOn(Schedulers.io())
            .compose<JsonObject>(ErrorTransformerForObject())
            .map { jsonObject -> Mapper.map(gson.fromJson(jsonObject, DTO_MQT_Connect::class.java)) }
    }

    private fun getBeaconOnlineOnConfiguratorState(unitId: Long?): Observable<DTO_BeaconIsOnlineResponse> {
        return module.api.beaconCheckOnlineMode(
            account.login,
            account.password,
            account.language,
            QueryIdParams(unitId!!)
        )
            .subscribeOn(Schedulers.io())
            .flatMap { jsonObject ->
                if (jsonObject.get("error") != null) {
                    Log.e("API", jsonObject.get("data_error").asString)
                    throw RuntimeException(jsonObject.get("data_error").asString)
                } else {
                    Observable.just(gson.fromJson(jsonObject, DTO_BeaconIsOnlineResponse::class.java))
                }
            }
    }

    private inner class SaveUnitTransformer :
        Observable.Transformer<ru.rallerel.gelios.autooko.model.data.Unit, ru.rallerel.gelios.autooko.model.data.Unit> {

        override fun call(t: Observable<ru.rallerel.gelios.autooko.model.data.Unit>): Observable<ru.rallerel.gelios.autooko.model.data.Unit> {
            // concatMap saves units one at a time in arrival order and emits each unit only after
            // its put completes.
            return t.concatMap { unit: ru.rallerel.gelios.autooko.model.data.Unit ->
                Log.d(TAG, "save")
                storageModule.getStorage().put()
                    .`object`(unit)
                    .withPutResolver(UnitsTable.UnitStorIOSQLitePutMQTResolver())
                    .prepare()
                    .asRxObservable()
                    .map {
                        Log.d(TAG, "saved")
                        unit
                    }

            }
        }

    }

    private inner class SendRequestBeaconOnlineTransformer(internal var login: String, internal var pass: String) :
        Observable.Transformer<ru.rallerel.gelios.autooko.model.data.Unit, ru.rallerel.gelios.autooko.model.data.Unit> {

        override fun call(t: Observable<ru.rallerel.gelios.autooko.model.data.Unit>): Observable<ru.rallerel.gelios.autooko.model.data.Unit> {
            // Units of type 4, 7, 8, 9, 10 or 11 with a non-null extra get an online check, and
            // every other unit passes straight through. For example, unitType 5 gives just(unit),
            // and unitType 8 with an extra makes a request.
            return t.concatMap { unit ->
                if ((unit.unitType == 4 || unit.unitType == 7
                            || unit.unitType == 8 || unit.unitType == 9
                            || unit.unitType == 10 || unit.unitType == 11
                            )
                    &&
                    unit.extra != null
                ) {
                    // The result of Mapper.map is discarded and the original unit is emitted. A
                    // failed request or a failed DeviceBeacon cast sits before onErrorReturn, so
                    // either one still yields the unit.
                    getBeaconOnlineOnConfiguratorState(unit.id!!.toLong())
                        .map { ru.rallerel.gelios.autooko.model.Mapper.map(it, unit.extra as DeviceBeacon) }
                        .map { unit }
                        .onErrorReturn { unit }
                        .last()
                } else Observable.just(unit)
            }
        }
    }

    companion object {
        /**
         * For "mq:5672" the port is 5672. With no colon it is 56720, and a non-numeric suffix
         * makes toInt throw NumberFormatException.
         */
        private val PORT get() = MainPrefs.rabbitmqHost.substringAfter(':', "56720").toInt()
        /**
         * The host is the text before the first colon, for example "mq" from "mq:5672", or the
         * whole string when there is no colon.
         */
        private val HOST get() = MainPrefs.rabbitmqHost.substringBefore(':')
        private const val TAG = "UpdateWorker"
    }
}
