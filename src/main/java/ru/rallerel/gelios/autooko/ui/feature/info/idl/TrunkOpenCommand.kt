/*
 * Sends the "3034" trunk-release action when invoked with status 0, following the same store,
 * send, mark, record and schedule sequence as the door commands but with its own timestamp field.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.idl

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk

internal class TrunkOpenCommand(
    private val status: Int,
    private val fragment: InfoFragmentIdl
) : () -> Unit {
    override fun invoke() {
        if (status != 0) return

        // After the guard this is always 0.
        fragment.trunkOpenStatus = status
        fragment.counterMsg = 0

        // Whole seconds, reused for the Command and enqueUpdate.
        fragment.actionTimeTrunkOpen = System.currentTimeMillis() / 1000
        fragment.arguments?.putString("action", "3034")

        fragment.sendActionPresenter?.onSendCommand()
        fragment.requireView().findViewById<ControlsLnk?>(ru.rallerel.gelios.carguard.R.id.controls_lnk)?.setTrunkOpenChecked(2)
        fragment.commandQuery.put("3034", Command("3034", fragment.actionTimeTrunkOpen, status))
        fragment.showMessage(R.string.command_trunk_release_in_process)
        fragment.enqueUpdate(fragment.actionTimeTrunkOpen)
    }
}
