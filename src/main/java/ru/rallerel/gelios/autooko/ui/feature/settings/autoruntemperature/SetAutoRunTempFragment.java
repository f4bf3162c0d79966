/*
 * Edits two temperature-based autostart settings, one for falling and one for rising temperature,
 * each with an on/off switch and a threshold. The settings object comes from the arguments, or
 * from saved state after recreation; the switches and the submit button write straight into it,
 * and getData hands that same object to the host. A picker screen slides up for whichever row was
 * tapped, and isDecreasedTempEditing records which threshold the submit button writes. The picker
 * works in positions 0 to 80, converted to degrees as 40 minus the position in the formatter, in
 * showTemperaturePicker and on submit.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.autoruntemperature;

import android.animation.Animator;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.data.UnitSettings;

public class SetAutoRunTempFragment extends Fragment {
    /**
     * Argument key for the initial TemperatureAutostart passed to getNewInstance.
     */
    public static final String DATA_KEY = "data";

    FrameLayout temperaturePickerScreen;
    NumberPicker temperaturePicker;
    TextView temperaturePickerTitleTextView;
    TextView temperatureSubmitButton;
    RelativeLayout decreasedTemperatureLayout;
    SwitchCompat decreasedTempStateSwitch;
    TextView decreasedTemperatureTextView;
    RelativeLayout increasedTemperatureLayout;
    SwitchCompat increasedTempStateSwitch;
    TextView increasedTemperatureTextView;

    /**
     * Records which row opened the picker: true for the falling-temperature threshold, false for
     * rising. Submit and both row handlers read it.
     */
    boolean isDecreasedTempEditing;
    /**
     * Replaced in onViewCreated; this default instance is only what exists before the view is
     * created.
     */
    UnitSettings.TemperatureAutostart mTemperatureAutostart = new UnitSettings.TemperatureAutostart();

    public static SetAutoRunTempFragment getNewInstance(UnitSettings.TemperatureAutostart temperatureAutostart) {
        SetAutoRunTempFragment setAutoRunTimeFragment = new SetAutoRunTempFragment();

        Bundle bundle = new Bundle();// Set Fragments value
        bundle.putParcelable(DATA_KEY, temperatureAutostart);
        setAutoRunTimeFragment.setArguments(bundle);

        return setAutoRunTimeFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the edited object under "v" so onViewCreated prefers it to the original arguments
        // after recreation.
        outState.putParcelable("v", mTemperatureAutostart);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_temperature_set, container, false);
        findViews(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state wins over the arguments, so switch and threshold changes survive recreation
        // instead of reverting to the values first passed in.
        if (savedInstanceState != null && savedInstanceState.containsKey("v")) {
            mTemperatureAutostart = (UnitSettings.TemperatureAutostart) savedInstanceState.getParcelable("v");
        } else {
            mTemperatureAutostart = getArguments().getParcelable(DATA_KEY);
        }
        // init needs the object set just above. initClickers comes after it, so init's setChecked
        // calls find no listeners and do not write back into the object.
        init();
        initClickers();
    }

    private void findViews(View v) {
        temperaturePickerScreen = v.findViewById(R.id.temperature_picker_layout);
        temperaturePicker = v.findViewById(R.id.unitSettingTemp_level);
        temperaturePickerTitleTextView = v.findViewById(R.id.tv_picker_title);
        temperatureSubmitButton = v.findViewById(R.id.tv_button_submit);
        decreasedTemperatureLayout = v.findViewById(R.id.decreased_temperature_layout);
        decreasedTempStateSwitch = v.findViewById(R.id.unitSettingMode_state);
        decreasedTemperatureTextView = v.findViewById(R.id.tv_temperature_decreases);
        increasedTemperatureLayout = v.findViewById(R.id.increased_temperature_layout);
        increasedTempStateSwitch = v.findViewById(R.id.unitSettingMode_state_increases_temp);
        increasedTemperatureTextView = v.findViewById(R.id.tv_temperature_increases);
    }

    /**
     * Positive values get an explicit plus sign: 5 gives "+5 ℃", while 0 and -5 give "0 ℃" and "-5
     * ℃". Digits are formatted with the default locale.
     */
    private String convertIntToStringDegrees(int value) {
        String result;
        if (value == 0) {
            result = String.format(Locale.getDefault(), "%d ℃", value);
        } else if (value > 0) {
            result = String.format(Locale.getDefault(), "+%d ℃", value);
        } else {
            result = String.format(Locale.getDefault(), "%d ℃", value);
        }

        return result;
    }

    private void init() {
        decreasedTempStateSwitch.setChecked(mTemperatureAutostart.getTemperatureDropsEnabled());
        increasedTempStateSwitch.setChecked(mTemperatureAutostart.getTemperatureRisesEnabled());

        // Thresholds are shown as text only here; the picker position is set when a row is tapped.
        decreasedTemperatureTextView.setText(convertIntToStringDegrees(mTemperatureAutostart.getTemperatureDropsThreshold()));

        increasedTemperatureTextView.setText(convertIntToStringDegrees(mTemperatureAutostart.getTemperatureRisesThreshold()));

        // Picker positions 0..80 map to temperatures +40..-40
        temperaturePicker.setMinValue(0);
        temperaturePicker.setMaxValue(80);

        temperaturePicker.setWrapSelectorWheel(false);
        // Position 40 is 0 ℃; position 55 gives 40 - 55 = -15, shown as "-15 ℃", and position 10
        // gives "+30 ℃". With wrapping off, +40 and -40 are hard ends of the wheel.
        temperaturePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                if (value == 40) {
                    return convertIntToStringDegrees(0);
                }
                return convertIntToStringDegrees(40 - value);
            }
        });

        // Steps the picker once through its private API so it redraws with the formatter applied
        try {
            // Any reflection failure is printed and ignored, so setup continues. The step moves
            // the value by one, but showTemperaturePicker overwrites it before the picker is used.
            final Method method = temperaturePicker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(temperaturePicker, true);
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

    private void initClickers() {
        decreasedTempStateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mTemperatureAutostart.setTemperatureDropsEnabled(isChecked);
            }
        });

        // Tapping this row while the picker is open for it closes the picker. Tapping it while the
        // picker is hidden, or open for the other row, opens or re-targets the picker at this
        // row's current threshold.
        decreasedTemperatureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (temperaturePickerScreen.getVisibility() != View.GONE && isDecreasedTempEditing) {
                    hideTemperaturePicker();
                } else {
                    showTemperaturePicker(true, mTemperatureAutostart.getTemperatureDropsThreshold());
                }
            }
        });

        increasedTempStateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mTemperatureAutostart.setTemperatureRisesEnabled(isChecked);
            }
        });
        // Mirror of the falling-temperature row: the picker closes only when it is open for the
        // rising threshold.
        increasedTemperatureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (temperaturePickerScreen.getVisibility() != View.GONE && !isDecreasedTempEditing) {
                    hideTemperaturePicker();
                } else {
                    showTemperaturePicker(false, mTemperatureAutostart.getTemperatureRisesThreshold());
                }
            }
        });

        // The picker position converts back to degrees the same way as in the formatter, e.g.
        // position 55 stores -15, and the row text updates at once. Switch states are not touched
        // here.
        temperatureSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDecreasedTempEditing) {
                    final int value = 40 - temperaturePicker.getValue();
                    mTemperatureAutostart.setTemperatureDropsThreshold(value);
                    decreasedTemperatureTextView.setText(convertIntToStringDegrees(value));
                } else {
                    final int value = 40 - temperaturePicker.getValue();
                    mTemperatureAutostart.setTemperatureRisesThreshold(value);
                    increasedTemperatureTextView.setText(convertIntToStringDegrees(value));
                }
                hideTemperaturePicker();
            }
        });

        // Returning false declines drag events on the picker screen.
        temperaturePickerScreen.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return false;
            }
        });
    }

    /**
     * The fragment's full height is the start offset, so the screen begins below the visible area
     * and slides up to translationY 0. setListener(null) clears any end listener left by a hide
     * still in progress, which would otherwise also fire when this animation ends and set the
     * screen GONE.
     */
    private void showTemperaturePicker(boolean isDecreasedTemp, int value) {
        isDecreasedTempEditing = isDecreasedTemp;
        try {
            int animHeight = getView().getMeasuredHeight();
            temperaturePickerScreen.setY(animHeight);
            temperaturePickerScreen.setVisibility(View.VISIBLE);
            temperaturePickerScreen.animate().setListener(null).translationY(0).start();
        } catch (Exception e) {
            // If measuring or animating fails, the screen is still shown, just without the slide.
            e.printStackTrace();
            temperaturePickerScreen.setVisibility(View.VISIBLE);
        }

        if (isDecreasedTemp) {
            temperaturePickerTitleTextView.setText(R.string.unit_settings_main_temperature_decreases);
        } else {
            temperaturePickerTitleTextView.setText(R.string.unit_settings_main_temperature_increases);
        }
        // Converts degrees to a position, so a threshold of -15 selects position 55. With wrapping
        // off, setValue clamps anything outside 0..80 to the nearest end.
        temperaturePicker.setValue(40 - value);
    }

    /**
     * Slides the screen down by its own height and only then sets it GONE. Until the animation
     * ends, the row handlers still see it as visible.
     */
    private void hideTemperaturePicker() {
        try {
            int animHeight = temperaturePickerScreen.getMeasuredHeight();
            ViewPropertyAnimator viewPropertyAnimator = temperaturePickerScreen.animate().translationY(animHeight);
            viewPropertyAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    temperaturePickerScreen.setVisibility(View.GONE);
                    // The listener removes itself because the view's animator is shared; if it
                    // stayed attached, it would hide the screen again at the end of the next show
                    // animation.
                    viewPropertyAnimator.setListener(null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            viewPropertyAnimator.start();
        } catch (Exception e) {
            // Without animation, the screen is hidden at once.
            e.printStackTrace();
            temperaturePickerScreen.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live object that the switches and submit button modify, not a copy.
     */
    public UnitSettings.TemperatureAutostart getData() {
        return mTemperatureAutostart;
    }
}
