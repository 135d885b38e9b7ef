/*
 * Opens the store's details page for the app: a click builds a market URI from the clicking view's
 * package name and starts it through the fragment.
 */
package com.ELBENOR.Pozitiv_pro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's page in the store.
 */
class AdmodButtonListener implements View.OnClickListener {
    final OptionsFragment options;

    AdmodButtonListener(OptionsFragment options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        options.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + v.getContext().getPackageName())));
    }
}
