package com.melvoro.aibanclient.discover.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;

import java.util.List;

/**
 * 发现首页ViewPager适配器: 订阅、话题、标签, 标题取自 discover_home_tab
 */
public class DiscoverSubscribeViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public DiscoverSubscribeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getStringArray(R.array.discover_home_tab);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * The three pages stay attached when the pager leaves them: the topic and tag pages keep their
     * banner's pages in a list header, which is not yet in the view tree when a page is attached
     * again, so those banner pages would find no container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
