/*
 * Edits one AutostartAlarm handed in through the fragment arguments and writes every change back
 * into that same object. onActivityCreated reads the alarm, wires the click handlers and fills the
 * views from it. The time picker writes into the alarm on each change. The date and repeat-day
 * dialogs write into the alarm on confirm and then call syncDaySetView again to refresh the
 * screen. Save and delete only set a flag and trigger the activity's back press, and the host then
 * reads the outcome through getEditableAlarm, isSave and isDelete.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.alarm

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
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

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.AutostartAlarm
import ru.rallerel.gelios.autooko.model.data.day
import ru.rallerel.gelios.autooko.model.data.getLocalFormatData
import ru.rallerel.gelios.autooko.model.data.hour
import ru.rallerel.gelios.autooko.model.data.isOnce
import ru.rallerel.gelios.autooko.model.data.minute
import ru.rallerel.gelios.autooko.model.data.month
import ru.rallerel.gelios.autooko.model.data.setDate
import ru.rallerel.gelios.autooko.model.data.setSelectedDays
import ru.rallerel.gelios.autooko.model.data.setTime
import ru.rallerel.gelios.autooko.model.data.year

class SetAlarmFragment : Fragment() {

    /**
     * Set in onActivityCreated, so reading it before then throws; edits in this fragment mutate
     * this instance directly.
     */
    lateinit var alarm: AutostartAlarm

    /**
     * Becomes true only through the save menu action; the host reads it with isSave.
     */
    private var save = false

    /**
     * Becomes true only when the delete row is clicked; the host reads it with isDelete.
     */
    private var delete = false

    var vibrator: Vibrator? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! makes a fragment built without a DATA_KEY parcelable crash here; getNewInstance
        // is the path that supplies it.
        alarm = requireArguments().getParcelable<AutostartAlarm>(DATA_KEY)!!
        setHasOptionsMenu(true)
        // init must run before syncDaySetView because it sets vibrator, which the time listener
        // attached in syncDaySetView uses; both rely on requireView, which exists by this point.
        init()
        syncDaySetView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_alarm_set, container, false)
    }

    private fun init() {
        // Shows hours 0 to 23 instead of AM/PM.
        requireView().findViewById<TimePicker>(ru.rallerel.gelios.carguard.R.id.time_picker)?.setIs24HourView(true)

        requireView().findViewById<LinearLayout>(ru.rallerel.gelios.carguard.R.id.time_container).setOnClickListener {
            showDialogDatePicker()
        }

        requireView().findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.image_arrowperiodicaly).setOnClickListener {
            showDialogSelectDayOfWeek()
        }

        requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.text_periodicly).setOnClickListener {
            showDialogSelectDayOfWeek()
        }

        requireView().findViewById<RelativeLayout>(ru.rallerel.gelios.carguard.R.id.repeat_container_delete).setOnClickListener {
            delete = true
            requireActivity().onBackPressed()
        }

        // The nullable cast lets the time listener's null-safe calls simply skip vibration when no
        // vibrator service is returned.
        vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    /**
     * Copies the alarm state into the views; it runs at start and after each confirmed date or day
     * dialog, and each run installs a new time listener that replaces the previous one.
     */
    @SuppressLint("StringFormatInvalid")
    private fun syncDaySetView() {
        if (alarm.description != null) {
            requireView().findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.text_name).setText(alarm.description)
        }
        // The picker is preset only on API 23+; a missing hour or minute shows as 0, so hour()
        // null with minute() 30 displays 00:30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<TimePicker>(ru.rallerel.gelios.carguard.R.id.time_picker).hour = alarm.hour() ?: 0
            requireView().findViewById<TimePicker>(ru.rallerel.gelios.carguard.R.id.time_picker).minute = alarm.minute() ?: 0
        }
        // The date row is shown only for one-shot alarms, and the date text is refreshed only in
        // that branch; a hidden row also cannot open the date dialog.
        if (alarm.isOnce()) {
            requireView().findViewById<LinearLayout>(ru.rallerel.gelios.carguard.R.id.time_container).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.text_date).setText(alarm.getLocalFormatData())
        } else {
            requireView().findViewById<LinearLayout>(ru.rallerel.gelios.carguard.R.id.time_container).visibility = View.GONE
        }
        requireView().findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.text_periodicly)
            .setText(strSelectedDaysOfWeek(alarm))

        // Every wheel change is stored at once, with no save needed, and gives a 5 ms vibration:
        // API 26+ uses VibrationEffect, older versions use the plain duration overload.
        requireView().findViewById<TimePicker>(ru.rallerel.gelios.carguard.R.id.time_picker)
            .setOnTimeChangedListener { timePicker, hourOfDay, minute ->
                alarm.setTime(hourOfDay, minute)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator?.vibrate(VibrationEffect.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator?.vibrate(5)
                }
            }
    }

    /**
     * DatePickerDialog uses 0-based months and the alarm 1-based, so a stored month 3 opens as 2,
     * and a picked 2 is stored back as 3; the !! require year, month and day to be set.
     */
    private fun showDialogDatePicker() {
        DatePickerDialog(requireContext(), { _, y, m, d ->
            alarm.setDate(d, m + 1, y)
            syncDaySetView()
        }, alarm.year()!!, alarm.month()!! - 1, alarm.day()!!).show()
    }

    /**
     * Joins the short names of the days whose flag is true, in Monday-to-Sunday order. Monday and
     * Friday set gives "<monday>, <friday>". All seven null gives the day_short_none text, while
     * flags that are set but all false give an empty string.
     */
    private fun strSelectedDaysOfWeek(alarm: AutostartAlarm): String {

        val sb = StringBuffer()

        if (alarm.monday == null && alarm.tuesday == null && alarm.wednesday == null && alarm.thursday == null && alarm.friday == null && alarm.saturday == null && alarm.sunday == null) {

            sb.append(resources.getString(R.string.day_short_none))

        } else {

            if (alarm.monday == true) {
                sb.append(resources.getString(R.string.day_short_monday))
            }

            if (alarm.tuesday == true) {

                // The separator is added only after an earlier name, so the result never starts
                // with a comma.
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }

                sb.append(resources.getString(R.string.day_short_tuesday))
            }

            if (alarm.wednesday == true) {
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }
                sb.append(resources.getString(R.string.day_short_wednesday))
            }

            if (alarm.thursday == true) {
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }
                sb.append(resources.getString(R.string.day_short_thursday))
            }

            if (alarm.friday == true) {
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }
                sb.append(resources.getString(R.string.day_short_friday))
            }

            if (alarm.saturday == true) {
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }
                sb.append(resources.getString(R.string.day_short_saturday))
            }

            if (alarm.sunday == true) {
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }
                sb.append(resources.getString(R.string.day_short_sunday))
            }
        }

        return sb.toString()
    }

    @SuppressLint("StringFormatInvalid")
    private fun showDialogSelectDayOfWeek() {
        // The days array is indexed in the same Monday-first order as set, so position 0 must be
        // Monday for setSelectedDays to receive matching flags.
        val days = resources.getStringArray(R.array.days)
        // A null day flag is shown unchecked.
        val set = listOf(
            alarm.monday ?: false, alarm.tuesday
                ?: false, alarm.wednesday ?: false, alarm.thursday
                ?: false, alarm.friday ?: false, alarm.saturday ?: false, alarm.sunday ?: false
        )

        val checkedItems = set.toBooleanArray()
        val dialog: AlertDialog.Builder =
            AlertDialog.Builder(requireContext())
        dialog.setTitle(R.string.unit_settings_auto_run_time_repeat)
        // Toggles change only the local array; the alarm stays unchanged until OK, and Cancel
        // discards them.
        dialog.setMultiChoiceItems(days, checkedItems) { dialog, which, isChecked ->
            checkedItems.set(which, isChecked)
        }

        dialog.setPositiveButton(android.R.string.ok) { dialog, w ->

            alarm.setSelectedDays(checkedItems)

            syncDaySetView()
        }
        dialog.setNegativeButton(R.string.cancel, null)
        dialog.create().show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_alarm, menu)
    }

    /**
     * Saving also forces the alarm on and takes the name field as its description before flagging
     * save and leaving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                alarm.enabled = true
                alarm.description = requireView().findViewById<AppCompatEditText>(ru.rallerel.gelios.carguard.R.id.text_name).text.toString()
                save = true
                requireActivity().onBackPressed()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    fun getEditableAlarm() = alarm

    fun isDelete() = delete

    fun isSave() = save

    companion object {

        const val DATA_KEY = "data"

        @JvmStatic
        fun getNewInstance(alarms: AutostartAlarm) = SetAlarmFragment().apply {
            arguments = Bundle().apply {
                putParcelable(DATA_KEY, alarms)
            }
        }
    }
}
