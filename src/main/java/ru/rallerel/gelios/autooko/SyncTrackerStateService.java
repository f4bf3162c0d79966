/*
 * Pushes the tracker on/off switch and report interval from MainPrefs to the server for one unit,
 * and retries once a minute through AlarmManager until the push succeeds or no longer applies.
 * "start" saves the unit id and a started flag in private SharedPreferences, schedules an "update"
 * alarm and runs update at once; "update" sends only the properties whose server value differs
 * from the local one; "stop" cancels the alarm and clears the flag. The start flag and uid in
 * those preferences are the state shared between separate intents. Every alarm targets this
 * service with request code 0 and action "update", so start, stop and retries all refer to the
 * same pending intent.
 */
package ru.rallerel.gelios.autooko;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.rallerel.gelios.autooko.model.AvtookoException;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitSettings;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SyncTrackerStateService extends IntentService {

    private static final String TAG = "SyncTrackerStateService";
    /**
     * 60 * 1000 = 60000 ms, so each alarm fires one minute after it is set.
     */
    private static final int CHECK_SERVICE_INTERVAL = 60 * 1000;
    private Logger logger = LoggerFactory.getLogger(TAG);
    /**
     * Private preferences file named after TAG, holding the "start" flag and the "uid" of the unit
     * being synced.
     */
    private SharedPreferences pref;
    private AlarmManager alarmManager;
    private ModelImpl dataRepository;
    Subscription subscription = Subscriptions.unsubscribed();

    public SyncTrackerStateService() {
        super("SyncTrackerStateService");
    }

    public SyncTrackerStateService(String name) {
        super(name);
    }



    @Override
    public void onCreate() {
        super.onCreate();
        logger.debug("LoggerService onCreate");
        // onCreate runs before onHandleIntent, so pref, alarmManager and dataRepository are set
        // whenever an intent is handled.
        pref = getBaseContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        dataRepository = new ModelImpl();
    }

    @Override
    public void onDestroy() {
        if (!subscription.isUnsubscribed())
            subscription.unsubscribe();
        logger.debug("onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        logger.debug("onHandleIntent");
        String action = intent.getAction();
        // An intent with no action is ignored; the three action strings are different, so at most
        // one branch below runs.
        if (action == null)
            return;

        if (action.equals("start")) {
            logger.debug("start");
            // The one-minute alarm is set first and update then runs at once; if that first
            // attempt succeeds, update calls stop, which cancels the alarm just set.
            start(intent);
            update(intent);
        }
        if (action.equals("stop")) {
            logger.debug("stop");
            stop(intent);
        }
        if (action.equals("update")) {
            logger.debug("update");
            update(intent);
        }
    }


    private void start(Intent intent) {

        // A missing "uid" extra is stored as 0.
        long uid = intent.getLongExtra("uid", 0);
        // commit writes synchronously, and the update call that follows in the same thread reads
        // this flag and uid back.
        pref.edit().putBoolean("start", true)
                .putLong("uid", uid)
                .commit();

        Intent intentTimer = new Intent(intent);
        intentTimer.setAction("update");
        intentTimer.putExtra("uid", uid);

        // FLAG_IMMUTABLE - мутабельность означает, что содержимое интента можно дополнять без
        // нашего участия. Если мы хотим обработать Intent сами, то он должен быть именно immutable,
        // что как раз и обозначает флаг FLAG_IMMUTABLE.
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        // PendingIntent matching compares action and target but not extras, which lets stop and
        // the retry path find this alarm with their own copies of the intent.
        PendingIntent pi = PendingIntent.getService(getApplicationContext(), 0, intentTimer, flags);
        // set makes a one-shot alarm; any further run comes from update scheduling a new one after
        // a failure.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + CHECK_SERVICE_INTERVAL, pi);

    }

    private void stop(Intent intent) {

        // The uid is read from preferences rather than the intent, because update also calls stop
        // with whatever intent it received.
        long uid = pref.getLong("uid", 0);

        Intent intentTimer = new Intent(intent);
        intentTimer.setAction("update");
        intentTimer.putExtra("uid", uid);

        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pi = PendingIntent.getService(getApplicationContext(), 0, intentTimer, flags);
        // Cancels the pending "update" alarm built with the same flags and request code 0.
        alarmManager.cancel(pi);

        // The flag is cleared after cancelling; an "update" already queued then returns at the
        // first guard in update.
        pref.edit().putBoolean("start", false)
                .commit();



    }

    private void update(Intent intent) {

        // Does nothing unless start has run and stop has not.
        if (!pref.getBoolean("start", false))
            return;

        // Returning here schedules no alarm, so the retry chain ends once the sync is marked done.
        if (MainPrefs.INSTANCE.getTrackerStateSync())
            return;


        long uid = pref.getLong("uid", 0);
        // Blocks this worker thread until the first cached unit is emitted; observeOn only moves
        // where that emission is delivered.
        Unit unit = dataRepository.getUnitByCache(uid)
                .observeOn(Schedulers.computation())
                .toBlocking()
                .first();

        // A missing unit, a non-tracker or a unit the user did not create cannot be synced, so it
        // is marked done and stopped rather than retried.
        if (unit == null || !unit.isTracker() || !unit.isCreator()) {
            MainPrefs.INSTANCE.setTrackerStateSync(true);
            stop(intent);
            return;
        }


        boolean synced = true;

        try {

            boolean stateResult = true;
            if (unit.isTrackerServerStateOn() != MainPrefs.INSTANCE.getSwitchTrackerService()) {
                // A request is sent only when the server's state differs from the local switch,
                // with true mapped to 1 and false to 0; otherwise stateResult stays true.
                stateResult = dataRepository.setUnitProperty(unit.getId().intValue(), UnitSettings.KEY_TRACKER_STATE, MainPrefs.INSTANCE.getSwitchTrackerService() ? 1 : 0).toBlocking().last();
            }

            boolean modeResult = true;
            // Null settings skip the interval push and leave modeResult true.
            if (unit.getUnitSettings() != null && unit.getUnitSettings().getTrackerInterval() != MainPrefs.INSTANCE.getInterval()) {
                modeResult = dataRepository.setUnitProperty(unit.getId().intValue(), UnitSettings.KEY_TRACKER_INTERVAL, MainPrefs.INSTANCE.getInterval()).toBlocking().last();
            }

            // For example, a state push that returns false and an interval push that returns true
            // give synced false, and the retry alarm is set.
            synced = stateResult && modeResult;

            // The unit is refreshed after both pushes; an exception here also reaches the catch
            // blocks below, even if both pushes succeeded.
            unit = dataRepository.updateUnitInfo(unit).toBlocking().last();


        } catch (AvtookoException e) {
            // these error codes do not trigger a retry
            if (!(e.getCode() == AvtookoException.UNIT_NOT_EXISTS
                    || e.getCode() == AvtookoException.AUTHORIZATION
                    || e.getCode() == AvtookoException.NETWORK_UNAUTHORIZED

                    || e.getCode() == AvtookoException.UNKNOWN_SERVICE

                    || e.getCode() == AvtookoException.NO_REQUIRED_PARAMS)) {
                // Any code other than the listed ones leaves synced false, so the alarm below
                // retries.
                synced = false;
            }
        } catch (Exception e) {
            // Any other exception counts as a failure and leads to a retry.
            synced = false;
        }

        // synced is still true after one of the listed AvtookoException codes, because it starts
        // true and is not changed by that catch. So UNIT_NOT_EXISTS thrown by the first push marks
        // the sync done and stops.
        if (synced) {
            MainPrefs.INSTANCE.setTrackerStateSync(true);
            stop(intent);
        } else {


            int flags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_IMMUTABLE;
            }
            // The retry always carries action "update", so it matches what stop builds and stop
            // can cancel it.
            Intent intentRetry = new Intent(intent);
            intentRetry.setAction("update");
            PendingIntent pi = PendingIntent.getService(getApplicationContext(), 0, intentRetry, flags);
            // One-shot alarm one minute from now; when it fires, onHandleIntent receives the
            // "update" action and this method runs again.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + CHECK_SERVICE_INTERVAL, pi);

        }
    }

}
