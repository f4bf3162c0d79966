/*
 * A compound view that inflates four toggle buttons (today, yesterday, week, more) into itself and
 * makes them act as one choice. Each click checks only the clicked toggle and then calls the
 * matching listener method, if a listener is set. resetSelection returns to today without
 * notifying anyone.
 */
package ru.rallerel.gelios.autooko.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import ru.rallerel.gelios.autooko.R;

public class TrackControl extends FrameLayout {
    View view;
    ToggleButton today;
    ToggleButton yesterday;
    ToggleButton week;
    ToggleButton more;
    public TrackControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TrackControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    void init(Context ctx, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // With this view as root, inflate attaches the layout's views as children and returns this
        // view itself. The toggle lookups below therefore search the inflated children.
        view = inflater.inflate(R.layout.widget_track_control, this);

        today = view.findViewById(R.id.btn_today);
        yesterday = view.findViewById(R.id.btn_yesterday);
        week =  view.findViewById(R.id.btn_week);
        more = view.findViewById(R.id.btn_more);

        today.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View bv) {
                // A ToggleButton flips its own state before its click listener runs. Checking it
                // again here means a second click on the same button cannot leave none checked.
                today.setChecked(true);
                yesterday.setChecked(false);
                week.setChecked(false);
                more.setChecked(false);
                // The listener receives this TrackControl, not the toggle that was clicked. While
                // no listener is set, a click only changes the checked states.
                if (mListener != null)
                    mListener.onTodayClicked(TrackControl.this);
            }
        });
        yesterday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                today.setChecked(false);
                yesterday.setChecked(true);
                week.setChecked(false);
                more.setChecked(false);
                if (mListener != null)
                    mListener.onYesterdayClicked(TrackControl.this);
            }
        });
        week.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                today.setChecked(false);
                yesterday.setChecked(false);
                week.setChecked(true);
                more.setChecked(false);
                if (mListener != null)
                    mListener.onWeekClicked(TrackControl.this);
            }
        });
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                today.setChecked(false);
                yesterday.setChecked(false);
                week.setChecked(false);
                more.setChecked(true);
                if (mListener != null)
                    mListener.onMoreClicked(TrackControl.this);
            }
        });
    }

    /**
     * Restores today as the checked toggle without calling the listener.
     */
    public void resetSelection() {
        today.setChecked(true);
        yesterday.setChecked(false);
        week.setChecked(false);
        more.setChecked(false);
    }

    public interface OnTrackControlListener {
        void onTodayClicked(View view);
        void onYesterdayClicked(View view);
        void onWeekClicked(View view);
        void onMoreClicked(View view);
    }

    OnTrackControlListener mListener;

    public void setOnTrackControlListener(OnTrackControlListener l) {
        mListener = l;
    }
}
