/*
 * Shows the screen after first sign-in as a list of actions and routes each tapped action to a
 * browser link, an email chooser, the QR scanner, an in-app web page or the main screen. onCreate
 * inflates the layout, looks up the views, then builds the adapter with this activity as its click
 * listener. Each resume checks the launching intent for a share-link error code and shows it once.
 * Back and the toolbar home button sign the user out and return to the welcome screen. A
 * successful QR scan or the skip row opens the main screen in a fresh task.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth.firststart;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import ru.rallerel.gelios.autooko.MainPrefs;
import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.ui.feature.auth.welcome.WelcomeActivity;
import ru.rallerel.gelios.autooko.ui.feature.main.MainActivity;
import ru.rallerel.gelios.autooko.ui.feature.qr.read.ReadQrCodeActivity;
import ru.rallerel.gelios.autooko.ui.feature.webview.WebActivity;
import ru.rallerel.gelios.autooko.utils.Utils;

public class FirsStartActivity extends AppCompatActivity implements FirstStartActionsAdapter.ItemListener {

    RecyclerView container;
    Toolbar toolbar;

    /**
     * Intent extra carrying an error code for a share link; it is read and then removed in
     * checkAcceptedSharingUnit.
     */
    public static final String KEY_SHARE_LINK_EXPIRED = "shExp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_first_start);
        super.onCreate(savedInstanceState);
        // Views must be looked up first, because init uses both the toolbar and the list.
        findViews();
        init();
    }

    private void findViews(){
        container = findViewById(R.id.first_start_action_view_container);
        toolbar = findViewById(R.id.toolbar);
    }

    private void init(){
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar just above having installed the toolbar; the up arrow it
        // enables is handled in onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_appbar_back);
        getSupportActionBar().setTitle("");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        container.setLayoutManager(manager);

        // The divider follows the layout manager's orientation, vertical by default, so a line is
        // drawn between rows.
        DividerItemDecoration divider = new DividerItemDecoration(this,
                manager.getOrientation());
        divider.setDrawable(getResources().getDrawable(R.drawable.divider));

        container.addItemDecoration(divider);

        // Rows appear in the order they are added; the last one skips to the main screen.
        List<FirstStartActionsAdapter.Action> data = new ArrayList<>();

        data.add(new FirstStartActionsAdapter.Action(getString(R.string.first_start_option_add_device),
                R.drawable.ic_registration_list_add_device,
                FirstStartActionsAdapter.FIRST_START_ACTION_ADD_DEVICE));
        data.add(new FirstStartActionsAdapter.Action(getString(R.string.first_start_option_buy_device),
                R.drawable.ic_registration_list_where_buy,
                FirstStartActionsAdapter.FIRST_START_ACTION_BUY_DEVICE));
        data.add(new FirstStartActionsAdapter.Action(getString(R.string.first_start_option_instruction),
                R.drawable.ic_registration_list_instructions,
                FirstStartActionsAdapter.FIRST_START_ACTION_INSTRUCTION));
        data.add(new FirstStartActionsAdapter.Action(getString(R.string.first_start_option_feedback),
                R.drawable.ic_registration_list_feedback,
                FirstStartActionsAdapter.FIRST_START_ACTION_FEEDBACK));
        data.add(new FirstStartActionsAdapter.Action(getString(R.string.first_start_option_skip),
                R.drawable.ic_registration_list_skip,
                FirstStartActionsAdapter.FIRST_START_ACTION_SKIP));

        // The activity serves as both context and ItemListener, so taps come back to onItemClicked
        // with the row's action id.
        FirstStartActionsAdapter adapter = new FirstStartActionsAdapter(this, data, this);
        container.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAcceptedSharingUnit();
    }

    void checkAcceptedSharingUnit(){
        // -1 marks a missing extra, so any code that is present, including 0, triggers the
        // message.
        int errorCode = getIntent().getIntExtra(KEY_SHARE_LINK_EXPIRED, -1);
        if (errorCode != -1){
            showError(Utils.translateError(getApplicationContext(), errorCode));
            // Removing the extra from the activity's own intent stops the toast from repeating on
            // later resumes.
            getIntent().removeExtra(KEY_SHARE_LINK_EXPIRED);
        }
    }

    private void showError(int resId){
        showError(getString(resId));
    }

    private void showError(String error){
        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Request code that ties the scanner's result in onActivityResult back to the add-device row.
     */
    private final static int START_QR_CODE_SCANNER= 692;

    @Override
    public void onItemClicked(int action) {
        // Ids come from FirstStartActionsAdapter; an id with no case, such as the holder's default
        // 0, does nothing.
        switch (action){
            case FirstStartActionsAdapter.FIRST_START_ACTION_BUY_DEVICE:
                Uri userUri = Uri.parse(getString(R.string.first_start_action_buy_device_link));
                Intent userIntent = new Intent(Intent.ACTION_VIEW, userUri);
                startActivity(userIntent);
                break;
            case FirstStartActionsAdapter.FIRST_START_ACTION_FEEDBACK:
                // The message/rfc822 type asks the chooser for email apps; the address and subject
                // come from resources and the body starts empty.
                ShareCompat.IntentBuilder.from(this)
                        .setType("message/rfc822")
                        .addEmailTo(getString(R.string.email_addr))
                        .setSubject(getString(R.string.email_subject))
                        .setText("")
                        .startChooser();

                break;
            case FirstStartActionsAdapter.FIRST_START_ACTION_ADD_DEVICE:
                // Started for a result so that a successful scan can move on to the main screen in
                // onActivityResult.
                startActivityForResult(new Intent(this, ReadQrCodeActivity.class), START_QR_CODE_SCANNER);
                break;
            case FirstStartActionsAdapter.FIRST_START_ACTION_INSTRUCTION:
                Intent webIntent = new Intent(this, WebActivity.class);
                // The instruction page address is passed under the "url" extra key.
                webIntent.putExtra("url", getString(R.string.first_start_action_instruction_link));
                startActivity(webIntent);
                break;
            case FirstStartActionsAdapter.FIRST_START_ACTION_SKIP:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the main
                // screen does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar up arrow behaves exactly like Back and signs the user out.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Resets the stored password and drops the push token before the user is sent to the
        // welcome screen.
        MainPrefs.INSTANCE.setPassword("");
        try {
            // Any exception from deleting the token is caught, so navigation to the welcome screen
            // still happens.
            FirebaseMessaging.getInstance().deleteToken();
        } catch (Exception ex) {
        }

        // super.onBackPressed is not called; the cleared task removes this activity instead.
        Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
        welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(welcomeIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case START_QR_CODE_SCANNER:
                // Only RESULT_OK moves on; a cancelled or failed scan leaves the user on this
                // list.
                if (resultCode == Activity.RESULT_OK){
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
