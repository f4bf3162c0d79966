/*
 * Hosts the time-zone fragment below a toolbar and returns the fragment's value when the user
 * leaves. On first creation the fragment is built from the intent extra "data", which defaults to
 * 0. After recreation the same instance is restored from saved state under "myFragmentName". The
 * back key and the toolbar home button both go through onBackPressed, which hides the keyboard and
 * sets RESULT_OK with fragment.getData() under Intent.EXTRA_RETURN_RESULT.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.beacontimezone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.rallerel.gelios.autooko.R;

public class SetBeaconTimeZoneActivity extends AppCompatActivity {

    public static final String DATA_KEY = "data";

    private Toolbar toolbar;

    private SetBeaconTimeZoneFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_alarm);

        // findViews must run first, because init passes the toolbar to setSupportActionBar.
        findViews();
        init();

        if (savedInstanceState != null) {
            //Restore the fragment's instance
            fragment = (SetBeaconTimeZoneFragment) getSupportFragmentManager().getFragment(savedInstanceState, "myFragmentName");
        } else {
            fragment = SetBeaconTimeZoneFragment.getNewInstance(getIntent().getIntExtra(DATA_KEY, 0));
        }

        // Replacing, rather than adding, puts exactly this instance into the container even after
        // recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.select_fragment, fragment).commit();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
    }

    private void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.beacon_settings_timezone_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sending home through onBackPressed makes the toolbar arrow return the same result as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();

        Intent i = new Intent();
        i.putExtra(Intent.EXTRA_RETURN_RESULT, fragment.getData());
        // The result is set before super.onBackPressed finishes the activity, so it reaches the
        // caller.
        setResult(RESULT_OK, i);
        super.onBackPressed();
    }

    private void hideKeyboard() {
        // Hiding the keyboard needs a window token, which comes from the focused view; if nothing
        // has focus, this step is skipped.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // putFragment stores a reference that getFragment in onCreate resolves back to the same
        // fragment instance.
        super.onSaveInstanceState(outState);
        //Save the fragment's instance
        getSupportFragmentManager().putFragment(outState, "myFragmentName", fragment);
    }
}
