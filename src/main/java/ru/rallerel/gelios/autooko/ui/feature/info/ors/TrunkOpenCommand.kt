/*
 * With status 0, sends trunk-release action 3203, marks the trunk control as pending (2), queues a
 * Command stamped with the send time in seconds and schedules an update; other statuses do
 * nothing.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk

internal class TrunkOpenCommand(val status: Int, private val fragment: InfoFragmentORS) : () -> Unit  {
    override fun invoke() {
        if (status == 0) {

            // Status is always 0 on this path, so trunkOpenStatus is reset to 0 before the send.
            fragment.trunkOpenStatus = status
            fragment.counterMsg = 0
            fragment.actionTimeTrunkOpen = System.currentTimeMillis() / 1000

            fragment.arguments?.putString("action", "3203")

            fragment.sendActionPresenter?.onSendCommand()

            fragment.view!!.findViewById<ControlsLnk>(ru.rallerel.gelios.carguard.R.id.controls_lnk)?.setTrunkOpenChecked(2)

            fragment.commandQuery["3203"] = Command("3203", fragment.actionTimeTrunkOpen, status)

            fragment.showMessage(R.string.command_trunk_release_in_process)
            fragment.enqueUpdate(fragment.actionTimeTrunkOpen)

        }
    }
}
