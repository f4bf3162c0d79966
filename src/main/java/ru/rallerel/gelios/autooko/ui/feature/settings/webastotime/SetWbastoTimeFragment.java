/*
 * Shows a number picker limited to 1..240 and exposes its current value through getData. The start
 * value comes from the arguments set by getNewInstance, or from the "v" entry saved in
 * onSaveInstanceState after recreation. The picker is configured in onCreateView and set in
 * onViewCreated, then set again in onActivityCreated. That last call decides the value shown.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.webastotime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ru.rallerel.gelios.autooko.R;

public class SetWbastoTimeFragment extends Fragment {
    public static final String DATA_KEY = "data";
    NumberPicker timePicker;
    /**
     * Holds the start value. It stays 0 until onActivityCreated fills it.
     */
    int mMinutes = 0;

    public static SetWbastoTimeFragment getNewInstance(int currentValue) {
        SetWbastoTimeFragment fragment = new SetWbastoTimeFragment();
        Bundle args = new Bundle();
        args.putInt(DATA_KEY, currentValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved "v" takes priority over the arguments. "v" holds the picker value at the time
        // state was saved.
        if(savedInstanceState != null && savedInstanceState.containsKey("v")) {
            mMinutes = savedInstanceState.getInt("v");
        }else{
            // If the key is absent, getInt yields 0, which the picker raises to its minimum of 1.
            mMinutes = getArguments().getInt(DATA_KEY);
        }
        // With wrapping off, the picker clamps out-of-range values: 0 shows as 1 and 300 shows as
        // 240.
        timePicker.setValue(mMinutes);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // While the view does not exist, the picker field may be null, and the last known mMinutes
        // is saved instead.
        outState.putInt("v", timePicker != null ? timePicker.getValue() : mMinutes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_temperature_set_only, container, false);
        findViews(view);
        init();
        return view;
    }

    private void findViews(View view) {
        timePicker = view.findViewById(R.id.unitSettingTemp_level);
    }

    private void init() {
        timePicker.setMinValue(1);
        timePicker.setMaxValue(240);
        // Scrolling stops at 1 and 240 instead of going round.
        timePicker.setWrapSelectorWheel(false);
        //increment the value by one through the hidden method
        try {
            // Calls NumberPicker's private changeValueByOne(true) by reflection. Any failure is
            // only printed and leaves the picker value as it was.
            Method incrementMethod = timePicker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            incrementMethod.setAccessible(true);
            incrementMethod.invoke(timePicker, true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs before onActivityCreated, so mMinutes may still hold its field default here.
     * onActivityCreated sets the final value.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timePicker.setValue(mMinutes);
        timePicker.invalidate();
    }

    public int getData() {
        // Reads the live picker, so this must not be called before onCreateView has run.
        return timePicker.getValue();
    }
}
