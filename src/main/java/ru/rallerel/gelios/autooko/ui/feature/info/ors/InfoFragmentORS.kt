/*
 * Renders a vehicle's dashboard and remote controls for a unit whose extra data may be a DeviceORS
 * or a DeviceIntegral, and the fragment's overrides are each handed a Unit to redraw one part of
 * the screen. syncInfo fills the sensor tiles, the SIM balances and the timers. syncControl
 * resolves pending commands held in commandQuery against reported statuses. syncCarView and
 * syncCarImages draw the car picture and its door and hood overlays. syncInfo stores ignition,
 * which the car-view methods, the car-area click and findParkedCar read. timerExpired and
 * timerLastMessageTime are set in syncInfo and drawn by onTimerUpdated, and isErrorsCleared is set
 * from an activity result and consumed once by the next syncInfo.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.Locale

import ru.rallerel.gelios.autooko.Config
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.CarModelImages
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.model.data.DeviceIntegral
import ru.rallerel.gelios.autooko.model.data.DeviceORS
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.feature.errors.ErrorsActivity
import ru.rallerel.gelios.autooko.ui.feature.info.car.InfoCarFragmentBase
import ru.rallerel.gelios.autooko.ui.feature.webview.WebActivity
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk
import ru.rallerel.gelios.autooko.utils.Utils

/**
 * Implements the dialog callback so that FindParkedCarDialogFragment can call back into
 * findParkedCar on this fragment.
 */
class InfoFragmentORS : InfoCarFragmentBase(), FindParkedCarDialogFragment.Callback {

    /**
     * Holds the last value passed to setCarAreaState; only 0, 1 and 2 change the picture.
     */
    private var areaState: Int = 0
    /**
     * One-shot flag. onActivityResult sets it from the ErrorsActivity result, and the next
     * syncInfo greys the check-engine icon and resets it to false.
     */
    private var isErrorsCleared: Boolean = false
    /**
     * Created in initDialog. onViewCreated calls initDialog before initListeners attaches
     * carAreaLnkListener, which is the listener that shows this dialog.
     */
    private lateinit var findParkedCarDialogFragment: FindParkedCarDialogFragment
    /**
     * Set to true at the end of each syncInfo that runs to completion.
     */
    private var isDataShown = false
    /**
     * The latest armStatus() of a DeviceORS unit, refreshed on each syncControl.
     */
    var lockStatus = 0
    /**
     * Progress dialog shown while the payment WebActivity is open. It is dismissed only when that
     * activity returns RESULT_OK.
     */
    private var dialog: AlertDialog? = null


    companion object {
        /**
         * Boolean extra read from the ErrorsActivity result; true makes the next syncInfo grey the
         * check-engine icon once.
         */
        const val CLEAR_ERRORS = "clear_errors"
        /**
         * Request code for the payment WebActivity; onActivityResult uses it to dismiss the
         * progress dialog.
         */
        const val REQUEST_CODE_FOR_PROGRESS_PAY = 1231
        /**
         * Intent extra key carrying the unit id to ErrorsActivity.
         */
        const val UNIT_ID_ERRORS_KEY = "unit_id_errors"
        /**
         * Request code for ErrorsActivity; onActivityResult uses it to read the CLEAR_ERRORS
         * extra.
         */
        const val REQUEST_CODE_CLEAR_ERRORS = 1730

        /**
         * Stores the unit id in the fragment arguments under the key "id".
         */
        fun newInstance(id: Long): InfoFragmentORS {
            val fragment = InfoFragmentORS()
            val bundle = Bundle()
            bundle.putLong("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.content_info_idl, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog must exist before initListeners wires the car-area button that shows it.
        initDialog()
        initListeners()
    }

    /**
     * Supplies the address text view to the base class as the view tied to showing the map.
     */
    override fun getShowMapView(): View {
        return requireView().findViewById(R.id.tv_address)
    }

    /**
     * Supplies the bottom part layout as the anchor for snackbars raised by the base class.
     */
    override fun getSnackbarAnchorLayout(): View {
        return requireView().findViewById<LinearLayout>(R.id.bottom_part_layout)
    }

    /**
     * Uses seconds throughout, matching timerLastMessageTime and timerExpired. For example, a last
     * message at 1000 with the current time at 1090 shows 90 seconds ago. With timerExpired at
     * 1600 the countdown shows 600 seconds minus the elapsed time, and once the expiry has passed
     * it shows "--:--".
     */
    override fun onTimerUpdated() {

        // Converts milliseconds to whole seconds so the value can be subtracted from message
        // times.
        val curTime = System.currentTimeMillis() / 1_000
        // A zero last-message time means syncInfo saw no lastMsgTime, so the "ago" label keeps the
        // "-" set there.
        if (timerLastMessageTime > 0) {
            val timeDiff = curTime - timerLastMessageTime
            requireView().findViewById<TextView>(R.id.time_ago)
                    .text = Utils.timeDiffFormatAgo(context, timeDiff)
            requireView().findViewById<ImageView>(R.id.time_ago_icon)
                    .setImageLevel(Utils.timeDiffRange(context, timeDiff))
        }

        // 0 means no timer and Long.MAX_VALUE means the timer is disabled. Both return early,
        // before any subtraction.
        if (timerExpired == 0L) {
            requireView().findViewById<TextView>(R.id.timer).text = "--:--"
            return
        } else if (timerExpired == Long.MAX_VALUE) {
            requireView().findViewById<TextView>(R.id.timer).text = "\u221E"
            return
        }
        val timerDiff = timerExpired - curTime
        requireView().findViewById<TextView>(R.id.timer)
                .text = if (timerDiff > 0) Utils.timeTimer(context, timerDiff) else "--:--"
    }

    /**
     * Fills every dashboard tile from the unit. Missing values get placeholders, and several tiles
     * switch content when their primary value is null. It also stores ignition and timerExpired
     * for later use by the car-view methods and onTimerUpdated.
     */
    override fun syncInfo(unit: Unit) {
        val formatSignificant = DecimalFormat()
        formatSignificant.isDecimalSeparatorAlwaysShown = false
        requireView().findViewById<TextView>(R.id.name).text = unit.name


        setSimBalance(unit)

        // Stored for onTimerUpdated. Zero stands for no message time.
        timerLastMessageTime = unit.lastMsgTime ?: 0
        if (unit.lastMsgTime != null) {
            // Restarts the periodic task so that onTimerUpdated runs with the new message time.
            stopTimerUpdateTask()
            startTimerUpdateTask()
        } else {
            // With no message time the label shows "-" and the icon is set to level 2.
            requireView().findViewById<TextView>(R.id.time_ago).text = "-"
            requireView().findViewById<ImageView>(R.id.time_ago_icon).setImageLevel(2)
        }
        // The formatted speed is kept so the engine-temperature slot can show it when there is no
        // temperature.
        var string = resources.getString(R.string.template_speed)
        var speed = "-"
        if (unit.speed != null) {
            speed = String.format(Locale.ENGLISH, string, unit.speed)
            // The dashboard speed shows the raw value, unlike the formatted template string kept
            // in speed.
            requireView().findViewById<TextView>(R.id.speed_dashboardsIdl).text = unit.speed.toString()

        } else {
            requireView().findViewById<TextView>(R.id.speed_dashboardsIdl).text = "-"
        }

        if (unit.maxSpeed != null) {
            // Maximum speed is shown as the raw value, or "-" when it is null.
            requireView().findViewById<AppCompatTextView>(R.id.tv_max_speed_value_idl).text = unit.maxSpeed.toString()
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_max_speed_value_idl).text = "-"
        }


        // Without an engine temperature the slot shows the speed instead
        if (unit.engineTemp != null) {
            val engineTemp = unit.engineTemp

            requireView().findViewById<TextView>(R.id.speed_engineTemp_value).text = String.format(getString(R.string.template_temperature), engineTemp)
            requireView().findViewById<TextView>(R.id.speed_engineTemp_title).text = getString(R.string.info_engine_temp)
            requireView().findViewById<ImageView>(R.id.speed_engineTemp_icon).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_temperature))
        } else {
            requireView().findViewById<TextView>(R.id.speed_engineTemp_value).text = speed
            requireView().findViewById<TextView>(R.id.speed_engineTemp_title).text = getString(R.string.info_speed)
            requireView().findViewById<ImageView>(R.id.speed_engineTemp_icon).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.sensors_icon_speed))
        }

        if (unit.econometr != null) {
            val econometr = unit.econometr
            // Econometer value is formatted with the template_econometr resource. When it is null
            // the tile shows the "- %" placeholder.
            requireView().findViewById<AppCompatTextView>(R.id.tv_eco_value_idl).text = String.format(resources.getString(R.string.template_econometr), econometr)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_eco_value_idl).text = "- %"
        }


        // Safe cast: this is null when extra is not a DeviceIntegral, and mileage, power and
        // ignition then fall back to their placeholders or 0.
        val integralData = unit.extra as? DeviceIntegral

        // A mileage of 0 is treated the same as a missing mileage and shows "-".
        if (integralData?.mileage != null && integralData.mileage != 0) {
            string = resources.getString(R.string.template_mileage)
            requireView().findViewById<TextView>(R.id.mileage).text = String.format(Locale.ENGLISH, string, integralData.mileage)
        } else {
            requireView().findViewById<TextView>(R.id.mileage).text = "-"
        }


        // The check-engine icon is always made visible; only its image or tint varies below.
        requireView().findViewById<ImageView>(R.id.dashboard_check_engineIdl).isVisible = true

        // Greys the icon for exactly one sync after errors were cleared. The following sync clears
        // the filter and shows the state derived from unit.errors again.
        if (isErrorsCleared) {
            isErrorsCleared = false
            val colorGrey = ContextCompat.getColor(requireActivity(), R.color.md_grey_700)
            val filter = PorterDuffColorFilter(colorGrey, PorterDuff.Mode.SRC_IN)
            requireView().findViewById<ImageView>(R.id.dashboard_check_engineIdl).colorFilter = filter

        } else {
            requireView().findViewById<ImageView>(R.id.dashboard_check_engineIdl).clearColorFilter()
            // Any non-empty error list selects the problem icon; null or an empty list selects the
            // ok icon.
            if (unit.errors != null && unit.errors.isNotEmpty()) {
                requireView().findViewById<ImageView>(R.id.dashboard_check_engineIdl).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.check_engine_problem))

            } else {
                requireView().findViewById<ImageView>(R.id.dashboard_check_engineIdl).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.check_engine_ok))
            }
        }

        // Read without a null check on unitSettings; a null tempLevel shows "- °C".
        val tempLevel = unit.unitSettings.tempLevel
        requireView().findViewById<TextView>(R.id.temperature).text =
                when {
                    tempLevel == null -> {
                        "- °C"
                    }
                    else -> {
                        String.format(getString(R.string.template_temperature), tempLevel)
                    }
                }

        // Level 0 only for a temperature above zero. For example, 5.0 gives 0, while 0, -3 or null
        // all give 1.
        requireView().findViewById<ImageView>(R.id.temperature_icon).setImageLevel(
                when {
                    tempLevel == null -> {
                        1
                    }
                    tempLevel > 0f -> {
                        0
                    }
                    else -> {
                        1
                    }
                }
        )

        // The low-voltage threshold comes from the unit settings, or Config.DEFAULT_VOLTAGE when
        // absent.
        val voltageLevel = unit.unitSettings?.voltageNotifLevel ?: Config.DEFAULT_VOLTAGE
        if (integralData?.power != null) {
            // Power is divided by 1000 after truncation to Int. For example, 12450 gives 12.45.
            // With a 12.0 threshold that is level 0, while 11800 gives 11.8 and level 1.
            val power = integralData.power.toInt() / 1000f
            val imageLevel = if (power < voltageLevel) 1
            else 0
            requireView().findViewById<ImageView>(R.id.power_icon).setImageLevel(imageLevel)
            string = resources.getString(R.string.template_power)
            requireView().findViewById<TextView>(R.id.power).text = String.format(Locale.ENGLISH, string, power)
        } else {
            requireView().findViewById<TextView>(R.id.power).text = "-"
            // With no power reading the value shows "-" and the icon is forced to level 1.
            requireView().findViewById<ImageView>(R.id.power_icon).setImageLevel(1)
        }


        // Shared with syncCarView, syncCarImages, carAreaLnkListener and findParkedCar. A missing
        // value becomes 0.
        ignition = integralData?.ignition ?: 0
        if (ignition == 1) {
            // With ignition 1 the engine panel replaces the car picture and every car image is
            // hidden. syncCarView and syncCarImages skip redrawing in that state, so the images
            // stay hidden.
            requireView().findViewById<ConstraintLayout>(R.id.constr_engineIdl).isVisible = true
            requireView().findViewById<ImageView>(R.id.car_area_id).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_view).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_top_view).isVisible = false
            requireView().findViewById<ImageView>(R.id.default_car_view).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_trunk).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_hood).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_left_back_door).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_left_front_door).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_right_back_door).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_right_front_door).isVisible = false
        } else {
            // Any ignition value other than 1 hides the engine panel and shows the car-area image.
            // The individual car images are left for syncCarView and syncCarImages to set.
            requireView().findViewById<ConstraintLayout>(R.id.constr_engineIdl).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_area_id).isVisible = true
        }

        // Remains "-" unless extra is a DeviceORS.
        var locationSource = "-"
        var timerValue: Int?

        if (unit.extra is DeviceORS) {
            val orsData = unit.extra as DeviceORS
            // Only gpsMod exactly 1 gives "GPS". Null or any other value gives "GSM".
            locationSource = if (orsData.gpsMod != null && orsData.gpsMod == 1) "GPS" else "GSM"
            val autoStart = orsData.autoStartState

            // The heating icons appear only with ignition 1 and autoStartState 3. Any other
            // combination hides them.
            if (ignition == 1 && autoStart != null && autoStart == 3) {
                requireView().findViewById<ImageView>(R.id.iv_seats_heating).isVisible = true
                requireView().findViewById<ImageView>(R.id.iv_windshield_heating).isVisible = true
            } else {
                requireView().findViewById<ImageView>(R.id.iv_seats_heating).isVisible = false
                requireView().findViewById<ImageView>(R.id.iv_windshield_heating).isVisible = false
            }

            // The expiry is the last message time plus the timer. For example, 1000 + 600 gives
            // 1600. Without either value it is 0, which onTimerUpdated shows as "--:--".
            timerValue = orsData.timer()
            val lastMessageTime = unit.lastMsgTime
            timerExpired = if (timerValue != null && lastMessageTime != null) {
                lastMessageTime + timerValue
            } else {
                0
            }

            // A disabled timer is shown as endless
            if (timerExpired > 0 && unit.unitSettings != null && unit.unitSettings?.timerOn?.toInt() == 0) {
                // Only a computed expiry becomes endless. A timer that is already 0 stays 0 and
                // keeps showing "--:--".
                timerExpired = Long.MAX_VALUE
            }
            Log.d("idl_timer", "stop: $timerExpired")
        }
        // A null address leaves the previously shown address text unchanged.
        if (unit.address != null) {

            requireView().findViewById<TextView>(R.id.tv_address).text = unit.address

        }
        // Without a fuel level the same slot shows the location source computed above.
        if (unit.fuelLevel != null) {
            var fuelLevel = unit.fuelLevel

            requireView().findViewById<TextView>(R.id.gps_fuel_value).text = String.format(getString(R.string.template_fuel_level), fuelLevel)
            requireView().findViewById<TextView>(R.id.gps_fuel_title).text = getString(R.string.info_fuel)
            requireView().findViewById<ImageView>(R.id.gps_fuel_icon).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_fuel))
        } else {
            requireView().findViewById<TextView>(R.id.gps_fuel_value).text = locationSource
            requireView().findViewById<TextView>(R.id.gps_fuel_title).text = getString(R.string.info_location_source)
            requireView().findViewById<ImageView>(R.id.gps_fuel_icon).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.sensors_icon_location))
        }

        isDataShown = true
    }

    /**
     * Attaches the control handlers. The check-engine click opens ErrorsActivity for a result,
     * which onActivityResult later turns into isErrorsCleared.
     */
    private fun initListeners() {
        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setOnControlsListener(lnkControlerListener)
        requireView().findViewById<View>(R.id.car_area_idl_btn).setOnClickListener(carAreaLnkListener)
        requireView().findViewById<ImageView>(R.id.iv_seats_heating).setOnTouchListener(seatsHeatingListener)
        requireView().findViewById<ImageView>(R.id.iv_windshield_heating).setOnTouchListener(windshieldHeatingListener)

        requireView().findViewById<View>(R.id.dashboard_check_engineIdl).setOnClickListener { view ->

            val intent = Intent(context, ErrorsActivity::class.java)
            // The !! throws if unitId is null at click time.
            intent.putExtra(UNIT_ID_ERRORS_KEY, unitId!!)
            startActivityForResult(intent, REQUEST_CODE_CLEAR_ERRORS)
        }
    }

    private fun initDialog() {
        // Registers this fragment as the callback, so that confirming the dialog reaches
        // findParkedCar.
        findParkedCarDialogFragment = FindParkedCarDialogFragment()
        findParkedCarDialogFragment?.setCallback(this)
    }

    /**
     * Fills both SIM tiles and sets their payment click handlers. Any exception while handling the
     * first SIM falls back to "-" and the neutral SIM 1 icon.
     */
    private fun setSimBalance(unit: Unit) {
        try {
            // A DecimalFormat built from a pattern uses the default locale's symbols, so the
            // decimal separator may not be ".".
            val decimalFormat = DecimalFormat("#.##")
            val balanceSim1 = unit.balanceFirstSim

            // Whole numbers format with no fraction. For example, 12.0 gives "12", so the split
            // yields one part and balance[1] throws. The catch below then shows the formatted
            // value. A comma-separator locale ends up in the same path.
            val balance = decimalFormat.format(balanceSim1).split(".")

            // The handler is attached even when the balance is null, but it does nothing unless
            // balanceFirstSim is present at click time.
            requireView().findViewById<RelativeLayout>(R.id.sim1_container).setOnClickListener({
                if (unit.balanceFirstSim != null) {
                    // The default zone's standard offset is encoded, e.g. "+03:00", sent as
                    // "%2B03%3A00".
                    val finalTz = Utils.zoneOffset()
                    val url = Config.URL_PAYMENT + unit.numberFirstSim + "&timezone=" + URLEncoder.encode(finalTz, "UTF-8")

                    val builder = AlertDialog.Builder(requireContext())
                    builder.setView(R.layout.progress)
                    dialog = builder.create()
                    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // The progress dialog is shown before the web page opens and is only dismissed
                    // in onActivityResult on RESULT_OK.
                    dialog?.show()

                    val intent = Intent(context, WebActivity::class.java).putExtra("url", url)
                    startActivityForResult(intent, REQUEST_CODE_FOR_PROGRESS_PAY)
                }
            })

            try {
                if (balance[1] == "0") {
                    requireView().findViewById<TextView>(R.id.sim1).text = "${balance[0]} ${unit.currencyFirstSim ?: ""}"
                } else {
                    requireView().findViewById<TextView>(R.id.sim1).text = "${decimalFormat.format(balanceSim1)} ${unit.currencyFirstSim ?: ""}"
                }
            } catch (e: IndexOutOfBoundsException) {
                requireView().findViewById<TextView>(R.id.sim1).text = "${decimalFormat.format(balanceSim1)} ${unit.currencyFirstSim ?: ""}"
            }


            // A positive balance selects the ok icon, and zero or a negative balance selects the
            // alarm icon.
            if (balanceSim1 > 0) {
                requireView().findViewById<ImageView>(R.id.sim1_icon).setImageResource(R.drawable.sensors_icon_sim_1_balance_ok)
            } else {
                requireView().findViewById<ImageView>(R.id.sim1_icon).setImageResource(R.drawable.sensors_icon_sim_1_balance_alarm)
            }

        } catch (e: Exception) {
            requireView().findViewById<TextView>(R.id.sim1).text = "-"
            requireView().findViewById<ImageView>(R.id.sim1_icon).setImageResource(R.drawable.sensors_icon_sim_1_balance)
        }

        // The second SIM tile is filled only when a balance exists; otherwise it shows "-" and the
        // neutral icon.
        if (unit.balanceSecondSim != null) {
            val decimalFormat = DecimalFormat("#.##")
            val sim2 = decimalFormat.format(unit.balanceSecondSim)

            // The unit is captured by the lambda, so the URL uses the SIM number held by the unit
            // at the time of this sync.
            requireView().findViewById<RelativeLayout>(R.id.sim2_container).setOnClickListener({

                val finalTz = Utils.zoneOffset()
                val url = Config.URL_PAYMENT + unit.numberSecondSim + "&timezone=" + URLEncoder.encode(finalTz, "UTF-8")


                val builder = AlertDialog.Builder(requireContext())
                builder.setView(R.layout.progress)
                dialog = builder.create()
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.show()

                val intent = Intent(context, WebActivity::class.java).putExtra("url", url)
                startActivityForResult(intent, REQUEST_CODE_FOR_PROGRESS_PAY)
            })

            // The currency comes from the unit when simManagerIdSecondSim is set, and from
            // unitSettings otherwise.
            if (unit.simManagerIdSecondSim != null) {
                requireView().findViewById<TextView>(R.id.sim2).text = "$sim2 ${unit.currencySecondSim}"
            } else {
                requireView().findViewById<TextView>(R.id.sim2).text = "$sim2 ${unit.unitSettings.currencySecondSim}"
            }

            // A positive balance selects the ok icon, and zero or a negative balance selects the
            // alarm icon.
            if (unit.balanceSecondSim > 0) {
                requireView().findViewById<ImageView>(R.id.sim2_icon).setImageResource(R.drawable.sensors_icon_sim_2_balance_ok)
            } else {
                requireView().findViewById<ImageView>(R.id.sim2_icon).setImageResource(R.drawable.sensors_icon_sim_2_balance_alarm)
            }

        } else {
            requireView().findViewById<TextView>(R.id.sim2).text = "-"
            requireView().findViewById<ImageView>(R.id.sim2_icon).setImageResource(R.drawable.sensors_icon_sim_2_balance)
        }
    }


    /**
     * Dispatches both request codes. The two checks are independent and any other result code is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_FOR_PROGRESS_PAY && resultCode == Activity.RESULT_OK) {
            dialog?.dismiss()

        }

        if (requestCode == REQUEST_CODE_CLEAR_ERRORS && resultCode == Activity.RESULT_OK) {
            // Consumed by the next syncInfo. A missing extra or null data gives false.
            isErrorsCleared = data?.getBooleanExtra(CLEAR_ERRORS, false) ?: false
        }
    }


    /**
     * Redraws the lock, engine, engine-block and trunk controls. Each control shows 2 while its
     * queued command still matches the reported value within COMMAND_DELAY_SECONDS. Otherwise the
     * command is dropped from commandQuery and the real status is shown.
     */
    override fun syncControl(unit: Unit) {
        isCreator = unit.isCreator
        unitBalance = unit.balance
        unitBlocked = unit.blocking?.state == true
        // The address view, which opens the map, is enabled only with a positive balance.
        requireView().findViewById<TextView>(R.id.tv_address).isEnabled = unit.balance > 0

        // Counts messages whose time differs from the previous nonzero one. For example, a stored
        // 1000 and a new 1030 add 1, while the first message after start (stored 0) adds nothing.
        if (unit.lastMsgTime != null && lastMsgTime > 0 && (unit.lastMsgTime == null || lastMsgTime != unit.lastMsgTime)) {
            counterMsg++
        }

        if (unit.lastMsgTime != null) {
            // Becomes the reference time that command.time is compared against below.
            lastMsgTime = unit.lastMsgTime
        }
        if (unit.extra != null) {
            if (unit.extra is DeviceORS) {
                val orsData = unit.extra as DeviceORS
                lockStatus = orsData.armStatus()
                // A queued command keeps its control pending until the device reports the expected state or the delay runs out
                if (commandQuery.containsKey("3201") || commandQuery.containsKey("3202")) {
                    // When both are queued, "3201" is checked and "3202" is left in the queue.
                    val command = when {
                        commandQuery.containsKey("3201") -> commandQuery.get("3201")
                        else                             -> commandQuery.get("3202")
                    }
                    // Pending is shown when lockStatus equals command.value and lastMsgTime is at
                    // most COMMAND_DELAY_SECONDS after command.time. For example, a command queued
                    // at 1000 qualifies up to a message at 1000 + COMMAND_DELAY_SECONDS.
                    if (command != null && lockStatus == command.value && lastMsgTime - command.time <= COMMAND_DELAY_SECONDS) {
                        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setDoorLockedChecked(2)
                    } else {
                        // The command is removed by its action key, so the next sync falls through
                        // to the plain status branch.
                        commandQuery.remove(command?.action)
                        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setDoorLockedChecked(lockStatus)
                    }
                } else {
                    requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setDoorLockedChecked(lockStatus)
                }


                // A missing seats-heating status counts as 0 (off), and only 1 shows the "on"
                // image.
                seatsHeatingStatus = unit.seatsHeatingStatus ?: 0
                if (seatsHeatingStatus == 1) {
                    requireView().findViewById<ImageView>(R.id.iv_seats_heating).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_seats_on))
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_seats_heating).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_seats_off))
                }

                // A missing windshield-heating status counts as 0 (off), and only 1 shows the "on"
                // image.
                windshieldHeatingStatus = unit.windshieldHeatingStatus ?: 0
                if (windshieldHeatingStatus == 1) {
                    requireView().findViewById<ImageView>(R.id.iv_windshield_heating).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_windshield_on))
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_windshield_heating).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_windshield_off))
                }

                val engineStatus = orsData.engineStatus()
                val autoStartStatus = orsData.autoStartStatus

                if (commandQuery.containsKey("3204") || commandQuery.containsKey("3208") || commandQuery.containsKey("3205")) {
                    // The precedence is "3204", then "3208", then "3205". Only the chosen command
                    // is compared and possibly removed.
                    val command = when {
                        commandQuery.containsKey("3204") -> commandQuery.get("3204")
                        commandQuery.containsKey("3208") -> commandQuery.get("3208")
                        else -> commandQuery.get("3205")
                    }
                    if (command != null && command.value == engineStatus && lastMsgTime - command.time <= COMMAND_DELAY_SECONDS) {
                        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setEngineStartStopChecked(2)
                    } else {
                        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setEngineStartStopChecked(engineStatus)
                        commandQuery.remove(command?.action)
                    }
                } else {
                    // With no pending command, engine status 0 combined with autoStartStatus 1 is
                    // shown as control state 3.
                    if (engineStatus == 0 && autoStartStatus == 1) {
                        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setEngineStartStopChecked(3)
                    } else {
                        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setEngineStartStopChecked(engineStatus)
                    }
                }

                // Re-casts extra as a DeviceIntegral for the engine block. It defaults to 0 when
                // the cast fails or the field is null.
                val data = unit.extra as? DeviceIntegral
                val engineBlock = data?.engineBlock ?: 0

                if (commandQuery.containsKey("engine-block") || commandQuery.containsKey("engine-unblock")) {
                    val command = when {
                        // "engine-block" takes precedence over "engine-unblock" when both are
                        // queued.
                        commandQuery.containsKey("engine-block") -> commandQuery.get("engine-block")
                        else -> commandQuery.get("engine-unblock")
                    }
                    if (command!!.value == engineBlock && lastMsgTime - command.time <= COMMAND_DELAY_SECONDS) {
                        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setEngineLockChecked(2)
                    } else {
                        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setEngineLockChecked(engineBlock)
                        commandQuery.remove(command.action)
                    }
                } else {
                    requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setEngineLockChecked(engineBlock)
                }

                // Maps the boolean to 1 or 0 so it can be compared with the command's Int value.
                val trunkOpenStatus = if (orsData.trunkOpened()) 1 else 0

                if (commandQuery.containsKey("3203")) {
                    val command = commandQuery.get("3203")
                    if (command != null && trunkOpenStatus == command.value && lastMsgTime - command.time <= COMMAND_DELAY_SECONDS) {
                        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setTrunkOpenChecked(2)
                    } else {
                        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setTrunkOpenChecked(trunkOpenStatus)
                        commandQuery.remove(command?.action)
                    }
                } else {
                    requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setTrunkOpenChecked(trunkOpenStatus)
                }
            }
        }

        // After more than two new messages (the third counted one), all action times and the
        // counter return to 0.
        if (counterMsg > 2) {
            actionTimeELock = 0
            actionTimeEStart = 0
            actionTimeTrunkOpen = 0
            actionTimeTrunkOpen = 0
            actionTimeIdlArm = 0
            counterMsg = 0
        }
    }

    /**
     * Draws the car picture only when ignition is not 1 and extra is a DeviceORS. The area state
     * is 0 when neither autoControl nor evacuation is present. If exactly one notification type is
     * enabled, that field alone must equal 1. If both or neither are enabled, both fields must
     * equal 1. For example, with both enabled, autoControl 1 and evacuation 0 give 0.
     */
    override fun syncCarView(unit: Unit) {
        val integralData = unit.extra as? DeviceIntegral

        if (ignition != 1 && unit.extra is DeviceORS) {
            val orsData = unit.extra as DeviceORS
            val doorsStatus = orsData.doorsStatus()

            // Visibility is set before showCarView, which returns early while the default view is
            // in use.
            showDefaultView(isDefaultView)
            requireView().findViewById<ImageView>(R.id.default_car_view).setImageResource(getCarRes(doorsStatus))
            showCarView(orsData)
            if (integralData?.autoControl == null && integralData?.evacuation == null) {
                setCarAreaState(0)
            } else {
                val isNotificationOn: Boolean
                isNotificationOn = if (autoControllNotificationOn xor evacuationNotificationOn) {
                    if (autoControllNotificationOn) {
                        if (integralData?.autoControl != null && integralData.autoControl == 1) true else false
                    } else {
                        if (integralData?.evacuation != null && integralData.evacuation == 1) true else false
                    }
                } else integralData?.autoControl != null && integralData.autoControl == 1 &&
                    integralData.evacuation != null && integralData.evacuation == 1

                setCarAreaState(if (isNotificationOn) 1 else 0)
            }
        }
    }


    /**
     * A null image set switches to the default picture. Visibility changes only when ignition is
     * not 1, so the hiding done by syncInfo for a running engine is kept.
     */
    override fun syncCarImages(carModelImages: CarModelImages?) {
        if (carModelImages != null) {
            // Loads all eight model images into their views before the default view is hidden.
            loadDoorStatusImages(carModelImages)

            isDefaultView = false
            if (ignition != 1) {
                showDefaultView(isDefaultView)
            }

            enqueUpdate()
        } else {

            isDefaultView = true
            if (ignition != 1) {
                showDefaultView(isDefaultView)
            }
        }
    }

    /**
     * Passing false only hides the default picture; showCarView decides which model images appear.
     */
    private fun showDefaultView(show: Boolean) {
        if (show) {
            requireView().findViewById<ImageView>(R.id.default_car_view).isVisible = true
            requireView().findViewById<ImageView>(R.id.car_view).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_top_view).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_trunk).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_hood).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_left_back_door).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_right_back_door).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_right_front_door).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_left_front_door).isVisible = false
        } else {
            requireView().findViewById<ImageView>(R.id.default_car_view).isVisible = false
        }
    }

    /**
     * Maps each of the eight image URLs to its own view. Null images give null URLs, and what
     * loadImage does with them is up to loadImage.
     */
    private fun loadDoorStatusImages(carModelImages: CarModelImages?) {
        var url: String?
        url = carModelImages?.images?.carSide
        loadImage(url, requireView().findViewById<ImageView>(R.id.car_view))

        url = carModelImages?.images?.carTop
        loadImage(url, requireView().findViewById<ImageView>(R.id.car_top_view))

        url = carModelImages?.images?.trunkOpen
        loadImage(url, requireView().findViewById<ImageView>(R.id.car_trunk))

        url = carModelImages?.images?.hoodOpen
        loadImage(url, requireView().findViewById<ImageView>(R.id.car_hood))

        url = carModelImages?.images?.leftBackDoorOpen
        loadImage(url, requireView().findViewById<ImageView>(R.id.car_left_back_door))

        url = carModelImages?.images?.rightBackDoorOpen
        loadImage(url, requireView().findViewById<ImageView>(R.id.car_right_back_door))

        url = carModelImages?.images?.rightFrontDoorOpen
        loadImage(url, requireView().findViewById<ImageView>(R.id.car_right_front_door))

        url = carModelImages?.images?.leftFrontDoorOpen
        loadImage(url, requireView().findViewById<ImageView>(R.id.car_left_front_door))
    }

    /**
     * Shows the top view when doors are open and the side view otherwise. Each part overlay
     * appears only when its status is exactly 1, so null counts as closed. Nothing changes while
     * the default picture is in use.
     */
    private fun showCarView(orsDevice: DeviceORS) {
        if (isDefaultView) return

        if (orsDevice.isDoorsOpen) {
            requireView().findViewById<ImageView>(R.id.car_top_view).isVisible = true
            requireView().findViewById<ImageView>(R.id.car_view).isVisible = false
        } else {
            requireView().findViewById<ImageView>(R.id.car_top_view).isVisible = false
            requireView().findViewById<ImageView>(R.id.car_view).isVisible = true
        }
        if (orsDevice.hoodStatus != null && orsDevice.hoodStatus == 1) {
            requireView().findViewById<ImageView>(R.id.car_hood).isVisible = true

        } else {
            requireView().findViewById<ImageView>(R.id.car_hood).isVisible = false
        }

        if (orsDevice.trunkStatus != null && orsDevice.trunkStatus == 1) {
            requireView().findViewById<ImageView>(R.id.car_trunk).isVisible = true
        } else {
            requireView().findViewById<ImageView>(R.id.car_trunk).isVisible = false
        }

        if (orsDevice.leftFrontDoorStatus != null && orsDevice.leftFrontDoorStatus == 1) {
            requireView().findViewById<ImageView>(R.id.car_left_front_door).isVisible = true
        } else {
            requireView().findViewById<ImageView>(R.id.car_left_front_door).isVisible = false
        }

        if (orsDevice.rightFrontDoorStatus != null && orsDevice.rightFrontDoorStatus == 1) {
            requireView().findViewById<ImageView>(R.id.car_right_front_door).isVisible = true
        } else {
            requireView().findViewById<ImageView>(R.id.car_right_front_door).isVisible = false
        }

        if (orsDevice.rightBackDoorStatus != null && orsDevice.rightBackDoorStatus == 1) {
            requireView().findViewById<ImageView>(R.id.car_right_back_door).isVisible = true

        } else {

            requireView().findViewById<ImageView>(R.id.car_right_back_door).isVisible = false
        }

        if (orsDevice.leftBackDoorStatus != null && orsDevice.leftBackDoorStatus == 1) {
            requireView().findViewById<ImageView>(R.id.car_left_back_door).isVisible = true
        } else {
            requireView().findViewById<ImageView>(R.id.car_left_back_door).isVisible = false
        }
    }


    /**
     * Built once per fragment instance with a reference to this fragment, and attached to the
     * controls view in initListeners.
     */
    val lnkControlerListener: ControlsLnk.OnControlsListener = LnkControlerListener(this)

    /**
     * Clears the listeners on the controls, the car-area button and the two heating icons.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setOnControlsListener(null)
        requireView().findViewById<View>(R.id.car_area_idl_btn).setOnClickListener(null)
        requireView().findViewById<ImageView>(R.id.iv_windshield_heating).setOnClickListener(null)
        requireView().findViewById<ImageView>(R.id.iv_seats_heating).setOnClickListener(null)


    }

    /**
     * Re-runs syncControl with the last stored unit, so the controls are redrawn from the current
     * commandQuery and statuses.
     */
    override fun commandAborted(cmd: Command) {
        if (mUnit != null) {
            syncControl(mUnit!!)
        }
    }


    /**
     * 0 shows the protection-off image and 1 the protection-on image, both at full strength. 2
     * shows the protection-on image dimmed, using alpha below Lollipop and a grey tint from
     * Lollipop on. Other values are stored but change no image.
     */
    private fun setCarAreaState(state: Int) {
        areaState = state
        when (areaState) {
            0    -> {
                requireView().findViewById<ImageView>(R.id.car_area_id)
                        .setImageResource(R.drawable.car_ao_protection_off)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    requireView().findViewById<ImageView>(R.id.car_area_id).alpha = 1f
                } else requireView().findViewById<ImageView>(R.id.car_area_id).setImageTintList(null)
            }
            1    -> {
                requireView().findViewById<ImageView>(R.id.car_area_id)
                        .setImageResource(R.drawable.car_ao_protection_on)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    requireView().findViewById<ImageView>(R.id.car_area_id).alpha = 1f
                } else requireView().findViewById<ImageView>(R.id.car_area_id).setImageTintList(null)
            }
            2    -> {
                requireView().findViewById<ImageView>(R.id.car_area_id)
                        .setImageResource(R.drawable.car_ao_protection_on)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    requireView().findViewById<ImageView>(R.id.car_area_id).alpha =
                        DISABLE_ALPHA_FOR_API_19
                } else requireView().findViewById<ImageView>(R.id.car_area_id).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.md_grey_500)))
            }
        }
    }


    /**
     * Does nothing without permission. The dialog opens only when ignition is exactly 0.
     */
    private val carAreaLnkListener = View.OnClickListener {
        if (!hasPermission()) return@OnClickListener
        if (ignition == 0) {
            findParkedCarDialogFragment.show(childFragmentManager, "FindParkedCarDialogFragment")
        }
    }


    private val seatsHeatingListener: View.OnTouchListener = SeatsHeatingListener(this)
    private val windshieldHeatingListener: View.OnTouchListener = WindshieldHeatingListener(this)

    /**
     * Called by the dialog and re-checks ignition. The command code is written into the fragment
     * arguments under "action" before onSendCommand is called, and a processing message is then
     * shown.
     */
    override fun findParkedCar() {
        if (ignition == 0) {
            arguments?.putString("action", "320B")
            sendActionPresenter?.onSendCommand()
            showMessage(R.string.command_engine_run_in_processing)
        }
    }

}
