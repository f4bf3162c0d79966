/*
 * Shows a NumberPicker limited to 0 through 50 and reports its value through getData. The starting
 * value comes from the getNewInstance arguments or from the "v" key saved in onSaveInstanceState,
 * and mTempRun carries it between lifecycle callbacks. onCreateView configures the picker and
 * onViewCreated applies mTempRun. onActivityCreated runs later and applies the restored or
 * argument value.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.webastotemperature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ru.rallerel.gelios.autooko.R;

public class SetWbastoTempFragment extends Fragment {
    public final static String DATA_KEY = "data";
    int mTempRun = 0;
    NumberPicker temperatureEditView;


    public static SetWbastoTempFragment getNewInstance(int data) {
        SetWbastoTempFragment setWbastoTempFragment = new SetWbastoTempFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_KEY, data);
        setWbastoTempFragment.setArguments(bundle);
        return setWbastoTempFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("v")) {
            mTempRun = savedInstanceState.getInt("v", 0);
        } else {
            mTempRun = getArguments().getInt(DATA_KEY, 0);
        }
        // With wrapping off, setValue clamps values that are out of range, so an argument of 70
        // shows as 50.
        temperatureEditView.setValue(mTempRun);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view may be absent when state is saved. In that case the last known mTempRun is
        // written unchanged.
        if (temperatureEditView != null) {
            mTempRun = temperatureEditView.getValue();
        }
        outState.putInt("v", mTempRun);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temperature_set_only, container, false);
        findViews(view);
        init();
        return view;
    }

    private void findViews(View view) {
        temperatureEditView = view.findViewById(R.id.unitSettingTemp_level);
    }

    private void init() {
        temperatureEditView.setMinValue(0);
        temperatureEditView.setMaxValue(50);
        temperatureEditView.setWrapSelectorWheel(false);
        // the hidden NumberPicker.changeValueByOne is called to refresh the picker display
        try {
            // The method is private, so it is looked up on the picker's class and made accessible.
            // Any failure is only printed, and init still completes.
            Method method = temperatureEditView.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(temperatureEditView, true);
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
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before onActivityCreated, so mTempRun here still holds its field value, which
        // is 0 on a first start. Setting it also replaces the value stepped by changeValueByOne in
        // init.
        temperatureEditView.setValue(mTempRun);
        temperatureEditView.invalidate();
    }

    public int getData() {
        return temperatureEditView.getValue();
    }
}
