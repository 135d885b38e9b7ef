/*
 * Returns indicator colors by position, cycling through the array given to setValues, so position
 * 5 with three colors uses index 2.
 */
package com.ELBENOR.Pozitiv_pro;

class CyclicIntArray implements IndicatorColorizer {

    private int[] colors;

    @Override
    public final int getIndicatorColor(int position) {
        return colors[position % colors.length];
    }

    void setValues(int... colors) {
        this.colors = colors;
    }
}
