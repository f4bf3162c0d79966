/*
 * Restarts the tracker service after this app's package is replaced. When tracking is switched on,
 * it passes the same MainPrefs extras as the boot receiver to MainService.
 */
package ru.rallerel.gelios.autooko.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import org.slf4j.LoggerFactory
import ru.rallerel.gelios.autooko.MainPrefs
import ru.rallerel.gelios.tracker.core.MainService

class PackageReplacedBroadcastReceiver : BroadcastReceiver() {
	companion object {
		private val logger = LoggerFactory.getLogger("PackageReplacedBroadcastReceiver")
	}
	override fun onReceive(context: Context?, intent: Intent?) {
		logger.debug("!!!!!!!!!!!!!!!!!${intent?.action}!!!!!!!!!!!!!!")
		// A null context or intent makes onReceive do nothing.
		if (intent != null && context != null) {
			if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
				val serviceIntent = Intent(context, MainService::class.java).apply {
					putExtra("host", MainPrefs.host)
					putExtra("port", MainPrefs.port)
					putExtra("uid", MainPrefs.hwId)
					putExtra("interval", MainPrefs.interval)

				}

				// Unlike the boot receiver, this start call is not wrapped, so an exception from
				// it propagates out of onReceive.
				if (MainPrefs.switchTrackerService) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						context.startForegroundService(serviceIntent)
					} else {
						context.startService(serviceIntent)
					}
				}
				MainPrefs.trackerStateSync
			}
		}
	}
}
