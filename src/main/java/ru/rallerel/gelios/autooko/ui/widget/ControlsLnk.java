/*
 * A RelativeLayout that inflates a five-button panel for doors, trunk and engine, reports touches
 * to OnControlsListener, and caps its measured size with the MaxWidthLayout attributes. The
 * center, door and trunk buttons react on press and report the release or cancel through cancel.
 * The engine lock button uses a click instead. Setters push state numbers into the buttons.
 * setDoorLockedChecked sets both door buttons together, so the state filter in the door handlers
 * decides which of them can start a command. Call setOnControlsListener before any of the
 * touch-driven buttons can be pressed.
 */
package ru.rallerel.gelios.autooko.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ru.rallerel.gelios.autooko.R;

public class ControlsLnk extends RelativeLayout {
    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;

    /**
     * Every handler reads this field at touch time, so replacing the listener takes effect on the
     * next press.
     */
    private OnControlsListener mListener;

    private MultiStateButton engineLockBtn;
    private MultiStateButton engineStartStopBtn;

    private MultiStateButton doorLockBtn;
    private MultiStateButton doorUnlockBtn;

    private MultiStateButton trunkOpenBtn;

    public ControlsLnk(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = inflate(getContext(), R.layout.view_controls_lnk, null);
        addView(v);

        // MaxWidthLayout attributes: the max width and the max height
        TypedArray a = getContext().obtainStyledAttributes(attrs, ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout);
        mMaxWidth = a.getDimensionPixelSize(ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxWidth, Integer.MAX_VALUE);
        mMaxHeight = a.getDimensionPixelSize(ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxHeight, Integer.MAX_VALUE);
        a.recycle();

        doorLockBtn = v.findViewById(R.id.top_left);
        doorUnlockBtn = v.findViewById(R.id.top_right);
        engineLockBtn = v.findViewById(R.id.bottom_left);
        trunkOpenBtn = v.findViewById(R.id.bottom_right);
        engineStartStopBtn = v.findViewById(R.id.center_btn);

        // Returning true on press claims the gesture, so the matching release or cancel reaches
        // this handler and no click fires. The button's current state is passed on without any
        // filter.
        engineStartStopBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mListener.onStartEngineStartClicked(engineStartStopBtn.getActive());
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mListener.cancel(event.getAction() == MotionEvent.ACTION_UP);
                    return true;
                }
                return false;
            }
        });
        // The release or cancel is reported even when the state filter ignored the press. This
        // means the listener can receive cancel without a preceding start call.
        doorLockBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // only react in state 0 (off) or 3 (unknown)
                    if (doorLockBtn.getActive() == 0 ||
                            doorLockBtn.getActive() == 3) {
                        mListener.onStartDoorLockClicked(doorLockBtn.getActive());
                    }
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mListener.cancel(event.getAction() == MotionEvent.ACTION_UP);
                    return true;
                }
                return false;
            }
        });
        // Same filter as the lock button: a press reaches the listener only in state 0 or 3, while
        // a release or cancel always does.
        doorUnlockBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // only react in state 0 (off) or 3 (unknown)
                    if (doorUnlockBtn.getActive() == 0 ||
                            doorUnlockBtn.getActive() == 3) {
                        mListener.onStartDoorUnlockClicked(doorUnlockBtn.getActive());
                    }
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mListener.cancel(event.getAction() == MotionEvent.ACTION_UP);
                    return true;
                }
                return false;
            }
        });
        // The trunk button reports its press in any state, with no filter.
        trunkOpenBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mListener.onStartTrunkClicked(trunkOpenBtn.getActive());
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mListener.cancel(event.getAction() == MotionEvent.ACTION_UP);
                    return true;
                }
                return false;
            }
        });
        // Unlike the other buttons, this one uses a plain click. The null check on the listener
        // makes a click before any listener is set do nothing.
        engineLockBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onEngineLockClicked(engineLockBtn.getActive());
                }
            }
});
    }

    /**
     * These setters store the number as given. Only the door state is interpreted in this class.
     */
    public void setEngineLockChecked(int isLocked) {
        engineLockBtn.setActive(isLocked);
    }

    public void setEngineStartStopChecked(int isStart) {
        engineStartStopBtn.setActive(isStart);
    }

    /**
     * 2 - unknow statement
     * 1 - lock
     * 0 - unlock
     * 3 - unknow statement but prohibit
     */
    public void setDoorLockedChecked(int lockState) {
        // Traced through the touch filter. 0 leaves the lock button at 0, so only locking can
        // start. 1 leaves the unlock button at 0, so only unlocking can start. 2 puts both buttons
        // at 2, so neither press reaches the listener. 3 puts both at 0, so both can start. Any
        // other value changes nothing.
        switch (lockState) {
            case 0:
                doorUnlockBtn.setActive(1);
                doorLockBtn.setActive(0);
                break;
            case 1:
                doorUnlockBtn.setActive(0);
                doorLockBtn.setActive(1);
                break;
            case 2:
                doorUnlockBtn.setActive(2);
                doorLockBtn.setActive(2);
                break;
            case 3:
                doorUnlockBtn.setActive(0);
                doorLockBtn.setActive(0);
                break;
        }
    }

    public void setTrunkOpenChecked(int isOpen) {
        trunkOpenBtn.setActive(isOpen);
    }

    public void setOnControlsListener(OnControlsListener listener) {
        mListener = listener;
    }

    /**
     * Each of the five buttons gets the flag directly, because the layout's own enabled flag does
     * not reach its children.
     */
    @Override
    public void setEnabled(boolean enabled) {
        engineLockBtn.setEnabled(enabled);
        engineStartStopBtn.setEnabled(enabled);
        trunkOpenBtn.setEnabled(enabled);
        doorUnlockBtn.setEnabled(enabled);
        doorLockBtn.setEnabled(enabled);

        super.setEnabled(enabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered size is capped while the parent's mode is kept. Example: 900 px EXACTLY with
        // maxHeight 600 becomes 600 EXACTLY. Sizes at or under the cap pass through unchanged.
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
     * Each int is the button's state read at the moment of the press or click. cancel gets true
     * for a release and false for a cancelled gesture.
     */
    public interface OnControlsListener {
        void onStartDoorLockClicked(int isOn);
        void onStartDoorUnlockClicked(int isOn);
        void onStartTrunkClicked(int isOn);
        void onEngineLockClicked(int isOn);
        void onStartEngineStartClicked(int isOn);
        void cancel(boolean state);
    }
}
