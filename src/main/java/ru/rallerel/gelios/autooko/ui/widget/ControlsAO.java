/*
 * Compound view with five MultiStateButtons: door lock, anti-evacuator, engine lock, engine start
 * and a centre protection button. Each click reports that button's current state to the
 * OnControlsListener, and the set methods push states in from outside. The protection state is
 * also derived: setting door lock or anti-evacuator re-evaluates it through syncProtection.
 * Optional maxWidth and maxHeight attributes cap the size offered when measuring.
 */
package ru.rallerel.gelios.autooko.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import ru.rallerel.gelios.autooko.R;

public class ControlsAO extends RelativeLayout {
	private MultiStateButton engineLockBtn;
	private MultiStateButton protectionBtn;
	private MultiStateButton doorLockBtn;
	private MultiStateButton engineStartBtn;
	private OnControlsListener mListener;
	private MultiStateButton antiEvacuatorBtn;
	/**
	 * The default Integer.MAX_VALUE never lowers a spec in onMeasure.
	 */
	private int mMaxWidth = Integer.MAX_VALUE;
	private int mMaxHeight = Integer.MAX_VALUE;

	public interface OnControlsListener {
		void onDoorLockClicked(int state);
		void onEngineLockClicked(int state);
		void onEngineStartClicked(int state);
		void onProtectClicked(int state);
		void onAntiEvacuatorClicked(int state);
	}

	public ControlsAO(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated without a root and then added, so the whole layout becomes a single child of
		// this RelativeLayout.
		View view = inflate(getContext(), R.layout.view_controls_ao, null);
		addView(view);
		//--- костыль
		TypedArray a = getContext().obtainStyledAttributes(attrs, ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout);
		// The default Integer.MAX_VALUE means no cap.
		mMaxWidth = a.getDimensionPixelSize(ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxWidth, Integer.MAX_VALUE);
		mMaxHeight = a.getDimensionPixelSize(ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxHeight, Integer.MAX_VALUE);
		// recycle must come after both reads, because the TypedArray cannot be used afterwards.
		a.recycle();
		// Position ids map to roles: top left is door lock, top right is anti-evacuator, bottom
		// left is engine lock, bottom right is engine start, and the centre is protection.
		doorLockBtn = view.findViewById(R.id.top_left);
		antiEvacuatorBtn = view.findViewById(R.id.top_right);
		engineLockBtn = view.findViewById(R.id.bottom_left);
		engineStartBtn = view.findViewById(R.id.bottom_right);
        protectionBtn = view.findViewById(R.id.center_btn);
		// Clicks made before a listener is set are dropped.
		engineLockBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null)
					mListener.onEngineLockClicked(engineLockBtn.getActive());
			}
		});
		protectionBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null)
					mListener.onProtectClicked(protectionBtn.getActive());
			}
		});
		antiEvacuatorBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
                if (mListener != null)
                    mListener.onAntiEvacuatorClicked(antiEvacuatorBtn.getActive());
            }
        });
        engineStartBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.onEngineStartClicked(engineStartBtn.getActive());
            }
        });
        doorLockBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.onDoorLockClicked(doorLockBtn.getActive());
            }
        });

	}

	public void setEngineLockChecked(int state) {
		engineLockBtn.setActive(state);
	}

	public void setProtectionChecked(int state) {
        protectionBtn.setActive(state);
    }

    /**
     * Lets callers read the protection state, including the value syncProtection derived.
     */
    public int getProtectionChecked() {
        return protectionBtn.getActive();
    }

	/**
	 * This also overwrites the protection state, so call setProtectionChecked after it if
	 * protection must differ from the derived value.
	 */
	public void setAntiEvacuatorChecked(int state){
		antiEvacuatorBtn.setActive(state);
        syncProtection();
    }

    public void setDoorLockedChecked(int state) {
	    doorLockBtn.setActive(state);
	    syncProtection();
    }

    /**
     * Protection becomes 1 only when both inputs are 1. It becomes 2 when either input is 2, and 0
     * otherwise. Examples: door 1 with anti 1 gives 1; door 1 with anti 0 gives 0; door 1 with
     * anti 2 gives 2.
     */
    private void syncProtection() {
	    if(doorLockBtn.getActive() == 1 && antiEvacuatorBtn.getActive() == 1) protectionBtn.setActive(1);
	    else if(doorLockBtn.getActive() != 2 && antiEvacuatorBtn.getActive()!=2) protectionBtn.setActive(0);
	    else protectionBtn.setActive(2);
    }

    public void setEngineStartChecked(int state) {
		engineStartBtn.setActive(state);
	}

    public void setOnControlsListener(OnControlsListener listener) {
        mListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Each button is toggled individually, because disabling a parent view does not disable
        // its children.
        engineLockBtn.setEnabled(enabled);
        protectionBtn.setEnabled(enabled);
        engineStartBtn.setEnabled(enabled);
        antiEvacuatorBtn.setEnabled(enabled);
        doorLockBtn.setEnabled(enabled);
        super.setEnabled(enabled);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//--- костыль
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The check mMaxWidth > 0 skips a zero cap, and the size is only ever lowered while the
		// mode is kept. For example, a 300px cap turns an AT_MOST 500 spec into AT_MOST 300, while
		// a 200 spec stays as it is.
		if (mMaxWidth > 0 && mMaxWidth < width) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, widthMode);
		}

		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Height follows the same rule as width.
		if (mMaxHeight > 0 && mMaxHeight < height) {
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, heightMode);
		}
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
