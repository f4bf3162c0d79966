/*
 * Hosts SetAlarmFragment to edit one autostart alarm and, when the user leaves, returns the edited
 * alarm with its id and delete/save flags. On first launch the fragment is built from the alarm
 * passed under DATA_KEY; on recreation it is restored from saved state. onCreate must set the
 * fragment field before onBackPressed reads it.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.data.AutostartAlarm;

public class SetAlarmActivity extends AppCompatActivity {
    public static final String DATA_KEY = "data";
    public static final String ID_KEY = "id";
    public static final String FLAG_IS_DELETE = "is_delete";
    public static final String FLAG_IS_SAVE = "is_save";

    private Toolbar toolbar;
    private SetAlarmFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alarm);

        findViews();
        init();

        // On recreation the existing instance is fetched under the same key onSaveInstanceState
        // wrote, so edits in progress survive instead of starting over from the intent's alarm.
        if (savedInstanceState != null) {
            fragment = (SetAlarmFragment) getSupportFragmentManager().getFragment(savedInstanceState, "myFragmentName");
        } else {
            fragment = SetAlarmFragment.getNewInstance((AutostartAlarm) getIntent().getParcelableExtra(DATA_KEY));
        }
        // replace runs on both paths, putting the new or restored instance into the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.select_fragment, fragment).commit();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
    }

    private void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.unit_settings_auto_run_time_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The id from the launching intent (0 if absent) is echoed back on both branches so the caller
     * knows which alarm the result concerns.
     */
    @Override
    public void onBackPressed() {
        AutostartAlarm mAutostartAlarm = fragment.getEditableAlarm();
        // With an alarm, the result is RESULT_OK with the alarm under Intent.EXTRA_RETURN_RESULT
        // plus the fragment's delete and save flags.
        if (mAutostartAlarm != null) {
            Intent intent = new Intent();

            intent.putExtra(ID_KEY, getIntent().getIntExtra(ID_KEY, 0));
            intent.putExtra(FLAG_IS_DELETE, fragment.isDelete());
            intent.putExtra(FLAG_IS_SAVE, fragment.isSave());
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, mAutostartAlarm);
            setResult(RESULT_OK, intent);
        } else {
            // Without an alarm, result code 1 is sent with only the id, so callers must check for
            // this code separately from RESULT_OK.
            Intent intent = new Intent();

            intent.putExtra(ID_KEY, getIntent().getIntExtra(ID_KEY, 0));
            this.setResult(1, intent);
        }
        super.onBackPressed();
    }

    /**
     * Stores the fragment under the key that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "myFragmentName", fragment);
    }
}
