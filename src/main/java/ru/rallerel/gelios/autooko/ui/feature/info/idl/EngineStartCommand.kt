/*
 * Starts the engine through one of three action codes chosen from status, in one case asking for
 * confirmation first. Every path that sends stores engineStatus, resets counterMsg, stamps
 * actionTimeEStart, puts the code into the arguments, calls onSendCommand, marks the start/stop
 * control, records the command and schedules an update.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.idl

import androidx.appcompat.app.AlertDialog

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk

internal class EngineStartCommand(
    private val status: Int,
    private val fragment: InfoFragmentIdl
) : () -> Unit {
    override fun invoke() {
        // Continues only for status below 2 or exactly 3; status 2 and anything above 3 do
        // nothing.
        if (status >= 2 && status != 3) return

        // With status 3 and startEngineIndeterminate set, the send waits for the dialog: OK sends
        // "30B6", and cancel leaves all fragment state untouched.
        if (fragment.startEngineIndeterminate && status == 3) {
            // Throws if the fragment has no context.
            val context = fragment.context!!
            fragment.mConfirmDialog = AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.confirm_engine_switch_indeterminate)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    fragment.engineStatus = status
                    fragment.counterMsg = 0

                    fragment.actionTimeEStart = System.currentTimeMillis() / 1000
                    fragment.arguments?.putString("action", "30B6")

                    fragment.sendActionPresenter?.onSendCommand()
                    fragment.requireView().findViewById<ControlsLnk?>(ru.rallerel.gelios.carguard.R.id.controls_lnk)?.setEngineStartStopChecked(2)
                    fragment.commandQuery.put("30B6", Command("30B6", fragment.actionTimeEStart, status))
                    fragment.showMessage(R.string.command_engine_run_in_processing)
                    fragment.enqueUpdate(fragment.actionTimeEStart)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            return
        }

        fragment.engineStatus = status
        fragment.counterMsg = 0

        fragment.actionTimeEStart = System.currentTimeMillis() / 1000
        // Status 3 sends "3032"; other statuses that passed the guard, e.g. 0 or 1, send "3033".
        fragment.arguments?.putString("action", if (status == 3) "3032" else "3033")

        fragment.sendActionPresenter?.onSendCommand()
        fragment.requireView().findViewById<ControlsLnk?>(ru.rallerel.gelios.carguard.R.id.controls_lnk)?.setEngineStartStopChecked(2)
        fragment.commandQuery.put(if (status == 3) "3032" else "3033", Command(if (status == 3) "3032" else "3033", fragment.actionTimeEStart, status))
        fragment.showMessage(R.string.command_engine_run_in_processing)
        fragment.enqueUpdate(fragment.actionTimeEStart)
    }
}
