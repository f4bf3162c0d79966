/*
 * Shows a vehicle unit's live status and remote controls: name, SIM balances with a payment page,
 * time since the last message, speed, temperature, voltage, mileage, fuel or location source, a
 * countdown timer, door, engine and trunk control states, a car picture that reflects open doors,
 * and a protection-area toggle. Data arrives through the syncInfo, syncControl, syncCarView and
 * syncCarImages overrides, each of which takes a Unit. syncInfo stores ignition, which decides
 * whether syncCarView and syncCarImages touch the car pictures. It also sets the timer fields that
 * onTimerUpdated redraws. syncControl compares the reported states against commands queued in
 * commandQuery to show a pending state (2).
 */
package ru.rallerel.gelios.autooko.ui.feature.info.idl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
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

import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.Locale

import ru.rallerel.gelios.autooko.Config
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Action
import ru.rallerel.gelios.autooko.model.data.CarModelImages
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.model.data.DeviceIDataLink
import ru.rallerel.gelios.autooko.model.data.DeviceIntegral
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.feature.info.car.InfoCarFragmentBase
import ru.rallerel.gelios.autooko.ui.feature.info.imageLevel
import ru.rallerel.gelios.autooko.ui.feature.webview.WebActivity
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk
import ru.rallerel.gelios.autooko.utils.Utils

/**
 * Built through newInstance, which puts the unit id into the arguments under "id". Each view is
 * looked up by id with requireView() every time it is used, so these methods must only run while
 * the fragment's view exists.
 */
class InfoFragmentIdl : InfoCarFragmentBase() {

    /**
     * Assigned by the SIM click handlers in setSimBalance and dismissed by onActivityResult. Each
     * tap assigns a new dialog, so only the most recently created one is the one dismissed.
     */
    private lateinit var dialog: AlertDialog

    /**
     * Mirrors the last value passed to setCarAreaState. The click listener ignores taps while this
     * is 2 or higher, and syncCarView is what moves it back to 0 or 1.
     */
    private var areaState = 0
    private var isDataShown = false

    // The control states the listener reads, as the unit's last data holds them.
    private val doorLockState: Int get() = if ((mUnit?.extra as? DeviceIDataLink)?.armStatus() == true) 1 else 0
    /**
     * Each of these getters falls back to 0 when mUnit or its extra is null or of another type, so
     * the listener then takes its 0 branch. For example, a door lock request on a unit without
     * DeviceIDataLink data sends "unlock_doors".
     */
    private val engineLockState: Int get() = (mUnit?.extra as? DeviceIntegral)?.engineBlock ?: 0
    private val engineStartStopState: Int get() = (mUnit?.extra as? DeviceIDataLink)?.engineStatus() ?: 0

    /**
     * The layout is inflated without being attached, so the container only supplies layout
     * parameters.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.content_info_idl, container, false)

    /**
     * Listeners are attached here rather than in onCreateView because initListeners reaches the
     * views through requireView(), which only works once the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The address text view doubles as the map trigger. syncControl enables it only while the
     * unit's balance is above zero.
     */
    override fun getShowMapView(): View = requireView().findViewById<TextView>(R.id.tv_address)

    override fun getSnackbarAnchorLayout(): View =
        requireView().findViewById<LinearLayout>(R.id.bottom_part_layout)

    /**
     * Works in whole seconds, matching timerLastMessageTime and timerExpired. The age line is
     * refreshed only when timerLastMessageTime is positive, so a unit without lastMsgTime keeps
     * the "-" that syncInfo wrote. For the timer, 0 shows "--:--" and Long.MAX_VALUE shows the
     * infinity sign. Otherwise the remaining time is shown: with timerExpired 1600 and now 1540,
     * it formats 60 seconds. Once the delta reaches zero or below, it falls back to "--:--".
     */
    override fun onTimerUpdated() {
        val currentTime = System.currentTimeMillis() / 1000
        if (timerLastMessageTime > 0) {
            requireView().findViewById<TextView>(R.id.time_ago).text =
                Utils.timeDiffFormatAgo(context, currentTime - timerLastMessageTime)
            requireView().findViewById<ImageView>(R.id.time_ago_icon).imageLevel =
                Utils.timeDiffRange(context, currentTime - timerLastMessageTime)
        }
        if (timerExpired == 0L) {
            requireView().findViewById<TextView>(R.id.timer).text = "--:--"
        } else if (timerExpired == Long.MAX_VALUE) {
            requireView().findViewById<TextView>(R.id.timer).text = "\u221E"
        } else {
            val delta = timerExpired - currentTime
            requireView().findViewById<TextView>(R.id.timer)
                .text = if (delta > 0) Utils.timeTimer(context, delta) else "--:--"
        }
    }

    /**
     * Only the payment request is handled. RESULT_OK closes the progress dialog, which the SIM
     * click handlers assign and show just before starting WebActivity with this request code; a
     * recreated instance may not have it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_FOR_PROGRESS_PAY) {
            // The isInitialized check avoids the exception Kotlin throws when a lateinit property
            // is read before it has been assigned.
            if (resultCode == Activity.RESULT_OK && ::dialog.isInitialized) {
                dialog.dismiss()
            }

        }
    }

    /**
     * Calls made through ControlsLnk.OnControlsListener are forwarded to a LnkControlerListener
     * built with this fragment. The four functions below carry no override modifier, so they are
     * members of this object alone and are reached only through its own type.
     */
    val lnkControlerListener = object : ControlsLnk.OnControlsListener by LnkControlerListener(this@InfoFragmentIdl) {
        // The guard parses as (!isCreator && !isDealer) || unitBlocked || (state == 2 && the list
        // lacks 22). A null accessRules or allowedCommands yields null, which is not false, so the
        // command is allowed. The argument is not read: the command follows doorLockState, with 0
        // sending "unlock_doors"/3031 and 1 sending "lock_doors"/3030.
        fun onDoorsLockStateChange(states: Int) {
            mUnit?.let {
                if (!isCreator && !isDealer || unitBlocked || it.state == 2 && it.accessRules?.allowedCommands?.contains(
                        22
                    ) == false
                ) return
                when (doorLockState) {
                    0 -> {

                        PrepareCommand("unlock_doors", 3031)
                    }
                    1 -> PrepareCommand("lock_doors", 3030)
                    else -> {
                    }

                }
            }
        }

        // Uses the same guard, permission number and state-to-command mapping as
        // onDoorsLockStateChange, so both entry points send the same command for a given reported
        // state.
        fun onDoorsUnLockStateChange(states: Int) {
            mUnit?.let {
                if (!isCreator && !isDealer || unitBlocked || it.state == 2 && it.accessRules?.allowedCommands?.contains(
                        22
                    ) == false
                ) return
                when (doorLockState) {
                    0 -> PrepareCommand("unlock_doors", 3031)
                    1 -> PrepareCommand("lock_doors", 3030)
                    else -> {
                    }

                }
            }
        }

        // Gated on allowed command 2 when the unit state is 2. The command is chosen from
        // engineLockState, which comes from DeviceIntegral.engineBlock: 0 sends
        // "engine-unblock"/3037 and 1 sends "engine-block"/3036. Any other value sends nothing.
        fun onEngineLockStateChange(state: Int) {
            mUnit?.let {
                if (!isCreator && !isDealer || unitBlocked || it.state == 2 && it.accessRules?.allowedCommands?.contains(
                        2
                    ) == false
                ) return
                when (engineLockState) {
                    0 -> PrepareCommand("engine-unblock", 3037)
                    1 -> PrepareCommand("engine-block", 3036)
                    else -> {
                    }
                }
            }
        }

        // Gated on allowed command 24 when the unit state is 2. The command is chosen from
        // engineStartStopState, which comes from DeviceIDataLink.engineStatus(): 0 sends
        // "turn_off"/3033 and 1 sends "turn_on"/3032. Other values, and an argument of any value,
        // change nothing.
        fun onTrunkEnableStateChange(state: Int) {
            mUnit?.let {
                if (!isCreator && !isDealer || unitBlocked || it.state == 2 && it.accessRules?.allowedCommands?.contains(
                        24
                    ) == false
                ) return
                when (engineStartStopState) {
                    0 -> PrepareCommand("turn_off", 3033)
                    1 -> PrepareCommand("turn_on", 3032)
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Toggles the protection area. A tap while areaState is 0 requests 1 for every enabled
     * notification, and a tap while it is 1 requests 0. For example, with areaState 1 and only
     * evacuation enabled, the list is [Action("evacuation", 0)]. The list goes into the arguments
     * under "actions" before onSendActions runs. If arguments is null, that put is skipped but
     * onSendActions is still called.
     */
    val carAreaLnkListener = View.OnClickListener {
        if (!hasPermission()) return@OnClickListener
        if (areaState >= 2) return@OnClickListener
        val state = areaState == 0
        // With neither notification enabled there is nothing to send, so the user is sent to the
        // settings dialog and areaState stays unchanged.
        if (!(evacuationNotificationOn || autoControllNotificationOn)) {
            showGoToSettingDialog()
        } else {
            val actions = ArrayList<Action>()
            if (evacuationNotificationOn) {
                actions.add(Action("evacuation", if (state) 1 else 0))
            }
            if (autoControllNotificationOn) {
                actions.add(Action("auto-control", if (state) 1 else 0))
            }
            arguments?.putParcelableArrayList("actions", actions)
            sendActionPresenter?.also {
                it.onSendActions()
            }
            // State 2 greys the icon and blocks further taps until syncCarView next sets 0 or 1
            // from reported data.
            setCarAreaState(2)
            enqueUpdate()
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setSimBalance(unit: Unit) {
        val currency: List<String>
        try {
            // A null balanceFirstSim makes DecimalFormat.format throw IllegalArgumentException.
            // This happens before the click listener is set, so the outer catch shows "-" with the
            // neutral icon and the row gets no new listener.
            currency = DecimalFormat("#.##").format(unit.balanceFirstSim).toString().split(".")
            requireView().findViewById<RelativeLayout>(R.id.sim1_container).setOnClickListener {
                if (unit.balanceFirstSim != null) {
                    // The standard offset of the default zone, e.g. "+03:00", which is sent
                    // URL-encoded as "%2B03%3A00".
                    val zone = Utils.zoneOffset()

                    val URL_FINAL =
                        Config.URL_PAYMENT + unit.numberFirstSim + "&timezone=" + URLEncoder.encode(
                            zone,
                            "UTF-8"
                        )

                    // The transparent progress dialog stays on screen while WebActivity is open.
                    // It is closed in onActivityResult when that activity returns RESULT_OK under
                    // REQUEST_CODE_FOR_PROGRESS_PAY.
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setView(R.layout.progress)
                    dialog = builder.create()
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()

                    val intent = Intent(context, WebActivity::class.java)
                        .putExtra("url", URL_FINAL)

                    startActivityForResult(intent, REQUEST_CODE_FOR_PROGRESS_PAY)

                }
            }
            // "#.##" drops trailing zeros, so 150.0 formats as "150", split gives one element, and
            // currency[1] throws. The inner catch then shows the full formatted text instead. For
            // 150.5, split gives ["150", "5"] and the else branch shows "150.5" followed by the
            // currency. A locale whose decimal separator is not "." also ends up in the catch.
            try {
                if (currency[1] == "0") {
                    requireView().findViewById<TextView>(R.id.sim1).text =
                        "${currency[0]} ${unit.currencyFirstSim ?: ""}"
                } else {
                    requireView().findViewById<TextView>(R.id.sim1).text =
                        "${DecimalFormat("#.##").format(unit.balanceFirstSim)} ${unit.currencyFirstSim ?: ""}"
                }
            } catch (e: IndexOutOfBoundsException) {
                requireView().findViewById<TextView>(R.id.sim1).text =
                    "${DecimalFormat("#.##").format(unit.balanceFirstSim)} ${unit.currencyFirstSim ?: ""}"
            }
            // A balance of exactly 0.00 counts as an alarm. Only a strictly positive balance gets
            // the ok icon.
            if (unit.balanceFirstSim!! > 0.00)
                requireView().findViewById<ImageView>(R.id.sim1_icon)
                    .setImageResource(R.drawable.sensors_icon_sim_1_balance_ok)
            else requireView().findViewById<ImageView>(R.id.sim1_icon)
                .setImageResource(R.drawable.sensors_icon_sim_1_balance_alarm)
        } catch (e: Exception) {
            requireView().findViewById<TextView>(R.id.sim1).text = "-"
            requireView().findViewById<ImageView>(R.id.sim1_icon)
                .setImageResource(R.drawable.sensors_icon_sim_1_balance)
        }
        // Unlike the first SIM, this branch has no try/catch around it. The tap handler is
        // installed only while a second balance exists.
        if (unit.balanceSecondSim != null) {
            requireView().findViewById<RelativeLayout>(R.id.sim2_container).setOnClickListener {
                val zone = Utils.zoneOffset()

                val URL_FINAL =
                    Config.URL_PAYMENT + unit.numberSecondSim + "&timezone=" + URLEncoder.encode(
                        zone,
                        "UTF-8"
                    )

                val builder = AlertDialog.Builder(requireContext())
                builder.setView(R.layout.progress)
                dialog = builder.create()
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()

                val intent = Intent(context, WebActivity::class.java)
                    .putExtra("url", URL_FINAL)

                startActivityForResult(intent, REQUEST_CODE_FOR_PROGRESS_PAY)
            }
            val currency1 = DecimalFormat("#.##").format(unit.balanceSecondSim).toString()
            // With a SIM manager id, the currency comes from the unit itself. Otherwise it is read
            // from unitSettings, which must then be non-null because of the !!.
            if (unit.simManagerIdSecondSim != null)
                requireView().findViewById<TextView>(R.id.sim2).text =
                    "$currency1 ${unit.currencySecondSim}"
            else requireView().findViewById<TextView>(R.id.sim2).text =
                "$currency1 ${unit.unitSettings!!.currencySecondSim}"
            if (unit.balanceSecondSim!! > 0.00) {
                requireView().findViewById<ImageView>(R.id.sim2_icon)
                    .setImageResource(R.drawable.sensors_icon_sim_2_balance_ok)
            } else requireView().findViewById<ImageView>(R.id.sim2_icon)
                .setImageResource(R.drawable.sensors_icon_sim_2_balance_alarm)
        } else {
            requireView().findViewById<TextView>(R.id.sim2).text = "-"
            requireView().findViewById<ImageView>(R.id.sim2_icon)
                .setImageResource(R.drawable.sensors_icon_sim_2_balance)
        }
    }

    /**
     * Fields are filled in a fixed order because two slots share views. The engine-temperature
     * slot shows the speed string when engineTemp is null, and the fuel slot shows the location
     * source when fuelLevel is null. That is why speed and locationSource are computed before
     * those slots are written.
     */
    override fun syncInfo(unit: Unit) {
        DecimalFormat().isDecimalSeparatorAlwaysShown = false
            requireView().findViewById<TextView>(R.id.name).text = unit.name

            setSimBalance(unit)

        // A null lastMsgTime is stored as 0, which makes onTimerUpdated skip the age line.
        timerLastMessageTime = unit.lastMsgTime ?: 0
        if (unit.lastMsgTime != null) {
            requireView().findViewById<TextView>(R.id.time_ago).text = Utils.timeDiffFormatAgo(
                context,
                (System.currentTimeMillis() / 1000) - unit.lastMsgTime!!
            )
            requireView().findViewById<ImageView>(R.id.time_ago_icon).imageLevel =
                Utils.timeDiffRange(context, (System.currentTimeMillis() / 1000) - unit.lastMsgTime!!)
        } else {
            requireView().findViewById<TextView>(R.id.time_ago).text = "-"
            // Level 2 of the age icon is used whenever the last message time is unknown.
            requireView().findViewById<ImageView>(R.id.time_ago_icon).imageLevel = 2
        }

        // The formatted speed is kept for the engine-temperature slot. The dashboard view gets the
        // raw number instead. Locale.ENGLISH keeps a dot as the decimal separator whatever the
        // device locale.
        var speed = "-"
        if (unit.speed != null) {
            speed = String.format(Locale.ENGLISH, getString(R.string.template_speed), unit.speed)
            requireView().findViewById<TextView>(R.id.speed_dashboardsIdl).text =
                unit.speed.toString()
        } else {
            requireView().findViewById<TextView>(R.id.speed_dashboardsIdl).text = "-"
        }
        if (unit.maxSpeed != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_max_speed_value_idl).text =
                unit.maxSpeed.toString()
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_max_speed_value_idl).text = "-"
        }
        if (unit.engineTemp != null) {
            val engineTemp = unit.engineTemp
            requireView().findViewById<TextView>(R.id.speed_engineTemp_value).text =
                String.format(getString(R.string.template_temperature), engineTemp)
            requireView().findViewById<TextView>(R.id.speed_engineTemp_title).text = getString(R.string.info_engine_temp)
            requireView().findViewById<ImageView>(R.id.speed_engineTemp_icon)
                .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_temperature))
        } else {
            requireView().findViewById<TextView>(R.id.speed_engineTemp_value).text = speed
            requireView().findViewById<TextView>(R.id.speed_engineTemp_title).text = getString(R.string.info_speed)
            requireView().findViewById<ImageView>(R.id.speed_engineTemp_icon)
                .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.sensors_icon_speed))
        }
        if (unit.econometr != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_eco_value_idl).text = unit.econometr.toString()
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_eco_value_idl).text = "-"
        }
        var mileageValue : String =""
        val integral = unit.extra as? DeviceIntegral
        // Stored in the field so that syncCarView and syncCarImages can skip the car pictures
        // while ignition is 1. Any extra that is not a DeviceIntegral counts as 0.
        ignition = integral?.ignition ?: 0
        // With ignition 1, the engine panel replaces the protection icon and every car picture.
        // Otherwise only the engine panel and protection icon are switched, and the car pictures
        // are left to syncCarView and syncCarImages.
        if (ignition == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.constr_engineIdl).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.car_area_id).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_view).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_top_view).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.default_car_view).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_trunk).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_hood).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_left_back_door).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_left_front_door).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_right_back_door).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_right_front_door).visibility = View.GONE
            resources.getDrawable(R.drawable.check_engine_problem)
            resources.getDrawable(R.drawable.check_engine_ok)
        } else {

            requireView().findViewById<ConstraintLayout>(R.id.constr_engineIdl).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_area_id).visibility= View.VISIBLE
        }
        val mileage = (unit.extra as? DeviceIntegral)?.mileage
        // A mileage of 0 is treated the same as a missing one and shown as "-".
        if (mileage != null && mileage != 0) {
            mileageValue =
                String.format(Locale.ENGLISH, getString(R.string.template_mileage), mileage)
            requireView().findViewById<TextView>(R.id.mileage).text = mileageValue
        } else {
            mileageValue = "-"
            requireView().findViewById<TextView>(R.id.mileage).text = mileageValue
        }
        val tempLevel = unit.unitSettings.tempLevel

        var temperature = "- \u00B0C"
        if (tempLevel != null) {
            temperature = String.format(getString(R.string.template_temperature), tempLevel)
        }
        requireView().findViewById<TextView>(R.id.temperature).text = temperature
        // Level 0 only for a temperature above zero. Null, zero and negative values all get level
        // 1; for example, -5 gives level 1.
        requireView().findViewById<ImageView>(R.id.temperature_icon)
            .setImageLevel(if (tempLevel != null && tempLevel > 0) 0 else 1)

        // The threshold falls back to Config.DEFAULT_VOLTAGE when unitSettings or its
        // voltageNotifLevel is null.
        val alertThreshold = unit.unitSettings?.voltageNotifLevel ?: Config.DEFAULT_VOLTAGE
        val voltage = (unit.extra as? DeviceIntegral)?.power
        if (voltage != null) {
            // The raw power value is divided by 1000 before the comparison, so 12450 becomes
            // 12.45. That figure gets icon level 1 against a threshold of 12.5 and level 0 against
            // 12.0.
            val power = voltage.toInt() / 1000f
            requireView().findViewById<ImageView>(R.id.power_icon).imageLevel = if (power < alertThreshold) 1 else 0
            requireView().findViewById<TextView>(R.id.power).text =
                String.format(Locale.ENGLISH, getString(R.string.template_power), power)
        } else {
            requireView().findViewById<TextView>(R.id.power).text = "-"
            requireView().findViewById<ImageView>(R.id.power_icon).imageLevel = 1
        }

        var locationSource: String? = "-"
        var dataLink: DeviceIDataLink? = null
        // When the extra is not a DeviceIDataLink, locationSource stays "-" and timerExpired keeps
        // the value from an earlier call.
        if (unit.extra is DeviceIDataLink) {
            dataLink = unit.extra as DeviceIDataLink
            val gpsMode = dataLink!!.gpsMod
            // Only gpsMod equal to 1 reads as GPS. A null or any other value reads as GSM.
            locationSource = if (gpsMode != null && gpsMode == 1) "GPS" else "GSM"
            val timerSeconds = dataLink!!.timer()
            val timerStartTime = dataLink!!.timerStartTime()
            // The expiry is an absolute time: a start of 1000 with 600 seconds gives 1600, which
            // onTimerUpdated compares with the current time. A missing start or duration gives 0,
            // shown as "--:--".
            timerExpired = if (timerSeconds != null && timerStartTime != null)
                timerStartTime + timerSeconds else 0L
            // A running timer with the timerOn setting at 0 is stored as Long.MAX_VALUE, which
            // onTimerUpdated shows as the infinity sign instead of a countdown.
            if (timerExpired > 0 && unit.unitSettings != null && unit.unitSettings?.timerOn?.toInt() == 0){
                timerExpired = Long.MAX_VALUE
            }
            Log.d("idl_timer","stop: "+timerExpired)

        }

        val address = unit.address
        // A null address leaves whatever text the view already had.
        if (address != null) {
            requireView().findViewById<TextView>(R.id.tv_address).text = address
        }

        val fuelLevel = unit.fuelLevel
        if (unit.fuelLevel != null) {
            requireView().findViewById<TextView>(R.id.gps_fuel_value).text =
                String.format(getString(R.string.template_fuel_level), fuelLevel)
            requireView().findViewById<TextView>(R.id.gps_fuel_title).text =
                getString(R.string.info_fuel)
            requireView().findViewById<ImageView>(R.id.gps_fuel_icon)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_fuel
                    )
                )
        } else {
            requireView().findViewById<TextView>(R.id.gps_fuel_value).text =
                locationSource
            requireView().findViewById<TextView>(R.id.gps_fuel_title).text =
                getString(R.string.info_location_source)
            requireView().findViewById<ImageView>(R.id.gps_fuel_icon)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.sensors_icon_location
                    )
                )
        }

    }

    /**
     * Both listeners are removed again in onDestroyView.
     */
    private fun initListeners() {
        requireView().findViewById<ControlsLnk>(R.id.controls_lnk)
            .setOnControlsListener(lnkControlerListener)
        requireView().findViewById<View>(R.id.car_area_idl_btn)
            .setOnClickListener(this.carAreaLnkListener)
    }

    /**
     * Stores creator, balance and blocking flags, counts new messages, and then sets each control
     * from reported data unless a matching queued command keeps it pending. balance must be
     * non-null here because of the !!.
     */
    override fun syncControl(unit: Unit) {
        var state: Int
        isCreator = unit.isCreator
        unitBalance = unit.balance!!
        unitBlocked = unit.blocking != null && unit.blocking.state
        requireView().findViewById<TextView>(R.id.tv_address)
            .setEnabled(unit.balance!! > 0)

        // counterMsg goes up only when a previous time was stored and the new lastMsgTime differs
        // from it. For example, stored 100 and new 130 adds one, while a repeat of 100 adds
        // nothing.
        if (unit.lastMsgTime != null && lastMsgTime > 0) {
            if (unit.lastMsgTime == null || lastMsgTime != unit.lastMsgTime) {
                counterMsg++
            }
        }
        if (unit.lastMsgTime != null) {
            lastMsgTime = unit.lastMsgTime!!
        }
        val extra = unit.extra

        if (extra is DeviceIDataLink) {

            val armStatus = extra.armStatus()
            state = if (armStatus) 1 else 0
            // A queued command keeps the control in its pending state (2) until the device reports the result
            if (commandQuery.containsKey("3030") || commandQuery.containsKey("3031")) {
                // When both door commands are queued, "3030" is checked and "3031" is ignored.
                var cmd: Command?
                if (commandQuery.containsKey("3030"))
                    cmd = commandQuery["3030"]
                else cmd = commandQuery["3031"]

                // The control stays pending while the queued command's value equals the reported
                // state and the message is no more than COMMAND_DELAY_SECONDS after the command
                // time. For example, a command at time 500 with value 1 stays pending at
                // lastMsgTime 500 + COMMAND_DELAY_SECONDS and is dropped from the queue one second
                // later. cmd.time must be non-null.
                if (cmd != null && cmd.value != null && state == cmd.value
                    && (lastMsgTime - cmd.time!!) <= COMMAND_DELAY_SECONDS
                ) {
                    requireView().findViewById<ControlsLnk>(R.id.controls_lnk)
                        .setDoorLockedChecked(2)
                } else {
                    commandQuery.remove(cmd?.action)
                    requireView().findViewById<ControlsLnk>(R.id.controls_lnk)
                        .setDoorLockedChecked(state)
                }
            } else {
                requireView().findViewById<ControlsLnk>(R.id.controls_lnk)
                    .setDoorLockedChecked(state)
            }


            // The start/stop control uses 3 for a stopped engine and 1 for a running one. Queued
            // commands therefore have to carry 3 or 1 to match.
            if (extra.engineStatus() == 0) state = 3 else state = 1
            if (commandQuery.containsKey("3032") || commandQuery.containsKey("30B6")
                || commandQuery.containsKey("3033")
            ) {
                // The lookup order is "3032", then "30B6", then "3033". Only the first one found
                // is compared and possibly removed.
                var cmd =
                    if (commandQuery.containsKey("3032")) commandQuery["3032"]
                    else
                        if (commandQuery.containsKey("30B6")) commandQuery["30B6"]
                        else commandQuery["3033"]

                if (cmd != null && cmd.value != null && cmd.value!! == state
                    && (lastMsgTime - cmd.time!!) <= COMMAND_DELAY_SECONDS
                ) {
                    requireView().findViewById<ControlsLnk>(R.id.controls_lnk)
                        .setEngineStartStopChecked(2)
                } else {
                    requireView().findViewById<ControlsLnk>(R.id.controls_lnk)
                        .setEngineStartStopChecked(state)
                    commandQuery.remove(cmd?.action)
                }
            } else {
                requireView().findViewById<ControlsLnk>(R.id.controls_lnk)
                    .setEngineStartStopChecked(state)
            }

            // Read through DeviceIntegral even though this branch holds a DeviceIDataLink. If the
            // extra is not also a DeviceIntegral, the lock state is 0.
            val engineLocked = (unit.extra as? DeviceIntegral)?.engineBlock ?: 0

            if (commandQuery.containsKey("engine-block") || commandQuery.containsKey("engine-unblock")) {
                var cmd =
                    if (commandQuery.containsKey("engine-block")) commandQuery["engine-block"]
                    else commandQuery["engine-unblock"]

                // A queued entry must be non-null and carry a time because of the !!. A null value
                // never equals engineLocked, so the entry is removed and the real state is shown.
                if (cmd!!.value == engineLocked && lastMsgTime - cmd.time!! <=
                    COMMAND_DELAY_SECONDS
                ) {
                    requireView().findViewById<ControlsLnk>(R.id.controls_lnk)
                        .setEngineLockChecked(2)
                } else {
                    val controlsLnk = requireView().findViewById<ControlsLnk>(
                        R.id.controls_lnk
                    )
                    controlsLnk.setEngineLockChecked(engineLocked)
                    commandQuery.remove(cmd.action)
                }
            } else {
                val controlsLnk =
                    requireView().findViewById<ControlsLnk>(R.id.controls_lnk)
                controlsLnk.setEngineLockChecked(engineLocked)
            }

            val trunkOpened = extra.trunkOpened()
            state = if (trunkOpened) 1 else 0
            // Only the "3034" key is checked for the trunk. The comparison uses 1 for open and 0
            // for closed.
            if (commandQuery.containsKey("3034")) {
                var cmd: Command? = commandQuery["3034"]
                if (cmd != null && cmd.value != null && cmd.value!! == state
                    && (lastMsgTime - cmd.time!!) <= COMMAND_DELAY_SECONDS
                ) {
                    requireView().findViewById<ControlsLnk>(R.id.controls_lnk)
                        .setTrunkOpenChecked(2)
                } else {
                    requireView().findViewById<ControlsLnk>(R.id.controls_lnk)
                        .setTrunkOpenChecked(state)
                    commandQuery.remove(cmd?.action)
                }
            } else {
                requireView().findViewById<ControlsLnk>(R.id.controls_lnk)
                    .setTrunkOpenChecked(state)
            }
        }
        // Once more than two new messages have been counted, the action timestamps and the counter
        // are reset to 0.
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
     * Does nothing while ignition is 1, because syncInfo then hides every car picture in favour of
     * the engine panel. It also needs a DeviceIDataLink extra. Otherwise it redraws the car from
     * doorsStatus and sets the protection icon from reported flags.
     */
    override fun syncCarView(unit: Unit) {
        val integral = unit.extra as? DeviceIntegral
        if (ignition != 1){
        if (unit.extra is DeviceIDataLink) {
            val doorsStatus = (unit.extra as DeviceIDataLink).doorsStatus()
            showDefaultView(isDefaultView)
            requireView().findViewById<ImageView>(R.id.default_car_view)
                .setImageResource(getCarRes(doorsStatus))
            showCarView(doorsStatus)
            // integral is null for any extra that is not a DeviceIntegral, so both flags read as
            // null and the area shows off.
            if (integral?.autoControl == null && integral?.evacuation == null) setCarAreaState(0)
            else {
                setCarAreaState(
                    when {
                        // With exactly one notification enabled, only that notification's flag
                        // decides the state. With both or neither enabled, the state is on only
                        // when both flags are 1. For example, autoControl 1 and evacuation 0 gives
                        // 1 if only auto-control is enabled, but 0 if both are.
                        autoControllNotificationOn xor evacuationNotificationOn -> {
                            when {
                                autoControllNotificationOn -> if (integral?.autoControl == 1) 1 else 0
                                else -> if (integral?.evacuation == 1) 1 else 0
                            }
                        }
                        integral?.autoControl == 1 && integral?.evacuation == 1 -> 1
                        else -> 0
                    }
                )
            }
        }}
    }

    /**
     * isDefaultView is updated even while ignition is 1, and only the visibility change is
     * skipped. The next syncCarView after ignition drops uses the stored value.
     */
    override fun syncCarImages(carModelImages: CarModelImages?) {
        if (carModelImages != null) {
            loadDoorStatusImages(carModelImages)
            isDefaultView = false
            if (ignition != 1){
            showDefaultView(isDefaultView)}
            // enqueUpdate is requested only after model images are set, so that the next data pass
            // can place the door overlays.
            enqueUpdate()
        } else {
            isDefaultView = true
            if (ignition != 1){
            showDefaultView(isDefaultView)}
        }
    }

    /**
     * true hides every detail picture and shows the generic car. false only hides the generic car
     * and leaves the detail pictures for showCarView to set.
     */
    private fun showDefaultView(isDefaultView: Boolean) {
        if (isDefaultView) {
            requireView().findViewById<ImageView>(R.id.default_car_view).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.car_view).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_top_view).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_trunk).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_hood).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_left_back_door).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_right_back_door).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_right_front_door).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.car_left_front_door).visibility = View.GONE
        } else requireView().findViewById<ImageView>(R.id.default_car_view).visibility = View.GONE
    }

    /**
     * Each image view is paired with one URL taken from CarModelImages.images.
     */
    private fun loadDoorStatusImages(images: CarModelImages?) {
        loadImage(images?.images?.carSide, requireView().findViewById(R.id.car_view))
        loadImage(images?.images?.carTop, requireView().findViewById(R.id.car_top_view))
        loadImage(images?.images?.trunkOpen, requireView().findViewById(R.id.car_trunk))
        loadImage(images?.images?.hoodOpen, requireView().findViewById(R.id.car_hood))
        loadImage(
            images?.images?.leftFrontDoorOpen,
            requireView().findViewById(R.id.car_left_front_door)
        )
    }

    /**
     * Returns early in default view, where only the generic car is visible. doors is handled as a
     * sum of flags: 2 shows the left front door, 4 the trunk and 8 the hood, and 0 shows the side
     * view alone. For example, 6 = 2 + 4 shows the top view with the door and trunk overlays.
     * Values with no branch, such as odd numbers or 16, leave every view as it was.
     */
    private fun showCarView(doors: Int) {
        if (isDefaultView) return
        when (doors) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.car_view).visibility = View.VISIBLE

                requireView().findViewById<ImageView>(R.id.car_top_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_trunk).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_hood).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_left_front_door).visibility =
                    View.GONE
            }
            2 -> {
                requireView().findViewById<ImageView>(R.id.car_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_top_view).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_trunk).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_hood).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_left_front_door).visibility =
                    View.VISIBLE
            }
            4 -> {
                requireView().findViewById<ImageView>(R.id.car_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_top_view).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_trunk).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_hood).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_left_front_door).visibility =
                    View.GONE
            }
            6 -> {
                requireView().findViewById<ImageView>(R.id.car_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_top_view).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_trunk).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_hood).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_left_front_door).visibility =
                    View.VISIBLE
            }
            8 -> {
                requireView().findViewById<ImageView>(R.id.car_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_top_view).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_trunk).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_hood).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_left_front_door).visibility =
                    View.GONE
            }
            10 -> {
                requireView().findViewById<ImageView>(R.id.car_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_top_view).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_trunk).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_hood).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_left_front_door).visibility =
                    View.VISIBLE
            }
            12 -> {
                requireView().findViewById<ImageView>(R.id.car_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_top_view).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_trunk).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_hood).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_left_front_door).visibility =
                    View.GONE
            }
            14 -> {
                requireView().findViewById<ImageView>(R.id.car_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.car_top_view).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_trunk).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_hood).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.car_left_front_door).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * @param state 0 - off, 1 - on, 2 - disabled
     */
    private fun setCarAreaState(state: Int) {
        // Below Lollipop the disabled look is done with alpha, otherwise with a grey tint. States
        // 0 and 1 reset the alpha to 1 or the tint to null, so they undo the disabled look set by
        // state 2.
        areaState = state
        when (state) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.car_area_id)
                    .setImageResource(R.drawable.car_ao_protection_off)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    requireView().findViewById<ImageView>(R.id.car_area_id).alpha = 1.0f else
                    requireView().findViewById<ImageView>(R.id.car_area_id).imageTintList =
                       null
            }
            1 -> {
                requireView().findViewById<ImageView>(R.id.car_area_id)
                    .setImageResource(R.drawable.car_ao_protection_on)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    requireView().findViewById<ImageView>(R.id.car_area_id).alpha = 1.0f else
                    requireView().findViewById<ImageView>(R.id.car_area_id).imageTintList =
                        null
            }
            2 -> {
                requireView().findViewById<ImageView>(R.id.car_area_id)
                    .setImageResource(R.drawable.car_ao_protection_on)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    requireView().findViewById<ImageView>(R.id.car_area_id).alpha =
                        DISABLE_ALPHA_FOR_API_19
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    requireView().findViewById<ImageView>(R.id.car_area_id).imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.md_grey_500
                            )
                        )
                }
            }
        }
    }

    /**
     * Clears the listeners set in initListeners, so the controls no longer hold references to this
     * fragment's objects.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        requireView().findViewById<ControlsLnk>(R.id.controls_lnk).setOnControlsListener(null)
        requireView().findViewById<View>(R.id.car_area_idl_btn).setOnClickListener(null)
    }

    /**
     * Redraws the controls from the last unit. A control leaves its pending look only if
     * syncControl no longer finds a matching queued command within COMMAND_DELAY_SECONDS.
     */
    override fun commandAborted(cmd: Command) {
        if (mUnit != null) {
            syncControl(mUnit!!)
        }
    }

    companion object {
        /**
         * Shared by the startActivityForResult calls in setSimBalance and the check in
         * onActivityResult. Any other request code is ignored there.
         */
        const val REQUEST_CODE_FOR_PROGRESS_PAY = 1232
        fun newInstance(id: Long): InfoFragmentIdl {

            val f = InfoFragmentIdl()

            val args = Bundle()
            args.putLong("id", id)
            f.arguments = args

            return f
        }
    }
}
