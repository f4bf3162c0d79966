/*
 * Hosts a temperature picker. It reads an int under DATA_KEY from the launching intent (0 if
 * absent) and shows it in a SetWbastoTempFragment. On back or Up it returns the picker's current
 * value as an OK result. The fragment instance is saved and restored through the fragment manager
 * across recreation.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.webastotemperature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.rallerel.gelios.autooko.R;

public class SeWbastoTemperatureActivity extends AppCompatActivity {

    /**
     * This key is used only for the incoming extra; the result goes back under
     * Intent.EXTRA_RETURN_RESULT.
     */
    public final static String DATA_KEY = "data";
    private SetWbastoTempFragment fragment;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alarm);
        findViews();
        init();
        if (savedInstanceState != null) {
            fragment = (SetWbastoTempFragment) getSupportFragmentManager().getFragment(savedInstanceState, "myFragmentName");
        } else {
            fragment = SetWbastoTempFragment.getNewInstance(getIntent().getIntExtra(DATA_KEY, 0));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.select_fragment, fragment).commit();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
    }

    private void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.unit_settings_main_wbasto_temp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it sets the same result as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        Intent data = new Intent();
        // getData reads the picker directly, so the result holds the last scrolled value even if
        // it was never copied into the fragment's field.
        data.putExtra(Intent.EXTRA_RETURN_RESULT, fragment.getData());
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
        // Stores the fragment reference under the key that onCreate reads back after recreation.
        getSupportFragmentManager().putFragment(outState, "myFragmentName", fragment);
    }
}
