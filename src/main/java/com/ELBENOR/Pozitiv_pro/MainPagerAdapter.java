/*
 * Supplies the pager's three fixed pages, creating QuoteFragment, OptionsFragment and
 * FavoritesFragment only when first requested. Titles and the page count come from the caller.
 * instantiateItem and destroyItem keep a weak reference to each live fragment by position, so the
 * activity can reach the fragment actually on screen through getCachedFragment.
 */
package com.ELBENOR.Pozitiv_pro;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class MainPagerAdapter extends FragmentPagerAdapter {
    Fragment homeFragment;
    Fragment settingsFragment;
    Fragment favoritesFragment;
    CharSequence[] titles;
    int pageCount;
    /**
     * Weak references let this map be read without keeping destroyed fragments alive.
     */
    private final SparseArray<WeakReference<Fragment>> weakFragments = new SparseArray<>();

    public MainPagerAdapter(FragmentManager fm, CharSequence[] titles, int pageCount) {
        super(fm);
        this.titles = titles;
        this.pageCount = pageCount;
    }

    /**
     * Positions outside 0 to 2 return null.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new QuoteFragment();
                }
                frag = homeFragment;
                break;
            case 1:
                if (settingsFragment == null) {
                    settingsFragment = new OptionsFragment();
                }
                frag = settingsFragment;
                break;
            case 2:
                if (favoritesFragment == null) {
                    favoritesFragment = new FavoritesFragment();
                }
                frag = favoritesFragment;
                break;
        }
        return frag;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment the FragmentManager already holds, not the one
        // from getItem, so the map stores whatever it returns.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        weakFragments.put(position, new WeakReference<Fragment>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        weakFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Returns null when the position was never instantiated, has been destroyed or has been
     * garbage-collected.
     */
    @Nullable
    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> fragmentReference = weakFragments.get(position);
        return (fragmentReference != null ? fragmentReference.get() : null);
    }
}
