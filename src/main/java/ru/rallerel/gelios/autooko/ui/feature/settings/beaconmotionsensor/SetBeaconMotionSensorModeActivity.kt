/*
 * Hosts a fragment that edits a motion sensor mode and returns the chosen value to the caller. On
 * a fresh start it reads the mode from DATA_KEY and, when IS_BEACON_V3 is set, turns the device
 * codes 1, 2 and 4 into the view positions 0, 1 and 2 before handing the value to the fragment. On
 * back it converts the fragment's value the other way and finishes with RESULT_OK. Across
 * recreation the fragment is stored and restored under the same bundle key.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.beaconmotionsensor

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ru.rallerel.gelios.autooko.R

class SetBeaconMotionSensorModeActivity : AppCompatActivity() {
    
    private lateinit var fragment: SetBeaconMotionSensorModeFragment
    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_alarm)
        // findViews must run before init, because init passes the toolbar to setSupportActionBar
        // and then relies on supportActionBar being non-null.
        findViews()
        init()
        if (savedInstanceState != null) {
            // Uses the same key that onSaveInstanceState writes, so the existing fragment and its
            // state are reused instead of a new one being created.
            fragment = supportFragmentManager.getFragment(savedInstanceState, "myFragmentName") as SetBeaconMotionSensorModeFragment
        } else {
            var data = intent.getIntExtra(DATA_KEY, 0)
            val isBeaconV3 = intent.getBooleanExtra(IS_BEACON_V3, false)
            // Example: a device code of 4 becomes view mode 2, while an unknown code such as 3
            // falls back to 0.
            if (isBeaconV3) data = convertBeaconV3ModeToViewMode(data)
            fragment = SetBeaconMotionSensorModeFragment.getNewInstance(data, isBeaconV3)
        }
        // This runs on both branches, so a restored fragment is attached to the container again as
        // well.
        supportFragmentManager.beginTransaction()
            .replace(R.id.select_fragment, fragment)
            .commit()
    }

    private fun findViews() {
        toolbar = findViewById(R.id.toolbar)
    }

    private fun init() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle(R.string.beacon_settings_motion_sensor_headers)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both the hardware back and the toolbar home button end here, so the screen always returns
     * RESULT_OK with whatever value the fragment holds at that moment. There is no cancel path.
     */
    override fun onBackPressed() {
        hideKeyboard()
        val intent = Intent()
        val isBeaconV3 = this.intent.getBooleanExtra(IS_BEACON_V3, false)
        // Example: view mode 1 is sent back as device code 2.
        val data = if (isBeaconV3) convertViewModeToBeaconV3Mode(fragment.getData()) else fragment.getData()
        intent.putExtra(DATA_KEY, data)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    private fun hideKeyboard() {
        val currentFocus = this.currentFocus
        if (currentFocus != null) {
            val inputMethodManager: InputMethodManager? = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager!!.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        supportFragmentManager.putFragment(outState, "myFragmentName", fragment)
    }

    /**
     * Inverts convertBeaconV3ModeToViewMode for positions 0 to 2, and any other value maps to 1.
     * An unknown device code such as 3 therefore comes back as 1, not 3.
     */
    private fun convertViewModeToBeaconV3Mode(mode: Int): Int {
        return when (mode) {
            2 -> 4
            1 -> 2
            0 -> 1
            else -> 1
        }
    }

    companion object {
        val DATA_KEY = "data1"
        val IS_BEACON_V3 = "is_beacon_v3"

        /**
         * Maps device codes 4, 2 and 1 to list positions 2, 1 and 0, and any other code maps to 0.
         */
        fun convertBeaconV3ModeToViewMode(mode: Int): Int {
            return when (mode) {
                4 -> 2
                2 -> 1
                1 -> 0
                else -> 0
            }
        }
    }
}
