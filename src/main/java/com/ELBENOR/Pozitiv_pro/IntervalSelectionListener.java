/*
 * Saves the notification-interval choice made on the options spinner. When the chosen position
 * differs from the stored one, it also restarts the host activity so the options screen is rebuilt
 * with the new interval.
 */
package com.ELBENOR.Pozitiv_pro;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class IntervalSelectionListener implements AdapterView.OnItemSelectedListener {
    final OptionsFragment options;

    IntervalSelectionListener(OptionsFragment options) {
        this.options = options;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Recolours the spinner's first child, the shown item, black. Any failure, such as the
        // child not existing yet, is ignored.
        try {
            ((TextView) parentView.getChildAt(0)).setTextColor(Color.BLACK);
        }
        catch (Exception Ex) {
        }
        // Default 2 matches the default initTimeControls restores. A report of the position
        // already stored, such as the one for that restored selection, only saves again and never
        // restarts.
        if (options.prefs.getIntSetting("APP_PREFERENCES_Spinner", 2) != position) {
            options.prefs.putIntSetting("APP_PREFERENCES_Spinner", position);
            // Finishing first and then starting the same intent recreates the activity, so every
            // control is read again from the stored settings.
            options.getActivity().finish();
            options.startActivity(options.getActivity().getIntent());
        } else
            options.prefs.putIntSetting("APP_PREFERENCES_Spinner", position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
