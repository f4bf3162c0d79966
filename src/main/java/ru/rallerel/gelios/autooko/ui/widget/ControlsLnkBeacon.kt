/*
 * A panel of five multi-state buttons that reports each press to one OnControlsBeaconListener and
 * takes button states back from the caller. Each button's touch listener sends its current active
 * value on ACTION_DOWN and calls cancel on ACTION_UP or ACTION_CANCEL, so the listener sees a
 * press and then its end. The panel never changes button states by itself; callers set them
 * through setMotionTimerState, setMotionMode, setActiveOnline and setStartStopTransitionState.
 * onMeasure caps the size at the maxWidth and maxHeight attributes.
 */
package ru.rallerel.gelios.autooko.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import ru.rallerel.gelios.autooko.R

class ControlsLnkBeacon(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs) {
    /**
     * Pixel caps read from the MaxWidthLayout attributes; Integer.MAX_VALUE never passes the size
     * check in onMeasure, so it means no cap.
     */
    private var mMaxWidth = Integer.MAX_VALUE
    private var mMaxHeight = Integer.MAX_VALUE
    /**
     * Sent with every online press as isInTransition; setting it directly skips the dimming that
     * setStartStopTransitionState applies.
     */
    var isTransitionState = false

    private val motionStartStop: MultiStateButton
    private val motion15: MultiStateButton
    private val motion30: MultiStateButton
    private val motion60: MultiStateButton
    private val onlineMode: MultiStateButton
    private var mListener: OnControlsBeaconListener? = null

    /**
     * A non-null listener must be set before any button is touched, because every touch handler
     * uses mListener!!.
     */
    fun setOnControlsListener(onControlsListener: OnControlsBeaconListener?) {
        mListener = onControlsListener
    }

    init {
        val view: View = inflate(context, R.layout.view_controls_lnk_beacon, null)
        addView(view)
        // MaxWidthLayout caps the width and the height. When an attribute is unset it falls back
        // to Integer.MAX_VALUE, which means no cap.
        val typedArray = context.obtainStyledAttributes(attrs, ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout)

        mMaxWidth = typedArray.getDimensionPixelSize(
            ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxWidth,
            Integer.MAX_VALUE
        )

        mMaxHeight = typedArray.getDimensionPixelSize(
            ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxHeight,
            Integer.MAX_VALUE
        )

        typedArray.recycle()

        motionStartStop = view.findViewById(R.id.motionStartStop)
        motion15 = view.findViewById(R.id.motion15)
        motion30 = view.findViewById(R.id.motion30)
        motion60 = view.findViewById(R.id.motion60)
        onlineMode = view.findViewById(R.id.onlineMode)
        // The value sent is the button's active state at the moment of the press; returning true
        // consumes the event, so the button's own onTouchEvent does not run.
        onlineMode.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.onlineMode(onlineMode.active, isTransitionState)
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                // ACTION_UP gives cancel(true) and ACTION_CANCEL gives cancel(false), so the
                // listener can tell a finished press from one the system cut off.
                mListener!!.cancel(event.action == MotionEvent.ACTION_UP)
                return@setOnTouchListener true
            }
            // Other actions, such as ACTION_MOVE, are not consumed and reach the button's own
            // onTouchEvent.
            false
        }
        // Same down/up pattern as the online button but without the transition flag; the motion30,
        // motion60 and motion15 handlers repeat it with their own callbacks.
        motionStartStop.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.motionStartStop(motionStartStop.active)
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                mListener!!.cancel(event.action == MotionEvent.ACTION_UP)
                return@setOnTouchListener true
            }
            false
        }
        motion30.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.motion30(motion30.active)
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                mListener!!.cancel(event.action == MotionEvent.ACTION_UP)
                return@setOnTouchListener true
            }
            false
        }
        motion60.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.motion60(motion60.active)
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                mListener!!.cancel(event.action == MotionEvent.ACTION_UP)
                return@setOnTouchListener true
            }
            false
        }
        motion15.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.motion15(motion15.active)
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                mListener!!.cancel(event.action == MotionEvent.ACTION_UP)
                return@setOnTouchListener true
            }
            false
        }
    }

    /**
     * Every button gets the same flag as the container, so none keeps its own enabled state across
     * this call.
     */
    override fun setEnabled(enabled: Boolean) {
        motion15.isEnabled = enabled
        onlineMode.isEnabled = enabled
        motion60.isEnabled = enabled
        motion30.isEnabled = enabled
        motionStartStop.isEnabled = enabled
        super.setEnabled(enabled)
    }

    /**
     * Caps the size the parent offers but keeps its mode: with maxWidth 400 px and an AT_MOST 1080
     * spec, children are measured against AT_MOST 400, while a 300 px spec, or a cap of zero or
     * less, is passed on unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        var width_MeasureSpec = widthMeasureSpec
        if (mMaxWidth > 0 && mMaxWidth < widthSpecSize) {
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            width_MeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, widthSpecMode)
        }
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        var height_MeasureSpec = heightMeasureSpec
        if (mMaxHeight > 0 && mMaxHeight < heightSpecSize) {
            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            height_MeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, heightSpecMode)
        }
        super.onMeasure(width_MeasureSpec, height_MeasureSpec)
    }

    /**
     * Highlights at most one of the 15/30/60 buttons: 30 clears all three, then sets motion30 to
     * 1; null or an unmatched value such as 45 clears all three; 0 skips everything and leaves the
     * highlights as they were.
     */
    fun setMotionTimerState(state: Int?) {
        if (state == null || state != 0) {
            motion15.setActive(0)
            motion30.setActive(0)
            motion60.setActive(0)
            if (state != null && state == 15) {
                motion15.setActive(1)
            } else {
                if (state != null && state == 30) {
                    motion30.setActive(1)
                } else {
                    if (state != null && state == 60) {
                        motion60.setActive(1)
                    }
                }
            }
        }
    }

    /**
     * Only alpha changes, so the dimmed online button still takes touches and reports them.
     */
    fun setStartStopTransitionState(transitionState: Boolean) {
        isTransitionState = transitionState
        if (isTransitionState) {
            onlineMode.alpha = 0.5f
        } else {
            onlineMode.alpha = 1f
        }
    }

    fun setMotionMode(state: Int) {
        motionStartStop.setActive(state)
    }

    fun setActiveOnline(state: Int) {
        onlineMode.setActive(state)
    }

    /**
     * Returns the same active value that an online press would report.
     */
    fun getActiveMode(): Int = onlineMode.active

    interface OnControlsBeaconListener {
        fun motionStartStop(status: Int)
        fun motion15(status: Int)
        fun motion30(active: Int)
        fun motion60(active: Int)
        fun onlineMode(active: Int, isInTransition: Boolean)
        /**
         * abort is true when the finger is lifted and false when the gesture is cancelled.
         */
        fun cancel(abort: Boolean)
    }
}
