/*
 * Handles the time chosen in the options picker. It always saves the hour and minute, and when the
 * time changed while the alarm timer is on, it restarts the alarm and shows a reload toast. It
 * then rewrites the options time button in the current 12- or 24-hour format.
 */
package com.ELBENOR.Pozitiv_pro;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ELBENOR.Pozitiv_PRO.R;

import java.text.DecimalFormat;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final OptionsFragment options;

    TimeSetListener(OptionsFragment options) {
        this.options = options;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // A restart needs both a changed time and a running timer. With 10:30 saved and the timer
        // on, picking 10:45 restarts, while picking 10:30, or any time with the timer off, only
        // saves.
        if (((hour != options.prefs.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour)) || (minute != options.prefs.getIntSetting("APP_PREFERENCES_timePicker_M", 30))) && (options.prefs.getBooleanSetting("APP_PREFERENCES_AlarmTimer", false))) {
            // The new time is written before the stop and start, so the restart sees the updated
            // keys.
            options.prefs.putIntSetting("APP_PREFERENCES_timePicker_H", hour);
            options.prefs.putIntSetting("APP_PREFERENCES_timePicker_M", minute);
            // The timer flag is cleared around the cancel and set again before scheduling, so it
            // ends true, as it began.
            options.prefs.putBooleanSetting("APP_PREFERENCES_AlarmTimer", false);
            options.stopAlarm(options.getActivity().getApplicationContext());
            options.prefs.putBooleanSetting("APP_PREFERENCES_AlarmTimer", true);
            options.startAlarm(options.getActivity().getApplicationContext());
            Toast.makeText(options.getActivity().getApplicationContext(), options.getResources().getString(R.string.timerReload), Toast.LENGTH_SHORT).show();
        } else {
            // Picking the same time again, or any time with the timer off, just stores it, and no
            // alarm call is made.
            options.prefs.putIntSetting("APP_PREFERENCES_timePicker_H", hour);
            options.prefs.putIntSetting("APP_PREFERENCES_timePicker_M", minute);
        }
        // These are the same labels as in OptionsFragment.initTimeControls: hour 15 becomes "03:..
        // PM", 12 stays "12:.. PM" and 0 becomes "12:.. AM".
        if (!options.format24Check.isChecked()) {
            // Hour is 0 to 23 from the picker, so exactly one of the three checks matches.
            if (hour > 12)
                options.timeButton.setText(new DecimalFormat("00").format(hour - 12) + ":" + new DecimalFormat("00").format(minute) + " " + view.getResources().getString(R.string.pm));
            if (hour == 12)
                options.timeButton.setText(new DecimalFormat("00").format(hour) + ":" + new DecimalFormat("00").format(minute) + " " + view.getResources().getString(R.string.pm));
            if (hour < 12)
                options.timeButton.setText(new DecimalFormat("00").format(hour == 0 ? 12 : hour) + ":" + new DecimalFormat("00").format(minute) + " " + view.getResources().getString(R.string.am));
        }
        else
            options.timeButton.setText(new DecimalFormat("00").format(hour) + ":" + new DecimalFormat("00").format(minute));
    }
}
