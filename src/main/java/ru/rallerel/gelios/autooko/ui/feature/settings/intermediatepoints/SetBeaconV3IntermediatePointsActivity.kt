/*
 * Screen where the user picks an interval and gets it back as an activity result. The starting
 * value comes from the intent extra and is handed to the adapter to mark its row. Each tap
 * overwrites chosenTime through the adapter callback. Back or toolbar navigation returns RESULT_OK
 * with chosenTime and closes the screen.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.intermediatepoints

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import ru.rallerel.gelios.autooko.R

class SetBeaconV3IntermediatePointsActivity : AppCompatActivity() {

    private var timeAdapter: BeaconIntermediatePointsAdapter? = null
    private var chosenTime: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_beacon_v3_intermediate_points)
        initToolbar()

        // A missing extra gives 0, the disabled option.
        chosenTime = intent.getIntExtra(EXTRA_CHOSEN_TIME, 0)

        timeAdapter = BeaconIntermediatePointsAdapter {
            chosenTime = it
        }
        findViewById<RecyclerView>(ru.rallerel.gelios.carguard.R.id.rv_time).adapter = timeAdapter
        // If the value is not one of the adapter's options, no row is checked, but chosenTime is
        // still returned as is unless the user taps a row.
        timeAdapter?.setEnabledTime(chosenTime)

    }

    override fun onDestroy() {
        super.onDestroy()

        timeAdapter = null
    }

    /**
     * Back always ends with RESULT_OK, even when nothing was tapped.
     */
    override fun onBackPressed() {
        sendResult()
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.beacon_settings_intermediate_points_title)
        findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun sendResult() {
        val intent = Intent()
        intent.putExtra(EXTRA_CHOSEN_TIME, chosenTime)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        /**
         * The same key carries the starting value in and the chosen value out.
         */
        const val EXTRA_CHOSEN_TIME =
                "ru.rallerel.gelios.autooko.ui.feature.settings.intermediatepoints.SetBeaconV3IntermediatePointsActivity.EXTRA_CHOSEN_TIME"
    }

}
