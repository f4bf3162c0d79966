// Stand-in for com.github.florent37:expansionpanel's ExpansionLayout, which no registry here
// serves; written for this project from the app's callers (the view_choose_model layout and
// ChooseCarModelAdapter). Its XML attributes (expansion_expanded, expansion_header,
// expansion_indicator) are declared in the app's src/main/res/values/attrs.xml.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A container that shows its content only while expanded; collapsed, it takes no height. A click
 * on the header view (app:expansion_header, found among the layout's views) toggles it, and the
 * indicator view (app:expansion_indicator) turns by 180 degrees while expanded.
 */
public class ExpansionLayout extends FrameLayout {
    private boolean mExpanded;
    private int mHeaderId = View.NO_ID;
    private int mIndicatorId = View.NO_ID;

    public ExpansionLayout(Context context) {
        this(context, null);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            String pkg = context.getPackageName();
            int expanded = getResources().getIdentifier("expansion_expanded", "attr", pkg);
            int header = getResources().getIdentifier("expansion_header", "attr", pkg);
            int indicator = getResources().getIdentifier("expansion_indicator", "attr", pkg);
            if (expanded != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{expanded});
                mExpanded = a.getBoolean(0, false);
                a.recycle();
            }
            if (header != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{header});
                mHeaderId = a.getResourceId(0, View.NO_ID);
                a.recycle();
            }
            if (indicator != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{indicator});
                mIndicatorId = a.getResourceId(0, View.NO_ID);
                a.recycle();
            }
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void toggle() {
        setExpanded(!mExpanded);
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        View indicator = find(mIndicatorId);
        if (indicator != null) {
            indicator.setRotation(expanded ? 180 : 0);
        }
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View header = find(mHeaderId);
        if (header != null) {
            header.setOnClickListener(v -> toggle());
        }
        setExpanded(mExpanded);
    }

    /** The view with the id in the nearest ancestor that holds one. */
    private View find(int id) {
        if (id == View.NO_ID) {
            return null;
        }
        ViewParent parent = getParent();
        while (parent instanceof View) {
            View found = ((View) parent).findViewById(id);
            if (found != null) {
                return found;
            }
            parent = parent.getParent();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mExpanded) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
    }
}
