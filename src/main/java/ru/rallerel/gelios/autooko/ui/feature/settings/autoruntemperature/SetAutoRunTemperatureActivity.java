/*
 * Hosts a SetAutoRunTempFragment under a toolbar and checks its temperature autostart settings
 * before returning them when the user backs out. The fragment is built from the
 * UnitSettings.TemperatureAutostart parcelable passed under DATA_KEY, or taken from the saved
 * state after recreation. The toolbar Up arrow and the back key both end in onBackPressed, which
 * either blocks with a message or sets RESULT_OK with the fragment's data.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.autoruntemperature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.data.UnitSettings;

public class SetAutoRunTemperatureActivity extends AppCompatActivity {
    /**
     * Intent extra key for the parcelable settings that give the fragment its starting values.
     */
    public static final String DATA_KEY = "data";

    private SetAutoRunTempFragment fragment;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alarm);
        findViews();
        init();
        if (savedInstanceState != null) {
            //Restore the fragment's instance
            fragment = (SetAutoRunTempFragment) getSupportFragmentManager().getFragment(savedInstanceState, "myFragmentName");

        } else {
            // Create a new Fragment to be placed in the activity layout
            fragment = SetAutoRunTempFragment.getNewInstance(getIntent().getParcelableExtra(DATA_KEY));
        }

        // Add the fragment to the 'select_fragment' container
        this.getSupportFragmentManager().beginTransaction().replace(R.id.select_fragment, fragment).commit();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
    }

    private void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.unit_settings_main_auto_temp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is routed through onBackPressed so it gets the same check and result as the back key;
        // the super call's result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes only when the settings agree: with both triggers enabled, the drops threshold must
     * be strictly below the rises threshold. Drops 5 and rises 5 stay on this screen, while drops
     * 3 and rises 5, or any values with one trigger off, are returned.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();

        UnitSettings.TemperatureAutostart data = fragment.getData();
        if(data.getTemperatureDropsEnabled() && data.getTemperatureRisesEnabled() &&
                data.getTemperatureDropsThreshold() >= data.getTemperatureRisesThreshold()){
            // The indefinite snackbar stays until its OK action dismisses it, and the activity
            // does not finish, so the user can correct the values.
            final Snackbar snackbar = Snackbar.make(findViewById(R.id.root), R.string.set_autorun_temp_incorrect, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            View view = snackbar.getView();
            FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
            // Moves the snackbar to the top of the screen by changing the gravity in its layout
            // params.
            params.gravity = Gravity.TOP;
            view.setLayoutParams(params);
            TextView textview = view.findViewById(ru.rallerel.gelios.autooko.R.id.snackbar_text);
            // Up to ten lines of message text are allowed.
            textview.setMaxLines(10);
            snackbar.show();
        } else {
            Intent intent = new Intent();
            // The caller reads the settings back from Intent.EXTRA_RETURN_RESULT.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, fragment.getData());
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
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
        // Stored under the key onCreate reads, so a recreated activity reuses this fragment
        // instead of building a new one from the intent.
        getSupportFragmentManager().putFragment(outState, "myFragmentName", fragment);
    }
}
