/*
 * Lets the user pick a GMT offset from -12 to +12 on a NumberPicker and passes the choice to the
 * host activity through OnAction when the save menu item is tapped. The picker holds 0 to 24, and
 * each conversion adds or subtracts 12. The formatter shows the value minus 12, the change
 * listener stores the value minus 12 in timeZone, and onActivityCreated shows timeZone plus 12.
 * The starting offset comes from the arguments, or after recreation from the "v" key that
 * onSaveInstanceState writes.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.autoruntimezone;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class SetAutoRunTimeZoneFragment extends Fragment {

    public static final String DATA_KEY = "data";

    NumberPicker timeZoneEditView;
    /**
     * Selected offset in hours, -12 to +12; getData returns it and save sends it.
     */
    int timeZone = 0;

    /**
     * Host activity, set in onAttach; the host must implement OnAction or attaching fails with a
     * ClassCastException.
     */
    private OnAction mListener = null;

    public interface OnAction {
        void setNewTimezone(int alarmTime);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
            try {
                mListener = (OnAction) context;
            } catch (Exception e) {
                throw new ClassCastException(context.toString()
                        + " must implement SetAutoRunTimeZoneFragment.OnAction");
            }
    }

    /**
     * Stores the initial offset under DATA_KEY; onActivityCreated reads it back when there is no
     * saved state.
     */
    public static SetAutoRunTimeZoneFragment getNewInstance(Integer data) {
        SetAutoRunTimeZoneFragment fragment = new SetAutoRunTimeZoneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_KEY, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Saved state wins over the arguments, so an offset picked before recreation is kept.
        if (savedInstanceState != null && savedInstanceState.containsKey("v")) {
            timeZone = savedInstanceState.getInt("v");
        } else {
            timeZone = getArguments().getInt(DATA_KEY);
        }
        // NumberPicker has no negative values, so the picker is offset by 12
        timeZoneEditView.setValue(timeZone + 12);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("v", timeZone);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timezone_set, container, false);
        findViews(view);
        init();
        return view;
    }

    private void findViews(View view) {
        timeZoneEditView = view.findViewById(R.id.unitSettingTemp_level);
    }

    private void init() {
        timeZoneEditView.setValue(timeZone);
            timeZoneEditView.setMinValue(0);
            timeZoneEditView.setMaxValue(24);
            timeZoneEditView.setWrapSelectorWheel(false);

            timeZoneEditView.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Example: value 12 shows "GMT 0", value 5 shows "GMT -7" because the negative
                    // number carries its own sign, and value 15 shows "GMT +3".
                    if (value == 12) {
                        return String.format(Locale.getDefault(), "GMT %d", 0);
                    } else if (value < 12){
                        return String.format(Locale.getDefault(), "GMT %d", value - 12);
                    } else {
                        return String.format(Locale.getDefault(), "GMT +%d", value - 12);
                    }
                }
            });
        // Step the picker once through its private method so the formatter is applied
        try {
            Method method = timeZoneEditView.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            // This runs before the change listener is attached, so it does not change timeZone; a
            // reflection failure is only printed and init goes on.
            method.invoke(timeZoneEditView, true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Keep the selected GMT offset in sync with the picker
        timeZoneEditView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Example: moving the picker to 15 stores an offset of 3.
                timeZone = newVal - 12;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_alarm, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Sends the current offset to the host, then leaves through the activity's back handling;
        // other items fall through to the default handling.
        if(item.getItemId() == R.id.action_save) {
            mListener.setNewTimezone(timeZone);
            requireActivity().onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onActivityCreated runs after this in the fragment lifecycle and sets the picker again
        // from timeZone, so this zero is replaced.
        timeZoneEditView.setValue(0);
        timeZoneEditView.invalidate();
    }

    public int getData() {
        return timeZone;
    }
}
