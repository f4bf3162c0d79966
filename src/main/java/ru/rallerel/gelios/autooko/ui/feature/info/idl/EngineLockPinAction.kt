/*
 * Sends an engine block or unblock command and records it on the fragment; status 1 unblocks, any
 * other blocks.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.idl

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk

internal class EngineLockPinAction(
    private val fragment: InfoFragmentIdl,
    private val status: Int
) : () -> Unit {
    override fun invoke() {
        fragment.engineBlockStatus = status
        fragment.counterMsg = 0

        // Seconds since the epoch; the same value stamps the queued Command and is passed to
        // enqueUpdate.
        fragment.actionTimeELock = System.currentTimeMillis() / 1000
        val actionName = if (status == 1) "engine-unblock" else "engine-block"
        fragment.arguments?.putString("action", actionName)

        fragment.sendActionPresenter?.onSendAction()
        fragment.requireView().findViewById<ControlsLnk?>(ru.rallerel.gelios.carguard.R.id.controls_lnk)?.setEngineLockChecked(2)
        // Keyed by action name, so a newer command of that kind replaces the older one.
        fragment.commandQuery.put(actionName, Command(actionName, fragment.actionTimeELock, status))
        fragment.showMessage(R.string.command_engine_block_in_processing)
        fragment.enqueUpdate(fragment.actionTimeELock)
    }
}
