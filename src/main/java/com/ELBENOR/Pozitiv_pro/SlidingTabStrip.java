/*
 * Draws a colored underline beneath the selected tab title and a border along the bottom of a
 * horizontal row of tab views. setSelectedPosition stores the page index and scroll fraction, and
 * each redraw slides the underline and blends its color toward the next tab in proportion to that
 * fraction. Colors come from a custom IndicatorColorizer when set, otherwise from the default
 * array.
 */
package com.ELBENOR.Pozitiv_pro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of tab titles that draws the selection indicator and the bottom border.
 */
class SlidingTabStrip extends LinearLayout {

    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 0;
    /**
     * Alpha applied to the theme foreground color for the bottom border, 0x26 being 38 of 255.
     */
    private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33b5e5;

    /**
     * Pixel sizes are dips times screen density, truncated; the border's zero dips give a
     * zero-height rectangle.
     */
    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    /**
     * Index of the tab the pager sits on and the fraction, from 0 up to below 1, it has scrolled
     * toward the next.
     */
    private int selectedPosition;
    private float selectionOffset;

    private IndicatorColorizer customColorizer;
    private final CyclicIntArray defaultColorizer;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this the indicator and border would never
        // be drawn.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;

        final int bottomBorderColor =
                withAlpha(themeForegroundColor, DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);
        defaultColorizer = new CyclicIntArray();
        defaultColorizer.setValues(new int[]{DEFAULT_SELECTED_INDICATOR_COLOR});

        bottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        // For example a density of 2.0 gives a 6-pixel indicator.
        selectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        selectedIndicatorPaint = new Paint();
    }

    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
    
    /**
     * Weights color1 by ratio and color2 by the rest, truncating each channel and dropping alpha;
     * ratio 0.25 with reds 200 and 100 gives 125.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    void setSelectedPosition(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    void setCustomColorizer(IndicatorColorizer customColorizer) {
        this.customColorizer = customColorizer;
        invalidate();
    }

    /**
     * Clears any custom colorizer so the given colors are used on the next draw.
     */
    void setIndicatorColors(int... colors) {
        customColorizer = null;
        defaultColorizer.setValues(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();

        final IndicatorColorizer ic;
        if (customColorizer != null) {
            ic = customColorizer;
        } else {
            ic = defaultColorizer;
        }

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // selectedPosition must index an existing child, since getChildAt returns null
            // otherwise; TabPageChangeListener checks the range before setting it.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = ic.getIndicatorColor(selectedPosition);

            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = ic.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // The offset is the weight of the next color, so at 0.3 the result is 30% next
                    // tab and 70% current.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation of both edges, e.g. left 0, next left 100 and offset 0.25
                // give 25.
                left = (int) (selectionOffset * nextTitle.getLeft() +
                        (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() +
                        (1.0f - selectionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }
}
