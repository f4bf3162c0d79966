package ru.rallerel.gelios.autooko.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import ru.rallerel.gelios.autooko.R;

/**
 * Shows a date and a time, starting from now. A tap on either is reported to the listener, which
 * picks the new value and writes it back with setDate or setTime.
 */
public class DateTimePicker extends FrameLayout {
    TextView date;
    TextView time;
    private final Calendar calendar = Calendar.getInstance();
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    private OnDateTimeClickListener mListener;

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_date_time_pecker, this);
        date = view.findViewById(R.id.date);
        time = view.findViewById(R.id.time);
        date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onDateClicked(DateTimePicker.this);
            }
        });
        time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onTimeClicked(DateTimePicker.this);
            }
        });
        // Seconds are dropped, since only hours and minutes can be picked.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        showValue();
    }

    /**
     * month counts from zero, as in Calendar and DatePicker.
     */
    public void setDate(int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        showValue();
    }

    public void setTime(int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        showValue();
    }

    /**
     * The picker's own calendar: read it, but change it through setDate and setTime.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    public Date getTime() {
        return calendar.getTime();
    }

    public void setOnDateTimeClickListener(OnDateTimeClickListener listener) {
        mListener = listener;
    }

    private void showValue() {
        date.setText(dateFormat.format(calendar.getTime()));
        time.setText(timeFormat.format(calendar.getTime()));
    }

    public interface OnDateTimeClickListener {
        void onDateClicked(View view);

        void onTimeClicked(View view);
    }
}
