/*
 * Serves the caller's fragment list as tabbed pages and gives each page a title from a fixed table
 * of three string resources, read through AppResUtil.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.AppResUtil;

import java.util.List;

/**
 * 选择音乐/音效页的 热门、收藏(、我的) 页面, 标题按页序给出
 */
public class VpChooseVoiceMusicDetailAdapter extends FragmentPagerAdapter {

    /**
     * Titles are matched to pages by index, so the fragment list holds at most three pages, in the
     * order hot, collected, mine; with two pages the third title goes unused.
     */
    private static final int[] TITLES = {R.string.choose_voice_tab_hot, R.string.choose_voice_tab_collected, R.string.choose_voice_tab_mine};
    private final List<Fragment> mFragments;

    public VpChooseVoiceMusicDetailAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppResUtil.getResString(TITLES[position]);
    }
}
