// Stand-in for fr.ganfra:material-spinner's MaterialSpinner, which no registry here serves; written
// for this project from the app's callers (ReminderActivity, TrackerSettingsFragment and the
// content_reminder and content_tracker_settings_new layouts). Its XML attribute, ms_hint, is
// declared in the app's src/main/res/values/attrs.xml.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner with a label: the app:ms_hint text, drawn small above the selected item, in the
 * theme's secondary text colour, greyed out while the spinner is disabled. Everything else is
 * AppCompatSpinner's.
 */
public class MaterialSpinner extends AppCompatSpinner {
    private final Paint mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence mHint;

    public MaterialSpinner(Context context) {
        super(context);
        init(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int hintAttr = getResources().getIdentifier("ms_hint", "attr", context.getPackageName());
        if (attrs != null && hintAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{hintAttr});
            mHint = a.getText(0);
            a.recycle();
        }
        mHintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.textColorSecondary});
        mHintPaint.setColor(colors.getColor(0, 0xFF757575));
        colors.recycle();
        if (mHint != null) {
            setPadding(getPaddingLeft(), getPaddingTop() + Math.round(mHintPaint.getFontSpacing()),
                    getPaddingRight(), getPaddingBottom());
        }
        setWillNotDraw(false);
    }

    public void setHint(CharSequence hint) {
        mHint = hint;
        invalidate();
    }

    public CharSequence getHint() {
        return mHint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHint != null) {
            mHintPaint.setAlpha(isEnabled() ? 255 : 97);
            canvas.drawText(mHint, 0, mHint.length(), getPaddingLeft(), -mHintPaint.ascent(), mHintPaint);
        }
    }
}
