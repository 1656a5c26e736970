/*
 * Feeds a ViewPager with BannerFragment pages that loop over a list of banner beans. getCount
 * reports Integer.MAX_VALUE for a non-empty list, and getItem maps any page index back into the
 * list by remainder, so swiping keeps cycling through the same banners. A null or empty list gives
 * no pages. destroyItem also removes each departing fragment from the manager.
 */
package com.melvoro.aibanclient.discover.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvoro.aibanclient.discover.model.bean.TopicBannerBean;
import com.melvoro.aibanclient.discover.view.fragment.BannerFragment;

import java.util.List;

public class TopicBannerAdapter extends FragmentPagerAdapter {

    private List<TopicBannerBean> mTopicBannerList;

    /**
     * Kept so that destroyItem can remove fragments through its own transaction.
     */
    private FragmentManager mFragmentManager;

    public TopicBannerAdapter(FragmentManager fm, List<TopicBannerBean> topicBannerBeanList) {
        super(fm);

        this.mFragmentManager = fm;
        this.mTopicBannerList = topicBannerBeanList;
    }

    @Override
    public Fragment getItem(int i) {
        // With 3 banners, page 7 maps to 7 % 3 = 1. Indices below the size map to themselves,
        // which is the same result the remainder gives.
        if (i >= mTopicBannerList.size()) {
            return BannerFragment.newInstance(mTopicBannerList.get(i % mTopicBannerList.size()));
        } else {
            return BannerFragment.newInstance(mTopicBannerList.get(i));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Pages are recreated by getItem when shown again, so a page that leaves the pager is dropped.
        mFragmentManager.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
    }

    @Override
    public int getCount() {
        if (mTopicBannerList == null || mTopicBannerList.size() == 0) {
            return 0;
        } else {
            // The index range is effectively endless, so the pager can sit far from page 0 and
            // still get a banner from getItem.
            return Integer.MAX_VALUE;
        }
    }
}
