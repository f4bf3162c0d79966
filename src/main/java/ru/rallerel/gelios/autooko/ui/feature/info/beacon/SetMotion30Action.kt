/*
 * Asks the user to confirm switching the beacon's Motion30 setting, then sends the opposite of the
 * current flag through the fragment's presenter and shows a processing message. Invoking the
 * object only opens the dialog, and the dialog it builds is stored in the fragment's
 * mConfirmDialog field.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.beacon

import androidx.appcompat.app.AlertDialog
import ru.rallerel.gelios.autooko.R

internal class SetMotion30Action(
    private val fragment: InfoFragmentBeacon,
    private val active: Int
) : () -> Unit {

    override fun invoke() {
        showConfirmDialog()
    }

    private fun showConfirmDialog() {
        // Uses requireContext, so this must be invoked while the fragment is attached or it
        // throws.
        fragment.mConfirmDialog = AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.app_name)
            .setMessage(
                if (active == 0) {
                    R.string.confirm_start_beacon1_mode
                } else R.string.confirm_stop_beacon1_mode
            )
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (active == 0) {
                    // A current value of 0 sends 1, and any other value sends 0 (for example,
                    // active 3 sends 0). If beaconPresenter is null, nothing is sent, but the
                    // message below still appears.
                    fragment.beaconPresenter?.setBeaconV3Motion30(fragment.unitId, 1)
                } else {
                    fragment.beaconPresenter?.setBeaconV3Motion30(fragment.unitId, 0)
                }
                fragment.showMessage(R.string.command_beacon_online_in_processing)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
