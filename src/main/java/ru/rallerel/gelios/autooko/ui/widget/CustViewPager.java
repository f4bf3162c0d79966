package ru.rallerel.gelios.autooko.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import ru.rallerel.gelios.autooko.R;

/**
 * ViewPager that adds next/prev arrows to each page holding a RelativeLayout with id containerNP.
 * It shows or hides the arrows by page position, fades them while scrolling, and reports the page
 * being scrolled toward.
 */
public class CustViewPager extends ViewPager {
    public interface ScrollItemsListener {
        ScrollItemsListener STUB = (alpha, targetItem) -> {
            // stub
        };

        void onScrolled(float alpha, int targetItem);
    }

    /**
     * Defaults to a no-op so onPageScrolled can call it without checking.
     */
    ScrollItemsListener scListener = ScrollItemsListener.STUB;

    /**
     * Field initializers run after the super constructor with no adapter set, so this starts at 0.
     */
    int targetItem = getCurrentItem();

    public CustViewPager(Context context) {
        super(context);
    }

    public CustViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollItemsListener listener) {
        this.scListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no adapter or no pages there is nothing to page, so the touch is not handled.
        if (getAdapter() == null || getAdapter().getCount() == 0) return false;
        if (getCurrentItem() == 0 && getChildCount() == 0) return false;
        return super.onTouchEvent(ev);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // If the superclass throws, child 0 is drawn in this slot.
        try {
            return super.getChildDrawingOrder(childCount, i);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getAdapter() == null || getAdapter().getCount() == 0) return false;
        if (getCurrentItem() == 0 && getChildCount() == 0) return false;
        // Exceptions from the superclass are swallowed and the event is not intercepted, so child
        // views still receive it.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        ViewPager.LayoutParams params2 = (ViewPager.LayoutParams) params;
        // Views whose class carries the DecorView annotation count as decor and get no arrows.
        params2.isDecor |= isDecorView(child);
        if (params2 == null || !params2.isDecor) {
            // add the next/prev button viewgroup and click listener
            View decor = child.findViewById(R.id.containerNP);
            if (decor != null) {
                // The arrows are placed with RelativeLayout rules, so any other container type is
                // rejected.
                if(!(decor instanceof RelativeLayout)) throw new RuntimeException("Not supported parent layout");
                RelativeLayout navigationControl = (RelativeLayout) decor;
                View nextId = createNavView(true);
                nextId.setId(R.id.nextId);
                nextId.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(getCurrentItem() + 1);
                    }
                });

                navigationControl.addView(nextId);
                View prevId = createNavView(false);
                prevId.setId(R.id.prevId);
                prevId.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(getCurrentItem() - 1);
                    }
                });

                navigationControl.addView(prevId);
            }
        }
        // Runs after every add so arrow visibility matches the current set of children.
        requestNav();
    }

    /**
     * Determine if the supplied view is marked as a decor view.
     *
     * @param view View to test for decor view status
     * @return true if the view is a decor view
     */
    private static boolean isDecorView(final View view) {
        return view.getClass().getAnnotation(DecorView.class) != null;
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        // Posted: a page's view is removed while its fragment transaction runs, and a page that
        // requestNav instantiated then would wait for the pager's next update to be added.
        post(this::requestNav);
    }

    private View createNavView(boolean isNext){
        ImageView view = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Both START/END and LEFT/RIGHT rules are added, so the arrows are placed whether or not
        // relative alignment is resolved.
        params.addRule(isNext ? RelativeLayout.ALIGN_PARENT_END: RelativeLayout.ALIGN_PARENT_START);
        params.addRule(isNext ? RelativeLayout.ALIGN_PARENT_RIGHT: RelativeLayout.ALIGN_PARENT_LEFT);
        view.setLayoutParams(params);
        view.setImageResource(R.drawable.ic_arrow);
        view.setAdjustViewBounds(true);
        // Both arrows use one drawable; the previous arrow is the same image turned 180 degrees.
        view.setRotation(isNext ? 0: 180);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    /**
     * This method shows/hides the next and prev views of a page, depending on its position.
     * <p/>
     * ViewPager keeps up to 3 pages in memory, so the current, previous and next pages are
     * each looked up among the children and updated separately.
     */
    void requestNav() {
        // Only the first three children are checked, one for each of the previous, current and
        // next pages.
        View v0 = getChildAt(0);
        View v1 = getChildAt(1);
        View v2 = getChildAt(2);
        if (v0 == null || getAdapter() == null) {
            return;
        }
        // A single page shows neither arrow.
        if(getAdapter().getCount() == 1) {
            update(v0, false, false);
            return;
        }

// get the currently visible page:
        Object currentVisible = getAdapter().instantiateItem(this, getCurrentItem());
        Object previous = null;
        if(getCurrentItem() > 0){
            previous = getAdapter().instantiateItem(this, getCurrentItem() - 1);
        }
        Object next = null;
        if(getCurrentItem() < getAdapter().getCount() - 1){
            next = getAdapter().instantiateItem(this, getCurrentItem() + 1);
        }

// Try to find the view corresponding to the currently visible page:
        View currentView =
                ((v0 != null) && getAdapter().isViewFromObject(v0, currentVisible)) ? v0
                        : (((v1 != null) && getAdapter().isViewFromObject(v1, currentVisible)) ? v1 : v2);
// showing the center page:
        update(currentView, previous != null, next != null);
// try to find the view corresponding to the previous page (to the left):
        if (previous != null) {
            currentView =
                    ((v0 != null) && getAdapter().isViewFromObject(v0, previous)) ? v0
                            : (((v1 != null) && getAdapter().isViewFromObject(v1, previous)) ? v1 : v2);
            // The previous page always gets a next arrow, and gets a prev arrow only if it is not
            // page 0. For example, with current item 1 the previous page is 0, so its prev arrow
            // is hidden.
            update(currentView, getCurrentItem() - 1 > 0, true);
        }
// try to find the view corresponding to the next page (to the right):
        if (next != null) {
            currentView =
                    ((v0 != null) && getAdapter().isViewFromObject(v0, next)) ? v0
                            : (((v1 != null) && getAdapter().isViewFromObject(v1, next)) ? v1 : v2);
            // The next page gets a next arrow only if it is not the last page. For example, with
            // count 3 and current item 1 the next page is 2, and 2 < 2 is false, so its next arrow
            // is hidden.
            update(currentView, true, getCurrentItem() + 1 < getAdapter().getCount() - 1);
        }

    }

    /**
     * A null view, or a page without arrow views, is left unchanged.
     */
    private void update(View v, boolean showPrev, boolean showNext) {
        if (v != null) {
            View next = v.findViewById(R.id.nextId);
            View prev = v.findViewById(R.id.prevId);
            if (next != null) {
                next.setVisibility(showNext ? View.VISIBLE : View.GONE);
                next.invalidate();
            }
            if (prev != null) {
                prev.setVisibility(showPrev ? View.VISIBLE : View.GONE);
                prev.invalidate();
            }
        }
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        // alpha is 4*(offset-0.5)^2: 1 at offsets 0 and 1, 0.25 at 0.25 or 0.75, and 0 halfway, so
        // the arrows fade out mid-swipe.
        float alpha = (float)Math.pow(((double)offset) - 0.5, 2) * 4;
        // Offsets up to 0.01 keep the previous target. Below half the left page is the target;
        // otherwise the right page is.
        if (offset > 0.01) {
            if (offset < 0.5) // last displayed elem
                targetItem = position;
            else // shown next item
                targetItem = position + 1;
        }

        scListener.onScrolled(alpha, targetItem);

        for (int i = 0; i < getChildCount(); i++) {
            View next, prev;
            View child = getChildAt(i);
            if (child != null && child instanceof ViewGroup) {
                next = child.findViewById(R.id.nextId);
                prev = child.findViewById(R.id.prevId);
                if (next != null)
                    next.setAlpha(alpha);
                if (prev != null)
                    prev.setAlpha(alpha);
            }
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        // Keeps the target in step with programmatic page changes.
        targetItem = item;
    }

    public int targetItem() {
        return targetItem;
    }
}
