/*
 * A RelativeLayout that inflates a panel with two SIM areas, a center start/stop button and a
 * countdown label, and caps its measured size with the MaxWidthLayout attributes. Taps on the SIM
 * areas go to Callback, and presses and releases of the center button go to OnControlsListener
 * along with the button state and the transition flag. setTimeOnline stores a target time that
 * timerChanged turns into a per-second CountDownTimer. Attaching to a window restarts the
 * countdown and detaching cancels it. Set the callback and the listener before the user can touch
 * the views, because the handlers call them directly.
 */
package ru.rallerel.gelios.autooko.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.utils.Utils;

public class ControlsBcn2 extends RelativeLayout {
    /**
     * The default of Integer.MAX_VALUE means no cap. The constructor overwrites both fields with
     * the styled attribute, or with the same default when the attribute is absent.
     */
    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;

    /**
     * setStartStopTransitionState sets this flag, and every press of the center button passes it
     * to the listener unchanged. The flag does not block the press.
     */
    boolean isTransitionState = false;

    private TextView timeTextView;
    private CountDownTimer timer;
    private OnControlsListener mListener;
    /**
     * Target moment in seconds, on the same scale as System.currentTimeMillis()/1000. timerChanged
     * ignores a value of 0 or less.
     */
    private long timerValue = 0;

    private Callback callback;

    private TextView balanceTextView1;
    private TextView balanceTextView2;
    private TextView currencyTextView1;
    private TextView currencyTextView2;

    private MultiStateButton onlineStartStopBtn;

    private ImageView iconSim1;
    private ImageView iconSim2;

    public ControlsBcn2(final Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = inflate(getContext(), R.layout.view_controls_bk2, null);
        addView(v);

        // MaxWidthLayout attributes: the max width and the max height
        TypedArray a = getContext().obtainStyledAttributes(attrs, ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout);
        mMaxWidth = a.getDimensionPixelSize(ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxWidth, Integer.MAX_VALUE);
        mMaxHeight = a.getDimensionPixelSize(ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxHeight, Integer.MAX_VALUE);
        a.recycle();

        timeTextView = v.findViewById(R.id.timer_text);

        iconSim1 = v.findViewById(R.id.sim1_image);
        iconSim2 = v.findViewById(R.id.sim2_image);


        balanceTextView1 = v.findViewById(R.id.sim_1_balance_text);
        balanceTextView2 = v.findViewById(R.id.sim_2_balance_text);
        currencyTextView1 = v.findViewById(R.id.sim_1_currency_text);
        currencyTextView2 = v.findViewById(R.id.sim_2_currency_text);

        onlineStartStopBtn = v.findViewById(R.id.center_btn);

        v.findViewById(R.id.first_sim).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.clickPayFirst();
            }
        });

        v.findViewById(R.id.second_sim).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.clickPaySecond();
            }
        });


        // Returning true on ACTION_DOWN claims the gesture, so the later UP or CANCEL reaches this
        // handler. It also skips the view's own onTouchEvent, so no click fires. cancel gets true
        // when the finger lifts and false when the system cancels the gesture.
        onlineStartStopBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mListener.onStartEngineStartClicked(onlineStartStopBtn.getActive(),isTransitionState);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mListener.cancel(event.getAction() == MotionEvent.ACTION_UP);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Half opacity marks a start/stop in progress. The button still takes touches; only the flag
     * sent with the press changes.
     */
    public void setStartStopTransitionState(boolean ss) {
        this.isTransitionState = ss;
        if (ss)
            onlineStartStopBtn.setAlpha(0.5f);
        else
            onlineStartStopBtn.setAlpha(1.0f);
    }

    public void setOnlineStartStopState(int isOn) {
        onlineStartStopBtn.setActive(isOn);
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void clickPayFirst();

        void clickPaySecond();
    }


    public void setTimeOnline(long time) {
        timerValue = time;
        timerChanged();
    }

    /**
     * Example: with timerValue 1090 and the clock at 1000 s, the label first shows 90 seconds, and
     * a 90000 ms timer then ticks every 1000 ms before showing 00:00. A target of 0 or less
     * returns early and leaves both the label and any running timer as they are.
     */
    private void timerChanged() {
        if (timerValue > 0) {
            String fmt = Utils.timeTimer(getContext(), timerValue - System.currentTimeMillis() / 1000);
            if (timeTextView != null) {
                timeTextView.setText(fmt);
            }

            if (timer != null) {
                timer.cancel();
            }
            // The seconds target is converted to milliseconds before the current time in
            // milliseconds is subtracted.
            timer = new CountDownTimer(timerValue * 1000 - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String fmt = Utils.timeTimer(getContext(), millisUntilFinished / 1000);
                    if (timeTextView != null) {
                        timeTextView.setText(fmt);
                    }
                }

                @Override
                public void onFinish() {
                    if (timeTextView != null) {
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
        // Rebuilding the countdown from the stored target means the label accounts for the time
        // that passed while the view was detached.
        timerChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks from writing to a label that is off screen. Setting the field to
        // null lets the next timerChanged start a new timer.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public void setOnControlsListener(OnControlsListener listener) {
        mListener = listener;


    }

    /**
     * Only the center button gets the flag. The SIM areas keep their own state, because a layout's
     * enabled flag does not reach its children.
     */
    @Override
    public void setEnabled(boolean enabled) {

        onlineStartStopBtn.setEnabled(enabled);

        super.setEnabled(enabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dimension is capped while the parent's mode is kept. Example: a width of 1200 px
        // with AT_MOST and maxWidth 800 becomes 800 with AT_MOST. A cap of 0 or less is ignored.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        if (mMaxWidth > 0 && mMaxWidth < w) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (mMaxHeight > 0 && mMaxHeight < h) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The int is the button state at the moment of the press. cancel gets true for a release and
     * false for a cancelled gesture.
     */
    public interface OnControlsListener {
        void onStartEngineStartClicked(int isOn,boolean stateTran);
        void cancel(boolean state);
    }
}
