/*
 * Shows and edits the settings of one unit inside a host activity that must implement
 * Companion.Host. The fragment is the view of a UnitActivityPresenter made in onCreate. Each
 * switch, seek bar, text field and radio group forwards its edit to a presenter handler, and the
 * presenter sends units back through showData, which redraws the screen with updateView. Detailed
 * edits open separate activities under distinct request codes, and onActivityResult routes each
 * returned value to the matching presenter call. The unit id, type and model name travel in the
 * arguments Bundle built by create, and every view property resolves through requireView, so init
 * runs from onViewCreated.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.general.unit

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt
import ru.rallerel.gelios.autooko.Config
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.DeviceIntegral
import ru.rallerel.gelios.autooko.model.data.DeviceORS
import ru.rallerel.gelios.autooko.model.data.DeviceWebasto
import ru.rallerel.gelios.autooko.model.data.Permission
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.model.data.UnitSettings
import ru.rallerel.gelios.autooko.ui.feature.settings.BaseSettingsFragment
import ru.rallerel.gelios.autooko.ui.feature.settings.PermissionDialogFragment
import ru.rallerel.gelios.autooko.ui.feature.settings.alarm.SetAlarmsActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.autoruntemperature.SetAutoRunTemperatureActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.choosecar.ChooseCarModelActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.firmwareupdate.FirmwareUpdateActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.general.UnitActivityPresenter
import ru.rallerel.gelios.autooko.ui.feature.settings.general.UnitActivityView
import ru.rallerel.gelios.autooko.ui.feature.settings.pin.SetPinActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.userpermission.SetUserPermissionActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.voltage.SetVoltageActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.webastotemperature.SeWbastoTemperatureActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.webastotime.SeWbastoTimeActivity
import ru.rallerel.gelios.autooko.utils.Utils

/**
 * Serves as UnitActivityView for the presenter and as the EmailConfirmListener that receives the
 * email entered in the permission dialog.
 */
class UnitSettingsFragment : BaseSettingsFragment(), UnitActivityView, PermissionDialogFragment.EmailConfirmListener {

    /**
     * Created in onCreate and not replaced afterwards; every call goes through ?., so any handler
     * that runs while it is null does nothing.
     */
    var presenter: UnitActivityPresenter? = null
    /**
     * Set in onAttach and cleared in onDetach, so host callbacks that arrive after detach are
     * skipped by the safe calls.
     */
    var mHostListener: Companion.Host? = null

    /**
     * Request codes for the editor activities. Each must stay distinct because onActivityResult
     * picks its branch by code alone, and a code must also be listed in the cancelled branch for a
     * cancel to be absorbed here rather than passed to super.
     */
    private val SET_VOLT_REQUEST_CODE = 41
    private val SET_TIME_REQUEST_CODE = 42
    private val SET_TEMP_REQUEST_CODE = 43
    private val SET_PIN_REQUEST_CODE = 44
    private val SET_USER_PERMISSION_REQUEST_CODE = 45
    private val SET_WBASTO_TIME_REQUEST_CODE = 46
    private val SET_WBASTO_TEMP_REQUEST_CODE = 47
    private val SET_CAR_MODEL_REQUEST_CODE = 48
    private val SET_TIMEZONE_REQUEST_CODE = 49
    private val SET_BEACON_FIRMWARE_UPDATE_REQUEST = 51
    /**
     * Delete menu item, kept so updateView can show it only to the unit's creator; it is null
     * until onCreateOptionsMenu runs.
     */
    var actionRemoveUnit: MenuItem? = null
    /**
     * Starting colour for permission dividers, replaced by the dividerColor resource in init
     * before updateView draws any divider.
     */
    private var dividerColor = 0x4FFFFFFF

    /**
     * Holds the latest lock confirmation dialog built in startLockChange.
     */
    var mConfirmDialog: AlertDialog? = null

    /**
     * Set in init and read with !! in updateView, so updateView must not run before init.
     */
    var inflater: LayoutInflater? = null

    /**
     * Each view property below runs requireView().findViewById on every read. It works only while
     * the fragment's view exists: a read before onCreateView returns or after the view is
     * destroyed throws IllegalStateException, and each read repeats the lookup.
     */
    private val UnitSettingWbastoContainer: LinearLayout get() = requireView().findViewById(R.id.UnitSettingWbastoContainer)
    private val apn_value_one: AppCompatEditText get() = requireView().findViewById(R.id.apn_value_one)
    private val apn_value_two: AppCompatEditText get() = requireView().findViewById(R.id.apn_value_two)
    private val beaconSetting_firmware_state_arrow: ImageView get() = requireView().findViewById(R.id.beaconSetting_firmware_state_arrow)
    private val beaconSetting_sim_first_state: TextView get() = requireView().findViewById(R.id.beaconSetting_sim_first_state)
    private val beaconSetting_sim_second_state: TextView get() = requireView().findViewById(R.id.beaconSetting_sim_second_state)
    private val container_voltage_calibration: LinearLayout get() = requireView().findViewById(R.id.container_voltage_calibration)
    private val divider_accelerometer_angle: View get() = requireView().findViewById(R.id.divider_accelerometer_angle)
    private val divider_accelerometer_delay: View get() = requireView().findViewById(R.id.divider_accelerometer_delay)
    private val divider_accelerometer_hit: View get() = requireView().findViewById(R.id.divider_accelerometer_hit)
    private val divider_accelerometer_sensitivity: View get() = requireView().findViewById(R.id.divider_accelerometer_sensitivity)
    private val firmware: TextView get() = requireView().findViewById(R.id.firmware)
    private val firmware_update: ConstraintLayout get() = requireView().findViewById(R.id.firmware_update)
    private val imei: AppCompatTextView get() = requireView().findViewById(R.id.imei)
    private val iv_update_available: ImageView get() = requireView().findViewById(R.id.iv_update_available)
    private val layout_choose_model: LinearLayout get() = requireView().findViewById(R.id.layout_choose_model)
    private val layout_first_sim: LinearLayout get() = requireView().findViewById(R.id.layout_first_sim)
    private val layout_second_sim: LinearLayout get() = requireView().findViewById(R.id.layout_second_sim)
    private val layout_sim_settings: LinearLayout get() = requireView().findViewById(R.id.layout_sim_settings)
    private val login_sim_one_value: AppCompatEditText get() = requireView().findViewById(R.id.login_sim_one_value)
    private val login_sim_two_value: AppCompatEditText get() = requireView().findViewById(R.id.login_sim_two_value)
    private val password_sim_one_value: AppCompatEditText get() = requireView().findViewById(R.id.password_sim_one_value)
    private val password_sim_two_value: AppCompatEditText get() = requireView().findViewById(R.id.password_sim_two_value)
    private val pin_code_sim_one_value: AppCompatEditText get() = requireView().findViewById(R.id.pin_code_sim_one_value)
    private val pin_code_sim_two_value: AppCompatEditText get() = requireView().findViewById(R.id.pin_code_sim_two_value)
    private val progress: View get() = requireView().findViewById(R.id.progress)
    private val report_fast_button_group: RadioGroup get() = requireView().findViewById(R.id.report_fast_button_group)
    private val request_balance_sim_one_value: AppCompatEditText get() = requireView().findViewById(R.id.request_balance_sim_one_value)
    private val request_balance_sim_two_value: AppCompatEditText get() = requireView().findViewById(R.id.request_balance_sim_two_value)
    private val rutorunTitle_container: LinearLayout get() = requireView().findViewById(R.id.rutorunTitle_container)
    private val seek_accelerometer_angle: AppCompatSeekBar get() = requireView().findViewById(R.id.seek_accelerometer_angle)
    private val seek_accelerometer_delay: AppCompatSeekBar get() = requireView().findViewById(R.id.seek_accelerometer_delay)
    private val seek_accelerometer_hit: AppCompatSeekBar get() = requireView().findViewById(R.id.seek_accelerometer_hit)
    private val seek_accelerometer_sensitivity: AppCompatSeekBar get() = requireView().findViewById(R.id.seek_accelerometer_sensitivity)
    private val seek_voltage_calibration: AppCompatSeekBar get() = requireView().findViewById(R.id.seek_voltage_calibration)
    private val text_accelerometer_angle: TextView get() = requireView().findViewById(R.id.text_accelerometer_angle)
    private val text_accelerometer_delay: TextView get() = requireView().findViewById(R.id.text_accelerometer_delay)
    private val text_accelerometer_hit: TextView get() = requireView().findViewById(R.id.text_accelerometer_hit)
    private val text_accelerometer_sensitivity: TextView get() = requireView().findViewById(R.id.text_accelerometer_sensitivity)
    private val text_voltage_calibration: TextView get() = requireView().findViewById(R.id.text_voltage_calibration)
    private val tiet_currency_1: AppCompatEditText get() = requireView().findViewById(R.id.tiet_currency_1)
    private val tiet_currency_2: AppCompatEditText get() = requireView().findViewById(R.id.tiet_currency_2)
    private val tiet_miliage: AppCompatEditText get() = requireView().findViewById(R.id.tiet_miliage)
    private val tiet_miliage_title: TextView get() = requireView().findViewById(R.id.tiet_miliage_title)
    private val tiet_name: AppCompatEditText get() = requireView().findViewById(R.id.tiet_name)
    private val tiet_name_title: TextView get() = requireView().findViewById(R.id.tiet_name_title)
    private val title_accelerometer_angle: TextView get() = requireView().findViewById(R.id.title_accelerometer_angle)
    private val title_accelerometer_delay: TextView get() = requireView().findViewById(R.id.title_accelerometer_delay)
    private val title_accelerometer_hit: TextView get() = requireView().findViewById(R.id.title_accelerometer_hit)
    private val title_accelerometer_sensitivity: TextView get() = requireView().findViewById(R.id.title_accelerometer_sensitivity)
    private val tv_chosen_model_name: AppCompatTextView get() = requireView().findViewById(R.id.tv_chosen_model_name)
    private val unitSettingAutoRunContainer: LinearLayout get() = requireView().findViewById(R.id.unitSettingAutoRunContainer)
    private val unitSettingAutoRun_days: RelativeLayout get() = requireView().findViewById(R.id.unitSettingAutoRun_days)
    private val unitSettingAutoRun_days_state: TextView get() = requireView().findViewById(R.id.unitSettingAutoRun_days_state)
    private val unitSettingAutoRun_temp: RelativeLayout get() = requireView().findViewById(R.id.unitSettingAutoRun_temp)
    private val unitSettingAutoRun_temp_state: TextView get() = requireView().findViewById(R.id.unitSettingAutoRun_temp_state)
    private val unitSettingAutoRun_useTimer: SwitchCompat get() = requireView().findViewById(R.id.unitSettingAutoRun_useTimer)
    private val unitSettingAutoRun_useTimer_container: LinearLayout get() = requireView().findViewById(R.id.unitSettingAutoRun_useTimer_container)
    private val unitSettingCommand: SwitchCompat get() = requireView().findViewById(R.id.unitSettingCommand)
    private val unitSettingInvis: SwitchCompat get() = requireView().findViewById(R.id.unitSettingInvis)
    private val unitSettingLock: SwitchCompat get() = requireView().findViewById(R.id.unitSettingLock)
    private val unitSettingLock_container: RelativeLayout get() = requireView().findViewById(R.id.unitSettingLock_container)
    private val unitSettingNotif_connection: SwitchCompat get() = requireView().findViewById(R.id.unitSettingNotif_connection)
    private val unitSettingNotif_evacuation: SwitchCompat get() = requireView().findViewById(R.id.unitSettingNotif_evacuation)
    private val unitSettingNotif_evacuation_container: LinearLayout get() = requireView().findViewById(R.id.unitSettingNotif_evacuation_container)
    private val unitSettingNotif_hijack: SwitchCompat get() = requireView().findViewById(R.id.unitSettingNotif_hijack)
    private val unitSettingNotif_hijack_container: LinearLayout get() = requireView().findViewById(R.id.unitSettingNotif_hijack_container)
    private val unitSettingNotif_voltage: RelativeLayout get() = requireView().findViewById(R.id.unitSettingNotif_voltage)
    private val unitSettingNotif_voltage_state: TextView get() = requireView().findViewById(R.id.unitSettingNotif_voltage_state)
    private val unitSettingPermissionContainer: LinearLayout get() = requireView().findViewById(R.id.unitSettingPermissionContainer)
    private val unitSettingWbasto_heater_temp_state: TextView get() = requireView().findViewById(R.id.unitSettingWbasto_heater_temp_state)
    private val unitSettingWbasto_heater_time_state: TextView get() = requireView().findViewById(R.id.unitSettingWbasto_heater_time_state)
    private val unitSettingWebasto_heater_level: RelativeLayout get() = requireView().findViewById(R.id.unitSettingWebasto_heater_level)
    private val unitSettingWebasto_heater_temp: RelativeLayout get() = requireView().findViewById(R.id.unitSettingWebasto_heater_temp)
    private val unitSettingWebasto_heater_time: RelativeLayout get() = requireView().findViewById(R.id.unitSettingWebasto_heater_time)
    private val unitValet: SwitchCompat get() = requireView().findViewById(R.id.unitValet)
    private val unitValet_container: RelativeLayout get() = requireView().findViewById(R.id.unitValet_container)

    /**
     * Binds the host listener. A context that does not implement Companion.Host makes attachment
     * fail at once, so later code may rely on the host being present until onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mHostListener = context as Companion.Host
        } catch (castException: Exception) {
            /** The activity does not implement the listener */
            throw ClassCastException(context.toString() + " must implement UnitSettingsFragment.Companion.Host")
        }

    }

    override fun onDetach() {
        super.onDetach()
        mHostListener = null
    }

    /**
     * Creates the presenter before any view exists, so the onStart call finds it. Also enables the
     * options menu, so onCreateOptionsMenu runs and the delete item can be managed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = UnitActivityPresenter(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_unit_settings, container, false)

    /**
     * init needs the inflated view because every view property resolves through requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Applies the first visibility choices from the unitType argument, attaches every listener and
     * sets the seek bar maxima. It then calls updateView(null), so all editors start disabled
     * until the presenter delivers a unit through showData.
     */
    private fun init() {
        layout_sim_settings.visibility = View.GONE

        // A missing key gives 1 and missing arguments give null. Neither matches 2, 3 or 6, so
        // such a unit gets none of the type-specific sections here.
        val unitType = arguments?.getInt("unitType", 1)
        // Types 2 and 3 show the autorun temperature row, type 6 shows the heater container, and
        // only type 3 shows the valet row. updateView repeats these choices from the loaded unit's
        // own type.
        if (unitType == 2 || unitType == 3) {
            unitSettingAutoRun_temp.visibility = View.VISIBLE
        }
        if (unitType == 6) {
            UnitSettingWbastoContainer.visibility = View.VISIBLE
        } else {
            UnitSettingWbastoContainer.visibility = View.GONE
        }
        firmware_update.setOnClickListener { startUpdateFormWare() }
        imei.setOnClickListener { copyToClipboard("${imei.text}") }
        unitValet_container.visibility = if (unitType == 3) View.VISIBLE else View.GONE
        // Resolved here, before updateView builds the permission rows and dividers that use it.
        dividerColor = ContextCompat.getColor(requireContext(), R.color.dividerColor)
        inflater = LayoutInflater.from(context)
        // Notification switches map to type codes 1 for connection, 3 for evacuation and 2 for
        // hijack. updateView reads the same codes from notifTypeDisabled, and code 4 is the
        // voltage notification set from the SetVoltageActivity result.
        unitSettingNotif_connection.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onNotificationChange(isChecked, 1)
        }
        unitSettingNotif_evacuation.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onNotificationChange(isChecked, 3)
        }
        unitSettingNotif_hijack.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onNotificationChange(isChecked, 2)
        }
        unitSettingAutoRun_useTimer.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onAutorunTimerChange(isChecked)
        }
        unitSettingNotif_voltage.setOnClickListener { startChangeNotif_voltage() }
        unitSettingAutoRun_temp.setOnClickListener { startChangeAutoRunTemp() }
        unitSettingAutoRun_days.setOnClickListener { startChangeAutoRunTimer() }
        tiet_name_title.setOnClickListener { tiet_name.requestFocus() }

        unitSettingWebasto_heater_time.setOnClickListener { startWbastoHeaterChangeTime() }

        unitSettingWebasto_heater_temp.setOnClickListener { startWbastoHeaterChangeTemp() }

        unitSettingInvis.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onDeviceVisibilityChange(isChecked)
        }
        unitValet.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onValetChanged(isChecked)
        }
        // The lock switch uses the named listener so setBlockStateWithoutEvent can detach it and
        // attach it again around programmatic changes.
        unitSettingLock.setOnCheckedChangeListener(lockStateListener)
        // Maps the checked radio button to a level from 1 to 3. Any other id, including -1 when
        // the group is cleared, falls back to 1. updateView applies the reverse mapping when it
        // checks a button.
        report_fast_button_group.setOnCheckedChangeListener { _, checkedId ->
            val level = when (checkedId) {
                R.id.wbasto_level_min -> 1
                R.id.wbasto_level_mid -> 2
                R.id.wbasto_level_max -> 3
                else -> 1
            }
            presenter?.onWebastoHeaterChangedLevel(level)
        }
        // Every change sends the whole current name to the presenter, including the setText call
        // in updateView.
        tiet_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter?.onNameChange("${s}")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        )

        tiet_miliage_title.setOnClickListener { tiet_miliage.requestFocus() }

        // Reads the field itself rather than the Editable argument. The setText in updateView for
        // a DeviceIntegral unit also passes through this watcher.
        tiet_miliage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty text is sent as 0. Text that is not a decimal Int, including values past
                // Int range, is not sent.
                val milleage = if (tiet_miliage.text != null && tiet_miliage.text.toString() != "")
                    tiet_miliage.text.toString().toIntOrNull() ?: return
                else 0
                presenter?.onMileageChange(milleage)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // A click listener, not a checked listener. A tap toggles the switch on screen and opens
        // SetPinActivity, and onActivityResult later sets the checked state from the returned PIN.
        unitSettingCommand.setOnClickListener { startChangePin() }
        tiet_currency_1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The currency is sent on every change from onTextChanged. The string template turns a
            // null sequence into the text null.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter?.onFirstSimCurrency("$s")
            }

        })
        // Same as the first SIM currency, sent to onSecondSimCurrency.
        tiet_currency_2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter?.onSecondSimCurrency("$s")
            }

        })

        // Each accelerometer bar takes its maximum from Config. onProgressChanged ignores
        // fromUser, so progress set in updateView also updates the label and reaches the
        // presenter, like a drag.
        seek_accelerometer_hit.max = Config.DEFAULT_ACCELEROMETER_MAX_HIT.toInt()
        seek_accelerometer_hit.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                text_accelerometer_hit.text = progress.toString()
                presenter?.onAccelerometerHitLevelChange(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        seek_accelerometer_angle.max = Config.DEFAULT_ACCELEROMETER_MAX_ANGLE.toInt()
        seek_accelerometer_angle.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                text_accelerometer_angle.text = progress.toString()
                presenter?.onAccelerometerAngleChange(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        seek_accelerometer_sensitivity.max = Config.DEFAULT_ACCELEROMETER_MAX_SENS.toInt()
        seek_accelerometer_sensitivity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                text_accelerometer_sensitivity.text = progress.toString()
                presenter?.onAccelerometerSensChange(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        seek_accelerometer_delay.max = Config.DEFAULT_ACCELEROMETER_MAX_DELAY.toInt()
        seek_accelerometer_delay.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                text_accelerometer_delay.text = progress.toString()
                presenter?.onAccelerometerDelayChange(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        // The calibration bar works in hundredths. Its maximum is the Config maximum times 100, so
        // a factor of 1.0 sits at progress 100.
        seek_voltage_calibration.max = (Config.DEFAULT_VOLTAGE_CALIBRATION_MAX * 100).toInt()
        seek_voltage_calibration.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Shows a preview of the calibrated voltage. With calculatedPower 12.4 and progress
            // 95, the template gets 12.4 * 95 / 100 = 11.78. Progress 100 shows the measured value
            // unchanged, and 12.4 is used when the presenter has no value. The factor sent is
            // progress / 100, so 95 becomes 0.95.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val lastVolt = presenter?.calculatedPower ?: 12.4
                if (progress == 100) {
                    text_voltage_calibration.text = String.format(
                        getString(R.string.template_voltage_calibration),
                        lastVolt
                    )
                } else {
                    text_voltage_calibration.text = String.format(
                        getString(R.string.template_voltage_calibration),
                        lastVolt * progress / 100.0
                    )
                }
                presenter?.onVoltageCorrectionChange(progress.toFloat() / 100.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        // Opens the model chooser. Its result is read in onActivityResult under MODEL_ID_KEY,
        // BRAND_NAME_KEY, MODEL_NAME_KEY and IS_CAR_MODEL_CHANGED.
        layout_choose_model.setOnClickListener {
            val carModelChooserIntent = Intent(context, ChooseCarModelActivity::class.java)
            startActivityForResult(carModelChooserIntent, SET_CAR_MODEL_REQUEST_CODE)
        }

        // Starts with the full model name from the arguments. A chosen model later replaces it
        // with the brand and model names from the chooser.
        tv_chosen_model_name.text = getFullModelName()
        updateView(null)
    }

    /**
     * Opens the firmware update screen with the current and available versions as extras, each
     * falling back to an empty string. The user's answer comes back under
     * SET_BEACON_FIRMWARE_UPDATE_REQUEST.
     */
    private fun startUpdateFormWare() {
        // with binds this to the unit settings, which are null when the presenter or its unit is
        // missing. isNullOrEmpty is then true and the method returns.
        with(presenter?.newUnit?.unitSettings) {
            // Without a latest version, or when the versions match, the update screen is not
            // opened.
            if (this?.latestAvailableFirmwareVersion.isNullOrEmpty() || this?.firmwareVersion == this?.latestAvailableFirmwareVersion) return
        }
        val intent = Intent(requireActivity(), FirmwareUpdateActivity::class.java)
        intent.putExtra(
            "ru.rallerel.gelios.autooko.ui.activity.EXTRA_CURRENT_VERSION",
            presenter?.newUnit?.unitSettings?.firmwareVersion ?: ""
        )
        intent.putExtra(
            "ru.rallerel.gelios.autooko.ui.activity.EXTRA_AVAILABLE_VERSION",
            presenter?.newUnit?.unitSettings?.latestAvailableFirmwareVersion ?: ""
        )
        startActivityForResult(intent, SET_BEACON_FIRMWARE_UPDATE_REQUEST)
    }

    /**
     * Shows the toast before writing the clip, which carries the label imei. Any exception,
     * including one from !! on a null clipboard service, is caught here, and the method returns
     * without rethrowing.
     */
    private fun copyToClipboard(text: String) {
        try {
            val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
            val clip = ClipData.newPlainText("imei", text)
            Toast.makeText(
                requireContext(),
                resources.getText(R.string.your_imei).toString() + text + resources.getText(R.string.copied),
                Toast.LENGTH_LONG
            )
                .show()
            clipboard!!.setPrimaryClip(clip)
        } catch (e: Exception) {
        }
    }

    /**
     * Redraws the screen from a unit, or from null for the first disabled state. Edit rights come
     * only from isCreator, which is false for a null unit, and they govern every editor and the
     * delete item. Type-specific sections are then shown or hidden, stored values are copied into
     * the widgets, and the permission list is rebuilt, with the Add row appended even when the
     * unit is null.
     */
    private fun updateView(unit: Unit?) {
        val isCreator = unit?.isCreator ?: false
        tiet_name.isEnabled = isCreator
        layout_choose_model.isEnabled = isCreator
        tiet_miliage.isEnabled = isCreator
        // A null unit leaves the IMEI text empty.
        imei.text = unit?.hwId
        unitSettingNotif_connection.isEnabled = isCreator
        unitSettingNotif_evacuation.isEnabled = isCreator
        unitSettingNotif_hijack.isEnabled = isCreator
        unitSettingNotif_voltage.isEnabled = isCreator
        unitSettingAutoRun_useTimer.isEnabled = isCreator
        unitSettingAutoRun_temp.isEnabled = isCreator
        seek_accelerometer_angle.isEnabled = isCreator
        seek_accelerometer_hit.isEnabled = isCreator
        seek_accelerometer_delay.isEnabled = isCreator
        seek_accelerometer_sensitivity.isEnabled = isCreator
        seek_voltage_calibration.isEnabled = isCreator
        unitSettingCommand.isEnabled = isCreator
        unitSettingWebasto_heater_time.isEnabled = isCreator
        unitSettingWebasto_heater_temp.isEnabled = isCreator
        report_fast_button_group.isEnabled = isCreator
        unitSettingInvis.isEnabled = isCreator
        unitSettingLock.isEnabled = isCreator
        unitValet.isEnabled = isCreator
        // The delete item stays null until the options menu exists, so this line has an effect
        // only after the menu is created.
        actionRemoveUnit?.isVisible = isCreator
        // A non-null sim manager id hides the layout of the matching SIM.
        if (unit?.simManagerIdFirstSim != null) {
            layout_first_sim.visibility = View.GONE
        }
        if (unit?.simManagerIdSecondSim != null) {
            layout_second_sim.visibility = View.GONE
        }

        // Clearing first keeps repeated showData calls from stacking duplicate permission rows.
        unitSettingPermissionContainer.removeAllViews()
        if (unit != null) {
            // Types 2 and 3 share the evacuation and hijack notifications, the autorun section and
            // the autorun timer. Type 3 also shows the valet switch and reads its DeviceORS extra.
            if (unit.unitType == 2 || unit.unitType == 3) {
                UnitSettingWbastoContainer.visibility = View.GONE
                unitValet_container.visibility = if (unit.unitType == 3) View.VISIBLE else View.GONE
                unitSettingNotif_evacuation_container.visibility = View.VISIBLE
                unitSettingNotif_hijack_container.visibility = View.VISIBLE
                rutorunTitle_container.visibility = View.VISIBLE
                unitSettingAutoRunContainer.visibility = View.VISIBLE
                if (unit.unitType == 2 || unit.unitType == 3)
                    unitSettingAutoRun_useTimer_container.visibility = View.VISIBLE
                else
                    unitSettingAutoRun_useTimer_container.visibility = View.GONE
                if(unit.unitType == 3) {
                    // For type 3 the extra is cast to DeviceORS. canMlg true makes the mileage
                    // field unfocusable. valetMode 1 checks the valet switch, whose attached
                    // listener also calls onValetChanged when the state changes.
                    val miliageData = unit.extra as DeviceORS
                    tiet_miliage.isFocusable = !miliageData.canMlg!!
                    unitValet.isChecked = miliageData.valetMode == 1
                }
            } else {
                // Every other type hides the notification, valet and autorun sections; only type 6
                // then shows the heater container.
                unitSettingNotif_evacuation_container.visibility = View.GONE
                unitSettingNotif_hijack_container.visibility = View.GONE
                unitValet_container.visibility = View.GONE
                rutorunTitle_container.visibility = View.GONE
                unitSettingAutoRunContainer.visibility = View.GONE

                if (unit.unitType == 6) {
                    UnitSettingWbastoContainer.visibility = View.VISIBLE
                    // Heater type 1 hides both the temperature and level rows, type 2 shows both,
                    // and type 3 shows temperature only. Any other type leaves both rows as they
                    // were.
                    when ((unit.extra as DeviceWebasto).type) {
                        1 -> {
                            unitSettingWebasto_heater_temp.visibility = View.GONE
                            unitSettingWebasto_heater_level.visibility = View.GONE
                        }
                        2 -> {
                            unitSettingWebasto_heater_temp.visibility = View.VISIBLE
                            unitSettingWebasto_heater_level.visibility = View.VISIBLE
                        }
                        3 -> {
                            unitSettingWebasto_heater_temp.visibility = View.VISIBLE
                            unitSettingWebasto_heater_level.visibility = View.GONE
                        }
                    }
                } else {
                    UnitSettingWbastoContainer.visibility = View.GONE
                }
            }

            // The lock row exists only when the unit has blocking data. Its enabled flag comes
            // from blocking.isEnabled and defaults to false.
            if (unit.blocking != null) {
                unitSettingLock_container.visibility = View.VISIBLE
                unitSettingLock_container.isEnabled = unit.blocking?.isEnabled ?: false
            } else unitSettingLock_container.visibility = View.GONE

            // Set without firing the listener, so loading a blocked unit opens no confirmation
            // dialog. A missing blocking state shows as unlocked.
            setBlockStateWithoutEvent(unit.blocking?.state ?: false)

            // Only carInvisible 1 checks the switch. Its listener stays attached, so a changed
            // state also reaches onDeviceVisibilityChange.
            unitSettingInvis.isChecked = unit.unitSettings?.carInvisible == 1

            // A missing latest version or equal versions hide the update badge and arrow.
            val availableUpdate = if (unit.unitSettings?.latestAvailableFirmwareVersion.isNullOrEmpty() || unit.unitSettings?.firmwareVersion == unit.unitSettings?.latestAvailableFirmwareVersion) {
                View.GONE
            } else {
                View.VISIBLE
            }
            iv_update_available.visibility = availableUpdate
            beaconSetting_firmware_state_arrow.visibility = availableUpdate

            // A null or blank version leaves the firmware label's current text in place.
            unit.unitSettings?.let {
                if (!it.firmwareVersion.isNullOrBlank()) {
                    firmware.text = unit.unitSettings?.firmwareVersion
                }
            }

            // The schedule row is shown only to the creator and only for the exact strings enabled
            // or disabled; any other status hides it.
            if (isCreator && unit.unitSettings.engineAutostartScheduleStatus == "enabled") {
                unitSettingAutoRun_days_state.text = resources.getString(R.string.info_on)
                unitSettingAutoRun_days.visibility = View.VISIBLE
            } else if (isCreator && unit.unitSettings.engineAutostartScheduleStatus == "disabled") {
                unitSettingAutoRun_days_state.text = resources.getString(R.string.info_off)
                unitSettingAutoRun_days.visibility = View.VISIBLE
            } else {
                unitSettingAutoRun_days.visibility = View.GONE
            }

            // Voltage calibration is shown for every loaded unit.
            showVoltageCalibration(true)

            tiet_name.setText(unit.name)
            // Only a DeviceIntegral extra fills the mileage field. The text change then passes
            // through the mileage watcher to onMileageChange.
            if (unit.extra != null && unit.extra is DeviceIntegral) tiet_miliage.setText((unit.extra as DeviceIntegral).getMileage().toString())
            if (unit.unitSettings != null) {
                // A notification switch is on unless its code is in notifTypeDisabled. With [2,
                // 4], connection and evacuation stay on, hijack is off and the voltage row reads
                // off. A missing list leaves all of them on.
                unitSettingNotif_connection.isChecked = unit.unitSettings?.notifTypeDisabled?.contains(1) != true
                unitSettingNotif_evacuation.isChecked = unit.unitSettings?.notifTypeDisabled?.contains(3) != true
                unitSettingNotif_hijack.isChecked = unit.unitSettings?.notifTypeDisabled?.contains(2) != true
                unitSettingNotif_voltage_state.text =
                        if (unit.unitSettings?.notifTypeDisabled?.contains(4) == true)
                            getString(R.string.info_off)
                        else getString(R.string.info_on)
                // timerOn is compared as an Int, so only 1 checks the timer switch.
                unitSettingAutoRun_useTimer.isChecked = unit.unitSettings?.timerOn?.toInt() == 1
                unitSettingAutoRun_temp_state.text = if (unit.unitSettings?.autoStartOn == true) getString(R.string.info_on) else getString(R.string.info_off)

                // The switch shows whether a PIN hash is stored; a null or empty pinMd5 leaves it
                // off.
                unitSettingCommand.isChecked = unit.unitSettings?.pinMd5?.isNotEmpty() == true

                if (unit.unitType == 6) {
                    // The heater time is multiplied by 60 before formatting, so 30 is passed as
                    // 1800. The temperature goes through the template as a Float.
                    unitSettingWbasto_heater_time_state.text = Utils.timeDiffShortFormat(context, unit.unitSettings.webastoHeater.time.toLong() * 60)
                    unitSettingWbasto_heater_temp_state.text =
                            getString(R.string.template_temperature, unit.unitSettings.webastoHeater.temp.toFloat())
                    // Level 1, 2 or 3 picks the matching button, and any other value picks the
                    // minimum one. check fires the group listener when the checked id changes,
                    // which sends the level back to the presenter.
                    val id = when (unit.unitSettings.webastoHeater.level) {
                        1 -> R.id.wbasto_level_min
                        2 -> R.id.wbasto_level_mid
                        3 -> R.id.wbasto_level_max
                        else -> R.id.wbasto_level_min
                    }
                    report_fast_button_group.check(id)
                }
                
                val accHit = unit.unitSettings?.getsAccHitLevel()
                val accAngle = unit.unitSettings?.getsAccAngle()
                val sAccDelay = unit.unitSettings?.getsAccDelay()
                val sAccSens = unit.unitSettings?.getsAccSens()

                // A device reports either hit level and angle or delay and sensitivity. The first
                // complete pair wins and only its rows are made visible. With neither pair, the
                // hit and angle rows show Config defaults. Rows not chosen keep the visibility
                // they already had.
                if (accHit != null && accAngle != null) {
                    seek_accelerometer_hit.progress = accHit
                    text_accelerometer_hit.text = accHit.toString()
                    showAccHit(true)
                    seek_accelerometer_angle.progress = accAngle
                    text_accelerometer_angle.text = accAngle.toString()
                    showAccAngle(true)
                } else if (sAccDelay != null && sAccSens != null) {
                    seek_accelerometer_delay.progress = sAccDelay
                    text_accelerometer_delay.text = sAccDelay.toString()
                    showAccDelay(true)
                    seek_accelerometer_sensitivity.progress = sAccSens
                    text_accelerometer_sensitivity.text = sAccSens.toString()
                    showAccSens(true)
                } else {
                    seek_accelerometer_hit.progress = Config.DEFAULT_ACCELEROMETER_HIT
                    text_accelerometer_hit.text = Config.DEFAULT_ACCELEROMETER_HIT.toString()
                    showAccHit(true)
                    seek_accelerometer_angle.progress = Config.DEFAULT_ACCELEROMETER_ANGLE
                    text_accelerometer_angle.text = Config.DEFAULT_ACCELEROMETER_ANGLE.toString()
                    showAccAngle(true)
                }
                // The stored correction factor becomes bar progress in hundredths, rounded, so
                // 0.98 gives 98. A null factor gives 100.
                seek_voltage_calibration.progress = ((unit.unitSettings!!.voltageCorrection
                                                                       ?: 1f) * 100f).roundToInt()
            }

            // Builds one row per available user. The title is the first and last name joined by a
            // space, and a missing part prints as null. The state reads on only for status 1, and
            // a tap opens the permission editor for that user id. A divider of divider_height
            // follows each row.
            val units = unit.availableUsers
            var usr: Permission?
            var view: View
            for (i in units.indices) {
                usr = units[i]
                val usrName = String.format("%s %s", usr?.firstName, usr?.lastName)
                view = inflater!!.inflate(R.layout.list_settings_action_sw_btn, null, false)
                (view as ViewGroup).findViewById<TextView>(R.id.cb_switcher_title).text = usrName
                val state = if (usr?.status == 1) {
                    getString(R.string.info_on)
                } else {
                    getString(R.string.info_off)
                }
                view.findViewById<TextView>(R.id.cb_switcher_state).text = state
                val id = usr?.id
                // A disabled row does not fire its click listener, so only the creator can open a
                // user's permissions.
                view.isEnabled = isCreator
                view.setOnClickListener { startChangeUserPermission(id!!, usrName) }
                unitSettingPermissionContainer.addView(view)
                val divider = View(context, null, 0)
                divider.setBackgroundColor(dividerColor)
                divider.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.divider_height))
                unitSettingPermissionContainer.addView(divider)
            }
        }

        // ItemAdd
        val addText = inflater!!.inflate(R.layout.list_settings_action_add_text, unitSettingPermissionContainer, false) as TextView
        // Runs on every call, after the user rows. The click does nothing until a unit is loaded,
        // then asks the presenter for a share link for this unit's id. This divider is 1 pixel
        // tall rather than divider_height.
        addText.text = getString(R.string.unit_settings_main_permission_add)
        addText.setOnClickListener { if (unit != null) presenter?.getShareLinkAccess(getUnitId()!!) }
        unitSettingPermissionContainer.addView(addText)
        val divider = View(context, null, 0)
        divider.setBackgroundColor(dividerColor)
        divider.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        unitSettingPermissionContainer.addView(divider)
    }

    /**
     * Offers the share link returned by the presenter through a system chooser as plain text.
     */
    override fun addAccessForLink(link: String?) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, link)
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, getString(R.string.send_link_title)))
    }

    private fun updateSimFirstSettings(simSettingsFirst: UnitSettings?) {
        apn_value_one.setText(simSettingsFirst?.apnFirstSim)
        login_sim_one_value.setText(simSettingsFirst?.apnLoginFirstSim)
        password_sim_one_value.setText(simSettingsFirst?.apnPasswordFirstSim)
        pin_code_sim_one_value.setText(simSettingsFirst?.pinFirstSim)
        request_balance_sim_one_value.setText(simSettingsFirst?.ussdFirstSim)
        tiet_currency_1.setText(simSettingsFirst?.currencyFirstSim)
        when (simSettingsFirst?.balanceRequestFirstSim) {
            0 -> beaconSetting_sim_first_state.text = getString(R.string.sim_frequency_not_use)
            1 -> beaconSetting_sim_first_state.text = getString(R.string.sim_frequency_at_every_start)
            2 -> beaconSetting_sim_first_state.text = getString(R.string.sim_frequency_once_a_day)
            3 -> beaconSetting_sim_first_state.text = getString(R.string.sim_frequency_once_a_week)
            4 -> beaconSetting_sim_first_state.text = getString(R.string.sim_frequency_once_a_month)
            5 -> beaconSetting_sim_first_state.text = getString(R.string.sim_frequency_once_a_year)
            else -> beaconSetting_sim_first_state.text = getString(R.string.sim_frequency_not_use)
        }
    }

    private fun updateSimSecondSettings(simSettingsSecond: UnitSettings?) {
        apn_value_two.setText(simSettingsSecond?.apnSecondSim)
        login_sim_two_value.setText(simSettingsSecond?.apnLoginSecondSim)
        password_sim_two_value.setText(simSettingsSecond?.apnPasswordSecondSim)
        pin_code_sim_two_value.setText(simSettingsSecond?.pinSecondSim)
        request_balance_sim_two_value.setText(simSettingsSecond?.ussdSecondSim)
        tiet_currency_2.setText(simSettingsSecond?.currencySecondSim)
        when (simSettingsSecond?.balanceRequestSecondSim) {
            0 -> beaconSetting_sim_second_state.text = getString(R.string.sim_frequency_not_use)
            1 -> beaconSetting_sim_second_state.text = getString(R.string.sim_frequency_at_every_start)
            2 -> beaconSetting_sim_second_state.text = getString(R.string.sim_frequency_once_a_day)
            3 -> beaconSetting_sim_second_state.text = getString(R.string.sim_frequency_once_a_week)
            4 -> beaconSetting_sim_second_state.text = getString(R.string.sim_frequency_once_a_month)
            5 -> beaconSetting_sim_second_state.text = getString(R.string.sim_frequency_once_a_year)
            else -> beaconSetting_sim_second_state.text = getString(R.string.sim_frequency_not_use)
        }
    }

    /**
     * Named so it can be detached and attached again; a user toggle goes to startLockChange.
     */
    val lockStateListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            startLockChange(isChecked)
        }
    }

    /**
     * Changes the lock switch with its listener removed, so the change opens no dialog and sends
     * nothing to the presenter. The listener goes back on afterwards, so later user taps still
     * work.
     */
    fun setBlockStateWithoutEvent(state: Boolean) {
        unitSettingLock.setOnCheckedChangeListener(null)
        unitSettingLock.isChecked = state
        unitSettingLock.setOnCheckedChangeListener(lockStateListener)
    }

    /**
     * Shows or hides the title, value, bar and divider as one group; the accelerometer helpers
     * below work the same way for their own rows, and updateView calls them only with true.
     */
    private fun showAccDelay(show: Boolean) {
        if (show) {
            title_accelerometer_delay.visibility = View.VISIBLE
            text_accelerometer_delay.visibility = View.VISIBLE
            seek_accelerometer_delay.visibility = View.VISIBLE
            divider_accelerometer_delay.visibility = View.VISIBLE
        } else {
            title_accelerometer_delay.visibility = View.GONE
            text_accelerometer_delay.visibility = View.GONE
            seek_accelerometer_delay.visibility = View.GONE
            divider_accelerometer_delay.visibility = View.GONE
        }
    }

    private fun showVoltageCalibration(show: Boolean) {
        if (show) {
            container_voltage_calibration.visibility = View.VISIBLE
        } else {
            container_voltage_calibration.visibility = View.GONE
        }
    }

    private fun showAccSens(show: Boolean) {
        if (show) {
            title_accelerometer_sensitivity.visibility = View.VISIBLE
            text_accelerometer_sensitivity.visibility = View.VISIBLE
            seek_accelerometer_sensitivity.visibility = View.VISIBLE
            divider_accelerometer_sensitivity.visibility = View.VISIBLE
        } else {
            title_accelerometer_sensitivity.visibility = View.GONE
            text_accelerometer_sensitivity.visibility = View.GONE
            seek_accelerometer_sensitivity.visibility = View.GONE
            divider_accelerometer_sensitivity.visibility = View.GONE
        }
    }

    private fun showAccHit(show: Boolean) {
        if (show) {
            title_accelerometer_hit.visibility = View.VISIBLE
            text_accelerometer_hit.visibility = View.VISIBLE
            seek_accelerometer_hit.visibility = View.VISIBLE
            divider_accelerometer_hit.visibility = View.VISIBLE
        } else {
            title_accelerometer_hit.visibility = View.GONE
            text_accelerometer_hit.visibility = View.GONE
            seek_accelerometer_hit.visibility = View.GONE
            divider_accelerometer_hit.visibility = View.GONE
        }
    }

    private fun showAccAngle(show: Boolean) {
        if (show) {
            title_accelerometer_angle.visibility = View.VISIBLE
            text_accelerometer_angle.visibility = View.VISIBLE
            seek_accelerometer_angle.visibility = View.VISIBLE
            divider_accelerometer_angle.visibility = View.VISIBLE
        } else {
            title_accelerometer_angle.visibility = View.GONE
            text_accelerometer_angle.visibility = View.GONE
            seek_accelerometer_angle.visibility = View.GONE
            divider_accelerometer_angle.visibility = View.GONE
        }
    }

    /**
     * Shares four lines: the unit name, the current time, the expiry computed as period in seconds
     * times 1000, and the link. Both times use the dd MMMM yyyy HH:mm:ss pattern in the default
     * locale, and a missing name prints as null.
     */
    override fun sharePermission(link: String, period: Long) {
        val dateFormat = SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault())
        val text = String.format(Locale.getDefault(), "%s\n%s\n%s\n%s", presenter?.newUnit?.name,
                                 dateFormat.format(java.util.Date(System.currentTimeMillis())),
                                 dateFormat.format(java.util.Date(period * 1000)), link)
        ShareCompat.IntentBuilder.from(requireActivity())
                .setType("text/plain")
                .setText(text)
                .startChooser()
    }

    /**
     * The presenter starts after the fragment does and, in onStop, stops before super.onStop, so
     * its work stays within the started part of the lifecycle.
     */
    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    /**
     * Called by the permission dialog with the entered email, which is forwarded unchanged.
     */
    override fun onEnterEmail(email: String) {
        presenter?.onAddPermissionClicked(email)
    }

    override fun showBeaconV3NeedToSetScheduleError() {

    }

    /**
     * Returns 0 when the unitId key is absent and -1 only when there are no arguments at all, so
     * the result is never null even though the type allows null.
     */
    override fun getUnitId(): Long? = arguments?.getLong("unitId", 0) ?: -1

    /**
     * Null when the arguments or the key are missing, in which case the model label shows no text.
     */
    private fun getFullModelName(): String? = arguments?.getString(MODEL_FULL_NAME_KEY)

    /**
     * Passes the current voltage level and whether voltage notifications are on. The state is true
     * only when notifTypeDisabled is present and does not contain code 4; a missing list sends
     * false.
     */
    private fun startChangeNotif_voltage() {
        val startIntent = Intent(context, SetVoltageActivity::class.java)
        startIntent.putExtra("data", presenter?.newUnit?.unitSettings?.voltageNotifLevel)
        startIntent.putExtra("state", !(presenter?.newUnit?.unitSettings?.notifTypeDisabled?.contains(4) ?: true))
        startActivityForResult(startIntent, SET_VOLT_REQUEST_CODE)
    }

    /**
     * Passes the unit id; the editor returns a Boolean under returned_data.
     */
    private fun startChangeAutoRunTimer() {
        val startIntent = Intent(context, SetAlarmsActivity::class.java)
        startIntent.putExtra("data", presenter?.newUnit?.id)
        startActivityForResult(startIntent, SET_TIME_REQUEST_CODE)
    }

    /**
     * Opens the temperature editor only when a sensor index exists. It packs the drop and rise
     * flags and thresholds, using false and 0 for missing values.
     */
    private fun startChangeAutoRunTemp() {
        if (checkTempSensorConnected()) {
            val startIntent = Intent(context, SetAutoRunTemperatureActivity::class.java)
            startIntent.putExtra(
                "data", UnitSettings.TemperatureAutostart(
                    presenter?.newUnit?.unitSettings?.temperatureDropsEnabled ?: false,
                    presenter?.newUnit?.unitSettings?.temperatureDropsThreshold ?: 0,
                    presenter?.newUnit?.unitSettings?.temperatureRisesEnabled ?: false,
                    presenter?.newUnit?.unitSettings?.temperatureRisesThreshold ?: 0
                )
            )
            startActivityForResult(startIntent, SET_TEMP_REQUEST_CODE)
        }
    }

    /**
     * A tempIndex of 0 or more counts as a connected sensor. A missing index becomes -1, which
     * shows the no-sensor error in the snackbar.
     */
    private fun checkTempSensorConnected(): Boolean {
        val tempIndex = presenter?.newUnit?.unitSettings?.tempIndex ?: -1
        return if (tempIndex >= 0) {
            true
        } else {
            showError(getString(R.string.unit_settings_error_no_temperature_sensors))
            false
        }
    }

    /**
     * Passes the unit id as a Long and the stored PIN hash; the editor returns the new value under
     * EXTRA_RETURN_RESULT.
     */
    private fun startChangePin() {
        val startIntent = Intent(context, SetPinActivity::class.java)
        startIntent.putExtra("id", presenter?.newUnit?.id?.toLong())
        startIntent.putExtra("data", presenter?.newUnit?.unitSettings?.pinMd5)
        startActivityForResult(startIntent, SET_PIN_REQUEST_CODE)
    }

    /**
     * Called from the permission rows' click listeners. Its result only triggers
     * onUserPermissionChange.
     */
    fun startChangeUserPermission(userId: Int, userName: String) {
        val startIntent = Intent(context, SetUserPermissionActivity::class.java)
        startIntent.putExtra("data", presenter?.newUnit?.id)
        startIntent.putExtra("userId", userId)
        startIntent.putExtra("name", userName)
        startActivityForResult(startIntent, SET_USER_PERMISSION_REQUEST_CODE)
    }

    /**
     * Passes the stored heater time, or the Config default when settings are missing; the
     * temperature editor below does the same with the temperature.
     */
    private fun startWbastoHeaterChangeTime() {
        val startIntent = Intent(context, SeWbastoTimeActivity::class.java)
        startIntent.putExtra("data", presenter?.newUnit?.unitSettings?.webastoHeater?.time
                                                        ?: Config.DEFAULT_WEBASTO_HEATER_TIME)
        startActivityForResult(startIntent, SET_WBASTO_TIME_REQUEST_CODE)
    }

    private fun startWbastoHeaterChangeTemp() {
        val startIntent = Intent(context, SeWbastoTemperatureActivity::class.java)
        startIntent.putExtra("data", presenter?.newUnit?.unitSettings?.webastoHeater?.temp
                                                               ?: Config.DEFAULT_WEBASTO_HEATER_TEMP)
        startActivityForResult(startIntent, SET_WBASTO_TEMP_REQUEST_CODE)
    }

    /**
     * Locking needs confirmation and unlocking does not. Turning the switch on builds a message,
     * using the fee template with cost and currency when blocking.isHasFee is true, and only OK
     * calls onDeviceLock(true). Cancel or dismissing resets the switch to the presenter's stored
     * blocking state without firing the listener again. Turning the switch off calls
     * onDeviceLock(false) at once.
     */
    private fun startLockChange(state: Boolean) {
        if (state) {
            var message = resources.getString(R.string.unit_block_confirm_lock)
            presenter?.newUnit?.let {
                if (it.blocking?.isHasFee == true) {
                    message = resources.getString(
                        R.string.unit_block_confirm_lock_fee_template,
                        it.blocking?.cost.toString(), it.blocking?.currency
                    )
                }
            }

            mConfirmDialog = AlertDialog.Builder(requireContext())
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { dialogInterface: DialogInterface, i: Int ->
                        presenter?.onDeviceLock(true)
                    }
                    .setNegativeButton(android.R.string.cancel) { dialogInterface: DialogInterface, i: Int ->
                        setBlockStateWithoutEvent(presenter?.newUnit?.blocking?.state == true)
                    }
                    .setOnCancelListener {
                        setBlockStateWithoutEvent(presenter?.newUnit?.blocking?.state == true)
                    }
                    .show()
        } else {
            presenter?.onDeviceLock(false)
        }
    }

    /**
     * Routes each successful result to the presenter by request code. For any other result code,
     * the known editor codes are absorbed, and only the PIN case restores the command switch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SET_VOLT_REQUEST_CODE) {
                // The voltage editor returns both the notification state, sent as code 4, and the
                // threshold level. Missing data gives false and 0.
                val state: Boolean = data?.getBooleanExtra("state", false) ?: false
                val level = data?.getFloatExtra("data", 0f) ?: 0f

                presenter?.onNotificationChange(state, 4)
                presenter?.onVoltageChange(level)
            } else if (requestCode == SET_TIME_REQUEST_CODE) {
                // getBooleanExtra never returns null, so data is null only when the result intent
                // is missing, and then nothing is sent.
                val data = data?.getBooleanExtra("returned_data", false)
                if (data != null) {
                    presenter?.onAlarmAutostartState(data)
                }
            } else if (requestCode == SET_TIMEZONE_REQUEST_CODE) {
                presenter?.onTimeZoneChange(data?.getIntExtra(Intent.EXTRA_RETURN_RESULT, 0) ?: 0)
            } else if (requestCode == SET_TEMP_REQUEST_CODE) {
                val data = data?.getParcelableExtra<UnitSettings.TemperatureAutostart>(Intent.EXTRA_RETURN_RESULT)
                if (data != null) {
                    presenter?.onAutoStartTempChange(data)
                }
            } else if (requestCode == SET_PIN_REQUEST_CODE) {
                // A missing PIN becomes the empty string, which leaves the switch off. post defers
                // the switch update to the view's message queue, so it runs after onActivityResult
                // returns.
                val data = data?.getStringExtra(Intent.EXTRA_RETURN_RESULT) ?: ""
                presenter?.onPinChange(data)
                unitSettingCommand.post { unitSettingCommand.isChecked = data.isNotEmpty() }
            } else if (requestCode == SET_USER_PERMISSION_REQUEST_CODE) {
                presenter?.onUserPermissionChange()
            } else if (requestCode == SET_WBASTO_TIME_REQUEST_CODE) {
                // A missing extra falls back to the Config default, so data is null only when the
                // intent itself is missing; the temperature branch below works the same way.
                val data = data?.getIntExtra(Intent.EXTRA_RETURN_RESULT, Config.DEFAULT_WEBASTO_HEATER_TIME)
                if (data != null) {
                    presenter?.onWebastoHeaterChangedTime(data)
                }
            } else if (requestCode == SET_WBASTO_TEMP_REQUEST_CODE) {
                val data = data?.getIntExtra(Intent.EXTRA_RETURN_RESULT, Config.DEFAULT_WEBASTO_HEATER_TEMP)
                if (data != null) {
                    presenter?.onWebastoHeaterChangedTemp(data)
                }
            } else if (requestCode == SET_CAR_MODEL_REQUEST_CODE) {
                // A missing intent yields a null model id and null names, which the template
                // prints as null. The host learns whether the model changed before the presenter
                // receives the id.
                val carModelId = data?.getIntExtra(MODEL_ID_KEY, DEFAULT_MODEL_ID)
                val carBrandName = data?.getStringExtra(BRAND_NAME_KEY)
                val carModelName = data?.getStringExtra(MODEL_NAME_KEY)
                val isModelChanged = data?.getBooleanExtra(IS_CAR_MODEL_CHANGED, false) ?: false
                tv_chosen_model_name.text = String.format(getString(R.string.chosen_model_name), carBrandName, carModelName)
                mHostListener?.isCarModelChanged(isModelChanged)
                presenter?.onCarModelChange(carModelId)
            } else if (requestCode == SET_BEACON_FIRMWARE_UPDATE_REQUEST) {
                // Only an explicit true confirmation starts the firmware update.
                val data = data?.getBooleanExtra(
                    "ru.rallerel.gelios.autooko.ui.activity.IS_UPDATE_CONFIRMED",
                    false
                )
                if (data == true) {
                    presenter?.onUpdateFirmware()
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            // A cancelled editor changes nothing, except that the command switch, already toggled
            // by the tap, is reset to match the stored PIN hash.
            if (requestCode == SET_VOLT_REQUEST_CODE ||
                    requestCode == SET_TIME_REQUEST_CODE ||
                    requestCode == SET_TEMP_REQUEST_CODE ||
                    requestCode == SET_PIN_REQUEST_CODE ||
                    requestCode == SET_USER_PERMISSION_REQUEST_CODE ||
                    requestCode == SET_WBASTO_TEMP_REQUEST_CODE ||
                    requestCode == SET_WBASTO_TIME_REQUEST_CODE) {
                if (requestCode == SET_PIN_REQUEST_CODE) {
                    unitSettingCommand.post { unitSettingCommand.isChecked = presenter?.newUnit?.unitSettings?.pinMd5?.isNotEmpty() == true }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The presenter's entry point for new unit data; each call redraws the whole screen.
     */
    override fun showData(unit: Unit) {
        updateView(unit)
    }

    override fun showRemoveCompleted() {
        mHostListener?.showRemoveCompleted()
    }

    override fun showCompleted() {
        mHostListener?.showCompleted()
    }

    /**
     * The progress view is the snackbar anchor. A null message shows the generic unknown error
     * text.
     */
    override fun showError(error: String?) {
        Snackbar.make(progress, error ?: getString(R.string.unknown_error_text), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Turns the throwable into text with Utils.translateError and shows it through the String
     * overload.
     */
    override fun showError(error: Throwable?) {
        val tr = Utils.translateError(context, error)
        showError(tr)
    }

    override fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The host-driven actions below are forwarded to the presenter; without a presenter, the
     * fragment reports no changes and no progress.
     */
    override fun onSaveChangesClicked() {
        presenter?.onUpdateClicked()
    }

    override fun onDeleteClicked() {
        presenter?.onDeleteClicked()
    }

    override fun isUnitChanged(): Boolean {
        return presenter?.isUnitChanged() ?: false
    }

    override fun isInProgress(): Boolean {
        return presenter?.isInProgress() ?: false
    }

    /**
     * The delete item starts hidden; only a later updateView for a creator shows it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_delete, menu)
        actionRemoveUnit = menu.findItem(R.id.action_delete)

        actionRemoveUnit?.isVisible = false
    }

    /**
     * Deletion asks for confirmation first and leaves the work to the host's deleteUnit on OK. The
     * item is reported as handled either way.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            AlertDialog.Builder(requireActivity(), R.style.AppTheme_Dialog)
                    .setTitle(R.string.attention)
                    .setMessage(R.string.all_unit_data_deleted)
                    .setPositiveButton(android.R.string.ok) { _, _ -> mHostListener?.deleteUnit() }
                    .setNegativeButton(android.R.string.cancel, null)
                    .create().show()

            return true
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {

        /**
         * Packs the unit id, type and full model name into the arguments read by getUnitId, init
         * and getFullModelName.
         */
        fun create(unitId: Long, type: Int, fullModelName: String): UnitSettingsFragment {
            val fragment = UnitSettingsFragment()
            val arguments = Bundle()
            arguments.putLong("unitId", unitId)
            arguments.putInt("unitType", type)
            arguments.putString(MODEL_FULL_NAME_KEY, fullModelName)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Keys of the extras returned by the car model chooser. DEFAULT_MODEL_ID is the id used
         * when the result has none, and MODEL_FULL_NAME_KEY is the arguments key used by create.
         */
        private const val BRAND_NAME_KEY = "brand_name"
        private const val MODEL_NAME_KEY = "model_name"
        private const val DEFAULT_MODEL_ID = -1
        private const val MODEL_ID_KEY = "model_id"
        private const val MODEL_FULL_NAME_KEY = "model_full_name"
        private const val IS_CAR_MODEL_CHANGED = "is_car_model_changed"

        /**
         * Contract the hosting activity must implement, enforced in onAttach: completion and
         * removal notices, the confirmed delete, and whether the car model changed.
         */
        interface Host {

            fun showRemoveCompleted()

            fun showCompleted()

            fun deleteUnit()

            fun isCarModelChanged(changed: Boolean)
        }
    }
}
