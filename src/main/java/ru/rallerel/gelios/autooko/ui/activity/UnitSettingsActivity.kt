/*
 * Hosts one settings fragment for a unit. It picks the fragment from the "type" extra and gives it
 * the "unitId" and model name extras from the launching intent. The activity keeps that fragment
 * in mFragm and routes back navigation, the save prompt and delete confirmation to it. The
 * fragment reports back through the implemented callbacks, which close the screen. A finished save
 * returns RESULT_OK with a flag saying whether the car model changed, a flag the fragment reports
 * earlier through isCarModelChanged.
 */
package ru.rallerel.gelios.autooko.ui.activity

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
import ru.rallerel.gelios.autooko.ui.fragment.BaseSettingsFragment
import ru.rallerel.gelios.autooko.ui.fragment.BeaconSettingsFragment
import ru.rallerel.gelios.autooko.ui.fragment.ConfirmDialogFragment
import ru.rallerel.gelios.autooko.ui.fragment.TrackerSettingsFragment
import ru.rallerel.gelios.autooko.ui.fragment.UnitSettingsFragment

class UnitSettingsActivity : AppCompatActivity(),
    UnitSettingsFragment.Companion.Host,
    TrackerSettingsFragment.Companion.Host,
    BeaconSettingsFragment.Companion.Host,
    ConfirmDialogFragment.ConfirmListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_unit_settings2)


        setSupportActionBar(findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar))

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        // Unit type codes; tracker and beacon types get their own settings screens
        when (val type = unitType) {
            // Types 1, 2, 3, 6 and any unlisted type get UnitSettingsFragment with the model name,
            // 5 gets the tracker screen, and 4 and 7 to 11 get the beacon screen; for example type
            // 8 leads to BeaconSettingsFragment.create(unitId, 8).
            1 -> {
                mFragm = UnitSettingsFragment.create(unitId, type, fullModelName)
            }
            2 -> mFragm = UnitSettingsFragment.create(
                unitId,
                type,
                fullModelName
            )
            3 -> mFragm = UnitSettingsFragment.create(
                unitId,
                type,
                fullModelName
            )
            5 -> mFragm = TrackerSettingsFragment.create(unitId, type)
            6 -> mFragm = UnitSettingsFragment.create(
                unitId,
                type,
                fullModelName
            )
            4, 7, 8, 9, 10, 11 ->
                mFragm = BeaconSettingsFragment.create(unitId, type)
            else -> mFragm =
                UnitSettingsFragment.create(unitId, type, fullModelName)
        }
        // Every when branch assigns mFragm, so the non-null assertion holds here; replace swaps
        // whatever fragment R.id.fragment already held.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, mFragm!!).commit()
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard each time the screen is paused.
        hideKeyboard()
    }

    override fun onBackPressed() {
        // While the fragment reports work in progress, back is ignored; otherwise unsaved changes
        // bring up the save prompt instead of leaving.
        if (mFragm?.isInProgress() == true) return
        if (mFragm?.isUnitChanged() == true) {
            showSaveDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showSaveDialog() {
        val builder = AlertDialog.Builder(this)
        // OK asks the fragment to save and leaves closing to showCompleted; "no" leaves through
        // the default back handling, skipping the checks in this class's onBackPressed.
        builder.setMessage(R.string.title_save_changes)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                mFragm?.onUpdateClicked()
            }
            .setNegativeButton(android.R.string.no) { _, _ ->
                super.onBackPressed()
            }
        builder.create().show()
    }

    override fun deleteUnit() {
        // An id of 0, which is the default when the extra is missing, means nothing is stored yet,
        // so the screen just closes; otherwise the user confirms first, and the answer comes back
        // tagged with DELETE_UNIT_CODE.
        if (unitId == 0L)
            finish()
        else
            ConfirmDialogFragment.newInstance(
                getString(R.string.title_remove_unit), DELETE_UNIT_CODE
            ).show(supportFragmentManager, "dialog_remove_unit")
    }

    /**
     * Set by the fragment and returned as the load_car_images result extra in showCompleted.
     */
    private var isCarModelChanged = false
    override fun isCarModelChanged(changed: Boolean) {
        isCarModelChanged = changed
    }

    override fun onPositiveClick(dialog: DialogInterface, which: Int, code: Int) {
        // Only the delete confirmation code starts deletion; the fragment then reports back
        // through showRemoveCompleted.
        if (code == DELETE_UNIT_CODE) {
            mFragm?.onDeleteClicked()
        }
    }

    private val DELETE_UNIT_CODE = 1

    /**
     * Read from the intent on every access; 0 marks a unit that deleteUnit treats as not yet
     * saved.
     */
    val unitId: Long
        get() = intent.getLongExtra("unitId", 0)

    /**
     * Defaults to 1, which selects UnitSettingsFragment.
     */
    val unitType: Int
        get() = intent.getIntExtra("type", 1)

    private val MODEL_FULL_NAME_KEY = "model_full_name"

    private val LOAD_CAR_IMAGES = "load_car_images"

    /**
     * Falls back to a default string resource when the launching intent has no model name.
     */
    private val fullModelName: String
        get() = intent.getStringExtra(MODEL_FULL_NAME_KEY) ?: getString(R.string.choose_model_default_value)

    var mFragm: BaseSettingsFragment? = null

    override fun showRemoveCompleted() {
        finish()
    }

    override fun showCompleted() {

        // mileageSet is always false in this result.
        val intent = Intent()
            .putExtra("mileageSet", false)
            .putExtra(LOAD_CAR_IMAGES, isCarModelChanged)

        setResult(Activity.RESULT_OK, intent)

        // return to previous screen
        finish()
    }

    private fun showKeyboard(view: View) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard() {
        // Without a focused view there is no window token, so nothing is hidden.
        currentFocus?.let {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
