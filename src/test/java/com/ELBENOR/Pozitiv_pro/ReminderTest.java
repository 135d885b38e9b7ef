/*
 * Drives the reminder receiver and the boot receiver under Robolectric, then reads back what they
 * left in the preferences from prefs(), the notification manager, started activities, the vibrator
 * and the alarms. Each test first writes the preference keys the receivers read and then calls
 * onReceive directly, with no real broadcast, before checking the shadows. fireReminder uses a
 * fresh receiver each time. receiver() also initialises that receiver's preferences, so tests can
 * call its pick methods without going through onReceive.
 */
package com.ELBENOR.Pozitiv_pro;

import android.app.*;
import android.content.*;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.ELBENOR.Pozitiv_PRO.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.util.*;

import static com.ELBENOR.Pozitiv_pro.AppTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Ordered so that Calendar.DAY_OF_WEEK minus one indexes it: SUNDAY is 1, giving index 0 and
     * APP_PREFERENCES_Su, and SATURDAY is 7, giving index 6 and APP_PREFERENCES_Sa.
     */
    private static final String[] DAY_KEYS = {"Su", "Mo", "Tu", "We", "Th", "Fr", "Sa"};

    private static String todayKey() {
        return "APP_PREFERENCES_" + DAY_KEYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static void fireReminder() {
        new AlarmManagerBroadcastReceiver().onReceive(app(), new Intent(app(), AlarmManagerBroadcastReceiver.class));
    }

    /**
     * Reads the notification posted under id 777 from the shadow notification manager; it is null
     * when nothing was posted, which the do-nothing test checks for.
     */
    private static Notification notification() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(777);
    }

    private static AlarmManagerBroadcastReceiver receiver() {
        AlarmManagerBroadcastReceiver receiver = new AlarmManagerBroadcastReceiver();
        // onReceive is never run on this receiver, so its preferences helper is initialised here
        // before pickNoteType or chooseUniqueInterval reads or writes through it.
        receiver.preferences.initPreferences(app());
        return receiver;
    }

    private static Vibrator vibrator() {
        return (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** Fires the reminder today with the timer on; gives the sound it plays, of those registered as playable. */
    static Uri playedByTheReminder(Uri... playable) {
        // Both the timer and today's day flag are set, because the do-nothing test shows that
        // either one left off silences the reminder.
        prefs().edit().putBoolean("APP_PREFERENCES_AlarmTimer", true).putBoolean(todayKey(), true).commit();
        for (Uri sound : playable) {
            // Each given sound gets a 1000 ms duration and no preparation delay in
            // ShadowMediaPlayer, so the reminder can prepare and start it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // The one-slot array lets the lambda record the shadow of each player the reminder
        // creates; a later player overwrites it, so only the last one created is checked.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        fireReminder();
        // Gives null when no player was made or it is not playing, so a reminder that plays
        // nothing yields null instead of throwing.
        return player[0] != null && player[0].isReallyPlaying() ? player[0].getSourceUri() : null;
    }

    @Test
    public void reminderNotifiesOpensVibratesAndPlays() {
        prefs().edit().putBoolean("APP_PREFERENCES_NotWindow", true).commit();
        Uri standard = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Two sounds are playable but the default notification sound is expected, so the test
        // fails if the reminder plays the other content URI.
        assertEquals(standard, playedByTheReminder(standard, Uri.parse("content://media/internal/audio/media/7")));

        Notification notification = notification();
        assertEquals(app().getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // The quote shown must match what the reminder saved: the category comes from
        // numberNoteType and the index from numberNote, looked up in that category's quotes.
        int type = prefs().getInt("numberNoteType", 0);
        assertTrue("category " + type + " is off by default", type >= 1 && type <= 3);
        assertEquals(quotes(type)[prefs().getInt("numberNote", -1)],
                notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Vibrator patterns alternate off and on in milliseconds: wait 900, vibrate 600, wait 900.
        assertArrayEquals(new long[]{900, 600, 900}, shadowOf(vibrator()).getPattern());
    }

    @Test
    public void nothingHappensWithTheTimerOffOrOnADayThatIsOff() {
        // The first call has the day on but the timer not set, and the second has the timer on but
        // the day off; the checks after both show that neither posted, opened or vibrated
        // anything.
        prefs().edit().putBoolean("APP_PREFERENCES_NotWindow", true).putBoolean(todayKey(), true).commit();
        fireReminder();
        prefs().edit().putBoolean("APP_PREFERENCES_AlarmTimer", true).putBoolean(todayKey(), false).commit();
        fireReminder();
        assertNull(notification());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void noCategoryEnabledGivesTheFirstAndSavesNothing() {
        prefs().edit().putBoolean("APP_PREFERENCES_cb1", false).putBoolean("APP_PREFERENCES_cb2", false)
                .putBoolean("APP_PREFERENCES_cb3", false).commit();
        // With every category turned off, pickNoteType falls back to 1 and leaves numberNoteType
        // unsaved.
        assertEquals(1, receiver().pickNoteType());
        assertFalse(prefs().contains("numberNoteType"));
    }

    @Test
    public void noPickRepeatsOneOfTheLastFiveAndTheSixthTakesSlotOne() {
        AlarmManagerBroadcastReceiver receiver = receiver();
        Set<Integer> lastFive = new HashSet<>();
        for (int slot = 1; slot <= 5; slot++) {
            int pick = receiver.chooseUniqueInterval(0, quotes(1));
            assertTrue(pick + " again", pick != 0 && lastFive.add(pick));
            assertEquals(pick, prefs().getInt("APP_PREFERENCES_RANDOM_" + slot, -1));
        }
        assertEquals(0, prefs().getInt("APP_PREFERENCES_RANDOM_Count", -1));
        int sixth = receiver.chooseUniqueInterval(prefs().getInt("APP_PREFERENCES_RANDOM_3", 0), quotes(1));
        assertFalse(lastFive.contains(sixth));
        assertEquals(sixth, prefs().getInt("APP_PREFERENCES_RANDOM_1", -1));
        assertEquals(1, prefs().getInt("APP_PREFERENCES_RANDOM_Count", -1));
    }

    @Test
    public void bootSetsTheDailyAlarmAtTheSavedTime() {
        BootReceiver boot = new BootReceiver();
        boot.onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        // 10:30 is expected while this test has saved no time of its own.
        assertDailyAlarmAt(10, 30);
        assertFalse("the wake lock is let go", ShadowPowerManager.getLatestWakeLock().isHeld());
        // A time five hours ahead, stored as hour and minute: 14:20 now gives 19:20, and 21:00
        // wraps to 2:00. The second boot must move the alarm to that time.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 5);
        prefs().edit().putInt("APP_PREFERENCES_timePicker_H", later.get(Calendar.HOUR_OF_DAY))
                .putInt("APP_PREFERENCES_timePicker_M", later.get(Calendar.MINUTE)).commit();
        boot.onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertDailyAlarmAt(later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
    }
}
