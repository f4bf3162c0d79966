/*
 * Lists beacon motion modes as a single-choice list and hands back the index the user taps. On
 * creation it reads the mode index and the v3 flag, either from saved state under "v1" and
 * "isBeaconV3" or from the arguments set by getNewInstance. It then picks one of two string arrays
 * based on that flag and builds the adapter with this fragment as its callback. A tap stores the
 * index and triggers the activity's back handling, and the host reads the choice through
 * getData().
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.beaconmotionsensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import ru.rallerel.gelios.autooko.R;

public class SetBeaconMotionSensorModeFragment extends Fragment implements SetBeaconMotionAdapter.Callback {

    public static final String IS_BEACON_V3 = "is_beacon_v3";
    public static final String DATA_1_KEY = "data1";

    RecyclerView recyclerView;

    int mMode = 0;

    boolean mIsBeaconV3 = false;

    private SetBeaconMotionAdapter setBeaconMotionAdapter;

    /**
     * Keeps the values in the arguments bundle, so they are still there when the fragment is
     * recreated.
     */
    public static SetBeaconMotionSensorModeFragment getNewInstance(int data, boolean isBeaconV3) {
        SetBeaconMotionSensorModeFragment frag = new SetBeaconMotionSensorModeFragment();
        Bundle args = new Bundle();
        args.putInt(DATA_1_KEY, data);
        args.putBoolean(IS_BEACON_V3, isBeaconV3);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state is checked first, so a value saved during recreation takes precedence over
        // the original argument.
        if (savedInstanceState != null && savedInstanceState.containsKey("v1")) {
            mMode = savedInstanceState.getInt("v1");
            mIsBeaconV3 = savedInstanceState.getBoolean("isBeaconV3");
        } else {
            mMode = getArguments().getInt(DATA_1_KEY);
            mIsBeaconV3 = getArguments().getBoolean(IS_BEACON_V3);
        }

        // recyclerView is found in onCreateView, which runs before onActivityCreated, so it is set
        // by this point.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // mMode is a position in whichever array is chosen here. For example, mode 2 ticks the
        // third string.
        int arrayId = mIsBeaconV3 ? R.array.beacon_v3_mode : R.array.beacon_mode;

        setBeaconMotionAdapter = new SetBeaconMotionAdapter(Arrays.asList(getResources().getStringArray(arrayId)), mMode);
        setBeaconMotionAdapter.setCallback(this);
        recyclerView.setAdapter(setBeaconMotionAdapter);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("v1", mMode);
        outState.putBoolean("isBeaconV3", mIsBeaconV3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_beacon_motion_sensor_mode, container, false);

        findViews(v);
        init();

        return v;
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.rv_motion_mode);
    }

    private void init() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Until the user taps a row, this returns the index from the arguments or saved state.
     */
    public int getData() {
        return mMode;
    }

    @Override
    public void onClick(int pos) {
        // The index is stored before the back press so that getData() already returns the tapped
        // index while the activity handles going back.
        mMode = pos;
        getActivity().onBackPressed();
    }
}
