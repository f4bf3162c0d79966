/*
 * A RelativeLayout that inflates a five-button panel for engine lock, engine start, wbasto start,
 * anti-evacuator and door lock, and caps its measured size with the MaxWidthLayout attributes.
 * Each button sends its current state to OnControlsListener on click, and setters write state
 * numbers back into the buttons. getProtectionChecked reads the door lock and anti-evacuator
 * buttons and folds them into one state.
 */
package ru.rallerel.gelios.autooko.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import ru.rallerel.gelios.autooko.R;

public class ControlsWebasto extends RelativeLayout
{
	private int mMaxWidth = Integer.MAX_VALUE;
	private int mMaxHeight = Integer.MAX_VALUE;

	/**
	 * Each click reads this field, so a replaced listener receives the next click.
	 */
	private OnControlsListener mListener;

	private MultiStateButton engineLockBtn;
	private MultiStateButton wbastoStartBtn;
    private MultiStateButton engineStartBtn;

	private MultiStateButton antiEvacuatorBtn;
	private MultiStateButton doorLockBtn;

	public ControlsWebasto(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		View v = inflate(getContext(), R.layout.view_controls_wbst, null);
		addView(v);

		// MaxWidthLayout attributes: the max width and the max height
		TypedArray a = getContext().obtainStyledAttributes(attrs, ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout);
		mMaxWidth = a.getDimensionPixelSize(ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxWidth, Integer.MAX_VALUE);
		mMaxHeight = a.getDimensionPixelSize(ru.rallerel.gelios.carguard.R.styleable.MaxWidthLayout_maxHeight, Integer.MAX_VALUE);
		a.recycle();

		doorLockBtn = v.findViewById(R.id.top_left);
		antiEvacuatorBtn = v.findViewById(R.id.top_right);
		engineLockBtn = v.findViewById(R.id.bottom_left);
		engineStartBtn = v.findViewById(R.id.bottom_right);
		wbastoStartBtn = v.findViewById(R.id.center_btn);

		// All buttons here fire on click, which happens on release, not on press. A click before a
		// listener is set is dropped.
		engineLockBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onEngineLockClicked(engineLockBtn.getActive());
			}
		});
        
		wbastoStartBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onWbastoStartClicked(wbastoStartBtn.getActive());
			}
		});

		antiEvacuatorBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onAntiEvacuatorClicked(antiEvacuatorBtn.getActive());
			}
		});

		engineStartBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onEngineStartClicked(engineStartBtn.getActive());
			}
		});

		doorLockBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onDoorLockClicked(doorLockBtn.getActive());
			}
		});


    }

	/**
	 * The setters store the number unchanged, and the click handlers later send that same number
	 * back to the listener.
	 */
	public void setEngineLockChecked(int isLocked)
	{
        engineLockBtn.setActive(isLocked);
	}

	public void setEngineStartChecked(int isStart)
	{
		engineStartBtn.setActive(isStart);
	}

	public void setAntiEvacuatorChecked(int isChecked)
	{
        antiEvacuatorBtn.setActive(isChecked);
	}

	public void setDoorLockedChecked(int isLocked)
	{
        doorLockBtn.setActive(isLocked);
	}

	/**
	 * Folds two button states into one: a 2 on either button wins, a 1 needs both buttons at 1,
	 * and anything else gives 0. Example: door 1 with anti-evacuator 0 gives 0, and door 1 with
	 * anti-evacuator 2 gives 2.
	 */
	public int getProtectionChecked()
	{


		// This check runs before the both-at-1 case, so a 2 on one button overrides a 1 on the
		// other.
		if( doorLockBtn.getActive()== 2 || antiEvacuatorBtn.getActive() == 2 ) return 2;

		if( doorLockBtn.getActive()== 1 && antiEvacuatorBtn.getActive() == 1 ) return 1;


		return 0;
	}

	public void setWebastoStartChecked(int isStart)
	{
		wbastoStartBtn.setActive(isStart);
	}

	public void setOnControlsListener(OnControlsListener listener)
	{
		mListener = listener;
	}

	/**
	 * Each button gets the flag directly, because the layout's own enabled flag does not reach its
	 * children.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		engineLockBtn.setEnabled(enabled);
        wbastoStartBtn.setEnabled(enabled);
        engineStartBtn.setEnabled(enabled);

		antiEvacuatorBtn.setEnabled(enabled);
		doorLockBtn.setEnabled(enabled);

		super.setEnabled(enabled);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Each dimension is capped at its attribute while the parent's mode is kept. A cap of 0 or
		// less leaves the spec as given, and so does the default Integer.MAX_VALUE.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		if (mMaxWidth > 0 && mMaxWidth < w)
		{
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.getMode(widthMeasureSpec));
		}
		int h = MeasureSpec.getSize(heightMeasureSpec);
		if (mMaxHeight > 0 && mMaxHeight < h)
		{
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.getMode(heightMeasureSpec));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	/**
	 * Each method gets the clicked button's state as it was read at click time.
	 */
	public interface OnControlsListener
	{
		void onEngineLockClicked(int isOn);

		void onAntiEvacuatorClicked(int isOn);

		void onDoorLockClicked(int isOn);

		void onEngineStartClicked(int isOn);

        void onWbastoStartClicked(int isOn);
    }
}
