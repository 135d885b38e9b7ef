/*
 * Checks the options page: each control shows its saved value or default, and a change is saved at
 * once. The 24-hour switch and the reminder interval restart MainActivity when changed. A new
 * reminder time moves the daily alarm only while the timer is on. The melody picker's result is
 * kept only when a sound is picked, and the ad button opens the store page.
 */
package com.ELBENOR.Pozitiv_pro;

import android.app.*;
import android.content.*;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.format.DateFormat;
import android.widget.*;

import com.ELBENOR.Pozitiv_PRO.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import static com.ELBENOR.Pozitiv_pro.AppTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsFragmentTest {

    /**
     * Parallel to DAY_IDS; each suffix forms a key such as APP_PREFERENCES_Mo, and Monday to
     * Friday are on by default.
     */
    private static final String[] DAY_KEYS = {"Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"};
    private static final int[] DAY_IDS = {R.id.BtnMo, R.id.btnTu, R.id.btnWe, R.id.btnTh, R.id.btnFr, R.id.btnSa, R.id.btnSu};

    private static String timeLabel(Activity activity) {
        return ((TextView) activity.findViewById(R.id.btnData)).getText().toString();
    }

    private static TimePickerDialog openTimePicker(Activity activity) {
        // Clicking the time label opens a TimePickerDialog, which becomes the latest dialog.
        activity.findViewById(R.id.btnData).performClick();
        return (TimePickerDialog) ShadowDialog.getLatestDialog();
    }

    private static void setTime(TimePickerDialog dialog, int hour, int minute) {
        // updateTime only moves the picker; the positive button must be pressed for the app's time
        // listener to run.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void weekdaysShowTheirStateAndSaveIt() {
        MainActivity activity = start();
        int accent = app().getResources().getColor(R.color.colorAccent);
        int white = app().getResources().getColor(R.color.White);
        for (int i = 0; i < DAY_IDS.length; i++) {
            ToggleButton day = (ToggleButton) activity.findViewById(DAY_IDS[i]);
            // Days 0 to 4, Monday to Friday, start checked in the accent colour; Saturday and
            // Sunday start unchecked in white.
            boolean weekday = i < 5;
            assertEquals(DAY_KEYS[i], weekday, day.isChecked());
            assertEquals(DAY_KEYS[i], weekday ? accent : white, day.getCurrentTextColor());
            day.performClick();
            // A click flips both the saved value and the text colour.
            assertEquals(!weekday, prefs().getBoolean("APP_PREFERENCES_" + DAY_KEYS[i], weekday));
            assertEquals(weekday ? white : accent, day.getCurrentTextColor());
        }
    }

    @Test
    public void reminderOptionsAndCategoriesShowSavedValuesAndSaveClicks() {
        int[] ids = {R.id.checkVibro, R.id.checkAlarm, R.id.checkNot, R.id.checkNoteWindow, R.id.cb1, R.id.cb2, R.id.cb3, R.id.cbAll};
        String[] keys = {"Vibro", "Alarm", "Not", "NotWindow", "cb1", "cb2", "cb3", "cbAll"};
        // Every box but NotWindow and cbAll starts checked.
        boolean[] defaults = {true, true, true, false, true, true, true, false};
        MainActivity activity = start();
        for (int i = 0; i < ids.length; i++) {
            CheckBox box = (CheckBox) activity.findViewById(ids[i]);
            assertEquals(keys[i], defaults[i], box.isChecked());
            box.performClick();
            assertEquals(keys[i], !defaults[i], prefs().getBoolean("APP_PREFERENCES_" + keys[i], defaults[i]));
        }
        // A new activity must show every flipped value, read back from the settings.
        activity = start();
        for (int i = 0; i < ids.length; i++) {
            assertEquals(keys[i], !defaults[i], ((CheckBox) activity.findViewById(ids[i])).isChecked());
        }
    }

    @Test
    public void twentyFourHourModeIsSavedAndRestartsTheApp() {
        MainActivity activity = start();
        CheckBox mode = (CheckBox) activity.findViewById(R.id.ch24);
        // With nothing saved, the box follows the system's 24-hour setting; flipping it saves the
        // opposite and restarts the app.
        boolean system = DateFormat.is24HourFormat(app());
        assertEquals(system, mode.isChecked());
        mode.performClick();
        assertEquals(!system, prefs().getBoolean("APP_PREFERENCES_time24", system));
        assertRestarted(activity);
    }

    @Test
    public void timeLabelReadsInTwelveHourMode() {
        int[][] times = {{15, 5}, {12, 30}, {9, 0}};
        // In 12-hour mode the hours are zero-padded: 15 shows as 03 PM, and noon shows as 12 PM,
        // not 00.
        String[] labels = {"03:05 PM", "12:30 PM", "09:00 AM"};
        prefs().edit().putBoolean("APP_PREFERENCES_time24", false).commit();
        for (int i = 0; i < times.length; i++) {
            prefs().edit().putInt("APP_PREFERENCES_timePicker_H", times[i][0]).putInt("APP_PREFERENCES_timePicker_M", times[i][1]).commit();
            assertEquals(labels[i], timeLabel(start()));
        }
    }

    @Test
    public void newTimeIsSavedAndMovesARunningReminder() {
        prefs().edit().putBoolean("APP_PREFERENCES_time24", true).commit();
        MainActivity activity = start();
        // With no time saved, the label shows the 10:30 default.
        assertEquals("10:30", timeLabel(activity));
        TimePickerDialog dialog = openTimePicker(activity);
        assertEquals("the picker opens at the saved time", 10, shadowOf(dialog).getHourOfDay());
        assertEquals(30, shadowOf(dialog).getMinute());
        setTime(dialog, 7, 15);
        assertEquals(7, prefs().getInt("APP_PREFERENCES_timePicker_H", -1));
        assertEquals(15, prefs().getInt("APP_PREFERENCES_timePicker_M", -1));
        assertEquals("07:15", timeLabel(activity));
        assertTrue("the timer is off", alarms().isEmpty());
        // While the timer is off, a new time schedules nothing and shows no toast.
        assertNull(ShadowToast.getLatestToast());

        // Removing the saved time and reading it back with a -1 default proves that the pick
        // itself wrote minute 0, rather than a fallback supplying it.
        prefs().edit().putBoolean("APP_PREFERENCES_AlarmTimer", true).remove("APP_PREFERENCES_timePicker_H")
                .remove("APP_PREFERENCES_timePicker_M").commit();
        setTime(openTimePicker(activity), 10, 0);
        assertEquals(0, prefs().getInt("APP_PREFERENCES_timePicker_M", -1));
        assertEquals("10:00", timeLabel(activity));
        // With the timer on, the new time replaces the alarm at once, and a reload toast says so.
        assertDailyAlarmAt(10, 0);
        assertEquals(app().getString(R.string.timerReload), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intervalIsSavedAndOnlyAChangeRestartsTheApp() {
        MainActivity activity = start();
        // settle lets the spinner's first selection arrive, and the app must not treat that as a
        // change and restart.
        settle(activity);
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        assertEquals(2, spinner.getSelectedItemPosition());
        assertFalse(activity.isFinishing());

        // Position 2 is the default; choosing 0 saves it and restarts the app.
        spinner.setSelection(0);
        settle(activity);
        assertEquals(0, prefs().getInt("APP_PREFERENCES_Spinner", -1));
        assertRestarted(activity);
    }

    @Test
    public void pickedMelodyIsSavedAndPlayedByTheReminderAndACancelledOrEmptyPickChangesNothing() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnMelody).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick and an OK result with no picked URI must both leave the melody unsaved.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertFalse(prefs().contains("APP_PREFERENCES_RingtoneManager"));

        // With nothing saved, the picker opens at the default notification sound.
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));

        Uri melody = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, melody));
        assertEquals(melody.toString(), prefs().getString("APP_PREFERENCES_RingtoneManager", null));
        // The reminder must then play the saved sound.
        assertEquals(melody, ReminderTest.playedByTheReminder(melody));
    }

    @Test
    public void adButtonOpensTheStorePage() {
        MainActivity activity = start();
        activity.findViewById(R.id.checkAdmod).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI uses the application package, com.ELBENOR.Pozitiv_PRO, which differs from
        // the Java package of these classes.
        assertEquals("market://details?id=com.ELBENOR.Pozitiv_PRO", store.getDataString());
    }
}
