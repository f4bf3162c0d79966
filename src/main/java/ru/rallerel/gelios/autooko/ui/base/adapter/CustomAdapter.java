package ru.rallerel.gelios.autooko.ui.base.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A pager adapter whose pages are fragments; the subclass gives the page fragments and their
 * count. It has no getItemId, so a subclass may declare its own.
 */
public abstract class CustomAdapter extends FragmentStatePagerAdapter {

    public CustomAdapter(FragmentManager fm) {
        super(fm);
    }
}
