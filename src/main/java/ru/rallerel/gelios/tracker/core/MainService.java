/*
 * Runs tracking as a foreground service. It builds storage, location and network providers, holds
 * a partial wake lock, and passes each position from the location provider to the network
 * provider. Each start intent changes only the fields whose extras it carries, re-initializes just
 * the parts those extras affect, restarts the LoggerService watchdog and subscribes to location
 * again. A location permission check guards each start and stops both services when permission is
 * missing. onDestroy stops the watchdog first, then releases the lock, subscriptions and
 * providers.
 */
package ru.rallerel.gelios.tracker.core;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.GoogleApiAvailability;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.rallerel.gelios.tracker.core.model.Position;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class MainService extends Service {

	private final Logger logger = LoggerFactory.getLogger("MainService");

	public static final int NOTIFY_ID = 777;

	public static final String GPS_UPDATE_INTERVAL = "i_update";

	public static final String ACTION_STORAGE_PROVIDER = "gelios_tracker.STORAGE_PROVIDER";
	public static final String ACTION_BROADCAST_PROVIDER = "gelios_tracker.BROADCAST_PROVIDER";
	public static final String ACTION_NETWORK_PROVIDER = "gelios_tracker.NETWORK_PROVIDER";
	public static final String ACTION_POSITION_PROVIDER = "gelios_tracker.POSITION_PROVIDER";

	public static final String ACTION_LOCATION_UPDATE = "gelios_tracker.LOCATION_UPDATE";
	public static final String ACTION_UPDATE_INTERVAL_CHANGED = "gelios_tracker.INTERVAL_CHANGED";
	public static final String ACTION_STOP = "gelios_tracker.STOP";

	/**
	 * Starting from an unsubscribed subscription lets the isUnsubscribed() checks run before any
	 * real subscription exists.
	 */
	private Subscription subscription = Subscriptions.unsubscribed();
	private Subscription subscriptionMonitor = Subscriptions.unsubscribed();
	private Subscription settingsChangedSubscription = Subscriptions.unsubscribed();
	private PowerManager.WakeLock wakelock;
	private String id, address;
	private int port, interval;
	private StorageProvider storageProvider;
	private LocationProvider locationProvider;
	private NetworkProvider networkProvider;
	private boolean blackBox;

	/**
	 * bbox is always true here, and an interval of 0 later selects the automatic interval in
	 * onStartCommand.
	 */
	public static Intent createLaunchIntent(Context context, String address, int port, String deviceId, int interval) {
		return new Intent(context, MainService.class)
				.putExtra("host", address)
				.putExtra("port", port)
				.putExtra("uid", deviceId)
				.putExtra("bbox", true)
				.putExtra("interval", interval);
	}

	@Override public IBinder onBind(Intent intent) {
		return null;
	}

	@Override public void onCreate() {
		logger.info("onCreate");
		// This comes first because on Android 8+ a service started with startForegroundService
		// must enter the foreground promptly.
		startForeground(NOTIFY_ID, NotificationHelper.createForegroundServiceNotification(getApplicationContext()));
		startMonitor();

		int googlePlayAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
		logger.debug("GoogleApiAvailability: " + googlePlayAvailability);
		// A partial wake lock keeps the CPU running with the screen off; it is acquired in
		// onStartCommand and released in onDestroy.
		wakelock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getString(R.string.app_name) + "_sync_wake_lock");

		storageProvider = new StorageProvider(getApplicationContext());
		locationProvider = new LocationProvider(getApplicationContext());
		networkProvider = new NetworkProvider(getApplicationContext());

		storageProvider.onStart();
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		logger.info("onStartCommand: " + getApplicationContext().getPackageName());

		// ACTION_STOP ends the service before any field changes; onDestroy then stops the watchdog
		// as well.
		if (intent.getAction() != null && intent.getAction().equals(ACTION_STOP)) {
			stopSelf();
			return START_NOT_STICKY;
		}

		// Each field changes only when its extra is present, so an intent with just "interval"
		// keeps the earlier uid, host, port and bbox.
		if (intent.hasExtra("uid")) {
			id = intent.getStringExtra("uid");
		}
		if (intent.hasExtra("host")) {
			address = intent.getStringExtra("host");
		}
		if (intent.hasExtra("port")) {
			port = intent.getIntExtra("port", 21001);
		}
		if (intent.hasExtra("bbox")) {
			blackBox = intent.getBooleanExtra("bbox", false);
		}
		if (intent.hasExtra("interval")) {
			interval = intent.getIntExtra("interval", 60);
		}

		// check permission
		if (!checkLocationPermission()) {
			// On denial checkLocationPermission has already called stopSelf, so the wake lock is
			// never acquired.
			return START_NOT_STICKY;
		}

		if (!wakelock.isHeld()) {
			wakelock.acquire();
		}
		logger.debug("wakelock acquired");

		if (intent.hasExtra("bbox")) {
			storageProvider.switchBlackBox(blackBox);
		}
		if (intent.hasExtra("uid") || intent.hasExtra("host") ||
				intent.hasExtra("port")  || intent.hasExtra("interval")) {
			// Interval 0 gives isAutoInterval true; interval 60 gives false.
			boolean isAutoInterval = interval == 0;
			networkProvider.init(address, port, id, isAutoInterval);
		}

		if (intent.hasExtra("interval")) {
			// commit() writes synchronously, so the new value is stored before the location
			// provider is stopped and started again.
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
					.edit()
					.putInt(GPS_UPDATE_INTERVAL, interval)
					.commit();

			locationProvider.onStop();
			locationProvider.onStart();
		}

		// The watchdog is restarted on every start command so its alarm always carries the latest
		// settings.
		restartLoggerService();

		Position lastPosition = storageProvider.getLastKnownLocation();
		// Dropping the old subscription stops repeated start commands from stacking observers.
		if (!subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		subscription = locationProvider.getLastKnownLocation(10, lastPosition)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Position>() {
					@Override public void onCompleted() {
						logger.debug("LP:onCompleted");
					}

					@Override public void onError(Throwable e) {
						logger.debug("LP:onError");
						logger.error(e.getMessage());
						if (e instanceof SecurityException) {
							// try get permission again
							checkLocationPermission();
						}
					}

					@Override public void onNext(Position lastKnownLocation) {
						logger.info("LP:" + lastKnownLocation);
						// update networkProvider
						networkProvider.onStop();
						// Runs on the main thread because of observeOn above, so network restarts
						// never overlap.
						networkProvider.onStart(lastKnownLocation);
					}
				});

		return START_NOT_STICKY;
	}

	/**
	 * Returns true when fine location is granted. Otherwise it posts a notification carrying the
	 * current settings, stops the watchdog and this service, and returns false. onError calls it
	 * again after a SecurityException.
	 */
	boolean checkLocationPermission() {
		boolean result = true;
		int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
		// Check permission
		if (permissionState != PackageManager.PERMISSION_GRANTED) {
			logger.info("permission not granted");
			result = false;

			NotificationHelper.showPermissionNotification(getApplicationContext(), id, address, port, interval, blackBox);

			stopLoggerService();
			stopSelf();
		}

		return result;
	}

	private void startMonitor() {
		if (!subscriptionMonitor.isUnsubscribed()) {
			subscriptionMonitor.unsubscribe();
		}
		// Ticks every three minutes on RxJava's default computation scheduler; completion and
		// errors are ignored.
		subscriptionMonitor = Observable.interval(3, TimeUnit.MINUTES)
				.subscribe(new Observer<Long>() {
					@Override public void onCompleted() { }

					@Override public void onError(Throwable e) { }

					@Override public void onNext(Long aLong) {
						// Dividing by 1048576 (2^20) turns bytes into MB; for example, 5242880
						// bytes prints as 5.00 with exactly two fraction digits.
						final Double allocatedMB = Debug.getNativeHeapAllocatedSize()/1048576.0;
						final Double sizeMB = Debug.getNativeHeapSize()/1048576.0;
						final Double freeMB = Debug.getNativeHeapFreeSize()/1048576.0;
						final DecimalFormat decimalFormat = new DecimalFormat();
						decimalFormat.setMaximumFractionDigits(2);
						decimalFormat.setMinimumFractionDigits(2);

						// Each value prints as "?" when the location provider is null.
						String gapi = locationProvider != null ? String.valueOf(locationProvider.getGoogleApiAvailability()) : "?";
						String interval = locationProvider != null ? String.valueOf(locationProvider.getCurrentInterval()) : "?";
						String auto = locationProvider != null ? String.valueOf(locationProvider.isAutoIntervalSettings()) : "?";

						logger.debug("-=MONITORING=-");
						logger.debug("MONITORING debug.heap native: allocated " + decimalFormat.format(allocatedMB) +
								"MB of " + decimalFormat.format(sizeMB) + "MB (" + decimalFormat.format(freeMB) + "MB free)");
						logger.debug("MONITORING debug.memory: allocated: " +
								decimalFormat.format(Runtime.getRuntime().totalMemory()/1048576.0) +
								"MB of " + decimalFormat.format(Runtime.getRuntime().maxMemory()/1048576) +
								"MB (" + decimalFormat.format(Runtime.getRuntime().freeMemory()/1048576.0) + "MB free)");
						logger.debug("MONITORING 7;" + gapi + ";" + interval + ";" + auto);
					}
				});
	}

	private void stopMonitor() {
		if (!subscriptionMonitor.isUnsubscribed()) {
			subscriptionMonitor.unsubscribe();
		}
	}

	@Override public void onDestroy() {
		// The watchdog is stopped first so it cannot restart this service after a deliberate stop.
		stopLoggerService();
		if (wakelock.isHeld()) {
			wakelock.release();
		}
		if (!subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		stopMonitor();
		if (networkProvider != null) {
			networkProvider.onStop();
		}
		if (locationProvider != null) {
			locationProvider.onStop();
		}
		if (storageProvider != null) {
			storageProvider.onStop();
		}
		super.onDestroy();
		logger.debug("onDestroy");
	}

	/**
	 * Stop and start are posted in that order to the same main-thread queue, and LoggerService
	 * handles intents one at a time. So the old alarm is cancelled and the flag cleared before the
	 * new start sets them again.
	 */
	private void restartLoggerService() {
		// stop logger service
		stopLoggerService();

		// start logger service
		Intent intent = new Intent(getApplicationContext(), LoggerService.class)
			.setAction("start")
			.putExtra("uid", id)
			.putExtra("host", address)
			.putExtra("port", port)
			.putExtra("interval", interval)
			.putExtra("bbox", blackBox);
		new Handler(Looper.getMainLooper()).post(() -> startService(intent));
	}

	private void stopLoggerService() {
		// Any exception from startService is swallowed, so stopping the watchdog never fails in
		// the caller.
		new Handler(Looper.getMainLooper()).post(() -> {
			Intent intent = new Intent(getApplicationContext(), LoggerService.class)
				.setAction("stop");
			try {
				// stop logger service
				startService(intent);
			} catch (Exception e) {
				// ignore
			}
		});
	}

	@Override public void onTaskRemoved(Intent rootIntent) {
		logger.debug("onTaskRemoved!!!");
	}

	private boolean isGpsEnabled() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
				manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
