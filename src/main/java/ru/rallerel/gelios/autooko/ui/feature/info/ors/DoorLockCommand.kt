/*
 * With status 0, sends door-lock action 3201 through the fragment's presenter, marks the door
 * control as pending (2) and records the command for a later update; any other status does
 * nothing.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk

internal class DoorLockCommand(val status: Int, private val fragment: InfoFragmentORS) : () -> Unit  {
    override fun invoke() {
        if (status == 0) {

            fragment.arguments?.putString("action", "3201")

            fragment.sendActionPresenter?.onSendCommand()

            fragment.counterMsg = 0
            // Whole seconds; this one value goes into the queued Command and the scheduled update.
            fragment.actionTimeIdlArm = System.currentTimeMillis() / 1000

            fragment.view!!.findViewById<ControlsLnk>(ru.rallerel.gelios.carguard.R.id.controls_lnk)?.setDoorLockedChecked(2)

            fragment.commandQuery["3201"] = Command("3201", fragment.actionTimeIdlArm, fragment.lockStatus)

            fragment.showMessage(R.string.command_door_lock_in_processing)
            fragment.enqueUpdate(fragment.actionTimeIdlArm)
        }
    }
}
