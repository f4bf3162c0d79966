/*
 * Compound view with a centre start/stop button, two buttons for adding messages and days with
 * their remaining-count labels, and a countdown label. The centre button reports press and release
 * separately through OnControlsListener. The side buttons report clicks with their current state.
 * setTimeOnline stores an end time in epoch seconds, and timerChanged shows the time left and runs
 * a one-second CountDownTimer. The timer is stopped on detach and rebuilt on attach. onMeasure
 * caps the offered size at the maxWidth and maxHeight attributes.
 */
package ru.rallerel.gelios.autooko.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.utils.Utils;

public class ControlsBcn extends RelativeLayout {
    private MultiStateButton onlineStartStopBtn;
    private MultiStateButton addCountBtn;
    private MultiStateButton addDaysBtn;
    private OnControlsListener mListener;
    private TextView timeTextView;
    private TextView countMsgTextView;
    private TextView countDaysTextView;
    private CountDownTimer timer;
    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;
    /**
     * Passed to the listener with each press, and shown by a half-transparent centre button.
     */
    boolean isTransitionState = false;
    /**
     * End of the online time in epoch seconds. A value of 0 means no countdown runs.
     */
    private long timerValue = 0;

    public interface OnControlsListener {
        void onStartEngineStartClicked(int state, boolean isTransition);
        void onStartAddCountClicked(int state);
        void onStartAddDayClicked(int state);
        void cancel(boolean isOk);
    }

    public ControlsBcn(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.view_controls_bk, null);
        addView(view);
        //--- костыль
        TypedArray a = getContext().obtainStyledAttributes(attrs, ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout);
        mMaxWidth = a.getDimensionPixelSize(ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxWidth, Integer.MAX_VALUE);
        mMaxHeight = a.getDimensionPixelSize(ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxHeight, Integer.MAX_VALUE);
        a.recycle();
        addDaysBtn = view.findViewById(R.id.btn_right);
        addCountBtn = view.findViewById(R.id.btn_left);
        timeTextView = view.findViewById(R.id.timer_text);
        countMsgTextView = view.findViewById(R.id.msg_count_text);
        countDaysTextView = view.findViewById(R.id.days_count_text);
        onlineStartStopBtn = view.findViewById(R.id.center_btn);
        // Uses touch rather than click so the listener sees both the press and the release.
        onlineStartStopBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN keeps the later ACTION_UP or ACTION_CANCEL coming
                // to this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mListener.onStartEngineStartClicked(onlineStartStopBtn.getActive(),isTransitionState);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // True for a normal release, and false when the gesture was cancelled, for
                    // example when a parent took over the touch.
                    mListener.cancel(event.getAction() == MotionEvent.ACTION_UP);
                    return true;
                }
                return false;
            }
        });
        addDaysBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.onStartAddDayClicked(addDaysBtn.getActive());
            }
        });
        addCountBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.onStartAddCountClicked(addCountBtn.getActive());
            }
        });


    }

    public void setStartStopTransitionState(boolean isTransition){
        isTransitionState=isTransition;
        // A 0.5 alpha marks a transition. The button stays enabled and still reports presses.
        if(isTransition) onlineStartStopBtn.setAlpha(0.5f);
        else onlineStartStopBtn.setAlpha(1f);
    }


    public void setOnlineStartStopState(int state) {
        onlineStartStopBtn.setActive(state);
    }

    public void setCountMsgState(int state) {
        addCountBtn.setActive(state);
        // State 2 greys out the label, and any other state keeps it enabled.
        countMsgTextView.setEnabled(state == 2 ? false : true);
    }

    public void setCountDaysState(int state) {
        addDaysBtn.setActive(state);
        countDaysTextView.setEnabled(state == 2 ? false : true);
    }

    public void setTimeOnline(long time) {
        // Expects an absolute end time in seconds, so now plus 90 starts a 90-second countdown. A
        // value of 0 or less is stored but leaves the label and any running timer as they are.
        timerValue = time;
        timerChanged();
    }

    public void setCountMsgLeft(int count) {
        if (countMsgTextView != null) {
            // The count fills the placeholder in the string template.
            countMsgTextView.setText(getResources().getString(R.string.template_beacon_left_msg, count));
        }
    }

    public void setCountDaysLeft(int count) {
        if (countDaysTextView != null) {
            countDaysTextView.setText(getResources().getString(R.string.template_beacon_left_days, count));
        }
    }

    private void timerChanged() {
        if (timerValue > 0) {
            // Seconds left are the end time minus now in seconds. For example, an end of 5090 with
            // now at 5000 gives 90.
            String timerString = Utils.timeTimer(getContext(), timerValue - (System.currentTimeMillis() / 1000));
            if (timeTextView != null) {
                timeTextView.setText(timerString);
            }
            // Cancelling first means two timers never write the label at once.
            if (timer != null) {
                timer.cancel();
            }

            // The duration in ms is the end time scaled to ms minus now. It ticks every 1000 ms,
            // and each tick shows millisUntilFinished / 1000 whole seconds.
            timer = new CountDownTimer((timerValue * 1000) - System.currentTimeMillis(), 1000) {
                public void onTick(long millisUntilFinished) {
                    String s = Utils.timeTimer(getContext(), millisUntilFinished / 1000);
                    if (timeTextView != null) {
                        timeTextView.setText(s);
                    }
                }

                public void onFinish() {
                    if (timeTextView != null) {
                        // Shows a fixed "00:00" at the end rather than a value from
                        // Utils.timeTimer.
                        timeTextView.setText("00:00");
                    }
                }
            };
            timer.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts from the stored end time, so time spent detached is counted down rather than
        // paused.
        timerChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer from updating a view that is off the window. The null assignment lets
        // the next timerChanged build a fresh one.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public void setOnControlsListener(OnControlsListener listener) {
        mListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Forwarded to the three buttons because the parent's enabled flag does not reach its
        // children.
        onlineStartStopBtn.setEnabled(enabled);
        addDaysBtn.setEnabled(enabled);
        addCountBtn.setEnabled(enabled);
        super.setEnabled(enabled);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //--- костыль
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A positive cap smaller than the offered size replaces that size while keeping the mode.
        // The height check below follows the same rule.
        if (mMaxWidth > 0 && mMaxWidth < width) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, widthMode);
        }

        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mMaxHeight > 0 && mMaxHeight < height) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
