/*
 * Hosts the alarm list for one unit, whose id comes from the intent's DATA_KEY extra. onCreate
 * creates an AutostartAlarmsPresenter for this activity and asks it for the alarm list and the
 * time zone. The public showData, showTimeZoneParams and showProgress methods then put results on
 * screen. The first showData call creates the SetAlarmsFragment in select_fragment, and later
 * calls update that fragment's list. Create, remove, update and time-zone callbacks from the
 * fragments are passed straight to the presenter.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.alarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import java.util.ArrayList

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.AutostartAlarm
import ru.rallerel.gelios.autooko.ui.feature.settings.autoruntimezone.SetAutoRunTimeZoneFragment

class SetAlarmsActivity : AppCompatActivity(),
    SetAlarmsFragment.OnAction,
    SetAutoRunTimeZoneFragment.OnAction {

    private var fragment: SetAlarmsFragment? = null

    private var fragmentZone: SetAutoRunTimeZoneFragment? = null

    lateinit var presenter: AutostartAlarmsPresenter

    /**
     * Stays 0 until showTimeZoneParams runs; it seeds both the list fragment and the time-zone
     * fragment.
     */
    private var timeZone: Int = 0

    private var toolbar: Toolbar? = null

    companion object {

        const val ID_KEY = "id"

        const val DATA_KEY = "data"

        const val RETURNED_DATA_KEY = "returned_data"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_alarm)
        findViews()
        init()

        presenter = AutostartAlarmsPresenter(this)
        presenter.getListAlarm()
        presenter.getTimeZone()
    }

    fun showFragmentSetTimeZone() {
        // Replaces the list in the same container and adds to the back stack, so back returns to
        // the list.
        fragmentZone = SetAutoRunTimeZoneFragment.getNewInstance(timeZone)
        fragmentZone?.let {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.select_fragment, it).addToBackStack("").commit()
        }
    }

    fun showProgress(show: Boolean) {
        findViewById<View>(ru.rallerel.gelios.carguard.R.id.progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun findViews() {
        toolbar = findViewById<Toolbar>(R.id.toolbar)
    }

    private fun init() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle(R.string.unit_settings_auto_run_time_title)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the list fragment in the saved state under "myFragmentName".
        fragment?.let { supportFragmentManager.putFragment(outState, "myFragmentName", it) }
    }

    /**
     * Returns -1 when the extra is absent.
     */
    fun getUnitId(): Int = intent.getIntExtra(DATA_KEY, -1)

    override fun onBackPressed() {
        // While the list is in removal mode, back only leaves that mode; a second back press
        // closes the screen.
        if (fragment?.stateRemoveMode == true) {
            fragment?.setRemovableMode(false)
        } else {
            val intentResult = Intent()
            val f = fragment
            if (f == null) {
                // Without a list fragment there is no result to return
                super.onBackPressed()
                return
            }
            // The caller receives the list fragment's checkStatusAlarmIsOne value under
            // RETURNED_DATA_KEY.
            intentResult.putExtra(RETURNED_DATA_KEY, f.checkStatusAlarmIsOne())
            setResult(Activity.RESULT_OK, intentResult)
            super.onBackPressed()
        }
    }

    fun showData(autostartAlarms: ArrayList<AutostartAlarm>) {
        val f = fragment

        if (f == null) {
            // The first list creates the fragment with the unit id and the current timeZone; that
            // timeZone may still be 0 if the zone has not arrived yet.
            fragment = SetAlarmsFragment.getNewInstance(autostartAlarms, getUnitId(), timeZone)
            supportFragmentManager.beginTransaction().replace(R.id.select_fragment, fragment!!).commit()
        } else {
            f.updateAlarmList(autostartAlarms)
        }
    }

    fun showTimeZoneParams(timeZone: Int) {
        // Keeping the value lets a list fragment created later start with it; an existing one is
        // updated directly.
        this.timeZone = timeZone

        val f = fragment

        if (f != null) {
            f.setTimeZone(timeZone)
        }
    }

    // Callback from fragment

    override fun updateAlarms() {
        TODO("Not yet implemented")
    }

    override fun createAlarm(alarm: AutostartAlarm) {
        // Fragment callbacks are passed to the presenter without local changes to the list.
        presenter.createAlarm(alarm)
    }

    override fun removeAlarm(idAlarm: Long) {
        presenter.removeAlarm(idAlarm)
    }

    override fun updateAlarm(alarm: AutostartAlarm) {
        presenter.updateAlarm(alarm)
    }

    override fun setNewTimezone(newTimezone: Int) {
        presenter.updateTimeZone(newTimezone)
    }
}
