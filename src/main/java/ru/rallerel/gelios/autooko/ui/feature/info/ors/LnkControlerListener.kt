/*
 * Turns taps on a ControlsLnk panel into vehicle commands for the fragment. Engine lock and unlock
 * go through a confirmation dialog and then the fragment's PIN step. Trunk, engine start and door
 * commands go through runAfterDelay, which animates the shared cmdProgress bar from 0 to 100 and
 * hands the action to AfterDelayListener. Each handler needs fragment.hasPermission() and skips
 * the request while a related key sits in fragment.commandQuery.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk
import ru.rallerel.gelios.carguard.R

class LnkControlerListener(private val fragment: InfoFragmentORS) : ControlsLnk.OnControlsListener {

    var progressAnimator: ObjectAnimator? = null
    var shouldShowMessage = false

    // The operation runs only if the progress animation completes without being cancelled
    fun runAfterDelay(operation: () -> Unit) {
        // Fires about 1300 ms after the call: a 300 ms start delay plus a 1000 ms linear run, so
        // the bar reads 50 near 800 ms.
        progressAnimator = ObjectAnimator.ofInt(fragment.view!!.findViewById<ProgressBar>(R.id.cmdProgress), "progress", 0, 100)?.apply {
            startDelay = 300
            duration = 1000
            interpolator = LinearInterpolator()

            addListener(AfterDelayListener(fragment, operation, this@LnkControlerListener))
            start()
        }
    }

    override fun onEngineLockClicked(status: Int) {
        if (!fragment.hasPermission()) return

        // Ignores status 2 or above, and any tap while an engine block or unblock command is
        // pending.
        if (fragment.commandQuery.containsKey("engine-block") ||
            fragment.commandQuery.containsKey("engine-unblock") ||
            status >= 2) return

        // Status 1 asks to confirm unblocking, and any lower status such as 0 asks to confirm
        // blocking. Only OK goes on to the PIN step, with no progress delay.
        fragment.mConfirmDialog = AlertDialog.Builder(fragment.context!!)
            .setTitle(ru.rallerel.gelios.autooko.R.string.app_name)
            .setMessage(if (status != 1) ru.rallerel.gelios.autooko.R.string.confirm_engine_block else ru.rallerel.gelios.autooko.R.string.confirm_engine_unblock)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                fragment.runAfterPin(EngineLockPinAction(fragment, status))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onStartTrunkClicked(status: Int) {
        if (!fragment.hasPermission()) return
        if (fragment.commandQuery.containsKey("3203")) return

        runAfterDelay(StartTrunkAction(fragment, status))
    }

    override fun onStartEngineStartClicked(status: Int) {
        if (!fragment.hasPermission()) return
        if (fragment.commandQuery.containsKey("3204") ||
            fragment.commandQuery.containsKey("3208") ||
            fragment.commandQuery.containsKey("3205")) return

        runAfterDelay(StartEngineAction(fragment, status))
    }

    override fun onStartDoorLockClicked(status: Int) {
        if (!fragment.hasPermission()) return
        if (fragment.commandQuery.containsKey("3201") ||
            fragment.commandQuery.containsKey("3202")) return

        runAfterDelay(DoorLockAction(fragment, status))
    }

    override fun onStartDoorUnlockClicked(status: Int) {
        if (!fragment.hasPermission()) return
        if (fragment.commandQuery.containsKey("3201") ||
            fragment.commandQuery.containsKey("3202")) return

        runAfterDelay(DoorUnlockAction(fragment, status))
    }

    override fun cancel(isAborted: Boolean) {
        // Set before cancelling, since cancelling a running animator delivers its end callbacks
        // within this call.
        shouldShowMessage = isAborted
        progressAnimator?.cancel()
    }

}
