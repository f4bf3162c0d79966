/*
 * Shows a dialog that edits a BeaconSettings.OnlineSchedule interval with one or two number
 * pickers and passes the edited schedule to a listener. A factory stores the schedule, and
 * optionally a day mode, in the fragment arguments. onCreateDialog reads the day mode, inflates
 * one of two layouts and lets initView bind and bound the pickers, and the schedule's mode then
 * chooses the initial values and unit labels. Pressing OK builds a new schedule with the original
 * mode and hands it to the listener that onAttach found in the parent fragment or the activity.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.schedule;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.data.BeaconSettings;

public class BeaconScheduleIntervalDialogFragment extends DialogFragment {

    private static final String DATA_KEY = "data";
    private static final String DAY_MODE_KEY = "dayMode";
    /**
     * Receives the edited schedule; onAttach sets it to the parent fragment when there is one,
     * otherwise to the hosting activity.
     */
    IntervalListener mListener;
    private AutoCompleteTextView email;
    private NumberPicker timeHEditView;
    private NumberPicker timeLEditView;
    private TextView hTypeEditView, lTypeEditView;

    /**
     * Mode copied from the input schedule; it selects the picker labels and is passed unchanged
     * into the schedule built on OK.
     */
    private int mMode = 1;
    /**
     * Layout variant read from the arguments: 0 shows two pickers, 1 a single day picker, 2 a
     * single hour picker.
     */
    private int dayMode = 0;


    public BeaconScheduleIntervalDialogFragment() {
        // required
    }

    /**
     * No day mode is stored here, so onCreateDialog reads the default 0 and uses the two-picker
     * layout.
     */
    public static BeaconScheduleIntervalDialogFragment newInstance(BeaconSettings.OnlineSchedule object) {
        BeaconScheduleIntervalDialogFragment fragment = new BeaconScheduleIntervalDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA_KEY, object);
        fragment.setArguments(args);
        return fragment;
    }

    public static BeaconScheduleIntervalDialogFragment newInstance(BeaconSettings.OnlineSchedule object, int dayMode) {
        BeaconScheduleIntervalDialogFragment fragment = new BeaconScheduleIntervalDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA_KEY, object);
        args.putInt(DAY_MODE_KEY, dayMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement IntervalListener makes the cast fail, and the exception
        // is rethrown with a message naming the interface.
        try {
            if (this.getParentFragment() != null) {
                mListener = (IntervalListener) getParentFragment();
            } else {
                mListener = (IntervalListener) getActivity();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement BeaconScheduleIntervalDialogFragment.IntervalListener");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The day mode has to be read before initView, because initView decides from it which
        // views to bind.
        dayMode = getArguments().getInt(DAY_MODE_KEY, 0);
        if (dayMode == 0) {
            v = inflater.inflate(R.layout.dialog_beacon_schedule_interval, null);
        } else {
            v = inflater.inflate(R.layout.dialog_beacon_schedule_interval_day, null);
        }

        initView(v);
        final BeaconSettings.OnlineSchedule input = getArguments().getParcelable(DATA_KEY);
        // Mode 1 labels the pickers minutes and seconds, and mode 2 hours and minutes; both fill
        // the high and low pickers from value_0 and value_1 in that order.
        mMode = input.getMode();

        //default is minutes:seconds
        switch (mMode) {
            case 1:
                timeHEditView.setValue(input.getValue_0());
                timeLEditView.setValue(input.getValue_1());
                hTypeEditView.setText(R.string.interval_range_minutes);
                lTypeEditView.setText(R.string.interval_range_seconds);
                break;
            case 2:
                timeHEditView.setValue(input.getValue_0());
                timeLEditView.setValue(input.getValue_1());
                hTypeEditView.setText(R.string.interval_range_hours);
                lTypeEditView.setText(R.string.interval_range_minutes);
                break;
            case 3:
                // Mode 3 uses only the first picker: day mode 1 shows value_0 as days, and day
                // mode 2 shows value_1 as hours.
                if (dayMode == 1) {
                    //days
                    timeHEditView.setValue(input.getValue_0());
                    hTypeEditView.setText(R.string.interval_range_days);
                }
                if (dayMode == 2) {
                    //hours
                    timeHEditView.setValue(input.getValue_1());
                    hTypeEditView.setText(R.string.interval_range_hours);
                }
                break;

        }

        // Only the positive button builds a result; the negative button has no listener and just
        // closes the dialog.
        return new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setView(v)

                // Add action buttons
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                BeaconSettings.OnlineSchedule schedule;
                                // In a day mode only one value is edited and the other is copied
                                // from the input. For example, with value_0=3, value_1=5, day mode
                                // 2 and the picker at 7, the result is (mode, 3, 7).
                                switch (dayMode) {
                                    case 1:
                                        schedule = new BeaconSettings.OnlineSchedule(mMode, timeHEditView.getValue(), input.getValue_1());
                                        break;
                                    case 2:
                                        schedule = new BeaconSettings.OnlineSchedule(mMode, input.getValue_0(), timeHEditView.getValue());
                                        break;
                                    default:
                                        // Day mode 0 takes both values from the pickers, high
                                        // picker first.
                                        schedule = new BeaconSettings.OnlineSchedule(mMode, timeHEditView.getValue(), timeLEditView.getValue());
                                        break;
                                }
                                mListener.onIntervalSet(schedule);
                            }
                        }
                )
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * 0 - mm:ss
     * 1 - dd
     * 2 - hh
     */
    private void initView(View v) {
        // Minutes and seconds run from 0 to 59 with wraparound, the day picker also runs from 0 to
        // 59, and the hour picker from 0 to 23. Only day mode 0 binds the second picker and its
        // label.
        switch (dayMode) {
            case 0:
                timeHEditView = v.findViewById(R.id.unitSettingBeaconScheduleIH);
                timeLEditView = v.findViewById(R.id.unitSettingBeaconScheduleIL);
                timeHEditView.setMinValue(0);
                timeHEditView.setMaxValue(59);
                timeHEditView.setWrapSelectorWheel(true);
                timeLEditView.setMinValue(0);
                timeLEditView.setMaxValue(59);
                timeLEditView.setWrapSelectorWheel(true);
                hTypeEditView = v.findViewById(R.id.value1Type);
                lTypeEditView = v.findViewById(R.id.value2Type);
                break;
            case 1:
                timeHEditView = v.findViewById(R.id.unitSettingBeaconScheduleIH);
                timeHEditView.setMinValue(0);
                timeHEditView.setMaxValue(59);
                timeHEditView.setWrapSelectorWheel(true);
                hTypeEditView = v.findViewById(R.id.value1Type);
                break;
            case 2:
                timeHEditView = v.findViewById(R.id.unitSettingBeaconScheduleIH);
                timeHEditView.setMinValue(0);
                timeHEditView.setMaxValue(23);
                timeHEditView.setWrapSelectorWheel(true);
                hTypeEditView = v.findViewById(R.id.value1Type);
                break;
        }

    }


    /**
     * Implemented by the host fragment or activity; it is called once per OK press with a newly
     * built schedule.
     */
    public interface IntervalListener {
        void onIntervalSet(BeaconSettings.OnlineSchedule schedule);
    }

}
