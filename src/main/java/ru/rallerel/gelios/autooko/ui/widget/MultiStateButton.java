/*
 * An image view that shows one of four drawables picked by an integer state, which starts from the
 * active XML attribute. setActive stores the state and swaps the image, and getActive returns the
 * last value stored.
 */
package ru.rallerel.gelios.autooko.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ru.rallerel.gelios.carguard.R;

public class MultiStateButton extends AppCompatImageView  {
    private int mask = 0;
    private int active = 0;

    private int activeOnRes;
    private int activeOffRes;
    private int activeReadyRes;
    private int activeDisableRes;

    public MultiStateButton(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiStateButton);
        // The initial state defaults to 0 (off).
        active = ta.getInteger(R.styleable.MultiStateButton_active, 0);

        // An absent drawable attribute leaves 0 as that state's resource id.
        activeOnRes = ta.getResourceId(R.styleable.MultiStateButton_activeOn, 0);
        activeOffRes = ta.getResourceId(R.styleable.MultiStateButton_activeOff, 0);
        activeDisableRes = ta.getResourceId(R.styleable.MultiStateButton_activeNone, 0);
        activeReadyRes = ta.getResourceId(R.styleable.MultiStateButton_activeReady, 0);

        ta.recycle();
        // Applies the image for the starting state, because nothing else sets one during
        // construction.
        setActive(active);
    }

    public MultiStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateButton(Context context) {
        // With no attributes, every styled value takes its default: state 0 and all drawable ids
        // 0.
        this(context, null);
    }

    @Override
    public boolean performClick(){
        return super.performClick();
    }

    public void setActive(int newState){
        active = newState;

        // The mapping is 0 off, 1 on, 2 the activeNone drawable and 3 ready. Any other value is
        // still stored and returned by getActive, but the current image stays in place.
        switch (active){
            case 1:
            {
                setImageResource(activeOnRes);
                break;
            }
            case 0:
            {
                setImageResource(activeOffRes);
                break;
            }
            case 2:
            {
                setImageResource(activeDisableRes);
                break;
            }
            case 3:
            {
                setImageResource(activeReadyRes);
                break;
            }
        }
    }

    public int getActive(){
        return  active;
    }
}
