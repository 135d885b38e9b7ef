/*
 * Click listener that forwards every click to MainActivity.toggleFabMenu on the activity given at
 * construction.
 */
package com.ELBENOR.Pozitiv_pro;

import android.view.View;

class PrimaryButtonListener implements View.OnClickListener {

    final MainActivity activity;

    PrimaryButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // toggle
        activity.toggleFabMenu();
    }
}
