/*
 * Closes the floating menu while the pager is dragged or settling and shows the main button again
 * once scrolling stops.
 */
package com.ELBENOR.Pozitiv_pro;

import android.support.v4.view.ViewPager;

class TabPageListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    TabPageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // mainFab's clickable state tells whether it is already shown, so repeated state
            // changes don't call showMainFab or closeFabMenu twice.
            if (!activity.mainFab.isClickable()) {
                activity.showMainFab();
            }
        } else {
            if (activity.mainFab.isClickable()) {
                activity.closeFabMenu();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}

    @Override
    public void onPageSelected(int position) {}
}
