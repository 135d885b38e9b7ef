/*
 * Checks the Favorites page against the stored APP_FAVORITES set. The list shows every saved quote
 * and nothing when none are saved. Tapping a row's text toasts the quote, its share icon copies
 * and shares it, and its star takes it out of the set and puts it back. Each test saves the set
 * before starting the activity.
 */
package com.ELBENOR.Pozitiv_pro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.ELBENOR.Pozitiv_PRO.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import static com.ELBENOR.Pozitiv_pro.AppTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    private static final String QUOTE = "Smile; it suits you.";

    /** Opens the Favorites page; gives its list. */
    private static RecyclerView favourites(MainActivity activity) {
        // Page 2 is Favorites; settle lets the pager's scroll finish and the list lay out its rows
        // before the list is read.
        activity.viewPager.setCurrentItem(2);
        settle(activity);
        return (RecyclerView) activity.findViewById(R.id.my_recycler_view);
    }

    private static void save(String... quotes) {
        // commit writes at once, so the next activity started reads these quotes.
        prefs().edit().putStringSet("APP_FAVORITES", new HashSet<>(Arrays.asList(quotes))).commit();
    }

    @Test
    public void listShowsEverySavedQuoteAndIsEmptyWithNone() {
        RecyclerView list = favourites(start());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());

        save(QUOTE, "Joy grows when you share it.");
        // A fresh activity reads the newly saved set.
        list = favourites(start());
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        // Comparing as sets ignores the order of the rows.
        assertEquals(prefs().getStringSet("APP_FAVORITES", null), shown);
    }

    @Test
    public void rowTextShowsTheQuote() {
        save(QUOTE);
        favourites(start()).getChildAt(0).findViewById(R.id.textView).performClick();
        assertEquals(QUOTE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowShareSharesTheQuote() {
        save(QUOTE);
        MainActivity activity = start();
        favourites(activity).getChildAt(0).findViewById(R.id.ivShare).performClick();
        idle();
        assertEquals(QUOTE, MainActivityTest.clipboard());
        // The shared text is the quote followed by the app's hashtag string.
        MainActivityTest.assertSharedText(activity, QUOTE + app().getString(R.string.app_nameHashTag));
    }

    @Test
    public void rowStarRemovesThenAddsTheQuoteBack() {
        save(QUOTE);
        View row = favourites(start()).getChildAt(0);
        ImageView star = (ImageView) row.findViewById(R.id.ivFavorites);

        // The first tap removes the quote from the settings and greys the star; the second tap
        // adds it back and turns the star orange.
        star.performClick();
        idle();
        assertTrue(prefs().getStringSet("APP_FAVORITES", null).isEmpty());
        assertEquals(app().getString(R.string.delFromF), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favourite_grey_, shadowOf(star.getDrawable()).getCreatedFromResId());

        star.performClick();
        idle();
        assertEquals(new HashSet<>(Arrays.asList(QUOTE)), prefs().getStringSet("APP_FAVORITES", null));
        assertEquals(app().getString(R.string.addFavorites), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favourite_orange_, shadowOf(star.getDrawable()).getCreatedFromResId());
    }
}
