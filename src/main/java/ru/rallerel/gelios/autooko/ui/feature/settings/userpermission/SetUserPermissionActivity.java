/*
 * Hosts SetUserPermissionFragment for the unit and user named in the launch intent, and uses the
 * intent's name as the toolbar title. On first creation the fragment is built from the intent
 * extras. After recreation the instance saved under a fixed key in onSaveInstanceState is restored
 * instead. Back and Up return the user id with a result code taken from the fragment's getState,
 * and Up is ignored while the fragment reports work in progress.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.userpermission;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.rallerel.gelios.autooko.R;

public class SetUserPermissionActivity extends AppCompatActivity {

    public static final String ID_KEY = "data";
    public static final String NAME_KEY = "name";
    public static final String USER_ID_KEY = "userId";

    private Toolbar toolbar;
    private SetUserPermissionFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alarm);
        findViews();
        init();
        // Restoring the saved fragment keeps its arguments instead of building a new one; missing
        // intent extras default to -1.
        if (savedInstanceState != null) {
            fragment = (SetUserPermissionFragment) getSupportFragmentManager().getFragment(savedInstanceState, "myFragmentName");
        } else {
            fragment = SetUserPermissionFragment.getNewInstance(getIntent().getIntExtra(ID_KEY, -1), getIntent().getIntExtra(USER_ID_KEY, -1));
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.select_fragment, fragment)
                .commit();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
    }

    private void init() {
        String name = getIntent().getStringExtra(NAME_KEY);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // While a delete or permission change is running, the Up press is consumed without
                // leaving the screen.
                if (!fragment.isInProgress()) {
                    onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // The result carries the user id under the same key the activity was started with, so the
        // caller can tell which user this screen handled.
        Intent intent = new Intent();
        intent.putExtra("userId", getIntent().getIntExtra(USER_ID_KEY, -1));
        // The fragment's getState returns true, so this path sets RESULT_OK.
        setResult(fragment.getState() ? RESULT_OK : RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    private void hideKeyboard() {
        // Check if a view has focus:
        View view = this.getCurrentFocus();
        // The keyboard is hidden only when some view holds focus, because the window token comes
        // from that view.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The key must match the one read in onCreate, or the fragment cannot be restored.
        getSupportFragmentManager().putFragment(bundle, "myFragmentName", fragment);
    }
}
