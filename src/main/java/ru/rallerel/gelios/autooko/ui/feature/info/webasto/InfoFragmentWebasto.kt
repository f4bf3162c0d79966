/*
 * Shows a Webasto-equipped unit's dashboard and turns taps on its controls into commands. Incoming
 * data arrives through four methods: syncInfo fills the readings, the SIM balances and the
 * ignition layout; syncControl sets the toggle states and settles pending commands; syncCarView
 * and syncCarImages choose the car picture. Each tap handler writes "action", "actionValue" or
 * "actions" into the fragment arguments, calls a presenter, sets its toggle to 2 (processing) and
 * calls enqueUpdate, and a later syncControl replaces the 2 with the unit's value. Views are
 * looked up on every access, so they are usable only between onViewCreated and onDestroyView. A
 * sent Webasto command id is kept on the host activity's intent so checkWebastoError can report
 * that command's device error.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.webasto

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
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.Locale

import android.widget.TextView
import android.widget.RelativeLayout

import ru.rallerel.gelios.autooko.Config
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Action
import ru.rallerel.gelios.autooko.model.data.CarModelImages
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.model.data.DeviceIntegral
import ru.rallerel.gelios.autooko.model.data.DeviceWebasto
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.feature.info.car.InfoCarFragmentBase
import ru.rallerel.gelios.autooko.ui.feature.webview.WebActivity
import ru.rallerel.gelios.autooko.ui.widget.ControlsWebasto
import ru.rallerel.gelios.autooko.utils.Utils

class InfoFragmentWebasto : InfoCarFragmentBase(), WebastoPresenterView {
    /**
     * Each view property runs requireView().findViewById on every read and caches nothing, so
     * reading any of them before the view is created or after it is destroyed throws
     * IllegalStateException.
     */
    private val bottom_part_layout: LinearLayout get() = requireView().findViewById(R.id.bottom_part_layout)
    private val car_area_idl_btn: View get() = requireView().findViewById(R.id.car_area_idl_btn)
    private val car_area_w: ImageView get() = requireView().findViewById(R.id.car_area_w)
    private val car_view: ImageView get() = requireView().findViewById(R.id.car_view)
    private val constr_engineWb: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.constr_engineWb)
    private val controls_ao: ControlsWebasto get() = requireView().findViewById(R.id.controls_ao)
    private val default_car_view: ImageView get() = requireView().findViewById(R.id.default_car_view)
    private val engine_icon: ImageView get() = requireView().findViewById(R.id.engine_icon)
    private val engine_status: TextView get() = requireView().findViewById(R.id.engine_status)
    private val gpsA: TextView get() = requireView().findViewById(R.id.gpsA)
    private val mileage: TextView get() = requireView().findViewById(R.id.mileage)
    private val name: TextView get() = requireView().findViewById(R.id.name)
    private val power: TextView get() = requireView().findViewById(R.id.power)
    private val power_icon: ImageView get() = requireView().findViewById(R.id.power_icon)
    private val sim_first: TextView get() = requireView().findViewById(R.id.sim_first)
    private val sim_first_container: RelativeLayout get() = requireView().findViewById(R.id.sim_first_container)
    private val sim_first_icon: ImageView get() = requireView().findViewById(R.id.sim_first_icon)
    private val sim_second: TextView get() = requireView().findViewById(R.id.sim_second)
    private val sim_second_container: RelativeLayout get() = requireView().findViewById(R.id.sim_second_container)
    private val sim_second_icon: ImageView get() = requireView().findViewById(R.id.sim_second_icon)
    private val speed: TextView get() = requireView().findViewById(R.id.speed)
    private val speed_dashboardsWb: TextView get() = requireView().findViewById(R.id.speed_dashboardsWb)
    private val temperature: TextView get() = requireView().findViewById(R.id.temperature)
    private val temperature_icon: ImageView get() = requireView().findViewById(R.id.temperature_icon)
    private val time_ago: TextView get() = requireView().findViewById(R.id.time_ago)
    private val time_ago_icon: ImageView get() = requireView().findViewById(R.id.time_ago_icon)
    private val tv_address: TextView get() = requireView().findViewById(R.id.tv_address)
    private val tv_eco_value_webasto: TextView get() = requireView().findViewById(R.id.tv_eco_value_webasto)
    private val tv_max_speed_value_webasto: TextView get() = requireView().findViewById(R.id.tv_max_speed_value_webasto)

    private var isDataShown = false
    /**
     * Assigned each time a SIM container is tapped and dismissed in onActivityResult; the
     * isInitialized check there covers a result that arrives before any tap.
     */
    private lateinit var dialog: AlertDialog

    /**
     * Toggle states follow one convention: 0 and 1 come from the unit and 2 means a request is in
     * flight. Every handler returns early without permission and ignores taps while the toggle is
     * at 2.
     */
    val webastoControlsListener = object : ControlsWebasto.OnControlsListener {
        override fun onDoorLockClicked(status: Int) {
            if (!hasPermission()) return

            if (status < 2) {
                // The sent value is the opposite of the current state: status 1 sends 0 and status
                // 0 sends 1.
                arguments?.putInt("actionValue", if (status == 1) 0 else 1)
                arguments?.putString("action", "auto-control")
                sendActionPresenter?.onSendAction()

                // The toggle stays at 2 until syncControl next applies the unit's autoControl
                // value, so repeat taps are dropped meanwhile.
                controls_ao?.setDoorLockedChecked(2)
                showMessage(R.string.command_auto_control_in_processing)

                enqueUpdate()
            }
        }

        override fun onEngineStartClicked(status: Int) {
            if (!hasPermission()) return

            if (status < 2) {
                // Nothing is sent unless the user presses OK and the runAfterPin block then runs;
                // cancelling leaves every state unchanged.
                mConfirmDialog = AlertDialog.Builder(context!!)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.confirm_engine_switch)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        runAfterPin {
                            engineStatus = status
                            // Resetting counterMsg restarts the message count that syncControl
                            // uses; after more than two new messages it clears actionTimeEStart
                            // and the other action times.
                            counterMsg = 0
                            actionTimeEStart = System.currentTimeMillis() / 1000
                            arguments?.putString("action", "activation-out")
                            sendActionPresenter?.onSendAction()
                            controls_ao?.setEngineStartChecked(2)

                            // After 200 ms the toggle returns to 0 and the message appears. The
                            // view null check skips this when the view was destroyed during the
                            // delay, since showMessage and the lookup would otherwise run against
                            // a missing view.
                            controls_ao?.postDelayed({
                                if (view == null) return@postDelayed
                                showMessage(R.string.command_engine_run_in_processing);
                                controls_ao?.setEngineStartChecked(0)
                            }, 200)

                            enqueUpdate(actionTimeEStart)
                        }
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }

        override fun onAntiEvacuatorClicked(status: Int) {
            if (!hasPermission()) return

            if (status < 2) {
                arguments?.putInt("actionValue", if (status == 1) 0 else 1)
                arguments?.putString("action", "evacuation")
                sendActionPresenter?.onSendAction()
                controls_ao?.setAntiEvacuatorChecked(2)
                showMessage(R.string.command_anti_evacuator_in_processing)
                enqueUpdate()
            }
        }

        override fun onWbastoStartClicked(status: Int) {
            if (!hasPermission()) return

            if (status < 2) {
                // Status 0 sends "resume" and any other status sends "suspend", through
                // mWebastoPresenter rather than sendActionPresenter.
                val action = if (status == 0) "resume" else "suspend"
                arguments?.putString("action", action)
                mWebastoPresenter?.onSendCommand()
                val curTime = System.currentTimeMillis() / 1000
                // Both actions are recorded under the key "resume". syncControl removes that key
                // once neither the device nor the presenter reports progress.
                commandQuery["resume"] = Command(action, curTime, status)

                controls_ao?.setWebastoStartChecked(2)
                showMessage(R.string.command_engine_run_in_processing)

                enqueUpdate(curTime)
            }
        }

        override fun onEngineLockClicked(status: Int) {
            if (!hasPermission()) return

            // Only one engine block or unblock request may be pending: while either key is in
            // commandQuery, taps are ignored until syncControl removes it.
            if (!commandQuery.containsKey("engine-block") && !commandQuery.containsKey("engine-unblock") && status < 2) {
                mConfirmDialog = AlertDialog.Builder(context!!)
                    .setTitle(R.string.app_name)
                    .setMessage(if (status != 1) R.string.confirm_engine_block else R.string.confirm_engine_unblock)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        runAfterPin {
                            engineBlockStatus = status
                            counterMsg = 0
                            actionTimeELock = System.currentTimeMillis() / 1000
                            // Status 1 sends "engine-unblock"; status 0 sends "engine-block".
                            val action = if (status != 1) "engine-block" else "engine-unblock"
                            arguments?.putString("action", action)
                            sendActionPresenter?.onSendAction()

                            controls_ao?.setEngineLockChecked(2)

                            // The stored status is what syncControl compares the device's
                            // engineBlock with. For example, a tap at status 0 stores value 0, and
                            // the toggle stays at 2 while the device still reports 0 within
                            // COMMAND_DELAY_SECONDS of the command time.
                            commandQuery[action] = Command(
                                action,
                                actionTimeELock!!,
                                status
                            )

                            showMessage(R.string.command_engine_block_in_processing)
                            enqueUpdate(actionTimeELock)
                        }
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }

        }
    }

    /**
     * One tap on the car area switches auto-control and evacuation together as a single batch
     * under "actions". Status 0 sends 1 to both, status 1 sends 0 to both, and status 2 is
     * ignored.
     */
    val carAreaListener = View.OnClickListener {
        if (!hasPermission()) return@OnClickListener

        val status = controls_ao?.getProtectionChecked() ?: 2
        if (status < 2) {
            controls_ao?.setDoorLockedChecked(2)
            controls_ao?.setAntiEvacuatorChecked(2)
            val enable = if (status == 0) 1 else 0
            val newActions = ArrayList<Action>()
            newActions.add(Action("auto-control", enable))
            newActions.add(Action("evacuation", enable))

            arguments?.putParcelableArrayList("actions", newActions)
            sendActionPresenter?.onSendActions()

            // Greys the car picture until syncCarView redraws it from the unit's values.
            setCarAreaState(2)
            enqueUpdate()
        }
    }

    /**
     * Created in onViewCreated and stopped in onDestroyView, so it is null before the first view
     * exists.
     */
    var mWebastoPresenter: WebastoPresenter? = null

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.content_info_webasto,
            container,
            false
        )
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebastoPresenter = WebastoPresenter(this)
        // Listeners can be attached only here and later, because the view lookups need requireView
        // to succeed.
        initListeners()
    }

    private fun initListeners() {
        controls_ao.setOnControlsListener(webastoControlsListener)
        car_area_idl_btn.setOnClickListener(carAreaListener)
    }

    @Override
    override fun onTimerUpdated() {
        val curTime = System.currentTimeMillis() / 1000
        // A zero timerLastMessageTime means syncInfo had no message time, so the "-" set there is
        // left alone. Otherwise, with now at 1000 and the last message at 940, a difference of 60
        // seconds is formatted.
        if (timerLastMessageTime > 0) {
            time_ago.text = Utils.timeDiffFormatAgo(context, curTime - timerLastMessageTime)
            time_ago_icon.setImageLevel(Utils.timeDiffRange(context, curTime - timerLastMessageTime))
        }
    }

    @Override
    override fun getSnackbarAnchorLayout(): View {
        return bottom_part_layout
    }

    @Override
    override fun syncInfo(unit: Unit) {
        DecimalFormat().setDecimalSeparatorAlwaysShown(false)

        name.text = unit.name
        setSimBalance(unit)

        // Becomes 0 when the unit has no message time, which onTimerUpdated treats as unknown.
        timerLastMessageTime = unit.lastMsgTime ?: 0
        if (unit.lastMsgTime != null) {
            val timeDiff = System.currentTimeMillis() / 1000 - unit.lastMsgTime!!
            time_ago.text = Utils.timeDiffFormatAgo(context, timeDiff)
            time_ago_icon.setImageLevel(Utils.timeDiffRange(context, timeDiff))
        } else {
            time_ago.text = "-"
            // Image level 2 marks an unknown message age.
            time_ago_icon.setImageLevel(2)
        }

        if (unit.speed != null) {
                // Locale.ENGLISH keeps the number format independent of the device locale.
                speed.text = String.format(Locale.ENGLISH, getString(R.string.template_speed), unit.speed)
                speed_dashboardsWb.text = "${unit.speed}"
        } else {
            speed.text = "-"
            speed_dashboardsWb.text = "-"
        }

        if (unit.maxSpeed != null){
            tv_max_speed_value_webasto.text = unit.maxSpeed.toString()
        } else tv_max_speed_value_webasto.text = "-"

        if (unit.econometr != null){
            tv_eco_value_webasto.text = unit.econometr.toString()
        } else tv_eco_value_webasto.text = "-"

        // The safe cast yields null when extra is not a DeviceIntegral. Then the comparison with 0
        // is false and the template is formatted with null; only a reported mileage of exactly 0
        // shows "-".
        val integral = unit.extra as? DeviceIntegral
        if (integral?.mileage == 0) {
            mileage.text = "-"
        } else {
            mileage.text = String.format(Locale.ENGLISH, getString(R.string.template_mileage), integral?.mileage)
        }

        val temperature = unit.unitSettings.tempLevel
        this.temperature.text = if (temperature != null) String.format(getString(R.string.template_temperature), temperature) else "- °C"
        // Level 0 is used only for temperatures above zero; zero, negative and unknown values all
        // get level 1.
        temperature_icon.setImageLevel(if (temperature != null && temperature > 0) 0 else 1)

        // The unit's own voltage threshold is used when set, otherwise Config.DEFAULT_VOLTAGE.
        val voltageNotifLevel = unit.unitSettings?.voltageNotifLevel ?: Config.DEFAULT_VOLTAGE
        val power = integral?.power
        if (power != null) {
            // The raw value is divided by 1000 before it is compared and shown; for example, 12400
            // becomes 12.4, and a value under the threshold sets icon level 1.
            val powerVal = power.toFloat() / 1000f

            power_icon.setImageLevel(
                if (powerVal < voltageNotifLevel) 1 else 0
            )

            this.power.text =
                String.format(Locale.ENGLISH, getString(R.string.template_power), powerVal)
        } else {
            this.power.text = "-"
            power_icon.setImageLevel(1)
        }

        // ignition is kept in a field because syncCarView and syncCarImages read it. With ignition
        // 1 the engine panel replaces the car pictures; otherwise the car area is shown and
        // syncCarView chooses its picture.
        ignition = integral?.ignition?:0
        if (ignition == 1) {
            constr_engineWb.visibility = LinearLayout.VISIBLE
            car_area_w.visibility = LinearLayout.GONE
            car_view.visibility = ImageView.GONE
            default_car_view.visibility = ImageView.GONE

            val motorOn = resources.getDrawable(R.drawable.check_engine_problem)
            val motorOff = resources.getDrawable(R.drawable.check_engine_ok)
        } else {
            constr_engineWb.visibility = LinearLayout.GONE
            car_area_w.visibility = LinearLayout.VISIBLE
        }

        engine_status.text = if (ignition == 1) onValue else offValue
        engine_icon.setImageLevel(ignition)

        // A null address keeps whatever text the field already had.
        if (unit.address != null){
            tv_address.text = unit.address
        }
    }

    /**
     * The first SIM's formatting sits inside a try: any failure, such as the null balance hitting
     * the !! check further down, shows "-" with the neutral icon.
     */
    private fun setSimBalance(unit: Unit) {
        try {
            // "#.##" prints at most two fraction digits and no trailing zeros. For example, 150.5
            // gives "150.5", while 150 gives "150", which splits into a single part.
            val decimalFormat = DecimalFormat("#.##")
            val balanceForFirst = decimalFormat.format(unit.balanceFirstSim).toString()
            val balanceTestForFirst = balanceForFirst.split(".")

            // The listener is installed even when the balance text later fails, but a tap does
            // nothing while the first balance is null.
            sim_first_container.setOnClickListener {
                if (unit.balanceFirstSim != null) {
                    var url: String
                    // The zone's standard offset, e.g. "+03:00", URL-encoded as "%2B03%3A00".
                    val tz = Utils.zoneOffset()
                    url = Config.URL_PAYMENT + unit.numberFirstSim + "&timezone=" + URLEncoder.encode(tz, "UTF-8")

                    // A transparent progress dialog stays up while WebActivity opens the payment
                    // page; it is kept in dialog so onActivityResult can close it.
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setView(R.layout.progress)
                    dialog = builder.create()
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()

                    val paymentIntent = Intent(context, WebActivity::class.java)
                        .putExtra("url",url)
                    // The request code lets onActivityResult tell the payment result apart from
                    // other results.
                    startActivityForResult(paymentIntent, REQUEST_CODE_FOR_PROGRESS_PAY)
                }
            }

            try {
                // A one-part split makes index 1 throw IndexOutOfBoundsException, which falls back
                // to the full formatted balance; for 150, the result is "150" followed by the
                // currency.
                if (balanceTestForFirst[1] == "0") {
                    this.sim_first.text = "${balanceTestForFirst[0]} ${unit.currencyFirstSim}"
                } else {
                    this.sim_first.text = "${decimalFormat.format(unit.balanceFirstSim)} ${unit.currencyFirstSim}"
                }
            } catch (e: IndexOutOfBoundsException) {
                this.sim_first.text = "${decimalFormat.format(unit.balanceFirstSim)} ${unit.currencyFirstSim}"
            }

            // A positive balance selects the ok icon; zero or a negative balance selects the alarm
            // icon.
            if (unit.balanceFirstSim!! > 0) {
                this.sim_first_icon.setImageResource(R.drawable.sensors_icon_sim_1_balance_ok)
            } else {
                this.sim_first_icon.setImageResource(R.drawable.sensors_icon_sim_1_balance_alarm)
            }
        } catch (e: Exception) {
            this.sim_first.text = "-"
            this.sim_first_icon.setImageResource(R.drawable.sensors_icon_sim_1_balance)
        }

        // The second SIM is checked for null up front instead of being wrapped in a try like the
        // first.
        if (unit.balanceSecondSim != null) {

            sim_second_container.setOnClickListener {

                var url: String
                val tz = Utils.zoneOffset()
                url = Config.URL_PAYMENT + unit.numberSecondSim + "&timezone=" + URLEncoder.encode(tz, "UTF-8")
                val builder = AlertDialog.Builder(requireContext())
                builder.setView(R.layout.progress)
                dialog = builder.create()
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
                val paymentIntent = Intent(context, WebActivity::class.java)
                    .putExtra("url", url)
                startActivityForResult(paymentIntent, REQUEST_CODE_FOR_PROGRESS_PAY)

            }

            val decimalFormat = DecimalFormat("#.##")
            val balanceForSecond = decimalFormat.format(unit.balanceSecondSim)

            // The currency comes from the unit when a SIM manager id is set for the second SIM,
            // and from the unit settings otherwise.
            if (unit.simManagerIdSecondSim != null) {
                val balance = "${balanceForSecond.toString()} ${unit.currencySecondSim}"
                this.sim_second.text = balance
            } else {
                val balance = "${balanceForSecond.toString()} ${unit.unitSettings.currencySecondSim}"
                this.sim_second.text = balance
            }

            if (unit.balanceSecondSim!! > 0) {
                this.sim_second_icon.setImageResource(R.drawable.sensors_icon_sim_2_balance_ok)
            } else {
                this.sim_second_icon.setImageResource(R.drawable.sensors_icon_sim_2_balance_alarm)
            }
        } else {
            this.sim_second.text = "-"
            this.sim_second_icon.setImageResource(R.drawable.sensors_icon_sim_2_balance)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_FOR_PROGRESS_PAY){
            // The dialog is dismissed only on RESULT_OK; any other result leaves it showing.
            if (resultCode == Activity.RESULT_OK && ::dialog.isInitialized) {
                dialog.dismiss()
            }
        }
    }

    @Override
    override fun syncControl(unit: Unit) {
        isCreator = unit.isCreator
        unitBalance = unit.balance!!
        unitBlocked = unit.blocking?.state ?: false
        // The address view is enabled only while the unit's balance is positive.
        tv_address.isEnabled = unit.balance!! > 0

        // Counts only messages whose time changed after a first time was recorded. For example,
        // with lastMsgTime 100, an update at 130 adds one and a repeat of 130 adds nothing.
        if (unit.lastMsgTime != null && lastMsgTime > 0) {
            if (lastMsgTime != unit.lastMsgTime) counterMsg ++
        }
        if (unit.lastMsgTime != null) lastMsgTime = unit.lastMsgTime!!

        val integral = unit.extra as? DeviceIntegral
        if (integral?.autoControl != null){
            controls_ao.setDoorLockedChecked(integral.autoControl!!)
        }
        if (integral?.evacuation != null){
            controls_ao.setAntiEvacuatorChecked(integral.evacuation!!)
        }

        // engineBlock defaults to 0 when there is no DeviceIntegral.
        val engineBlock = integral?.engineBlock?:0
        if (commandQuery.containsKey("engine-block") || commandQuery.containsKey("engine-unblock")) {
            // When both keys exist, "engine-block" is checked first.
            val command = commandQuery["engine-block"]?:commandQuery["engine-unblock"]
            // The pending entry is released once the device's value differs from the stored status
            // or the message time has moved past COMMAND_DELAY_SECONDS after the command. For
            // example, a command stored at 1000 with status 0 is released as soon as the device
            // reports 1.
            if (engineBlock != command!!.value || lastMsgTime - command.time!! > COMMAND_DELAY_SECONDS) {
                commandQuery.remove(command.action)
                controls_ao.setEngineLockChecked(engineBlock)
            } else {
                controls_ao.setEngineLockChecked(2)
            }
        } else {
            controls_ao.setEngineLockChecked(engineBlock)
        }

        if (unit.extra != null && unit.extra is DeviceWebasto) {
            val webasto = unit.extra as DeviceWebasto

            // Only gpsMod 1 shows "GPS"; any other value shows "GSM".
            if (webasto.gpsMod != 1) { gpsA.text = "GSM" } else { gpsA.text="GPS" }

            val webastoStatus = webasto.wbastoStatus
            val processing = webasto.inProgress || (mWebastoPresenter?.inProgress() ?: false)
            // Progress reported by the device or by the presenter takes precedence over the on or
            // off status and shows 2.
            val checked = when {
                processing -> 2
                webastoStatus -> 1
                else -> 0
            }
            controls_ao.setWebastoStartChecked(checked)

            if (!processing) {
                commandQuery.remove("resume")
            }
        }

        // After the third changed message since the last reset, all action times are cleared and
        // counting restarts.
        if (counterMsg > 2) {
            actionTimeELock = 0
            actionTimeEStart = 0
            actionTimeTrunkOpen = 0
            actionTimeIdlArm = 0
            counterMsg = 0
        }
    }


    @Override
    override fun getShowMapView(): View {
        return tv_address
    }

    override fun syncCarView(unit: Unit) {
        val integral = unit.extra as? DeviceIntegral
        // With ignition on, the engine panel covers the car picture, so nothing here is updated.
        if (ignition != 1) {
            showDefaultView(isDefaultView)

            if (integral?.autoControl != null && integral.evacuation != null) {
                // Protection shows as on only when both autoControl and evacuation are 1; a
                // missing value shows it as off.
                val enabled = integral.autoControl == 1 && integral.evacuation == 1
                setCarAreaState(if (enabled) 1 else 0)
            } else {
                setCarAreaState(0)
            }
        }
    }

    @Override
    override fun syncCarImages(carModelImages: CarModelImages?) {
        if (carModelImages != null) {
            loadImage(carModelImages.images.carSide, car_view)
            // isDefaultView is remembered so that later syncCarView calls show the same picture.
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
     * Exactly one of the two car pictures is visible after each call.
     */
    private fun showDefaultView(show: Boolean) {
        if (show) {
            default_car_view.visibility = View.VISIBLE
            car_view.visibility = View.GONE
        } else {
            default_car_view.visibility = View.GONE
            car_view.visibility = View.VISIBLE
        }
    }

    // Stored as "<cmdId>;<unix seconds>" and read back by checkWebastoError
    @Override
    override fun setLastCmdId(unitId: Long?, cmdId: Long?) {
        // A command id of 42 sent at second 5000 is stored as "42;5000". Because the key includes
        // the unit id, each unit keeps its own latest id.
        val v = cmdId.toString() + ";" + System.currentTimeMillis() / 1000
        activity?.intent?.putExtra("w_cmd_"+ unitId, v)
    }

    @Override
    override fun onResume() {
        super.onResume()
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        mWebastoPresenter?.onStop()
        // Detaching the listeners stops taps on the old view from reaching this fragment.
        controls_ao.setOnControlsListener(null)
        car_area_idl_btn.setOnClickListener(null)
    }

    /**
     * Re-applies the last known unit to the toggles so that one left at 2 is redrawn; nothing
     * happens before a unit has arrived.
     */
    override fun commandAborted(cmd: Command) {
        if (mUnit != null) {
            syncControl(mUnit!!)
        }
    }

    /**
     * States 0 and 1 clear any alpha or tint left by state 2, and state 2 greys the "on" picture.
     * Below API 21 this uses alpha, from 21 an image tint; any other state is ignored.
     */
    private fun setCarAreaState(state: Int) {
        when (state) {
            0 -> {
                car_area_w.setImageResource(R.drawable.car_ao_protection_off)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) car_area_w.alpha = 1f
                else car_area_w.setImageTintList(null)
            }
            1 -> {
                car_area_w.setImageResource(R.drawable.car_ao_protection_on)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) car_area_w.alpha = 1f
                else car_area_w.setImageTintList(null)
            }
            2 -> {
                car_area_w.setImageResource(R.drawable.car_ao_protection_on)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) car_area_w.alpha = DISABLE_ALPHA_FOR_API_19
                else car_area_w.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.md_grey_500))
            }
        }
    }

    companion object {
        /**
         * Passed to startActivityForResult for the payment page and matched in onActivityResult.
         */
        const val REQUEST_CODE_FOR_PROGRESS_PAY = 1234

        /**
         * The unit id goes under "id"; the same bundle later also receives the "action" values
         * written by the tap handlers.
         */
        fun newInstance(id: Long): InfoFragmentWebasto {
            val fragment = InfoFragmentWebasto()
            val args = Bundle()
            args.putLong("id", id)
            fragment.arguments = args
            return fragment
        }

        // Returns the device error for the last sent command if it finished within 120 seconds
        fun checkWebastoError(intent: Intent, unit: Unit): String {
            var error = ""
            if (intent.hasExtra("w_cmd_" + unit.id) && unit.extra != null && unit.extra is DeviceWebasto) {
                val webasto = unit.extra as DeviceWebasto
                val v = intent.getStringExtra("w_cmd_" + unit.id)
                val lcvPair = if (v == null) listOf<String>() else v.split(";")

                // While the device reports progress, the stored id is kept for a later call. Once
                // progress ends, the extra is removed whether or not the id matched, so each error
                // is reported at most once.
                if (!webasto.inProgress) {
                    if (webasto.lastCommandId == lcvPair[0].toLong()) {
                        // For example, with "42;5000" stored and lastCommandId 42, a check at 5100
                        // returns the device error, while a check at 5130 returns an empty string.
                        if (System.currentTimeMillis() / 1000 - lcvPair[1].toLong() < 120) {
                            error = webasto.errorMessage
                            // A null or empty device message is returned as an empty string.
                            if (error == null || error.isEmpty()) error = ""
                        }
                    }
                    intent.removeExtra("w_cmd_" + unit.id)
                }
            }
            return error
        }
    }
}
