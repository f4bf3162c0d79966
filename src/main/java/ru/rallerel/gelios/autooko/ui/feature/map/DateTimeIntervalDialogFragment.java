/*
 * Shows a dialog with two date-and-time widgets, a start and an end, and hands both chosen moments
 * to the hosting context. The host is captured as the listener in onAttach, so it must implement
 * OnDateTimeIntervalListener before the dialog is built. Tapping the date or time part of either
 * widget opens a platform picker seeded from that widget's calendar, and the picked value is
 * written back into the same widget. The OK button reads both widgets at that moment and forwards
 * them.
 */
package ru.rallerel.gelios.autooko.ui.feature.map;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.ui.widget.DateTimePicker;

public class DateTimeIntervalDialogFragment extends DialogFragment {
    /**
     * Host callback assigned in onAttach; the OK button calls it, so attaching must happen before
     * any click.
     */
    OnDateTimeIntervalListener mListener;
    /**
     * Shared by both widgets: each date click replaces the reference with a new picker, so it only
     * holds the most recently opened one; the time picker field works the same way.
     */
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;

    /**
     * Creates the fragment with an empty argument bundle; nothing is passed in, so the dialog's
     * starting values come from the layout's widgets alone.
     */
    public static DateTimeIntervalDialogFragment newInstance() {
        DateTimeIntervalDialogFragment fragment = new DateTimeIntervalDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here rather than at OK, with a message
        // naming the host and the required interface.
        try {
            mListener = (OnDateTimeIntervalListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    " must implement DateTimeIntervalDialogFragment.OnDateTimeIntervalListener");
        }
    }

    private DateTimePicker from;
    private DateTimePicker to;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog takes the view through setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_date_time_interval, null);
        from = view.findViewById(R.id.date_time_from);
        from.setOnDateTimeClickListener(new DateTimePicker.OnDateTimeClickListener() {
            @Override
            public void onDateClicked(View view) {
                // Calendar months are zero-based and DatePickerDialog also uses zero-based months,
                // so March travels as 2 both into the picker and back out to setDate.
                datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        from.setDate(year, month, dayOfMonth);
                    }
                }, from.getCalendar().get(Calendar.YEAR),
                        from.getCalendar().get(Calendar.MONTH), // Note: zero based!
                        from.getCalendar().get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

            }

            @Override
            public void onTimeClicked(View view) {
                // The final true asks for a 24-hour clock, so hourOfDay arrives in the 0 to 23
                // range, e.g. 14 for 2 PM, and is passed straight to setTime.
                timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        from.setTime(hourOfDay, minute);
                    }
                }, from.getCalendar().get(Calendar.HOUR_OF_DAY), from.getCalendar().get(Calendar.MINUTE), true);
                timePickerDialog.show();
            }
        });
        to = view.findViewById(R.id.date_time_to);
        to.setOnDateTimeClickListener(new DateTimePicker.OnDateTimeClickListener() {
            @Override
            public void onDateClicked(View view) {
                // Same flow as the start widget but bound to the end widget, so each picker writes
                // back only to the widget that opened it.
                datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        to.setDate(year, month, dayOfMonth);
                    }
                }, to.getCalendar().get(Calendar.YEAR),
                        to.getCalendar().get(Calendar.MONTH), // Note: zero based!
                        to.getCalendar().get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

            }

            @Override
            public void onTimeClicked(View view) {
                timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        to.setTime(hourOfDay, minute);
                    }
                }, to.getCalendar().get(Calendar.HOUR_OF_DAY), to.getCalendar().get(Calendar.MINUTE), true);
                timePickerDialog.show();
            }
        });
        // The negative button has no listener, so Cancel dismisses without calling the host.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.date_time_interval)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads both widgets at click time and passes them as they are; nothing
                        // here checks that the start precedes the end.
                        DateTimeIntervalDialogFragment.this.mListener.onDateTimeInterval(
                                from.getTime(),
                                to.getTime());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        return dialog;
    }

    /**
     * Implemented by the host context; receives the start and end Date taken from the two widgets.
     */
    public interface OnDateTimeIntervalListener {
        void onDateTimeInterval(Date from, Date to);
    }

}
