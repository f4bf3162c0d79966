/*
 * Sets up the application process at start: Firebase, Kotpref preferences, the storage and API
 * singletons, the Realm default configuration, a local receiver for tracker units and osmdroid
 * settings, then asks Firebase Messaging for its token. A process lifecycle observer is given a
 * callback whose foreground handler resumes UpdateService and starts watching connectivity, and
 * whose background handler suspends UpdateService and drops that watch. While watched,
 * connectivity changes drive both networkStateLiveData and UpdateService, with prevNetworkState
 * limiting the action to real transitions. A received token is stored in MainPrefs and sent to the
 * server only when a password is saved.
 */
package ru.rallerel.gelios.autooko

import android.content.IntentFilter
import android.net.NetworkInfo
import android.os.StrictMode
import android.preference.PreferenceManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.multidex.MultiDexApplication
import com.chibatching.kotpref.Kotpref
import com.github.pwittchen.reactivenetwork.library.Connectivity
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.concurrent.TimeUnit
import org.osmdroid.config.Configuration
import ru.rallerel.gelios.autooko.model.ModelImpl
import ru.rallerel.gelios.autooko.model.api.ApiModule
import ru.rallerel.gelios.autooko.model.data.StorageModule
import ru.rallerel.gelios.autooko.utils.AppLifecycleListener
import ru.rallerel.gelios.autooko.utils.TrackerUnitReceiver
import ru.rallerel.gelios.tracker.core.model.TrackerModule
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.Subscriptions

class MainApp : MultiDexApplication() {

    /**
     * Starts as an empty subscription so stopObserveNetwork has something to check before
     * startObserveNetwork has ever run.
     */
    private var subscriptionNetworkStatus = Subscriptions.empty()!!
    private val _networkStateLiveData: MutableLiveData<Boolean> =
        MutableLiveData()
    /**
     * Holds true after a transition to CONNECTED and false after one to DISCONNECTED, with no
     * value until the first such transition.
     */
    val networkStateLiveData: LiveData<Boolean>
        get() {
            return _networkStateLiveData
        }
    /**
     * UNKNOWN means no state seen yet, so the first CONNECTED or DISCONNECTED always counts as a
     * change.
     */
    private var prevNetworkState: NetworkInfo.State = NetworkInfo.State.UNKNOWN


    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        Kotpref.init(baseContext)
        StorageModule.getInstance()
            .init(baseContext)
        ApiModule.getInstance()
            .init(baseContext)
        // Realm must be initialised before its default configuration is set; the schema is limited
        // to TrackerModule and the database is discarded rather than migrated when the schema
        // changes.
        Realm.init(applicationContext)
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .deleteRealmIfMigrationNeeded()
                .modules(TrackerModule())
                .build()
        )

        val filter: IntentFilter = TrackerUnitReceiver.createFilter()
        // Registered on the local broadcast manager, so it only receives broadcasts sent through
        // that same manager in this process.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(TrackerUnitReceiver(), filter)

        Configuration.getInstance()
            .userAgentValue = "ru.rallerel.gelios.autooko"

        // Network watching is not started here but from the foreground callback.
        observeBackground()
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build());

        //load configuration
        Configuration.getInstance()
            .load(applicationContext, PreferenceManager.getDefaultSharedPreferences(applicationContext));

        // The token arrives asynchronously; on failure nothing is stored or sent.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener<String> { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }

                // Get new FCM registration token
                val token = task.result
                Log.d("FIREBASE_TOKEN", "Token received")
                // Stored before sending, so the token is kept even when sendRegistrationToServer
                // returns early for lack of a password.
                MainPrefs.firebaseToken = token
                sendRegistrationToServer(token)
            })
    }

    interface LifecycleCallback {
        fun onAppForegrounded()
        fun onAppBackgrounded()
    }

    fun observeBackground() {
        val callback = object : LifecycleCallback {
            override fun onAppForegrounded() {
                Log.d("MainApp", "App in foreground")
                UpdateService.instance
                    .resume()
                // Reset so the first connectivity event after returning is treated as a transition
                // and republished, even if it equals the state seen before backgrounding.
                prevNetworkState = NetworkInfo.State.UNKNOWN
                startObserveNetwork()
            }

            override fun onAppBackgrounded() {
                Log.d("MainApp", "App in background")
                UpdateService.instance
                    .suspend()
                stopObserveNetwork()
            }
        }
        ProcessLifecycleOwner.get()
            .lifecycle
            .addObserver(AppLifecycleListener(callback))
    }


    private fun startObserveNetwork() {
        // debounce passes a state only after 3 seconds with no newer one, so a quick DISCONNECTED
        // then CONNECTED flicker yields just CONNECTED; results reach the handlers on the main
        // thread.
        subscriptionNetworkStatus =
            ReactiveNetwork.observeNetworkConnectivity(applicationContext)
                .subscribeOn(Schedulers.io())
                .debounce(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Connectivity> {
                    override fun onCompleted() {}
                    // Errors are only logged, and the subscription then ends, so no further states
                    // arrive until the foreground callback subscribes again.
                    override fun onError(e: Throwable) {
                        Log.d(
                            "MainApp",
                            Log.getStackTraceString(e)
                                .let { "NETWORK OBSERVER$it" })
                    }

                    override fun onNext(connectivity: Connectivity) {
                        val state: NetworkInfo.State = connectivity.state
                        // Only CONNECTED and DISCONNECTED are acted on; other states are merely
                        // recorded below, so CONNECTED, CONNECTING, CONNECTED resumes
                        // UpdateService twice because the middle state breaks the equality check.
                        if (state == NetworkInfo.State.CONNECTED) {
                            if (prevNetworkState != state) {
                                Log.d("MainApp", "NETWORK CONNECTED")
                                _networkStateLiveData.postValue(true)
                                UpdateService.instance
                                    .resume()
                            }
                        } else if (state == NetworkInfo.State.DISCONNECTED) {
                            if (prevNetworkState != state) {
                                Log.d("MainApp", "NETWORK DISCONNECTED")
                                _networkStateLiveData.postValue(false)
                                UpdateService.instance
                                    .suspend()
                            }
                        }
                        prevNetworkState = state
                    }
                })
    }

    private fun stopObserveNetwork() {
        // Keeps repeated background events from unsubscribing an already ended subscription again.
        if (!subscriptionNetworkStatus.isUnsubscribed) {
            subscriptionNetworkStatus.unsubscribe()
        }
    }

    private fun sendRegistrationToServer(token: String) {
        // Without a saved password the token stays only in MainPrefs.
        if (MainPrefs.password.isNullOrEmpty()) return
        // retry(3) resubscribes up to three more times after an error, giving at most four
        // attempts before the error handler logs.
        ModelImpl()
            .saveToken(MainPrefs.email, MainPrefs.password, token, "AvtoOko24", "android")
            .retry(3)
            .subscribe(
                { answer -> Log.d("FIREBASE_TOKEN", "Sent to server") }, // OnNext
                {
                    //OnError
                    Log.d("FIREBASE_TOKEN", "Error sending to server")
                },
                {
                    //OnCompleted
                }
            )
    }
}
