/*
 * Hosts one settings fragment for a unit, picking its class from the intent's "type" extra and
 * passing it the "unitId" extra. Unit-style settings also receive a model name. The activity
 * drives the fragment through BaseSettingsFragment: back navigation checks isInProgress and
 * isUnitChanged, the save dialog calls onSaveChangesClicked, and a confirmed delete calls
 * onDeleteClicked. The fragment calls back into the overridden host methods to ask for deletion,
 * report a car-model change and end the screen. The model-change flag goes back to the caller as a
 * result extra.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.ui.feature.settings.general.arnavil2.view.ArnaviL2SettingsFragment
import ru.rallerel.gelios.autooko.ui.feature.settings.general.beacon.BeaconSettingsFragment
import ru.rallerel.gelios.autooko.ui.feature.settings.general.tracker.TrackerSettingsFragment
import ru.rallerel.gelios.autooko.ui.feature.settings.general.unit.UnitSettingsFragment
import ru.rallerel.gelios.autooko.ui.fragment.ConfirmDialogFragment

/**
 * Экран редактирования устройства
 */
class UnitSettingsActivity : AppCompatActivity(),
    UnitSettingsFragment.Companion.Host,
    TrackerSettingsFragment.Companion.Host,
    BeaconSettingsFragment.Companion.Host,
    ArnaviL2SettingsFragment.Companion.Host,
    ConfirmDialogFragment.ConfirmListener
{
    // Request code given to ConfirmDialogFragment and matched in onPositiveClick, so only the
    // delete confirmation triggers deletion.
    private val DELETE_UNIT_CODE = 1
    private val MODEL_FULL_NAME_KEY = "model_full_name"
    // Result extra key that returns isCarModelChanged to the caller from showCompleted.
    private val LOAD_CAR_IMAGES = "load_car_images"
    // Assigned once in onCreate, where every branch of the when sets it.
    var mFragm: BaseSettingsFragment ? = null
    // Changed only when the fragment reports a model change; false otherwise.
    private var isCarModelChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unit_settings2)

        setSupportActionBar(findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar))

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        val unitType = getUnitType()
        // Type comes from the "type" extra and defaults to 1. 4 and 7–11 open beacon settings, 5
        // opens tracker, 12 opens ArnaviL2, and every other value opens UnitSettingsFragment.
        when (unitType) {

            1 -> {
                // Only UnitSettingsFragment receives fullModelName; the other fragments take just
                // the id and type.
                mFragm = UnitSettingsFragment.create(unitId, unitType, fullModelName)
            }

            2 -> {
                mFragm = UnitSettingsFragment.create(unitId, unitType, fullModelName)
            }

            3 -> {
                mFragm = UnitSettingsFragment.create(unitId, unitType, fullModelName)
            }

            5 -> mFragm = TrackerSettingsFragment.create(unitId, unitType)

            6 -> mFragm = UnitSettingsFragment.create(unitId, unitType, fullModelName)

            4,
            7,
            8,
            9,
            10,
            11 -> mFragm = BeaconSettingsFragment.create(unitId, unitType)

            12 -> mFragm = ArnaviL2SettingsFragment.create(unitId, unitType)

            else -> mFragm = UnitSettingsFragment.create(unitId, unitType, fullModelName)
        }

        // The !! cannot fail here, because every branch above assigns mFragm.
        supportFragmentManager.beginTransaction().replace(R.id.fragment, mFragm!!).commit()
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard on every pause, using the token of whichever view has focus.
        hideKeyboard()
    }

    override fun onBackPressed() {
        // Back does nothing at all while an operation runs, so the screen cannot be left mid-save
        // or mid-delete.
        if (mFragm != null && mFragm!!.isInProgress()) return

        if (mFragm != null && mFragm!!.isUnitChanged()) {
            showSaveDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showSaveDialog() {
        val builder = AlertDialog.Builder(this)
        // OK only asks the fragment to save and does not close the screen. The negative button
        // calls the superclass onBackPressed directly, skipping these checks, so the screen is
        // left without saving.
        builder.setMessage(R.string.title_save_changes)
            .setPositiveButton(android.R.string.ok) { dialog,id -> mFragm?.onSaveChangesClicked() }
            .setNegativeButton(android.R.string.no) { dialog,id -> super@UnitSettingsActivity.onBackPressed() }
        val dialog = builder.create()
        dialog.show()
    }

    override fun deleteUnit() {
        // With no unit id (the default of 0), the screen closes with no confirmation and no call
        // to onDeleteClicked.
        if (unitId == 0L) {
            finish()
        } else {
            ConfirmDialogFragment.newInstance(getString(R.string.title_remove_unit), DELETE_UNIT_CODE).show(supportFragmentManager, "dialog_remove_unit")
        }
    }

    override fun isCarModelChanged(isCarModelChanged: Boolean) {
        this.isCarModelChanged = isCarModelChanged
    }

    override fun onPositiveClick(dialog: DialogInterface, id: Int, dialogCode: Int) {
        if (dialogCode == DELETE_UNIT_CODE) {
            mFragm?.onDeleteClicked()
        }
    }

    val unitId: Long
        get() = intent.getLongExtra("unitId", 0)

    fun getUnitType(): Int {
        return intent.getIntExtra("type", 1)
    }

    private val fullModelName: String
        get() {
            var value: String? = intent.getStringExtra(MODEL_FULL_NAME_KEY)
            // Falls back to the default-model string resource, so the getter never returns null.
            if (value == null) value = getString(R.string.choose_model_default_value)

            return value!!
        }

    override fun showRemoveCompleted() {
        // Finishes without setResult, so the caller gets the default canceled result.
        finish()
    }

    override fun showCompleted() {
        // "mileageSet" is always false here; the LOAD_CAR_IMAGES extra is true only if the
        // fragment reported a model change.
        val intent = Intent().putExtra("mileageSet", false)
            .putExtra(LOAD_CAR_IMAGES, isCarModelChanged)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

}
