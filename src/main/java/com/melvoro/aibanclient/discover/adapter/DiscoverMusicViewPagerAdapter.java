/*
 * Serves a fixed, caller-owned list of fragments to a ViewPager by position.
 * FragmentStatePagerAdapter saves and destroys pages that leave the window, while the list itself
 * keeps every instance in memory.
 */
package com.melvoro.aibanclient.discover.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 发现页订阅音乐的分页: 每次刷新都换一个新的适配器, 旧的页面随之移除
 */
public class DiscoverMusicViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;

    public DiscoverMusicViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one, so position must lie within the
        // list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
