/*
 * Asks the user to confirm starting or stopping the beacon's start/stop-on-movement setting, then
 * passes the inverted status to the fragment's presenter and shows a processing note. Calling the
 * object opens the dialog, and the dialog it builds is kept in the fragment's mConfirmDialog
 * field.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.beacon

import androidx.appcompat.app.AlertDialog
import ru.rallerel.gelios.autooko.R

internal class SetMotionStartStopAction(
    private val fragment: InfoFragmentBeacon,
    private val status: Int
) : () -> Unit {

    override fun invoke() {
        showConfirmDialog()
    }

    private fun showConfirmDialog() {
        // requireContext throws if the fragment is detached, so this action is only valid while
        // the fragment is attached.
        fragment.mConfirmDialog = AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.app_name)
            .setMessage(
                if (status == 0) {
                    R.string.confirm_start_beacon1_mode
                } else R.string.confirm_stop_beacon1_mode
            )
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (status == 0) {
                    // A status of 0 becomes 1, and every non-zero status becomes 0. A null
                    // presenter means no command is sent, yet the message still shows.
                    fragment.beaconPresenter?.changeStartStopMoveBeaconV3(fragment.unitId, 1)
                } else {
                    fragment.beaconPresenter?.changeStartStopMoveBeaconV3(fragment.unitId, 0)
                }
                fragment.showMessage(R.string.command_beacon_online_in_processing)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
