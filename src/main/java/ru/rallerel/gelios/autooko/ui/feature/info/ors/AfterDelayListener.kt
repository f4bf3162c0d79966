/*
 * Shows the command progress bar while a delay animation runs and runs the deferred operation when
 * it ends, unless the animation was cancelled.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

import android.animation.Animator
import android.view.View
import android.widget.ProgressBar

import ru.rallerel.gelios.carguard.R

class AfterDelayListener(private val fragment: InfoFragmentORS, private val operation: () -> Unit, private val owner: LnkControlerListener) : Animator.AnimatorListener {
    var isAborted = false
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.view!!.findViewById<ProgressBar>(R.id.cmdProgress).visibility = View.INVISIBLE
        if (!isAborted) {
            operation()
        } else {
            if (owner.shouldShowMessage){
                fragment.showMessage(ru.rallerel.gelios.autooko.R.string.main_screen_press_to_start)
            }
        }
    }

    /**
     * Android calls onAnimationCancel before onAnimationEnd, so this flag is already set when the
     * end handler decides between running the operation and showing the hint.
     */
    override fun onAnimationCancel(animation: Animator) {
        isAborted = true
    }

    override fun onAnimationStart(animation: Animator) {
        // Clearing the flag on every start lets a restarted animation run the operation again
        // after an earlier cancel.
        isAborted = false
        fragment.view!!.findViewById<ProgressBar>(R.id.cmdProgress).progress = 0
        fragment.view!!.findViewById<ProgressBar>(R.id.cmdProgress).visibility = View.VISIBLE
    }
}
