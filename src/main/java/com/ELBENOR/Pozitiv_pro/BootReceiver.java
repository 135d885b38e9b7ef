/*
 * Rebuilds the daily repeating reminder alarm from the stored hour and minute whenever it receives
 * a broadcast. onReceive loads those values into fields and then calls scheduleAlarm, which reads
 * them, so that order must be kept. Its PendingIntent matches the one
 * AlarmManagerBroadcastReceiver.scheduleAlarm builds, so either call replaces the alarm the other
 * set.
 */
package com.ELBENOR.Pozitiv_pro;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.Calendar;

public class BootReceiver extends WakefulBroadcastReceiver
{
    SettingsStore preferences = new SettingsStore();
    /**
     * Filled in by onReceive and 0 until then.
     */
    int hour, minute;

    public void scheduleAlarm(Context context)
    {
        // Alarm at the stored hour and minute
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar cal = Calendar.getInstance();
        // Same rule as in AlarmManagerBroadcastReceiver.scheduleAlarm: a time that is now or has
        // passed moves to tomorrow.
        if ((hour<=cal.get(Calendar.HOUR_OF_DAY) && minute<=cal.get(Calendar.MINUTE))
                || hour<cal.get(Calendar.HOUR_OF_DAY))
        {
            calendar.add(Calendar.DATE, 1);
        }

        long time = calendar.getTimeInMillis();

        Intent alarmIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        alarmIntent.putExtra("onetime", Boolean.FALSE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // Repeat every 24 hours.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, time,AlarmManager.INTERVAL_DAY,pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        preferences.initPreferences(context);

        hour = preferences.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour);
        minute = preferences.getIntSetting("APP_PREFERENCES_timePicker_M", 30);

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // A partial lock keeps the CPU running while the alarm is registered, and it is released
        // right after.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PozitivPro");
        wl.acquire();

        scheduleAlarm(context);
        wl.release();
    }
}
