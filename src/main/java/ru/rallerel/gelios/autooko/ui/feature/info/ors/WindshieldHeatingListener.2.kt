package ru.rallerel.gelios.autooko.ui.feature.info.ors

import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

class WindshieldHeatingListener constructor(
	private val fragment: InfoFragmentORS
) : View.OnTouchListener {
	private var progressAnimator: ObjectAnimator? = null

	internal var shouldShowMessage = false

	private fun runAfterDelay(operation: () -> Unit) {
		progressAnimator = ObjectAnimator.ofInt(
			fragment.requireView().findViewById<ProgressBar>(ru.rallerel.gelios.carguard.R.id.cmdProgress),
			"progress", 0, 100)
		progressAnimator?.startDelay = 300L
		progressAnimator?.duration = 1000L
		progressAnimator?.interpolator = LinearInterpolator()
		progressAnimator?.addListener(RunAfterDelayListener(fragment, operation, this))
		progressAnimator?.start()
	}

	override fun onTouch(v: View?, event: MotionEvent?): Boolean {
		// Without permission the touch is not consumed, so no progress animation starts.
		if (!fragment.hasPermission()) {
			return false
		}

		if (event?.action == MotionEvent.ACTION_DOWN) {
			runAfterDelay(OnTouchOperation(fragment))
			return true
		} else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
			// Only a real release sets the flag; a cancelled gesture clears it. It is set before
			// cancel(), which notifies the animator's listeners.
			shouldShowMessage = event?.action == MotionEvent.ACTION_UP
			progressAnimator?.cancel()
			v?.performClick()
			return true
		}
		return false
	}
}
