/*
 * A five-button control panel that reports presses to an OnControlsBeaconV3Listener and shows one
 * selected mode at a time. The selected mode is held in enabledSetting: setMode stores it, gives
 * the matching button active 1 and, while the container is enabled, disables that button and
 * enables the other four. setEnabled applies the same pattern itself, then calls super.setEnabled
 * and runs setMode again, so highlights and enabled flags are rebuilt from enabledSetting after
 * every change. Touch handling and the size caps in onMeasure follow the same rules as
 * ControlsLnkBeacon.
 */
package ru.rallerel.gelios.autooko.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.ui.feature.info.beacon.BeaconV3EnabledSetting

class ControlsLnkBeaconV3(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * Size caps from the MaxWidthLayout attributes; Integer.MAX_VALUE never passes the check in
     * onMeasure and so means no cap.
     */
    private var mMaxWidth = Integer.MAX_VALUE
    private var mMaxHeight = Integer.MAX_VALUE
    /**
     * Sent as isInTransition with each online press; only setStartStopTransitionState also dims
     * the button.
     */
    var isTransitionState = false


    private val scheduleOnlyGSM: MultiStateButton
    private val motionStartStop: MultiStateButton
    private val scheduleGpsAndGsm: MultiStateButton
    private val motion30: MultiStateButton
    private val onlineModeV3: MultiStateButton
    /**
     * The selected mode, starting at NONE; setEnabled applies it again, so it always matches the
     * last value given to setMode.
     */
    private var enabledSetting = BeaconV3EnabledSetting.NONE
    private var mListener: OnControlsBeaconV3Listener? = null


    /**
     * A non-null listener must be set before any button is touched, since every handler below uses
     * mListener!!.
     */
    fun setOnControlsListener(onControlsListener: OnControlsBeaconV3Listener?) {
        mListener = onControlsListener
    }

    init {
        val view: View = inflate(context, R.layout.view_controls_lnk_beacon_v3, null)
        addView(view)
        // The width and height caps; the Integer.MAX_VALUE default means no cap.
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

        scheduleOnlyGSM = view.findViewById(R.id.scheduleOnlyGSM)
        motionStartStop = view.findViewById(R.id.motionStartStop)
        scheduleGpsAndGsm = view.findViewById(R.id.scheduleGpsAndGsm)
        motion30 = view.findViewById(R.id.motion30)

        onlineModeV3 = view.findViewById(R.id.onlineModeV3)
        // On ACTION_DOWN the button's active value is read and sent with isTransitionState, and
        // returning true keeps the button's own onTouchEvent from running. Android calls an
        // OnTouchListener only for enabled views, so the button that setMode disables for the
        // selected mode sends no callbacks.
        onlineModeV3.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.onlineMode(onlineModeV3.active, isTransitionState)
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                // ACTION_UP gives cancel(true) and ACTION_CANCEL gives cancel(false); other
                // actions return false and reach the button's onTouchEvent.
                mListener!!.cancel(event.action == MotionEvent.ACTION_UP)
                return@setOnTouchListener true
            }
            false
        }
        // The schedule, motion30 and start/stop handlers repeat the same down/up pattern with
        // their own callbacks and no transition flag.
        scheduleOnlyGSM.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.scheduleOnlyGSM(scheduleOnlyGSM.active)
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                mListener!!.cancel(event.action == MotionEvent.ACTION_UP)
                return@setOnTouchListener true
            }
            false
        }
        scheduleGpsAndGsm.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mListener!!.scheduleGpsAndGsm(scheduleGpsAndGsm.active)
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
    }

    /**
     * Example: with enabledSetting ONLY_GSM and enabled true, four buttons end up enabled and
     * scheduleOnlyGSM stays disabled; with enabled false all five stay disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        motionStartStop.isEnabled = false
        onlineModeV3.isEnabled = false
        motion30.isEnabled = false
        scheduleGpsAndGsm.isEnabled = false
        scheduleOnlyGSM.isEnabled = false

        if (enabled){
            motionStartStop.isEnabled= true
            onlineModeV3.isEnabled= true
            motion30.isEnabled= true
            scheduleGpsAndGsm.isEnabled= true
            scheduleOnlyGSM.isEnabled= true
            // Only the button of the selected mode is turned off again; NONE, and any value not
            // listed, leaves all five enabled.
            when (enabledSetting){
                BeaconV3EnabledSetting.ONLINE_MODE -> onlineModeV3.isEnabled= false
                BeaconV3EnabledSetting.ONLY_GSM -> scheduleOnlyGSM.isEnabled= false
                BeaconV3EnabledSetting.GPS_AND_GSM -> scheduleGpsAndGsm.isEnabled= false
                BeaconV3EnabledSetting.START_STOP  -> motionStartStop.isEnabled=false
                BeaconV3EnabledSetting.MOTION_30 -> motion30.isEnabled=false
                else -> {}
            }
        }

        // This must run before setMode, because setMode reads super.isEnabled() to decide whether
        // to change the buttons' enabled flags.
        super.setEnabled(enabled)
        // Rebuilds the highlights from enabledSetting: each button is reset to 0 and the selected
        // one set back to 1.
        setMode(enabledSetting)
    }

    /**
     * Caps the parent's size but keeps its mode: maxWidth 400 px against AT_MOST 1080 becomes
     * AT_MOST 400, while a 300 px spec, or a cap of zero or less, leaves the spec as it was.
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
     * Can be called alone to change the selection; while the container is disabled only the
     * highlights change and each button keeps the enabled flag it already had.
     */
    fun setMode(settings: BeaconV3EnabledSetting) {
        enabledSetting = settings
        // All five highlights are cleared first, so at most one button shows active 1 after the
        // when below.
        motionStartStop.setActive(0)
        scheduleGpsAndGsm.setActive(0)
        motion30.setActive(0)
        scheduleOnlyGSM.setActive(0)
        onlineModeV3.setActive(0)
        when (settings) {
            BeaconV3EnabledSetting.NONE-> {
                // Нет установки режимов (все кнопки активны, все выключены)
                if (super.isEnabled()){
                    motionStartStop.isEnabled= true
                    onlineModeV3.isEnabled=true
                    motion30.isEnabled=true
                    scheduleGpsAndGsm.isEnabled=true
                    scheduleOnlyGSM.isEnabled=true
                    motionStartStop.setActive(0)
                    scheduleGpsAndGsm.setActive(0)
                    motion30.setActive(0)
                    scheduleOnlyGSM.setActive(0)
                    onlineModeV3.setActive(0)
                }
            }
            // In this and the later mode branches the highlight is set whatever the enabled state,
            // and only the enabled flags wait on super.isEnabled().
            BeaconV3EnabledSetting.ONLINE_MODE -> {
                // Режим "ОнЛайн" (кнопка "ОнЛайн" подсвечена и не активна, остальные кнопки активны)
                onlineModeV3.setActive(1)
                if (super.isEnabled()){
                    onlineModeV3.isEnabled=false
                    motionStartStop.isEnabled=true
                    motion30.isEnabled=true
                    scheduleGpsAndGsm.isEnabled=true
                    scheduleOnlyGSM.isEnabled=true
                }
            }
            BeaconV3EnabledSetting.ONLY_GSM -> {
                // Установлено расписание "GSM" (кнопка "Расписание GSM" подсвечена но не активна, остальные кнопки активны)
                scheduleOnlyGSM.setActive(1)
                if (super.isEnabled()){
                    scheduleOnlyGSM.isEnabled= false
                    motionStartStop.isEnabled=true
                    onlineModeV3.isEnabled=true
                    motion30.isEnabled=true
                    scheduleGpsAndGsm.isEnabled=true
                }
            }
            BeaconV3EnabledSetting.GPS_AND_GSM -> {
                // Установлено расписание "GPS+GSM" (кнопка "Расписание GPS+GSM" подсвечена но не активна, остальные кнопки активны)
                scheduleGpsAndGsm.setActive(1)
                if (super.isEnabled()){
                    scheduleGpsAndGsm.isEnabled= false
                    motionStartStop.isEnabled=true
                    onlineModeV3.isEnabled=true
                    motion30.isEnabled=true
                    scheduleOnlyGSM.isEnabled=true
                }
            }
            BeaconV3EnabledSetting.START_STOP -> {
                // Режим старт стоп (кнопка "Старт Стоп" подсвечена и не активна, остальные кнопки активны)
                motionStartStop.setActive(1)
                if (super.isEnabled()){
                    motionStartStop.isEnabled= false
                    onlineModeV3.isEnabled=true
                    motion30.isEnabled=true
                    scheduleGpsAndGsm.isEnabled=true
                    scheduleOnlyGSM.isEnabled=true
                }
            }
            BeaconV3EnabledSetting.MOTION_30-> {
                // Если установлен режим motion(30сек), то показать эту кнопку
                motion30.setActive(1)
                if (super.isEnabled()){
                    motion30.isEnabled=false
                    motionStartStop.isEnabled=true
                    onlineModeV3.isEnabled=true
                    scheduleGpsAndGsm.isEnabled=true
                    scheduleOnlyGSM.isEnabled=true
                }
            }
            else -> {}
        }
    }

    /**
     * Half opacity marks a transition on the online button; the button stays enabled and still
     * reports presses, and the flag tells the listener about the transition.
     */
    fun setStartStopTransitionState(transitionState: Boolean) {
        isTransitionState = transitionState
        if (isTransitionState) {
            onlineModeV3.alpha = 0.5f
        } else {
            onlineModeV3.alpha = 1f
        }
    }

    /**
     * setMode sets this value to 1 only for ONLINE_MODE and resets it to 0 for every other mode.
     */
    fun getActiveMode(): Int = onlineModeV3.active

    interface OnControlsBeaconV3Listener {
        fun motionStartStop(status: Int)
        fun scheduleGpsAndGsm(active: Int)
        fun motion30(active: Int)
        fun scheduleOnlyGSM(status: Int)
        fun onlineMode(active: Int, isInTransition: Boolean)
        /**
         * abort is true for a lifted finger and false for a cancelled gesture.
         */
        fun cancel(abort: Boolean)
    }
}
