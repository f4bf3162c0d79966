package ru.rallerel.gelios.autooko.ui.base.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter whose pages are fragments; the subclass gives the page fragments and their
 * count. As in FragmentStatePagerAdapter, instantiateItem gives the page already held at a
 * position, so the pager's arrows (CustViewPager.requestNav) can look pages up by position; unlike
 * it, after notifyDataSetChanged each page moves to the position that getItemPosition gives, or
 * goes with POSITION_NONE. It has no getItemId, so a subclass may declare its own.
 */
public abstract class CustomAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /** The pages held, by position; null where none is. */
    private List<Fragment> pages = new ArrayList<>();
    private FragmentTransaction transaction;
    private boolean committing;

    public CustomAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    private FragmentTransaction transaction() {
        if (transaction == null) transaction = fragmentManager.beginTransaction();
        return transaction;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (position < pages.size() && pages.get(position) != null) return pages.get(position);
        Fragment fragment = getItem(position);
        while (pages.size() <= position) pages.add(null);
        pages.set(position, fragment);
        transaction().add(container.getId(), fragment);
        return fragment;
    }

    /** A page that has gone (POSITION_NONE) was removed in notifyDataSetChanged. */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        int index = pages.indexOf(object);
        if (index < 0) return;
        pages.set(index, null);
        transaction().remove((Fragment) object);
    }

    /**
     * Each page held moves to its new position; one that has gone is removed here, as the pager
     * destroys only the pages it has laid out.
     */
    @Override
    public void notifyDataSetChanged() {
        List<Fragment> moved = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            Fragment page = pages.get(i);
            if (page == null) continue;
            int position = getItemPosition(page);
            if (position == POSITION_UNCHANGED) position = i;
            if (position == POSITION_NONE) {
                transaction().remove(page);
                continue;
            }
            while (moved.size() <= position) moved.add(null);
            moved.set(position, page);
        }
        pages = moved;
        super.notifyDataSetChanged();
    }

    /**
     * A page's view added inside the commit (Robolectric measures inline) brings the pager back
     * here: pages that it instantiates then go into a new transaction, committed by the next
     * finishUpdate, and not into the one under way.
     */
    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction == null || committing) return;
        FragmentTransaction pending = transaction;
        transaction = null;
        committing = true;
        try {
            pending.commitNowAllowingStateLoss();
        } finally {
            committing = false;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    /** The pages added, by position; one still waiting in a transaction is built anew. */
    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        for (int i = 0; i < pages.size(); i++)
            if (pages.get(i) != null && pages.get(i).isAdded()) fragmentManager.putFragment(state, String.valueOf(i), pages.get(i));
        return state;
    }

    /**
     * The pages that the fragment manager brings back to a new activity stand at their positions
     * again, in place of any that the pager's arrows instantiated there before.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        Bundle bundle = (Bundle) state;
        for (String key : bundle.keySet()) {
            Fragment fragment = fragmentManager.getFragment(bundle, key);
            int position = Integer.parseInt(key);
            if (fragment == null) continue;
            while (pages.size() <= position) pages.add(null);
            if (pages.get(position) != null) transaction().remove(pages.get(position));
            pages.set(position, fragment);
        }
    }
}
