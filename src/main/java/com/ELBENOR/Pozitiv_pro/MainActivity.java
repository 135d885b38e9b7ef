/*
 * Runs the main screen. It holds a three-page ViewPager with sliding tabs, a navigation drawer, a
 * floating action button menu and a banner ad, and it registers a broadcast receiver that calls
 * back into this activity. Favorites are stored as a string set under "APP_FAVORITES" in
 * SettingsStore and are changed by reading, copying and writing back the whole set. onCreate must
 * run first because it sets the content view and builds the views that later methods look up by
 * id. The fabMenuOpen flag is shared by every method that shows, hides or toggles the buttons.
 */
package com.ELBENOR.Pozitiv_pro;

import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.ELBENOR.Pozitiv_PRO.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unused")
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    //ads
    private AdView adView;
    /**
     * Created in registerActionReceiver with a reference to this activity and unregistered in
     * onDestroy.
     */
    private FavoritesReceiver favoritesReceiver;

    //pager for tabs
    Fragment homeFragment;
    Fragment settingsFragment;
    Fragment favoritesFragment;
    MainPagerAdapter pagerAdapter;
    ViewPager viewPager;
    SlidingTabLayout tabLayout;
    /**
     * These English titles are overwritten with localized strings in setupPager before the array
     * is handed to the pager adapter.
     */
    CharSequence[] pageTitles = new CharSequence[]{"Home", "Settings", "Favorites"};
    /**
     * getPageTitle indexes pageTitles by position and getItem only knows positions 0 to 2, so a
     * count above 3 would make getPageTitle throw ArrayIndexOutOfBoundsException.
     */
    int pageCount = 3;

    //fab
    public FloatingActionButton mainFab;
    public FloatingActionButton subFab1;
    public FloatingActionButton subFab2;
    public Animation fabOpenAnimation;
    public Animation fabOpen2Animation;
    public Animation fabOpen3Animation;
    public Animation fabCloseAnimation;
    public Animation fabClose2Animation;
    public Animation rotateForwardAnimation;
    public Animation rotateBackwardAnimation;
    /**
     * True while the two sub buttons are shown and clickable. toggleFabMenu flips it, and
     * closeFabMenu, collapseFabMenuIfNotHome and showMainFab set it to false.
     */
    public Boolean fabMenuOpen = false;

    //other
    SettingsStore preferences = new SettingsStore();
    AppInitializer appInitializer = new AppInitializer();

    /**
     * Only checks that an active network exists; it does not test whether that network can reach
     * anything.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * The AdView is created even when offline, so the unconditional pause, resume and destroy
     * calls in the lifecycle methods always have an object. It is only sized, attached and given a
     * request when a network is present.
     */
    public void loadAd(Context context) {
        //Top AdView
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        if (isNetworkConnected(context)) {
            adView.setAdSize(AdSize.g);
            //set it to the Relative Layout we made in our xml
            //noinspection UnnecessaryLocalVariable
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.rlMainAD);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * On API 21 and above the given Animation is played. Below that, the view is rotated to the
     * absolute angle amount over 500 ms, linearly. For example, opening passes 45 degrees and
     * closing passes 0.
     */
    public void rotateFab(Animation anim, float amount) {
        if (Build.VERSION.SDK_INT >= 21) {
            mainFab.startAnimation(anim);
        } else {
            mainFab.animate().rotation(amount).setDuration(500)
                    .setInterpolator(new LinearInterpolator());
        }
    }

    /**
     * Copies the stored set into a new HashSet, removes the quote and writes the new set back. Any
     * exception while reading or writing is swallowed, so storage keeps its previous content.
     */
    public void removeFavorite(String quote) {
        Set<String> set = new HashSet<>();
        try {
            set.addAll(preferences.getStringSetSetting("APP_FAVORITES", null));
            set.remove(quote);
            preferences.putStringSetSetting("APP_FAVORITES", set);
        } catch (Exception e) {
            // favorites are left unchanged on error
        }
    }

    /**
     * Items 0, 1 and 2 select the matching pager page, and the share item shares the current note.
     * Every item then closes the drawer, and returning true marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_camera) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.nav_gallery) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.nav_slideshow) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.nav_share) {
            shareNote(getApplicationContext());
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Works like removeFavorite, but because the value is a set, adding a quote that is already
     * stored changes nothing.
     */
    public void addFavorite(String quote) {
        Set<String> set = new HashSet<>();
        try {
            set.addAll(preferences.getStringSetSetting("APP_FAVORITES", null));
            set.add(quote);
            preferences.putStringSetSetting("APP_FAVORITES", set);
        } catch (Exception e) {
            // favorites are left unchanged on error
        }
    }

    /**
     * Picks the string array from "numberNoteType": 1 to 4 choose NotiInterval to NotiInterval3,
     * and any other value keeps NotiInterval. "numberNote" then indexes that array. For example, a
     * type of 3 and a number of 5 share the sixth entry of NotiInterval2, provided that array has
     * more than five entries.
     */
    public void shareNote(Context context) {
        //get user note and mimic note to set to clipboard for pasting
        String shareText = "";
        String[] notes = context.getResources().getStringArray(R.array.NotiInterval);
        switch (preferences.getIntSetting("numberNoteType", 0)) {
            case 1:
                notes = context.getResources().getStringArray(R.array.NotiInterval);
                break;
            case 2:
                notes = context.getResources().getStringArray(R.array.NotiInterval1);
                break;
            case 3:
                notes = context.getResources().getStringArray(R.array.NotiInterval2);
                break;
            case 4:
                notes = context.getResources().getStringArray(R.array.NotiInterval3);
                break;
            default:
                break;
        }
        // An index at or past the array length leaves shareText empty, so only the hashtag is
        // copied and shared.
        if (notes.length > preferences.getIntSetting("numberNote", 0)) {
            shareText = notes[preferences.getIntSetting("numberNote", 0)];
        }
        shareText += getResources().getString(R.string.app_nameHashTag);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the same text as the share intent, with the hashtag already appended.
        clipboard.setPrimaryClip(ClipData.newPlainText(getResources().getString(R.string.app_nameHashTag), shareText));

        //share note
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.shareText1));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.shareText2)));
    }

    /**
     * Unlike shareNote, the clipboard receives the note before the hashtag is appended, so only
     * the shared text carries the hashtag.
     */
    public void shareText(String note) {
        //set shared note to clipboard as well
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(getResources().getString(R.string.app_nameHashTag), note));

        note += getResources().getString(R.string.app_nameHashTag);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.shareText1));
        sendIntent.putExtra(Intent.EXTRA_TEXT, note);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.shareText2)));
    }

    public void initStub() {
    }

    /**
     * Senders must use exactly these six action strings, spelled as written here. Calling this
     * twice would overwrite favoritesReceiver and leave the first registration without a matching
     * unregister in onDestroy.
     */
    public void registerActionReceiver() {
        favoritesReceiver = new FavoritesReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction("addFaforites");
        filter.addAction("addFaforites2");
        filter.addAction("delFaforites");
        filter.addAction("toShare");
        filter.addAction("toShare2");
        filter.addAction("toHome");
        this.registerReceiver(favoritesReceiver, filter);
    }

    /**
     * Requires setContentView to have run. The titles are localized before the adapter is built,
     * and the tab strip is attached only after the pager has its adapter. The colorizer and the
     * page listener both get this activity.
     */
    public void setupPager() {
        pageTitles[0] = getString(R.string.home);
        pageTitles[1] = getString(R.string.optionsTabs);
        pageTitles[2] = getString(R.string.favorites);

        pagerAdapter = new MainPagerAdapter(getFragmentManager(), pageTitles, pageCount);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabColorizer(new TabColorProvider(this));
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new TabPageListener(this));
    }

    /**
     * Loads every FAB animation once so the toggle, close and show methods can reuse them. This
     * must run before onPause, because collapseFabMenuIfNotHome uses these buttons.
     */
    public void setupFabs() {
        mainFab = (FloatingActionButton) findViewById(R.id.fab);
        mainFab.setOnClickListener(new PrimaryButtonListener(this));

        subFab1 = (FloatingActionButton) findViewById(R.id.fab1);
        subFab1.setOnClickListener(new SecondaryButtonListener(this));

        subFab2 = (FloatingActionButton) findViewById(R.id.fab2);
        subFab2.setOnClickListener(new TertiaryButtonListener(this));

        fabOpenAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fabOpen2Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open2);
        fabOpen3Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open3);
        fabCloseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        fabClose2Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close2);
        rotateForwardAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotateBackwardAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);
    }

    /**
     * Acts only on page 0 and only when the adapter still holds a live fragment for it. The cast
     * relies on MainPagerAdapter.getItem returning a QuoteFragment at position 0.
     */
    public void refreshCurrentPage() {
        int position = viewPager.getCurrentItem();
        Fragment page = pagerAdapter.getCachedFragment(viewPager.getCurrentItem());
        if (page != null) {
            switch (position) {
                case 0:
                    //noinspection ConstantConditions
                    ((QuoteFragment) page).pickRandomQuote();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An open drawer is closed first. Otherwise back moves one page left (2 to 1, 1 to 0), and
     * only page 0 falls through to the default finish behaviour.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            int position = viewPager.getCurrentItem();
            switch (position) {
                case 0:
                    super.onBackPressed();
                    break;
                case 1:
                    viewPager.setCurrentItem(0);
                    break;
                case 2:
                    viewPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Order matters here. Preferences are initialized before anything reads settings, and
     * setContentView precedes setupPager, loadAd and setupFabs, which all call findViewById.
     * loadAd uses the application context only for the connectivity check, while the AdView itself
     * is built with this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences.initPreferences(getApplicationContext());
        appInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_main);
        initStub();
        setupPager();
        registerActionReceiver();
        loadAd(getApplicationContext());

        //fragment setup
        homeFragment = new QuoteFragment();
        settingsFragment = new OptionsFragment();
        favoritesFragment = new FavoritesFragment();

        //setup top bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupFabs();

        //setup drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        //noinspection UnnecessaryLocalVariable
        ActionBarDrawerToggle toggleButton = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        drawer.setDrawerListener(toggleButton);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggleButton.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Releases the ad and removes the receiver registered in onCreate before the superclass tears
     * the activity down.
     */
    @Override
    public void onDestroy() {
        adView.destroy();
        unregisterReceiver(favoritesReceiver);
        super.onDestroy();
    }

    /**
     * Hides the FAB when the user leaves from a page other than home, then pauses the ad.
     */
    @Override
    public void onPause() {
        collapseFabMenuIfNotHome();
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    /**
     * Only on page 0 with a live fragment: the QuoteFragment adds its current quote to favorites,
     * and the pager then jumps to the favorites page at index 2.
     */
    public void openFavoritesFromHome() {
        int position = viewPager.getCurrentItem();
        Fragment page = pagerAdapter.getCachedFragment(viewPager.getCurrentItem());
        if (page != null) {
            switch (position) {
                case 0:
                    //noinspection ConstantConditions
                    ((QuoteFragment) page).addFavorite();
                    viewPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opening rotates the main button to 45 degrees and makes both sub buttons clickable. Closing
     * rotates it back to 0 and disables them, so the clickable state always follows fabMenuOpen.
     */
    public void toggleFabMenu() {
        if (fabMenuOpen) {
            rotateFab(rotateBackwardAnimation, 0);
            subFab1.startAnimation(fabClose2Animation);
            subFab2.startAnimation(fabCloseAnimation);
            subFab1.setClickable(false);
            subFab2.setClickable(false);
            fabMenuOpen = false;
        } else {
            rotateFab(rotateForwardAnimation, 45);
            subFab1.startAnimation(fabOpenAnimation);
            subFab2.startAnimation(fabOpen2Animation);
            subFab1.setClickable(true);
            subFab2.setClickable(true);
            fabMenuOpen = true;
        }
    }

    /**
     * Both branches hide and disable the main button as well and leave fabMenuOpen false. When the
     * menu was open, the sub buttons are also closed and the rotation is reversed. showMainFab
     * restores the main button.
     */
    public void closeFabMenu() {
        if (fabMenuOpen) {
            rotateFab(rotateBackwardAnimation, 0);
            subFab1.startAnimation(fabClose2Animation);
            subFab2.startAnimation(fabClose2Animation);
            subFab1.setClickable(false);
            subFab2.setClickable(false);
            fabMenuOpen = false;
            mainFab.startAnimation(fabClose2Animation);
            mainFab.setClickable(false);
        } else {
            mainFab.startAnimation(fabCloseAnimation);
            mainFab.setClickable(false);
            fabMenuOpen = false;
        }
    }

    /**
     * Does the same as closeFabMenu, but only when the current page is not home (index 0). On the
     * home page the buttons are left as they are.
     */
    public void collapseFabMenuIfNotHome() {
        if (viewPager.getCurrentItem() != 0) {
            if (fabMenuOpen) {
                rotateFab(rotateBackwardAnimation, 0);
                subFab1.startAnimation(fabClose2Animation);
                subFab2.startAnimation(fabClose2Animation);
                subFab1.setClickable(false);
                subFab2.setClickable(false);
                fabMenuOpen = false;
                mainFab.startAnimation(fabClose2Animation);
                mainFab.setClickable(false);
            } else {
                mainFab.startAnimation(fabCloseAnimation);
                mainFab.setClickable(false);
                fabMenuOpen = false;
            }

        }
    }

    /**
     * Brings back the main button with the menu in its closed state, without showing the sub
     * buttons.
     */
    public void showMainFab() {
        mainFab.startAnimation(fabOpen3Animation);
        mainFab.setClickable(true);
        fabMenuOpen = false;
    }
}
