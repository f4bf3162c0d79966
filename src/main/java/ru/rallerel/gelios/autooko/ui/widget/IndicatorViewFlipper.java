/*
 * A ViewFlipper that draws a row of dots along its bottom, one per child, with the shown child's
 * dot in white, and lets horizontal flings step between children. The constructor turns dot size
 * and spacing into pixels and picks the dots' offset from the bottom using the padding attributes.
 * onAttachedToWindow builds the gesture detector that onTouchEvent feeds, and dispatchDraw paints
 * the dots over the children once they have drawn.
 */
package ru.rallerel.gelios.autooko.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

public class IndicatorViewFlipper extends ViewFlipper {


    private Paint paint = new Paint();
    private float margin = 2f;
    private float radius = 5f;
    private float bottomPadding = 5;
    private GestureDetector gestureDetector;

    public IndicatorViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Spacing and radius are scaled from dp to pixels, so at density 2 the margin is 10 px and
        // the radius is 5 px.
        float density = context.getResources().getDisplayMetrics().density;
        margin = 5 * density;
        radius = 2.5f * density;
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                new int[]{ android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight,
                        android.R.attr.paddingBottom });

        // Indices follow the attribute array above: 4 is paddingBottom and 0 is padding. -1 means
        // the attribute is unset.
        int bottomPaddingInternal = a.getDimensionPixelOffset(4, -1);
        int paddingInternal = a.getDimensionPixelOffset(0, -1);
        a.recycle();
        bottomPaddingInternal = bottomPaddingInternal > 0? bottomPaddingInternal: paddingInternal;
        // Half the chosen padding, in whole pixels, becomes the dots' offset from the bottom, so
        // paddingBottom 20 px gives 10. A positive paddingBottom wins over the general padding.
        // When neither is set, the value is -1 and 15 px is used.
        bottomPadding = bottomPaddingInternal * density > 0? bottomPaddingInternal/2: 15;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                stopFlipping();
                // A finger moving left (start x greater than end x) goes to the next child.
                // Starting flipping afterwards restarts the auto-flip timer, and it also turns
                // auto-flip on if it was off.
                if(e1.getX() - e2.getX() > 0)
                    showNext();
                else
                    showPrevious();
                startFlipping();
                return true;
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true claims every touch, including the first down, so the detector sees whole
        // gestures. The detector exists only after attachment.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Each dot takes 2*(radius+margin). For example, width 300, three children, radius 5 and
        // margin 10 give 150 - 45 + 15 = 120 for the first dot centre.
        float cx = getWidth() / 2
                - ((radius + margin) * 2 * getChildCount()) / 2 + (radius + margin);

        float cy = (getHeight()) - bottomPadding;
        // Save the current canvas state
        canvas.save();
        // Display circle indicator
        for (int i = 0; i < getChildCount(); i++) {
            if (i == getDisplayedChild()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius, paint);
            } else {
                paint.setColor(0x1E_FF_FF_FF);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            cx += (radius + margin) * 2;
        }
        // Restore the canvas state now
        canvas.restore();
    }
}
