/*
 * Edits an on/off flag and a voltage with two decimals. The live values are kept in mVoltage and
 * mState, which the host activity reads through getState and getVoltage. Starting values come from
 * the getNewInstance arguments or from the "s" and "v" keys saved in onSaveInstanceState.
 * onCreateView builds the views and listeners, and onActivityCreated then fills them. Input is
 * limited twice: DecimalDigitsInputFilter rejects edits that break the number shape, and the
 * TextWatcher undoes values above Config.DEFAULT_MAX_VOLTAGE.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.voltage;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.rallerel.gelios.autooko.Config;
import ru.rallerel.gelios.autooko.R;

public class SetVoltageFragment extends Fragment {
    public final static String STATE_KEY = "state";
    public final static String DATA_KEY = "data";
    float mVoltage;
    boolean mState;
    SwitchCompat stateSwitch;
    EditText voltageEditView;

    public static SetVoltageFragment getNewInstance(boolean state, float voltage) {
        SetVoltageFragment setVoltageFragment = new SetVoltageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(STATE_KEY, state);
        bundle.putFloat(DATA_KEY, voltage);
        setVoltageFragment.setArguments(bundle);
        return setVoltageFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("s")) {
            mState = savedInstanceState.getBoolean("s");
            mVoltage = savedInstanceState.getFloat("v");
        } else {
            mState = getArguments().getBoolean(STATE_KEY);
            mVoltage = getArguments().getFloat(DATA_KEY);
        }
        stateSwitch.setChecked(mState);
        // The default locale may format the value with a comma, for example 12,50. The watcher is
        // already attached at this point and parses that text back as 12.5.
        voltageEditView.setText(String.format(Locale.getDefault(), "%.2f", mVoltage));
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("s", mState);
        outState.putFloat("v", mVoltage);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voltage_set, container, false);
        findViews(view);
        init();
        return view;
    }

    private void findViews(View view) {
        stateSwitch = view.findViewById(R.id.unitSettingVoltage_state);
        voltageEditView = view.findViewById(R.id.unitSettingVoltage_level);
    }

    private void init() {
        // This text is set before addTextChangedListener, so this write never reaches the watcher.
        voltageEditView.setText(String.format(Locale.getDefault(), "%.2f", mVoltage));
        stateSwitch.setChecked(mState);
        voltageEditView.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
        voltageEditView.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5/* maxDigits */, 2/*DecimalDigits */)});

        voltageEditView.addTextChangedListener(new TextWatcher() {
            private CharSequence lastCorrectVal = "";
            boolean _ignore = false; // indicates if the change was made by the TextWatcher itself.

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as it was before this edit, so an over-limit value can be put
                // back.
                lastCorrectVal = new String(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field resets the voltage to the default. The empty string then
                // fails to parse in afterTextChanged, so the default stays.
                if (TextUtils.isEmpty(s)) {
                    mVoltage = Config.DEFAULT_VOLTAGE;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (_ignore) return;
                // The setText below re-enters this watcher synchronously, and the flag makes that
                // nested call return at once.
                _ignore = true;
                try {
                    float f = Float.valueOf(s.toString().replace(',', '.'));
                    // A value above the limit is undone by restoring the earlier text, and
                    // mVoltage keeps its last accepted value. Partial input such as "12." parses
                    // as 12.0 and is accepted.
                    if (f > Config.DEFAULT_MAX_VOLTAGE) {
                        voltageEditView.setText(lastCorrectVal);
                    } else {
                        mVoltage = f;
                    }
                } catch (Exception e) {
                    // incomplete or unparsable input is left as typed
                }
                _ignore = false;
            }
        });
        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mState = isChecked;
            }
        });
    }

    public boolean getState() {
        return mState;
    }

    public float getVoltage() {
        return mVoltage;
    }

    public static class DecimalDigitsInputFilter implements InputFilter {
        private static String separators = "[\\.\\,]";
        private final Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeSeparator, int digitsAfterSeparator) {
            String t1 = "(-?\\d{1," + digitsBeforeSeparator + "})";
            String t2 = "(\\d{1," + digitsAfterSeparator + "})";
            String f = t1 + separators + t2;
            String v = "(" + f + ")";
            String s = "(" + t1 + separators + ")";
            String r = "(" + t1 + ")";
            // With 5 and 2, the pattern accepts "-", "12345.67", "12." and "12". It rejects
            // "123456" and "1.234".
            mPattern = Pattern.compile("(-)|" + v + "|" + s + "|" + r);
        }

        @Override
        public CharSequence filter(
                CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would read after the edit: the kept prefix, then the new
            // characters, then the kept suffix.
            String input = dest.toString().substring(0, dstart) + source.subSequence(start, end)
                    + dest.toString().substring(dend);
            Matcher m = mPattern.matcher(input);
            if (!m.matches()) {
                // Returning "" drops the new characters, while null keeps them. A deletion always
                // goes through because its replacement is already empty, so clearing the field
                // works even though "" does not match.
                return "";
            }
            return null;
        }
    }

}
