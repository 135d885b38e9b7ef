/*
 * Click listener that opens the favourites screen through MainActivity.openFavoritesFromHome
 * whenever it is clicked.
 */
package com.ELBENOR.Pozitiv_pro;

import android.view.View;

class TertiaryButtonListener implements View.OnClickListener{

    final MainActivity activity;

    TertiaryButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // open favs
        activity.openFavoritesFromHome();
    }
}
