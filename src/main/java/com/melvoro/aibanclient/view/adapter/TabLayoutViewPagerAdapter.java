/*
 * Serves a fixed list of fragments to a ViewPager and gives each page a tab title from a parallel
 * array indexed by the same position.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabLayoutViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] titles;

    public TabLayoutViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> strings) {
        super(fm);
        this.mFragments = fragmentList;
        // The list is copied into an array once, so titles added to the list later are not seen.
        titles = strings.toArray(new String[strings.size()]);
    }

    public TabLayoutViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] strings) {
        super(fm);
        this.mFragments = fragmentList;
        titles = strings;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list. The titles array must have at least as
        // many entries, or getPageTitle throws ArrayIndexOutOfBoundsException.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
