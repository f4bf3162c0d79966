/*
 * Lets the user choose which hours of one day quarter are checked, and returns that choice to the
 * caller. The caller passes a quarter name and an hour-to-flag map as extras. The map is copied
 * into dataMap, shown through BeaconScheduleTimeAdapter, and updated by the adapter callback on
 * each tap. Saving sends both extras back with RESULT_OK, while leaving through back or the
 * toolbar first asks whether to save.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.schedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import java.util.HashMap
import java.util.TreeMap
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.ui.feature.settings.general.beacon.BeaconSettingsFragment

class SetBeaconScheduleHoursActivity: AppCompatActivity() {

    companion object {
        const val EXTRA_TITLE = "ru.rallerel.gelios.autooko.ui.activity.extra_title"
        const val EXTRA_HOURS = "ru.rallerel.gelios.autooko.ui.activity.extra_hours"
    }

    private var timeAdapter: BeaconScheduleTimeAdapter? = null
    private var titleExtra = ""
    private var title = ""
    /**
     * Sorted copy of the incoming hours; the adapter callback writes into it, and saveAndClose
     * returns it.
     */
    private var dataMap = TreeMap<String, Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_beacon_schedule_hours)

        // Must run before initToolbar, which reads the title that parseArguments resolves.
        parseArguments()
        initToolbar()

        timeAdapter = BeaconScheduleTimeAdapter { time, checked -> dataMap[time] = checked }

        findViewById<RecyclerView>(ru.rallerel.gelios.carguard.R.id.rv_time).apply {
            adapter = timeAdapter
        }

        // setData copies and sorts the entries, so later edits reach dataMap only through the
        // adapter callback.
        timeAdapter?.setData(dataMap)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        menu?.findItem(R.id.action_save)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.action_save) {
            saveAndClose()
            true
        } else {
            false
        }

    override fun onBackPressed() {
        // Back presses open the save dialog instead of finishing the screen directly.
        showSaveDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        timeAdapter = null
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById(ru.rallerel.gelios.carguard.R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = title

        findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun parseArguments() {
        titleExtra = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        // The extra is matched against lowercase DayQuarter names such as "night"; any other or
        // missing value leaves the toolbar title empty.
        title = when (titleExtra) {
            BeaconSettingsFragment.DayQuarter.NIGHT.name.lowercase() -> getString(R.string.unit_settings_main_beacon_schedule_night)
            BeaconSettingsFragment.DayQuarter.MORNING.name.lowercase() -> getString(R.string.unit_settings_main_beacon_schedule_morning)
            BeaconSettingsFragment.DayQuarter.AFTERNOON.name.lowercase() -> getString(R.string.unit_settings_main_beacon_schedule_day)
            BeaconSettingsFragment.DayQuarter.EVENING.name.lowercase() -> getString(R.string.unit_settings_main_beacon_schedule_evening)
            else -> ""
        }

        // A missing extra, or one of another type, gives an empty map instead of failing.
        val hash = intent.getSerializableExtra(EXTRA_HOURS) as? HashMap<String, Boolean>
        dataMap = TreeMap(hash ?: mapOf())
    }

    private fun showSaveDialog() {
        AlertDialog.Builder(this).apply {
            setMessage(R.string.title_save_changes)
            setPositiveButton(android.R.string.ok) { _, _ -> saveAndClose() }
            // Declining finishes without setResult, so the caller gets the default cancelled
            // result and the edits are dropped.
            setNegativeButton(android.R.string.no) { _, _ -> finish() }
        }.create().show()
    }

    private fun saveAndClose() {
        Intent().apply {
            // The original quarter name is sent back along with the edited map.
            putExtra(EXTRA_TITLE, titleExtra)
            putExtra(EXTRA_HOURS, dataMap)
        }.also {
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }
}
