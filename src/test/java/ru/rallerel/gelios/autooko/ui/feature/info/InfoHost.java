/*
 * Hosts one info page in a bare activity whose listener callbacks do nothing, so a page runs
 * alone. Pages are added with show into the content view.
 */
package ru.rallerel.gelios.autooko.ui.feature.info;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ru.rallerel.gelios.autooko.model.data.Unit;

/** A plain host for one info page, as the main screen's pager would hold it. */
public class InfoHost extends AppCompatActivity implements InfoFragmentBase.OnShowInfoListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Material theme has to be set before super.onCreate, because Material widgets in the
        // pages need a MaterialComponents theme when they are inflated.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    void show(Fragment page) {
        // commitNow runs the transaction synchronously, so the page is attached before show
        // returns and its views can be looked up at once.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    @Override public void imagesLoaded() {}
    @Override public void onShowUnit(Unit unit) {}
    @Override public void requestDeviceIdPermissionForCreateTracker() {}
    @Override public void nextPage() {}
    @Override public void prevPage() {}
}
