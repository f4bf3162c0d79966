/*
 * Hosts a SetBeaconIntervalTimeFragment for editing a start and end time, and returns both to the
 * caller when the user backs out. The two times arrive as int extras under DATA_START_KEY and
 * DATA_END_KEY, defaulting to 0 when absent. The same keys carry the edited values back with
 * RESULT_OK. After recreation the fragment is taken from the saved state instead of being rebuilt
 * from the intent.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.beaconinterval;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.rallerel.gelios.autooko.R;

public class SeBeaconIntervalTimeActivity extends AppCompatActivity {
    public static final String DATA_START_KEY = "data1";
    public static final String DATA_END_KEY = "data2";

    private SetBeaconIntervalTimeFragment fragment;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alarm);
        findViews();
        init();
        if (savedInstanceState != null) {
            //Restore the fragment's instance
            fragment = (SetBeaconIntervalTimeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "myFragmentName");

        } else {
            // Create a new Fragment to be placed in the activity layout
            fragment = SetBeaconIntervalTimeFragment.getNewInstance(
                    getIntent().getIntExtra(DATA_START_KEY,0),
                    getIntent().getIntExtra(DATA_END_KEY, 0));
        }

        // Add the fragment to the 'select_fragment' container
        this.getSupportFragmentManager().beginTransaction().replace(R.id.select_fragment, fragment).commit();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
    }

    private void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.beacon_settings_onlineSchedule_headers_interval);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed so it also delivers the result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result is set on every exit without any check, so an end earlier than the start is
        // returned unchanged.
        hideKeyboard();
        Intent intent = new Intent();
        intent.putExtra(DATA_START_KEY, fragment.getData1());
        intent.putExtra(DATA_END_KEY, fragment.getData2());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that onCreate reads back when the activity is recreated.
        getSupportFragmentManager().putFragment(outState, "myFragmentName", fragment);
    }
}
