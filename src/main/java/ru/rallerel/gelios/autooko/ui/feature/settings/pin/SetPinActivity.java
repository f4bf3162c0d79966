/*
 * Hosts the PIN screens for one unit and sends the result to the server. onCreate shows
 * RemovePinFragment when the intent carries a non-empty hash under DATA_KEY, otherwise
 * SetPinFragment, and both fragments call back into this activity. Saving and removal both go
 * through saveVal. It sends either the MD5 or an empty string as the unit property cmdPassMD5
 * through ModelImpl. On a true reply it can update the per-unit hash map stored as JSON in the
 * helper preferences, then returns the value as the activity result and closes. The unit id comes
 * from the UNIT_ID_KEY extra, defaulting to -1.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.pin;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.ModelImpl;
import ru.rallerel.gelios.autooko.utils.Crypt;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class SetPinActivity extends AppCompatActivity implements
        SetPinFragment.OnSaveClick, RemovePinFragment.OnDeleteClick {

    public static final String DATA_KEY = "data";
    public static final String UNIT_ID_KEY = "id";
    ProgressDialog mProgressDialog;
    private Toolbar toolbar;
    /**
     * Starts as an empty subscription so saveVal and onDestroy can call isUnsubscribed without a
     * null check; it holds at most one pending request.
     */
    Subscription subscription = Subscriptions.empty();
    private Fragment fragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alarm);
        findViews();
        init();

        // After recreation, the fragment is fetched from the saved state under the key written in
        // onSaveInstanceState, instead of building a new one.
        if (savedInstanceState != null){
            fragment = getSupportFragmentManager().getFragment(savedInstanceState, "myFragmentName");
        }
        else
        {
            //checking PIN
            String data=getIntent().getStringExtra(DATA_KEY);
            if (data!=null && !data.isEmpty() )
                fragment = RemovePinFragment.getNewInstance(data);
            else
                fragment = SetPinFragment.getNewInstance();
        }

        // Runs on both paths, so a restored fragment is attached to the container the same way as
        // a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.select_fragment, fragment).commit();
        // Not cancelable, so it stays up until onCompleted or onError dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.wait));
        mProgressDialog.setCancelable(false);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
    }


    private void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_appbar_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case  android.R.id.home:
                onBackPressed();
                break;
        }
        // Home is turned into a back press; the superclass result is still returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveClicked(String password,boolean saveInPhone) {

        try {
            // Only the MD5 of the PIN is passed on; if MD5 is unavailable, nothing is sent and no
            // error is shown.
            saveVal(Crypt.md5(password),saveInPhone);
        } catch (NoSuchAlgorithmException e) {
            //do nothing
        }
    }

    @Override
    public boolean hasCredentials() {
        KeyguardManager mgr = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // Uses isDeviceSecure from API 23 and isKeyguardSecure on API 21 and 22. Below that it
            // reports no credentials, so neither fragment starts a confirmation.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                return mgr.isDeviceSecure();
        else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
                return mgr.isKeyguardSecure();
            else
                return false;
    }

    @Override
    public boolean hasSavedPin() {
        // The preference holds one JSON object mapping unit ids, as strings, to MD5 hashes, for
        // example {"42":"<hash>"}. An empty string means no map has been written yet. A missing id
        // extra looks up the key "-1".
        long unitId=getIntent().getLongExtra(UNIT_ID_KEY,-1L);
        HashMap<String,String> passwordsMap=new HashMap<>();
         String savedHashes=this.getSharedPreferences("helper",Context.MODE_PRIVATE).getString("pHashes","");
        Gson gson = new Gson();
        if (!savedHashes.isEmpty()){
            passwordsMap=gson.fromJson(savedHashes,new TypeToken<HashMap<String,String>>(){}.getType());
        }

        return passwordsMap.containsKey(String.valueOf(unitId));
    }

    @Override
    public String obtainSavedPinMd5() {
        long unitId=getIntent().getLongExtra(UNIT_ID_KEY,-1L);
        HashMap<String,String> passwordsMap=new HashMap<>();
        String savedHashes=this.getSharedPreferences("helper",Context.MODE_PRIVATE).getString("pHashes","");
        Gson gson = new Gson();
        if (!savedHashes.isEmpty()){
            passwordsMap=gson.fromJson(savedHashes,new TypeToken<HashMap<String,String>>(){}.getType());
        }

        // Returns null when this unit has no saved hash; RemovePinFragment calls equals on its
        // argument string, so null counts as a mismatch.
        return passwordsMap.get(String.valueOf(unitId));
    }

    @Override
    public void onDeleteClicked() {
        // Removal sends an empty value and forces saveOnPhone to true, so the local entry for this
        // unit is removed as well.
        saveVal("",true);
    }

    private void saveVal(final String pMsg, final boolean saveOnPhone) {
        hideKeyboard();
        final long unitId=getIntent().getLongExtra(UNIT_ID_KEY,-1L);
        // Cancels any earlier request so only the latest response can set the result and close the
        // screen.
        if (!subscription.isUnsubscribed()) subscription.unsubscribe();
        showProgress(true);
        // The request emits a Boolean; onNext acts on it and onCompleted or onError dismisses the
        // progress dialog.
        subscription = new ModelImpl().setUnitProperty(unitId,"cmdPassMD5",pMsg)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error message is shown on the R.id.root view and the screen stays
                        // open for another try.
                        Snackbar.make(findViewById(R.id.root), e.getMessage(), Snackbar.LENGTH_SHORT).show();
                        showProgress(false);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // On a false reply nothing is stored and the screen stays open; the dialog
                        // is still dismissed in onCompleted.
                        if (aBoolean){
                            if (saveOnPhone){
                                //saving pass
                                HashMap<String,String> passwordsMap=new HashMap<>();
                                SharedPreferences pref=SetPinActivity.this.getSharedPreferences("helper",Context.MODE_PRIVATE);
                                String savedHashes=pref.getString("pHashes","");
                                Gson gson = new Gson();
                                if (!savedHashes.isEmpty()){
                                    passwordsMap=gson.fromJson(savedHashes,new TypeToken<HashMap<String,String>>(){}.getType());
                                }
                                // A non-empty value stores or overwrites this unit's hash, and an
                                // empty value removes it; entries for other units are kept.
                                if (!pMsg.isEmpty()){
                                    passwordsMap.put(String.valueOf(unitId),pMsg);
                                }else{
                                    passwordsMap.remove(String.valueOf(unitId));
                                }

                                savedHashes=gson.toJson(passwordsMap);
                                // apply writes in the background, so the map is already updated in
                                // memory before the screen closes.
                                pref.edit().putString("pHashes",savedHashes).apply();
                            }
                            Intent intent = new Intent();
                            // The caller receives the sent value under EXTRA_RETURN_RESULT: the
                            // hash after a save, or an empty string after removal.
                            intent.putExtra(Intent.EXTRA_RETURN_RESULT, pMsg);
                            setResult(Activity.RESULT_OK, intent);

                            onBackPressed();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed so the dialog window does not outlive it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();

        // Unsubscribing stops the observer from touching views or preferences after the activity
        // is gone.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void showProgress(boolean state){
        if (state){
            mProgressDialog.show();
        }
        else {
            mProgressDialog.dismiss();
        }
    }

    private void hideKeyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back after recreation.
        getSupportFragmentManager().putFragment(outState, "myFragmentName", fragment);
    }
}
