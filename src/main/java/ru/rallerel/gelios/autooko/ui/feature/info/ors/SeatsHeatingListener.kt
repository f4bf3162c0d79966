/*
 * Toggles seat heating on press and hold. ACTION_DOWN starts a progress run on the fragment's
 * cmdProgress bar, and a release or a cancelled gesture stops it early. Only a full run reaches
 * the fragment's PIN step and sends a command. shouldShowMessage links onTouch and the animator
 * listener: it is set on release and read in the end callback to choose whether to show the
 * press-to-start hint.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.ors

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import ru.rallerel.gelios.autooko.model.data.Command
import ru.rallerel.gelios.carguard.R

class SeatsHeatingListener(private val fragment: InfoFragmentORS) : View.OnTouchListener {

    private var progressAnimator: ObjectAnimator? = null
    private var shouldShowMessage = false

    // The operation runs only if the progress animation completes without being cancelled
    private fun runAfterDelay(operation: () -> Unit) {
        progressAnimator = ObjectAnimator.ofInt(fragment.view!!.findViewById<ProgressBar>(R.id.cmdProgress), "progress", 0, 100)?.apply {
            startDelay = 300
            duration = 1000
            interpolator = LinearInterpolator()

            addListener(object : Animator.AnimatorListener {
                // Per-run flag, cleared at start and set on cancel. onAnimationEnd fires in both
                // cases, so this flag alone tells a completed run from an aborted one.
                var isAborted = false
                override fun onAnimationEnd(animation: Animator) {
                    fragment.view!!.findViewById<ProgressBar>(R.id.cmdProgress).visibility = View.INVISIBLE
                    if (!isAborted) {
                        operation()
                    } else if (shouldShowMessage) {
                        fragment.showMessage(ru.rallerel.gelios.autooko.R.string.main_screen_press_to_start)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    isAborted = true
                }

                override fun onAnimationStart(animation: Animator) {
                    isAborted = false
                    // The shared bar is reset first, since an earlier run may have left it at any
                    // value.
                    fragment.view!!.findViewById<ProgressBar>(R.id.cmdProgress).progress = 0
                    fragment.view!!.findViewById<ProgressBar>(R.id.cmdProgress).visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (!fragment.hasPermission()) return false

        // Example: a release at 800 ms leaves the bar near 50, the animator is cancelled, and the
        // hint appears. Holding past 1300 ms runs the command instead.
        return if (event?.action == MotionEvent.ACTION_DOWN) {
            runAfterDelay {
                fragment.runAfterPin {
                    // Status 1 sends 3210 and shows the off icon, and any other value, such as 0,
                    // sends 320F and shows the on icon. The Command stores the status as read
                    // before this send.
                    if (fragment.seatsHeatingStatus == 1) {
                        fragment.counterMsg = 0
                        // Seconds since the epoch, shared by the Command entry and enqueUpdate.
                        fragment.actionTimeEStart = (System.currentTimeMillis() / 1000)
                        fragment.arguments?.putString("action", "3210")
                        fragment.sendActionPresenter?.onSendCommand()
                        fragment.view!!.findViewById<ImageView>(R.id.iv_seats_heating).setImageDrawable(ContextCompat.getDrawable(fragment.requireActivity(), ru.rallerel.gelios.autooko.R.drawable.ic_seats_off))
                        fragment.commandQuery["3210"] = Command("3210", fragment.actionTimeEStart, fragment.seatsHeatingStatus)
                        fragment.showMessage(ru.rallerel.gelios.autooko.R.string.command_engine_run_in_processing)
                        fragment.enqueUpdate(fragment.actionTimeEStart)
                    } else {
                        fragment.counterMsg = 0
                        fragment.actionTimeEStart = (System.currentTimeMillis() / 1000)
                        fragment.arguments?.putString("action", "320F")
                        fragment.sendActionPresenter?.onSendCommand()
                        fragment.view!!.findViewById<ImageView>(R.id.iv_seats_heating).setImageDrawable(ContextCompat.getDrawable(fragment.requireActivity(), ru.rallerel.gelios.autooko.R.drawable.ic_seats_on))
                        fragment.commandQuery["320F"] = Command("320F", fragment.actionTimeEStart, fragment.seatsHeatingStatus)
                        fragment.showMessage(ru.rallerel.gelios.autooko.R.string.command_engine_run_in_processing)
                        fragment.enqueUpdate(fragment.actionTimeEStart)
                    }
                }
            }
            // Consuming ACTION_DOWN keeps the rest of the gesture coming to this view.
            true
        } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
            shouldShowMessage = event.action == MotionEvent.ACTION_UP
            // After a completed hold the animator has already ended, so this cancel does nothing.
            progressAnimator?.cancel()
            v?.performClick()
            true
        } else false
    }

}
