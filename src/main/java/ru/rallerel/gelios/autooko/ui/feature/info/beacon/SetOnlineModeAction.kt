/*
 * Asks the user to confirm online mode for the beacon. On confirmation it may send a start
 * command, then marks online mode as in progress in the fragment's shared settings state and
 * redraws the buttons. Invoking the object opens the dialog, which is stored in the fragment's
 * mConfirmDialog field.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.beacon

import androidx.appcompat.app.AlertDialog
import ru.rallerel.gelios.autooko.R

internal class SetOnlineModeAction(
    private val fragment: InfoFragmentBeacon,
    private val active: Int
) : () -> Unit {

    override fun invoke() {
        showConfirmDialog()
    }

    private fun showConfirmDialog() {
        fragment.mConfirmDialog = AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.app_name)
            .setMessage(
                if (active == 0) {
                    R.string.confirm_start_beacon2_online
                } else R.string.confirm_stop_beacon2_online
            )
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (active == 0) {
                    // Only an active value of 0 sends a command, with no flag argument. The three
                    // lines below run for any value.
                    fragment.beaconPresenter?.startBeaconV3OnlineMode(fragment.unitId)
                }
                fragment.showMessage(R.string.command_beacon_online_in_processing)
                // The flag has to be set before drawBeaconV3ButtonState so that the redraw reads
                // the in-progress state.
                fragment.beaconV3SettingsState.onLineModeInProgress = true
                fragment.drawBeaconV3ButtonState()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
