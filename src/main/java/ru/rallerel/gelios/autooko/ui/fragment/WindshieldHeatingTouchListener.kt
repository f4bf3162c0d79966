/*
 * Runs a held-button command: pressing starts a progress-bar fill, and lifting or cancelling the
 * touch stops it. Fragment, operation and this listener go to RunAfterDelayListener.
 */
package ru.rallerel.gelios.autooko.ui.fragment

import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

import ru.rallerel.gelios.carguard.R

class WindshieldHeatingTouchListener(private val fragment: InfoFragmentORS) : View.OnTouchListener {
    private var progressAnimator: ObjectAnimator? = null
    /**
     * Set on every lift or cancel: true only for ACTION_UP, false for ACTION_CANCEL.
     */
    var shouldShowMessage = false

    // Fills the command progress bar while the button is held; the listener runs the operation once it completes
    private fun runAfterDelay(operation: () -> Unit) {
        // Each press replaces the stored animator, so a later cancel reaches only the newest one.
        progressAnimator = ObjectAnimator.ofInt(
            fragment.view!!.findViewById<ProgressBar>(R.id.cmdProgress), "progress", 0, 100
        )
        progressAnimator?.startDelay = 300
        progressAnimator?.duration = 1000
        progressAnimator?.interpolator = LinearInterpolator()
        progressAnimator?.addListener(RunAfterDelayListener(fragment, operation, this))
        progressAnimator?.start()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Without permission the event is not consumed.
        if (!fragment.hasPermission()) return false
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            runAfterDelay(onTouchOperation(fragment))
            return true
        } else if (event != null && event.action == MotionEvent.ACTION_UP || event != null && event.action == MotionEvent.ACTION_CANCEL) {
            shouldShowMessage = event.action == MotionEvent.ACTION_UP
            // The bar reaches 100 only after 300 ms delay plus 1000 ms fill, so releasing before
            // 1.3 s cancels it early.
            progressAnimator?.cancel()
            v?.performClick()
            return true
        }
        return false
    }
}
