/*
 * Serves the two home pages from a fixed two-element array in constructor order; once a page's
 * fragment is created, FragmentPagerAdapter keeps it attached to the FragmentManager and reuses it
 * instead of calling getItem again.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 首页ViewPager适配器: 第0页为导航(视频)页面, 第1页为当前视频的作者页面
 */
public class HomeFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] mFragments;

    public HomeFragmentViewPagerAdapter(FragmentManager fm, Fragment navigationFragment, Fragment videoAuthorFragment) {
        super(fm);
        this.mFragments = new Fragment[]{navigationFragment, videoAuthorFragment};
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
