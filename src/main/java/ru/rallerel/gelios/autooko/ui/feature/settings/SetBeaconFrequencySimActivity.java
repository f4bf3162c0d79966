/*
 * Lets the user pick one of several frequency rows and returns the choice as an integer result to
 * the calling activity. Each row's click stores its code in mode and goes through onBackPressed.
 * The back key and the toolbar's up arrow take the same path, so every exit puts a result with the
 * current mode under DATA_KEY.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.rallerel.gelios.autooko.R;

public class SetBeaconFrequencySimActivity extends AppCompatActivity {
    public static final String DATA_KEY = "frequency";

    private Toolbar toolbar;

    /**
     * This is the value returned when the screen is left without tapping a row; each row
     * overwrites it with its own code, 0 through 5.
     */
    private int mode = 25;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_frequency_sim);

        findViews();
        init();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);

        // Codes by row: not_use 0, at_every_start 1, once_a_day 2, once_a_week 3, once_a_month 4,
        // once_a_year 5. Choosing a row closes the screen at once through onBackPressed.
        findViewById(R.id.sim_frequency_not_use_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 0;
                onBackPressed();
            }
        });
        findViewById(R.id.sim_frequency_once_a_day_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 2;
                onBackPressed();
            }
        });
        findViewById(R.id.sim_frequency_once_a_month_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 4;
                onBackPressed();
            }
        });
        findViewById(R.id.sim_frequency_once_a_week_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 3;
                onBackPressed();
            }
        });
        findViewById(R.id.sim_frequency_once_a_year_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 5;
                onBackPressed();
            }
        });
        findViewById(R.id.sim_frequency_at_every_start_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 1;
                onBackPressed();
            }
        });
    }

    private void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.beacon_settings_main_headers_sim_first_state);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * setResult must come before super.onBackPressed, which finishes the activity; every exit path
     * runs through here for that reason.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();

        Intent intent = new Intent();

        // RESULT_OK is sent even on a plain back press, carrying 25 in that case because no row
        // changed mode.
        intent.putExtra(DATA_KEY, mode);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Hides the soft keyboard only when some view holds focus, since the window token comes from
     * that view.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The up arrow reuses onBackPressed so it returns the same result; the call then falls through
     * to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
