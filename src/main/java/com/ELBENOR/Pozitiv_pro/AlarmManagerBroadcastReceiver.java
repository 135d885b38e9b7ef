/*
 * Handles the daily reminder broadcast and schedules it. scheduleAlarm registers a repeating
 * RTC_WAKEUP alarm whose PendingIntent targets this receiver, and cancelAlarm removes it by
 * rebuilding a matching PendingIntent. When the alarm fires, onReceive loads the settings and
 * checks the master switch and the weekday. It then wakes the screen and runs the optional
 * notification, activity launch, vibration and melody. showNotification uses pickNoteType to
 * choose a string array and chooseUniqueInterval to pick an index not among the last five, and
 * records both choices in the settings; initPreferences must run before any setting is read.
 */
package com.ELBENOR.Pozitiv_pro;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.ELBENOR.Pozitiv_PRO.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AlarmManagerBroadcastReceiver extends WakefulBroadcastReceiver {

    /**
     * Index of the last note shown. It is static, so it lasts across receiver instances while the
     * process lives.
     */
    public static int currentInterval = 0;
    /**
     * Category, from 1 to 4, last chosen by pickNoteType.
     */
    public static int noteType = 1;

    /**
     * Settings can be read only after initPreferences(context) has run, which scheduleAlarm and
     * onReceive each do first.
     */
    SettingsStore preferences = new SettingsStore();

    Calendar calendar = Calendar.getInstance();
    AppInitializer appSetup = new AppInitializer();
    /**
     * Assigned on each showNotification call before notify is used.
     */
    NotificationManager notificationManager;

    /**
     * True when the current weekday is enabled. Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7
     * for Saturday, so 2 is Monday. Monday to Friday are on unless their setting turns them off,
     * and Saturday and Sunday are off unless enabled. Example: on a Wednesday (4) only
     * APP_PREFERENCES_We can give a true result.
     */
    private boolean isAlarmDay(){
        Calendar calendar = Calendar.getInstance();

        if (preferences.getBooleanSetting("APP_PREFERENCES_Mo", true)&& calendar.get(Calendar.DAY_OF_WEEK) == 2)
            return true;
        if (preferences.getBooleanSetting("APP_PREFERENCES_Tu", true)&& calendar.get(Calendar.DAY_OF_WEEK) == 3)
            return true;
        if (preferences.getBooleanSetting("APP_PREFERENCES_We", true)&& calendar.get(Calendar.DAY_OF_WEEK) == 4)
            return true;
        if (preferences.getBooleanSetting("APP_PREFERENCES_Th", true)&& calendar.get(Calendar.DAY_OF_WEEK) == 5)
            return true;
        if (preferences.getBooleanSetting("APP_PREFERENCES_Fr", true)&& calendar.get(Calendar.DAY_OF_WEEK) == 6)
            return true;
        if (preferences.getBooleanSetting("APP_PREFERENCES_Sa", false)&& calendar.get(Calendar.DAY_OF_WEEK) == 7)
            return true;
        if (preferences.getBooleanSetting("APP_PREFERENCES_Su", false)&& calendar.get(Calendar.DAY_OF_WEEK) == 1)
            return true;
            return false;
    }

    /**
     * Collects the enabled categories, with 1 to 3 on by default and 4 off, shuffles them and
     * takes the first, so each enabled category is equally likely. Example: with only cb1 and cb3
     * set, the list is [1, 3] and either one is returned. The choice is stored in noteType and
     * numberNoteType; with nothing enabled it returns 1 and stores nothing.
     */
    public int pickNoteType() {
        List<Integer> list = new ArrayList<>();

        if (preferences.getBooleanSetting("APP_PREFERENCES_cb1", true))
            list.add(1);
        if (preferences.getBooleanSetting("APP_PREFERENCES_cb2", true))
            list.add(2);
        if (preferences.getBooleanSetting("APP_PREFERENCES_cb3", true))
            list.add(3);
        if (preferences.getBooleanSetting("APP_PREFERENCES_cbAll", false))
            list.add(4);
        if (list.size()!=0)
        {
            Collections.shuffle(list);
            noteType = list.get(0);
            preferences.putIntSetting("numberNoteType", list.get(0));
            return list.get(0);
        }
        else return 1;
    }

    /**
     * Redraws random until it differs from the five stored picks, then records it in a ring of
     * five slots. APP_PREFERENCES_RANDOM_Count names the next slot: counts 0 to 3 write slots 1 to
     * 4 and advance, and count 4 writes slot 5. Example: count 2 stores the pick in slot 3 and
     * sets the count to 3. Any exception returns the current value without recording anything
     * further.
     */
    public int chooseUniqueInterval(int random, String[] notes) {
        try {
            Random rand = new Random();

            // Avoid repeating any of the last five picks
            while (preferences.getIntSetting("APP_PREFERENCES_RANDOM_1", 0) == random ||
                    preferences.getIntSetting("APP_PREFERENCES_RANDOM_2", 0) == random ||
                    preferences.getIntSetting("APP_PREFERENCES_RANDOM_3", 0) == random ||
                    preferences.getIntSetting("APP_PREFERENCES_RANDOM_4", 0) == random ||
                    preferences.getIntSetting("APP_PREFERENCES_RANDOM_5", 0) == random) {
                // The shown array needs more than five entries, or every index could be excluded.
                // Unwritten slots read as 0, so index 0 is excluded until all five hold real
                // picks.
                random = rand.nextInt(notes.length);
            }
            if (preferences.getIntSetting("APP_PREFERENCES_RANDOM_Count", 0) == 0) {
                preferences.putIntSetting("APP_PREFERENCES_RANDOM_Count", 1);
                preferences.putIntSetting("APP_PREFERENCES_RANDOM_1", random);
            } else if (preferences.getIntSetting("APP_PREFERENCES_RANDOM_Count", 0) == 1) {
                preferences.putIntSetting("APP_PREFERENCES_RANDOM_Count", 2);
                preferences.putIntSetting("APP_PREFERENCES_RANDOM_2", random);
            } else if (preferences.getIntSetting("APP_PREFERENCES_RANDOM_Count", 0) == 2) {
                preferences.putIntSetting("APP_PREFERENCES_RANDOM_Count", 3);
                preferences.putIntSetting("APP_PREFERENCES_RANDOM_3", random);
            } else if (preferences.getIntSetting("APP_PREFERENCES_RANDOM_Count", 0) == 3) {
                preferences.putIntSetting("APP_PREFERENCES_RANDOM_Count", 4);
                preferences.putIntSetting("APP_PREFERENCES_RANDOM_4", random);
            } else if (preferences.getIntSetting("APP_PREFERENCES_RANDOM_Count", 0) == 4) {
                // Wrapping to 0 makes the sixth pick overwrite slot 1, the oldest entry.
                preferences.putIntSetting("APP_PREFERENCES_RANDOM_Count", 0);
                preferences.putIntSetting("APP_PREFERENCES_RANDOM_5", random);
            }
        }
        catch (Exception e){
            return random;
        }

        return random;
    }

    /**
     * Chooses a note and posts it with ID 777, so each new reminder replaces the previous one
     * rather than stacking.
     */
    @SuppressLint("NewApi")
    void showNotification(Context context) {
        Random rand = new Random();
        // Same array as case 1; it is kept when the switch matches none of its cases.
        String[] notes = context.getResources().getStringArray(R.array.NotiInterval);

        switch (pickNoteType()){
            case 1: notes = context.getResources().getStringArray(R.array.NotiInterval);
                    break;
            case 2: notes = context.getResources().getStringArray(R.array.NotiInterval1);
                    break;
            case 3: notes = context.getResources().getStringArray(R.array.NotiInterval2);
                    break;
            case 4: notes = context.getResources().getStringArray(R.array.NotiInterval3);
                    break;
        }

        // Draws an index within the chosen array, so notes[currentInterval] stays in range;
        // chooseUniqueInterval redraws from the same array.
        currentInterval = rand.nextInt(notes.length);

        currentInterval = chooseUniqueInterval(currentInterval, notes);
        preferences.putIntSetting("numberNote", currentInterval);

        CharSequence text = notes[currentInterval];
        // Below API 16 the support builder is used and the note itself is the content text. From
        // 16 on, the platform builder shows a fixed string as content text, puts the full note in
        // BigTextStyle and sets high priority.
        if (Build.VERSION.SDK_INT < 16)
        {
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("filename", "somefile");
            // Request code 0 and flags 0, so an equal PendingIntent that already exists is reused
            // as it is, and a tap opens MainActivity.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
            NotificationCompat.Builder builder  = new NotificationCompat.Builder(context);
            builder.setAutoCancel(true);
            builder.setTicker(context.getResources().getString(R.string.NotificationStatus));
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            builder.setContentText(text);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentIntent(pIntent);
            builder.setOngoing(false);

            builder.addAction(R.mipmap.ic_launcher, context.getResources().getString(R.string.NotificationButton), pIntent);
            builder.build();

            Notification notification = builder.build();
            int NOTIFY_ID = 777;

            notificationManager.notify(NOTIFY_ID, notification);
        }
        else
        {
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Запускаемое намерение
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("filename", "somefile");
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
            Notification.Builder builder  = new Notification.Builder(context);
            builder.setAutoCancel(true);
            builder.setTicker(context.getResources().getString(R.string.NotificationStatus));
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            builder.setContentText(context.getResources().getString(R.string.NotificationTitle));
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentIntent(pIntent);
            builder.setOngoing(false);
            builder.setPriority(Notification.PRIORITY_HIGH);

            builder.addAction(R.mipmap.ic_launcher, context.getResources().getString(R.string.NotificationButton), pIntent);
            builder.build();

            // BigTextStyle wraps the builder, so the expanded view shows the whole note while the
            // collapsed view shows the fixed text.
            Notification notification = new Notification.BigTextStyle(builder)
                    .bigText(text)
                    .build();
            int NOTIFY_ID = 777;

            notificationManager.notify(NOTIFY_ID, notification);
        }
    }

    /**
     * Works out the next occurrence of the stored time and registers a daily repeating alarm that
     * broadcasts to this receiver. It loads the settings itself, so it does not depend on
     * onReceive having run.
     */
    public void scheduleAlarm(Context context)
    {
        preferences.initPreferences(context);
        // Alarm time from the settings, 10:30 by default
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, preferences.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour));
        calendar.set(Calendar.MINUTE, preferences.getIntSetting("APP_PREFERENCES_timePicker_M", 30));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar cal = Calendar.getInstance();
        // Moves the alarm to tomorrow when the stored time is now or has passed. Example: a 10:30
        // setting at 10:30 or at 11:05 gives tomorrow. At 10:15 it stays today, because 10 <= 10
        // holds but 30 <= 15 fails, and 10 < 10 fails.
        if ((preferences.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour)<=cal.get(Calendar.HOUR_OF_DAY) &&
                preferences.getIntSetting("APP_PREFERENCES_timePicker_M", 30)<=cal.get(Calendar.MINUTE)) ||
                preferences.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour)<cal.get(Calendar.HOUR_OF_DAY))
        {
            calendar.add(Calendar.DATE, 1);
        }

        long time = calendar.getTimeInMillis();

        Intent alarmIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        alarmIntent.putExtra("onetime", Boolean.FALSE);
        // Request code 0 with an intent for this receiver. AlarmManager replaces any alarm with an
        // equal PendingIntent, so calling this again moves the alarm rather than adding a second
        // one; the onetime extra takes no part in that match.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // Repeat every 24 hours.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, time,AlarmManager.INTERVAL_DAY,pendingIntent);
    }

    /**
     * Rebuilds a PendingIntent equal to the one scheduleAlarm registered, with the same component
     * and request code 0 (extras are ignored in the match), and cancels that alarm.
     */
    public void cancelAlarm(Context context)
    {
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Settings must be loaded before anything below reads them.
        preferences.initPreferences(context);
        appSetup.initialize(context.getApplicationContext());

        // Everything below runs only with the master switch on, which is off by default, and on an
        // enabled weekday; otherwise the broadcast does nothing.
        if (preferences.getBooleanSetting("APP_PREFERENCES_AlarmTimer", false) &&
                isAlarmDay()) {

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            // Wake the device for up to 10 seconds
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "PozitivPro");
            // The timeout releases the lock after 10000 ms without an explicit release call.
            wl.acquire(10000);

            if (preferences.getBooleanSetting("APP_PREFERENCES_Not", true))
                showNotification(context);

            if (preferences.getBooleanSetting("APP_PREFERENCES_NotWindow", false)){
                Intent intntNotify = new Intent();
                intntNotify.setClass(context.getApplicationContext(), MainActivity.class);
                intntNotify.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intntNotify);
            }

            if (preferences.getBooleanSetting("APP_PREFERENCES_Vibro", true)) {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Pattern for custom vibration
                long[] pattern = { 900, 600, 900 };
                // The first value is the delay before starting, and then on and off times
                // alternate: wait 900 ms, vibrate 600 ms, pause 900 ms. Repeat index -1 plays the
                // pattern once.
                v.vibrate(pattern, -1);
            }

            if (preferences.getBooleanSetting("APP_PREFERENCES_Alarm", true)) {
                // The default notification sound serves as the fallback value of the setting and
                // as the backup when the stored melody cannot be created.
                String alarmRing = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString();
                // Получение пути к мелодии уведомления
                Uri melody = Uri.parse(preferences.getStringSetting("APP_PREFERENCES_RingtoneManager", alarmRing));

                // Воспроизведем мелодию
                MediaPlayer mMediaPlayer;
                // Any failure in this block, including a null player when both sources fail to
                // create one, ends in the catch below and is only logged.
                try {
                    mMediaPlayer = MediaPlayer.create(context.getApplicationContext(), melody);
                    // A melody that is gone or can't be played gives null; the standard sound plays
                    // instead.
                    if (mMediaPlayer == null)
                        mMediaPlayer = MediaPlayer.create(context.getApplicationContext(), Uri.parse(alarmRing));
                    Context ctx = context.getApplicationContext();

                    AudioManager mgr = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
                    // The alarm stream's current level is read before playback and passed to
                    // VolumeCompletionListener, which runs when the melody ends.
                    int currentVol = mgr.getStreamVolume(AudioManager.STREAM_ALARM);

                    // The player's gain runs from 0.0 to 1.0; full gain plays at the stream's level.
                    mMediaPlayer.setVolume(1.0f, 1.0f); //max vol = 1.0

                    mMediaPlayer.start();

                    mMediaPlayer.setOnCompletionListener(new VolumeCompletionListener(this, currentVol));
                }catch(Exception e){
                    Log.w("PozitivPro", "The reminder's melody could not be played", e);
                }
            }
        }
    }
}
