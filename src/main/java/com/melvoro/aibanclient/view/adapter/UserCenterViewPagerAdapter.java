/*
 * Pages the user-center fragments in a ViewPager. Tab titles come from the user_center
 * string-array resource, matched by position.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;

import java.util.List;

/**
 * 用户中心ViewPager适配器
 */
public class UserCenterViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] mTitles;

    public UserCenterViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragments = fragmentList;
        // The titles come from the static application context, so the application must be created
        // before this constructor runs.
        this.mTitles = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getStringArray(R.array.user_center);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }


    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The resource array must hold at least as many titles as there are fragments, or this
        // throws for the extra positions.
        return mTitles[position];
    }

    /**
     * The empty body skips FragmentPagerAdapter's default detach, so a page scrolled out of range
     * keeps its fragment attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
