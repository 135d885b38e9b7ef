/*
 * Builds one centred, padded title view per pager page inside a horizontal scroll view, and links
 * the pager to the strip through the pager's page-change listener. setDistributeEvenly is read
 * only while setViewPager builds the titles, so it has to be called first. scrollToTab moves the
 * row so that a given title is in view.
 */
package com.ELBENOR.Pozitiv_pro;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of page titles above a ViewPager. SlidingTabStrip draws the titles and the
 * indicator; TabPageChangeListener keeps them in step with the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    final SlidingTabStrip tabStrip;
    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageListener;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets evenly spread titles fill the whole width.
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(IndicatorColorizer colorizer) {
        tabStrip.setCustomColorizer(colorizer);
    }

    /**
     * The listener gets the pager's events after the strip has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    /**
     * Rebuilds the titles from the pager's adapter, which must already be set. Titles are read
     * only here, so a later change to the adapter's count or titles is not shown until this is
     * called again.
     */
    public void setViewPager(ViewPager viewPager) {
        // Clearing first keeps a second call from appending a second set of titles.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        PagerAdapter adapter = viewPager.getAdapter();
        // This is 16 dp in pixels: on a density of 2.0 it gives 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, padding, padding, padding);
            title.setOnClickListener(new TabClickListener(this));
            if (distributeEvenly) {
                // Zero width with weight 1 gives each title an equal share of the row.
                tabStrip.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                tabStrip.addView(title);
            }
        }
    }

    /**
     * Scrolls so that the tab, moved by positionOffset pixels, is in view.
     */
    void scrollToTab(int tabIndex, int positionOffset) {
        View tab = tabStrip.getChildAt(tabIndex);
        if (tab != null) {
            scrollTo(tab.getLeft() + positionOffset, 0);
        }
    }
}
