/*
 * Lets the user pick a signed whole number from -12 to +12 using a NumberPicker whose raw values
 * are indices 0 to 24. The index is always the chosen value plus 12. onCreateView sets the
 * picker's range and display format. onViewCreated applies the current mZoneIndex, and then
 * onActivityCreated loads the real index from saved state under "v" or from the argument and
 * applies it. getData() subtracts 12 from the picker's value to turn the index back into the
 * signed number.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.beacontimezone;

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
import java.util.Locale;

import ru.rallerel.gelios.autooko.R;

public class SetBeaconTimeZoneFragment extends Fragment {

    public static final String DATA_KEY = "data";

    NumberPicker timeZonePicker;

    /**
     * Picker index, equal to the signed value plus 12; for example, -3 is stored as 9.
     */
    int mZoneIndex = 0;

    public static SetBeaconTimeZoneFragment getNewInstance(int data) {
        SetBeaconTimeZoneFragment frag = new SetBeaconTimeZoneFragment();
        Bundle args = new Bundle();
        args.putInt(DATA_KEY, data);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey("v")) {
            mZoneIndex = savedInstanceState.getInt("v");
        } else {
            int data = getArguments().getInt(DATA_KEY);
            // Converts the signed argument to a picker index: 3 becomes 15, and -5 becomes 7.
            mZoneIndex = data + 12;
        }
        timeZonePicker.setValue(mZoneIndex);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The picker is null if the view was never created; in that case the last stored index is
        // saved.
        if (timeZonePicker != null) {
            mZoneIndex = timeZonePicker.getValue();
        }
        outState.putInt("v", mZoneIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_temperature_set_only, container, false);

        findViews(v);
        init();

        return v;
    }

    private void findViews(View view) {
        timeZonePicker = view.findViewById(R.id.unitSettingTemp_level);
    }

    private void init(){
        timeZonePicker.setMinValue(0);
        timeZonePicker.setMaxValue(24);
        timeZonePicker.setWrapSelectorWheel(false);

        // Only the label changes; the picker's value stays the index. For example, index 12 shows
        // "0", index 5 shows "-7", and index 20 shows "+8".
        timeZonePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                if (i == 12){
                    return String.format(Locale.getDefault(), "%d", 0);
                } else if (i < 12){
                    return String.format(Locale.getDefault(), "%d", i - 12);
                } else {
                    return String.format(Locale.getDefault(), "+%d", i - 12);
                }
            }
        });


        // Calls the picker's declared method changeValueByOne with true through reflection. Any
        // failure only prints a stack trace, and setup continues.
        Method method;
        try {
            method = timeZonePicker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(timeZonePicker, true);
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before onActivityCreated, so mZoneIndex still holds its earlier value. The value
        // from the arguments or saved state is applied afterwards.
        timeZonePicker.setValue(mZoneIndex);
        // Forces the picker to redraw so it shows the value just set.
        timeZonePicker.invalidate();
    }



    /**
     * Example: a picker value of 15 returns 3, and a value of 0 returns -12.
     */
    public int getData() {
        return timeZonePicker.getValue() - 12;
    }

}
