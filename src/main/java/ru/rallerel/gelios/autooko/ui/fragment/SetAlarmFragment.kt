/*
 * Edits one AutostartAlarm taken from the arguments: its name, time, one-off date and weekday
 * repeats. Changes are written into that alarm object as the user makes them. The outcome is
 * exposed through isDelete, isSave and editableAlarm, and the matching flag is set just before the
 * fragment calls onBackPressed. Views are looked up with requireView, so onActivityCreated must
 * run after onCreateView has inflated the layout. syncDaySetView runs again after each date or day
 * dialog to refresh the shown values.
 */
package ru.rallerel.gelios.autooko.ui.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment

import kotlin.jvm.JvmStatic

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.core.mvp.model.data.AutostartAlarm
import ru.rallerel.gelios.autooko.core.mvp.model.data.day
import ru.rallerel.gelios.autooko.core.mvp.model.data.getLocalFormatData
import ru.rallerel.gelios.autooko.core.mvp.model.data.hour
import ru.rallerel.gelios.autooko.core.mvp.model.data.isOnce
import ru.rallerel.gelios.autooko.core.mvp.model.data.minute
import ru.rallerel.gelios.autooko.core.mvp.model.data.month
import ru.rallerel.gelios.autooko.core.mvp.model.data.setDate
import ru.rallerel.gelios.autooko.core.mvp.model.data.setSelectedDays
import ru.rallerel.gelios.autooko.core.mvp.model.data.setTime
import ru.rallerel.gelios.autooko.core.mvp.model.data.year

class SetAlarmFragment : Fragment() {

    var vibrator: Vibrator? = null
    /**
     * Set only by the delete row; it stays false on ordinary back navigation.
     */
    private var delete = false
    /**
     * Set only by the save menu action.
     */
    private var save = false

    /**
     * Assigned in onActivityCreated from the arguments; reading it earlier, including through
     * editableAlarm, throws UninitializedPropertyAccessException.
     */
    lateinit var alarm: AutostartAlarm

    val isDelete: Boolean
        get() = delete

    val isSave: Boolean
        get() = save

    val editableAlarm: AutostartAlarm
        get() = alarm

    companion object {
        const val DATA_KEY = "data"
        @JvmStatic
        fun getNewInstance(alarms: AutostartAlarm) = SetAlarmFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable(DATA_KEY, alarms)
            arguments = bundle
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This must run before init and syncDaySetView, which both read alarm; missing arguments
        // or a missing value under DATA_KEY throw here.
        alarm = arguments!!.getParcelable<Parcelable>(DATA_KEY) as AutostartAlarm
        setHasOptionsMenu(true)
        init()
        syncDaySetView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_alarm_set, container, false)
    }

    private fun init() {

        requireView().findViewById<TimePicker>(ru.rallerel.gelios.carguard.R.id.time_picker)?.setIs24HourView(true)

        // This row holds the date and is visible only for one-off alarms; tapping it opens the
        // date picker.
        requireView().findViewById<LinearLayout>(ru.rallerel.gelios.carguard.R.id.time_container)
                .setOnClickListener { showDialogDatePicker() }

        requireView().findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.image_arrowperiodicaly)
                .setOnClickListener { showDialogSelectDayOfWeek() }
        requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.text_periodicly).setOnClickListener { showDialogSelectDayOfWeek() }

        requireView().findViewById<RelativeLayout>(ru.rallerel.gelios.carguard.R.id.repeat_container_delete).setOnClickListener {
            delete = true
            activity!!.onBackPressed()
        }
        // The vibrator may be null, and the time listener checks for that before each tick.
        vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    /**
     * Copies the alarm into the views. Each call installs a new time-change listener, which
     * replaces the one set before.
     */
    private fun syncDaySetView() {

        if (alarm.description != null)
            requireView().findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.text_name).setText(alarm.description)

        // setHour and setMinute need API 23, so on older versions the picker is not set from the
        // alarm. A null hour or minute shows as 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<TimePicker>(ru.rallerel.gelios.carguard.R.id.time_picker)
                    .setHour(alarm.hour()?:0)
            requireView().findViewById<TimePicker>(ru.rallerel.gelios.carguard.R.id.time_picker)
                    .setMinute(alarm.minute()?:0)
        }

        // A one-off alarm shows its formatted date; a repeating alarm hides the date row
        // completely.
        if (alarm.isOnce()) {
            requireView().findViewById<LinearLayout>(ru.rallerel.gelios.carguard.R.id.time_container).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.text_date).text = alarm.getLocalFormatData()
        } else {
            requireView().findViewById<LinearLayout>(ru.rallerel.gelios.carguard.R.id.time_container).visibility = View.GONE
        }
        requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.text_periodicly).text = strSelectedDaysOfWeek(alarm)

        // Every change on the picker is written straight into alarm and gives a 5 ms vibration.
        // API 26 and later use VibrationEffect; older versions use the duration-only call.
        requireView().findViewById<TimePicker>(ru.rallerel.gelios.carguard.R.id.time_picker)
                .setOnTimeChangedListener { timePicker, hours, minute ->
                    alarm.setTime(hours, minute)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (vibrator != null) {
                            vibrator?.vibrate(VibrationEffect.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE))
                        }
                    } else {
                        if (vibrator != null) {
                            vibrator?.vibrate(5)
                        }
                    }
                }
    }

    /**
     * The alarm keeps 1-based months, while DatePickerDialog uses 0-based ones. For example, a
     * stored month of 3 opens the picker at index 2, and picking index 2 stores 3 again. Year,
     * month and day are asserted non-null, so an alarm without a date throws here.
     */
    private fun showDialogDatePicker() {
        DatePickerDialog(requireContext(),
                DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                    alarm.setDate(day, month+1, year)
                    syncDaySetView()
                },
                alarm.year()!!, alarm.month()!!-1,
                alarm.day()!!
        ).show()
    }

    /**
     * Joins the short names of the days whose flag is true, from Monday to Sunday, separated by
     * commas. For example, monday and friday true give the Monday and Friday names with ", "
     * between them.
     */
    private fun strSelectedDaysOfWeek(aAlarm: AutostartAlarm): String {
        val buffer = StringBuffer()
        // The "none" text appears only when all seven flags are null; if some are false and none
        // are true, the result is an empty string.
        if (aAlarm.monday == null && aAlarm.tuesday == null && aAlarm.wednesday == null
                && aAlarm.thursday == null && aAlarm.friday == null && aAlarm.saturday == null
                && aAlarm.sunday == null) {
            buffer.append(getResources().getString(R.string.day_short_none))
        } else {
            if (aAlarm.monday == true)
                buffer.append(getResources().getString(R.string.day_short_monday))
            if (aAlarm.tuesday == true) {
                // A comma is added only after an earlier name, so the text never starts with a
                // separator.
                if (buffer.length > 0) buffer.append(", ")
                buffer.append(getResources().getString(R.string.day_short_tuesday))
            }
            if (aAlarm.wednesday == true) {
                if (buffer.length > 0) buffer.append(", ")
                buffer.append(getResources().getString(R.string.day_short_wednesday))
            }
            if (aAlarm.thursday == true) {
                if (buffer.length > 0) buffer.append(", ")
                buffer.append(getResources().getString(R.string.day_short_thursday))
            }
            if (aAlarm.friday == true) {
                if (buffer.length > 0) buffer.append(", ")
                buffer.append(getResources().getString(R.string.day_short_friday))
            }
            if (aAlarm.saturday == true) {
                if (buffer.length > 0) buffer.append(", ")
                buffer.append(getResources().getString(R.string.day_short_saturday))
            }
            if (aAlarm.sunday == true) {
                if (buffer.length > 0) buffer.append(", ")
                buffer.append(getResources().getString(R.string.day_short_sunday))
            }
        }

        return buffer.toString()
    }

    private fun showDialogSelectDayOfWeek() {
        val dayNames = resources.getStringArray(R.array.days)
        // Null flags count as unchecked. The order Monday to Sunday must match the R.array.days
        // entries so that the checkbox indexes line up.
        val selectedDays = booleanArrayOf(alarm.monday?:false, alarm.tuesday?:false, alarm.wednesday?:false,
                alarm.thursday?:false, alarm.friday?:false, alarm.saturday?:false, alarm.sunday?:false)
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.unit_settings_auto_run_time_repeat)
        // Toggling changes only this local array, so Cancel leaves the alarm untouched.
        builder.setMultiChoiceItems(dayNames, selectedDays) { _, which, isChecked -> selectedDays[which] = isChecked }
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            alarm.setSelectedDays(selectedDays)
            syncDaySetView()
        }
        builder.setNegativeButton(R.string.cancel, null)
        val dialog = builder.create()
        dialog.show()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_alarm, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val remove: Boolean
        // Save turns the alarm on and copies in the name field before leaving; any other item goes
        // to the default handling, and its result is returned.
        if (item.itemId ==R.id.action_save) {
            remove = true
            alarm.enabled = true
            alarm.description = requireView().findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.text_name).text.toString()
            save = true
            activity!!.onBackPressed()
        } else {
            remove = super.onOptionsItemSelected(item)
        }
        return remove
    }
}
