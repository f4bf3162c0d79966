/*
 * Shows one beacon tracker's status screen: age of the last message, temperature, battery, both
 * SIM balances, the last event, a map marker, and two control panels that send mode commands.
 * BeaconPresenter is created in onViewCreated and answers through the BeaconView callbacks;
 * showUnit leads to updateUnit, which stores mUnit and then runs syncInfo, syncControl and
 * renderUnit in that order. Panel state is held in beaconSettingsState and beaconV3SettingsState
 * and pushed to the widgets by drawButtonState and drawBeaconV3ButtonState. Each mode command
 * first passes hasPermission and then the cancellable progress animation in runAfterDelay, and the
 * fragment's own handlers then ask for confirmation. Between onResume and onPause a one-second
 * timer keeps the last-message age current from lastMessageTime and nextMessageTime.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.beacon

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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
import ru.rallerel.gelios.autooko.model.data.BeaconSettings
import ru.rallerel.gelios.autooko.model.data.CarModelImages
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.model.data.DeviceBeacon
import ru.rallerel.gelios.autooko.model.data.PriceList
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.feature.info.InfoFragmentBase
import ru.rallerel.gelios.autooko.ui.feature.main.MainActivity
import ru.rallerel.gelios.autooko.ui.feature.webview.WebActivity
import ru.rallerel.gelios.autooko.ui.widget.ControlsBcn
import ru.rallerel.gelios.autooko.ui.widget.ControlsBcn2
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnkBeacon
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnkBeaconV3
import ru.rallerel.gelios.autooko.ui.widget.CustomMap
import ru.rallerel.gelios.autooko.utils.EventBus
import ru.rallerel.gelios.autooko.utils.Utils

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.subscriptions.Subscriptions

/**
 * Acts as the presenter's view, as the listener for the pay bottom sheet, and as the listener for
 * the ControlsLnkBeacon panel; the V3 panel gets an anonymous listener object in onViewCreated
 * instead.
 */
class InfoFragmentBeacon : InfoFragmentBase(), BeaconView,
    BeaconPayBottomDialogFragment.SelectItemListener, ControlsLnkBeacon.OnControlsBeaconListener {
    /**
     * Holds the activity toolbar's subtitle TextView, looked up once in onViewCreated; the code
     * here does not write to it afterwards.
     */
    private var toolbar_title: TextView? = null
    /**
     * Marker icon picked from the type argument in onViewCreated; bind copies whatever value it
     * holds at that moment onto the map marker, so it has to be set before the first renderUnit.
     */
    var trackerIconDrawable: Drawable? = null
    /**
     * The host activity, cast in onAttach; that cast throws ClassCastException if the activity
     * does not implement BeaconListener. syncInfo calls updateTitle on it after each beacon
     * refresh.
     */
    private lateinit var beaconListener: BeaconListener
    /**
     * Created in onViewCreated and null before that, which is why the lifecycle and command calls
     * reach it through safe calls.
     */
    internal var beaconPresenter: BeaconPresenter? = null
    /**
     * Last unit delivered through showUnit. syncControl, clickPayFirst, clickPaySecond and
     * renderUnit dereference it with !!, so they rely on updateUnit having stored it first.
     */
    private var mUnit: Unit? = null
    /**
     * Epoch seconds at which the next beacon message is expected, copied from
     * DeviceBeacon.nextMsgTime. While it is 0 the timer leaves the ok/alarm icon as it was.
     */
    private var nextMessageTime: Long = 0
    /**
     * Epoch seconds of the last received message, set in syncInfo; while it is 0 the timer shows
     * "-" with icon level 2 instead of an age.
     */
    private var lastMessageTime: Long = 0

    /**
     * Interval sent by motion60; the 30 and 15 constants further down are the values motion30 and
     * motion15 pass to setBeaconTimerMotionSetting.
     */
    val VALUE_TIMER_MOTION_60 = 60

    /**
     * Holds the most recent confirmation or information dialog; each builder chain below
     * overwrites the reference with the dialog it shows.
     */
    var mConfirmDialog: AlertDialog? = null
    /**
     * Current price-selection sheet. onPause clears its listener before dismissing it, so no
     * selection can reach this fragment once it is paused.
     */
    private var payBottomDialogFragment: BeaconPayBottomDialogFragment? = null

    var commandQuery =
        HashMap<String, Command>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored here, before the view exists, so the listener is in place by the time syncInfo
        // calls updateTitle.
        beaconListener = context as BeaconListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.content_info_beacon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is built only once the view is inflated, since its callbacks write into
        // requireView; the first status request goes out right away, and onResume sends another.
        beaconPresenter = BeaconPresenter(this)
        (beaconPresenter as BeaconPresenter).updateStatus(getUnitId())
        // Both older control widgets are hidden; updateUnit later shows exactly one of the two
        // ControlsLnkBeacon panels, depending on unit.isBeaconV3.
        requireView().findViewById<ControlsBcn>(R.id.controls_bcn)
            .setVisibility(View.GONE)
        requireView().findViewById<ControlsBcn2>(R.id.controls_bcn2)
            .setVisibility(View.GONE)
        requireView().findViewById<ControlsLnkBeacon>(R.id.controls_lnk_beacon)
            .setOnControlsListener(this)
        // Mirrors the fragment's own ControlsLnkBeacon handlers, but passes prebuilt action
        // objects to runAfterDelay instead of confirmation lambdas. Every command handler checks
        // hasPermission first, and that check shows a toast when it refuses.
        requireView().findViewById<ControlsLnkBeaconV3>(R.id.controls_lnk_beacon_v3)
            .setOnControlsListener(object : ControlsLnkBeaconV3.OnControlsBeaconV3Listener {
                override fun onlineMode(active: Int, isInTransition: Boolean) {
                    if (!hasPermission()) return
                    // While a start or stop online request is still pending (isInTransition), no
                    // command is sent; an information dialog reports the queued command instead.
                    if (!isInTransition) {
                        runAfterDelay(SetOnlineModeAction(this@InfoFragmentBeacon, active))
                    } else {
                        showDialogTransitionState(active)
                    }
                }

                override fun scheduleOnlyGSM(status: Int) {
                    if (!hasPermission()) return
                    runAfterDelay(SetScheduleOnlyGsmAction(this@InfoFragmentBeacon, status))
                }

                override fun motionStartStop(status: Int) {
                    if (!hasPermission()) return
                    runAfterDelay(SetMotionStartStopAction(this@InfoFragmentBeacon, status))
                }

                override fun scheduleGpsAndGsm(active: Int) {
                    if (!hasPermission()) return
                    runAfterDelay(SetScheduleGpsAndGsmAction(this@InfoFragmentBeacon, active))
                }

                override fun motion30(active: Int) {
                    if (!hasPermission()) return
                    runAfterDelay(SetMotion30Action(this@InfoFragmentBeacon, active))
                }

                // abort decides whether the cancelled animation ends with the "press to start"
                // message. Cancelling the animator fires onAnimationCancel and then onAnimationEnd
                // in runAfterDelay's listener, so the queued action is skipped.
                override fun cancel(abort: Boolean) {
                    shouldShowMessage = abort
                    progressAnimator?.cancel()
                }

            })
        // 7, 10, 11 and any other value share map_beacon_icon; 8 and 9 get their own tag icons. A
        // missing argument bundle reads as 0 and falls into the default branch.
        when (arguments?.getInt(ARG_INFO_FRAGMENT_TYPE, 0) ?: 0) {
            7, 10, 11 -> {
                trackerIconDrawable = ContextCompat.getDrawable(
                    requireContext(), R.drawable.map_beacon_icon
                )
            }

            8 -> {
                trackerIconDrawable = ContextCompat.getDrawable(
                    requireContext(), R.drawable.map_beacon_tag_icon
                )
            }

            9 -> {
                trackerIconDrawable = ContextCompat.getDrawable(
                    requireContext(), R.drawable.map_beacon_tag_qi_icon
                )
            }

            else -> trackerIconDrawable = (ContextCompat.getDrawable(
                requireContext(),
                R.drawable.map_beacon_icon
            ))
        }
        (activity as MainActivity).findViewById<Toolbar>(R.id.toolbar)
            .findViewById<TextView>(R.id.app_bar_subtitle)
            .also { toolbar_title = it }
        // Registers for StoragePermissionEvent (answerAvailable); onDestroyView unregisters, so
        // each created view gets exactly one paired register and unregister.
        EventBus.getDefault().register(this)
        // Chooses between the map and the map button before any unit arrives; it needs the
        // inflated view, so it cannot run earlier than onViewCreated.
        checkMapVisible()

        // The map button either reveals the map at once or asks for storage permission; the answer
        // comes back in onRequestPermissionsResult under REQUEST_CODE_STORAGE_PERMISSION.
        requireView().findViewById<AppCompatButton>(R.id.map_btn).setOnClickListener {
            if (isNotNeedToGrantWriteExternalStoragePermission()) {
                requireView().findViewById<CustomMap>(R.id.map_view).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.fullscreenButton).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatButton>(R.id.map_btn).visibility =
                    View.GONE
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_CODE_STORAGE_PERMISSION
                )
            }
        }

        // Sets zoom and limits before the first showUnit reaches focusOn.
        initMap()
        // A tap does nothing unless the storage check passes; there is no permission request on
        // this path.
        requireView().findViewById<ImageView>(R.id.fullscreenButton).setOnClickListener {
            if (isNotNeedToGrantWriteExternalStoragePermission()) {
                startMapView()
            }
        }
    }

    /**
     * From Android 10 (Q) up this returns true regardless of the grant; below that, only when
     * WRITE_EXTERNAL_STORAGE is granted. Every map visibility decision in this class goes through
     * it.
     */
    private fun isNotNeedToGrantWriteExternalStoragePermission(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The payment WebActivity is started under REQUEST_CODE_FOR_PROGRESS_PAY; any result code
     * other than RESULT_OK leaves the progress dialog on screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // dialog is lateinit. The only launch with this request code is in clickPayFirst and
        // clickPaySecond, which assign it; a recreated instance may not have it set.
        if (requestCode == REQUEST_CODE_FOR_PROGRESS_PAY && resultCode == Activity.RESULT_OK && ::dialog.isInitialized) {
            dialog.dismiss()
        }
    }

    /**
     * Keeps exactly one of two states visible: the map with its fullscreen button, or map_btn
     * alone. Runs on view creation and again when a StoragePermissionEvent reports a grant.
     */
    private fun checkMapVisible() {
        if (isNotNeedToGrantWriteExternalStoragePermission()) {
            requireView().findViewById<CustomMap>(R.id.map_view).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.fullscreenButton).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.map_btn).visibility =
                View.GONE
        } else {
            requireView().findViewById<CustomMap>(R.id.map_view).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.fullscreenButton).visibility =
                View.GONE
            requireView().findViewById<AppCompatButton>(R.id.map_btn).visibility =
                View.VISIBLE
        }
    }

    /**
     * Presenter start, timer start, a fresh status request, then the map type reapplied from
     * MainPrefs so a change made on another screen shows on return.
     */
    override fun onResume() {
        super.onResume()
        beaconPresenter?.onStart()
        startTimerUpdateTask()
        beaconPresenter?.updateStatus(getUnitId())
        requireView().findViewById<CustomMap>(R.id.map_view).setMapType(MainPrefs.mapType)
    }

    /**
     * Mirrors onResume: presenter stopped and timer unsubscribed. The sheet's listener is nulled
     * before dismiss so a late selection cannot call back into this fragment.
     */
    override fun onPause() {
        beaconPresenter?.onStop()
        stopTimerUpdateTask()
        payBottomDialogFragment?.mListener = null
        payBottomDialogFragment?.dismiss()
        super.onPause()
    }


    /**
     * The view returned for the base class is the address TextView, not the CustomMap.
     */
    override fun getShowMapView(): View {
        return requireView().findViewById(
            R.id.tv_address
        )
    }

    override fun getSnackbarAnchorLayout(): View {
        return requireView().findViewById(
            R.id.bottom_part_layout
        )
    }
    /**
     * Starts as an already-unsubscribed Subscription so stopTimerUpdateTask can test
     * isUnsubscribed without a null check, even if the timer never ran.
     */
    var timerSubscription: Subscription = Subscriptions.unsubscribed()
    //timer update task
    private fun startTimerUpdateTask() {
        // Ticks once per second on the main thread; onBackpressureLatest drops ticks that pile up
        // if the main thread falls behind. Each tick recomputes the age from lastMessageTime, so
        // the label keeps counting between server updates.
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
            .onBackpressureLatest()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Long?> {
                override fun call(aLong: Long?) {
                    // Ticks that arrive while the fragment is not resumed change nothing.
                    if (isResumed) {
                        // Whole seconds, the same unit the subtraction assumes for lastMessageTime
                        // and nextMessageTime; for example now 1000 and lastMessageTime 940 give
                        // an age of 60 seconds for both Utils calls.
                        val now = System.currentTimeMillis() / 1000
                        try {
                            if (lastMessageTime > 0) {
                                //set ago
                                requireView().findViewById<TextView>(R.id.time_ago)
                                    .text = Utils.timeDiffFormatAgo(
                                    context,
                                    now - lastMessageTime
                                )

                                //set ok/alarm icon
                                if (nextMessageTime > 0) {
                                    // The ok icon shows while the expected message time is still
                                    // ahead, the alarm icon once now reaches it; with
                                    // nextMessageTime 1000, now 999 gives ok and now 1000 gives
                                    // alarm.
                                    if (now < nextMessageTime) {
                                        requireView().findViewById<ImageView>(R.id.time_ago_icon)
                                            .setImageResource(R.drawable.sensors_icon_last_message_ok)
                                    } else {
                                        requireView().findViewById<ImageView>(R.id.time_ago_icon)
                                            .setImageResource(R.drawable.sensors_icon_last_message_alarm)
                                    }
                                }
                                // The icon level comes from Utils.timeDiffRange on the same age
                                // and is applied whether or not nextMessageTime is known.
                                requireView().findViewById<ImageView>(R.id.time_ago_icon)
                                    .setImageLevel(
                                        Utils.timeDiffRange(context, now - lastMessageTime)
                                    )
                            } else {
                                // No known last message: placeholder text and a fixed icon level
                                // 2, the same values syncInfo uses for a null lastMsgTime.
                                requireView().findViewById<TextView>(R.id.time_ago)
                                    .text = "-"
                                requireView().findViewById<ImageView>(R.id.time_ago_icon)
                                    .setImageLevel(2)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            })
    }

    /**
     * Unsubscribes only an active subscription, so a second call, or a call before any start, does
     * nothing.
     */
    private fun stopTimerUpdateTask() {
        if (!timerSubscription.isUnsubscribed) timerSubscription.unsubscribe()
    }

    /**
     * Entry point for unit data from the presenter; all the work is in updateUnit.
     */
    override fun showUnit(unit: Unit) {
        updateUnit(unit)
    }

    /**
     * isCreator is set first because hasPermission reads it for every command. mUnit must be
     * stored before syncInfo, syncControl and renderUnit, which all read it.
     */
    private fun updateUnit(unit: Unit) {
        isCreator = unit.isCreator
        mUnit = unit
        // Exactly one panel is visible: the ControlsLnkBeacon panel for non-V3 units, the V3 panel
        // for V3 units.
        requireView().findViewById<ControlsLnkBeacon>(R.id.controls_lnk_beacon)
            .setVisibility(if (unit.isBeaconV3) View.GONE else View.VISIBLE)
        requireView().findViewById<ControlsLnkBeaconV3>(R.id.controls_lnk_beacon_v3)
            .setVisibility(if (unit.isBeaconV3) View.VISIBLE else View.GONE)
        syncInfo()
        syncControl()
        renderUnit()
    }

    /**
     * Fills the sensor tiles. Beacon tiles change only when unit.extra is a DeviceBeacon, and the
     * address only when it is non-null, so otherwise the previous values stay on screen.
     */
    private fun syncInfo() {
        val unit = mUnit
        val now = System.currentTimeMillis() / 1000
        // Copies the last message time for the one-second timer; null becomes 0, which the timer
        // shows as "-".
        lastMessageTime = if (unit?.lastMsgTime != null) {
            unit.lastMsgTime ?: 0
        } else {
            0
        }
        if (unit != null) {

            // last message ago
            if (unit.lastMsgTime != null) {
                requireView().findViewById<TextView>(R.id.time_ago).text =
                    Utils.timeDiffFormatAgo(context, now - unit.lastMsgTime!!)
                requireView().findViewById<ImageView>(R.id.time_ago_icon)
                    .setImageLevel(
                        Utils.timeDiffRange(context, now - unit.lastMsgTime!!)
                    )
            } else {
                requireView().findViewById<TextView>(R.id.time_ago)
                    .text = "-"
                requireView().findViewById<ImageView>(R.id.time_ago_icon)
                    .setImageLevel(2)
            }
            // A null level shows "-". The icon uses level 0 only for strictly positive
            // temperatures and level 1 for zero, negative or missing ones; 0.0 therefore gets
            // level 1.
            val temp_level: Float? = unit.unitSettings?.getTempLevel()
            requireView().findViewById<TextView>(R.id.temperature).text =
                if (temp_level != null)
                    String.format(
                        Locale.ENGLISH,
                        getString(R.string.template_temperature),
                        temp_level
                    ) else "-"
            requireView().findViewById<ImageView>(R.id.temperature_icon)
                .setImageLevel(if ((temp_level != null) && (temp_level > 0)) 0 else 1)
            if (unit.extra is DeviceBeacon) {
                val beacon = unit.extra as DeviceBeacon?
                nextMessageTime = beacon?.nextMsgTime ?: 0
                requireView().findViewById<TextView>(R.id.satelites_val)
                    .text = if (beacon?.positionProvider != null)
                    beacon.positionProvider else "-"
                val voltage_notif_level = if (unit.unitSettings != null) {
                    unit.unitSettings!!.voltageNotifLevel
                } else {
                    Config.DEFAULT_BEACON_VOLTAGE_PERCENT
                }
                // Percent buckets: below 30 gives level 1, above 70 gives level 2, and 30 through
                // 70 gives level 0, so 29 maps to 1, both 30 and 70 to 0, and 71 to 2. A missing
                // percent shows "-" with level 1.
                if (beacon!!.batteryPercent != null) {
                    val percent = beacon.batteryPercent!!
                    if (percent < 30) {
                        requireView().findViewById<ImageView>(R.id.battery_icon_percent)
                            .setImageLevel(1)
                    } else if (percent > 70) {
                        requireView().findViewById<ImageView>(R.id.battery_icon_percent)
                            .setImageLevel(2)
                    } else {
                        requireView().findViewById<ImageView>(R.id.battery_icon_percent)
                            .setImageLevel(0)
                    }
                    requireView().findViewById<TextView>(R.id.battery_percent).text = String.format(
                        Locale.ENGLISH,
                        getString(R.string.template_power_percent),
                        percent)
                } else {
                    requireView().findViewById<TextView>(R.id.battery_percent).text = "-"
                    requireView().findViewById<ImageView>(R.id.battery_icon_percent)
                        .setImageLevel(1)
                }
                if (beacon.batteryLevel != null) {
                    // toInt drops any fraction before the division by 1000f; for example a
                    // batteryLevel of 3712 is shown through template_power as 3.712.
                    val voltage = beacon.batteryLevel!!.toInt() / 1000f
                    requireView().findViewById<ImageView>(R.id.battery_icon).setImageLevel(0)
                    requireView().findViewById<TextView>(R.id.battery).text = String.format(
                        Locale.ENGLISH,
                        getString(R.string.template_power),
                        voltage)
                } else {
                    requireView().findViewById<TextView>(R.id.battery).text = "-"
                    requireView().findViewById<ImageView>(R.id.battery_icon).setImageLevel(1)
                }
                // Charging replaces the percent icon with level 3. It must stay after the percent
                // branch above, which would otherwise overwrite it.
                if (beacon.chargingOn != null && beacon.chargingOn!! == 1) {
                    requireView().findViewById<ImageView>(R.id.battery_icon_percent)
                        .setImageLevel(3)
                }
                // The remaining-message count is shown through template_power_remain; a missing
                // count shows "-" with icon level 1.
                if (beacon.batteryMsgRemain != null) {
                    val mesRemain=beacon.batteryMsgRemain
                    requireView().findViewById<ImageView>(R.id.msg_remain_icon)
                        .setImageLevel(0)
                    requireView().findViewById<TextView>(R.id.msg_remain)
                        .text = String.format(
                        Locale.ENGLISH,
                        getString(R.string.template_power_remain),
                        mesRemain
                    )
                } else {
                    requireView().findViewById<TextView>(R.id.msg_remain)
                        .text = "-"
                    requireView().findViewById<ImageView>(R.id.msg_remain_icon)
                        .setImageLevel(1)
                }
                // The title refresh is requested only for DeviceBeacon units.
                beaconListener.updateTitle()
            }
            // A null address leaves the previous text in place.
            if (unit.address != null) {
                requireView().findViewById<TextView>(R.id.tv_address).text =
                    unit.address
            }
        }
    }

    /**
     * Read-only access to the last unit for code outside this class.
     */
    val activeUnit: Unit?
        get() = mUnit

    /**
     * Runs only for DeviceBeacon units. It sets the last-event tile, works out the online state
     * for the ControlsLnkBeacon panel, fills both SIM balance tiles with their icons and wires the
     * SIM tiles to the payment flows. The panel shows the new online values the next time
     * drawButtonState runs.
     */
    private fun syncControl() {
        if (mUnit != null && (mUnit!!.extra is DeviceBeacon)) {
            val beacon = mUnit!!.extra as DeviceBeacon?
            val onLineModeState = if (beacon!!.hasStartOnlineRequest!!) 1 else 0
            var onLineModeInProgress = false
            // The online mode counts as in progress while the request differs from the reported
            // state; a request of true with isOnlineMode false means the beacon has not switched
            // yet.
            onLineModeInProgress = beacon.hasStartOnlineRequest != beacon.isOnlineMode
            try {
                beacon.onlineOffTime!!.toLong()
            } catch (ignored: Exception) {
            }
            val b = mUnit?.extra as DeviceBeacon?
                ?: throw NullPointerException("null cannot be cast to non-null type ru.rallerel.gelios.autooko.model.data.DeviceBeacon")
            setEventBeacon(b)
            // Only the two online fields are replaced; motionIsOn and timerSensorMotion stay as
            // the last motion callback left them.
            beaconSettingsState =
                beaconSettingsState.copy(onLineModeState = onLineModeState)
            beaconSettingsState =
                beaconSettingsState.copy(onLineModeInProgress = onLineModeInProgress)
            try {
                val balance: String =
                    mUnit!!.balanceFirstSim!!.toFloat().toString() + " " + mUnit!!.currencyFirstSim
                requireView().findViewById<TextView>(R.id.sim_one_balance).text = balance
            } catch (e: Exception) {
                requireView().findViewById<TextView>(R.id.sim_one_balance).text = "-"
            }

            // "#.##" prints at most two decimals and drops trailing zeros, with the decimal
            // separator of the default locale; 100.0 becomes "100" and 150.5 becomes "150.5".
            var decimalFormat = DecimalFormat("#.##")
            try {
                // A SIM with a manager id takes its currency from the unit, any other from the
                // beacon's currencySim1. A null balance throws inside the try, so the tile shows
                // "-" with the neutral SIM icon.
                if (mUnit!!.simManagerIdFirstSim != null) {
                    val balance: String = decimalFormat.format(mUnit!!.balanceFirstSim!!
                        .toFloat()) + " " + mUnit!!.currencyFirstSim
                    requireView().findViewById<TextView>(R.id.sim_one_balance).text = balance
                } else {
                    val balance: String = decimalFormat.format(mUnit!!.balanceFirstSim!!
                        .toFloat()) + " " + beacon.currencySim1
                    requireView().findViewById<TextView>(R.id.sim_one_balance).text = balance
                }
            } catch (e: Exception) {
                requireView().findViewById<TextView>(R.id.sim_one_balance).text = "-"
                requireView().findViewById<ImageView>(R.id.sim_one_icon)
                    .setImageResource(R.drawable.sensors_icon_sim_1_balance)
            }
            try {
                // A balance above 0 gets the ok icon; 0 or below gets the alarm icon. A null
                // balance throws here and is ignored, keeping the neutral icon the catch above
                // set.
                if (mUnit!!.balanceFirstSim!! > 0) {
                    requireView().findViewById<ImageView>(R.id.sim_one_icon)
                        .setImageResource(R.drawable.sensors_icon_sim_1_balance_ok)
                } else {
                    requireView().findViewById<ImageView>(R.id.sim_one_icon)
                        .setImageResource(R.drawable.sensors_icon_sim_1_balance_alarm)
                }
            } catch (ignored: Exception) {
            }


            // второй баланс
            try {
                // Same rules as the first SIM, using simManagerIdSecondSim, currencySecondSim, the
                // beacon's currencySim2 and the sim_two views.
                if (mUnit!!.simManagerIdSecondSim != null) {
                    val balance: String = decimalFormat.format(mUnit!!.balanceSecondSim!!
                        .toFloat()) + " " + mUnit!!.currencySecondSim
                    requireView().findViewById<TextView>(R.id.sim_two_balance).text = balance
                } else {
                    val balance: String = decimalFormat.format(mUnit!!.balanceSecondSim!!
                        .toFloat()) + " " + beacon.currencySim2
                    requireView().findViewById<TextView>(R.id.sim_two_balance).text = balance
                }
            } catch (e: Exception) {
                requireView().findViewById<TextView>(R.id.sim_two_balance).text = "-"
                requireView().findViewById<ImageView>(R.id.sim_two_icon)
                    .setImageResource(R.drawable.sensors_icon_sim_2_balance)
            }
            try {
                if (mUnit!!.balanceSecondSim!! > 0) {
                    requireView().findViewById<ImageView>(R.id.sim_two_icon)
                        .setImageResource(R.drawable.sensors_icon_sim_2_balance_ok)
                } else {
                    requireView().findViewById<ImageView>(R.id.sim_two_icon)
                        .setImageResource(R.drawable.sensors_icon_sim_2_balance_alarm)
                }
            } catch (ignored: Exception) {
            }
            // Listeners are attached again on every sync; setOnClickListener replaces the old one,
            // so they do not pile up. A tap opens payment only when that SIM has a manager id.
            requireView().findViewById<RelativeLayout>(R.id.sim_one_container)
                .setOnClickListener { v: View? -> clickPayFirst() }
            requireView().findViewById<RelativeLayout>(R.id.sim_two_container)
                .setOnClickListener { v: View? -> clickPaySecond() }
            requireView().findViewById<ControlsBcn2>(R.id.controls_bcn2)
                .setEnabled(true)
        }
    }

    /**
     * Maps createSt codes 0 through 9 to an icon and a label; any other code leaves the tile
     * showing what it had before.
     */
    private fun setEventBeacon(db: DeviceBeacon) {
        when (db.createSt) {
            0L -> {
                requireView().findViewById<ImageView>(R.id.events_icon)
                    .setImageResource(R.drawable.sensors_icon_event_interval)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_interval)
            }

            1L -> {
                requireView().findViewById<ImageView>(R.id.events_icon)
                    .setImageResource(R.drawable.sensors_icon_event_start_movement)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_start_movement)

            }

            2L -> {
                requireView().findViewById<ImageView>(R.id.events_icon)
                    .setImageResource(R.drawable.sensors_icon_event_end_movement)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_end_movement)
            }

            3L -> {
                requireView().findViewById<ImageView>(R.id.events_icon)
                    .setImageResource(R.drawable.sensors_icon_event_button_pressed)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_button_pressed)
            }

            4L -> {
                requireView().findViewById<ImageView>(R.id.events_icon)
                    .setImageResource(R.drawable.sensors_icon_event_usb)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_event_usb)
            }

            5L -> {
                requireView().findViewById<ImageView>(R.id.events_icon)
                    .setImageResource(R.drawable.sensors_icon_event_course)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_event_course)
            }

            6L -> {
                requireView().findViewById<ImageView>(R.id.events_icon)
                    .setImageResource(R.drawable.sensors_icon_event_speed)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_event_speed)
            }

            7L -> {
                requireView().findViewById<ImageView>(R.id.events_icon)
                    .setImageResource(R.drawable.sensors_icon_event_time)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_event_time)
            }

            8L -> {
                requireView().findViewById<ImageView>(R.id.events_icon)
                    .setImageResource(R.drawable.sensors_icon_event_distance)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_event_distance)
            }

            9L -> {
                requireView().findViewById<ImageView>(R.id.events_icon)
                    .setImageResource(R.drawable.sensors_icon_event_reset)
                requireView().findViewById<TextView>(R.id.events_value).text = resources.getString(R.string.sensors_text_event_reset)
            }
        }
    }

    /**
     * Stores the motion result and repaints the ControlsLnkBeacon panel.
     */
    override fun startMove(result: Boolean) {
        beaconSettingsState = beaconSettingsState.copy(motionIsOn =  result)
        drawButtonState()
    }

    /**
     * Each V3 callback writes the single enabledSetting, so enabling one mode replaces whichever
     * mode was active, and false resets it to NONE.
     */
    override fun changeBeaconV3StartStop(result: Boolean) {
        beaconV3SettingsState.enabledSetting = if (result) {
            BeaconV3EnabledSetting.START_STOP
        } else BeaconV3EnabledSetting.NONE
        drawBeaconV3ButtonState()
    }

    override fun changeMotionTimer(value: Int) {
        beaconSettingsState = beaconSettingsState.copy(timerSensorMotion = value)
        drawButtonState()
    }

    /**
     * Stores the online state and repaints; onLineModeInProgress keeps its current value.
     */
    override fun onOnline(i: Int) {
        beaconSettingsState = beaconSettingsState.copy(onLineModeState = i)
        drawButtonState()
    }

    /**
     * The V3 variant clears the pending flag first; 0 maps to NONE and any other value to
     * ONLINE_MODE.
     */
    override fun onOnlineBeaconV3(i: Int) {
        beaconV3SettingsState.onLineModeInProgress = false
        beaconV3SettingsState.enabledSetting = if (i == 0) {
            BeaconV3EnabledSetting.NONE
        } else {
            BeaconV3EnabledSetting.ONLINE_MODE
        }
        drawBeaconV3ButtonState()
    }

    /**
     * State of the ControlsLnkBeacon panel. Most updates replace it with copy, while onlineMode
     * assigns onLineModeInProgress on it directly.
     */
    private var beaconSettingsState: BeaconSettingsState =
        BeaconSettingsState()

    /**
     * One settings payload drives both panels. For the ControlsLnkBeacon panel, motion is on only
     * when mode is 1, and a missing interval becomes 0.
     */
    override fun updateMotionStatus(beaconSettings: BeaconSettings?) {
        val motionIsOn = beaconSettings?.motion?.mode == 1
        val timerSensorMotion: Int = beaconSettings?.motion?.intermediate_points_interval ?: 0

        beaconSettingsState = beaconSettingsState.copy(
            motionIsOn = motionIsOn,
            timerSensorMotion = timerSensorMotion
        )
        // Mode 1 gives GPS_AND_GSM, 0 gives ONLY_GSM, 4 gives ONLINE_MODE, and 2 gives START_STOP
        // with interval 0 or MOTION_30 with interval 30; everything else, including null settings,
        // gives NONE. For example mode 2 with interval 15 gives NONE here, and motion off on the
        // other panel since the mode is not 1.
        beaconV3SettingsState.enabledSetting = when (beaconSettings?.motion?.mode) {
            1 -> BeaconV3EnabledSetting.GPS_AND_GSM
            2 -> when {
                beaconSettings?.motion?.intermediate_points_interval == 0 -> BeaconV3EnabledSetting.START_STOP
                beaconSettings?.motion?.intermediate_points_interval == 30 -> BeaconV3EnabledSetting.MOTION_30
                else -> BeaconV3EnabledSetting.NONE
            }
            0 -> BeaconV3EnabledSetting.ONLY_GSM
            4 -> BeaconV3EnabledSetting.ONLINE_MODE
            else -> BeaconV3EnabledSetting.NONE
        }
        drawButtonState()
        drawBeaconV3ButtonState()

    }

    /**
     * Intervals sent by motion30 and motion15.
     */
    val VALUE_TIMER_MOTION_30 = 30
    val VALUE_TIMER_MOTION_15 = 15
    /**
     * With motion on, the panel gets mode 1 and the stored interval; with motion off, mode 0 and
     * timer state 1 whatever interval is stored. The transition flag and online state are pushed
     * in both cases.
     */
    private fun drawButtonState() {
        if (beaconSettingsState.motionIsOn) {
            (requireView().findViewById(R.id.controls_lnk_beacon)
                    as ControlsLnkBeacon).setMotionMode(1)
            (requireView().findViewById(R.id.controls_lnk_beacon)
                    as ControlsLnkBeacon).setMotionTimerState(beaconSettingsState.timerSensorMotion)
        } else {
            (requireView().findViewById(R.id.controls_lnk_beacon)
                    as ControlsLnkBeacon).setMotionMode(0)
            (requireView().findViewById(R.id.controls_lnk_beacon)
                    as ControlsLnkBeacon).setMotionTimerState(1)
        }
        (requireView().findViewById(R.id.controls_lnk_beacon)
                as ControlsLnkBeacon).setStartStopTransitionState(beaconSettingsState.onLineModeInProgress)
        (requireView().findViewById(R.id.controls_lnk_beacon)
                as ControlsLnkBeacon).setActiveOnline(beaconSettingsState.onLineModeState)
    }

    /**
     * State of the V3 panel, changed in place (enabledSetting, onLineModeInProgress) and marked
     * internal, so other code in the module can read and change it.
     */
    internal var beaconV3SettingsState: BeaconV3SettingsState =
        BeaconV3SettingsState()

    /**
     * The transition state is pushed to the panel before the mode.
     */
    internal fun drawBeaconV3ButtonState() {
        (requireView().findViewById<ControlsLnkBeaconV3>(R.id.controls_lnk_beacon_v3)
                ).setStartStopTransitionState(beaconV3SettingsState.onLineModeInProgress)
        (requireView().findViewById<ControlsLnkBeaconV3>(R.id.controls_lnk_beacon_v3)
                ).setMode(beaconV3SettingsState.enabledSetting)
    }

    /**
     * Same single-selection rule as changeBeaconV3StartStop: true selects ONLY_GSM, and false
     * resets to NONE even if some other mode was the one shown.
     */
    override fun changeBeaconV3ScheduleOnlyGSM(isEnabled: Boolean) {
        beaconV3SettingsState.enabledSetting = if (isEnabled) {
            BeaconV3EnabledSetting.ONLY_GSM
        } else BeaconV3EnabledSetting.NONE
        drawBeaconV3ButtonState()
    }

    /**
     * true selects GPS_AND_GSM; false resets the V3 panel to NONE.
     */
    override fun changeBeaconV3ScheduleGpsAndGsm(isEnabled: Boolean) {
        beaconV3SettingsState.enabledSetting = if (isEnabled) {
            BeaconV3EnabledSetting.GPS_AND_GSM
        } else BeaconV3EnabledSetting.NONE
        drawBeaconV3ButtonState()
    }

    /**
     * true selects MOTION_30; false resets the V3 panel to NONE.
     */
    override fun changeBeaconV3Motion30(isEnabled: Boolean) {
        beaconV3SettingsState.enabledSetting = if (isEnabled) {
            BeaconV3EnabledSetting.MOTION_30
        } else BeaconV3EnabledSetting.NONE
        drawBeaconV3ButtonState()
    }

    /**
     * Clears shouldShowMessage and cancels the progress animation before super, so a pending
     * command neither runs nor shows its message; the onAnimationEnd this triggers still calls
     * requireView, which is why this comes first.
     */
    override fun onDestroyView() {
        shouldShowMessage = false
        progressAnimator?.cancel()
        super.onDestroyView()
        requireView().findViewById<ControlsBcn>(R.id.controls_bcn)
            .setOnControlsListener(null)
        requireView().findViewById<ControlsBcn2>(R.id.controls_bcn2)
            .setOnControlsListener(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives the event that onRequestPermissionsResult posts on a grant. Only grants are acted
     * on, by running the visibility check again.
     */
    @Subscribe
    fun answerAvailable(permissionEvent: StoragePermissionEvent) {
        if (permissionEvent.isGranted) {
            checkMapVisible()
        }
    }

    /**
     * Each call builds a new sheet, makes this fragment its listener and shows it under the same
     * tag; the stored reference is what onPause dismisses.
     */
    override fun startSelectPayForDaysDialog(data: List<PriceList>) {
        payBottomDialogFragment =
            BeaconPayBottomDialogFragment.newInstanceDays(data)
        payBottomDialogFragment?.mListener = this
        payBottomDialogFragment?.show(childFragmentManager, "pay_dialog_fragment")
    }

    /**
     * Same flow as startSelectPayForDaysDialog, with the message price list.
     */
    override fun startSelectForMsgDialog(data: List<PriceList>) {
        payBottomDialogFragment =
            BeaconPayBottomDialogFragment.newInstanceMsg(data)
        payBottomDialogFragment?.mListener = this
        payBottomDialogFragment?.show(childFragmentManager, "pay_dialog_fragment")
    }

    /**
     * Does nothing unless the first SIM has a manager id. Otherwise it shows a transparent
     * progress dialog, stores it in dialog for onActivityResult to close, and opens WebActivity on
     * URL_PAYMENT followed by the SIM number and the encoded timezone.
     */
    private fun clickPayFirst() {
        if (mUnit!!.simManagerIdFirstSim != null) {
            // Uses the standard offset from GMT of the default zone, e.g. "+03:00". URLEncoder
            // then sends the plus sign as "%2B".
            val zoneString = Utils.zoneOffset()
            val url = (Config.URL_PAYMENT + mUnit?.numberFirstSim +
                    "&timezone=" + URLEncoder.encode(zoneString, "UTF-8"))
            val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            dialogBuilder.setView(R.layout.progress)

            dialog = dialogBuilder.create()
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            val intent = Intent(context, WebActivity::class.java)
                .putExtra("url", url)
            startActivityForResult(intent, REQUEST_CODE_FOR_PROGRESS_PAY)

        }
    }

    /**
     * Same flow as clickPayFirst, driven by the second SIM's manager id and number.
     */
    private fun clickPaySecond() {
        if (mUnit!!.simManagerIdSecondSim != null) {
            val zoneString = Utils.zoneOffset()
            val url = (Config.URL_PAYMENT + mUnit?.numberSecondSim +
                    "&timezone=" + URLEncoder.encode(zoneString, "UTF-8"))
            val dialogBuilder: AlertDialog.Builder =
                AlertDialog.Builder(requireContext())
            dialogBuilder.setView(R.layout.progress)

            dialog = dialogBuilder.create()
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            val intent = Intent(context, WebActivity::class.java)
                .putExtra("url", url)
            startActivityForResult(intent, REQUEST_CODE_FOR_PROGRESS_PAY)
        }
    }

    /**
     * Assigned only by the two pay handlers; onActivityResult checks isInitialized before
     * dismissing it.
     */
    private lateinit var dialog: AlertDialog

    // shows the command progress bar and runs the operation once it completes without being cancelled
    fun runAfterDelay(operation: () -> kotlin.Unit) {
        // Each call replaces progressAnimator with a new animator on cmdProgress, so cancel
        // reaches only the newest one. Timing is a 300 ms start delay plus a 1000 ms linear fill,
        // so the operation runs about 1.3 s after the tap unless it is cancelled.
        progressAnimator = ObjectAnimator.ofInt(
            requireView().findViewById<ProgressBar>(R.id.cmdProgress), "progress", 0, 100
        )
        progressAnimator?.setStartDelay(300L)
        progressAnimator?.setDuration(1000L)
        progressAnimator?.setInterpolator(LinearInterpolator())
        progressAnimator?.addListener(object : Animator.AnimatorListener {
            // Kept per animator: reset in onAnimationStart and set in onAnimationCancel. Android
            // calls onAnimationCancel before onAnimationEnd, so onAnimationEnd sees the flag.
            var isAborted = false

            // The bar is hidden in both outcomes. After an abort the message appears only if
            // shouldShowMessage is true, which a cancel call with true sets.
            override fun onAnimationEnd(animation: Animator) {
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

            override fun onAnimationStart(animation: Animator) {
                isAborted = false
                requireView().findViewById<ProgressBar>(R.id.cmdProgress).progress = 0
                requireView().findViewById<ProgressBar>(R.id.cmdProgress).visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        progressAnimator?.start()
    }

    /**
     * With no pending transition, once the delay passes a dialog asks to start (active 0) or stop.
     * OK sends startOnlineMode or stopOnlineMode, shows the processing message, sets the
     * in-progress flag and repaints, so the panel shows the transition right away.
     */
    override fun onlineMode(active: Int, isInTransition: Boolean) {
        if (!hasPermission()) return
        if (!isInTransition) {
            runAfterDelay {
                mConfirmDialog = AlertDialog.Builder(requireContext())
                    .setTitle(R.string.app_name)
                    .setMessage(
                        if (active == 0) R.string.confirm_start_beacon2_online
                        else R.string.confirm_stop_beacon2_online
                    )
                    .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
                        if (active == 0) {
                            beaconPresenter?.startOnlineMode(getUnitId())
                        } else {
                            beaconPresenter?.stopOnlineMode(getUnitId())
                        }
                        showMessage(R.string.command_beacon_online_in_processing)
                        beaconSettingsState.onLineModeInProgress = true
                        drawButtonState()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        } else {
            showDialogTransitionState(active)
        }
    }

    /**
     * status 0 sends startMove with 1 and any other status sends it with 0; the dialog itself does
     * not change beaconSettingsState.
     */
    override fun motionStartStop(status: Int) {
        if (!hasPermission()) return
        runAfterDelay {
            mConfirmDialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_name)
                .setMessage(
                    if (status == 0) R.string.confirm_start_beacon1_mode
                    else R.string.confirm_stop_beacon1_mode
                )
                .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
                    if (status == 0) {
                        beaconPresenter?.startMove(getUnitId(), 1)
                    } else {
                        beaconPresenter?.startMove(getUnitId(), 0)
                    }
                    showMessage(R.string.command_beacon_online_in_processing)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * On OK, motion is switched on first when the stored state shows it off, then the 15 interval
     * is sent. The stored state changes only through the view callbacks, not here.
     */
    override fun motion15(status: Int) {
        if (!hasPermission()) return
        runAfterDelay {
            mConfirmDialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_name)
                .setMessage(
                    if (status == 0) R.string.confirm_start_beacon1_mode
                    else R.string.confirm_stop_beacon1_mode
                )
                .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
                    if (!beaconSettingsState.motionIsOn) {
                        beaconPresenter?.startMove(getUnitId(), 1)
                    }
                    beaconPresenter?.setBeaconTimerMotionSetting(getUnitId(), VALUE_TIMER_MOTION_15)
                    showMessage(R.string.command_beacon_online_in_processing)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * Same flow as motion15, sending VALUE_TIMER_MOTION_60.
     */
    override fun motion60(active: Int) {
        if (!hasPermission()) return
        runAfterDelay {
            mConfirmDialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_name)
                .setMessage(
                    if (active == 0) R.string.confirm_start_beacon1_mode
                    else R.string.confirm_stop_beacon1_mode
                )
                .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
                    if (!beaconSettingsState.motionIsOn) {
                        beaconPresenter?.startMove(getUnitId(), 1)
                    }
                    beaconPresenter?.setBeaconTimerMotionSetting(getUnitId(), VALUE_TIMER_MOTION_60)
                    showMessage(R.string.command_beacon_online_in_processing)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * Same flow as motion15, sending VALUE_TIMER_MOTION_30.
     */
    override fun motion30(active: Int) {
        if (!hasPermission()) return
        runAfterDelay {
            mConfirmDialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_name)
                .setMessage(
                    if (active == 0) R.string.confirm_start_beacon1_mode
                    else R.string.confirm_stop_beacon1_mode
                )
                .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
                    if (!beaconSettingsState.motionIsOn) {
                        beaconPresenter?.startMove(getUnitId(), 1)
                    }
                    beaconPresenter?.setBeaconTimerMotionSetting(getUnitId(), VALUE_TIMER_MOTION_30)
                    showMessage(R.string.command_beacon_online_in_processing)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * Same handling as the V3 listener's cancel: isAborted becomes shouldShowMessage, then the
     * running animator is cancelled.
     */
    override fun cancel(isAborted: Boolean) {
        shouldShowMessage = isAborted
        progressAnimator?.cancel()
    }

    /**
     * Information only: state 0 reports that an on-command is already queued, any other value an
     * off-command; OK just closes the dialog.
     */
    private fun showDialogTransitionState(state: Int) {
        mConfirmDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_name)
            .setMessage(
                if (state == 0) {
                    R.string.beacon_online_on_command_in_query
                } else {
                    R.string.beacon_online_off_command_in_query
                }
            )
            .setPositiveButton(android.R.string.ok) { dialog: DialogInterface?, which: Int -> }
            .show()
    }

    /**
     * Refuses with the same long toast in two cases, the demo login and a false isCreator;
     * isCreator comes from the unit in updateUnit.
     */
    override fun hasPermission(): Boolean {
        if (AuthManager.getInstance().login == getString(R.string.demoLogin)) {
            Toast.makeText(context, R.string.main_screen_no_permission, Toast.LENGTH_LONG).show()
            return false
        }
        if (!isCreator) {
            Toast.makeText(context, R.string.main_screen_no_permission, Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    override fun checkQuery() {}
    /**
     * findViewById may return null here; the safe call then does nothing.
     */
    override fun showProgress(show: Boolean) {
        val progress: View? = requireView().findViewById(R.id.progress)
        progress?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * Errors go through Utils.translateError before they are shown.
     */
    override fun showError(error: Throwable) {
        showMessage(Utils.translateError(context, error))
    }

    /**
     * A val that never changes, so every focusOn zooms back to DEFAULT_ZOOM_VAL.
     */
    private val lastZoomVal =  DEFAULT_ZOOM_VAL

    /**
     * Software layer, no multitouch, and zoom bounded by MIN_ZOOM_LEVEL and MAX_ZOOM_LEVEL; the
     * two are equal, so the zoom stays at 17.2.
     */
    private fun initMap() {
        val mapView = requireView().findViewById<CustomMap>(R.id.map_view)
        mapView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mapView.setMultiTouchControls(false)
        mapView.getController().setZoom(lastZoomVal)
        mapView.setMinZoomLevel(MIN_ZOOM_LEVEL)
        mapView.setMaxZoomLevel(MAX_ZOOM_LEVEL)
    }


    /**
     * Finds WRITE_EXTERNAL_STORAGE by index rather than assuming it sits first; an empty result
     * array gives -1 and takes the denied branch. Other request codes go to super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            val permissionIndex = permissions.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissionIndex >= 0 && grantResults[permissionIndex] == PackageManager.PERMISSION_GRANTED) {
                requireView().findViewById<CustomMap>(R.id.map_view).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.fullscreenButton).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatButton>(R.id.map_btn).visibility =
                    View.GONE
                // Posting also reaches this fragment's own answerAvailable, which runs
                // checkMapVisible on the view just updated.
                EventBus.getDefault().post(StoragePermissionEvent(true))
            } else {
                // A rationale means the user can still be asked, so a plain message is enough;
                // without one the message offers the app settings.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showMessage(R.string.info_show_map_permission_not_granted)
                } else {
                    showMessageAndAppSettingAction(R.string.info_show_map_permission_denied)
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Contract the host activity must implement; updateTitle is called from syncInfo.
     */
    interface BeaconListener {
        fun updateTitle()
    }

    /**
     * Reuses the map's recycleMarker, binds the current unit, recentres and invalidates to redraw.
     * mUnit is non-null here because updateUnit assigns it just before calling.
     */
    private fun renderUnit() {
        val marker = requireView().findViewById<CustomMap>(R.id.map_view).recycleMarker
        bind(marker, mUnit!!)
        focusOn()
        requireView().findViewById<CustomMap>(R.id.map_view)
            .invalidate()
    }

    /**
     * Any exception, including one from the marker !!, is logged and ends the binding early. No
     * info window is attached. The position moves only when both coordinates exist; otherwise the
     * marker keeps its previous position.
     */
    private fun bind(marker: Marker?, unit: Unit) {
        try {
            marker!!.setRelatedObject(unit)
            marker.title = unit.name
            marker.icon = trackerIconDrawable
            marker.infoWindow = null
            if (unit.lat != null && unit.lon != null) {
                marker.position = GeoPoint(unit.lat!!, unit.lon!!)
            }
        } catch (e: Exception) {
            Log.e("MapActivity bind()", e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Acts only when both coordinates are present: zoom goes back to lastZoomVal, then the map
     * pans with animation to the unit.
     */
    private fun focusOn() {
        val unit = mUnit
        if (unit != null && unit.lat != null && unit.lon != null) {
            //получение предыдущего масштаба
            requireView().findViewById<CustomMap>(R.id.map_view).controller.setZoom(lastZoomVal)
            requireView().findViewById<CustomMap>(R.id.map_view).controller.animateTo(
                GeoPoint(unit.lat!!, unit.lon!!)
            )
        }
    }

    override fun showCarImages(carModelImages: CarModelImages?) {}

    /**
     * Request codes 7 and 1235 tell storage-permission and payment results apart; the three zoom
     * constants are all 17.2.
     */
    companion object {
        private const val REQUEST_CODE_STORAGE_PERMISSION = 7
        private const val DEFAULT_ZOOM_VAL = 17.2
        private const val MIN_ZOOM_LEVEL = 17.2
        private const val MAX_ZOOM_LEVEL = 17.2
        const val ARG_INFO_FRAGMENT_ID: String = "id"
        const val ARG_INFO_FRAGMENT_TYPE: String = "type"
        /**
         * type is read in onViewCreated to choose the marker icon.
         */
        fun newInstance(id: Long, type: Int): InfoFragmentBeacon {
            val fragment = InfoFragmentBeacon()
            val args = Bundle()
            args.putLong(ARG_INFO_FRAGMENT_ID, id)
            args.putInt(ARG_INFO_FRAGMENT_TYPE, type)
            fragment.arguments = args
            return fragment
        }
        const val REQUEST_CODE_FOR_PROGRESS_PAY = 1235
    }

    /**
     * Set by the cancel handlers and read in onAnimationEnd; onDestroyView resets it to false.
     */
    var shouldShowMessage = false
    /**
     * The most recent runAfterDelay animator; it is null until the first command.
     */
    var progressAnimator: ObjectAnimator? = null

    override fun onSelected(selectedPrice: PriceList) {

    }
}
