/*
 * Shows the live state of one tracked vehicle and lets the user send remote protection,
 * evacuation, engine-block and engine-start commands to it. The base fragment feeds each new unit
 * snapshot in through syncInfo, syncControl, syncCarView and syncCarImages, and drives
 * onTimerUpdated. syncInfo sets the shared ignition and timerLastMessageTime fields that the
 * car-image and timer methods read later, so it has to run before them to see current values.
 * Control widgets use three states (0 off, 1 on, 2 command in progress); clicks send commands
 * through sendActionPresenter after putting their parameters into the fragment arguments. A
 * pending engine-block command is tracked in commandQuery until the device reports the new state
 * or the command times out.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ao

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.Locale

import android.widget.TextView
import android.widget.RelativeLayout
import android.widget.LinearLayout

import ru.rallerel.gelios.autooko.Config
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Action
import ru.rallerel.gelios.autooko.model.data.CarModelImages
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.model.data.DeviceIntegral
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.feature.info.car.InfoCarFragmentBase
import ru.rallerel.gelios.autooko.ui.feature.webview.WebActivity
import ru.rallerel.gelios.autooko.ui.widget.ControlsAO
import ru.rallerel.gelios.autooko.utils.Utils

/**
 * Fragment for one unit, created through newInstance; its layout is content_info_ao.
 */
class InfoFragmentA : InfoCarFragmentBase() {
    /**
     * Each view getter calls findViewById on requireView() at every access, so they work only
     * while the view exists and throw before onCreateView or after the view is gone.
     */
    private val bottom_part_layout: LinearLayout get() = requireView().findViewById(R.id.bottom_part_layout)
    private val car_area_a: ImageView get() = requireView().findViewById(R.id.car_area_a)
    private val car_area_idl_btn: View get() = requireView().findViewById(R.id.car_area_idl_btn)
    private val car_view: ImageView get() = requireView().findViewById(R.id.car_view)
    private val constr_engineAo: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.constr_engineAo)
    private val controls_ao: ControlsAO get() = requireView().findViewById(R.id.controls_ao)
    private val default_car_view: ImageView get() = requireView().findViewById(R.id.default_car_view)
    private val engine_icon: ImageView get() = requireView().findViewById(R.id.engine_icon)
    private val engine_status: TextView get() = requireView().findViewById(R.id.engine_status)
    private val gps: TextView get() = requireView().findViewById(R.id.gps)
    private val mileage: TextView get() = requireView().findViewById(R.id.mileage)
    private val name: TextView get() = requireView().findViewById(R.id.name)
    private val power: TextView get() = requireView().findViewById(R.id.power)
    private val power_icon: ImageView get() = requireView().findViewById(R.id.power_icon)
    private val sim_one: TextView get() = requireView().findViewById(R.id.sim_one)
    private val sim_one_container: RelativeLayout get() = requireView().findViewById(R.id.sim_one_container)
    private val sim_one_icon: ImageView get() = requireView().findViewById(R.id.sim_one_icon)
    private val sim_two: TextView get() = requireView().findViewById(R.id.sim_two)
    private val sim_two_container: RelativeLayout get() = requireView().findViewById(R.id.sim_two_container)
    private val sim_two_icon: ImageView get() = requireView().findViewById(R.id.sim_two_icon)
    private val speed: TextView get() = requireView().findViewById(R.id.speed)
    private val speed_dashboardsAo: TextView get() = requireView().findViewById(R.id.speed_dashboardsAo)
    private val temperature: TextView get() = requireView().findViewById(R.id.temperature)
    private val temperature_icon: ImageView get() = requireView().findViewById(R.id.temperature_icon)
    private val time_ago: TextView get() = requireView().findViewById(R.id.time_ago)
    private val time_ago_icon: ImageView get() = requireView().findViewById(R.id.time_ago_icon)
    private val tv_address: TextView get() = requireView().findViewById(R.id.tv_address)
    private val tv_eco_value_ao: TextView get() = requireView().findViewById(R.id.tv_eco_value_ao)
    private val tv_max_speed_value_ao: TextView get() = requireView().findViewById(R.id.tv_max_speed_value_ao)

    /**
     * Progress dialog shown while the payment page is open; a click on either SIM container
     * replaces it, and onActivityResult dismisses the most recent one.
     */
    private lateinit var dialog : AlertDialog

    private var isDataShown :Boolean = false

    companion object {

        /**
         * Stores the unit id under the "id" key in the arguments bundle; the same bundle later
         * carries command parameters for the presenter.
         */
        fun newInstance(id: Long): InfoFragmentA {
            val fragment =
                    InfoFragmentA()
            val args = Bundle()
            args.putLong("id", id)
            fragment.arguments = args
            return fragment
        }

        /**
         * Request code that marks the return from the payment web page, so onActivityResult can
         * tell it apart from other results.
         */
        const val REQUEST_CODE_FOR_PROGRESS_PAY = 1233
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.content_info_ao, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Refreshes the "time ago" label and icon level from timerLastMessageTime, in seconds; when
     * syncInfo stored 0 because there was no message time, the labels stay as syncInfo left them.
     */
    override fun onTimerUpdated() {
        val nowTime = System.currentTimeMillis() / 1000
        if (timerLastMessageTime > 0) {
            time_ago.text = Utils.timeDiffFormatAgo(context, nowTime - timerLastMessageTime)
            time_ago_icon.setImageLevel(Utils.timeDiffRange(context, nowTime - timerLastMessageTime))
        }
    }

    override fun getShowMapView(): View {
        return tv_address
    }

    override fun getSnackbarAnchorLayout(): View {
        return bottom_part_layout
    }

    /**
     * Fills the info panel from a unit snapshot; any missing value is shown as "-" instead of
     * keeping a stale number.
     */
    override fun syncInfo(unit: Unit) {
        DecimalFormat().isDecimalSeparatorAlwaysShown = false
        name.text = unit.name
        setSimBalance(unit)
        // Kept for onTimerUpdated, so the age keeps counting between snapshots; 0 marks "no
        // message yet".
        timerLastMessageTime = unit.lastMsgTime ?: 0
        if (unit.lastMsgTime != null) {
            time_ago.text = Utils.timeDiffFormatAgo(context, System.currentTimeMillis() / 1000 - unit.lastMsgTime!!)
            time_ago_icon.setImageLevel(Utils.timeDiffRange(context, System.currentTimeMillis() / 1000 - unit.lastMsgTime!!))
        } else {
            time_ago.text = "-"
            time_ago_icon.setImageLevel(2)
        }
        if (unit.speed != null) {
            speed_dashboardsAo.text = unit.speed.toString()
            speed.text = String.format(Locale.ENGLISH, getString(R.string.template_speed), unit.speed)
        } else {
            speed.text = "-"
            speed_dashboardsAo.text = "-"
        }

        if (unit.maxSpeed != null) {
            tv_max_speed_value_ao.text = unit.maxSpeed.toString()
        } else {
            tv_max_speed_value_ao.text = "-"
        }
        if (unit.econometr != null) {
            tv_eco_value_ao.text = unit.econometr.toString()
        } else {
            tv_eco_value_ao.text = "-"
        }

        // Device readings (GPS mode, mileage, power, ignition) exist only when extra is a
        // DeviceIntegral; for any other type they all fall back to "-" or 0.
        val integral = unit.extra as? DeviceIntegral

        // The GPS label changes only when integral data exists, so without it the previous text
        // stays; gpsMod 1 means GPS, any other value or null means GSM.
        integral?.let {
            if (it.gpsMod != null && it.gpsMod == 1) {
                gps.text = "GPS"
            } else {
                gps.text = "GSM"
            }
        }
        // A mileage of 0 is treated like a missing one and shown as "-".
        if ((integral == null) || (integral.mileage == null) || (integral.mileage == 0)) {
            mileage.text = "-"
        } else {
            mileage.text = String.format(Locale.ENGLISH, getString(R.string.template_mileage), integral.mileage)
        }

        val temperature = unit.unitSettings.tempLevel

        this.temperature.text =
                if (temperature != null) String.format(getString(R.string.template_temperature), temperature)
                else "- °C"

        // Icon level 0 only for a temperature above zero; zero, negative or missing all give level
        // 1.
        temperature_icon.setImageLevel(if (temperature != null && temperature > 0) 0 else 1)

        // The voltage alarm threshold comes from the unit settings, or from Config.DEFAULT_VOLTAGE
        // when unitSettings or its level is null.
        val level = unit.unitSettings?.voltageNotifLevel ?: Config.DEFAULT_VOLTAGE


        // The raw power reading is divided by 1000 before it is compared and shown, for example
        // 11800 becomes 11.8; with a threshold of 12.0 that gives the alarm icon level 1.
        integral?.power?.let {
            val value = (it / 1000f)
            power_icon.setImageLevel(if (value < level) 1 else 0)
            this.power.text = String.format(Locale.ENGLISH, getString(R.string.template_power), value)
        } ?: kotlin.run {
            power.text = "-"
            power_icon.setImageLevel(1)
        }


        // Stored in the shared ignition field; syncCarView and syncCarImages read it to decide
        // whether the car images may be shown.
        ignition = integral?.ignition ?: 0

        // With ignition on, the engine panel replaces all car images; with it off only the area
        // image is shown here, and syncCarImages picks which car image appears.
        if (ignition == 1) {
            constr_engineAo.visibility=View.VISIBLE
            car_area_a.visibility=View.GONE
            car_view.visibility=View.GONE
            default_car_view.visibility=View.GONE
        } else {
            constr_engineAo.visibility=View.GONE
            car_area_a.visibility=View.VISIBLE
        }

        engine_status.text = if (ignition == 1) onValue else offValue
        engine_icon.setImageLevel(ignition)
        // A null address leaves the previous address text in place.
        if (unit.address != null) {
            tv_address.text = unit.address
        }
    }

     /**
      * Shows both SIM balances, their alarm icons and click handlers that open the top-up page for
      * that SIM's number.
      */
     private fun setSimBalance(unit: Unit) {

        try {
            val decimalFormat = DecimalFormat("#.##")
            val balanceDouble = unit.balanceFirstSim
            // Example with DecimalFormat("#.##"): 12.5 formats as "12.5" and splits into
            // ["12","5"]; 12.0 formats as "12", so the list has one element and reading index 1
            // falls into the IndexOutOfBoundsException handler below.
            val balance1: List<String> = decimalFormat.format(balanceDouble).toString().split(".")
            // The listener is installed before the balance is parsed, but it opens the payment
            // page only when a first-SIM balance exists at click time.
            sim_one_container.setOnClickListener {
                if (unit.balanceFirstSim != null) {
                    val finalUrl = (Config.URL_PAYMENT
                            + unit.numberFirstSim
                            + "&timezone="
                            + URLEncoder.encode(Utils.zoneOffset(), "UTF-8"))
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setView(R.layout.progress)
                    dialog = builder.create()
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    startActivityForResult(Intent(context, WebActivity::class.java).putExtra("url", finalUrl), REQUEST_CODE_FOR_PROGRESS_PAY)
                }
            }
            // Both branches and the handler end up with the formatted balance followed by the
            // currency, for example "12 " plus currencyFirstSim for 12.0.
            try {
                if (balance1[1] == "0") {
                    //   truncate double without round and convert to string
                    val numberAsString = balance1[0] + " " + unit.currencyFirstSim
                    sim_one.text = numberAsString
                } else {
                    //   convert original double to string
                    val numberAsString = decimalFormat.format(balanceDouble)

                    sim_one.text = numberAsString + " " + unit.currencyFirstSim
                }
            } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
                val numberAsString = decimalFormat.format(balanceDouble)
                sim_one.text = numberAsString + " " + unit.currencyFirstSim
            }
            // A null first balance makes the format call or this non-null assertion throw; the
            // outer handler then shows "-" with the neutral SIM icon, and a zero or negative
            // balance gets the alarm icon.
            if (balanceDouble!! > 0) {
                sim_one_icon.setImageResource(R.drawable.sensors_icon_sim_1_balance_ok)
            } else {
                sim_one_icon.setImageResource(R.drawable.sensors_icon_sim_1_balance_alarm)
            }
        } catch (e: Exception) {
            sim_one.text = "-"
            sim_one_icon.setImageResource(R.drawable.sensors_icon_sim_1_balance)
        }
        // The second SIM's click handler is only set when its balance is known; otherwise the
        // label is "-" with the neutral icon.
        if (unit.balanceSecondSim != null) {
            sim_two_container.setOnClickListener {
                val finalUrl = (Config.URL_PAYMENT
                        + unit.numberSecondSim
                        + "&timezone="
                        + URLEncoder.encode(Utils.zoneOffset(), "UTF-8"))
                val builder = AlertDialog.Builder(requireContext())
                builder.setView(R.layout.progress)
                dialog = builder.create()
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
                startActivityForResult(Intent(context, WebActivity::class.java).putExtra("url", finalUrl), REQUEST_CODE_FOR_PROGRESS_PAY)
            }
            val decimalFormat = DecimalFormat("#.##")
            val balanceDouble = unit.balanceSecondSim
            val balance: String = decimalFormat.format(balanceDouble).toString()
            // The currency comes from the unit when a SIM manager id exists for the second SIM,
            // otherwise from the unit settings.
            if (unit.simManagerIdSecondSim != null) {
                sim_two.text = "$balance ${unit.currencySecondSim}"
            } else {
                sim_two.text = "$balance ${unit.unitSettings.currencySecondSim}"
            }
            if (balanceDouble!! > 0) {
                sim_two_icon.setImageResource(R.drawable.sensors_icon_sim_2_balance_ok)
            } else {
                sim_two_icon.setImageResource(R.drawable.sensors_icon_sim_2_balance_alarm)
            }
        } else {
            sim_two.text = "-"
            sim_two_icon.setImageResource(R.drawable.sensors_icon_sim_2_balance)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The progress dialog is closed only when the payment page returns RESULT_OK; the
        // isInitialized check covers a result arriving when no SIM click has created the dialog.
        if (requestCode == REQUEST_CODE_FOR_PROGRESS_PAY && resultCode == Activity.RESULT_OK && ::dialog.isInitialized) {
            dialog.dismiss()
        }
    }

    /**
     * Updates the control switches from a snapshot and resolves pending commands against the
     * device's reported state.
     */
    override fun syncControl(unit: Unit) {
        isCreator = unit.isCreator
        unitBalance = unit.balance!!
        unitBlocked = unit.blocking?.state ?: false
        // The address view is enabled only for a positive account balance.
        tv_address.isEnabled = unit.balance!! > 0

        // counterMsg counts arrivals of a new message timestamp; the first known time only sets
        // lastMsgTime and does not count.
        if (unit.lastMsgTime != null && lastMsgTime > 0) {
            if (lastMsgTime != unit.lastMsgTime) {
                counterMsg++
            }
        }

        if (unit.lastMsgTime != null) {
            lastMsgTime = unit.lastMsgTime!!
        }

        val integral = unit.extra as? DeviceIntegral

        integral?.autoControl?.let {
            controls_ao.setDoorLockedChecked(it)
        }
        integral?.evacuation?.let {
            controls_ao.setAntiEvacuatorChecked(it)
        }


        // While an engine-block or engine-unblock command is pending, the switch stays in state 2
        // until the device reports a change or the command ages out.
        val engineLock = integral?.engineBlock ?: 0
        if (commandQuery.containsKey("engine-block")
                || commandQuery.containsKey("engine-unblock")) {
            val cmd = if (commandQuery.containsKey("engine-block"))
                commandQuery["engine-block"]
            else
                commandQuery["engine-unblock"]

            // cmd.value holds the switch state at the time the command was sent, so a differing
            // engineBlock means the command took effect: sending block from 0 stays in state 2
            // while the device reports 0 and clears once it reports 1; the age uses device message
            // time minus send time, both in seconds.
            if (engineLock != cmd!!.value || lastMsgTime - cmd.time!! > COMMAND_DELAY_SECONDS) {
                commandQuery.remove(cmd.action)
                controls_ao.setEngineLockChecked(engineLock)
            } else {
                controls_ao.setEngineLockChecked(2)
            }
        } else {
            controls_ao.setEngineLockChecked(engineLock)
        }



        // After more than two new device messages, all recorded action times are cleared and
        // counting starts again.
        if (counterMsg > 2) {
            actionTimeELock = 0L
            actionTimeEStart = 0L
            actionTimeTrunkOpen = 0L
            actionTimeTrunkOpen = 0L
            actionTimeIdlArm = 0L
            counterMsg = 0
        }
    }

    /**
     * Redraws the car area only with ignition off; protection shows as on only when both
     * autoControl and evacuation equal 1, and any other value or missing data shows it as off.
     */
    override fun syncCarView(unit: Unit) {
        val integral = unit.extra as? DeviceIntegral
        if (ignition != 1) {
            showDefaultView(isDefaultView)
            val defenceEnabled = integral?.autoControl
            val evacuatorEnabled = integral?.evacuation
            if (defenceEnabled != null && evacuatorEnabled != null) {
                setCarAreaState(if (defenceEnabled == 1 && evacuatorEnabled == 1) 1 else 0)
            } else setCarAreaState(0)
        }
    }

    /**
     * Without model images the default drawable is used; either way the image is shown only with
     * ignition off, because syncInfo hides both with ignition on.
     */
    override fun syncCarImages(carModelImages: CarModelImages?) {
        if (carModelImages != null) {
            val url = carModelImages.images.carSide
            loadImage(url, car_view)
            isDefaultView = false
            if (ignition != 1) {
                showDefaultView(isDefaultView)
            }
        } else {
            isDefaultView = true
            default_car_view.setImageResource(getCarRes(0))
            if (ignition != 1) {
                showDefaultView(isDefaultView)
            }
        }
    }


    /**
     * Called from onViewCreated; onDestroyView clears the same two listeners.
     */
    private fun initListeners() {
        controls_ao.setOnControlsListener(aoControlerListener)
        car_area_idl_btn.setOnClickListener(carAreaAOListener)
    }

    /**
     * Keeps exactly one of the default and the model car images visible.
     */
    private fun showDefaultView(isDefault: Boolean) {
        if (isDefault) {
            default_car_view.visibility = View.VISIBLE
            car_view.visibility = View.GONE
        } else {
            default_car_view.visibility = View.GONE
            car_view.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        controls_ao.setOnControlsListener(null)
        car_area_idl_btn.setOnClickListener(null)
    }


    /**
     * Replays syncControl with the last stored unit, so the switches an aborted command set to
     * state 2 go back to the device state.
     */
    override fun commandAborted(cmd: Command) {
        if (mUnit != null) {
            syncControl(mUnit!!)
        }
    }

    // 0 - protection off, 1 - protection on, 2 - command in progress
    private fun setCarAreaState(state: Int) {
        // Any state other than 0, 1 or 2 leaves the image unchanged.
        when (state) {
            0 -> {
                car_area_a.setImageResource(R.drawable.car_ao_protection_off)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    car_area_a.alpha = 1.0f
                } else {
                    car_area_a.imageTintList = null
                }
            }
            1 -> {
                car_area_a.setImageResource(R.drawable.car_ao_protection_on)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    car_area_a.alpha = 1.0f
                } else {
                    car_area_a.imageTintList = null
                }
            }
            // The in-progress state greys out the protection image, with a tint list on Lollipop
            // and above and with reduced alpha below it.
            2 -> {
                car_area_a.setImageResource(R.drawable.car_ao_protection_on)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    car_area_a.alpha = DISABLE_ALPHA_FOR_API_19
                } else {
                    car_area_a.imageTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.md_grey_500))
                }
            }
        }
    }

     /**
      * Toggles protection and evacuation together from a tap on the car area; nothing happens
      * while the protection switch is already in state 2.
      */
     val carAreaAOListener = View.OnClickListener {
        if (!hasPermission()) {
            return@OnClickListener
        }
        val engineState = controls_ao?.protectionChecked!!
        if (engineState < 2) {
            controls_ao?.setDoorLockedChecked(2)
            controls_ao?.setProtectionChecked(2)
            controls_ao?.setAntiEvacuatorChecked(2)
            // The switch state flips, so 0 sends value 1 to both actions and 1 sends 0.
            val value = if (engineState == 0) 1 else 0
            val actions = ArrayList<Action>()
            actions.add(Action("auto-control", value))
            actions.add(Action("evacuation", value))
            // The action list is put into the arguments under "actions" just before onSendActions
            // is called.
            arguments?.putParcelableArrayList("actions", actions)
            sendActionPresenter?.onSendActions()
            setCarAreaState(2)
            enqueUpdate()
        }
    }


    /**
     * Handles the control panel's switches; every handler does nothing without permission or while
     * the switch is in state 2.
     */
    val aoControlerListener = object : ControlsAO.OnControlsListener {
        override fun onProtectClicked(status: Int) {
            if (!hasPermission()) {
                return
            }
            // Same as the car-area tap: sets the three related switches and the area image to
            // state 2, then sends auto-control and evacuation with the flipped value.
            if (status < 2) {
                controls_ao?.setDoorLockedChecked(2)
                controls_ao?.setProtectionChecked(2)
                controls_ao?.setAntiEvacuatorChecked(2)
                val value = if (status == 1) 0 else 1
                setCarAreaState(2)
                val actions = ArrayList<Action>()
                actions.add(Action("auto-control", value))
                actions.add(Action("evacuation", value))
                arguments?.putParcelableArrayList("actions", actions)
                sendActionPresenter?.onSendActions()
                enqueUpdate()
            }
        }

        override fun onEngineStartClicked(status: Int) {
            if (!hasPermission()) {
                return
            }
            if (status < 2) {
                // Engine start asks for confirmation and then, through runAfterPin, sends
                // "activation-out" and records the send time in actionTimeEStart.
                val request = AlertDialog.Builder(context!!)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.confirm_engine_switch)

                mConfirmDialog = request.setPositiveButton(android.R.string.ok) { _, _ ->
                    runAfterPin {
                        engineStatus = status
                        counterMsg = 0
                        actionTimeEStart = System.currentTimeMillis() / 1000
                        arguments?.putString("action", "activation-out")
                        sendActionPresenter?.onSendAction()
                        controls_ao?.setEngineStartChecked(2)
                        // Engine start has no pending-command tracking: after 200 ms the switch
                        // returns to 0 and a "processing" message is shown.
                        controls_ao?.postDelayed(
                                {
                                    // The delayed task may run after the view is destroyed, so it
                                    // stops when there is no view.
                                    if (view == null) return@postDelayed
                                    showMessage(R.string.command_engine_run_in_processing)
                                    controls_ao?.setEngineStartChecked(0)
                                },
                                200)
                        enqueUpdate(actionTimeEStart)
                    }
                }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
            }
        }

        override fun onAntiEvacuatorClicked(status: Int) {
            if (!hasPermission()) {
                return
            }
            // Sends "evacuation" with the flipped value through the "actionValue" and "action"
            // arguments and marks the switch as in progress.
            if (status < 2) {
                val value = if (status == 1) 0 else 1
                arguments?.putInt("actionValue", value)
                arguments?.putString("action", "evacuation")
                sendActionPresenter?.onSendAction()
                controls_ao?.setAntiEvacuatorChecked(2)
                showMessage(R.string.command_anti_evacuator_in_processing)
                enqueUpdate()
            }
        }

        // Blocking and unblocking are refused while either engine command is still pending in
        // commandQuery.
        override fun onEngineLockClicked(status: Int) {
            if (!hasPermission()) {
                return
            }


            // status other than 1 means the engine is unblocked, so the dialog and the action
            // become block; status 1 leads to unblock.
            if (!commandQuery.containsKey("engine-block")
                    && !commandQuery.containsKey("engine-unblock") && status < 2) {
                val request = AlertDialog.Builder(requireContext())
                        .setTitle(R.string.app_name)
                        .setMessage(if (status != 1)
                            R.string.confirm_engine_block
                        else
                            R.string.confirm_engine_unblock)

                mConfirmDialog = request.setPositiveButton(android.R.string.ok) { _, _ ->
                    runAfterPin {
                        engineBlockStatus = status
                        counterMsg = 0
                        actionTimeELock = System.currentTimeMillis() / 1000
                        val action = if (status != 1)
                            "engine-block"
                        else
                            "engine-unblock"
                        arguments?.putString("action",action)
                        sendActionPresenter?.onSendAction()
                        controls_ao?.setEngineLockChecked(2)
                        // Records the command under its action name with the send time and the
                        // prior state; syncControl compares the device's engineBlock with this
                        // value to clear it.
                        commandQuery[action] = Command(action, actionTimeELock, status)
                        showMessage(R.string.command_engine_block_in_processing)
                        enqueUpdate(actionTimeELock)
                    }
                }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
            }
        }

        // Sends "auto-control" with the flipped value and marks the door-lock switch as in
        // progress until the next snapshot updates it.
        override fun onDoorLockClicked(status: Int) {
            if (!hasPermission()) {
                return
            }
            if (status < 2) {
                val value = if (status == 1) 0 else 1
                arguments?.putInt("actionValue", value)
                arguments?.putString("action", "auto-control")
                sendActionPresenter?.onSendAction()
                controls_ao?.setDoorLockedChecked(2)
                showMessage(R.string.command_auto_control_in_processing)
                enqueUpdate()
            }
        }
    }
}
