/*
 * Click listener that asks MainActivity to refresh its current page each time it is clicked.
 */
package com.ELBENOR.Pozitiv_pro;

import android.view.View;

class SecondaryButtonListener implements View.OnClickListener {

    final MainActivity activity;

    SecondaryButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshCurrentPage();
    }
}
