/*
 * Toggles windshield heating on a long press. Pressing starts a progress run on cmdProgress with a
 * 300 ms delay and a 1000 ms duration, and releasing or cancelling the gesture early stops it.
 * Only an uninterrupted run calls runAfterPin with a block that sends 320E or 320D through the
 * fragment. onTouch writes shouldShowMessage just before cancelling, so the end callback can tell
 * a plain early release, which shows a hint, from a system-cancelled gesture, which stays quiet.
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

class WindshieldHeatingListener(private val fragment: InfoFragmentORS) : View.OnTouchListener {

    /**
     * Reassigned on each press, so a release cancels only the latest run.
     */
    private var progressAnimator: ObjectAnimator? = null
    var shouldShowMessage = false

    // The operation runs only if the progress animation completes without being cancelled
    private fun runAfterDelay(operation: () -> Unit) {
        progressAnimator = ObjectAnimator.ofInt(fragment.view!!.findViewById<ProgressBar>(R.id.cmdProgress), "progress", 0, 100)?.apply {
            startDelay = 300
            duration = 1000
            interpolator = LinearInterpolator()

            addListener(object : Animator.AnimatorListener {
                // Reset in onAnimationStart and raised in onAnimationCancel, so a cancelled run
                // reaches onAnimationEnd with this flag true.
                var isAborted = false
                override fun onAnimationEnd(animation: Animator) {
                    // Hidden whether the run completed or was cancelled.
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
                    // Zeroed before being shown, so the bar starts empty even after an earlier
                    // run.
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
        // Without permission the event is not consumed and no run starts.
        if (!fragment.hasPermission()) return false

        return if (event?.action == MotionEvent.ACTION_DOWN) {
            runAfterDelay {
                fragment.runAfterPin {
                    // Status 1 sends 320E with the off icon, and other values send 320D with the
                    // on icon. commandQuery is keyed by that same code.
                    if (fragment.windshieldHeatingStatus == 1) {
                        fragment.counterMsg = 0
                        // Stamped once, in seconds, and reused for the Command and for
                        // enqueUpdate.
                        fragment.actionTimeEStart = (System.currentTimeMillis() / 1000)
                        fragment.arguments?.putString("action", "320E")
                        // Requested right after the action key is stored in the fragment
                        // arguments.
                        fragment.sendActionPresenter?.onSendCommand()
                        fragment.view!!.findViewById<ImageView>(R.id.iv_windshield_heating).setImageDrawable(ContextCompat.getDrawable(fragment.requireActivity(), ru.rallerel.gelios.autooko.R.drawable.ic_windshield_off))
                        fragment.commandQuery["320E"] = Command("320E", fragment.actionTimeEStart, fragment.windshieldHeatingStatus)
                        fragment.showMessage(ru.rallerel.gelios.autooko.R.string.command_engine_run_in_processing)
                        fragment.enqueUpdate(fragment.actionTimeEStart)
                    } else {
                        fragment.counterMsg = 0
                        fragment.actionTimeEStart = (System.currentTimeMillis() / 1000)
                        fragment.arguments?.putString("action", "320D")
                        fragment.sendActionPresenter?.onSendCommand()
                        fragment.view!!.findViewById<ImageView>(R.id.iv_windshield_heating).setImageDrawable(ContextCompat.getDrawable(fragment.requireActivity(), ru.rallerel.gelios.autooko.R.drawable.ic_windshield_on))
                        fragment.commandQuery["320D"] = Command("320D", fragment.actionTimeEStart, fragment.windshieldHeatingStatus)
                        fragment.showMessage(ru.rallerel.gelios.autooko.R.string.command_engine_run_in_processing)
                        fragment.enqueUpdate(fragment.actionTimeEStart)
                    }
                }
            }
            true
        } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
            // Only ACTION_UP arms the hint. For example, releasing at 600 ms, with the bar near
            // 30, cancels the run and shows main_screen_press_to_start.
            shouldShowMessage = event.action == MotionEvent.ACTION_UP
            progressAnimator?.cancel()
            // Lets the view report a click on every release, whether the run completed or not.
            v?.performClick()
            true
        } else false
    }

}
