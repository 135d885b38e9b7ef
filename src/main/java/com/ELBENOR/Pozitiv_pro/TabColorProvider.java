/*
 * Gives every tab indicator the same colour, read from the tabsScrollColor resource, whatever the
 * position.
 */
package com.ELBENOR.Pozitiv_pro;

import com.ELBENOR.Pozitiv_PRO.R;

class TabColorProvider implements IndicatorColorizer {

    final MainActivity activity;

    TabColorProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIndicatorColor(int position) {
        return activity.getResources().getColor(R.color.tabsScrollColor);
    }
}
