/*
 * Edits two times of day, each held as whole seconds since midnight, with an hour picker and a
 * minute picker for each time. Incoming seconds are split by calculateH and calculateM to set the
 * pickers. getData1 and getData2 rebuild seconds from the pickers, so any leftover seconds are
 * dropped. The starting times come from the arguments, or after recreation from the "v1" and "v2"
 * keys that onSaveInstanceState fills from the pickers.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.beaconinterval;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.rallerel.gelios.autooko.R;

public class SetBeaconIntervalTimeFragment extends Fragment {
    public static final String DATA_1_KEY = "data1";
    public static final String DATA_2_KEY = "data2";

    NumberPicker timeStartH_EditView;
    NumberPicker timeStartM_EditView;
    NumberPicker timeEndH_EditView;
    NumberPicker timeEndM_EditView;

    /**
     * Start and end in seconds; they only feed the pickers and the saved state, while the getters
     * read the pickers directly.
     */
    int mTimeStart = 0;
    int mTimeEnd = 0;


    public static SetBeaconIntervalTimeFragment getNewInstance(int data1, int data2) {
        SetBeaconIntervalTimeFragment fragment = new SetBeaconIntervalTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_1_KEY, data1);
        bundle.putInt(DATA_2_KEY, data2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved values win over the arguments, so edits made before recreation survive.
        if (savedInstanceState != null && savedInstanceState.containsKey("v1")) {
            mTimeStart = savedInstanceState.getInt("v1");
            mTimeEnd = savedInstanceState.getInt("v2");
        } else {
            mTimeStart = getArguments().getInt(DATA_1_KEY);
            mTimeEnd = getArguments().getInt(DATA_2_KEY);
        }

        timeStartH_EditView.setValue(calculateH(mTimeStart));
        timeStartM_EditView.setValue(calculateM(mTimeStart));
        timeEndH_EditView.setValue(calculateH(mTimeEnd));
        timeEndM_EditView.setValue(calculateM(mTimeEnd));
    }

    /**
     * Example: 45300 seconds gives hour 12.
     */
    private int calculateH(int time){
        return time / 3600;         //time is in seconds
    }

    /**
     * Example: 45300 / 60 is 755 minutes, and 755 % 60 gives minute 35.
     */
    private int calculateM(int time){
        return time / 60 % 60;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // While the view exists the pickers hold the current choice, so their values replace the
        // fields before saving; without a view the fields from the last load are saved.
        if (timeStartH_EditView != null) {
            mTimeStart = getData1();
            mTimeEnd = getData2();
        }
        outState.putInt("v1", mTimeStart);
        outState.putInt("v2", mTimeEnd);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beacon_schedule_interval, container, false);
        findViews(view);
        init();
        return view;
    }

    private void findViews(View view) {
        timeStartH_EditView = view.findViewById(R.id.intervalStart_h);
        timeStartM_EditView = view.findViewById(R.id.intervalStart_m);
        timeEndH_EditView = view.findViewById(R.id.intervalEnd_h);
        timeEndM_EditView = view.findViewById(R.id.intervalEnd_m);
    }

    private void init() {

        timeStartH_EditView.setMinValue(0);
        timeStartH_EditView.setMaxValue(23);
        // Wrapping lets the hour wheels go from 23 straight to 0, and the minute wheels below from
        // 59 to 0.
        timeStartH_EditView.setWrapSelectorWheel(true);

        timeEndH_EditView.setMinValue(0);
        timeEndH_EditView.setMaxValue(23);
        timeEndH_EditView.setWrapSelectorWheel(true);

        timeStartM_EditView.setMinValue(0);
        timeStartM_EditView.setMaxValue(59);
        timeStartM_EditView.setWrapSelectorWheel(true);

        timeEndM_EditView.setMinValue(0);
        timeEndM_EditView.setMaxValue(59);
        timeEndM_EditView.setWrapSelectorWheel(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before onActivityCreated reads the arguments, so on first creation the fields
        // are still 0 here; onActivityCreated then sets the pickers again.
        timeStartH_EditView.setValue(calculateH(mTimeStart));
        timeStartM_EditView.setValue(calculateM(mTimeStart));
        timeEndH_EditView.setValue(calculateH(mTimeEnd));
        timeEndM_EditView.setValue(calculateM(mTimeEnd));

        timeStartH_EditView.invalidate();
        timeStartM_EditView.invalidate();
        timeEndH_EditView.invalidate();
        timeEndM_EditView.invalidate();
    }

    public int getData1() {
        // Example: 12 h and 35 min give (12 * 60 + 35) * 60 = 45300 seconds; an input of 45330
        // also comes back as 45300.
        return  ( timeStartH_EditView.getValue() * 60 + timeStartM_EditView.getValue()) * 60;
    }

    public int getData2() {
        return  ( timeEndH_EditView.getValue() * 60 + timeEndM_EditView.getValue()) * 60;
    }
}
