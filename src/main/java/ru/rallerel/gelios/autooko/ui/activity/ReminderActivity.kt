/*
 * Shows one reminder for editing or creation: a type spinner, a name field, and either a date or a
 * mileage field depending on the chosen type. The presenter is created in onCreate, follows
 * onStart/onStop, and fills the screen through showData, which also enables the spinner. The
 * chosen date travels as an Int "date_value" extra, in epoch seconds, on the activity's own
 * intent; the value getter reads it back for the presenter. Back navigation compares the current
 * fields against the loaded reminder and offers to save before leaving.
 */
package ru.rallerel.gelios.autooko.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding.widget.RxTextView
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_reminder.*
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.core.mvp.model.data.Reminder
import ru.rallerel.gelios.autooko.core.mvp.presenter.ReminderActivityPresenter
import ru.rallerel.gelios.autooko.core.mvp.view.ReminderActivityView
import ru.rallerel.gelios.autooko.ui.fragment.ConfirmDialogFragment

class ReminderActivity : AppCompatActivity(), ReminderActivityView, DatePickerDialog.OnDateSetListener, ConfirmDialogFragment.ConfirmListener {

    /**
     * Null while creating a new reminder; set by showData and used as the baseline in
     * isNotificationChanged.
     */
    private var mReminder: Reminder? = null

    private var datePickerDialog: DatePickerDialog? = null
    private var presenter: ReminderActivityPresenter? = null

    /**
     * Request code handed to the confirm dialog and checked in onPositiveClick, so only this
     * dialog's confirmation deletes the reminder.
     */
    private val REMOVE_REMINDER = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminder)
        setSupportActionBar(toolbar)
        presenter = ReminderActivityPresenter(this)

        val calendar = Calendar.getInstance()
        // Opens on today's date; because this activity is the listener, a picked date arrives in
        // onDateSet.
        datePickerDialog = DatePickerDialog(this, this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        ms_type.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>) {

            }

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Positions follow the adapter order set in showData: 0 hides both value fields, 1
                // shows the date, 2 shows the mileage and, if the presenter reports no mileage set
                // on the unit, proposes setting it up.
                when (position) {
                    0 -> {
                        til_mileage_value.visibility = View.GONE
                        til_date_value.visibility = View.GONE
                    }
                    1 -> {
                        til_mileage_value.visibility = View.GONE
                        til_date_value.visibility = View.VISIBLE
                    }
                    2 -> {
                            til_date_value.visibility = View.GONE
                            til_mileage_value.visibility = View.VISIBLE
                            if (!presenter!!.isMileageSet()!!)
                                showSettingMileageDialog()
                        }
                }
            }
        })

        // Stays disabled until showData installs the type adapter.
        ms_type.isEnabled = false

        (date_value as TextInputEditText).setText(SimpleDateFormat.getDateInstance().format(calendar.time))
        (date_value as TextInputEditText).setOnClickListener { datePickerDialog?.show() }

        // Mileage is valid only when non-empty and under 10 characters; at most 9 digits
        // (999,999,999) stays below Int.MAX_VALUE (2,147,483,647); value reads any longer input
        // that does not fit an Int as 0.
        RxTextView.textChanges(mileage_value!!)
                .map { inputText -> inputText.isNotEmpty() && inputText.length < 10 }
                .subscribe {
                    til_mileage_value.error = getString(R.string.validator_mileage)
                    til_mileage_value.isErrorEnabled = !it }
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onStop() {
        presenter?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (isNotificationChanged())
            showSaveDialog()
        else super.onBackPressed()
    }

    // A new reminder counts as changed once a type is chosen; an existing one when any field differs
    fun isNotificationChanged(): Boolean {
        // For example, a new reminder left at type 0 gives false, so back closes the screen
        // without asking.
        return mReminder == null && type != 0 ||
                    mReminder != null && (name != mReminder!!.name ||
                            type != mReminder!!.type ||
                            value != mReminder!!.value)
    }

    fun showSaveDialog() {
        val builder = AlertDialog.Builder(this)
        // OK saves through the presenter; the negative button calls super.onBackPressed directly,
        // skipping the change check so the dialog does not reappear.
        builder.setMessage(R.string.title_save_changes)
                .setPositiveButton(android.R.string.ok) { _, _ -> presenter?.onSaveClicked() }
                .setNegativeButton(android.R.string.no) { _, _ ->  super.onBackPressed() }
        builder.create().show()
    }

    fun showSettingMileageDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.title_set_mileage_proposal)
        // The settings button is offered only when the presenter reports isCreator; OK resets the
        // type to position 0, and the dialog cannot be cancelled, so the user must pick one of the
        // buttons.
        if (presenter!!.isCreator())
        builder.setPositiveButton(R.string.settings) { _, _ -> startSettingsActivity() }
        builder.setNegativeButton(android.R.string.ok) { _, _ -> ms_type.setSelection(0) }
                .setCancelable(false)
        builder.create().show()
    }

    fun startSettingsActivity() {
        // The settings screen receives the unit id and unit type and is started with request code
        // 0.
        val type = presenter?.unit?.unitType
        val intent = Intent(this, UnitSettingsActivity::class.java)
                .putExtra("unitId", unitId)
                .putExtra("type", type as Serializable?)
        startActivityForResult(intent, 0)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The unit is reloaded after any result so that isMileageSet reflects the settings screen.
        // If mileage is still the selected type and no "mileageSet" confirmation came back, the
        // type falls back to position 0.
        presenter?.updateUnit()
        if (type == 2) {
            if (resultCode != Activity.RESULT_OK || !data?.getBooleanExtra("mileageSet", false)!!)
                ms_type.setSelection(0)
        }
    }

        override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_delete, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            // An id of 0 means the reminder was never saved, so deleting just closes the screen.
            if (reminderId == 0)
                finish()
            else {
                Log.d("ReminderActivity", "onDeleteClicked")
                ConfirmDialogFragment.newInstance(
                        getString(R.string.title_remove_reminder),
                        REMOVE_REMINDER)
                        .show(supportFragmentManager, "dialog_remove_reminder")
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPositiveClick(dialog: DialogInterface?, which: Int, code: Int) {
        // Called by the confirm dialog; the code separates this removal request from any other
        // confirmation.
        if (code == REMOVE_REMINDER)
            presenter?.onDeleteClicked()
    }

    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        // Only year, month and day are replaced; the current time of day remains in the calendar.
        calendar.set(year, monthOfYear, dayOfMonth)
        (date_value as TextInputEditText).setText(SimpleDateFormat.getDateInstance().format(calendar.time))
        Log.d("ReminderActivity", "TIME: " + (calendar.time.time / 1000).toInt())
        // Milliseconds are divided into seconds to fit the Int extra, e.g. 1,700,000,000,000 ms
        // becomes 1,700,000,000. Writing to this activity's own intent lets the value getter read
        // the pick later.
        intent.putExtra("date_value", (calendar.time.time / 1000).toInt())
    }

    override val reminderId: Int
        get() {
            Log.d("ReminderActivity", "REMINDER_ID: " + intent.getIntExtra("id", 0))
            // Returns 0 when no id extra was passed, which is how a new reminder is recognised.
            return intent.getIntExtra("id", 0)
        }
    override  val unitId: Long
    get() {
        Log.d("ReminderActivity", "UNIT_ID: " + intent.getLongExtra("unitId", 0))
        return intent.getLongExtra("unitId", 0)
    }
    override val type: Int
        get() = ms_type.selectedItemPosition
    override val name: String
        get() = (tiet_name as TextInputEditText).text.toString()
    override val value: Int
        get() =
            when (ms_type.selectedItemPosition) {
                // For a date reminder, returns the picked date; with no pick, returns today with
                // hour and minute zeroed (seconds and milliseconds kept), in epoch seconds.
                1 -> {
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.HOUR_OF_DAY] = 0
                    calendar[Calendar.MINUTE] = 0
                    intent.getIntExtra("date_value", (calendar.time.time / 1000).toInt())
                }
                // For a mileage reminder, an empty field or text that is not a valid Int gives 0.
                2 -> if ((mileage_value as TextInputEditText).text.toString()=="") 0 else (mileage_value as TextInputEditText).text.toString().toIntOrNull() ?: 0
                else -> 0
            }
    override fun showRemoveCompleted() {
        finish()
    }

    override fun showData(reminder: Reminder?) {
        mReminder = reminder
        // The list of type names depends on the unit: tracker, beacon, or any other unit.
        val names = if (presenter?.unit?.isTracker()==true)
            resources.getStringArray(R.array.reminder_types_tracker)
        else if (presenter?.unit?.isBeaconType()==true)
            resources.getStringArray(R.array.reminder_types_beacon)
        else resources.getStringArray(R.array.reminder_types_unit)
        val typeAdapter = ArrayAdapter(this,
                android.R.layout.simple_spinner_item,
                names)
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        ms_type.setAdapter(typeAdapter)
        ms_type.isEnabled = true

        (tiet_name as TextInputEditText).setText(mReminder?.name)
        val isTracker = presenter?.unit?.isTracker() ?: false
            // A new reminder defaults to position 1 (date) on trackers and 0 otherwise. Setting
            // the selection fires onItemSelected, which shows the matching value field.
            if (isTracker)
                ms_type.setSelection(mReminder?.type ?: 1)
            else ms_type.setSelection(mReminder?.type ?: 0)
        reminder?.run {
            // For date reminders, value is epoch seconds, so it is stored back in the "date_value"
            // extra and multiplied by 1000 for Date; for example, 86,400 shows the day after the
            // epoch.
            when (type) {
                1 -> {
                    intent.putExtra("date_value", value.toInt())
                    (date_value as TextInputEditText).setText(
                        SimpleDateFormat.getDateInstance().format(Date(value.toLong() * 1000)))
                }
                2 -> {
                    (mileage_value as TextInputEditText).setText(value.toString())
                    // The loaded mileage fills the field, so any validation error shown before it
                    // is hidden.
                    til_mileage_value.isErrorEnabled = false
                }
            }
        }
    }
    override fun showCompleted() {
        finish()
    }

    override fun showError(error: String) {
        // Errors are shown as a short snackbar anchored to the toolbar.
        Snackbar.make(toolbar, error, Snackbar.LENGTH_SHORT).show()
    }

    override val text: String
        get() = ""
}
