/*
 * Turns taps on the vehicle control widget into remote commands, skipping a tap when the fragment
 * lacks permission or a matching command key is already in idl.commandQuery. Engine lock goes
 * through a confirmation dialog and then idl.runAfterPin. Trunk, engine start and door commands go
 * through runAfterDelay instead, which passes the operation to an AfterDelayListener on a
 * progress-bar animation. cancel stops that animation and records whether it was aborted.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.idl

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import ru.rallerel.gelios.autooko.ui.widget.ControlsLnk
import ru.rallerel.gelios.carguard.R

class LnkControlerListener(private val idl: InfoFragmentIdl) : ControlsLnk.OnControlsListener {

    /**
     * Holds the isAborted flag from the last cancel call; this class only writes it.
     */
    var shouldShowMessage = false
    /**
     * Replaced on each runAfterDelay call, so cancel reaches only the most recent animation.
     */
    var progressAnimator: ObjectAnimator? = null


    override fun onEngineLockClicked(status: Int) {
        if (!idl.hasPermission()) return

        // An engine block/unblock command is already pending
        if (idl.commandQuery.containsKey("engine-block") || idl.commandQuery.containsKey("engine-unblock")) {
            return
        }

        // Status 1 asks to confirm unblocking and any lower value asks to confirm blocking; 2 and
        // above show nothing.
        if (status < 2) {
            idl.mConfirmDialog = AlertDialog.Builder(idl.context!!)
                .setTitle(ru.rallerel.gelios.autooko.R.string.app_name)
                .setMessage(if (status != 1) ru.rallerel.gelios.autooko.R.string.confirm_engine_block else ru.rallerel.gelios.autooko.R.string.confirm_engine_unblock)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    idl.runAfterPin(EngineLockPinAction(idl, status))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    override fun onStartTrunkClicked(status: Int) {
        if (!idl.hasPermission()) return

        if (idl.commandQuery.containsKey("3034")) {
            return
        }
        runAfterDelay(StartTrunkAction(idl, status))
    }

    override fun onStartEngineStartClicked(status: Int) {
        if (!idl.hasPermission()) return

        if (idl.commandQuery.containsKey("3032") || idl.commandQuery.containsKey("30B6") || idl.commandQuery.containsKey("3033")) {
            return
        }
        runAfterDelay(StartEngineStartAction(idl, status))
    }

    override fun onStartDoorLockClicked(status: Int) {
        if (!idl.hasPermission()) return

        // Lock and unlock check the same two keys, so either pending command disables both
        // buttons.
        if (idl.commandQuery.containsKey("3030") || idl.commandQuery.containsKey("3031")) {
            return
        }
        runAfterDelay(StartDoorLockAction(idl, status))
    }

    override fun onStartDoorUnlockClicked(status: Int) {
        if (!idl.hasPermission()) return

        if (idl.commandQuery.containsKey("3030") || idl.commandQuery.containsKey("3031")) {
            return
        }
        runAfterDelay(StartDoorUnlockAction(idl, status))
    }

    override fun cancel(isAborted: Boolean) {
        shouldShowMessage = isAborted
        progressAnimator?.cancel()
    }


    // Fills the command progress bar and runs the operation once the animation ends
    fun runAfterDelay(operation: () -> Unit) {
        // The bar starts 300 ms after start and fills 0 to 100 over 1000 ms, so the listener's end
        // comes about 1.3 s after the tap.
        val anim = ObjectAnimator.ofInt(idl.requireView().findViewById<ProgressBar>(R.id.cmdProgress), "progress", 0, 100)
        progressAnimator = anim
        anim?.startDelay = 300
        progressAnimator?.duration = 1000
        progressAnimator?.interpolator = LinearInterpolator()
        progressAnimator?.addListener(
            AfterDelayListener(
                idl,
                operation,
                this
            )
        )
        progressAnimator?.start()
    }
}
