/*
 * Serves pages from the caller's fragment list, which is stored without copying;
 * FragmentStatePagerAdapter removes fragments of pages beyond the offscreen limit and keeps only
 * their saved state, then rebuilds them through getItem.
 */
package com.melvoro.aibanclient.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 个人中心音乐素材的分页: 每次刷新都换一个新的适配器, 旧的页面随之移除
 */
public class UserMusicMaterialVpAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;

    public UserMusicMaterialVpAdapter(FragmentManager fm, List<Fragment> fragments) {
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
}
