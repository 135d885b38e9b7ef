/*
 * Gathers the helpers every test uses: the app's settings file, an activity started and shown with
 * its pending work run, clock-driven waits for layout and animations, and checks on restarts,
 * quote arrays and the scheduled alarm. idle and settle advance the main looper's clock so that
 * posted work comes due.
 */
package com.ELBENOR.Pozitiv_pro;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.os.Looper;
import android.view.View;

import com.ELBENOR.Pozitiv_PRO.R;

import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app's settings file, starting MainActivity, and what a person sees.
 */
final class AppTesting {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // The file name must match the one the app reads and writes, or the tests would see other
        // settings than the app does.
        return app().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    static MainActivity start() {
        // visible() attaches the window so that views are measured and laid out, which the
        // screen-size helpers need.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle();
        return activity;
    }

    /** Lets the main thread run what is due within a second: layout, animations, broadcasts. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Runs a second of display frames, each drawn as the screen would, so that page scrolls and
     * the drawer's slide come to an end.
     */
    static void settle(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms cover about 960 ms. Each draw lets views whose motion advances
        // while drawing, such as a scrolling pager, move one step.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    /** The activity has ended, and MainActivity is started again in its place. */
    static void assertRestarted(Activity activity) {
        assertTrue(activity.isFinishing());
        // getNextStartedActivity removes the intent it returns, so a second call looks at the next
        // start.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The quotes of category 1 to 4, as numberNoteType counts them. */
    static String[] quotes(int type) {
        int[] arrays = {R.array.NotiInterval, R.array.NotiInterval1, R.array.NotiInterval2, R.array.NotiInterval3};
        // The type counts from 1, so quotes(1) reads NotiInterval and quotes(4) reads
        // NotiInterval3; any type outside 1 to 4 throws.
        return app().getResources().getStringArray(arrays[type - 1]);
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The one alarm is the daily reminder, next due at hour:minute, within a day from now. */
    static void assertDailyAlarmAt(int hour, int minute) {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmManagerBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        long now = System.currentTimeMillis();
        // The next firing must lie ahead and no more than a day away: at 11:00, an alarm for 10:30
        // must be tomorrow's, 23.5 hours on.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
    }
}
