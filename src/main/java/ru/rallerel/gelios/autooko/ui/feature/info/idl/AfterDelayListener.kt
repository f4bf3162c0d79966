/*
 * Runs an operation once a delay animation plays to its end, showing the cmdProgress bar from the
 * start and hiding it at the end either way.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.idl

import android.animation.Animator
import android.view.View
import android.widget.ProgressBar

import ru.rallerel.gelios.carguard.R

/**
 * Listens for animation cancellation; if cancelled, the operation is not run
 */
internal class AfterDelayListener(
    private val fragment: InfoFragmentIdl,
    private val operation: () -> Unit,
    private val listener: LnkControlerListener
) : Animator.AnimatorListener {
    /**
     * Set by a cancel; the end callback, which follows a cancel too, reads it to skip the
     * operation.
     */
    var isAborted: Boolean = false

    override fun onAnimationStart(animation: Animator) {
        // Reset on each start, so a cancel of an earlier run does not stop this one.
        isAborted = false
        fragment.requireView().findViewById<ProgressBar>(R.id.cmdProgress).progress = 0
        fragment.requireView().findViewById<ProgressBar>(R.id.cmdProgress).visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.requireView().findViewById<ProgressBar>(R.id.cmdProgress).visibility = View.INVISIBLE
        if (!isAborted) {
            operation()
        } else if (listener.shouldShowMessage) {
            fragment.showMessage(ru.rallerel.gelios.autooko.R.string.main_screen_press_to_start)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        isAborted = true
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
