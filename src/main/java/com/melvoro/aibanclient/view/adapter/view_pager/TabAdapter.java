/*
 * Serves a fixed list of ready-made Views as ViewPager pages. Each page object is the View itself.
 * It is added to the container when the pager asks for it and removed when the pager destroys it.
 * Titles come from a separate list that can be set later.
 */
package com.melvoro.aibanclient.view.adapter.view_pager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 以现成 View 为页面的 PagerAdapter, 页标题由 setStrings 给出
 */
public class TabAdapter extends PagerAdapter {

    private final List<View> mViewList;
    private List<String> mStrings = new ArrayList<>();

    public TabAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    /**
     * The list reference is kept, not copied. notifyDataSetChanged lets the pager pick up the new
     * titles.
     */
    public void setStrings(List<String> strings) {
        mStrings = strings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page View itself as its
        // key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same View instance is reused every time its position is instantiated again. It must
        // not have another parent when this addView runs.
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position with no title yet, including every position before setStrings is called, gets
        // a null title instead of an index error.
        return position < mStrings.size() ? mStrings.get(position) : null;
    }
}
