/*
 * A compound layout with five MultiStateButtons, one tracker-mode button and four beacon-interval
 * buttons, that turns touches into OnControlsBeaconListener calls. A press (ACTION_DOWN) reports
 * the button's active value at that moment, and a release or cancel reports cancel(true) or
 * cancel(false). The handlers here never change button states. The owner pushes state back through
 * setModeTracker, setMessageInterval and setStartStopTransitionState. Optional maxWidth and
 * maxHeight attributes cap the measured size. A listener must be set before the first touch,
 * because every handler dereferences it with !!.
 */
package ru.rallerel.gelios.autooko.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import java.util.concurrent.TimeUnit

import ru.rallerel.gelios.autooko.R

class ControlsLnkArnaviL2(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private val modeTracker: MultiStateButton
    private val modeBeacon30min: MultiStateButton
    private val modeBeacon1hour: MultiStateButton
    private val modeBeacon6hours: MultiStateButton
    private val modeBeacon1day: MultiStateButton
    /**
     * Values of zero or less are ignored by the check in onMeasure, just like the Int.MAX_VALUE
     * default.
     */
    private var mMaxWidth = Int.MAX_VALUE
    private var mMaxHeight = Int.MAX_VALUE
    /**
     * Set by setStartStopTransitionState and passed to the listener on each tracker press.
     */
    var isTransitionState = false
    private var mListener: OnControlsBeaconListener? = null

    init {
        // Inflated without a root and then added, so this layout wraps the inflated view as its
        // single child.
        val view = inflate(context, R.layout.view_controls_lnk_arnavi_l2, null)
        addView(view)

        val array = context.obtainStyledAttributes(
            attrs,
            ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout
        )
        // A missing attribute keeps Int.MAX_VALUE, which means no cap.
        mMaxWidth = array.getDimensionPixelSize(ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxWidth, Int.MAX_VALUE)
        mMaxHeight = array.getDimensionPixelSize(ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxHeight, Int.MAX_VALUE)
        array.recycle()
        modeBeacon30min = view.findViewById(R.id.modeBeacon30min)
        modeBeacon1hour = view.findViewById(R.id.modeBeacon1hour)
        modeBeacon6hours = view.findViewById(R.id.modeBeacon6hours)
        modeBeacon1day = view.findViewById(R.id.modeBeacon1day)
        modeTracker = view.findViewById(R.id.modeTracker)

        // Returning true for down, up and cancel consumes those events, so the button's own
        // onTouchEvent does not run for them.
        modeTracker.setOnTouchListener(OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.modeTracker(modeTracker.active, isTransitionState)
                return@OnTouchListener true
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                // A normal release sends true. ACTION_CANCEL, for example when a parent takes over
                // the gesture, sends false.
                mListener!!.cancel(event.action == MotionEvent.ACTION_UP)
                return@OnTouchListener true
            }
            // Other actions, such as ACTION_MOVE, are left unconsumed.
            false
        })

        // The beacon buttons follow the same press and release pattern as the tracker, without the
        // transition flag.
        modeBeacon30min.setOnTouchListener(OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.modeBeacon30min(modeBeacon30min.active)
                return@OnTouchListener true
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                mListener!!.cancel(event.action == MotionEvent.ACTION_UP)
                return@OnTouchListener true
            }
            false
        })

        modeBeacon6hours.setOnTouchListener(OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.modeBeacon6hours(modeBeacon6hours.active)
                return@OnTouchListener true
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                mListener!!.cancel(event.action == MotionEvent.ACTION_UP)
                return@OnTouchListener true
            }
            false
        })
        modeBeacon1day.setOnTouchListener(OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.modeBeacon1day(modeBeacon1day.active)
                return@OnTouchListener true
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                mListener!!.cancel(event.action == MotionEvent.ACTION_UP)
                return@OnTouchListener true
            }
            false
        })
        modeBeacon1hour.setOnTouchListener(OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.modeBeacon1hour(modeBeacon1hour.active)
                return@OnTouchListener true
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                mListener!!.cancel(event.action == MotionEvent.ACTION_UP)
                return@OnTouchListener true
            }
            false
        })
    }

    fun setOnControlsListener(onControlsListener: OnControlsBeaconListener?) {
        mListener = onControlsListener
    }

    /**
     * View.setEnabled does not cascade to children, so each button is switched explicitly.
     */
    override fun setEnabled(enabled: Boolean) {
        modeBeacon1hour.isEnabled = enabled
        modeTracker.isEnabled = enabled
        modeBeacon1day.isEnabled = enabled
        modeBeacon6hours.isEnabled = enabled
        modeBeacon30min.isEnabled = enabled
        super.setEnabled(enabled)
    }

    /**
     * Lowers the size in each spec to the cap and keeps the spec's mode. For example, EXACTLY 1000
     * with maxWidth 600 becomes EXACTLY 600, while AT_MOST 400 stays as it is because it is
     * already below the cap.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        if (mMaxWidth > 0 && mMaxWidth < widthSize) {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, widthMode)
        }

        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        if (mMaxHeight > 0 && mMaxHeight < heightSize) {
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, heightMode)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The tracker button is dimmed to half opacity while the transition flag is on and restored to
     * full opacity when it is off.
     */
    fun setStartStopTransitionState(pIsTransitionState: Boolean) {
        isTransitionState = pIsTransitionState
        if (isTransitionState) {
            modeTracker!!.alpha = .5f
        } else {
            modeTracker!!.alpha = 1f
        }
    }

    fun setModeTracker(modeTracker: Int) {
        // The value is stored as is. Its meaning is defined by MultiStateButton.
        this.modeTracker!!.active = modeTracker
    }

    /**
     * All four buttons are cleared first, so at most one is active afterwards. The interval is in
     * seconds: 1800, 3600, 21600 and 86400 select 30min, 1hour, 6hours and 1day. Any other value
     * leaves all four at 0.
     */
    fun setMessageInterval(interval: Long) {
        modeBeacon30min.active = 0
        modeBeacon6hours.active = 0
        modeBeacon1hour.active = 0
        modeBeacon1day.active = 0
        if (interval == TimeUnit.MINUTES.toSeconds(30)) {
            modeBeacon30min.active = 1
        } else if (interval == TimeUnit.HOURS.toSeconds(1)) {
            modeBeacon1hour.active = 1
        } else if (interval == TimeUnit.HOURS.toSeconds(6)) {
            modeBeacon6hours.active = 1
        } else if (interval == TimeUnit.DAYS.toSeconds(1)) {
            modeBeacon1day.active = 1
        }
    }

    /**
     * Reflects only the tracker button, not the beacon buttons.
     */
    val activeMode get() = modeTracker.active

    /**
     * One callback per button, which receives the button's active value at press time, plus cancel
     * for release or abort.
     */
    interface OnControlsBeaconListener {
        fun modeBeacon1day(status: Int)
        fun modeBeacon1hour(status: Int)
        fun modeBeacon30min(status: Int)
        fun modeBeacon6hours(status: Int)
        fun modeTracker(status: Int, isInTransition: Boolean)
        fun cancel(abort: Boolean)
    }
}
