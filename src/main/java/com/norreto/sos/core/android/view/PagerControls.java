/*
 * Drives a ViewPager from its tabs and arrow buttons, which the constructor finds in the
 * container. attachPager must run before setAdapter, which uses the pager without a null check.
 * pagingEnabled is shared state that blocks both swipes and arrow clicks, and each selected page
 * is passed on to the page listener if one is set.
 */
package com.norreto.sos.core.android.view;

import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsavex.golf.R;

import common.LessonSelector;

/**
 * The tabs and previous/next arrows of a ViewPager, found in the given container. The page
 * listener hears each selected page.
 */
public class PagerControls implements View.OnClickListener {

    public ViewPager pager;
    private final View container;
    private final TabLayout tabs;
    private final View previousArrow;
    private final View nextArrow;
    private LessonSelector<Integer> pageListener;
    private boolean pagingEnabled = true;

    /**
     * The container must hold views with all three ids, since both arrows get their click
     * listeners at once.
     */
    public PagerControls(View container) {
        this.container = container;
        tabs = container.findViewById(R.id.pagerTabs);
        previousArrow = container.findViewById(R.id.pagerPrevious);
        nextArrow = container.findViewById(R.id.pagerNext);
        previousArrow.setOnClickListener(this);
        nextArrow.setOnClickListener(this);
    }

    public void attachPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A selection made while no listener is set is not replayed later.
                if (pageListener != null) {
                    pageListener.select(position);
                }
            }
        });
        // A disabled pager takes no swipes.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch so the pager never sees the swipe, and false
                // lets it scroll as usual.
                return !pagingEnabled;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        // The tabs are built from the adapter's pages, so setting a new adapter needs this call
        // again.
        tabs.setupWithViewPager(pager);
    }

    public void setPageListener(LessonSelector<Integer> pageListener) {
        this.pageListener = pageListener;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setTabsVisible(boolean visible) {
        tabs.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setArrowsVisible(boolean visible) {
        previousArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
        nextArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the controls activated while the overlay covers the video.
     */
    public void setOverlayShown(boolean shown) {
        container.setActivated(shown);
    }

    @Override
    public void onClick(View v) {
        if (pager != null && pagingEnabled) {
            // On page 2, next goes to 3 and previous goes to 1, and ViewPager clamps a move past
            // either end.
            pager.setCurrentItem(pager.getCurrentItem() + (v == nextArrow ? 1 : -1));
        }
    }
}
