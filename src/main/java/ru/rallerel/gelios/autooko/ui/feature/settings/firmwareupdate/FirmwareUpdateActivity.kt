/*
 * Shows the device's current and available firmware versions, which come from the launching
 * intent, and asks the user to confirm an update. onCreate sets up the toolbar's back navigation
 * and the load button. The button opens a confirmation dialog, and only its OK button calls
 * sendResult. sendResult returns RESULT_OK with IS_UPDATE_CONFIRMED set to true, then finishes.
 * Cancel only closes the dialog, so the screen stays open and no result is set.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.firmwareupdate

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import ru.rallerel.gelios.autooko.R

class FirmwareUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_firmware_update)
        val toolbar = findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar)

        setSupportActionBar(toolbar)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        val currentFirmwareVersionTextView =
            findViewById<AppCompatTextView>(ru.rallerel.gelios.carguard.R.id.tv_current_version_value)
        // A missing extra shows as an empty field, never as null.
        val currentFirmwareVersion = intent.getStringExtra(EXTRA_CURRENT_VERSION) ?: ""
        currentFirmwareVersionTextView.text = currentFirmwareVersion

        val availableFirmwareVersionTextView =
            findViewById<AppCompatTextView>(ru.rallerel.gelios.carguard.R.id.tv_available_version_value)
        val availableFirmwareVersion = intent.getStringExtra(EXTRA_AVAILABLE_VERSION) ?: ""
        availableFirmwareVersionTextView.text = availableFirmwareVersion

        // Pressing load only asks for confirmation; the result is sent from the dialog's OK
        // handler.
        findViewById<Button>(ru.rallerel.gelios.carguard.R.id.btn_load).setOnClickListener {
            openConfirmationDialog()
        }
    }

    private fun openConfirmationDialog() {
        AlertDialog.Builder(this).setTitle(R.string.attention_dialog)
            .setMessage(R.string.unit_firmware_update)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // The dialog is closed before sendResult finishes the activity.
                sendResult()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog?.dismiss()
            }
            .show()
    }

    /**
     * The caller sees RESULT_OK only through this path; leaving by toolbar or back sets no result
     * here, so Android reports RESULT_CANCELED.
     */
    private fun sendResult() {
        val intent = Intent()
        intent.putExtra(IS_UPDATE_CONFIRMED, true)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Keys shared with the launching screen: it puts the two version strings in and reads
     * IS_UPDATE_CONFIRMED from the returned intent.
     */
    companion object {
        const val EXTRA_CURRENT_VERSION =
            "ru.rallerel.gelios.autooko.ui.activity.EXTRA_CURRENT_VERSION"
        const val EXTRA_AVAILABLE_VERSION =
            "ru.rallerel.gelios.autooko.ui.activity.EXTRA_AVAILABLE_VERSION"
        const val IS_UPDATE_CONFIRMED =
            "ru.rallerel.gelios.autooko.ui.activity.IS_UPDATE_CONFIRMED"
    }
}
