/*
 * Sends an engine command for statuses 0, 1 and 3. A DeviceORS unit can block status 0 with a
 * message. Status 3 in the indeterminate mode sends 3208 only after user confirmation. Otherwise
 * it sends 3204 for status 3 or 3205 for status 0 or 1. Each sending path resets counterMsg,
 * stamps actionTimeEStart, sets the engine control to pending (2), stores a Command and schedules
 * an update.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

import androidx.appcompat.app.AlertDialog

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.autooko.model.data.DeviceORS
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk

internal class EngineStartCommand(val status: Int, private val fragment: InfoFragmentORS) : () -> Unit  {
    override fun invoke() {
        // Status 2 or any value above 3 leaves everything unchanged.
        if (
            (status < 2 || status == 3)
        ) {
            // The availability check runs only for status 0 and only when the unit's extra is a
            // DeviceORS; any other extra skips it.
            if (fragment.mUnit?.extra != null && (fragment.mUnit?.extra is DeviceORS)) {
                val ors = fragment.mUnit?.extra as DeviceORS
                if (status == 0)
                    if (!ors.engineStartAvailable()) {
                        fragment.showMessage(R.string.command_engine_run_not_available)
                        return
                    }
            }
            // The command is built only inside the OK callback, so pressing cancel sends nothing
            // and leaves the engine state untouched.
            if (fragment.startEngineIndeterminate && status == 3) {
                fragment.mConfirmDialog = AlertDialog.Builder(fragment.context!!)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.confirm_engine_switch_indeterminate)
                    .setPositiveButton(android.R.string.ok) { _, _ ->

                        fragment.engineStatus = status
                        fragment.counterMsg = 0
                        fragment.actionTimeEStart = System.currentTimeMillis() / 1000

                        fragment.arguments?.putString("action", "3208")
                        fragment.sendActionPresenter?.onSendCommand()

                        fragment.view!!.findViewById<ControlsLnk>(ru.rallerel.gelios.carguard.R.id.controls_lnk)?.setEngineStartStopChecked(2)

                        fragment.commandQuery["3208"] = Command("3208", fragment.actionTimeEStart, status)

                        fragment.showMessage(R.string.command_engine_run_in_processing)
                        fragment.enqueUpdate(fragment.actionTimeEStart)

                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            } else {
                fragment.engineStatus = status
                fragment.counterMsg = 0
                fragment.actionTimeEStart = System.currentTimeMillis() / 1000

                // For example status 3 gives "3204", while statuses 0 and 1 both give "3205".
                val action = if (status == 3) "3204" else "3205"

                fragment.arguments?.putString("action", action)

                fragment.sendActionPresenter?.onSendCommand()

                fragment.view!!.findViewById<ControlsLnk>(ru.rallerel.gelios.carguard.R.id.controls_lnk)?.setEngineStartStopChecked(2)

                // The time stored here is the same value passed to enqueUpdate below.
                fragment.commandQuery[action] = Command(action, fragment.actionTimeEStart, status)

                fragment.showMessage(R.string.command_engine_run_in_processing)
                fragment.enqueUpdate(fragment.actionTimeEStart)

            }

        }

    }
}
