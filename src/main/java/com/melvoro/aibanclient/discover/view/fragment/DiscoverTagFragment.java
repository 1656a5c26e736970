/*
 * Shows the discover tag tab: a vertical list of tag sections under an auto-advancing banner
 * header, fed by a DiscoverTagPresenter that answers through the show methods. Pull-to-refresh
 * reloads banner and first page, while load-more appends pages. Each of the two turns the other
 * off until its own result arrives, so a reload and an append never overlap. A TagHandler message
 * with what 0 moves the banner one page forward every mBannerDurationTime ms; it is restarted when
 * banners arrive, on every page change and when the tab becomes visible, and removed when hidden
 * or destroyed.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import butterknife.BindView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.discover.adapter.TagContentAdapter;
import com.melvoro.aibanclient.discover.adapter.TopicBannerAdapter;
import com.melvoro.aibanclient.discover.contract.DiscoverTagContract;
import com.melvoro.aibanclient.discover.model.bean.SubscribeVideoBean;
import com.melvoro.aibanclient.discover.model.bean.TagAllDataBean;
import com.melvoro.aibanclient.discover.model.bean.TagAllDataList;
import com.melvoro.aibanclient.discover.model.bean.TopicBannerBean;
import com.melvoro.aibanclient.discover.model.bean.TopicBannerDataBean;
import com.melvoro.aibanclient.discover.presenter.DiscoverTagPresenter;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.custom.ViewPagerOfViewPager;
import com.melvoro.aibanclient.view.custom.ViewPagerRecyclerView;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.SameVideoTagVideoListFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DiscoverTagFragment extends BaseFragment implements
    DiscoverTagContract.View {
    private static final String TAG = "DiscoverTagFragment";
    /**
     * Set true by onSupportVisible and false by onSupportInvisible.
     */
    public boolean isVisible;
    @BindView(R.id.rv_discover_fragment_tag)
    ViewPagerRecyclerView mTagRecyclerView;
    @BindView(R.id.tag_refresh_view)
    VpSwipeRefreshLayout mTagRefreshView;
    private LinearLayoutManager mLinearLayoutManager;
    private List<TagAllDataBean> mTagList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private DiscoverTagPresenter mDiscoverTagPresenter;
    private TagContentAdapter mTagContentAdapter;
    private TopicBannerAdapter mTagBannerAdapter;
    private ViewPagerOfViewPager mBannerViewPager;
    private LinearLayout mLlTagBannerIndicator;
    /**
     * Refilled in place by showDiscoverTopicBanner, then mTagBannerAdapter, which was built from
     * this list, is notified.
     */
    private List<TopicBannerBean> mTagBannerList = new ArrayList<>();
    private RelativeLayout mHeadView;
    /**
     * Index of the indicator dot last drawn selected; reset to 0 whenever the dots are rebuilt.
     */
    private int mLastPageIndex;
    /**
     * Holds the fragment only weakly, so queued banner messages do not keep a destroyed fragment
     * reachable.
     */
    private TagHandler mHandler = new TagHandler(this);
    /**
     * Delay in milliseconds between automatic banner page advances.
     */
    private int mBannerDurationTime = 3000;
    private boolean mLoadMoreIng;

    public DiscoverTagFragment() {

    }

    public static DiscoverTagFragment newInstance() {
        return new DiscoverTagFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_discover_topic_tag;
    }

    /**
     * Starts the banner timer each time the tab is shown; onSupportInvisible removes it, so the
     * banner auto-scrolls only while visible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mHandler.sendEmptyMessageDelayed(0, mBannerDurationTime);
        isVisible = true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
        isVisible = false;
    }

    /**
     * initRecyclerView must follow initViewPager because it adds the mHeadView built there as the
     * list header. Banner and first page are then requested; both results come back through the
     * show methods.
     */
    @Override
    protected void initEventAndData() {
        mDiscoverTagPresenter = new DiscoverTagPresenter(this);
        initRefreshView();
        initViewPager();
        initRecyclerView();
        mDiscoverTagPresenter.getDiscoverTagBanner();
        mDiscoverTagPresenter.getDiscoverTagData();
    }

    private void initRefreshView() {
        mTagRefreshView.setColorSchemeResources(R.color._FA628F);
        // A refresh reloads both banner and tag list. Load-more is switched off first so no
        // appended page can land while the list is being replaced; showDiscoverTagData switches it
        // back on.
        mTagRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mTagContentAdapter.setEnableLoadMore(false);
                refreshTabFragment();
            }
        });
    }

    private void initViewPager() {
        // Inflated without a parent because it becomes the adapter's header row, not a child of
        // this fragment's own layout.
        mHeadView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.view_banner, null);
        mLlTagBannerIndicator = (LinearLayout) mHeadView.findViewById(R.id.ll_discover_tag_banner_indicator);
        mBannerViewPager = (ViewPagerOfViewPager) mHeadView.findViewById(R.id.vov_discover_topic_banner);
        mTagBannerAdapter = new TopicBannerAdapter(getChildFragmentManager(), mTagBannerList);
        mBannerViewPager.setForbidParentViewPagerIntercept(true);
        mBannerViewPager.setAdapter(mTagBannerAdapter);
        mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change, manual or automatic, restarts the full countdown, so a user
                // swipe is not followed at once by an automatic advance.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, mBannerDurationTime);
                // With no dots built yet there is nothing to highlight; returning here also skips
                // the modulo below while the banner list may still be empty.
                if (mLlTagBannerIndicator.getChildCount() == 0) {
                    return;
                }
                // Pager positions can run past the list size and are folded back onto a dot index.
                // For example, with 4 banners page 5 highlights dot 1, and page 3 stays dot 3.
                position = position >= mTagBannerList.size() ? position % mTagBannerList.size() : position;
                ((ImageView) mLlTagBannerIndicator.getChildAt(mLastPageIndex)).setImageResource(R.mipmap.ic_discover_topic_banner_indicator_unselected);
                ((ImageView) mLlTagBannerIndicator.getChildAt(position)).setImageResource(R.mipmap.ic_discover_topic_banner_indicator_selected);
                // Remembered so the next page change can set this dot back to unselected.
                mLastPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setViewPagerScroller();
    }

    private void initRecyclerView() {
        mTagContentAdapter = new TagContentAdapter(mTagList, mActivity);
        mTagContentAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mTagContentAdapter.setOnLoadMoreListener(requestLoadMoreListener, mTagRecyclerView);
        mTagContentAdapter.setOnViewItemClick(new TagContentAdapter.OnVideoItemClick() {
            @Override
            public void onVideoItemClick(ArrayList<SubscribeVideoBean> videoBeans, int position) {
                // Opens the player over the clicked section's videos, converted by
                // DiscoverSubscribeFragment.getUserVideoBean, passing the same position for both
                // index arguments.
                mActivity.loadRootBrotherFragment(VideoRecyclerViewFragment.newInstanceForSimpleList(DiscoverSubscribeFragment.getUserVideoBean(videoBeans), position, position));
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mTagRecyclerView.setLayoutManager(mLinearLayoutManager);
        mTagRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTagRecyclerView.setForbidViewPagerIntercept(true);
        //解决页面闪烁问题
        mTagRecyclerView.setHasFixedSize(true);
        mTagRecyclerView.setAdapter(mTagContentAdapter);
        mTagRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The banner header occupies adapter row 0, so every tag section sits one row below its
        // index in mTagList; the click handler relies on this offset.
        mTagContentAdapter.addHeaderView(mHeadView);
    }

    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Pull-to-refresh stays disabled while a page loads; showMoreDiscoverTagData
            // re-enables it first thing, whatever the result.
            mTagRefreshView.setEnabled(false);
            mDiscoverTagPresenter.loadMoreDiscoverTagData();
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                // The join button opens that tag's video list in a new activity, keyed by the tag
                // name.
                case R.id.btn_discover_subscribe_join_topic:
                    //话题点击
                    SameVideoTagVideoListFragment sameVideoTopicVideoListFragment = SameVideoTagVideoListFragment.newInstance(mTagList.get(position).getTagDataBean().getName());
                    startInNewActivity(sameVideoTopicVideoListFragment);
                    break;
                case R.id.ll_more_discover_tag_content:
                    // position indexes mTagList, but the layout manager counts the header, so the
                    // section's row is position + 1. For example, tag 2 is row 3, and it is marked
                    // more-clicked and redrawn only when row 3 lies between the first and last
                    // visible rows.
                    int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    if (position + 1 >= firstVisibleItemPosition && position + 1 <= lastVisibleItemPosition) {
                        mTagList.get(position).getTagDataBean().setTagMoreClicked(true);
                        int childPosition = position + 1;
                        mTagContentAdapter.notifyItemChanged(childPosition);
                    }
                    // Reports the detail entry with the fixed code 5 and the tag's uuid before
                    // opening the tag's video list.
                    mDiscoverTagPresenter.statisticsEnterDetailTime(5, mTagList.get(position).getTagDataBean().getUuid());
                    SameVideoTagVideoListFragment sameVideoTagVideoListFragment = SameVideoTagVideoListFragment.newInstance(mTagList.get(position).getTagDataBean().getName());
                    startInNewActivity(sameVideoTagVideoListFragment, 1);
                    break;
            }
        }
    };

    /**
     * Replaces the whole list with the first page. A page shorter than MAX_PAGE_SIZE means there
     * is nothing further, so the load-more footer is ended and hidden. If the result or its list
     * is null, the old rows stay. In every case the spinner stops and load-more is re-enabled,
     * undoing the refresh listener.
     */
    @Override
    public void showDiscoverTagData(TagAllDataList tagAllDataList) {
        if (mTagRefreshView.isRefreshing()) {
            mTagRefreshView.setRefreshing(false);
        }
        if (tagAllDataList != null && tagAllDataList.getTagAllDataList() != null) {
            mTagList.clear();
            mTagList.addAll(tagAllDataList.getTagAllDataList());
            mTagContentAdapter.setNewData(mTagList);
            if (tagAllDataList.getTagAllDataList().size() < mDiscoverTagPresenter.MAX_PAGE_SIZE) {
                mTagContentAdapter.loadMoreEnd(true);
            }
            mTagContentAdapter.notifyDataSetChanged();
        }
        mTagContentAdapter.setEnableLoadMore(true);
    }

    /**
     * Appends a page. A null result or null list marks the load as failed. An empty page, or one
     * shorter than MAX_PAGE_SIZE, ends loading with a toast. Only a full page leaves load-more
     * open for the next request. For example, with a page size of 10, a page of 10 completes and a
     * page of 7 ends.
     */
    @Override
    public void showMoreDiscoverTagData(TagAllDataList tagAllDataList) {
        mTagRefreshView.setEnabled(true);
        if (tagAllDataList != null) {
            List<TagAllDataBean> beans = tagAllDataList.getTagAllDataList();
            if (beans != null) {
                if (beans.isEmpty()) {
                    ToastUtils.s(mActivity, "标签没有更多了");
                    mTagContentAdapter.loadMoreEnd(true);
                } else {
                    mTagContentAdapter.addData(beans);
                    if (beans.size() < mDiscoverTagPresenter.MAX_PAGE_SIZE) {
                        ToastUtils.s(mActivity, "标签没有更多了");
                        mTagContentAdapter.loadMoreEnd(true);
                    } else {
                        mTagContentAdapter.loadMoreComplete();
                    }
                }
            } else {
                mTagContentAdapter.loadMoreFail();
            }
        } else {
            mTagContentAdapter.loadMoreFail();
        }
    }

    /**
     * Also stops the refresh spinner, since a refresh requests the banner too. A null or empty
     * banner list keeps whatever banners and dots were shown before. Otherwise the list is
     * refilled, the dots are rebuilt, and the timer restarts from a full delay.
     */
    @Override
    public void showDiscoverTopicBanner(TopicBannerDataBean topicBannerDataBean) {
        if (mTagRefreshView.isRefreshing()) {
            mTagRefreshView.setRefreshing(false);
        }
        if (topicBannerDataBean != null) {
            if (topicBannerDataBean.getTopicBannerList() == null || topicBannerDataBean.getTopicBannerList().isEmpty()) {
                return;
            }
            mTagBannerList.clear();
            mTagBannerList.addAll(topicBannerDataBean.getTopicBannerList());
            mTagBannerAdapter.notifyDataSetChanged();
            initTopicBannerIndicator();
            if (mHandler.hasMessages(0)) {
                mHandler.removeMessages(0);
            }
            mHandler.sendEmptyMessageDelayed(0, mBannerDurationTime);
        }
    }

    /**
     * Builds one unselected dot per banner; none is drawn selected until the next onPageSelected.
     * Sizes are raw pixels: each dot is 14 by 14, and every dot after the first gets a 10 px left
     * margin, so with 3 banners the dots start at 0, 24 and 48 px.
     */
    private void initTopicBannerIndicator() {
        if (mLlTagBannerIndicator == null) {
            return;
        }
        if (mLlTagBannerIndicator.getChildCount() > 0) {
            mLlTagBannerIndicator.removeAllViews();
        }
        mLastPageIndex = 0;
        for (int i = 0; i < mTagBannerList.size(); i++) {
            ImageView imageView = new ImageView(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(14, 14);
            if (i != 0) {
                layoutParams.setMargins(10, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.ic_discover_topic_banner_indicator_unselected);
            mLlTagBannerIndicator.addView(imageView, i);
        }
    }

    /**
     * Reloads both banner and tag list; results arrive through showDiscoverTopicBanner and
     * showDiscoverTagData, which also end the refresh spinner.
     */
    public void refreshTabFragment() {
        mDiscoverTagPresenter.getDiscoverTagBanner();
        mDiscoverTagPresenter.getDiscoverTagData();
    }

    @Override
    public void showStatisticsEnterDetailTimeResult() {
    }

    /**
     * Needs initRecyclerView to have run, since the adapter is created there.
     */
    public void setLoadMoreEnable(boolean enable) {
        mTagContentAdapter.setEnableLoadMore(enable);
    }

    /**
     * Swaps ViewPager's private mScroller by reflection for a Scroller that uses ViewPager's own
     * static sInterpolator, so a requested 200 ms slide takes 600 ms. If either field is not found
     * or cannot be accessed, the stack trace is printed and the pager keeps its default scroller.
     */
    private void setViewPagerScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Scroller scroller = new Scroller(mActivity, (Interpolator) interpolatorField.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // banner pages slide three times slower than the default
                    super.startScroll(startX, startY, dx, dy, duration * 3);
                }
            };
            scrollerField.set(mBannerViewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pending banner messages are removed before anything else so no advance runs once
        // teardown starts. The presenter is then destroyed and dropped, and the tag list is
        // cleared and released.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        if (mDiscoverTagPresenter != null) {
            mDiscoverTagPresenter.destroy();
            mDiscoverTagPresenter = null;
        }
        if (mTagContentAdapter != null) {
            mTagContentAdapter = null;
        }
        mTagList.clear();
        mTagList = null;
    }

    /**
     * Drives banner auto-play: each message with what 0 moves the pager one page forward with
     * animation and posts the next one, so the loop runs until its messages are removed. Nothing
     * happens once the fragment has been collected or its pager is null.
     */
    private static class TagHandler extends Handler {

        WeakReference<DiscoverTagFragment> mFragment;

        public TagHandler(DiscoverTagFragment fragment) {
            mFragment = new WeakReference<DiscoverTagFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mFragment != null && mFragment.get() != null) {
                    ViewPagerOfViewPager viewPager = mFragment.get().mBannerViewPager;
                    if (viewPager == null) {
                        return;
                    }
                    // The next index is not wrapped here; onPageSelected folds positions past the
                    // list size back onto the dots.
                    int currentItem = viewPager.getCurrentItem() + 1;
                    viewPager.setCurrentItem(currentItem, true);
                    mFragment.get().mHandler.sendEmptyMessageDelayed(0, mFragment.get().mBannerDurationTime);
                }
            }
        }
    }
}
