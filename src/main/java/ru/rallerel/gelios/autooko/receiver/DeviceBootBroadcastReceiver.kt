/*
 * Starts the tracker service after the device boots, when tracking is switched on in MainPrefs.
 * onReceive accepts three boot-related actions. It builds a MainService intent whose connection
 * extras are read from MainPrefs. It then starts the service in the way the running API level
 * allows.
 */
package ru.rallerel.gelios.autooko.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.slf4j.LoggerFactory
import ru.rallerel.gelios.autooko.MainPrefs
import ru.rallerel.gelios.tracker.core.MainService

class DeviceBootBroadcastReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context?, intent: Intent?) {
		// The safe call lets this log line run before the null check, logging null when no intent
		// arrived.
		logger.debug("!!!!!!!!!!!!!!!!!${intent?.action}!!!!!!!!!!!!!!")

		if (intent == null || context == null) return

		// Any other action is ignored; the third value is a plain string, not an Intent constant.
		if (
			intent.action == Intent.ACTION_BOOT_COMPLETED
			|| intent.action == Intent.ACTION_REBOOT
			|| intent.action == "android.intent.action.QUICKBOOT_POWERON"
		) {

			val serviceIntent = Intent(context, MainService::class.java).apply {
				putExtra("host", MainPrefs.host)
				putExtra("port", MainPrefs.port)
				// The extra key is "uid", but the value comes from MainPrefs.hwId.
				putExtra("uid", MainPrefs.hwId)
				putExtra("interval", MainPrefs.interval)

			}

			if (MainPrefs.switchTrackerService) {
				// Any Throwable from the start call is caught and sent to Crashlytics rather than
				// escaping onReceive.
				runCatching {
					// From API 26 a foreground start is used; older versions use a plain
					// startService.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						context.startForegroundService(serviceIntent)
					} else {
						context.startService(serviceIntent)
					}
				}.onFailure {
					FirebaseCrashlytics.getInstance().recordException(it)
				}
			}
			MainPrefs.trackerStateSync
		}
	}

	companion object {
		private val logger = LoggerFactory.getLogger("DeviceBootBroadcastReceiver")
	}
}
