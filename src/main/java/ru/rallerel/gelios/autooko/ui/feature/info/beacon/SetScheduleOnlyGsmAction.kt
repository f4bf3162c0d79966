/*
 * Asks the user to confirm toggling the beacon's GSM-only schedule, then sends the flipped status
 * to the fragment's presenter and shows a processing message. Calling the object opens the dialog,
 * and the dialog it builds is kept in the fragment's mConfirmDialog field.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.beacon

import androidx.appcompat.app.AlertDialog
import ru.rallerel.gelios.autooko.R

internal class SetScheduleOnlyGsmAction(
    private val fragment: InfoFragmentBeacon,
    private val status: Int
) : () -> Unit {

    override fun invoke() {
        showConfirmDialog()
    }

    private fun showConfirmDialog() {
        // requireContext throws if the fragment is not attached, so invoke this only while it is
        // attached.
        fragment.mConfirmDialog = AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.app_name)
            .setMessage(
                if (status == 0) {
                    R.string.confirm_start_beacon1_mode
                } else R.string.confirm_stop_beacon1_mode
            )
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (status == 0) {
                    // A status of 0 sends 1, and any other status (for example 2) sends 0. With no
                    // presenter nothing is sent, though the message still appears.
                    fragment.beaconPresenter?.setBeaconV3ScheduleOnlyGSM(fragment.unitId, 1)
                } else {
                    fragment.beaconPresenter?.setBeaconV3ScheduleOnlyGSM(fragment.unitId, 0)
                }
                fragment.showMessage(R.string.command_beacon_online_in_processing)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
