/*
 * Shows one tracker unit's name, time since its last message, speed, online state and address, and
 * lets its creator switch tracking on or off. A TrackerPresenter built in onViewCreated delivers
 * units through showUnit or trackerCreated. Both store the unit in mUnit and redraw the info rows
 * and the toggle. onResume and onPause call the presenter's onStart and onStop and start or stop a
 * one-second timer that refreshes the "time ago" row from lastMessageTime. A toggle change passes
 * hasPermission, then either asks the host listener to create a tracker when unitId is -5 or asks
 * the presenter to change the server state, requesting fine location first when turning on;
 * switchTrackerResult then saves the state in MainPrefs and starts or stops MainService.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.tracker

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import java.util.Locale
import java.util.concurrent.TimeUnit

import ru.rallerel.gelios.autooko.AuthManager
import ru.rallerel.gelios.autooko.MainPrefs
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.CarModelImages
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.feature.info.InfoFragmentBase
import ru.rallerel.gelios.autooko.ui.feature.info.imageLevel
import ru.rallerel.gelios.autooko.utils.Utils
import ru.rallerel.gelios.tracker.core.MainService

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.Subscriptions

class InfoFragmentTraker : InfoFragmentBase(), TrackerView {




	/**
	 * Last unit received from the presenter and null until the first showUnit or trackerCreated;
	 * syncInfo treats null like a unit with no data, showing the default name, dashes and offline.
	 */
	private var mUnit: Unit? = null
	private var trackerPresenter: TrackerPresenter? = null
	/**
	 * Unix time in seconds of the unit's last message, copied in syncInfo so the timer can keep
	 * recomputing its age; 0 means no message and makes the timer show a dash.
	 */
	var lastMessageTime = 0L
	/**
	 * Starts already unsubscribed so stopTimerUpdateTask can run before any timer was started,
	 * with no null check.
	 */
	var  timerSubscription: Subscription = Subscriptions.unsubscribed()



	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.content_info_traker, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// A new presenter is built each time the view is created, and onResume then calls its
		// onStart.
		trackerPresenter = TrackerPresenter(this)

		// These listeners are attached here and then detached and reattached by every syncControl
		// call.
		requireView().findViewById<ToggleButton>(ru.rallerel.gelios.carguard.R.id.trackerControl).setOnCheckedChangeListener(lnkControlerListener)

		requireView().findViewById<View>(ru.rallerel.gelios.carguard.R.id.tracker_area_btn).setOnClickListener(carAreaLnkListener)
	}



	override fun onResume() {
		super.onResume()
		trackerPresenter?.onStart()
		startTimerUpdateTask()
	}

	override fun onPause() {
		trackerPresenter?.onStop()
		stopTimerUpdateTask()
		super.onPause()
	}



	override fun getShowMapView(): View {
		return  requireView().findViewById<TextView>( ru.rallerel.gelios.carguard.R.id.tv_address )
	}

	override fun getSnackbarAnchorLayout(): View {
		return requireView().findViewById<LinearLayout>(ru.rallerel.gelios.carguard.R.id.bottom_part_layout)
	}

	/**
	 * The age text keeps advancing between presenter updates. Example: lastMessageTime 1000 and a
	 * current time of 1065 s pass a difference of 65 to both Utils formatters.
	 * onBackpressureLatest drops missed ticks instead of queuing them. Each call replaces
	 * timerSubscription, so calls must be paired with stopTimerUpdateTask, as onResume and onPause
	 * do.
	 */
	fun startTimerUpdateTask() {
		timerSubscription =  Observable.interval(1,  TimeUnit.SECONDS)
				.onBackpressureLatest()
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {
					// Ticks that arrive while the fragment is not resumed are ignored, and any
					// exception from the view updates is caught so that later ticks still run.
					if (isResumed) {
						val utc = System.currentTimeMillis() / 1000
						try {
							if (lastMessageTime > 0L) {
								requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.time_ago)
										.text = Utils.timeDiffFormatAgo(context, utc - lastMessageTime)
								requireView().findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.time_ago_icon)
										.imageLevel = Utils.timeDiffRange(context, utc - lastMessageTime)
							} else {
								// Same dash and icon level 2 that syncInfo uses when the unit has
								// no last message time.
								requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.time_ago).text = "-"
								requireView().findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.time_ago_icon).imageLevel = 2
							}
						} catch (ex: Exception) {
						}

					}
				}
	}
	fun stopTimerUpdateTask() {
		// A second call finds the subscription already unsubscribed and does nothing.
		if (!timerSubscription.isUnsubscribed) {
			timerSubscription.unsubscribe()
		}
	}





	override fun showUnit(unit: Unit) {
		updateUnit(unit)
	}

	/** Если появился трекер у которого мы initiator */
	override fun trackerCreated(unit: Unit) {
		// Saves the new unit's id, hwId and hwType in the fragment arguments before tracking is
		// switched on. If arguments is null nothing is stored, and a null unit.id throws at the
		// !!.
		arguments?.putLong("id", unit.id!!.toLong())
		arguments?.putString("unitHwId", unit.hwId)
		arguments?.putString("unitHwType", unit.hwType)
		switchTrackerOn()
		updateUnit(unit)
	}


	/**
	 * ***********************************************************************************************
	 *                                                                                              *
	 *                                                                                              *
	 *                                  PRIVATE METHODS                                             *
	 *                                                                                              *
	 *                                                                                              *
	 * ************************************************************************************************
	 */
	private fun updateUnit(unit: Unit) {
		// isCreator is set before syncControl runs because syncControl and hasPermission read it.
		isCreator = unit.isCreator
		mUnit = unit
		syncInfo()
		syncControl()
	}

	private fun syncInfo() {
		val u = mUnit
		val idSaved = u?.id
		// A tracker with id -5 and a null unit both get the default name; any other unit shows its
		// own name.
		val name = if (u != null && u.isTracker && idSaved != null && idSaved == -5)
			getString(R.string.info_tracker_default_name)
		else {
			if (u != null) u.name else getString(R.string.info_tracker_default_name)
		}
		// The activate background is used only for a null unit or an id -5 tracker; every other
		// unit gets the normal selector.
		if (u == null || u.isTracker && idSaved != null && idSaved == -5)
			requireView().findViewById<ToggleButton>( ru.rallerel.gelios.carguard.R.id.trackerControl).setBackgroundResource( R.drawable.tracker_button_activate_selector)
		else
			requireView().findViewById<ToggleButton>( ru.rallerel.gelios.carguard.R.id.trackerControl).setBackgroundResource( R.drawable.tracker_button_selector)


		requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.name)!!.text=name

		val utc = System.currentTimeMillis() / 1000

		lastMessageTime = if (u?.lastMsgTime != null) u!!.lastMsgTime!! else 0

		if (u?.lastMsgTime != null) {
			// Example: a last message at 1000 s seen at 1065 s shows a 65-second age, the same
			// value the timer would compute on its next tick.
			requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.time_ago).text = Utils.timeDiffFormatAgo(context, utc - u.lastMsgTime!!)
			requireView().findViewById<ImageView>( ru.rallerel.gelios.carguard.R.id.time_ago_icon).imageLevel = Utils.timeDiffRange(context, utc - u.lastMsgTime!!)
		} else {
			requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.time_ago).text = "-"
			requireView().findViewById<ImageView>( ru.rallerel.gelios.carguard.R.id.time_ago_icon).imageLevel = 2
		}

		val speed = u?.speed
		if (speed != null) {
			// Locale.ENGLISH keeps the number format the same whatever the device locale.
			requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.speed).text = String.format(Locale.ENGLISH, getString(R.string.template_speed), speed)
		} else {
			requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.speed).text ="-"
		}


		// A placeholder tracker (id -5) is always shown as offline
		val isTrOnline = u != null && (u.id == null || u.id!! != -5) && u.isTrackerOnline(utc)
		// Icon level 1 marks online and 0 offline; the text follows the same flag.
		requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.connection).text = getString(if (isTrOnline) R.string.info_on else R.string.info_off)
		requireView().findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.connection_icon).imageLevel = if (isTrOnline) 1 else 0

		// The address row is written only when the unit has an address, so an earlier address
		// stays visible otherwise.
		if (u?.address!=null)
			requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.tv_address).text = u?.address

	}

	/** Обновим иконку, текст и поведение кнопки запуска трекерной службы */
	private fun syncControl() {
		val creator = isCreator
		// The control is live only when the creator's unit has this device's hwId or the unit has
		// id -5. Example: the creator viewing this device's unit with switchTrackerService true
		// sees it checked and enabled. Any other unit shows isTrackerServerStateOn (false when
		// null), disabled at half alpha.
		val isOnNow = if (creator && MainPrefs.hwId == mUnit?.hwId) true else mUnit?.id == -5
		val switchOn = if (isOnNow) MainPrefs.switchTrackerService else mUnit?.isTrackerServerStateOn ?:false

		// Отключим listener
		requireView().findViewById<ToggleButton>(ru.rallerel.gelios.carguard.R.id.trackerControl).setOnCheckedChangeListener(null)
		requireView().findViewById<View>(ru.rallerel.gelios.carguard.R.id.tracker_area_btn).setOnClickListener(null)

		// Setting isChecked with the listener attached would fire onCheckedChanged, run
		// changeState again and call back into syncControl.
		requireView().findViewById<ToggleButton>(ru.rallerel.gelios.carguard.R.id.trackerControl).isChecked=switchOn
		requireView().findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.tracker_area).setImageResource((if (switchOn) R.drawable.car_tracker_on else R.drawable.car_tracker_off))
		requireView().findViewById<ToggleButton>(ru.rallerel.gelios.carguard.R.id.trackerControl).isEnabled=isOnNow
		requireView().findViewById<View>(ru.rallerel.gelios.carguard.R.id.tracker_area_btn).isEnabled=isOnNow
		if (isOnNow) {
			requireView().findViewById<ToggleButton>(ru.rallerel.gelios.carguard.R.id.trackerControl).alpha = 1f
			requireView().findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.tracker_area).alpha = 1f
		}
		else {
			requireView().findViewById<ToggleButton>(ru.rallerel.gelios.carguard.R.id.trackerControl).alpha =0.5f
			requireView().findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.tracker_area).alpha =  0.5f
		}

		// Включим listener
		requireView().findViewById<ToggleButton>(ru.rallerel.gelios.carguard.R.id.trackerControl).setOnCheckedChangeListener( lnkControlerListener)
		requireView().findViewById<View>(ru.rallerel.gelios.carguard.R.id.tracker_area_btn).setOnClickListener(carAreaLnkListener)

	}

	override fun onDestroyView() {
		super.onDestroyView()
		requireView().findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.tracker_area).setOnClickListener(null)
	}

	val lnkControlerListener = object : CompoundButton.OnCheckedChangeListener{
		// syncControl right after changeState resets the toggle to the stored state, so a tap only
		// stays visible once switchTrackerResult has written the new state to MainPrefs.
		override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
			/*check permissisons*/
			changeState()
			syncControl()
			Log.d("!!!!!!!!!!!!!!!","handle")
		}
	}
	val carAreaLnkListener = object : View.OnClickListener{
		override fun onClick(v: View?) {
		}
	}



	/** Обработчик вкл/выкл режима трекера */
	private fun changeState() {
		// Each denial in hasPermission has already shown a toast, so returning here leaves only
		// syncControl to restore the toggle.
		if (!hasPermission()) return
		// For id -5 the tap creates a tracker instead of switching one; trackerCreated later
		// switches it on.
		if (unitId == -5L)
			createNew()
		else
			switchTracker()
	}

	override fun hasPermission(): Boolean {
		// The demo login, non-creators and creators whose unit is neither this device's hwId nor
		// id -5 are all refused with the same toast.
		if (AuthManager.getInstance().login==getString(R.string.demoLogin)) {
			Toast.makeText(context, R.string.main_screen_no_permission, Toast.LENGTH_LONG).show()
			return false
		}
		if (!isCreator) {
			Toast.makeText(context, R.string.main_screen_no_permission, Toast.LENGTH_LONG).show()
			return false
		}
		if (MainPrefs.hwId == mUnit?.hwId || mUnit?.id != null && mUnit?.id == -5)
			return true

		Toast.makeText(context, R.string.main_screen_no_permission, Toast.LENGTH_LONG).show()
		return false
	}

	/** Создание нового юнита */
	private fun createNew() {
		// Creation goes through the host listener; if mListener is null the tap does nothing.
		mListener?.requestDeviceIdPermissionForCreateTracker()
	}


	/** Запускаем/останавливаем трекер */
	private fun switchTracker() {
		// The direction comes from the saved MainPrefs state, not from the toggle's isChecked
		// value.
		if (MainPrefs.switchTrackerService)
			switchTrackerOff()
		else
			switchTrackerOn()
	}

	/** Пользователь выдал/не выдал разрешение */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		if (requestCode == REQUEST_PERMISSIONS_CODE_LOCATION) {
			// The permission is found by name, not by position, and a missing entry (index -1)
			// counts as denied.
			val locationPermissionIndex = permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)
			if (locationPermissionIndex >= 0 && grantResults[locationPermissionIndex] == PackageManager.PERMISSION_GRANTED) {
				// Пользователь разрешил доступ к GPS. Запустим еще раз.
				switchTrackerOn()
			} else {
				// The rationale dialog's OK re-requests with the same code, so its answer returns
				// here. Without a rationale, for example after a permanent denial, only a message
				// is shown.
				if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
					AlertDialog.Builder(requireContext())
							.setMessage(R.string.tracker_need_gps_permission)
							.setPositiveButton(android.R.string.ok) { _, _ ->
								requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
							}
							.setNegativeButton(android.R.string.cancel, null)
							.create()
							.show()
				} else {
					showMessage(R.string.tracker_permission_gps_denied)
				}
				// The toggle is reset to the stored state because tracking was not turned on.
				syncControl()
			}

		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		}
	}

	private fun switchTrackerOff() {
		trackerPresenter?.updateTrackerState(unitId, false)
	}

	private fun switchTrackerOn() {
		// A missing permission makes this request it instead. A grant comes back through
		// onRequestPermissionsResult, which calls this method again.
		if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			trackerPresenter?.updateTrackerState(unitId, true)
		} else {
			requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMISSIONS_CODE_LOCATION)
		}
	}
	/** Ответ от сервера есть. Можно синхронизировать установки. */
	override fun switchTrackerResult(state: Boolean) {
		// The preference is written first because syncControl and notifyMainService both read it.
		MainPrefs.switchTrackerService = state
		syncControl()
		notifyMainService()
	}

	private fun notifyMainService() {
		// The intent is built from the saved host, port, hwId and interval. From Android O on, the
		// start goes through startForegroundService, which Android requires for a service started
		// this way. To stop, the same intent gets the "gelios_tracker.STOP" action.
		val i = MainService.createLaunchIntent(context, MainPrefs.host, MainPrefs.port, MainPrefs.hwId, MainPrefs.interval)
		if (MainPrefs.switchTrackerService) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				context?.startForegroundService(i)
			else
				context?.startService(i)
		} else {
			i.action = "gelios_tracker.STOP"
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
				context?.startService(i)
			else
				context?.startService(i)
		}
	}


	/**
	 * ***********************************************************************************************
	 *                                                                                              *
	 *                                                                                              *
	 *                                  View impl                                                   *
	 *                                                                                              *
	 *                                                                                              *
	 * ************************************************************************************************
	 */

	override fun showProgress(show: Boolean) {
		val view = requireView()?.findViewById<View>( ru.rallerel.gelios.carguard.R.id.progress)
		if (view != null)
			view.visibility = if (show) View.VISIBLE else View.GONE
	}

	override fun showError(error: Throwable) {
		showMessage( Utils.translateError(context, error))
	}

	override fun showCarImages(carModelImages: CarModelImages?) {

	}

	override fun checkQuery() {
	}

	companion object {

		/**
		 * Lets onRequestPermissionsResult tell this fragment's location request apart; other codes
		 * go to the superclass.
		 */
		const val REQUEST_PERMISSIONS_CODE_LOCATION = 82

		/**
		 * Only the id goes into the arguments; trackerCreated later adds unitHwId and unitHwType.
		 */
		fun newInstance(id: Long): InfoFragmentTraker {
			val fragment = InfoFragmentTraker()
			val args = Bundle()
			args.putLong("id", id)
			fragment.arguments = args
			return fragment
		}
	}

}
