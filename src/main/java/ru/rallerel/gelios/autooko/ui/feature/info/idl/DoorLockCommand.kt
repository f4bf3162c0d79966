/*
 * Sends the "3030" action when invoked with status 0, then marks the lock control, records the
 * command and schedules an update via the fragment.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.idl

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk

internal class DoorLockCommand(
    private val status: Int,
    private val fragment: InfoFragmentIdl
) : () -> Unit {
    override fun invoke() {
        if (status != 0) return

        // Set before onSendCommand, so the code is in the arguments when sending starts.
        fragment.arguments?.putString("action", "3030")

        fragment.sendActionPresenter?.onSendCommand()
        fragment.counterMsg = 0

        // Whole seconds; this one stamp goes into the Command and to enqueUpdate.
        fragment.actionTimeIdlArm = System.currentTimeMillis() / 1000
        fragment.requireView().findViewById<ControlsLnk?>(ru.rallerel.gelios.carguard.R.id.controls_lnk)?.setDoorLockedChecked(2)
        fragment.commandQuery.put("3030", Command("3030", fragment.actionTimeIdlArm, status))
        fragment.showMessage(R.string.command_door_lock_in_processing)
        fragment.enqueUpdate(fragment.actionTimeIdlArm)
    }
}
