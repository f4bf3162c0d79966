/*
 * Sends an engine block or unblock command and records it on the fragment; status 1 unblocks, any
 * other blocks.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk

internal class EngineLockPinAction(private val fragment: InfoFragmentORS, val status: Int) : () -> Unit  {
    override fun invoke() {

        fragment.engineBlockStatus = status
        fragment.counterMsg = 0

        fragment.actionTimeELock = System.currentTimeMillis() / 1000

        val action = if (status != 1) "engine-block" else "engine-unblock"

        fragment.arguments?.putString("action", action)

        fragment.sendActionPresenter?.onSendAction()

        // view!! throws when the fragment has no view at this point.
        fragment.view!!.findViewById<ControlsLnk>(ru.rallerel.gelios.carguard.R.id.controls_lnk)?.setEngineLockChecked(2)

        // Keyed by action name, so a newer command of that kind replaces the older one.
        fragment.commandQuery[action] = Command(action, fragment.actionTimeELock, status)

        fragment.showMessage(R.string.command_engine_block_in_processing)
        fragment.enqueUpdate(fragment.actionTimeELock)
    }

}
