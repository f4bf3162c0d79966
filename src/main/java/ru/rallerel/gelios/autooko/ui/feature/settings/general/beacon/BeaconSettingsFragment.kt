/*
 * Binds every control of the beacon layout to setters on BeaconActivityPresenter and redraws the
 * whole screen from presenter.newUnit whenever the presenter sends data or a picker returns.
 * Pickers are started for result with fixed request codes, and onActivityResult routes each result
 * to one presenter setter before redrawing. shownUnit is null while updateView fills the fields,
 * and the text watchers, switches and radio listener ignore changes during that time, so a redraw
 * doesn't feed back into the presenter. Save, delete and progress queries from the host go to the
 * presenter, and its completion reports go back to the Host.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.general.beacon

import android.app.Activity
import android.content.Context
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
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ShareCompat
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.BeaconSettings
import ru.rallerel.gelios.autooko.model.data.DeviceBeacon
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.feature.settings.BaseSettingsFragment
import ru.rallerel.gelios.autooko.ui.feature.settings.BeaconThresholdDialogFragment
import ru.rallerel.gelios.autooko.ui.feature.settings.SetBeaconFrequencySimActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.beaconinterval.SeBeaconIntervalTimeActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.beaconmotionsensor.SetBeaconMotionSensorModeActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.beaconpositioning.SetBeaconPositioningActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.beacontimezone.SetBeaconTimeZoneActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.firmwareupdate.FirmwareUpdateActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.general.UnitActivityView
import ru.rallerel.gelios.autooko.ui.feature.settings.intermediatepoints.SetBeaconV3IntermediatePointsActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.schedule.BeaconScheduleIntervalDialogFragment
import ru.rallerel.gelios.autooko.ui.feature.settings.schedule.SetBeaconScheduleHoursActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.startdelay.SetBeaconV3StartDelayActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.userpermission.SetUserPermissionActivity
import ru.rallerel.gelios.autooko.utils.Utils

/**
 * Settings of a beacon (types 4 and 7-11): name, SIM cards, positioning, time zone, wake-up
 * interval or (beacon V3) hour schedule, motion sensor, notifications and the users it is shared
 * with. Edits go to BeaconActivityPresenter's copy of the unit and are sent by setBeaconSettings
 * and the presenter's other calls when the host's save is pressed.
 */
class BeaconSettingsFragment : BaseSettingsFragment(), UnitActivityView,
    BeaconThresholdDialogFragment.ValueChangeListener,
    BeaconScheduleIntervalDialogFragment.IntervalListener {

    /**
     * Created in onCreate, so it is null only before then; every use goes through ?. or an early
     * return.
     */
    var presenter: BeaconActivityPresenter? = null
    /**
     * Set in onAttach and cleared in onDetach, so reports that arrive after detach do nothing.
     */
    private var mHostListener: Companion.Host? = null
    /**
     * Kept so updateView can show delete only for the unit's creator; null until the menu is
     * created.
     */
    private var actionRemoveUnit: MenuItem? = null
    /**
     * The unit last drawn. It is null before any data arrives and while updateView runs, and that
     * mutes all the input listeners.
     */
    private var shownUnit: Unit? = null

    /** The four parts of the day of a beacon V3 hour schedule, keyed by their lowercased names. */
    enum class DayQuarter { NIGHT, MORNING, AFTERNOON, EVENING }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Host; otherwise attaching fails with
        // ClassCastException.
        mHostListener = context as? Companion.Host
            ?: throw ClassCastException("$context must implement BeaconSettingsFragment.Companion.Host")
    }

    override fun onDetach() {
        super.onDetach()
        mHostListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = BeaconActivityPresenter(this)
        // Needed for the delete item that onCreateOptionsMenu adds.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_beacon_settings, container, false)

    /**
     * requireView throws when no view exists, and the cast to T is unchecked, so a wrong type
     * fails where the result is used.
     */
    private fun <T : View> find(id: Int): T = requireView().findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each watched field sends its full text to one presenter setter, but only once shownUnit
        // is set.
        watch(R.id.tiet_name) { presenter?.onNameChange(it) }
        watch(R.id.tiet_currency_1) { presenter?.onSim1CurrencyChange(it) }
        watch(R.id.tiet_currency_2) { presenter?.onSim2CurrencyChange(it) }
        watch(R.id.apn_value_one) { presenter?.onSim1ApnChange(it) }
        watch(R.id.apn_value_two) { presenter?.onSim2ApnChange(it) }
        watch(R.id.login_sim_one_value) { presenter?.onSim1ApnLoginChange(it) }
        watch(R.id.login_sim_two_value) { presenter?.onSim2ApnLoginChange(it) }
        watch(R.id.password_sim_one_value) { presenter?.onSim1ApnPasswordChange(it) }
        watch(R.id.password_sim_two_value) { presenter?.onSim2ApnPasswordChange(it) }
        watch(R.id.pin_code_sim_one_value) { presenter?.onSim1PinChange(it) }
        watch(R.id.pin_code_sim_two_value) { presenter?.onSim2PinChange(it) }
        watch(R.id.request_balance_sim_one_value) { presenter?.onSim1UssdChange(it) }
        watch(R.id.request_balance_sim_two_value) { presenter?.onSim2UssdChange(it) }

        find<View>(R.id.firmware_update).setOnClickListener { startFirmwareUpdate() }
        find<View>(R.id.beaconSetting_sim_first_state_container).setOnClickListener {
            // Both SIM rows open the same activity; only the request code tells their results
            // apart.
            startForResult(Intent(context, SetBeaconFrequencySimActivity::class.java), SET_SIM_FIRST_REQUEST)
        }
        find<View>(R.id.beaconSetting_sim_second_state_container).setOnClickListener {
            startForResult(Intent(context, SetBeaconFrequencySimActivity::class.java), SET_SIM_SECOND_REQUEST)
        }
        find<View>(R.id.beaconSetting_positioning_state_container).setOnClickListener {
            // Nothing opens until the presenter has a unit with beacon settings.
            val settings = presenter?.newUnit?.beaconSettings ?: return@setOnClickListener
            val v3 = presenter?.newUnit?.isBeaconV3 == true
            // For V3 the motion mode is passed as the positioning value; for other beacons
            // positioningMode is passed, or 0 if it is null.
            startForResult(Intent(context, SetBeaconPositioningActivity::class.java)
                .putExtra(SetBeaconPositioningActivity.DATA_KEY, if (v3) settings.motion.mode else settings.positioningMode ?: 0)
                .putExtra(SetBeaconPositioningActivity.IS_BEACON_V3, v3), SET_POSITIONING_REQUEST)
        }
        find<View>(R.id.beaconSetting_timezone_container).setOnClickListener {
            // The time zone defaults to 0 when it is unknown.
            startForResult(Intent(context, SetBeaconTimeZoneActivity::class.java)
                .putExtra(SetBeaconTimeZoneActivity.DATA_KEY, presenter?.newUnit?.beaconSettings?.timeZone ?: 0), SET_TIMEZONE_REQUEST)
        }

        // Maps the checked button to a schedule mode: hours gives 2, days gives 3, and anything
        // else gives 1.
        find<RadioGroup>(R.id.interval_renge_group).setOnCheckedChangeListener { _, checkedId ->
            val mode = when (checkedId) {
                R.id.beacon_range_hours -> 2
                R.id.beacon_range_days -> 3
                else -> 1
            }
            // Reacts only to a user change. While shownUnit is null, or when the mode equals
            // presenter.mode() (as when showInterval re-checks it), nothing happens. Example: the
            // user picks days while the mode is 1, so the mode becomes 3, the interval is reset to
            // (0, 0) and the day rows are shown.
            if (shownUnit != null && presenter?.mode() != null && presenter?.mode() != mode) {
                presenter?.onScheduleChange(mode)
                presenter?.onScheduleInterval(0, 0)
                presenter?.newUnit?.let { showInterval(it) }
            }
        }
        // Each interval row opens the same dialog with its own index: 0, 1 or 2.
        find<View>(R.id.beaconSetting_interval_time).setOnClickListener { showIntervalDialog(0) }
        find<View>(R.id.beaconSetting_interval_day).setOnClickListener { showIntervalDialog(1) }
        find<View>(R.id.beaconSetting_interval_hours).setOnClickListener { showIntervalDialog(2) }

        find<View>(R.id.beaconSetting_motion_state_container).setOnClickListener {
            startForResult(Intent(context, SetBeaconMotionSensorModeActivity::class.java)
                .putExtra(SetBeaconMotionSensorModeActivity.DATA_KEY, presenter?.newUnit?.beaconSettings?.motion?.mode ?: 0)
                .putExtra(SetBeaconMotionSensorModeActivity.IS_BEACON_V3, presenter?.newUnit?.isBeaconV3 == true), SET_MOTION_MODE_REQUEST)
        }
        find<View>(R.id.beaconSetting_motion_start_hold).setOnClickListener {
            val motion = presenter?.newUnit?.beaconSettings?.motion ?: return@setOnClickListener
            // V3 beacons pick the start delay in an activity; other beacons use the threshold
            // dialog, whose value returns through onThresholdChanged with REQUEST_KEY_START.
            if (presenter?.newUnit?.isBeaconV3 == true) {
                startForResult(Intent(context, SetBeaconV3StartDelayActivity::class.java)
                    .putExtra(SetBeaconV3StartDelayActivity.EXTRA_DELAY, motion.start_threshold), SET_START_DELAY_REQUEST)
            } else {
                BeaconThresholdDialogFragment.newInstance(motion.start_threshold, BeaconThresholdDialogFragment.REQUEST_KEY_START)
                    .show(childFragmentManager, "threshold")
            }
        }
        find<View>(R.id.beaconSetting_motion_end_hold).setOnClickListener {
            val motion = presenter?.newUnit?.beaconSettings?.motion ?: return@setOnClickListener
            // The end threshold always uses the dialog, whatever the beacon type.
            BeaconThresholdDialogFragment.newInstance(motion.stop_threshold, BeaconThresholdDialogFragment.REQUEST_KEY_END)
                .show(childFragmentManager, "threshold")
        }
        find<View>(R.id.beaconSetting_intermediate_points_layout).setOnClickListener {
            val motion = presenter?.newUnit?.beaconSettings?.motion ?: return@setOnClickListener
            // Same split as the start delay: an activity for V3, and the dialog with
            // REQUEST_KEY_POINTS otherwise.
            if (presenter?.newUnit?.isBeaconV3 == true) {
                startForResult(Intent(context, SetBeaconV3IntermediatePointsActivity::class.java)
                    .putExtra(SetBeaconV3IntermediatePointsActivity.EXTRA_CHOSEN_TIME, motion.intermediate_points_interval), SET_POINTS_REQUEST)
            } else {
                BeaconThresholdDialogFragment.newInstance(motion.intermediate_points_interval, BeaconThresholdDialogFragment.REQUEST_KEY_POINTS)
                    .show(childFragmentManager, "threshold")
            }
        }
        find<View>(R.id.beaconSetting_motion_interval1_container).setOnClickListener {
            val motion = presenter?.newUnit?.beaconSettings?.motion ?: return@setOnClickListener
            // Passes the current start and end of interval 1; the result comes back under the same
            // two keys.
            startForResult(Intent(context, SeBeaconIntervalTimeActivity::class.java)
                .putExtra(SeBeaconIntervalTimeActivity.DATA_START_KEY, motion.interval_1_start)
                .putExtra(SeBeaconIntervalTimeActivity.DATA_END_KEY, motion.interval_1_end), SET_MOTION_INTERVAL1_REQUEST)
        }
        find<View>(R.id.beaconSetting_motion_interval2_container).setOnClickListener {
            val motion = presenter?.newUnit?.beaconSettings?.motion ?: return@setOnClickListener
            startForResult(Intent(context, SeBeaconIntervalTimeActivity::class.java)
                .putExtra(SeBeaconIntervalTimeActivity.DATA_START_KEY, motion.interval_2_start)
                .putExtra(SeBeaconIntervalTimeActivity.DATA_END_KEY, motion.interval_2_end), SET_MOTION_INTERVAL2_REQUEST)
        }
        find<SeekBar>(R.id.seek_motion_sensitivity).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label follows every change of progress, including the one updateView sets;
                // only drags by the user reach the presenter.
                find<TextView>(R.id.text_sensitivity).text = progress.toString()
                if (fromUser) presenter?.onMotionSensitivity(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Each of the four schedule rows opens the hour picker for its own quarter.
        mapOf(
            R.id.unitSettingsBeaconSchedule_night_container to DayQuarter.NIGHT,
            R.id.unitSettingsBeaconSchedule_morning_container to DayQuarter.MORNING,
            R.id.unitSettingsBeaconSchedule_day_container to DayQuarter.AFTERNOON,
            R.id.unitSettingsBeaconSchedule_evening_container to DayQuarter.EVENING
        ).forEach { (id, quarter) -> find<View>(id).setOnClickListener { startScheduleHours(quarter) } }

        // Both switches share one listener, which sends both states together with the current time
        // in whole seconds, so a change to either resends the pair.
        val notifListener = CompoundButton.OnCheckedChangeListener { _, _ ->
            if (shownUnit != null) presenter?.onNotifSheduleChangeStatus(
                find<SwitchCompat>(R.id.beaconSettingNotif_connection).isChecked,
                find<SwitchCompat>(R.id.beaconSettingMotion).isChecked,
                System.currentTimeMillis() / 1000
            )
        }
        find<SwitchCompat>(R.id.beaconSettingNotif_connection).setOnCheckedChangeListener(notifListener)
        find<SwitchCompat>(R.id.beaconSettingMotion).setOnCheckedChangeListener(notifListener)

        // Draws the empty state: delete hidden, name disabled, and only the add row in the
        // permission list.
        updateView(null)
    }

    private fun watch(id: Int, onChange: (String) -> kotlin.Unit) {
        find<EditText>(id).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Skipped while updateView fills the fields, so its setText calls don't echo back
                // to the presenter.
                if (shownUnit != null) onChange("$s")
            }
        })
    }

    private fun setText(id: Int, text: CharSequence?) {
        val view = find<TextView>(id)
        // Compares as strings, with null treated as empty, and writes only on a difference, so an
        // unchanged field keeps its cursor and fires no watcher. Example: a field showing "abc"
        // given "abc" is left untouched.
        if ("${view.text}" != "${text ?: ""}") view.text = text
    }

    private fun updateView(unit: Unit?) {
        // Cleared first to mute the listeners during the fill; it is set again at the end only
        // when a unit was given.
        shownUnit = null
        // Only the creator can delete the unit, edit its name and tap permission rows.
        val creator = unit?.isCreator == true
        actionRemoveUnit?.isVisible = creator
        find<View>(R.id.tiet_name).isEnabled = creator
        val container = find<LinearLayout>(R.id.unitSettingPermissionContainer)
        // Permission rows are rebuilt from scratch on every redraw.
        container.removeAllViews()
        if (unit != null) {
            val settings = unit.beaconSettings
            // When extra is not a DeviceBeacon, device is null and both currency fields are set to
            // empty.
            val device = unit.extra as? DeviceBeacon
            val v3 = unit.isBeaconV3
            setText(R.id.tiet_name, unit.name)
            setText(R.id.beacon_imei, unit.hwId)
            setText(R.id.firmware, settings?.firmwareVersion)
            val latest = settings?.latestAvailableFirmwareVersion
            // The update badge shows only when latest is non-empty and differs from the installed
            // version: "2.1" against "2.0" shows it, while an empty latest hides it.
            find<View>(R.id.iv_update_available).visibility =
                if (!latest.isNullOrEmpty() && latest != settings?.firmwareVersion) View.VISIBLE else View.GONE
            setText(R.id.tiet_currency_1, device?.currencySim1)
            setText(R.id.tiet_currency_2, device?.currencySim2)
            // When a SIM block is missing, its fields keep what they showed before.
            settings?.simSettingsFirst?.let {
                setText(R.id.apn_value_one, it.apn); setText(R.id.login_sim_one_value, it.apnLogin)
                setText(R.id.password_sim_one_value, it.apnPassword); setText(R.id.pin_code_sim_one_value, it.pin)
                setText(R.id.request_balance_sim_one_value, it.ussd)
                setText(R.id.beaconSetting_sim_first_state, simFrequency(it.balanceRequestMode))
            }
            settings?.simSettingsSecond?.let {
                setText(R.id.apn_value_two, it.apn); setText(R.id.login_sim_two_value, it.apnLogin)
                setText(R.id.password_sim_two_value, it.apnPassword); setText(R.id.pin_code_sim_two_value, it.pin)
                setText(R.id.request_balance_sim_two_value, it.ussd)
                setText(R.id.beaconSetting_sim_second_state, simFrequency(it.balanceRequestMode))
            }
            val positions = resources.getStringArray(if (v3) R.array.position_mode_beacon_v3 else R.array.position_mode)
            // For V3 the index is 0 when the motion mode is 0 and 1 otherwise, including a null
            // mode; for other beacons it is positioningMode or 0. An index past the array gives
            // empty text.
            val position = if (v3) (if (settings?.motion?.mode == 0) 0 else 1) else settings?.positioningMode ?: 0
            setText(R.id.beaconSetting_positioning_state, positions.getOrNull(position) ?: "")
            // %+d always prints a sign: 3 gives "UTC+3", 0 gives "UTC+0", and -5 gives "UTC-5".
            setText(R.id.beaconSetting_timezone, String.format(Locale.US, "UTC%+d", settings?.timeZone ?: 0))
            showInterval(unit)
            settings?.motion?.let { motion ->
                val modes = resources.getStringArray(if (v3) R.array.beacon_v3_mode else R.array.beacon_mode)
                // A V3 mode is converted to a list index first; if the index falls outside the
                // array, the raw mode number is shown instead.
                val mode = if (v3) SetBeaconMotionSensorModeActivity.convertBeaconV3ModeToViewMode(motion.mode) else motion.mode
                setText(R.id.beaconSetting_motion_state, modes.getOrNull(mode) ?: motion.mode.toString())
                setText(R.id.beaconSetting_start_hold, motion.start_threshold.toString())
                setText(R.id.beaconSetting_end_hold, motion.stop_threshold.toString())
                setText(R.id.beaconSetting_intermediate_points, motion.intermediate_points_interval.toString())
                setText(R.id.beaconSetting_motion_interval1, "${motion.interval_1_start} - ${motion.interval_1_end}")
                setText(R.id.beaconSetting_motion_interval2, "${motion.interval_2_start} - ${motion.interval_2_end}")
                // Setting progress fires onProgressChanged with fromUser false, so only the label
                // changes.
                find<SeekBar>(R.id.seek_motion_sensitivity).progress = motion.sensitivity
            }
            settings?.schedule?.let { schedule ->
                setText(R.id.unitSettingsBeaconSchedule_night_hours, hours(schedule.night))
                setText(R.id.unitSettingsBeaconSchedule_morning_hours, hours(schedule.morning))
                setText(R.id.unitSettingsBeaconSchedule_day_hours, hours(schedule.afternoon))
                setText(R.id.unitSettingsBeaconSchedule_evening_hours, hours(schedule.evening))
            }
            // V3 beacons show the hour schedule; other beacons show the interval block.
            find<View>(R.id.UnitSettingBeaconScheduleContainer).visibility = if (v3) View.VISIBLE else View.GONE
            find<View>(R.id.UnitSettingIntervalContainer).visibility = if (v3) View.GONE else View.VISIBLE
            val disabled = unit.unitSettings?.notifTypeDisabled ?: emptyList<Int>()
            // Notification types 9 and 10 drive the two switches, each on unless its type is in
            // the disabled list; the checked change fires notifListener, but shownUnit is null at
            // this point.
            find<SwitchCompat>(R.id.beaconSettingNotif_connection).isChecked = !disabled.contains(9)
            find<SwitchCompat>(R.id.beaconSettingMotion).isChecked = !disabled.contains(10)

            for (permission in unit.availableUsers ?: emptyList()) {
                val name = "${permission.firstName} ${permission.lastName}"
                val row = layoutInflater.inflate(R.layout.list_settings_action_sw_btn, container, false)
                row.findViewById<TextView>(R.id.cb_switcher_title).text = name
                // Status 1 shows as on; any other status shows as off.
                row.findViewById<TextView>(R.id.cb_switcher_state).text =
                    getString(if (permission.status == 1) R.string.info_on else R.string.info_off)
                row.isEnabled = creator
                row.setOnClickListener { startChangeUserPermission(permission.id, name) }
                container.addView(row)
            }
            // Set only after every field and row is filled, which re-enables the listeners.
            shownUnit = unit
        }
        // The add row is appended even for a null unit, but tapping it then does nothing.
        val addText = layoutInflater.inflate(R.layout.list_settings_action_add_text, container, false) as TextView
        addText.text = getString(R.string.unit_settings_main_permission_add)
        // The link is requested for the id from the fragment arguments, not from the drawn unit.
        addText.setOnClickListener { if (unit != null) presenter?.getShareLinkAccess(getUnitId()) }
        container.addView(addText)
    }

    private fun showInterval(unit: Unit) {
        // Without an online schedule, the interval views keep their previous state.
        val schedule = unit.beaconSettings?.onlineSchedule ?: return
        // Mode 3 shows the day rows; every other mode shows the time rows.
        val days = schedule.mode == 3
        find<View>(R.id.intervalContainer).visibility = if (days) View.GONE else View.VISIBLE
        find<View>(R.id.intervalDayContainer).visibility = if (days) View.VISIBLE else View.GONE
        // Zero-padded: values 1 and 5 give "01:05".
        setText(R.id.beaconSetting_interval_time_state, String.format(Locale.US, "%02d:%02d", schedule.value_0, schedule.value_1))
        setText(R.id.beaconSetting_interval_day_state, schedule.value_0.toString())
        setText(R.id.beaconSetting_interval_hours_state, schedule.value_1.toString())
        // When the drawn unit's mode equals presenter.mode(), the radio listener ignores this
        // check.
        find<RadioGroup>(R.id.interval_renge_group).check(
            when (schedule.mode) {
                2 -> R.id.beacon_range_hours
                3 -> R.id.beacon_range_days
                else -> R.id.beacon_range_minutes
            }
        )
    }

    /**
     * Keeps the true hours, sorts their keys as numbers and joins them: {"7": true, "3": true,
     * "5": false} gives "3, 7". Keys must parse as Int, and null gives an empty string.
     */
    private fun hours(hours: Map<String, Boolean>?): String =
        hours?.filterValues { it }?.keys?.sortedBy { it.toInt() }?.joinToString(", ").orEmpty()

    /**
     * Modes 0 to 5 map to their labels; null or any other value gives an empty string.
     */
    private fun simFrequency(mode: Int?): String = when (mode) {
        0 -> getString(R.string.sim_frequency_not_use)
        1 -> getString(R.string.sim_frequency_at_every_start)
        2 -> getString(R.string.sim_frequency_once_a_day)
        3 -> getString(R.string.sim_frequency_once_a_week)
        4 -> getString(R.string.sim_frequency_once_a_month)
        5 -> getString(R.string.sim_frequency_once_a_year)
        else -> ""
    }

    /**
     * Opens nothing until the presenter's unit has an online schedule.
     */
    private fun showIntervalDialog(dayMode: Int) {
        val schedule = presenter?.newUnit?.beaconSettings?.onlineSchedule ?: return
        BeaconScheduleIntervalDialogFragment.newInstance(schedule, dayMode).show(childFragmentManager, "interval")
    }

    private fun startScheduleHours(quarter: DayQuarter) {
        val schedule = presenter?.newUnit?.beaconSettings?.schedule ?: return
        val hours = when (quarter) {
            DayQuarter.NIGHT -> schedule.night
            DayQuarter.MORNING -> schedule.morning
            DayQuarter.AFTERNOON -> schedule.afternoon
            DayQuarter.EVENING -> schedule.evening
        }
        // The title is the lowercased quarter name, for example "night", and it comes back with
        // the result. The hours are copied into a HashMap so they can travel as a Serializable
        // extra.
        startForResult(Intent(context, SetBeaconScheduleHoursActivity::class.java)
            .putExtra(SetBeaconScheduleHoursActivity.EXTRA_TITLE, quarter.name.lowercase())
            .putExtra(SetBeaconScheduleHoursActivity.EXTRA_HOURS, HashMap(hours ?: emptyMap())), SET_SCHEDULE_REQUEST)
    }

    private fun startFirmwareUpdate() {
        val settings = presenter?.newUnit?.beaconSettings ?: return
        startForResult(Intent(context, FirmwareUpdateActivity::class.java)
            .putExtra(FirmwareUpdateActivity.EXTRA_CURRENT_VERSION, settings.firmwareVersion)
            .putExtra(FirmwareUpdateActivity.EXTRA_AVAILABLE_VERSION, settings.latestAvailableFirmwareVersion), FIRMWARE_UPDATE_REQUEST)
    }

    private fun startChangeUserPermission(userId: Int, name: String) {
        // The unit id extra is null when the presenter has no unit yet.
        startForResult(Intent(context, SetUserPermissionActivity::class.java)
            .putExtra("data", presenter?.newUnit?.id)
            .putExtra("userId", userId)
            .putExtra("name", name), SET_USER_PERMISSION_REQUEST)
    }

    /**
     * Wraps the deprecated call so the suppression sits in one place.
     */
    @Suppress("DEPRECATION")
    private fun startForResult(intent: Intent, requestCode: Int) = startActivityForResult(intent, requestCode)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker or a result without data changes nothing and causes no redraw.
        if (resultCode != Activity.RESULT_OK || data == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        val p = presenter ?: return
        when (requestCode) {
            SET_SIM_FIRST_REQUEST -> p.onSim1BalanceRequestModeChange(data.getIntExtra(SetBeaconFrequencySimActivity.DATA_KEY, 0))
            SET_SIM_SECOND_REQUEST -> p.onSim2BalanceRequestModeChange(data.getIntExtra(SetBeaconFrequencySimActivity.DATA_KEY, 0))
            SET_POSITIONING_REQUEST -> p.onPositioningRequestModeChange(data.getIntExtra(SetBeaconPositioningActivity.DATA_KEY, 0))
            // The time zone comes back under Intent.EXTRA_RETURN_RESULT, not under a DATA_KEY.
            SET_TIMEZONE_REQUEST -> p.onTimeZone(data.getIntExtra(Intent.EXTRA_RETURN_RESULT, 0))
            SET_MOTION_MODE_REQUEST -> p.onMotionMode(data.getIntExtra(SetBeaconMotionSensorModeActivity.DATA_KEY, 0))
            // The V3 start delay goes to the same setter as the dialog's start threshold.
            SET_START_DELAY_REQUEST -> p.onMotionThreshholdStart(data.getIntExtra(SetBeaconV3StartDelayActivity.EXTRA_DELAY, 0))
            SET_POINTS_REQUEST -> p.onMotionPointsInterval(data.getIntExtra(SetBeaconV3IntermediatePointsActivity.EXTRA_CHOSEN_TIME, 0))
            SET_MOTION_INTERVAL1_REQUEST -> p.onMotionInterval1(
                data.getIntExtra(SeBeaconIntervalTimeActivity.DATA_START_KEY, 0), data.getIntExtra(SeBeaconIntervalTimeActivity.DATA_END_KEY, 0))
            SET_MOTION_INTERVAL2_REQUEST -> p.onMotionInterval2(
                data.getIntExtra(SeBeaconIntervalTimeActivity.DATA_START_KEY, 0), data.getIntExtra(SeBeaconIntervalTimeActivity.DATA_END_KEY, 0))
            SET_SCHEDULE_REQUEST -> {
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                val hours = data.getSerializableExtra(SetBeaconScheduleHoursActivity.EXTRA_HOURS) as? HashMap<String, Boolean>
                p.onBeaconScheduleHoursChanged(data.getStringExtra(SetBeaconScheduleHoursActivity.EXTRA_TITLE), hours)
            }
            SET_USER_PERMISSION_REQUEST -> p.onUserPermissionChange()
            // Firmware is updated only when the confirmation flag is true.
            FIRMWARE_UPDATE_REQUEST -> if (data.getBooleanExtra(FirmwareUpdateActivity.IS_UPDATE_CONFIRMED, false)) p.onUpdateFirmware()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
        // Redraws after every OK result with data, including codes handed to super.
        p.newUnit?.let { updateView(it) }
    }

    /**
     * Results from the threshold dialog: the key picks the start threshold, the end threshold or
     * the points interval.
     */
    override fun onThresholdChanged(key: Int, value: Int) {
        when (key) {
            BeaconThresholdDialogFragment.REQUEST_KEY_START -> presenter?.onMotionThreshholdStart(value)
            BeaconThresholdDialogFragment.REQUEST_KEY_END -> presenter?.onMotionThreshholdEnd(value)
            BeaconThresholdDialogFragment.REQUEST_KEY_POINTS -> presenter?.onMotionPointsInterval(value)
        }
        presenter?.newUnit?.let { updateView(it) }
    }

    /**
     * The mode is applied before the values; the redraw then re-checks the radio with a mode equal
     * to the presenter's, so the radio listener leaves the interval alone.
     */
    override fun onIntervalSet(schedule: BeaconSettings.OnlineSchedule) {
        presenter?.onScheduleChange(schedule.mode)
        presenter?.onScheduleInterval(schedule.value_0, schedule.value_1)
        presenter?.newUnit?.let { updateView(it) }
    }

    override fun onStart() {
        super.onStart()
        // The presenter runs only while the fragment is started.
        presenter?.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun showProgress(state: Boolean) {
        find<View>(R.id.progress).visibility = if (state) View.VISIBLE else View.GONE
    }

    override fun showError(error: String?) {
        // The snackbar is anchored on the progress view; a null message falls back to
        // unknown_error_text.
        Snackbar.make(find(R.id.progress), error ?: getString(R.string.unknown_error_text), Snackbar.LENGTH_SHORT).show()
    }

    override fun showError(e: Throwable?) {
        showError(Utils.translateError(context, e))
    }

    override fun addAccessForLink(link: String?) {
        val share = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, link).setType("text/plain")
        startActivity(Intent.createChooser(share, getString(R.string.send_link_title)))
    }

    override fun sharePermission(link: String?, permission: Long) {
        // Shares four lines: the unit name, the current time, the permission time (seconds
        // multiplied by 1000 to get milliseconds), and the link.
        val format = SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault())
        val text = "${presenter?.newUnit?.name}\n${format.format(Date())}\n${format.format(Date(permission * 1000))}\n$link"
        ShareCompat.IntentBuilder(requireActivity()).setType("text/plain").setText(text).startChooser()
    }

    override fun showData(unit: Unit) {
        updateView(unit)
    }

    override fun showCompleted() {
        mHostListener?.showCompleted()
    }

    override fun showRemoveCompleted() {
        mHostListener?.showRemoveCompleted()
    }

    /**
     * 0 when the fragment has no arguments or no id.
     */
    override fun getUnitId(): Long = arguments?.getLong(UNIT_ID_KEY, 0L) ?: 0L

    override fun showBeaconV3NeedToSetScheduleError() {
        Toast.makeText(context, R.string.beacon_settings_schedule_empty, Toast.LENGTH_LONG).show()
    }

    override fun onSaveChangesClicked() {
        presenter?.onUpdateClicked()
    }

    override fun onDeleteClicked() {
        presenter?.onDeleteClicked()
    }

    /**
     * Reports false when there is no presenter.
     */
    override fun isInProgress(): Boolean = presenter?.isInProgress == true

    override fun isUnitChanged(): Boolean = presenter?.isUnitChanged == true

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_delete, menu)
        actionRemoveUnit = menu.findItem(R.id.action_delete)
        // The menu may be created after data arrives, so visibility is taken from the unit already
        // drawn; updateView sets it again later.
        actionRemoveUnit?.isVisible = shownUnit?.isCreator == true
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            // Deletion is confirmed first, and OK goes to the Host, not straight to the presenter.
            AlertDialog.Builder(requireActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.attention)
                .setMessage(R.string.all_unit_data_deleted)
                .setPositiveButton(android.R.string.ok) { _, _ -> mHostListener?.deleteUnit() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val UNIT_ID_KEY = "unitId"
        private const val UNIT_TYPE_KEY = "unitType"
        /**
         * Request codes 61 to 72 are distinct, and onActivityResult tells the results apart by
         * them.
         */
        private const val SET_SIM_FIRST_REQUEST = 61
        private const val SET_SIM_SECOND_REQUEST = 62
        private const val SET_POSITIONING_REQUEST = 63
        private const val SET_TIMEZONE_REQUEST = 64
        private const val SET_MOTION_MODE_REQUEST = 65
        private const val SET_START_DELAY_REQUEST = 66
        private const val SET_POINTS_REQUEST = 67
        private const val SET_MOTION_INTERVAL1_REQUEST = 68
        private const val SET_MOTION_INTERVAL2_REQUEST = 69
        private const val SET_SCHEDULE_REQUEST = 70
        private const val SET_USER_PERMISSION_REQUEST = 71
        private const val FIRMWARE_UPDATE_REQUEST = 72

        /**
         * The id and type travel in the arguments, so they survive when the fragment is recreated.
         */
        fun create(unitId: Long, unitType: Int): BeaconSettingsFragment = BeaconSettingsFragment().apply {
            arguments = Bundle().apply {
                putLong(UNIT_ID_KEY, unitId)
                putInt(UNIT_TYPE_KEY, unitType)
            }
        }

        /**
         * Must be implemented by the activity hosting this fragment, as onAttach requires.
         */
        interface Host {
            fun showRemoveCompleted()
            fun showCompleted()
            fun deleteUnit()
        }
    }
}
