/*
 * Shows the live status of one tracking device and lets its creator switch it between tracker and
 * beacon modes or pick a beacon reporting interval. In onViewCreated a presenter is built and
 * asked for the unit. Its callbacks store the unit in mUnit and redraw the sensor rows, the map
 * marker and the control buttons from it. A one-second Rx timer, running between onResume and
 * onPause, refreshes the "time ago" row from lastMessageTime and nextMessageTime. Each mode
 * command passes a permission check, then a cancellable progress countdown, then a confirmation
 * dialog, before the presenter is called. The map is shown only when write-storage permission is
 * granted or not needed, and a grant is shared with other subscribers through the event bus.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.arnavil2

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.squareup.otto.Subscribe

import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

import ru.rallerel.gelios.autooko.AuthManager
import ru.rallerel.gelios.autooko.Config
import ru.rallerel.gelios.autooko.MainPrefs
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.ArnaviL2Mode
import ru.rallerel.gelios.autooko.model.data.ArnaviL2Settings
import ru.rallerel.gelios.autooko.model.data.CarModelImages
import ru.rallerel.gelios.autooko.model.data.CauseOfMessage
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.feature.info.InfoFragmentBase
import ru.rallerel.gelios.autooko.ui.feature.info.beacon.StoragePermissionEvent
import ru.rallerel.gelios.autooko.ui.feature.main.MainActivity
import ru.rallerel.gelios.autooko.ui.feature.webview.WebActivity
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnkArnaviL2
import ru.rallerel.gelios.autooko.ui.widget.CustomMap
import ru.rallerel.gelios.autooko.utils.EventBus
import ru.rallerel.gelios.autooko.utils.Utils

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.Subscriptions

/**
 * Implements ArnaviL2View so the presenter created in onViewCreated can push unit data, progress
 * state and errors back into this screen.
 */
class InfoFragmentArnaviL2 : InfoFragmentBase(), ArnaviL2View {

    /**
     * Subtitle view from the host MainActivity's toolbar, looked up in onViewCreated because it
     * lies outside this fragment's own layout.
     */
    private var toolbar_title: TextView? = null
    /**
     * Starts as an already-unsubscribed placeholder, so stopTimerUpdateTask does nothing if called
     * before the first onResume; each resume replaces it with a new interval subscription.
     */
    var timerSubscription: Subscription = Subscriptions.unsubscribed()

    /**
     * Latest unit delivered by the presenter; null until the first showUnit or updateUnitInfo
     * call, and renderUnit, focusOn and clickPayFirst use !! on it, so they must only run after
     * that.
     */
    private var mUnit: Unit? = null

    /**
     * Copied from the unit's lastMsgTime in syncInfo; 0 means unknown and makes the timer show "-"
     * with icon level 2.
     */
    private var lastMessageTime: Long = 0
    /**
     * The timer compares it with the current time to choose the ok or alarm icon, but only when it
     * is above 0.
     */
    private var nextMessageTime: Long = 0
    /**
     * Used both by initMap and by every focusOn call; as a val it always equals DEFAULT_ZOOM_VAL.
     */
    private val lastZoomVal: Double = DEFAULT_ZOOM_VAL
    /**
     * Null until onViewCreated, which is why every call on it is a safe call.
     */
    var arnaviL2Presenter: InfoArnaviL2Presenter? = null

    /**
     * Written by the controls' cancel callback; decides whether a cancelled countdown in
     * runAfterDelay ends with a hint message.
     */
    var shouldShowMessage = false
    /**
     * Loaded once in onViewCreated and reused by bind as the marker icon on every render.
     */
    var trackerIconDrawable: Drawable? = null

    /** Host activity  */
    private lateinit var beaconListener: BeaconListener

    /**
     * Holds the animator from the latest runAfterDelay call; the controls' cancel and
     * onDestroyView act on this one only.
     */
    var progressAnimator: ObjectAnimator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement BeaconListener, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        this.beaconListener = context as BeaconListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.content_info_arnavi_l2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter gets this fragment as its view and is immediately asked for the unit whose
        // id comes from shownUnitId.
        this.arnaviL2Presenter = InfoArnaviL2Presenter(this)
        arnaviL2Presenter?.getUnitInfo(shownUnitId)

        requireView().findViewById<ControlsLnkArnaviL2>(R.id.controls_lnk_arnavi_l2)
            .setOnControlsListener(object : ControlsLnkArnaviL2.OnControlsBeaconListener {
                // If the device is still switching modes, only an informational dialog appears and
                // nothing is sent; otherwise active == 0 is passed to changeTrackerMode as true
                // and also picks the "start" wording of the confirmation.
                override fun modeTracker(active: Int, isInTransition: Boolean) {
                    if (isInTransition) {
                        showDialogTransitionState(active)
                    } else {
                        showAlertBeforeApplySettings(active == 0) {
                            arnaviL2Presenter?.changeTrackerMode(active == 0)
                        }
                    }
                }

                // Each interval button sends its period in seconds: 30 minutes gives 1800, 1 hour
                // 3600, 6 hours 21600 and 1 day 86400; the status argument is not used.
                override fun modeBeacon30min(status: Int) {
                    showAlertBeforeApplySettings(true) {
                        val tiRate = TimeUnit.MINUTES.toSeconds(30)
                        arnaviL2Presenter?.setBeaconMessageInterval(tiRate)
                    }
                }

                override fun modeBeacon1hour(status: Int) {
                    showAlertBeforeApplySettings(true) {
                        val tiRate = TimeUnit.HOURS.toSeconds(1)
                        arnaviL2Presenter?.setBeaconMessageInterval(tiRate)
                    }
                }

                override fun modeBeacon6hours(active: Int) {
                    showAlertBeforeApplySettings(true) {
                        val tiRate = TimeUnit.HOURS.toSeconds(6)
                        arnaviL2Presenter?.setBeaconMessageInterval(tiRate)
                    }
                }

                override fun modeBeacon1day(active: Int) {
                    showAlertBeforeApplySettings(true) {
                        val tiRate = TimeUnit.DAYS.toSeconds(1)
                        arnaviL2Presenter?.setBeaconMessageInterval(tiRate)
                    }
                }

                // The flag is stored before cancelling, because the cancel leads to
                // onAnimationEnd, which reads shouldShowMessage to decide on the hint.
                override fun cancel(abort: Boolean) {
                    shouldShowMessage = abort
                    progressAnimator?.cancel()
                }
            })

        trackerIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.map_arnavi_l2_icon)

        // Requires the host to be MainActivity; any other activity makes this cast throw.
        val toolbar = (activity as MainActivity)
                .findViewById<Toolbar>(R.id.toolbar)
        toolbar_title = toolbar.findViewById(R.id.app_bar_subtitle)
        // Registered here and unregistered in onDestroyView, so answerAvailable receives
        // StoragePermissionEvent only while the view exists.
        EventBus.getDefault().register(this@InfoFragmentArnaviL2)
        checkMapVisible()
        // Shows the map at once when the permission condition already holds; otherwise asks for
        // the permission, and the answer comes back through onRequestPermissionsResult with
        // REQUEST_CODE_STORAGE_PERMISSION.
        requireView().findViewById<AppCompatButton>(R.id.map_btn).setOnClickListener { view ->
            if (isNotNeedToGrantWriteExternalStoragePermission()) {
                requireView().findViewById<CustomMap>(R.id.map_view).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.fullscreenButton).visibility = View.VISIBLE
                requireView().findViewById<AppCompatButton>(R.id.map_btn).visibility = View.GONE
            } else {
                requestPermissions(arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), REQUEST_CODE_STORAGE_PERMISSION)
            }
        }
        initMap()
        // Without the permission condition the fullscreen button does nothing.
        requireView().findViewById<ImageView>(R.id.fullscreenButton).setOnClickListener { view ->
            if (isNotNeedToGrantWriteExternalStoragePermission()) {
                startMapView()
            }
        }
    }

    /**
     * Gate in front of every mode command: a failed hasPermission shows its toast and stops here;
     * otherwise the runAfterDelay countdown runs first and, only if it is not cancelled, the
     * confirmation dialog appears. OK runs onConfirmClick and then shows the in-processing
     * message; Cancel does nothing. isStartCommand only picks the start or stop wording, and every
     * interval button passes true.
     */
    private fun showAlertBeforeApplySettings(isStartCommand: Boolean, onConfirmClick: () -> kotlin.Unit) {
        if (!hasPermission())
            return
        this.runAfterDelay {
            val msgId = if (isStartCommand) R.string.confirm_start_beacon1_mode else R.string.confirm_stop_beacon1_mode
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_name)
                .setMessage(msgId)
                .setPositiveButton(android.R.string.ok) { dialog, id ->
                    onConfirmClick()
                    showMessage(R.string.command_beacon_online_in_processing)
                }.setNegativeButton(android.R.string.cancel, null).show()
        }
    }

    /**
     * True on Android 10 (API 29) and above without any check; below that, true only when
     * WRITE_EXTERNAL_STORAGE is granted. Example: API 28 with the permission denied gives false,
     * so the map stays hidden behind the map button.
     */
    private fun isNotNeedToGrantWriteExternalStoragePermission() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE))

    /**
     * Progress dialog kept on screen while the payment page is open; it is assigned only in
     * clickPayFirst.
     */
    private lateinit var dialog: AlertDialog
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The dialog is assigned in clickPayFirst, but a recreated instance may not have it set,
        // so the lateinit is checked before use.
        if (requestCode == REQUEST_CODE_FOR_PROGRESS_PAY) {
            // Any result other than RESULT_OK leaves the progress dialog showing.
            if (resultCode == Activity.RESULT_OK && ::dialog.isInitialized) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Switches three views together: map and fullscreen button visible with the map button gone,
     * or the reverse. The map button handler and onRequestPermissionsResult apply the same visible
     * state.
     */
    private fun checkMapVisible() {
        if (isNotNeedToGrantWriteExternalStoragePermission()) {
            requireView().findViewById<CustomMap>(R.id.map_view).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.fullscreenButton).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.map_btn).visibility = View.GONE
        } else {
            requireView().findViewById<CustomMap>(R.id.map_view).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.fullscreenButton).visibility = View.GONE
            requireView().findViewById<AppCompatButton>(R.id.map_btn).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // The timer restarts and the unit is requested again on every return to the screen, and
        // the map type is reapplied from MainPrefs in case it changed meanwhile.
        startTimerUpdateTask()
        arnaviL2Presenter?.getUnitInfo(shownUnitId)
        requireView().findViewById<CustomMap>(R.id.map_view).setMapType(MainPrefs.mapType)
    }

    override fun onPause() {
        // The presenter is stopped and the timer ended before super, so no updates reach the views
        // while paused.
        arnaviL2Presenter?.onStop()
        stopTimerUpdateTask()
        super.onPause()
    }

    override fun getShowMapView(): View {
        return requireView().findViewById<TextView>(R.id.tv_address)
    }

    override fun getSnackbarAnchorLayout(): View {
        return requireView().findViewById<LinearLayout>(R.id.bottom_part_layout)
    }

    /**
     * Emits once per second on the main thread; onBackpressureLatest keeps only the newest pending
     * tick. Each tick, only while resumed, computes the seconds since lastMessageTime: for a
     * current time of 1000 and a last message at 940, 60 goes to both timeDiffFormatAgo and
     * timeDiffRange. If nextMessageTime is set, the ok icon is used before it and the alarm icon
     * from it on, then the level from timeDiffRange is applied to whichever icon is shown. Any
     * exception during a tick is caught, and that tick changes nothing more.
     */
    private fun startTimerUpdateTask() {
        timerSubscription =
                Observable.interval(1, TimeUnit.SECONDS)
                        .onBackpressureLatest()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (isResumed) {
                                // Whole seconds, the same scale syncInfo uses when it subtracts
                                // lastMsgTime from the current time.
                                val currentTime: Long = System.currentTimeMillis() / 1000
                                try {
                                    if (lastMessageTime > 0) {
                                        requireView().findViewById<TextView>(R.id.time_ago).text = Utils.timeDiffFormatAgo(context, currentTime - lastMessageTime)
                                        if (nextMessageTime > 0) {
                                            if (currentTime < nextMessageTime) {
                                                requireView().findViewById<ImageView>(R.id.time_ago_icon).setImageResource(R.drawable.sensors_icon_last_message_ok)
                                            } else
                                                requireView().findViewById<ImageView>(R.id.time_ago_icon).setImageResource(R.drawable.sensors_icon_last_message_alarm)
                                        }
                                        requireView().findViewById<ImageView>(R.id.time_ago_icon).setImageLevel(Utils.timeDiffRange(context, currentTime - lastMessageTime))
                                    } else {
                                        requireView().findViewById<TextView>(R.id.time_ago).text = "-"
                                        requireView().findViewById<ImageView>(R.id.time_ago_icon).setImageLevel(2)
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
    }

    private fun stopTimerUpdateTask() {
        // Does nothing when the timer is already unsubscribed, including the initial placeholder.
        if (!timerSubscription.isUnsubscribed) {
            timerSubscription.unsubscribe()
        }
    }

    override fun showUnit(unit: Unit) {
        // The presenter's two callbacks, showUnit and updateUnitInfo, both end up in updateUnit.
        updateUnit(unit)
    }

    private fun updateUnit(unit: Unit) {
        // isCreator is set first because hasPermission reads it, and mUnit before syncInfo and
        // renderUnit because both read it. Without arnaviL2Settings the buttons keep their
        // previous state.
        isCreator = unit.isCreator
        mUnit = unit
        syncInfo()
        renderUnit()
        unit.arnaviL2Settings?.let {
            renderButtonsState(it)
        }
    }

    private fun syncInfo() {
        val unit: Unit? = mUnit
        val dtCur = System.currentTimeMillis() / 1000
        // Keeps the timer's lastMessageTime in step with each unit update; a missing lastMsgTime
        // resets it to 0.
        if (mUnit?.lastMsgTime != null) {
            lastMessageTime = mUnit?.lastMsgTime ?: 0
        } else {
            lastMessageTime = 0
        }
        // The elvis branch runs only when lastMsgTime is null, because the run block ends in a
        // call that returns kotlin.Unit and is never null.
        mUnit?.lastMsgTime?.run {
            requireView().findViewById<TextView>(R.id.time_ago).text = Utils.timeDiffFormatAgo(context, dtCur - mUnit?.lastMsgTime!!)
            requireView().findViewById<ImageView>(R.id.time_ago_icon).setImageLevel(Utils.timeDiffRange(context, dtCur - mUnit?.lastMsgTime!!))
        } ?: let {
            requireView().findViewById<TextView>(R.id.time_ago).text = "-"
            requireView().findViewById<ImageView>(R.id.time_ago_icon).setImageLevel(2)
        }
        val tempLevel = unit?.unitSettings?.tempLevel
        requireView().findViewById<TextView>(R.id.temperature).text = tempLevel
            ?.let { String.format(Locale.ENGLISH, getString(R.string.template_temperature), tempLevel) }
            ?: "-"
        requireView().findViewById<ImageView>(R.id.temperature_icon)
            .setImageLevel(if (tempLevel != null && tempLevel > 0) 0 else 1)
        requireView().findViewById<TextView>(R.id.satelites_val).text =
            mUnit?.positioningMode?.uppercase(Locale.ROOT) ?: "-"
        requireView().findViewById<ImageView>(R.id.battery_icon_percent).apply {
            val levelProc = mUnit?.charge
            // Null or 0 to 30 gives level 1, 70 and above gives 2, and anything else gives 0; for
            // example 50 or 30.5 gives 0, and so does a negative value.
            setImageLevel(
                when {
                    levelProc == null -> 1
                    levelProc in 0.0..30.0 -> 1
                    levelProc in 70.0..Double.MAX_VALUE -> 2
                    else -> 0
                }
            )
        }
        requireView().findViewById<TextView>(R.id.battery_percent)
            .apply {
                val levelProc = mUnit?.charge
                    text = if (levelProc == null) "-"
                    else String.format(Locale.ENGLISH, getString(R.string.template_power_percent), levelProc)
            }
        val power = mUnit?.batteryVoltage
        // A voltage present shows the formatted value with icon level 0; a missing one shows "-"
        // with level 1.
        if (power != null) {
            requireView().findViewById<ImageView>(R.id.battery_icon).setImageLevel(0)
            requireView().findViewById<TextView>(R.id.battery).apply {
                text = String.format(Locale.ENGLISH, getString(R.string.template_power), power)
            }
        } else {
            requireView().findViewById<TextView>(R.id.battery).text = "-"
            requireView().findViewById<ImageView>(R.id.battery_icon).setImageLevel(1)
        }
        val msgGsmDbm = mUnit?.gsmLevel
        requireView().findViewById<TextView>(R.id.msg_gsm).apply {
            // The GSM level is formatted with the same percent template as the battery charge, and
            // a missing level shows "-".
            text = msgGsmDbm?.let {
                String.format(Locale.ENGLISH, getString(R.string.template_power_percent), msgGsmDbm)
            } ?: "-"
        }
        setSim1Info()
        // If the lookup gives none of the listed causes, setEventBeacon leaves the events row as
        // it was.
        setEventBeacon(CauseOfMessage.getByServerName(mUnit?.causeOfMessage))
        // A missing satellite count is shown as 0, not as "-".
        requireView().findViewById<TextView>(R.id.satellites_count).text =
            (mUnit?.satellites ?: 0).toString()
        // Asks the host activity to refresh its title after every data sync.
        beaconListener.updateTitle()
        // The address text is replaced only when the unit has an address, so a missing one leaves
        // the previous text.
        mUnit?.address
            ?.let { requireView().findViewById<TextView>(R.id.tv_address).setText(mUnit?.address) }
    }

    /**
     * Returns early without a unit, so the click listener is only set once a unit exists, which
     * clickPayFirst's !! relies on.
     */
    private fun setSim1Info() {
        if (mUnit == null) return
        try {
            // Keeps at most two decimals, so 123.456 becomes "123.46" plus a space and the
            // currency; the decimal separator follows the default locale. A null balance makes
            // format throw, which lands in the catch and shows "-" with the neutral icon.
            val format = DecimalFormat("#.##")
            val format_result = format.format(mUnit?.balanceFirstSim?.toFloat()).toString() +
                    " " + mUnit?.currencyFirstSim
            requireView().findViewById<TextView>(R.id.sim_one_balance).text = format_result
        } catch (ex: Exception) {
            requireView().findViewById<TextView>(R.id.sim_one_balance).text = "-"
            requireView().findViewById<ImageView>(R.id.sim_one_icon).setImageResource(R.drawable.sensors_icon_sim_1_balance)
        }
        try {
            // A positive balance shows the ok icon, zero or negative the alarm icon; a null
            // balance throws on !!, and the catch leaves the icon from the first block.
            if (mUnit?.balanceFirstSim!! > 0)
                requireView().findViewById<ImageView>(R.id.sim_one_icon).setImageResource(R.drawable.sensors_icon_sim_1_balance_ok)
            else
                requireView().findViewById<ImageView>(R.id.sim_one_icon).setImageResource(R.drawable.sensors_icon_sim_1_balance_alarm)
        } catch (ex: java.lang.Exception) {
        }
        // The listener is set again on every sync; tapping the first SIM row opens the payment
        // flow.
        requireView().findViewById<RelativeLayout>(R.id.sim_one_container).setOnClickListener {
            clickPayFirst()
        }
    }

    private fun setEventBeacon(causeOfMessage: CauseOfMessage?) {
        // Sets icon and label from the message cause. MOTION_START and MOTION_DETECTED share a
        // label but differ in icon, SYSTEM reuses the reset icon with "-", and any other value,
        // null included, leaves the previous content.
        when (causeOfMessage) {
            CauseOfMessage.INTERVAL -> {
                requireView().findViewById<ImageView>(R.id.events_icon).setImageResource(R.drawable.sensors_icon_event_interval_new)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_interval)
            }
            CauseOfMessage.MOTION_START -> {
                requireView().findViewById<ImageView>(R.id.events_icon).setImageResource(R.drawable.sensors_icon_motion_start_new)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_start_movement)
            }
            CauseOfMessage.MOTION_DETECTED -> {
                requireView().findViewById<ImageView>(R.id.events_icon).setImageResource(R.drawable.sensors_icon_motion_detected_new)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_start_movement)
            }
            CauseOfMessage.MOTION_STOP -> {
                requireView().findViewById<ImageView>(R.id.events_icon).setImageResource(R.drawable.sensors_icon_event_stop_new)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_end_movement)
            }
            CauseOfMessage.BUTTON_PRESSED -> {
                requireView().findViewById<ImageView>(R.id.events_icon).setImageResource(R.drawable.sensors_icon_event_button_pressed)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_button_pressed)
            }
            CauseOfMessage.COURSE -> {
                requireView().findViewById<ImageView>(R.id.events_icon).setImageResource(R.drawable.sensors_icon_event_course_new)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_event_course)
            }
            CauseOfMessage.DISTANCE -> {
                requireView().findViewById<ImageView>(R.id.events_icon).setImageResource(R.drawable.sensors_icon_event_distance_new)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_event_distance)
            }
            CauseOfMessage.SPEED -> {
                requireView().findViewById<ImageView>(R.id.events_icon).setImageResource(R.drawable.sensors_icon_event_speed_new)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_event_speed)
            }
            CauseOfMessage.RESET -> {
                requireView().findViewById<ImageView>(R.id.events_icon).setImageResource(R.drawable.sensors_icon_event_reset_new)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_event_reset)
            }
            CauseOfMessage.SYSTEM -> {
                requireView().findViewById<ImageView>(R.id.events_icon).setImageResource(R.drawable.sensors_icon_event_reset_new)
                requireView().findViewById<TextView>(R.id.events_value).text = "-"
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        // Listeners are removed before cancelling, so the end handler, which runs the pending
        // command and touches the view, is not called while the view is torn down.
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        super.onDestroyView()
        requireView().findViewById<ControlsLnkArnaviL2>(R.id.controls_lnk_arnavi_l2)
            .setOnControlsListener(null)
        // Matches the registration in onViewCreated.
        EventBus.getDefault().unregister(this@InfoFragmentArnaviL2)
    }

    /**
     * Otto subscriber; a grant reported through the bus re-runs checkMapVisible so the map
     * appears, and a denial changes nothing.
     */
    @Subscribe
    fun answerAvailable(event: StoragePermissionEvent) {
        if (event.isGranted) {
            checkMapVisible()
        }
    }
    //----- Pay - begin
    private fun clickPayFirst() {
        // Only a unit with a SIM manager id for the first SIM opens the payment page; otherwise
        // the tap does nothing.
        if (mUnit!!.simManagerIdFirstSim != null) {
            // The zone's standard offset, e.g. +03:00, is URL-encoded to %2B03%3A00.
            val timeZoneGMTShift = Utils.zoneOffset()
            // The SIM number is appended directly after Config.URL_PAYMENT, followed by a timezone
            // parameter with the encoded offset.
            val urlToOpen: String = StringBuilder().append(Config.URL_PAYMENT).append(mUnit?.numberFirstSim).append("&timezone=").append(URLEncoder.encode(timeZoneGMTShift, "UTF-8")).toString()
            val builder = AlertDialog.Builder(requireContext())
            builder.setView(R.layout.progress)
            // The dialog has a transparent background so only the progress layout shows while
            // WebActivity is open.
            dialog = builder.create()
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            val intent = Intent(context, WebActivity::class.java).putExtra("url", urlToOpen)
            // The result comes back to onActivityResult under REQUEST_CODE_FOR_PROGRESS_PAY, where
            // RESULT_OK dismisses this dialog.
            startActivityForResult(intent, REQUEST_CODE_FOR_PROGRESS_PAY)
        }
    }
    //----- Pay - end

    override fun checkQuery() {

    }

    override fun showCarImages(carModelImages: CarModelImages?) {}

    /**
     * Countdown before a command: after a 300 ms delay the progress bar fills from 0 to 100
     * linearly over 1000 ms, so operation runs about 1.3 s after the call unless the animator is
     * cancelled first. Each call builds a new animator and stores it in progressAnimator.
     */
    fun runAfterDelay(operation: () -> kotlin.Unit) {
        progressAnimator = ObjectAnimator.ofInt(
            requireView().findViewById<ProgressBar>(R.id.cmdProgress),
            "progress",
            0, 100
        )
        progressAnimator?.startDelay = 300
        progressAnimator?.duration = 1000
        progressAnimator?.interpolator = LinearInterpolator()
        progressAnimator?.addListener(object : Animator.AnimatorListener {
            // Per-animator flag; onAnimationCancel sets it, and since Android calls onAnimationEnd
            // after a cancel, the end handler then skips operation and shows the hint only when
            // shouldShowMessage is true.
            var isAborted = false
            override fun onAnimationStart(animation: Animator) {
                isAborted = false
                requireView().findViewById<ProgressBar>(R.id.cmdProgress).progress = 0
                requireView().findViewById<ProgressBar>(R.id.cmdProgress).visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // The bar becomes INVISIBLE, not GONE, so it keeps its space in the layout after
                // either ending.
                requireView().findViewById<ProgressBar>(R.id.cmdProgress).visibility = View.INVISIBLE
                if (!isAborted) {
                    operation()
                } else if (shouldShowMessage) {
                    showMessage(R.string.main_screen_press_to_start)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                isAborted = true
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        progressAnimator?.start()
    }

    /**
     * Informational only: the OK handler is empty, so no command is sent. State 0 picks the "on"
     * message, any other value the "off" one.
     */
    private fun showDialogTransitionState(state: Int) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_name)
            .setMessage(if (state == 0) R.string.beacon_online_on_command_in_query else R.string.beacon_online_off_command_in_query)
            .setPositiveButton(android.R.string.ok) { dialog, id ->

            }.show()
    }

    /**
     * Refuses with a long toast for the demo login or any user who is not the unit's creator;
     * isCreator is updated from each unit in updateUnit.
     */
    override fun hasPermission(): Boolean {
        if (AuthManager.getInstance().login == getString(R.string.demoLogin) ||
            !isCreator) {
            Toast.makeText(context, R.string.main_screen_no_permission, Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    override fun showProgress(show: Boolean) {
        // The safe call skips the update when the layout has no view with this id.
        requireView().findViewById<View>(R.id.progress)?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Read through getUnitId on every access.
     */
    override val shownUnitId: Long get() = getUnitId()

    override fun updateUnitInfo(unit: Unit) {
        updateUnit(unit)
    }

    override fun showError(error: Throwable) {
        // The throwable is turned into user text by Utils.translateError before it is shown.
        val message = Utils.translateError(context, error)
        showMessage(message)
    }

    //-- MAP - begin
    private fun initMap() {
        // Software layer, multitouch off, and start, minimum and maximum zoom all 17.2, so the map
        // stays at one zoom level.
        requireView().findViewById<CustomMap>(R.id.map_view).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        requireView().findViewById<CustomMap>(R.id.map_view).setMultiTouchControls(false)
        requireView().findViewById<CustomMap>(R.id.map_view).controller.setZoom(lastZoomVal)
        requireView().findViewById<CustomMap>(R.id.map_view).setMinZoomLevel(MIN_ZOOM_LEVEL)
        requireView().findViewById<CustomMap>(R.id.map_view).setMaxZoomLevel(MAX_ZOOM_LEVEL)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            // Looks up the permission's index instead of assuming position 0; a missing entry
            // gives -1 and falls through to the denial branches.
            val permIndex = permissions.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permIndex >= 0 && grantResults[permIndex] == PackageManager.PERMISSION_GRANTED) {
                requireView().findViewById<CustomMap>(R.id.map_view).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.fullscreenButton).visibility = View.VISIBLE
                requireView().findViewById<AppCompatButton>(R.id.map_btn).visibility = View.GONE
                // After showing the map, the grant is posted so other StoragePermissionEvent
                // subscribers can update too.
                EventBus.getDefault().post(StoragePermissionEvent(true))
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showMessage(R.string.info_show_map_permission_not_granted)
            } else {
                showMessageAndAppSettingAction(R.string.info_show_map_permission_denied)
            }
        } else {
            // Other request codes are left to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun renderButtonsState(settings: ArnaviL2Settings) {
        requireView().findViewById<ControlsLnkArnaviL2>(R.id.controls_lnk_arnavi_l2)
            .setModeTracker(
                when (settings.mode) {
                    ArnaviL2Mode.TRACKER -> 1
                    ArnaviL2Mode.BEACON -> 0
                }
            )
        requireView().findViewById<ControlsLnkArnaviL2>(R.id.controls_lnk_arnavi_l2)
            .setMessageInterval(settings.messageInterval)
    }

    private fun renderUnit() {
        // Reuses the map's single recycleMarker instead of adding a marker per update; mUnit!!
        // holds because renderUnit is called only from updateUnit after mUnit is set.
        val marker = requireView().findViewById<CustomMap>(R.id.map_view).recycleMarker
        bind(marker, mUnit!!)
        focusOn()
        requireView().findViewById<CustomMap>(R.id.map_view).invalidate()
    }

    /**
     * Without both coordinates the position is left unchanged, so the marker stays where the last
     * located update put it. A null info window means tapping the marker opens no popup.
     * Exceptions are logged and printed, and the rest of the binding is skipped.
     */
    private fun bind(marker: Marker, unit: Unit) {
        try {
            marker.setRelatedObject(unit)
            marker.setTitle(unit.name)
            marker.icon = trackerIconDrawable
            marker.infoWindow = null
            if (unit.lat != null && unit.lon != null) {
                marker.position = GeoPoint(unit.lat!!, unit.lon!!)
            }
        } catch (e: java.lang.Exception) {
            Log.e("MapActivity bind()", e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Read-only view of the current unit; null before the first delivery.
     */
    val activeUnit: Unit?
        get() {
            return mUnit
        }

    /**
     * The zoom is reset before animating, so the camera always lands at lastZoomVal; a unit
     * without both coordinates leaves the camera alone.
     */
    private fun focusOn() {
        mUnit?.run {
            if (mUnit!!.lat != null && mUnit!!.lon != null) {
                requireView().findViewById<CustomMap>(R.id.map_view).controller.setZoom(lastZoomVal)
                requireView().findViewById<CustomMap>(R.id.map_view).controller.animateTo(GeoPoint(mUnit!!.lat!!, mUnit!!.lon!!))
            }
        }
    }

    /**
     * Implemented by the host activity, as onAttach casts it; syncInfo calls updateTitle after
     * every data refresh.
     */
    interface BeaconListener {
        fun updateTitle()
    }

    //-- MAP - end
    companion object {
        /**
         * Request code for the payment WebActivity result, kept different from the storage
         * permission code so each result handler can tell its own requests apart.
         */
        const val REQUEST_CODE_FOR_PROGRESS_PAY = 1235
        const val ARG_INFO_FRAGMENT_ID = "id"
        const val ARG_INFO_FRAGMENT_TYPE = "type"
        private const val REQUEST_CODE_STORAGE_PERMISSION = 7

        /**
         * Minimum, maximum and default are equal, which fixes the map to one zoom level.
         */
        private const val MIN_ZOOM_LEVEL = 17.2
        private const val MAX_ZOOM_LEVEL = 17.2
        private const val DEFAULT_ZOOM_VAL = 17.2

        /**
         * Id and type go into the arguments Bundle, which Android restores when it recreates the
         * fragment, unlike constructor parameters.
         */
        fun newInstance(unit: Long, type: Int): InfoFragmentArnaviL2 {
            val fragment = InfoFragmentArnaviL2()
            val arguments = Bundle()
            arguments.putLong(ARG_INFO_FRAGMENT_ID, unit)
            arguments.putInt(ARG_INFO_FRAGMENT_TYPE, type)
            fragment.arguments = arguments
            return fragment
        }
    }

}
