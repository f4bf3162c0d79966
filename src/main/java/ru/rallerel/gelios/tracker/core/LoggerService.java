/*
 * Keeps MainService alive while tracking is switched on. A "start" intent saves the settings and a
 * started flag in private preferences, then sets a one-shot wake-up alarm 30 seconds ahead that
 * sends an "update" intent back to this service. Each "update" restarts MainService if it is not
 * running and sets the same alarm again, so the check repeats every 30 seconds. A "stop" intent
 * cancels that alarm and clears the flag, which ends the chain.
 */
package ru.rallerel.gelios.tracker.core;

import android.app.ActivityManager;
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

public class LoggerService extends IntentService {

	private static final String TAG = "LoggerService";
	/**
	 * 1000 * 30 = 30000 ms between watchdog checks.
	 */
	private static final int CHECK_SERVICE_INTERVAL = 1000 * 30;
	private Logger logger = LoggerFactory.getLogger(TAG);

	public LoggerService() {
		super(TAG);
	}

	public LoggerService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		logger.debug("LoggerService onCreate");
	}

	@Override
	public void onDestroy() {
		logger.debug("onDestroy");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override protected void onHandleIntent(Intent intent) {
		logger.debug("onHandleIntent");
		SharedPreferences preferences = getBaseContext().getSharedPreferences(TAG, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// A null intent gives a null action, which matches none of the three branches.
		String action = intent != null ? intent.getAction() : null;

		if ("start".equals(action)) {
			logger.debug("start");
			String uid = intent.getStringExtra("uid");
			String host = intent.getStringExtra("host");
			int port = intent.getIntExtra("port", 21001);
			boolean box = intent.getBooleanExtra("bbox", false);
			// commit() writes synchronously, so the flag is stored before the first "update" can
			// read it.
			preferences.edit()
				.putBoolean("start", true)
				.putString("uid", uid)
				.putString("host", host)
				.putInt("port", port)
				.putBoolean("bbox", box)
				.commit();

			// The copy keeps the component and the start extras, including "interval", which the
			// update branch later forwards to MainService.
			Intent updateIntent = new Intent(intent);
			updateIntent.setAction("update");
			updateIntent.putExtra("uid", uid);
			updateIntent.putExtra("host", host);
			updateIntent.putExtra("port", port);
			updateIntent.putExtra("bbox", box);

			// Android 12 and later require a mutability flag; FLAG_UPDATE_CURRENT puts these
			// extras into an existing matching PendingIntent.
			int flag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE: 0) | PendingIntent.FLAG_UPDATE_CURRENT;
			PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, updateIntent, flag);
			// add check start service job
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + CHECK_SERVICE_INTERVAL, pendingIntent);
		}

		if ("stop".equals(action)) {
			logger.debug("stop");
			// PendingIntent matching ignores extras, so only the "update" action, the component
			// and request code 0 must equal those used when the alarm was set.
			String uid = preferences.getString("uid", "");
			String host = preferences.getString("host", "");
			int port = preferences.getInt("port", 21001);
			boolean box = preferences.getBoolean("bbox", false);

			Intent updateIntent = new Intent(intent);
			updateIntent.setAction("update");
			updateIntent.putExtra("uid", uid);
			updateIntent.putExtra("host", host);
			updateIntent.putExtra("port", port);
			updateIntent.putExtra("bbox", box);

			int flag = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				flag = PendingIntent.FLAG_IMMUTABLE;
			}
			PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, updateIntent, flag);
			// cancel start service job
			alarmManager.cancel(pendingIntent);

			// With the flag cleared, an alarm already in flight does nothing: the update branch
			// neither restarts MainService nor sets a new alarm.
			preferences.edit()
				.putBoolean("start", false)
				.commit();
		}

		if ("update".equals(action)) {
			boolean started = preferences.getBoolean("start", false);
			if (started) {
				logger.debug("update");
				if (!isMyServiceRunning(MainService.class)) {
					logger.debug("!!!!!!!!!!!!!!!!!LoggerService RESTART!!!!!!!!!!!!!!");
					String uid = intent.getStringExtra("uid");
					String host = intent.getStringExtra("host");
					int port = intent.getIntExtra("port", 21001);
					boolean box = intent.getBooleanExtra("bbox", false);

					Intent service = new Intent(getBaseContext(), MainService.class);
					service.putExtra("uid", uid);
					service.putExtra("host", host);
					service.putExtra("port", port);
					service.putExtra("bbox", box);
					service.putExtra("interval", intent.getIntExtra("interval", 60));

					// A failed start is only logged; the alarm below is still set, so the check 30
					// seconds later tries again.
					try {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							startForegroundService(service);
						} else {
							startService(service);
						}
					} catch (Exception e) {
						logger.error("Failed to start MainService", e);
					}
				}
				int flag = 0;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					flag = PendingIntent.FLAG_IMMUTABLE;
				}
				// The received intent is reused, so uid, host, port, bbox and interval carry over
				// to every later check.
				PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent, flag);
				// add check start service job
				alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + CHECK_SERVICE_INTERVAL, pendingIntent);
			}
		}
	}

	/**
	 * Matches fully qualified class names in the running-service list and returns false when none
	 * match.
	 */
	private boolean isMyServiceRunning(Class<?> cls) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		String name = cls.getName();
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (name.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
