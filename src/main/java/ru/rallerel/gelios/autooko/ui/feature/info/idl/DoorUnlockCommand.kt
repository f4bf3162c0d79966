/*
 * Mirrors the lock command with action "3031": only status 0 proceeds, and it updates the same
 * lock control and the same actionTimeIdlArm timestamp.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.idl

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk

internal class DoorUnlockCommand(
    private val status: Int,
    private val fragment: InfoFragmentIdl
) : () -> Unit {
    override fun invoke() {
        if (status != 0) return

        fragment.arguments?.putString("action", "3031")

        fragment.sendActionPresenter?.onSendCommand()
        fragment.counterMsg = 0

        // Shared with the lock command, so whichever of the two runs last sets this value.
        fragment.actionTimeIdlArm = System.currentTimeMillis() / 1000
        fragment.requireView().findViewById<ControlsLnk?>(ru.rallerel.gelios.carguard.R.id.controls_lnk)?.setDoorLockedChecked(2)
        // Keyed by "3031", so it and a lock entry use different keys.
        fragment.commandQuery.put("3031", Command("3031", fragment.actionTimeIdlArm, status))
        fragment.showMessage(R.string.command_door_unlock_in_processing)
        fragment.enqueUpdate(fragment.actionTimeIdlArm)
    }
}
