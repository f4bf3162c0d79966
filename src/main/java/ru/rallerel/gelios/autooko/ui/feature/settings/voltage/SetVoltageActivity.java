/*
 * Hosts the voltage threshold editor. It reads an on/off flag and a voltage from the launching
 * intent and hands them to a SetVoltageFragment. On back or Up it returns the fragment's current
 * values as an OK result. The fragment instance is kept across recreation through the fragment
 * manager, so edited values survive rotation.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.voltage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.rallerel.gelios.autooko.Config;
import ru.rallerel.gelios.autooko.R;

public class SetVoltageActivity extends AppCompatActivity {

    /**
     * These keys name both the incoming intent extras and the extras of the returned result.
     */
    public final static String STATE_KEY = "state";
    public final static String DATA_KEY = "data";
    private SetVoltageFragment fragment;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alarm);
        findViews();
        init();
        // After recreation, the saved fragment is fetched by the key written in
        // onSaveInstanceState. A fresh start instead uses state true and Config.DEFAULT_VOLTAGE
        // when the caller omits the extras.
        if (savedInstanceState != null) {
            fragment = (SetVoltageFragment) getSupportFragmentManager().getFragment(savedInstanceState, "myFragmentName");
        } else {
            fragment = SetVoltageFragment.getNewInstance(getIntent().getBooleanExtra(STATE_KEY, true), getIntent().getFloatExtra(DATA_KEY, Config.DEFAULT_VOLTAGE));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.select_fragment, fragment).commit();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
    }

    private void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.unit_settings_main_volt_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is routed through onBackPressed so that it sets the result the same way the back
            // key does.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the fragment values are read. setResult must come before
        // super.onBackPressed, which closes the screen.
        hideKeyboard();
        Intent data = new Intent();
        data.putExtra(STATE_KEY, fragment.getState());
        data.putExtra(DATA_KEY, fragment.getVoltage());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }//hideKeyboard


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "myFragmentName", fragment);
    }
}
