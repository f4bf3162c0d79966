/*
 * Lets the user pick a start delay and returns it to the caller. It reads the current delay from
 * EXTRA_DELAY, with 0 if absent, and preselects it in the adapter. It updates chosenDelay on every
 * tap, and on back or toolbar navigation returns it under the same key. A delay outside 0 to 3
 * checks no row but is still returned unchanged unless the user taps one.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.startdelay

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import ru.rallerel.gelios.autooko.R

class SetBeaconV3StartDelayActivity : AppCompatActivity() {

    private var adapter: BeaconStartDelayAdapter? = null
    private var chosenDelay = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_beacon_v3_start_delay)
        initToolbar()
        chosenDelay = intent.getIntExtra(EXTRA_DELAY, 0)
        adapter = BeaconStartDelayAdapter { time -> chosenDelay = time }
        // The view IDs here come from a different R class than the layout.
        findViewById<RecyclerView>(ru.rallerel.gelios.carguard.R.id.rv_delay).adapter = adapter
        adapter?.setEnabledTime(chosenDelay)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
    }

    /**
     * Back always ends with RESULT_OK and the current chosenDelay, so leaving the screen has no
     * cancel path.
     */
    override fun onBackPressed() = sendResult()

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.beacon_settings_motion_start_threshold_dialog_title)
        // The toolbar's up arrow takes the same path as back, returning the result.
        findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    private fun sendResult() {
        val data = Intent()
        data.putExtra(EXTRA_DELAY, chosenDelay)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        const val EXTRA_DELAY = "ru.rallerel.gelios.autooko.ui.feature.settings.startdelay.SetBeaconV3StartDelayActivity.EXTRA_DELAY"
    }
}
