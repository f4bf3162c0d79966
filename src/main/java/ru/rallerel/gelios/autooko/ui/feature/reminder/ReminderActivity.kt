/*
 * Lets the user create or edit a unit reminder and hands loading, saving and deleting to
 * ReminderActivityPresenter. The presenter then calls back the view methods here. The reminder
 * kind is a spinner position: 0 hides both value fields, 1 shows a date and 2 shows mileage. The
 * presenter is started and stopped with the activity and delivers the loaded reminder through
 * showData, which fills the spinner and fields and enables the spinner. A picked date is kept as
 * epoch seconds in the activity's own intent extra "date_value", which getValue later reads.
 * Leaving with unsaved edits, choosing mileage without a configured unit mileage, and deleting
 * each go through a dialog first.
 */
package ru.rallerel.gelios.autooko.ui.feature.reminder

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
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding.widget.RxTextView
import fr.ganfra.materialspinner.MaterialSpinner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Reminder
import ru.rallerel.gelios.autooko.ui.feature.settings.UnitSettingsActivity
import ru.rallerel.gelios.autooko.ui.fragment.ConfirmDialogFragment

/**
 * Activity for creating & editing reminders of the unit.
 */

class ReminderActivity : AppCompatActivity(), ReminderActivityView,
        DatePickerDialog.OnDateSetListener, ConfirmDialogFragment.ConfirmListener {
    /**
     * Reminder as loaded by the presenter, or null while creating a new one; isNotificationChanged
     * compares the form against it.
     */
    private var mReminder: Reminder? = null
    private val TAG = "ReminderActivity"
    /**
     * Request code given to the delete confirmation and checked again in onPositiveClick.
     */
    private val REMOVE_REMINDER = 1
    private var datePickerDialog: DatePickerDialog? = null
    private var presenter: ReminderActivityPresenter? = null
    /**
     * These getters call findViewById on every access, so they only work after setContentView in
     * onCreate.
     */
    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)
    private val ms_type: MaterialSpinner get() = findViewById(R.id.ms_type)
    private val til_mileage_value: TextInputLayout get() = findViewById(R.id.til_mileage_value)
    private val til_date_value: TextInputLayout get() = findViewById(R.id.til_date_value)
    private val date_value: TextInputEditText get() = findViewById(R.id.date_value)
    private val mileage_value: TextInputEditText get() = findViewById(R.id.mileage_value)
    private val tiet_name: TextInputEditText get() = findViewById(R.id.tiet_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminder)
        setSupportActionBar(toolbar)
        presenter = ReminderActivityPresenter(this)
        val calendar = Calendar.getInstance()
        // The dialog opens on today's date, and its result arrives in onDateSet because this
        // activity is the listener.
        datePickerDialog = DatePickerDialog(
            this,
            this,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        ms_type.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
                when (i) {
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
                        // isMileageSet is forced non-null here, so the presenter created above
                        // must exist by the time a selection fires.
                        if (!presenter?.isMileageSet!!)
                            showSettingMileageDialog()
                    }
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        })
        // Stays disabled until showData has given it an adapter holding the types for this unit.
        ms_type.setEnabled(false)
        date_value.setText(SimpleDateFormat.getDateInstance().format(calendar.time))
        date_value.setOnClickListener { datePickerDialog?.show() }
        // Valid mileage is 1 to 9 characters, so "" or "1234567890" show the error and "12345"
        // hides it; the message is set every time but only shown while errors are enabled.
        RxTextView.textChanges(mileage_value)
            .map { t -> t.length > 0 && t.length < 10 }
            .subscribe { b ->
                til_mileage_value.error = getString(R.string.validator_mileage).toString()
                til_mileage_value.isErrorEnabled = !b
            }
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onStop() {
        // The presenter is stopped before the superclass, the reverse of the order in onStart.
        presenter?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (isNotificationChanged) {
            showSaveDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * True only when there is something worth saving: for an existing reminder, any difference in
     * name, type or value; for a new one, any type other than 0. A new reminder left at type 0
     * counts as unchanged even if a name was typed.
     */
    val isNotificationChanged: Boolean
        get() {
            if (mReminder != null || type == 0) {
                if (mReminder != null) {
                    if (name != mReminder?.name) return true
                    return if (type != mReminder?.type) true else value != mReminder?.value
                }
            } else
                return true
            return false
        }

    fun showSaveDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage(R.string.title_save_changes)
            .setPositiveButton(
            android.R.string.ok
        ) { _, _ -> presenter?.onSaveClicked() }
            .setNegativeButton(android.R.string.no) { dialog, id -> super@ReminderActivity.onBackPressed() }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    fun showSettingMileageDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage(R.string.title_set_mileage_proposal)
        // Only the unit's creator gets a button to open settings; everyone else can only dismiss
        // the dialog.
        if (presenter!!.isCreator()) {
            alertDialogBuilder.setPositiveButton(R.string.settings) { _, _ -> startSettingsActivity() }
        }
        alertDialogBuilder
            .setNegativeButton(android.R.string.ok
            ) { dialog, id -> ms_type.setSelection(0) }.setCancelable(false)
        alertDialogBuilder.create().show()
    }

    fun startSettingsActivity() {
        val intent = Intent(this, UnitSettingsActivity::class.java)
            .putExtra("unitId", getUnitId())
            .putExtra("type", presenter?.unit?.unitType)
        // The result returns to onActivityResult, which does not check the request code.
        startActivityForResult(intent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the unit so the presenter sees a mileage that may have just been set.
        presenter?.updateUnit()
        if (type == 2) {
            // The mileage type is kept only when settings returned RESULT_OK with mileageSet true;
            // anything else, including going back, resets the type to 0.
            if (resultCode == RESULT_OK && data!!.getBooleanExtra("mileageSet", false))
                return
            ms_type.setSelection(0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_delete, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            // Id 0 means the reminder was never saved, so there is nothing to delete and the
            // screen just closes.
            if (getReminderId() == 0)
                finish()
            else {
                Log.d(TAG, "onDeleteClicked")
                ConfirmDialogFragment.newInstance(getString(R.string.title_remove_reminder), REMOVE_REMINDER)
                    .show(supportFragmentManager, "dialog_remove_reminder")
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPositiveClick(dialogInterface: DialogInterface, requestId: Int, code: Int) {
        if (code == REMOVE_REMINDER)
            presenter?.onDeleteClicked()
    }

    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // The month is zero-based as the picker delivers it, and the current time of day stays in
        // place because only the date fields are set.
        calendar.set(year, month, day)
        date_value.setText(SimpleDateFormat.getDateInstance().format(calendar.time))
        Log.d(TAG, "TIME: ${(calendar.time.time / 1000).toInt()}")
        // Stored as whole seconds in this activity's intent so getValue can read it back; for
        // example, 1700000000123 ms becomes 1700000000.
        intent.putExtra("date_value", (calendar.time.time / 1000).toInt())
    }

    override fun getReminderId(): Int {
        Log.d(TAG, "REMINDER_ID: ${intent.getIntExtra("id", 0)}")
        return intent.getIntExtra("id", 0)
    }

    override fun getUnitId(): Long {
        Log.d(TAG, "UNIT_ID: ${intent.getLongExtra("unitId", 0)}")
        return intent.getLongExtra("unitId", 0)
    }

    override fun getType(): Int =
        ms_type.selectedItemPosition

    override fun getName(): String =
        tiet_name.text.toString()

    override fun getText(): String =
        ""

    override fun getValue(): Int =
        when (ms_type.selectedItemPosition) {
            // Without a picked date, this falls back to today with hour and minute zeroed; the
            // seconds and milliseconds of the current moment remain.
            1-> intent.getIntExtra(
                "date_value",
                (Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                }.time.time / 1000).toInt()
            )
            // Blank, non-numeric or out-of-Int text yields 0, so "abc" gives 0 and "4500" gives
            // 4500.
            2 -> if (mileage_value.text.toString() == "") 0 else mileage_value.text.toString().toIntOrNull() ?: 0
            else -> 0
        }


    override fun showRemoveCompleted() {
        finish()
    }

    override fun showData(reminder: Reminder?) {
        mReminder = reminder

        val isTracker = (presenter?.unit?.isTracker == true)

        // Tracker wins over beacon when both flags are set, and otherwise the generic unit list is
        // used, so the same position carries a different label for each unit kind.
        val mTypes = when {
            isTracker -> resources.getStringArray(R.array.reminder_types_tracker)
            presenter?.unit?.isBeaconType == true -> resources.getStringArray(R.array.reminder_types_beacon)
            else -> resources.getStringArray(R.array.reminder_types_unit)
        }
        val typeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, mTypes)
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        ms_type.setAdapter(typeAdapter)
        ms_type.setEnabled(true)
        tiet_name.setText(mReminder?.name)
        // let runs even when the type is null, and then trackers default to position 1 and other
        // units to 0.
        mReminder?.type.let {
            if (isTracker) {
                ms_type.setSelection(it ?: 1)
            } else {
                ms_type.setSelection(it ?: 0)
            }
        }
        // For a date reminder the stored seconds go back into the intent extra, so getValue
        // returns them unchanged unless a new date is picked; for example, value 86400 is shown as
        // the date of 86400000 ms.
        reminder?.type.let {
            when (it) {
                1 -> {
                    intent.putExtra("date_value", reminder?.value!!.toInt())
                    date_value.setText(
                        SimpleDateFormat.getDateInstance().format(Date(reminder!!.value!!.toLong() * 1000))
                    )
                }
                2 -> {
                    mileage_value.setText(reminder?.value.toString())
                    // A loaded mileage is taken as valid, so the error set by the text watcher is
                    // hidden.
                    til_mileage_value.isErrorEnabled = false
                }
            }
        }
    }

    override fun showCompleted() {
        finish()
    }

    override fun showError(error: String?) {
        // Falls back to a generic message when the presenter passes no text.
        Snackbar.make(toolbar, error ?: getString(R.string.unknown_error_text), Snackbar.LENGTH_SHORT).show()
    }
}
