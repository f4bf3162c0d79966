/*
 * Turns Android location fixes into an RxJava stream that thins them and sends each surviving fix
 * as a Position in a local broadcast with action "gelios_tracker.POSITION_PROVIDER". At
 * construction one backend is chosen: the fused provider through GoogleApiClient when Play
 * services report success, otherwise the platform LocationManager. Both backends deliver fixes as
 * broadcasts through one PendingIntent, which onStart turns into an Observable. The interval
 * transformers read and write shared mutable fields (currentInterval, badSignalMode, parkingMode,
 * buffer, timeGoodGps, freezeLocation) and restart the backend at new intervals through
 * onStopUpdate and onStartUpdate. Call onStart before onStop; getLastKnownLocation gives a
 * separate one-shot fix with a timeout fallback.
 */
package ru.rallerel.gelios.tracker.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cantrowitz.rxbroadcast.RxBroadcast;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.rallerel.gelios.tracker.core.model.Position;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

/**
 * Create it with a Context, call onStart to begin streaming and onStop to end it; one instance
 * owns one backend and one pipeline subscription.
 */
public class LocationProvider {

    private final Logger logger = LoggerFactory.getLogger("LocationProvider");
    private Context context;
    private Observable<Location> locationObservable;

    /**
     * The PendingIntent and backend are chosen here, so the Context must already be able to return
     * system services.
     */
    public LocationProvider(Context context ) {
        this.context = context;
        init();
    }
    /**
     * Holds -1 until init stores the Play services status code, which the getter exposes.
     */
    private int googleApiAvailability = -1;

    /**
     * A fix whose reported accuracy radius is above this counts as a bad signal in both interval
     * transformers and is dropped by the auto pipeline.
     */
    private final int MIN_ACCURACY = 50; // 50 m
    private final int LOCATION_UPDATE_INTERVAL = 3000; // 3 s
    private final int LOCATION_UPDATE_MAX_INTERVAL = 20000; // 20 s
    private final int  LOCATION_UPDATE_BAD_GPS_INTERVAL = 30000; // 30 sec
    /**
     * In auto mode, 20 minutes without a fix at or under MIN_ACCURACY switches to bad-signal mode
     * at a 30 s interval.
     */
    private final int BAD_SIGNAL_INTERVAL = 1200000 ; // 20 min
    /**
     * Slow fixes that stay within MIN_DISTANCE of each other for more than this long switch auto
     * mode into parking mode.
     */
    private final int IDLE_TIME_DETECT = 120000; // 2 min
    /**
     * In fixed mode these bound the window after entering bad-signal mode in which a poor fix
     * restarts the provider at 30 s; past the upper bound normal frequency is restored.
     */
    private final int BAD_SIGNAL_RETRY = 60000; // 1min
    private final int BAD_SIGNAL_RETRY_MAX = 300000; // 5min

    /**
     * These four thresholds decide in AutoFilterTransformer whether a moving fix differs enough
     * from the last emitted fix to pass.
     */
    private final float MIN_DELTA_SPEED = 1.0f ; // 1 m/s = 3.6 km/h
    private final int MIN_DELTA_BEARING = 15 ; // degrees
    private final int MIN_MOVING_DISTANCE = 100; // m
    private final int MOVING_POSITION_INTERVAL = 150000; // ms


    /**
     * Speeds at or below this count as standing still: the filter then uses only distance, and
     * parking detection starts a still period.
     */
    private final float MIN_ZERO_SPEED = 1.4f ; //1 m/s = 3.6 km/h ,  5 k/h ~ 1.38 m/s ~ 1.4 m/s

    /**
     * At standstill only a jump larger than this passes the filter; it is also the radius that
     * keeps a still period or parking mode alive.
     */
    private final int MIN_DISTANCE = 50 ; // 50 m


    /* Android Position */
    private Location currentPosition;
    /**
     * Fix time of the first slow fix in the current still period; 0 means no still period is being
     * tracked.
     */
    private long firstTimestampWithZeroSpeed = 0;


    /**
     * Starts as an already-unsubscribed placeholder so the isUnsubscribed checks in onStart and
     * onStop work before any pipeline exists.
     */
    private Subscription subscriptionLocationUpdate = Subscriptions.unsubscribed();

    /* Intent that will be executed once we get the location */
    private PendingIntent pendingIntent = null;

    /**
     * Null when the fused backend is chosen; only one of locationManager and fusedLocationApi is
     * set.
     */
    private LocationManager locationManager;

    private FusedLocationProviderApi fusedLocationApi;
    GoogleApiClient client;
    LocationRequest locationRequest;
    /**
     * Reference time for bad-signal decisions; set from fix times and from the wall clock in
     * onStart, then compared with System.currentTimeMillis.
     */
    long timeGoodGps = 0;
    /**
     * True while fixes are poor; in fixed mode it makes fixes go into buffer instead of
     * downstream.
     */
    boolean badSignalMode = false;

    /**
     * True while auto mode considers the device stopped; only one freeze location is emitted while
     * it holds.
     */
    boolean parkingMode = false;
    /**
     * In fixed mode collects fixes received in bad-signal mode; in auto mode collects the slow
     * fixes of the current still period. Both transformers clear it.
     */
    List<Location> buffer = new ArrayList<>();

    /**
     * The single location emitted while parked; null until the first parked fix passes
     * AutoFilterTransformer, after which further parked fixes are dropped.
     */
    Location freezeLocation = null;
    Location lastFreezeLocation = null;
    /**
     * Only gates a debug log in onConnected; set by onStartUpdate and cleared by onStopUpdate on
     * the fused backend.
     */
    boolean googleStart = false;
    /**
     * Set after normal frequency is restored in fixed mode so the next fix that gets past the
     * throttle is dropped once.
     */
    boolean skipNext = false;
    /**
     * 0 until onStartUpdate first runs; the throttle windows read it when a transformer is applied
     * in onStart, so later interval changes do not resize an existing window.
     */
    private long currentInterval = 0;
    /**
     * True when the "i_update" preference is 0; selects the auto pipeline instead of the
     * fixed-interval one.
     */
    private boolean autoIntervalSettings = true;
    public long getCurrentInterval() {return currentInterval;}
    public boolean isAutoIntervalSettings() {
        return autoIntervalSettings;
    }

    public int getGoogleApiAvailability() {
        return googleApiAvailability;
    }
    /**
     * Builds the broadcast PendingIntent with request code 1, limited to this app's package, and
     * picks the backend from the Play services status.
     */
    private void init(){
        Intent locationHandler = new Intent("gelios_tracker.LOCATION_UPDATE")
                .setPackage(context.getPackageName());

        // From Android 12 a PendingIntent must declare mutability; a mutable one lets the location
        // service add the fix extras to the broadcast.
        final int pendingIntentFlag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntentFlag = PendingIntent.FLAG_MUTABLE;
        else
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;

        pendingIntent = PendingIntent.getBroadcast(context, 1,
                locationHandler, pendingIntentFlag);

        // Only ConnectionResult.SUCCESS selects the fused backend; any other code falls back to
        // LocationManager.
        googleApiAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        logger.debug("GoogleApiAvailability: " + googleApiAvailability );



        // Exactly one backend is set; the other field stays null, and fusedLocationApi != null
        // selects the backend everywhere else.
        if (googleApiAvailability == ConnectionResult.SUCCESS) {
            fusedLocationApi = LocationServices.FusedLocationApi;
            locationManager = null;

            client = new GoogleApiClient.Builder(context.getApplicationContext())
                    .addApi(LocationServices.API)
                    .build();

            // currentInterval is still 0 here; onStartUpdate rebuilds the request with the real
            // interval before the client connects.
            locationRequest = new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(currentInterval)
                    .setFastestInterval(currentInterval);



        } else {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            fusedLocationApi = null;
        }



    }

    /**
     * Reads "i_update" in seconds and multiplies it by 1000, so 10 gives a fixed 10000 ms
     * interval, while 0 selects auto mode with adaptive intervals.
     */
    public void onStart(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int interval = sp.getInt("i_update", 0) * 1000;
        autoIntervalSettings = (interval == 0);
        // Restarts the good-GPS clock so the 20-minute bad-signal timer in auto mode counts from
        // this start.
        timeGoodGps = System.currentTimeMillis();

        if (fusedLocationApi != null) {
            // Only broadcasts carrying a LocationResult pass; when a result holds several fixes,
            // only its last location goes on.
            locationObservable = RxBroadcast.fromBroadcast(context, new IntentFilter("gelios_tracker.LOCATION_UPDATE"))
                    .filter(new Func1<Intent, Boolean>() {
                        @Override
                        public Boolean call(Intent intent) {
                            return LocationResult.hasResult(intent);
                        }
                    })
                    .map(new Func1<Intent, Location>() {
                        @Override
                        public Location call(Intent intent) {
                            logger.debug("location updated");
                            LocationResult locationResult = LocationResult.extractResult(intent);
                            return locationResult.getLastLocation();
                        }
                    });
        } else {
            // The platform backend requests updates here at the current interval with zero minimum
            // distance, then onStartUpdate at the end of onStart requests again with the chosen
            // interval.
            Criteria criteria = new Criteria();
            criteria.setBearingRequired(true);
            criteria.setSpeedRequired(true);
            criteria.setAccuracy(Criteria.ACCURACY_FINE);

            try {
                locationManager.requestLocationUpdates(currentInterval, 0,criteria, pendingIntent);
            } catch (SecurityException ex){
                logger.error(ex.getMessage());
            }

            locationObservable = RxBroadcast.fromBroadcast(context, new IntentFilter("gelios_tracker.LOCATION_UPDATE"))
                    // provider status broadcasts carry no location
                    .filter(new Func1<Intent, Boolean>() {
                        @Override
                        public Boolean call(Intent intent) {
                            return intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED);
                        }
                    })
                    .map(new Func1<Intent, Location>() {
                        @Override
                        public Location call(Intent intent) {
                            logger.debug("location updated");
                            // The platform provider puts the Location in the broadcast extras
                            // under KEY_LOCATION_CHANGED.
                            return (Location) intent.getExtras().get(LocationManager.KEY_LOCATION_CHANGED);
                        }
                    });
        }

        // Ends a previous pipeline so repeated onStart calls do not leave two subscribers sending
        // duplicate positions.
        if (!subscriptionLocationUpdate.isUnsubscribed()) subscriptionLocationUpdate.unsubscribe();

        // Auto mode applies throttling, bad-signal and parking control, then the change filter;
        // fixed mode applies only the interval transformer with its buffering.
        if (autoIntervalSettings)
            locationObservable = locationObservable
                    .doOnNext(new Action1<Location>() { @Override public void call(Location loc) {
                        logger.debug("RAW => " + loc + "");
                    }})
                    .compose(new UpdateIntervalTransformerExtend())
                    .compose(new AutoFilterTransformer())
            ;
        else
            locationObservable = locationObservable
                    .doOnNext(new Action1<Location>() { @Override public void call(Location loc) {
                        logger.debug("RAW => " + loc +"");
                    }})
                    .compose(new UpdateIntervalTransformer());


        // Each surviving fix becomes a Position sent as a local broadcast under extra "position";
        // onNext is empty because the doOnNext steps do the work.
        subscriptionLocationUpdate = locationObservable
                .map(new Func1<Location, Position>() {
                    @Override
                    public Position call(Location location) {
                        return Position.formLocation(location);
                    }
                })
                .doOnNext(new Action1<Position>() { @Override public void call(Position loc) {
                    logger.debug("POSITION => " + loc);
                }})
                .doOnNext(new Action1<Position>() { @Override public void call(Position loc) {
                    Intent intent = new Intent("gelios_tracker.POSITION_PROVIDER").putExtra("position", loc);
                   LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }})
                .subscribe(new Observer<Position>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the subscription, so no further positions flow until
                        // onStart is called again.
                        logger.error(Log.getStackTraceString(e));

                    }

                    @Override
                    public void onNext(Position position) {
                    }
                });

        // Sets the start interval and registers the backend; fused updates begin only once the
        // client connects.
        onStartUpdate();

    }


    /**
     * Clears bad-signal, parking and freeze state, then starts at 3 s in auto mode or at the
     * preference interval; used at start and when good signal returns.
     */
    private void onStartUpdate() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int interval = sp.getInt("i_update", 0) * 1000;
        badSignalMode = false;
        parkingMode = false;
        freezeLocation = null;
        onStartUpdate( autoIntervalSettings ? LOCATION_UPDATE_INTERVAL: interval);

    }

    /**
     * Records the interval, then on the fused backend rebuilds the request and connects, leaving
     * the actual request to connectionCallbacks.onConnected; the interval-only variant keeps the
     * mode flags as they are.
     */
    private void onStartUpdate(long interval){
        currentInterval = interval;
        logger.debug("interval->" + currentInterval);
        if (fusedLocationApi != null) {
            locationRequest = new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

                    .setInterval(currentInterval)
                    .setFastestInterval(currentInterval);

            googleStart = true;
            client.registerConnectionCallbacks(connectionCallbacks);
            client.connect();

        } else {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            try {
                locationManager.requestLocationUpdates(currentInterval, 0, criteria, pendingIntent);
            } catch (SecurityException ex){
                logger.error(ex.getMessage());
            }
        }
    }

    /**
     * Removes fused updates only while connected, then disconnects and unregisters the callbacks
     * so the next onStartUpdate registers them once more.
     */
    private void onStopUpdate(){
        if (fusedLocationApi != null) {
            googleStart = false;
            if ( client.isConnected()) {
                fusedLocationApi.removeLocationUpdates(client, pendingIntent);
            }
            client.disconnect();
            client.unregisterConnectionCallbacks(connectionCallbacks);

        } else {
            try {
                locationManager.removeUpdates(pendingIntent);
            } catch (Exception ex){
                logger.debug("onStop " + ex.getMessage());
            }
        }
    }


    /**
     * Stops the backend first, then ends the Rx pipeline built in onStart.
     */
    public void onStop(){

        onStopUpdate();

        if (!subscriptionLocationUpdate.isUnsubscribed()) subscriptionLocationUpdate.unsubscribe();
    }


    /**
     * Passes fixes that differ enough from the last emitted one, stored in currentPosition, and
     * while parked emits a single freeze location.
     */
    class AutoFilterTransformer implements  Observable.Transformer<Location, Location> {
        @Override
        public Observable<Location>  call(Observable<Location> postObservable) {
            return postObservable
                    .filter(new Func1<Location, Boolean>() {

                        @Override
                        public Boolean call(Location location) {
                            // Outside auto mode every fix passes unchanged.
                            if (!autoIntervalSettings)  {
                                logger.debug("a=f " + "POS " + "SKIP=> false");
                                return true;
                            }

                            // While parked only the first fix passes, because the map below then
                            // sets freezeLocation and later fixes see it non-null.
                            if (parkingMode) {
                                logger.debug("p=t " + "POS " + "SKIP=>" + (freezeLocation == null) );

                                return (freezeLocation == null) ? true : false;
                            }

                            // With no previous emitted fix, or one at exactly 0,0, the fix passes
                            // so a baseline exists.
                            if (currentPosition == null || (currentPosition.getLatitude() == 0 && currentPosition.getLongitude() == 0)) {
                                logger.debug("POS " + "SKIP=> false");
                                return true;
                            }


                            float[] deltaDistance = {0};
                            Location.distanceBetween(currentPosition.getLatitude(), currentPosition.getLongitude(), location.getLatitude(), location.getLongitude(), deltaDistance);
                            // The bearing difference is folded into 0..180: bearings 350 and 10
                            // give 340, folded to 20, which exceeds 15 and passes.
                            int deltaBearing = (int) Math.abs(location.getBearing() - currentPosition.getBearing());
                            if (deltaBearing >=180) deltaBearing = (360 - deltaBearing);
                            // Above 1.4 m/s any rule passes: speed 10 vs 10.5 with bearing change
                            // 5, distance 80 m and 60 s gap is dropped. At or below it only
                            // distance counts: 30 m is dropped, 60 m passes.
                            boolean pass = location.getSpeed() > MIN_ZERO_SPEED ? (
                                    Math.abs(location.getSpeed() - currentPosition.getSpeed()) > MIN_DELTA_SPEED
                                            || deltaBearing > MIN_DELTA_BEARING
                                            || deltaDistance[0] > MIN_MOVING_DISTANCE
                                            || (location.getTime() - currentPosition.getTime() ) >= MOVING_POSITION_INTERVAL): deltaDistance[0] > MIN_DISTANCE;

                            logger.debug( "POS " + "SKIP=>" + !pass);

                            return pass;
                        }
                    })
                    .map(new Func1<Location, Location>() {
                        @Override public Location call(Location loc) {
                            // While parked the passing fix is replaced by the most accurate
                            // buffered slow fix, stamped with the current fix time; with an empty
                            // buffer the fix itself is used.
                            if (parkingMode) {
                                logger.debug("send freeze");
                                freezeLocation = bestStopLocationFromBuffer(buffer);
                                freezeLocation = freezeLocation == null ? loc : freezeLocation;
                                freezeLocation.setTime(loc.getTime());
                                return freezeLocation;
                            }
                            return loc;
                            }
                    })
                    .doOnNext(new Action1<Location>() { @Override public void call(Location loc) {currentPosition = loc; }});
        }
    }



    /**
     * Fixed-interval pipeline: raises frequency when accuracy is poor, holds back poor fixes in
     * buffer and releases the best one when the signal settles.
     */
    class UpdateIntervalTransformer implements  Observable.Transformer<Location, Location> {
        @Override
        public Observable<Location>  call(Observable<Location> postObservable) {
            // throttleFirst keeps the first fix in each window of 90% of currentInterval as read
            // when applied, so 10000 ms gives a 9000 ms window.
            return postObservable
                    .throttleFirst((long) (0.9 * currentInterval), TimeUnit.MILLISECONDS)
                    .filter(new Func1<Location, Boolean>() {
                        @Override public Boolean call(Location loc) {
                            // Drops exactly one fix after a restore, then lets fixes through
                            // again.
                            if (skipNext) {
                                skipNext = false;
                                return false;
                            }
                            else return true;

                        }
                    })
                    .doOnNext(new Action1<Location>() {
                        @Override public void call(Location location) {

                            // The first poor fix enters bad-signal mode, stamps timeGoodGps with
                            // its time and restarts at 3 s; the fix itself goes on to the map and
                            // is buffered.
                            if (location.getAccuracy() > MIN_ACCURACY
                                    && (!badSignalMode)){

                                badSignalMode = true;

                                logger.debug("INCREASE BAD1 FREQUENCY GPS");
                                timeGoodGps = location.getTime();

                                onStopUpdate();
                                onStartUpdate(LOCATION_UPDATE_INTERVAL);
                                return;

                            } else {
                                // Still poor between 60 s and 5 minutes after bad-signal mode
                                // began: the provider restarts at a 30 s interval.
                                if (location.getAccuracy() > MIN_ACCURACY
                                              && badSignalMode
                                              && (timeGoodGps + BAD_SIGNAL_RETRY < System.currentTimeMillis())
                                              && (timeGoodGps + BAD_SIGNAL_RETRY_MAX >= System.currentTimeMillis())) {
                                    logger.debug("INCREASE BAD2 FREQUENCY GPS");

                                    onStopUpdate();
                                    onStartUpdate(LOCATION_UPDATE_BAD_GPS_INTERVAL);
                                    return;
                                }
                            }

                            // Leaves bad-signal mode on an accurate fix or after 5 minutes. With
                            // timeGoodGps at T, a poor fix at T+45 s is only buffered, at T+90 s
                            // it restarts at 30 s, and at T+301 s normal frequency returns.
                            if ( badSignalMode
                                && (timeGoodGps + BAD_SIGNAL_RETRY_MAX < System.currentTimeMillis() || location.getAccuracy() <= MIN_ACCURACY)){
                                badSignalMode = false;

                                logger.debug("RESTORE FREQUENCY GPS");

                                onStopUpdate();
                                onStartUpdate();

                                skipNext = true;
                            }
                        }
                    })
                    .map(new Func1<Location, Location>() {
                        @Override
                        public Location call(Location loc) {
                            // In bad-signal mode fixes are buffered and replaced by null.
                            // Otherwise an accurate fix passes and clears the buffer, and a poor
                            // one is replaced by the buffered fix with the smallest accuracy
                            // radius, or null when the buffer is empty.
                            if (badSignalMode) {
                                buffer.add(loc);
                                return null;
                            }
                            else {
                                if (loc.getAccuracy() <= MIN_ACCURACY) {
                                    buffer.clear();
                                    return loc;
                                }
                                else {
                                    if (buffer.size() == 0 )
                                        return null;

                                    Location bestLocation = buffer.get(0);
                                    for (Location candidate : buffer) {
                                        if (candidate.getAccuracy() < bestLocation.getAccuracy())
                                            bestLocation = candidate;
                                    }
                                    buffer.clear();
                                    return bestLocation;
                                }
                            }
                        }
                    })
                    .filter(new Func1<Location, Boolean>() {
                        @Override
                        public  Boolean call(Location loc) {
                            return loc != null;
                        }
                    })
                  ;
        }
    }


    /**
     * Auto-mode interval control: slows to 30 s after 20 minutes without an accurate fix, and
     * detects parking from slow fixes to switch between 3 s and 20 s.
     */
    class UpdateIntervalTransformerExtend implements  Observable.Transformer<Location, Location> {
        @Override
        public Observable<Location>  call(Observable<Location> postObservable) {
            return postObservable
                    .throttleFirst((long) (0.9 * currentInterval), TimeUnit.MILLISECONDS)
                    .doOnNext(new Action1<Location>() {
                        @Override public void call(Location location) {
                            // Only accurate fixes refresh the good-GPS clock that the 20-minute
                            // check below measures from.
                            if (location.getAccuracy() <= MIN_ACCURACY)
                                timeGoodGps = location.getTime();

                            // An accurate fix ends bad-signal mode; the no-argument onStartUpdate
                            // also clears parking and freeze state and restarts at 3 s.
                            if (badSignalMode && location.getAccuracy() <= MIN_ACCURACY) {
                                badSignalMode = false;
                                parkingMode = false;

                                logger.debug("INCREASE FREQUENCY GPS");

                                onStopUpdate();
                                onStartUpdate();
                            }
                            // With the last accurate fix at t, the first fix arriving after t plus
                            // 1200000 ms enters bad-signal mode and restarts at 30 s.
                            if (!badSignalMode
                                    && (timeGoodGps + BAD_SIGNAL_INTERVAL < System.currentTimeMillis())) {
                                badSignalMode = true;

                                logger.debug("REDUCE FREQUENCY GPS");

                                onStopUpdate();
                                onStartUpdate(LOCATION_UPDATE_BAD_GPS_INTERVAL);
                            }
                        }
                    })
                    .filter(new Func1<Location, Boolean>() {
                        // Only accurate fixes go on to parking detection and the change filter.
                        @Override public Boolean call(Location loc) {
                            return loc.getAccuracy() <= MIN_ACCURACY;
                        }
                    })
                    .doOnNext(new Action1<Location>() {
                        @Override
                        public void call(Location loc) {
                            if (autoIntervalSettings) {
                                logger.debug("change interval block");

                                // The first slow fix starts a still period and empties the buffer
                                // of older fixes.
                                if (firstTimestampWithZeroSpeed == 0 && loc.getSpeed() < MIN_ZERO_SPEED) {
                                    logger.debug("1");
                                    firstTimestampWithZeroSpeed = loc.getTime();
                                    buffer.clear();
                                }
                                // Slow fixes are collected while not parked; if any buffered fix
                                // lies more than 50 m from the new one, the still period is
                                // cancelled and the buffer cleared, so the next slow fix starts a
                                // fresh period.
                                if (firstTimestampWithZeroSpeed != 0 && loc.getSpeed() < MIN_ZERO_SPEED && !parkingMode) {
                                    logger.debug("2");
                                    buffer.add(loc);
                                    for (Location loc2 : buffer) {
                                        if (loc.distanceTo(loc2) > MIN_DISTANCE) {
                                            firstTimestampWithZeroSpeed = 0;
                                            break;
                                        }
                                    }
                                    if (firstTimestampWithZeroSpeed == 0) {
                                        logger.debug("2.1");
                                        buffer.clear();
                                    }
                                }

                                // A fix faster than 1.4 m/s ends the still period; a speed of
                                // exactly 1.4 neither starts nor ends one.
                                if (loc.getSpeed() > MIN_ZERO_SPEED) {
                                    logger.debug("3");
                                    firstTimestampWithZeroSpeed = 0;
                                    buffer.clear();
                                }

                                // First slow fix at t and a slow fix at t+125 s with all buffered
                                // fixes within 50 m enters parking at a 20 s interval; the return
                                // skips the parked check for this fix.
                                if ((firstTimestampWithZeroSpeed > 0) && (System.currentTimeMillis() - firstTimestampWithZeroSpeed > IDLE_TIME_DETECT) && !parkingMode) {

                                    logger.debug("REDUCE FREQUENCY");

                                    parkingMode = true;
                                    onStopUpdate();
                                    onStartUpdate(LOCATION_UPDATE_MAX_INTERVAL);
                                    return ;
                                }

                                // While parked, a fast fix (which clears the still-period
                                // timestamp) or a fix more than 50 m from freezeLocation ends
                                // parking and restarts at 3 s.
                                if (parkingMode) {
                                    float[] deltaDistance = {0};
                                    Location.distanceBetween(freezeLocation.getLatitude(), freezeLocation.getLongitude(), loc.getLatitude(), loc.getLongitude(), deltaDistance);
                                    lastFreezeLocation = loc;

                                    if (firstTimestampWithZeroSpeed == 0 || deltaDistance[0] > MIN_DISTANCE) {
                                        logger.debug("INCREASE FREQUENCY");
                                        parkingMode = false;
                                        freezeLocation = null;
                                        onStopUpdate();
                                        onStartUpdate(LOCATION_UPDATE_INTERVAL);
                                    }
                                }
                            }
                        }
                    })
                    ;
        }
    }



    /**
     * Picks the fix with the smallest accuracy radius; ties keep the earliest, so radii 12, 8, 8
     * give the first 8. Returns null for an empty list.
     */
    private Location bestStopLocationFromBuffer(List<Location> buffer) {
        logger.debug("bestLocation b_size:" + buffer.size());

        if (buffer.size() == 0 ) return null;
        if(buffer.size() ==1 ) return buffer.get(0);

        Location bestLocation = buffer.get(0);
        for (Location candidate : buffer){
            if (candidate.getAccuracy() <bestLocation.getAccuracy()) bestLocation = candidate;
        }


        logger.debug("bestLocation l:" + bestLocation);
        return bestLocation;
    }


    /**
     * Gives one Position or defPosition: the fused backend asks for a fresh single fix, the
     * platform backend uses the last known GPS fix and asks for a live one only when none is
     * cached.
     */
    Observable<Position> getLastKnownLocation(int timeoutSec, final Position defPosition) {

        Observable<Position> lastLocation = null;

        if (fusedLocationApi != null) {
            lastLocation = getFusedObserver().map(new Func1<Location, Position>() {
                @Override
                public Position call(Location location) {
                    return location != null ? Position.formLocation(location): null;
                }
            });
        } else {
            // A SecurityException when reading the cached GPS fix is sent to the subscriber as an
            // error.
            lastLocation = Observable.create(new Observable.OnSubscribe<Location>() {
                @Override public void call(Subscriber<? super Location> subscriber) {
                    try { subscriber.onNext(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)); subscriber.onCompleted(); }
                    catch (SecurityException ex) { subscriber.onError(ex); } }
            })
                    .map(new Func1<Location, Position>() {
                        @Override public Position call(Location location) {
                            return location != null ? Position.formLocation(location) : null; } })
                    .switchMap(new Func1<Position, Observable<? extends Position>>() {
                        @Override public Observable<? extends Position> call(Position pos) {

                            if (pos != null) {
                                return Observable.just(pos);
                            } else {
                                return observableSinglePositionListenerWrapper(locationManager);
                            }
                        }
                    });
        }
        // If no item arrives within timeoutSec, the stream switches to defPosition and
        // unsubscribes the source, which releases its listener or client; with 5 and no fix,
        // defPosition comes after 5 s.
        return  lastLocation.timeout(timeoutSec, TimeUnit.SECONDS, Observable.just(defPosition));
    }



    /**
     * Asks the LocationManager for one fine-accuracy update and completes after it; unsubscribing,
     * including after completion or timeout, removes the listener.
     */
    private Observable<Position> observableSinglePositionListenerWrapper(final LocationManager locManager){

        return Observable.create(new Observable.OnSubscribe<Position>() {
            @Override
            public void call( final Subscriber<? super Position> subscriber)  {


                final LocationListener locationListenerGPS = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        logger.debug("last loc received");

                        // A fix arriving after unsubscription is not emitted, but onCompleted is
                        // still called.
                        if( !subscriber.isUnsubscribed()) {
                            Position position  = Position.formLocation(location);
                            subscriber.onNext(position);
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) { }

                    @Override
                    public void onProviderEnabled(String s) {}

                    @Override
                    public void onProviderDisabled(String s) {}
                };


                logger.debug("start loc listener");

                try {
                    Criteria criteria = new Criteria();
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    // A null Looper delivers the callback on the subscribing thread's Looper; a
                    // failure to register is reported through onError.
                    locManager.requestSingleUpdate(criteria, locationListenerGPS, null);
                } catch (SecurityException ex){
                    logger.error(  "observableListenerWrapper: " + ex.getMessage());
                    if (!subscriber.isUnsubscribed())  subscriber.onError(ex);
                } catch (Exception ex){
                    logger.error( ex.getMessage());
                    if (!subscriber.isUnsubscribed()) subscriber.onError(ex);
                }



                // Ties removal of the listener to the subscription so a pending request does not
                // outlive its subscriber.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            locManager.removeUpdates(locationListenerGPS);
                            logger.info( "stop loc listener");
                        } catch (SecurityException ex){
                            logger.error(  "observableListenerWrapper: " + ex.getMessage());
                            if (!subscriber.isUnsubscribed())  subscriber.onError(ex);
                        } catch (Exception ex){
                            logger.error(  "observableListenerWrapper: " + ex.getMessage());
                            if (!subscriber.isUnsubscribed())  subscriber.onError(ex);
                        }
                    }
                }));
            }
        });
    }


      /**
       * Each subscription builds its own client and a request for one high-accuracy update at 500
       * ms with a 10 s maximum wait, and completes after the first fix.
       */
      private Observable<Location> getFusedObserver() {

          return  Observable.create(new Observable.OnSubscribe<Location>() {
              // Held on the OnSubscribe so the connection callback, the listener and the
              // unsubscribe hook can reach the same objects.
              GoogleApiClient singleClient;
              LocationRequest singleRequest;
              WeakLocationListener weakListener;
              LocationListener singleListener;

              @Override public void call(final Subscriber<? super Location> subscriber) {

              // Updates are requested only after this client connects; a SecurityException there
              // becomes an error on the subscriber.
              final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
                  @Override
                  public void onConnected(Bundle bundle) {
                      logger.debug("LPF requestLocationUpdates");
                  try {
                    LocationServices.FusedLocationApi.requestLocationUpdates(singleClient, singleRequest, weakListener);
                      }catch(SecurityException ex) {
                          subscriber.onError(ex);
                      }
                  }

                  @Override public void onConnectionSuspended(int i) {
                      logger.debug("LPF  onConnectionSuspended");
                  }
              };
              singleRequest =  new LocationRequest()
                      .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                      .setNumUpdates(1)
                      .setInterval(500)
                      .setFastestInterval(500)
                     .setMaxWaitTime(10000);

              singleClient = new GoogleApiClient.Builder(context.getApplicationContext())
                      .addApi(LocationServices.API)
                      .build();

              singleClient.registerConnectionCallbacks(connectionCallbacks);
              singleClient.connect();

              // Emits the fix and completes at once, so one subscriber receives at most one
              // location from this listener.
              singleListener = new LocationListener() {
                  @Override
                  public void onLocationChanged(Location l) {
                      logger.debug( "LPF onChanged");

                      subscriber.onNext(l);
                      subscriber.onCompleted();

                  }

                  @Override
                  public void onStatusChanged(String provider, int status, Bundle extras){
                      logger.debug("LPF onStChanged");

                  }

                  @Override
                  public void onProviderEnabled(String provider){
                      logger.debug("LPF onEnabled");

                  }

                  @Override
                  public void onProviderDisabled(String provider){
                      logger.debug("LPF onDisabled");

                  }

              };
              // The client gets only the weak wrapper, while the singleListener field keeps the
              // real listener strongly reachable as long as this OnSubscribe is.
              weakListener = new WeakLocationListener(singleListener);

              // Unregisters the callbacks, removes updates and disconnects when connected, then
              // nulls singleClient; a null client marks the subscription unsubscribed, so repeated
              // calls do nothing.
              subscriber.add(new Subscription() {

                  @Override
                  public void unsubscribe() {
                      logger.debug("LPF unsubscribe");
                      if (singleClient != null) {
                          singleClient.unregisterConnectionCallbacks(connectionCallbacks);
                          if (singleClient.isConnected()) {
                              logger.debug("LPF unsubscribe2");
                              LocationServices.FusedLocationApi.removeLocationUpdates(singleClient, weakListener);

                              singleClient.disconnect();
                          }
                          singleClient = null;
                      }
                  }

                  @Override
                  public boolean isUnsubscribed() {
                      logger.debug("LocationProvider  isUnsubscribed");
                      return singleClient == null;
                  }
              });
          }}
        );
    }


    /**
     * Adapts a platform LocationListener to the Play services listener interface, holding it
     * weakly so the registration does not keep it alive; fixes are dropped once it is collected.
     */
    public static class WeakLocationListener implements  com.google.android.gms.location.LocationListener {

        private final WeakReference<LocationListener> locationListenerRef;

        public WeakLocationListener(LocationListener locationListener) {
            this.locationListenerRef = new WeakReference<LocationListener>(locationListener);
        }

        @Override
        public void onLocationChanged(Location location) {
            if (locationListenerRef.get() == null) {
                //Wrapped listener has been collected.
                return;
            }

            locationListenerRef.get().onLocationChanged(location);
        }
    }

    /**
     * Callbacks for the main client: on each connect, updates are requested through the
     * PendingIntent with the locationRequest that onStartUpdate built just before; a suspension is
     * only logged.
     */
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
            if (googleStart) logger.debug("GoogleApiClient connected");
            fusedLocationApi.requestLocationUpdates(client, locationRequest, pendingIntent);
        }

        @Override
        public void onConnectionSuspended(int i) {
            logger.debug("GoogleApiClient suspended");
        }
    };

}
