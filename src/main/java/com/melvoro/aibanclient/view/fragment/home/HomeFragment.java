/*
 * Builds the home screen as a pager that holds a navigation fragment and a video-author fragment,
 * and decides when the user may swipe between them. Callbacks from the navigation fragment report
 * tab changes and the selected user video; they turn paging on or off and pass the current video's
 * author to the author fragment. A page-change listener stores the selected page in PageStatus and
 * counts drags that end without moving the page. EventBus messages, received between onCreate and
 * onDestroy, switch pages from code. initEventAndData relies on mHomeFragmentViewPager already
 * being bound.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.View;

import butterknife.BindView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.AuthorUserBean;
import com.melvoro.aibanclient.data.model.event.HomeViewPagerSelectedEvent;
import com.melvoro.aibanclient.data.model.localMedia.UrlVideoItem;
import com.melvoro.aibanclient.data.model.video.PageStatus;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.adapter.HomeFragmentViewPagerAdapter;
import com.melvoro.aibanclient.view.custom.NoScrollViewPager;
import com.melvoro.aibanclient.view.custom.video.OnUserVideoSelectedListener;
import com.melvoro.aibanclient.view.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home/HomeFragment     这个为主页面Fragment
 */

public class HomeFragment extends BaseFragment {


    private static final String TAG = "MelvoRo_" + HomeFragment.class.getSimpleName();

    /**
     * Set by HomeFragment_ViewBinding and cleared by its unbind, so it can be null while EventBus
     * messages still arrive.
     */
    @BindView(R.id.home_fragment_viewPager)
    NoScrollViewPager mHomeFragmentViewPager;

    private HomeNavigationFragment mHomeNavigationFragment;
    private HomeFragmentViewPagerAdapter mHomeFragmentViewPagerAdapter;
    //当前选中的视频 需要用这个设置作者页面数据
    private UrlVideoItem mUrlVideoItem;
    private VideoAuthorHomeFragment mVideoAuthorHomeFragment;

    // ViewPager 的滚动状态
    private int mViewPagerScrollStatus = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Only tab 0 allows swiping, and any other tab locks the pager. Choosing tab 0 also re-sends
     * the remembered video's author, so the author page matches the current video.
     */
    private OnNavigationTabSelectListener mOnNavigationTabSelectListener = new OnNavigationTabSelectListener() {

        @Override
        public void OnNavigationTabSelectChange(int selectedIndex, int previousIndex) {
            if (selectedIndex == 0 && mUrlVideoItem != null) {
                mVideoAuthorHomeFragment.setVideoAuthorInfo(mUrlVideoItem.remoteVideoData.getAuthorUserBean(), "");
            }
            mHomeFragmentViewPager.setScroll(selectedIndex == 0);

        }

    };

    /**
     * Example: the first video, by author A, arrives while nothing is stored, so paging is
     * enabled, the video is stored and A is shown. A second video by A has an equal uuid and
     * changes nothing. A video by B replaces the stored item and shows B. A null item disables
     * paging but keeps the stored item.
     */
    private OnUserVideoSelectedListener onUserVideoSelectedListener = new OnUserVideoSelectedListener() {
        @Override
        public void onUserVideoSelected(UrlVideoItem urlVideoItem) {

            if (null == urlVideoItem) {
                mHomeFragmentViewPager.setScroll(false);
            }

            if (null == mUrlVideoItem && null != urlVideoItem) {
                mHomeFragmentViewPager.setScroll(true);
            }

            //发布者变化时 更新作者页面的数据
            if (null != urlVideoItem
                    && (
                    null == mUrlVideoItem
                            || !urlVideoItem.remoteVideoData.promulgatorUuid.equals(mUrlVideoItem.remoteVideoData.promulgatorUuid))) {
                mUrlVideoItem = urlVideoItem;
                AuthorUserBean authorUserBean = urlVideoItem.remoteVideoData.getAuthorUserBean();
                mVideoAuthorHomeFragment.setVideoAuthorInfo(authorUserBean, "");
            }
        }
    };


    /**
     * Only logs. Returning false tells Android this view does not take part in the drag, so it
     * gets no further events for that drag.
     */
    private View.OnDragListener onDragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            LogUtil.d(TAG, "Enter onDrag event : " + event.toString());
            return false;
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Counts onPageScrolled calls with zero pixel offset. It is reset only when the threshold
        // triggers, so the count builds up across separate drags.
        private int pageScrolledPositionChangedTimeCount = 0;
        private static final int NONE_EFFECT_DRAG_EVENT_COUNT = 3;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtil.d(TAG, "Enter onPageScrolled : position ： " + position);
            // Zero offset means the page sits exactly aligned, with no visible movement.
            if (positionOffsetPixels == 0) {
                ++pageScrolledPositionChangedTimeCount;
            }
        }

        @Override
        public void onPageSelected(int position) {

            LogUtil.d(TAG, "position = " + position);
            LogUtil.d(TAG, "PageStatus.get_home_page_selected_index() = "+PageStatus.get_home_page_selected_index()+"");

            /* 首页选中的不是索引 2 的标签时, 停在第二页时禁止滑动, 其余页面可以滑动 */
            if (PageStatus.get_home_page_selected_index() != 2) {
                // Example: with selected tab 1, landing on page 1 locks the pager and page 0
                // unlocks it. With tab 2, the lock state is left unchanged.
                mHomeFragmentViewPager.setScroll(position != 1);
            }
            PageStatus.set_view_pager_selected_page_number(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtil.d(TAG, "Enter onPageScrolled : state " + state);
            if (ViewPager.SCROLL_STATE_DRAGGING == mViewPagerScrollStatus && ViewPager.SCROLL_STATE_IDLE == state) {

                /**
                 * 拖动结束回到空闲状态且页面未发生偏移的次数足够时, 通知导航页面复原
                 */
                if (pageScrolledPositionChangedTimeCount >= NONE_EFFECT_DRAG_EVENT_COUNT) {

                    // Resets the count before notifying, so the next restore needs three more
                    // zero-offset scrolls.
                    pageScrolledPositionChangedTimeCount = 0;
                    mHomeNavigationFragment.onHomeViewPagerFlingEvent(1); //回复成原来的状态

                }
            }
            mViewPagerScrollStatus = state;
        }
    };

    /**
     * Implemented by mOnNavigationTabSelectListener and handed to the navigation fragment.
     */
    public interface OnNavigationTabSelectListener {
        void OnNavigationTabSelectChange(int selectedIndex, int previousIndex);
    }

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }



    /**
     * Listeners are attached before the adapter is set, so the child fragments report to this
     * fragment from the start. Paging starts locked unless a video was already remembered.
     */
    @Override
    protected void initEventAndData() {
        /** 预先设置当前选中的 ViewPager 页面*/
        PageStatus.set_view_pager_selected_page_number(0);

        /** 创建 并设置页面状态变化监听*/
        mHomeNavigationFragment = HomeNavigationFragment.newInstance();
        mHomeNavigationFragment.setOnNavigationTabSelectListener(mOnNavigationTabSelectListener);
        mHomeNavigationFragment.setOnUserVideoSelectedListener(onUserVideoSelectedListener);

        /** 创建 VideoAuthorHomeFragment*/
        mVideoAuthorHomeFragment = VideoAuthorHomeFragment.newInstance();

        mHomeFragmentViewPagerAdapter = new HomeFragmentViewPagerAdapter(
                this.getChildFragmentManager(),
                mHomeNavigationFragment,
                mVideoAuthorHomeFragment);

        mHomeFragmentViewPager.setAdapter(mHomeFragmentViewPagerAdapter);

        mHomeFragmentViewPager.setScroll(null != mUrlVideoItem);
        // The single-listener setter replaces any listener set earlier.
        mHomeFragmentViewPager.setOnPageChangeListener(onPageChangeListener);
        mHomeFragmentViewPager.setOnDragListener(onDragListener);

        // Removes the edge glow when the user drags past the first or last page.
        mHomeFragmentViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);


    }

    /**
     * Registration follows the fragment's whole lifetime, not its view's, so messages can arrive
     * while no view is bound.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*将当前实例与Eventbus绑定通信*/
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the remembered video so that a new instance starts with paging locked.
        mUrlVideoItem = null;
    }

    /**
     * Example: for position 1 with an author, the author page is filled before switching to it.
     * For position 0 the handler only switches pages. setCurrentItem can then trigger
     * onPageSelected, which may change the lock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeViewPagerSelectedEvent event) {
        LogUtil.d(TAG, "Enter onMessageEvent : " + event.position);
        if (null != mHomeFragmentViewPager) {
            if (1 == event.position) {
                if (null != event.authorUserBean) {
                    mVideoAuthorHomeFragment.setVideoAuthorInfo(event.authorUserBean, "");
                }
            }
            mHomeFragmentViewPager.setCurrentItem(event.position);
        }
    }
    /**
     * This layout must contain home_fragment_viewPager for the binding to succeed.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

}
