/*
 * Shows a numeric input dialog for one beacon threshold and hands the entered value back to
 * whichever host attached it. newInstance packs the dialog type and the initial value into the
 * arguments. onAttach resolves the listener from the parent fragment or, failing that, the
 * activity. onCreateDialog builds the view, caps typed values at MAX_VALUE and, on OK, reports the
 * visible field's number with the dialog type as the key; the OK handler relies on the listener
 * set in onAttach.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.rallerel.gelios.autooko.R;

public class BeaconThresholdDialogFragment extends DialogFragment {
    /**
     * DATA_1_KEY holds the dialog type (one of the REQUEST_KEY_ constants) and DATA_2_KEY the
     * initial value, as newInstance writes them.
     */
    private static final String DATA_1_KEY = "data1";
    private static final String DATA_2_KEY = "data2";
    /**
     * Upper bound applied while typing in either field; a larger entry is replaced with this
     * value.
     */
    private static final int MAX_VALUE = 600;

    /**
     * Dialog types, also passed back as the key in onThresholdChanged so one listener can tell the
     * requests apart; REQUEST_KEY_POINTS switches the dialog to the points field.
     */
    public static final int REQUEST_KEY_START = 0;
    public static final int REQUEST_KEY_END = 1;
    public static final int REQUEST_KEY_POINTS = 2;

    private EditText thresholdInput;
    private EditText points;
    /**
     * Set in onAttach and called from the OK handler.
     */
    ValueChangeListener mListener;

    /**
     * The values live in the arguments, which survive fragment recreation, so onCreateDialog reads
     * them back from there rather than from fields.
     */
    public static BeaconThresholdDialogFragment newInstance(int beaconThreshold, int dialogType) {
        BeaconThresholdDialogFragment dialogFragment = new BeaconThresholdDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_1_KEY, dialogType);
        bundle.putInt(DATA_2_KEY, beaconThreshold);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * The parent fragment takes precedence: a dialog shown from a child fragment manager reports
     * to that fragment, otherwise to the hosting activity. A host that does not implement
     * ValueChangeListener fails here with a ClassCastException naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (getParentFragment()!= null) {
                mListener = (ValueChangeListener) getParentFragment();
            } else {
                mListener = (ValueChangeListener) getActivity();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BeaconThresholdDialogFragment.ValueChangeListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments fall back to REQUEST_KEY_START and a value of 0.
        final int requestKey = getArguments().getInt(DATA_1_KEY, REQUEST_KEY_START);
        int beaconThreshold = getArguments().getInt(DATA_2_KEY, 0);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_threshold_input, null);
        thresholdInput = view.findViewById(R.id.et_code);
        // Both fields get the same initial value, but only one is visible: points for
        // REQUEST_KEY_POINTS, thresholdInput otherwise.
        thresholdInput.setText(String.valueOf(beaconThreshold));
        points = view.findViewById(R.id.points);
        points.setText(String.valueOf(beaconThreshold));
        // Only the points case changes visibility and hint here; the other keys keep the layout's
        // settings.
        if (requestKey == REQUEST_KEY_POINTS) {
            points.setVisibility(View.VISIBLE);
            thresholdInput.setVisibility(View.GONE);
            points.setHint(R.string.beacon_settings_motion_threshold_hint_minute);
        }

        // Typing 750 fires this with "750", which is over 600, so the text becomes "600"; that
        // rewrite fires the watcher again, but 600 is not greater than MAX_VALUE, so it stops
        // there. Empty text is left alone. The initial text was set before the watcher was added,
        // so it is not capped.
        thresholdInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) > MAX_VALUE) {
                    s.clear();
                    s.append(String.valueOf(MAX_VALUE));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // Same cap as for thresholdInput, applied to the points field.
        points.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) > MAX_VALUE) {
                    s.clear();
                    s.append(String.valueOf(MAX_VALUE));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // The title is the start-threshold string only for REQUEST_KEY_START; every other key,
        // including REQUEST_KEY_POINTS, gets the end-threshold title. Cancel has no handler and
        // reports nothing.
        return new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(requestKey == REQUEST_KEY_START ? R.string.beacon_settings_motion_start_threshold_dialog_title : R.string.beacon_settings_motion_end_threshold_dialog_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        InputMethodManager imm;
                        // Visibility decides which field's value is read, matching the choice made
                        // from requestKey above.
                        if(thresholdInput.getVisibility()==View.VISIBLE){
                            // An emptied field sends no callback, so the listener keeps whatever
                            // value it had; the keyboard is still hidden.
                            if (!TextUtils.isEmpty(thresholdInput.getText())) {
                                mListener.onThresholdChanged(requestKey, Integer.parseInt(thresholdInput.getText().toString()));
                            }
                            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(thresholdInput.getWindowToken(),0);
                        }else{
                            if (!TextUtils.isEmpty(points.getText())) {
                                mListener.onThresholdChanged(requestKey, Integer.parseInt(points.getText().toString()));
                            }
                            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(points.getWindowToken(),0);
                        }

                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Implemented by the parent fragment or activity. key is the REQUEST_KEY_ constant the dialog
     * was created with, and value is the parsed text of the visible field.
     */
    public interface ValueChangeListener {
        void onThresholdChanged(int key, int value);
    }
}
