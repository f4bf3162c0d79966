/*
 * Lets the user pick a positioning mode from a list and returns the picked list position to the
 * caller. The incoming value is read from DATA_KEY before any views are built. For a V3 beacon
 * that value is reduced to 0 or 1, otherwise it is used as given. A tap on the RecyclerView
 * (through the adapter's Callback) or on the ListView stores the tapped position in mode and calls
 * onBackPressed, which finishes with RESULT_OK and that position.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.beaconpositioning

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.rallerel.gelios.autooko.R

class SetBeaconPositioningActivity : AppCompatActivity(), SetBeaconPositioningAdapter.Callback {
    /**
     * Used when the caller passes no value. It is also what gets returned if nothing is tapped on
     * a non-V3 screen.
     */
    private var mode = 25
    private var isBeaconV3: Boolean = false
    private lateinit var toolbar: Toolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var setBeaconPositioningAdapter: SetBeaconPositioningAdapter
    private lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_positioning_sim)
        // Requires the launching intent to carry extras, otherwise the !! throws.
        isBeaconV3 = intent.extras!!.getBoolean(IS_BEACON_V3, false)
        mode = if (isBeaconV3) {
            // Example: 0 stays 0, 3 becomes 1, and a missing value (25) also becomes 1.
            if (intent.extras!!.getInt(DATA_KEY, 25) == 0) 0 else 1
        } else {
            intent.extras!!.getInt(DATA_KEY, 25)
        }
        // findViews must follow the mode calculation, because the adapter is built with the
        // current mode.
        findViews()
        init()
    }

    private fun findViews() {
        toolbar = findViewById(R.id.toolbar)
        listView = findViewById(R.id.listView)
        recyclerView = findViewById(R.id.rv_positioning_mode)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Positions in the chosen string array are the values that onClick returns as the mode.
        val dataId = if (isBeaconV3) R.array.position_mode_beacon_v3 else R.array.position_mode
        setBeaconPositioningAdapter = SetBeaconPositioningAdapter(listOf(*resources.getStringArray(dataId)), mode)
        setBeaconPositioningAdapter.setCallback(this)
        recyclerView.adapter = setBeaconPositioningAdapter

        // The ListView always shows the non-V3 array whatever isBeaconV3 is, and its taps also
        // overwrite mode.
        val adapter = ArrayAdapter<String>(this, R.layout.list_beacon_price_item, R.id.textView, resources.getStringArray(R.array.position_mode))

        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            mode = position
            onBackPressed()
        }
    }

    private fun init() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle(R.string.beacon_settings_main_headers_positioning_state)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The value is returned without conversion, so a V3 caller receives a list position. Backing
     * out without tapping returns the initial mode, which is 0 or 1 for V3.
     */
    override fun onBackPressed() {
        hideKeyboard()
        val intent = Intent()
        intent.putExtra(DATA_KEY, mode)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    private fun hideKeyboard() {
        val currentFocus = this.currentFocus
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called by the RecyclerView adapter with the tapped row index. Selecting a row closes the
     * screen at once.
     */
    override fun onClick(position: Int) {
        mode = position
        onBackPressed()
    }

    companion object {
        val DATA_KEY = "positioning"
        val IS_BEACON_V3 = "is_beacon_v3"
    }
}
