/*
 * Drives MainActivity as a user would and checks what follows: which stored quote the home page
 * shows, how the timer button and the receiver schedule the daily alarm, the floating buttons,
 * tabs, drawer and back key, the broadcasts that share or save the current quote, and the ad
 * banner. Settings are written before the activity starts, and settle is used wherever a page
 * scroll or drawer slide must finish before checking.
 */
package com.ELBENOR.Pozitiv_pro;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.*;

import com.ELBENOR.Pozitiv_PRO.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import static com.ELBENOR.Pozitiv_pro.AppTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String shownQuote(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtQuote)).getText().toString();
    }

    /** The chooser that the last share opened, checked as a person's share sheet would see it. */
    static void assertSharedText(Activity activity, String text) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.shareText2), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.shareText1), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, which the share paths fill.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void homeShowsTheStoredQuoteOfEachCategory() {
        // Category 4 with index 3 must show the fourth entry of NotiInterval3.
        prefs().edit().putInt("numberNoteType", 4).putInt("numberNote", 3).commit();
        assertEquals(quotes(4)[3], shownQuote(start()));
    }

    @Test
    public void homeReplacesAnIndexPastTheEnd() {
        // An index of 99 lies past the end of category 2's quotes. The activity must choose an
        // in-range index and save it, which the next lines read back.
        prefs().edit().putInt("numberNoteType", 2).putInt("numberNote", 99).commit();
        MainActivity activity = start();
        int index = prefs().getInt("numberNote", -1);
        assertTrue(index >= 0 && index < quotes(2).length);
        assertEquals(quotes(2)[index], shownQuote(activity));
    }

    @Test
    public void timerButtonTurnsTheDailyAlarmOnAndOff() {
        // The activity is built here rather than through start, so that the same controller can
        // recreate it later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Button button = (Button) controller.get().findViewById(R.id.btnGetQuotes);
        assertEquals(app().getString(R.string.start), button.getText().toString());

        button.performClick();
        assertEquals(app().getString(R.string.stop), button.getText().toString());
        assertEquals(app().getResources().getColor(R.color.btnRun), ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(app().getString(R.string.timerON), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("APP_PREFERENCES_AlarmTimer", false));
        // With no time saved, the reminder falls back to 10:30.
        assertDailyAlarmAt(10, 30);

        // The saved on state must survive recreation.
        controller.recreate();
        idle();
        button = (Button) controller.get().findViewById(R.id.btnGetQuotes);
        assertEquals(app().getString(R.string.stop), button.getText().toString());

        button.performClick();
        assertEquals(app().getString(R.string.start), button.getText().toString());
        assertEquals(app().getString(R.string.timerOFF), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("APP_PREFERENCES_AlarmTimer", true));
        // Turning the timer off must cancel the alarm, not only clear the flag.
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void alarmIsSetForTodayOrTomorrowWhicheverComesFirst() {
        AlarmManagerBroadcastReceiver receiver = new AlarmManagerBroadcastReceiver();
        // Every offset from 1 to 23 hours is tried, so some targets fall later today and some,
        // past midnight, fall tomorrow.
        for (int hoursAhead = 1; hoursAhead < 24; hoursAhead++) {
            Calendar due = Calendar.getInstance();
            due.add(Calendar.HOUR_OF_DAY, hoursAhead);
            prefs().edit().putInt("APP_PREFERENCES_timePicker_H", due.get(Calendar.HOUR_OF_DAY))
                    .putInt("APP_PREFERENCES_timePicker_M", due.get(Calendar.MINUTE)).commit();
            receiver.scheduleAlarm(app());
            long ahead = alarms().get(0).getTriggerAtMs() - System.currentTimeMillis();
            // The saved time holds only hour and minute, so the target may be up to a minute short
            // of exactly hoursAhead away; the two-minute slack covers that and the time the test
            // takes. For 1 hour at 14:20:45, the target is 15:20:00, 59 min 15 s away, which is
            // above the 58-minute bound.
            assertTrue("due in " + hoursAhead + " h, got " + ahead + " ms",
                    ahead > (hoursAhead * 60 - 2) * 60000L && ahead <= hoursAhead * 3600000L);
        }
    }

    @Test
    public void mainFabOpensAndClosesTheMenuAndHidesWhilePagesScroll() {
        MainActivity activity = start();
        activity.findViewById(R.id.fab).performClick();
        // The small buttons are clickable only while the menu is open; a second tap on the main
        // button closes it.
        assertTrue(activity.subFab1.isClickable() && activity.subFab2.isClickable());
        activity.findViewById(R.id.fab).performClick();
        assertFalse(activity.subFab1.isClickable() || activity.subFab2.isClickable());

        // A smooth scroll hides the main button at once; it is back and clickable only after
        // settle lets the scroll end.
        activity.viewPager.setCurrentItem(1, true);
        assertFalse(activity.mainFab.isClickable());
        settle(activity);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.mainFab.isClickable());
    }

    @Test
    public void newQuoteComesFromAnEnabledCategoryAndIsStored() {
        MainActivity activity = start();
        // Twenty picks make it unlikely that a wrong category slips through by chance; with
        // default settings only categories 1 to 3 are on.
        for (int i = 0; i < 20; i++) {
            activity.findViewById(R.id.fab1).performClick();
            int type = prefs().getInt("numberNoteType", 0);
            assertTrue("category " + type + " is off by default", type >= 1 && type <= 3);
            assertEquals(quotes(type)[prefs().getInt("numberNote", -1)], shownQuote(activity));
        }
        // Turning off cb1 to cb3 and turning on cbAll leaves category 4 as the only choice.
        prefs().edit().putBoolean("APP_PREFERENCES_cb1", false).putBoolean("APP_PREFERENCES_cb2", false)
                .putBoolean("APP_PREFERENCES_cb3", false).putBoolean("APP_PREFERENCES_cbAll", true).commit();
        activity.findViewById(R.id.fab1).performClick();
        assertEquals(4, prefs().getInt("numberNoteType", 0));
        assertEquals(quotes(4)[prefs().getInt("numberNote", -1)], shownQuote(activity));
    }

    @Test
    public void favouriteFromHomeIsStoredAndListed() {
        MainActivity activity = start();
        String quote = shownQuote(activity);
        activity.findViewById(R.id.fab2).performClick();
        // Adding a favourite also moves the pager to Favorites; settle lets that scroll finish
        // before the list is read.
        settle(activity);
        assertEquals(Collections.singleton(quote), prefs().getStringSet("APP_FAVORITES", null));
        assertEquals(app().getString(R.string.addFavorites), ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.viewPager.getCurrentItem());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(quote, ((TextView) list.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        // At page 2, page 0 has been destroyed, and the adapter must have dropped its cached
        // fragment.
        assertNull("a destroyed page leaves no cached fragment", activity.pagerAdapter.getCachedFragment(0));
    }

    @Test
    public void tabsShowTheTitlesAndFollowThePager() {
        MainActivity activity = start();
        ViewGroup strip = activity.tabLayout.tabStrip;
        int[] titles = {R.string.home, R.string.optionsTabs, R.string.favorites};
        assertEquals(titles.length, strip.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(app().getString(titles[i]), ((TextView) strip.getChildAt(i)).getText().toString());
        }

        // Tapping a title must move the pager and mark only that title as selected.
        strip.getChildAt(2).performClick();
        settle(activity);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());
    }

    @Test
    public void drawerOpensPagesAndShares() {
        MainActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.nav_view);
        // items and pages are parallel: each drawer item must open its page and close the drawer.
        int[] items = {R.id.nav_gallery, R.id.nav_slideshow, R.id.nav_camera};
        int[] pages = {1, 2, 0};
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(GravityCompat.START);
            settle(activity);
            navigation.getMenu().performIdentifierAction(items[i], 0);
            settle(activity);
            assertEquals(pages[i], activity.viewPager.getCurrentItem());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }

        String shared = shownQuote(activity) + app().getString(R.string.app_nameHashTag);
        // Share needs no open drawer. The text is the shown quote plus the app hashtag, and it is
        // both copied and offered to the chooser.
        navigation.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals(shared, clipboard());
        assertSharedText(activity, shared);
    }

    @Test
    public void backClosesTheDrawerThenStepsBackThenLeaves() {
        MainActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        activity.viewPager.setCurrentItem(2);
        drawer.openDrawer(GravityCompat.START);
        settle(activity);
        // Back closes an open drawer without changing the page, then steps one page left per
        // press, and ends the activity only on page 0.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(2, activity.viewPager.getCurrentItem());

        activity.onBackPressed();
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void broadcastsShareOrAddTheCurrentQuote() {
        MainActivity activity = start();
        String quote = shownQuote(activity);

        // The toHome broadcast must start no activity.
        app().sendBroadcast(new Intent("toHome"));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        app().sendBroadcast(new Intent("toShare"));
        idle();
        assertSharedText(activity, quote + app().getString(R.string.app_nameHashTag));

        // After saving the quote, the activity restarts MainActivity. assertSharedText already
        // took the share chooser off the queue, so the next start is the restart.
        app().sendBroadcast(new Intent("addFaforites"));
        idle();
        assertEquals(Collections.singleton(quote), prefs().getStringSet("APP_FAVORITES", null));
        assertEquals(app().getString(R.string.addFavorites), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerIsShownOnlyWithANetworkAndFollowsTheActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup banner = (ViewGroup) controller.get().findViewById(R.id.rlMainAD);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Driving the full lifecycle checks that pausing, resuming and destroying with the banner
        // raises nothing.
        controller.pause().resume().pause().stop().destroy();

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the banner container must stay empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        banner = (ViewGroup) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rlMainAD);
        assertEquals(0, banner.getChildCount());
    }
}
