package com.ELBENOR.Pozitiv_pro;

/**
 * SlidingTabStrip asks this for the selected tab's color and, mid-swipe, the next tab's.
 */
public interface IndicatorColorizer {

    /**
     * @return return the color of the indicator used when {@code position} is selected.
     */
    int getIndicatorColor(int position);
}
