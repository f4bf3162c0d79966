/*
 * Hosts one time-picking fragment under a toolbar and hands the picked value back to the caller as
 * the activity result. The start value arrives in the launch intent under DATA_KEY and goes into a
 * new fragment. After recreation, the same fragment instance is taken back from the saved state
 * instead. On back or the toolbar's up arrow, the keyboard is hidden and the fragment's value is
 * returned as RESULT_OK data under Intent.EXTRA_RETURN_RESULT.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.webastotime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.rallerel.gelios.autooko.R;

public class SeWbastoTimeActivity extends AppCompatActivity {
	public static final String DATA_KEY = "data";
	private Toolbar toolbar;
    private SetWbastoTimeFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_alarm);
		findViews();
		init();
        // Restore uses the same "myFragmentName" key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            fragment = (SetWbastoTimeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "myFragmentName");
        }else{
            // A missing extra starts the fragment at 0.
            fragment = SetWbastoTimeFragment.getNewInstance(getIntent().getIntExtra(DATA_KEY, 0));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.select_fragment, fragment).commit();

	}

	private void findViews() {
		toolbar = findViewById(R.id.toolbar);
	}

	private void init() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.unit_settings_main_wbasto_time);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == android.R.id.home) {
			// Routing the up arrow through onBackPressed makes it return the result too.
			onBackPressed();
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onBackPressed() {
		hideKeyboard();
		Intent intent = new Intent();
		// getData reads the live picker, so the fragment's view must exist when back is pressed.
		intent.putExtra(Intent.EXTRA_RETURN_RESULT, fragment.getData());
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	private void hideKeyboard() {
		// Only hide the keyboard if some view has focus
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //Save the fragment's instance
        getSupportFragmentManager().putFragment(outState, "myFragmentName", fragment);
    }
}
