/*
 * Shows the signed-in user's subscribed topics, tags and music as three sections inside a
 * pull-to-refresh layout, hiding any section whose data is absent. Setup wires the tab bars and
 * horizontal video lists first and only then asks DiscoverSubscribePresenter for data, which
 * returns through showRecommendSubscribeData and is split into showTopic, showTag and showMusic.
 * Tab listeners later read the copied bean lists by tab position and refill the shared video
 * lists, which hold at most six videos plus one empty trailing entry. Scroll and page listeners
 * reveal an enter arrow at the end of each section, and clicks open players, per-item lists or the
 * full subscription page.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.model.bean.SubscribeMusicData;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.event.DiscoverSubscribeTopicEmptyEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.discover.adapter.DiscoverMusicViewPagerAdapter;
import com.melvoro.aibanclient.discover.adapter.DiscoverVideoRecyclerViewAdapter;
import com.melvoro.aibanclient.discover.contract.DiscoverSubscribeContract;
import com.melvoro.aibanclient.discover.contract.HomeDiscoverContract;
import com.melvoro.aibanclient.discover.model.bean.SubscribeDataBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeMusicBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeTagBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeTopicBean;
import com.melvoro.aibanclient.discover.model.bean.SubscribeVideoBean;
import com.melvoro.aibanclient.discover.presenter.DiscoverSubscribePresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.AppPagerContainer;
import com.melvoro.aibanclient.view.custom.ViewPagerOfViewPager;
import com.melvoro.aibanclient.view.custom.ViewPagerRecyclerView;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.SameVideoTagVideoListFragment;
import com.melvoro.aibanclient.view.fragment.UserMusicMaterialFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;
import com.melvoro.aibanclient.view.fragment.topic.SameTopicTagVideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Discover订阅主板块
 */
public class DiscoverSubscribeFragment extends BaseFragment implements DiscoverSubscribeContract.View {
    /**
     * Log tag for the pager scroll-state messages written in initMusicViewPager.
     */
    private static final String TAG = DiscoverSubscribeFragment.class.getSimpleName();

    /**
     * Type codes passed to statisticsUserEnterDetailTime from onViewClicked, one for each "enter
     * detail" row: topic, tag and music.
     */
    private static final int TYPE_ENTER_ALL_TOPIC = 1;
    private static final int TYPE_ENTER_ALL_TAG = 2;
    private static final int TYPE_ENTER_ALL_MUSIC = 3;

    /**
     * Set true by onSupportVisible and onResume and false by onSupportInvisible and onPause; it is
     * public so other code can read the current state.
     */
    public boolean isVisible;

    @BindView(R.id.discover_vp_refresh_view)
    VpSwipeRefreshLayout mSubscribeRefreshView;


    @BindView(R.id.tl_discover_subscribe_topic)
    TabLayout mTopicTabLayout;

    @BindView(R.id.vprv_discover_subscribe_topic)
    ViewPagerRecyclerView mTopicRecyclerView;

    @BindView(R.id.tv_discover_subscribe_topic_all)
    TextView mTvTopicAll;

    @BindView(R.id.iv_discover_subscribe_topic_video_enter)
    ImageView mIvTopicEnterDetail;

    @BindView(R.id.ll_discover_subscribe_empty_view)
    LinearLayout mLlDiscoverSubscribeEmptyView;

    @BindView(R.id.apc_discover_subscribe_music_pager_container)
    AppPagerContainer mAppPagerContainer;

    @BindView(R.id.vov_discover_subscribe_music)
    ViewPagerOfViewPager mMusicViewPager;

    @BindView(R.id.tv_discover_subscribe_music_all)
    TextView mTvMusicAll;

    @BindView(R.id.iv_discover_subscribe_music_enter)
    ImageView mIvMusicEnterDetail;

    @BindView(R.id.ll_discover_subscribe_tag_layout)
    LinearLayout mLlDiscoverSubscribeTagLayout;

    @BindView(R.id.tl_discover_subscribe_tag)
    TabLayout mTagTabLayout;

    @BindView(R.id.vprv_discover_subscribe_tag)
    ViewPagerRecyclerView mTagRecyclerView;

    @BindView(R.id.tv_discover_subscribe_tag_all)
    TextView mTvTagAll;

    @BindView(R.id.iv_discover_subscribe_tag_video_enter)
    ImageView mIvTagEnterDetail;

    @BindView(R.id.rl_discover_subscribe_tag_empty_view)
    LinearLayout mLlDiscoverSubscribeTagEmptyView;

    @BindView(R.id.ll_discover_subscribe_topic_layout)
    LinearLayout mLlDiscoverSubscribeTopicLayout;

    @BindView(R.id.ll_discover_subscribe_music_layout)
    LinearLayout mLlDiscoverSubscribeMusicLayout;

    @BindView(R.id.rl_discover_subscribe_topic_empty_view)
    LinearLayout mLlDiscoverSubscribeTopicEmptyView;

    @BindView(R.id.btn_discover_subscribe_join_topic)
    Button mBtnSubscribeTopicJoin;

    /**
     * Created in initView and set to null in onDestroy; refreshTabFragment checks for null before
     * using it.
     */
    private DiscoverSubscribePresenter mPresenter;

    private HomeDiscoverContract.ChangeHomeView mChangeHomeView;

    /**
     * Name of the item whose videos are on screen, which the join buttons in onViewClicked pass
     * on. showTopic and showTag set it for tab 0, and the tab listeners set it again on each
     * selection.
     */
    private String mCurrentSelectedTopicName;
    private String mCurrentSelectedTagName;

    /**
     * Last non-null response from showRecommendSubscribeData; it is assigned only on the non-null
     * branch, so a null response leaves the previous value in place.
     */
    private SubscribeDataBean mSubscribeDataBean;

    // Topic
    private List<SubscribeTopicBean> mTopicBeanList = new ArrayList<>();
    /**
     * Backing list of the topic video adapter. It is cleared and refilled in place, then the
     * adapter is notified, and the click listener and index checks expect at most six videos
     * followed by one empty SubscribeVideoBean.
     */
    private List<SubscribeVideoBean> mTopicVideoList = new ArrayList<>();

    private DiscoverVideoRecyclerViewAdapter mTopicVideoAdapter;

    // Music
    private DiscoverMusicViewPagerAdapter mMusicAdapter;
    /**
     * Held so initMusicViewPager can remove the previous listener before adding a new one;
     * otherwise each refresh would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener mMusicPageChangeListener;
    /**
     * Pages for the music pager, rebuilt by showMusic with zero, one or two fragments; the page
     * listener compares positions against its size to find the last page.
     */
    private List<Fragment> mMusicFramgentList = new ArrayList<>();

    // Tag
    private List<SubscribeTagBean> mTagBeanList = new ArrayList<>();
    /**
     * Backing list of the tag video adapter, kept under the same six-plus-placeholder rule as
     * mTopicVideoList.
     */
    private List<SubscribeVideoBean> mTagVideoList = new ArrayList<>();

    private DiscoverVideoRecyclerViewAdapter mTagVideoAdapter;

    // 标签全部item是否被点击了
    private boolean isTopicMoreClicked;
    /**
     * Each flag is set on the first tap of its "enter detail" row and never cleared in this class,
     * so the label reset runs at most once per fragment instance; showRecommendSubscribeData can
     * still write the count text back on a later refresh.
     */
    private boolean isTagMoreClicked;
    private boolean isMusicMoreClicked;

    /**
     * Takes no arguments; every instance starts empty and loads its own data in initView.
     */
    public static DiscoverSubscribeFragment newInstance() {
        return new DiscoverSubscribeFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_discover_subscribe;
    }

    /**
     * BaseFragment hook; all setup, including the first network request, happens in initView.
     */
    @Override
    protected void initEventAndData() {
        initView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    /**
     * Order matters here. The adapters must exist before any data arrives, because showTopic and
     * showTag notify them, and the tab listeners must be attached before tabs are added, so the
     * data request comes last.
     */
    private void initView() {
        mPresenter = new DiscoverSubscribePresenter(this);
        // The cast expects the parent to be a HomeDiscoverFragment; any other parent type throws
        // ClassCastException here.
        mChangeHomeView = (HomeDiscoverFragment) getParentFragment();

        initRefreshView();

        initTopicTabLayout();
        initTopicRecyclerView();

        initTagTabLayout();
        initTagRecyclerView();

        mPresenter.getRecommendSubscribeData();
    }

    private void initRefreshView() {
        // 刷新设置颜色
        mSubscribeRefreshView.setColorSchemeResources(R.color._FA628F);
        // Pull-to-refresh takes the same path as an external refresh, so the login check and the
        // spinner reset in refreshTabFragment also apply here.
        mSubscribeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTabFragment();
            }
        });
    }

    /**
     * Besides marking the fragment visible, it re-checks the stored token each time the page
     * appears.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isVisible = true;

        // 如果用户没有登录，隐藏其他布局，显示空布局
        String accountToken = SPHelper.getInstance().getAccountToken();
        // An empty or null token counts as logged out, so all three sections are hidden and the
        // shared empty view is shown. Nothing here shows them again when a token exists; that
        // happens only when showRecommendSubscribeData receives data.
        if (TextUtils.isEmpty(accountToken)) {
            mLlDiscoverSubscribeTopicLayout.setVisibility(View.GONE);
            mLlDiscoverSubscribeTagLayout.setVisibility(View.GONE);
            mLlDiscoverSubscribeMusicLayout.setVisibility(View.GONE);
            mLlDiscoverSubscribeEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    /**
     * The listener indexes mTopicBeanList by tab position, so showTopic copies the beans before
     * adding tabs, keeping tab N and bean N in step.
     */
    private void initTopicTabLayout() {
        mTopicTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Guards against a selection that fires while no beans are loaded, where
                // get(position) would throw.
                if (mTopicBeanList.isEmpty()) {
                    return;
                }

                // 一个话题只显示6个视频，点击每一个话题，刷新更新相应的视频列表数据
                SubscribeTopicBean subscribeTopicBean = mTopicBeanList.get(tab.getPosition());

                mCurrentSelectedTopicName = subscribeTopicBean.getName();

                mTopicVideoList.clear();
                // There are three cases by video count. With 9 videos the list becomes videos 0 to
                // 5 plus one empty entry, 7 items in all. With 4 it holds those 4 and nothing
                // more. With 0 the list stays cleared, the recycler is hidden and the topic empty
                // view is shown.
                if (subscribeTopicBean.getVideoBeanList().size() > 6) {
                    mTopicVideoList.addAll(subscribeTopicBean.getVideoBeanList().subList(0, 6));
                    mTopicVideoList.add(new SubscribeVideoBean());

                    mTopicRecyclerView.setVisibility(View.VISIBLE);
                    mLlDiscoverSubscribeTopicEmptyView.setVisibility(View.GONE);
                } else if (subscribeTopicBean.getVideoBeanList().size() > 0 && subscribeTopicBean.getVideoBeanList().size() <= 6) {
                    mTopicVideoList.addAll(subscribeTopicBean.getVideoBeanList());
                    mTopicRecyclerView.setVisibility(View.VISIBLE);
                    mLlDiscoverSubscribeTopicEmptyView.setVisibility(View.GONE);

                } else if (subscribeTopicBean.getVideoBeanList().size() <= 0) {
                    mTopicRecyclerView.setVisibility(View.GONE);
                    mLlDiscoverSubscribeTopicEmptyView.setVisibility(View.VISIBLE);
                }
                // The adapter is notified in every case, including the empty one, so stale rows
                // from the previous tab disappear.
                mTopicVideoAdapter.notifyDataSetChanged();
                // Each newly selected tab starts from its first video rather than from the offset
                // left by the previous tab.
                mTopicRecyclerView.scrollToPosition(0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Builds the horizontal topic list on mTopicVideoList and adds a scroll listener that shows
     * the enter arrow only when the placeholder entry is fully in view.
     */
    private void initTopicRecyclerView() {
        mTopicVideoAdapter = new DiscoverVideoRecyclerViewAdapter(mTopicVideoList);
        // onTopicVideoClickListener is a field initialiser, so it is already set when initView
        // runs this.
        mTopicVideoAdapter.setOnItemChildClickListener(onTopicVideoClickListener);

        mTopicRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mTopicRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Asks the custom recycler to keep an enclosing ViewPager from taking horizontal drags, so
        // swiping scrolls the videos instead of switching pages.
        mTopicRecyclerView.setForbidViewPagerIntercept(true);

        // 分割线
        RecycleViewDivider divider = new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 3,
                AppResUtil.getColor(R.color._FFFFFF), false);
        // The divider is added only when there is no decoration yet or slot 0 reads null. On a
        // first call the count is 0, so exactly one divider is added.
        if (mTopicRecyclerView.getItemDecorationCount() > 0) {
            if (mTopicRecyclerView.getItemDecorationAt(0) == null) {//通过下标取得分割先,若为空才添加
                mTopicRecyclerView.addItemDecoration(divider);
            }
        } else {
            mTopicRecyclerView.addItemDecoration(divider);
        }

        mTopicRecyclerView.setAdapter(mTopicVideoAdapter);

        mTopicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Runs on every scroll step and recomputes the arrow state from scratch, hiding it
            // whenever the test fails.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 判断滚动到底部
                View lastVisableView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                // When there is no laid-out child, the list is empty and the arrow keeps its
                // current state.
                if (lastVisableView == null) {
                    return;
                }

                // 屏幕中最后一个可见子项view的右边
                int lastVisableBottom = lastVisableView.getRight();

                // RecyclerView内容区域的右边界
                int recyclerViewBottom = recyclerView.getWidth() - recyclerView.getPaddingRight();

                // 最后一个可见子项view的位置
                int lastVisablePosition = recyclerView.getLayoutManager().getPosition(lastVisableView);
                // All three tests must hold: the last child's right edge lies within the padded
                // content edge, it is the adapter's last item, and its position is 6. Position 6
                // exists only when more than six videos came in and the placeholder was appended.
                // With 7 items the arrow appears once item 6 is fully shown, while a list of 5
                // never reaches position 6 and keeps the arrow hidden.
                if (lastVisableBottom <= recyclerViewBottom && lastVisablePosition == recyclerView.getLayoutManager().getItemCount() - 1
                        && lastVisablePosition == 6) {

                    mIvTopicEnterDetail.setVisibility(View.VISIBLE);
                } else {
                    mIvTopicEnterDetail.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Handles only taps on the cover image; taps on other child views fall through to default and
     * do nothing.
     */
    private BaseQuickAdapter.OnItemChildClickListener onTopicVideoClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // For a real video, this converts the list without the placeholder (the first six
            // entries when it holds seven) to UserVideoBean and opens the player fragment, passing
            // the tapped position as both index arguments. For example, tapping position 2 of a
            // 7-item list sends six videos and index 2 twice.
            switch (view.getId()) {
                case R.id.iv_video_material_cover:
                    // The seventh item is the trailing placeholder, not a video.
                    if (position >= 6) {
                        break;
                    }
                    // 跳转到对应所选的该分类的所有视频
                    mActivity.loadRootBrotherFragment(VideoRecyclerViewFragment.newInstanceForSimpleList(
                            getUserVideoBean(mTopicVideoList.size() > 6 ? mTopicVideoList.subList(0, 6) : mTopicVideoList), position, position));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Mirrors initTopicTabLayout, reading mTagBeanList and refilling mTagVideoList.
     */
    private void initTagTabLayout() {
        mTagTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mTagBeanList.isEmpty()) {
                    return;
                }

                // 一个标签只显示6个视频，点击每一个标签，刷新更新相应的视频列表数据
                SubscribeTagBean subscribeTagBean = mTagBeanList.get(tab.getPosition());

                // The name is read through mTagBeanList again rather than from subscribeTagBean;
                // both point at the same position.
                mCurrentSelectedTagName = mTagBeanList.get(tab.getPosition()).getName();

                mTagVideoList.clear();
                // Same three cases as topics: more than six videos gives six plus an empty entry,
                // one to six are copied as they are, and zero hides the list and shows the tag
                // empty view.
                if (subscribeTagBean.getVideoBeanList().size() > 6) {
                    mTagVideoList.addAll(subscribeTagBean.getVideoBeanList().subList(0, 6));
                    mTagVideoList.add(new SubscribeVideoBean());

                    mTagRecyclerView.setVisibility(View.VISIBLE);
                    mLlDiscoverSubscribeTagEmptyView.setVisibility(View.GONE);
                } else if (subscribeTagBean.getVideoBeanList().size() > 0 && subscribeTagBean.getVideoBeanList().size() <= 6) {
                    mTagVideoList.addAll(subscribeTagBean.getVideoBeanList());
                    mTagRecyclerView.setVisibility(View.VISIBLE);
                    mLlDiscoverSubscribeTagEmptyView.setVisibility(View.GONE);
                } else if (subscribeTagBean.getVideoBeanList().size() <= 0) {
                    mLlDiscoverSubscribeTagEmptyView.setVisibility(View.VISIBLE);
                    mTagRecyclerView.setVisibility(View.GONE);
                }

                mTagVideoAdapter.notifyDataSetChanged();
                mTagRecyclerView.scrollToPosition(0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Mirrors initTopicRecyclerView for tags, driving mIvTagEnterDetail instead of the topic
     * arrow.
     */
    private void initTagRecyclerView() {
        mTagVideoAdapter = new DiscoverVideoRecyclerViewAdapter(mTagVideoList);
        mTagVideoAdapter.setOnItemChildClickListener(onTagVideoClickListener);

        mTagRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mTagRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTagRecyclerView.setForbidViewPagerIntercept(true);

        // 分割线
        RecycleViewDivider divider = new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 3,
                AppResUtil.getColor(R.color._FFFFFF), false);
        if (mTagRecyclerView.getItemDecorationCount() > 0) {
            if (mTagRecyclerView.getItemDecorationAt(0) == null) {//通过下标取得分割先,若为空才添加
                mTagRecyclerView.addItemDecoration(divider);
            }
        } else {
            mTagRecyclerView.addItemDecoration(divider);
        }

        mTagRecyclerView.setAdapter(mTagVideoAdapter);

        mTagRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 判断滚动到底部
                View lastVisableView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastVisableView == null) {
                    return;
                }

                // 屏幕中最后一个可见子项view的右边
                int lastVisableBottom = lastVisableView.getRight();
                // RecyclerView内容区域的右边界
                int recyclerViewBottom = recyclerView.getWidth() - recyclerView.getPaddingRight();
                // 最后一个可见子项view的位置
                int lastVisablePosition = recyclerView.getLayoutManager().getPosition(lastVisableView);
                // Same end test as the topic list: the arrow shows only when item 6, the
                // placeholder, is the last item and is fully in view.
                if (lastVisableBottom <= recyclerViewBottom && lastVisablePosition == recyclerView.getLayoutManager().getItemCount() - 1
                        && lastVisablePosition == 6) {

                    mIvTagEnterDetail.setVisibility(View.VISIBLE);
                } else {
                    mIvTagEnterDetail.setVisibility(View.GONE);
                }
            }
        });

        mTagRecyclerView.setAdapter(mTagVideoAdapter);
    }

    /**
     * Mirrors onTopicVideoClickListener but reads mTagVideoList.
     */
    private BaseQuickAdapter.OnItemChildClickListener onTagVideoClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.iv_video_material_cover:
                    // The seventh item is the trailing placeholder, not a video.
                    if (position >= 6) {
                        break;
                    }
                    // 跳转到对应所选的该分类的所有视频
                    mActivity.loadRootBrotherFragment(VideoRecyclerViewFragment.newInstanceForSimpleList(
                            getUserVideoBean(mTagVideoList.size() > 6 ? mTagVideoList.subList(0, 6) : mTagVideoList), position, position));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called from showMusic after each data load, so it must cope with running repeatedly. A new
     * adapter replaces the old one, and the previous page listener is removed before the new one
     * is added.
     */
    private void initMusicViewPager() {
        mMusicAdapter = new DiscoverMusicViewPagerAdapter(getChildFragmentManager(), mMusicFramgentList);
        // Keeps an enclosing ViewPager from taking swipes meant for the music pages.
        mMusicViewPager.setForbidParentViewPagerIntercept(true);
        mMusicViewPager.setAdapter(mMusicAdapter);
        if (mMusicPageChangeListener != null) {
            mMusicViewPager.removeOnPageChangeListener(mMusicPageChangeListener);
        }
        mMusicPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With two pages the arrow shows on page 1 and hides on page 0. With one page,
                // position 0 is already the last, so the arrow shows at once. With no pages the
                // size is 0, the test compares against -1, and the arrow stays hidden.
                if (position == mMusicFramgentList.size() - 1) {
                    // 已经滑到最后一页
                    mIvMusicEnterDetail.setVisibility(View.VISIBLE);
                } else {
                    mIvMusicEnterDetail.setVisibility(View.GONE);
                }
            }

            // Only logs each scroll state under TAG and changes no view.
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtil.d(TAG, "已经停止");
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.d(TAG, "拖拽中");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtil.d(TAG, "正在停止");
                        break;
                    default:
                        break;
                }
            }
        };
        mMusicViewPager.addOnPageChangeListener(mMusicPageChangeListener);
        // Calling the listener by hand sets the arrow for the page already showing, because adding
        // a listener fires no selection event by itself.
        mMusicPageChangeListener.onPageSelected(mMusicViewPager.getCurrentItem());
    }

    /**
     * Presenter callback for the subscription request. It stops the refresh spinner first, so a
     * pull always ends on a result, including a null one.
     */
    @Override
    public void showRecommendSubscribeData(SubscribeDataBean subscribeDataBean) {
        // 刷新完成
        if (mSubscribeRefreshView.isRefreshing()) {
            mSubscribeRefreshView.setRefreshing(false);
        }

        // A null response hides all three sections and shows the shared empty view, and
        // mSubscribeDataBean keeps its previous value.
        if (subscribeDataBean == null) {
            mLlDiscoverSubscribeTopicLayout.setVisibility(View.GONE);
            mLlDiscoverSubscribeTagLayout.setVisibility(View.GONE);
            mLlDiscoverSubscribeMusicLayout.setVisibility(View.GONE);
            mLlDiscoverSubscribeEmptyView.setVisibility(View.VISIBLE);
        } else {
            mSubscribeDataBean = subscribeDataBean;

            // 接口拉取下来的数据为空的
            if (subscribeDataBean.getTopicList() == null || subscribeDataBean.getTopicList().size() == 0) {
                // A section is shown only for a non-null, non-empty list, and the matching show
                // method fills it.
                mLlDiscoverSubscribeTopicLayout.setVisibility(View.GONE);
            } else {
                mLlDiscoverSubscribeTopicLayout.setVisibility(View.VISIBLE);
                // 话题
                showTopic(mSubscribeDataBean.getTopicList());

                // A non-zero count shows the number followed by a "new works" label in one colour,
                // while zero shows the plain "all" label in another. For example, a topic count of
                // 5 produces "5部新作品".
                if (subscribeDataBean.getTopicCount() != 0) {
                    mTvTopicAll.setTextColor(AppResUtil.getColor(R.color._FF76AC));
                    mTvTopicAll.setText(subscribeDataBean.getTopicCount() + "部新作品");
                } else {
                    mTvTopicAll.setTextColor(AppResUtil.getColor(R.color._999999));
                    mTvTopicAll.setText("全部");
                }
            }


            // Same visibility and count-label rule as for topics, applied to the tag section.
            if (subscribeDataBean.getTagList() == null || subscribeDataBean.getTagList().size() == 0) {
                mLlDiscoverSubscribeTagLayout.setVisibility(View.GONE);
            } else {
                mLlDiscoverSubscribeTagLayout.setVisibility(View.VISIBLE);
                // 标签
                showTag(mSubscribeDataBean.getTagList());

                if (subscribeDataBean.getTagCount() != 0) {
                    mTvTagAll.setTextColor(AppResUtil.getColor(R.color._FF76AC));
                    mTvTagAll.setText(subscribeDataBean.getTagCount() + "部新作品");
                } else {
                    mTvTagAll.setTextColor(AppResUtil.getColor(R.color._999999));
                    mTvTagAll.setText("全部");
                }
            }

            // Same rule for the music section; showMusic also rebuilds the pager.
            if (subscribeDataBean.getMusicList() == null || subscribeDataBean.getMusicList().size() == 0) {
                mLlDiscoverSubscribeMusicLayout.setVisibility(View.GONE);
            } else {
                mLlDiscoverSubscribeMusicLayout.setVisibility(View.VISIBLE);
                // 音乐
                showMusic(mSubscribeDataBean.getMusicList());

                if (subscribeDataBean.getMusicCount() != 0) {
                    mTvMusicAll.setTextColor(AppResUtil.getColor(R.color._FF76AC));
                    mTvMusicAll.setText(subscribeDataBean.getMusicCount() + "部新作品");
                } else {
                    mTvMusicAll.setTextColor(AppResUtil.getColor(R.color._999999));
                    mTvMusicAll.setText("全部");
                }
            }

            // 用户没有订阅话题、标签和音乐
            if ((subscribeDataBean.getTopicList() == null || subscribeDataBean.getTopicList().size() == 0) &&
                    (subscribeDataBean.getTagList() == null || subscribeDataBean.getTagList().size() == 0) &&
                    (subscribeDataBean.getMusicList() == null || subscribeDataBean.getMusicList().size() == 0)) {

                // The shared empty view shows only when all three lists are null or empty; one
                // section with data is enough to hide it.
                mLlDiscoverSubscribeEmptyView.setVisibility(View.VISIBLE);
            } else {
                mLlDiscoverSubscribeEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the topic beans, rebuilds one tab per topic with a "#" prefix, then preloads tab 0's
     * videos the same way the tab listener does. A null or empty list only hides the tabs and the
     * list, and the previous beans stay in mTopicBeanList.
     */
    private void showTopic(List<SubscribeTopicBean> topicBeanList) {
        if (topicBeanList == null || topicBeanList.isEmpty()) {
            mTopicTabLayout.setVisibility(View.GONE);
            mTopicRecyclerView.setVisibility(View.GONE);
        } else {
            // The beans are copied before any tab is added, because the tab listener reads
            // mTopicBeanList by position.
            mTopicBeanList.clear();
            mTopicBeanList.addAll(topicBeanList);

            mTopicTabLayout.setVisibility(View.VISIBLE);
            mTopicRecyclerView.setVisibility(View.VISIBLE);
            // Clears the old tabs so a refresh replaces them instead of appending duplicates.
            mTopicTabLayout.removeAllTabs();

            for (SubscribeTopicBean topicBean : topicBeanList) {
                mTopicTabLayout.addTab(mTopicTabLayout.newTab().setText("#" + topicBean.getName()));
            }

            // 默认显示的是0号tab的相应视频列表数据
            List<SubscribeVideoBean> topicVideoList = topicBeanList.get(0).getVideoBeanList();
            // When the first topic has no videos, only the list is cleared; the selected name and
            // the topic empty view keep their earlier state.
            if (topicVideoList.isEmpty()) {
                mTopicVideoList.clear();
            } else {
                mTopicVideoList.clear();
                mCurrentSelectedTopicName = topicBeanList.get(0).getName();
                // Same capping as the tab listener: six or fewer videos are copied, and more than
                // six become the first six plus an empty placeholder.
                if (topicVideoList.size() <= 6 && topicVideoList.size() > 0) {
                    mTopicVideoList.addAll(topicVideoList);

                    mTopicRecyclerView.setVisibility(View.VISIBLE);
                    mLlDiscoverSubscribeTopicEmptyView.setVisibility(View.GONE);
                } else if (topicVideoList.size() > 6) {
                    mTopicVideoList.addAll(topicVideoList.subList(0, 6));
                    mTopicVideoList.add(new SubscribeVideoBean());


                    mTopicRecyclerView.setVisibility(View.VISIBLE);
                    mLlDiscoverSubscribeTopicEmptyView.setVisibility(View.GONE);
                } else if (topicVideoList.size() <= 0) {
                    mTopicRecyclerView.setVisibility(View.GONE);
                    mLlDiscoverSubscribeTopicEmptyView.setVisibility(View.VISIBLE);
                }
            }
            // Runs on both branches, so the adapter always reflects the cleared or refilled list.
            mTopicVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus delivers this on the main thread, so views can be changed directly. Only the topic
     * list's visibility is toggled, not the topic empty view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscoverSubscribeTopicEmptyEvent discoverSubscribeTopicEmptyEvent) {
        if (discoverSubscribeTopicEmptyEvent.isEmpty()) {
            mTopicRecyclerView.setVisibility(View.GONE);
        } else {
            mTopicRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors showTopic for tags, except the tab text has no "#" prefix.
     */
    private void showTag(List<SubscribeTagBean> tagBeanList) {
        if (tagBeanList == null || tagBeanList.isEmpty()) {
            mTagTabLayout.setVisibility(View.GONE);
            mTagRecyclerView.setVisibility(View.GONE);
        } else {
            mTagBeanList.clear();
            mTagBeanList.addAll(tagBeanList);

            mTagTabLayout.setVisibility(View.VISIBLE);
            mTagRecyclerView.setVisibility(View.VISIBLE);
            // Removes the old tabs before re-adding them so refreshed data doesn't duplicate them.
            mTagTabLayout.removeAllTabs();

            for (SubscribeTagBean tagBean : tagBeanList) {
                mTagTabLayout.addTab(mTagTabLayout.newTab().setText(tagBean.getName()));
            }

            // 默认显示的是0号tab的相应视频列表数据
            List<SubscribeVideoBean> tagVideoList = tagBeanList.get(0).getVideoBeanList();
            // Unlike showTopic, the selected name is set from tag 0 even when that tag has no
            // videos.
            mCurrentSelectedTagName = tagBeanList.get(0).getName();

            if (tagVideoList.isEmpty()) {
                mTagVideoList.clear();
            } else {
                mTagVideoList.clear();
                if (tagVideoList.size() <= 6 && tagVideoList.size() > 0) {
                    mTagVideoList.addAll(tagVideoList);
                    mLlDiscoverSubscribeTagEmptyView.setVisibility(View.GONE);
                    mTagRecyclerView.setVisibility(View.VISIBLE);
                } else if (tagVideoList.size() > 6) {
                    mTagVideoList.addAll(tagVideoList.subList(0, 6));
                    mTagVideoList.add(new SubscribeVideoBean());

                    mLlDiscoverSubscribeTagEmptyView.setVisibility(View.GONE);
                    mTagRecyclerView.setVisibility(View.VISIBLE);
                } else if (tagVideoList.size() <= 0) {
                    mLlDiscoverSubscribeTagEmptyView.setVisibility(View.VISIBLE);
                    mTagRecyclerView.setVisibility(View.GONE);
                }

            }

            // Notified after every non-empty load so the list shows the cleared or refilled data.
            mTagVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts the music beans to ChooseMusicInfoBean and builds the pager pages. One to three
     * songs give one page, and more than three give two pages built from the same
     * SubscribeMusicData with first arguments 0 and 1. For example, five songs produce two
     * fragments, and each is handed all five entries.
     */
    private void showMusic(List<SubscribeMusicBean> musicBeanList) {
        if (musicBeanList == null || musicBeanList.isEmpty()) {
            mMusicViewPager.setVisibility(View.GONE);
            // A null or empty list clears the pages but still falls through to initMusicViewPager,
            // which installs an adapter over the empty list.
            mMusicFramgentList.clear();
        } else {
            mMusicViewPager.setVisibility(View.VISIBLE);

            int musicSize = musicBeanList.size();
            if (musicSize == 0) {
                mMusicViewPager.setVisibility(View.GONE);
                mAppPagerContainer.setVisibility(View.GONE);
                mMusicFramgentList.clear();
            } else if (musicSize > 0 && musicSize <= 3) {
                mAppPagerContainer.setVisibility(View.VISIBLE);
                mMusicViewPager.setVisibility(View.VISIBLE);

                // A single page, with the whole converted list wrapped in one SubscribeMusicData.
                UserMusicMaterialFragment musicMaterialFragment = UserMusicMaterialFragment.newInstance(
                        0, 1,
                        new SubscribeMusicData(getChooseMusicInfoBean(musicBeanList)));

                mMusicFramgentList.clear();
                mMusicFramgentList.add(musicMaterialFragment);
            } else if (musicSize > 3) {
                mAppPagerContainer.setVisibility(View.VISIBLE);
                mMusicViewPager.setVisibility(View.VISIBLE);

                // 超过三首时分两页显示
                List<ChooseMusicInfoBean> musicBeanInfoList = getChooseMusicInfoBean(musicBeanList);
                SubscribeMusicData subscribeMusicData = new SubscribeMusicData(musicBeanInfoList);
                UserMusicMaterialFragment newMusicFragment = UserMusicMaterialFragment.newInstance(0, 1, subscribeMusicData);
                // Both pages share subscribeMusicData, and only the first argument differs.
                UserMusicMaterialFragment hotMusicFagment = UserMusicMaterialFragment.newInstance(1, 1, subscribeMusicData);

                mMusicFramgentList.clear();
                mMusicFramgentList.add(newMusicFragment);
                mMusicFramgentList.add(hotMusicFagment);
            }
        }

        // Runs on every call, including the empty case, so the pager and the arrow always match
        // mMusicFramgentList.
        initMusicViewPager();
    }

    /**
     * ButterKnife routes these five views here. The join buttons open the selected topic's or
     * tag's video list. The three detail rows reset their label, send an enter-time statistic and
     * open MoreSubscribeContentFragment with 0 for topics, 1 for tags and 2 for music.
     */
    @OnClick({R.id.btn_discover_subscribe_join_tag, R.id.btn_discover_subscribe_join_topic,
            R.id.ll_discover_subscribe_music_enter_detail, R.id.ll_discover_subscribe_tag_enter_detail,
            R.id.ll_discover_subscribe_topic_enter_detail})
    public void onViewClicked(View view) {
        // The join cases pass the name last set by showTopic, showTag or a tab selection; if none
        // has been set yet, the name passed is null.
        switch (view.getId()) {
            case R.id.btn_discover_subscribe_join_tag:
                // 参与该标签，跳转到对应标签的视频列表界面
                startInNewActivity(SameVideoTagVideoListFragment.newInstance(mCurrentSelectedTagName));
                break;
            case R.id.btn_discover_subscribe_join_topic:
                // 参与该话题
                // 跳转到对应话题的归类的视频列表界面
                startInNewActivity(SameTopicTagVideoListFragment.newInstance(mCurrentSelectedTopicName));
                break;
            case R.id.ll_discover_subscribe_music_enter_detail:
                // The first tap replaces the count label with "all" in the other colour; later
                // taps skip this and go straight to the statistic and navigation.
                if (!isMusicMoreClicked) {
                    isMusicMoreClicked = true;
                    mTvMusicAll.setText("全部");
                    mTvMusicAll.setTextColor(AppResUtil.getColor(R.color._999999));
                }

                // 统计用户进入音乐详情的时间
                mPresenter.statisticsUserEnterDetailTime(TYPE_ENTER_ALL_MUSIC);
                // 全部音乐
                startInNewActivity(MoreSubscribeContentFragment.newInstance(2));
                break;
            case R.id.ll_discover_subscribe_tag_enter_detail:
                if (!isTagMoreClicked) {
                    isTagMoreClicked = true;
                    mTvTagAll.setText("全部");
                    mTvTagAll.setTextColor(AppResUtil.getColor(R.color._999999));
                }

                // 统计用户进入标签详情的时间
                mPresenter.statisticsUserEnterDetailTime(TYPE_ENTER_ALL_TAG);
                // 全部标签
                startInNewActivity(MoreSubscribeContentFragment.newInstance(1));
                break;
            case R.id.ll_discover_subscribe_topic_enter_detail:
                if (!isTopicMoreClicked) {
                    isTopicMoreClicked = true;
                    mTvTopicAll.setText("全部");
                    mTvTopicAll.setTextColor(AppResUtil.getColor(R.color._999999));
                }

                // 统计用户进入话题详情的时间
                mPresenter.statisticsUserEnterDetailTime(TYPE_ENTER_ALL_TOPIC);
                // 全部话题
                startInNewActivity(MoreSubscribeContentFragment.newInstance(0));
                break;
        }
    }

    /**
     * Copies each subscription music bean field by field into the bean type the music page
     * fragments take. The result keeps the input order with one entry per input, and an empty
     * input gives an empty list.
     */
    private List<ChooseMusicInfoBean> getChooseMusicInfoBean(List<SubscribeMusicBean> musicBeanList) {
        List<ChooseMusicInfoBean> chooseMusicInfoBeans = new ArrayList<>();
        for (SubscribeMusicBean musicBean : musicBeanList) {
            ChooseMusicInfoBean chooseMusicInfoBean = new ChooseMusicInfoBean();
            chooseMusicInfoBean.setUuid(musicBean.getUuid());
            chooseMusicInfoBean.setStatus(musicBean.getStatus());
            chooseMusicInfoBean.setSource(musicBean.getSource());
            chooseMusicInfoBean.setReason(musicBean.getReason());
            chooseMusicInfoBean.setPublishTime(musicBean.getPublishTime());
            chooseMusicInfoBean.setPublisherSystemId(musicBean.getPublisherSystemId());
            chooseMusicInfoBean.setPublisherNickname(musicBean.getPublisherNickname());
            chooseMusicInfoBean.setPicture(musicBean.getPicture());
            chooseMusicInfoBean.setPath(musicBean.getPath());
            chooseMusicInfoBean.setName(musicBean.getName());
            chooseMusicInfoBean.setIsCollect(musicBean.getIsCollect());
            chooseMusicInfoBean.setDuration(musicBean.getDuration());
            chooseMusicInfoBean.setCountUse(musicBean.getCountUse());
            chooseMusicInfoBean.setCountPlay(musicBean.getCountPlay());
            chooseMusicInfoBean.setClassification(musicBean.getClassification());
            chooseMusicInfoBean.setCheckTime(musicBean.getCheckTime());
            chooseMusicInfoBean.setAuditStatus(musicBean.getAuditStatus());
            chooseMusicInfoBeans.add(chooseMusicInfoBean);
        }

        return chooseMusicInfoBeans;
    }

    // 将订阅视频数据转换为用户视频数据
    public static ArrayList<UserVideoBean> getUserVideoBean(List<SubscribeVideoBean> videoBeanList) {
        // Public and static, so it needs no fragment state. Each SubscribeVideoBean becomes a
        // UserVideoBean carrying the same fields, in the same order. Callers here drop the
        // placeholder entry first, since it would otherwise become an empty video.
        ArrayList<UserVideoBean> userVideoBeanList = new ArrayList<>();
        for (int i = 0; i < videoBeanList.size(); i++) {
            SubscribeVideoBean subscribeVideoBean = videoBeanList.get(i);
            UserVideoBean userVideoBean = new UserVideoBean();
            userVideoBean.nickname = subscribeVideoBean.getNickname();
            userVideoBean.remark = subscribeVideoBean.getRemark();
            userVideoBean.countComment = subscribeVideoBean.getCountComment();
            userVideoBean.promulgatorUuid = subscribeVideoBean.getPromulgatorUuid();
            userVideoBean.uuid = subscribeVideoBean.getUuid();
            userVideoBean.userUuid = subscribeVideoBean.getUserUuid();
            userVideoBean.countPlay = subscribeVideoBean.getCountPlay();
            userVideoBean.countForward = subscribeVideoBean.getCountForward();
            userVideoBean.countLike = subscribeVideoBean.getCountLike();
            userVideoBean.duration = subscribeVideoBean.getDuration();
            userVideoBean.durationInSeconds = subscribeVideoBean.getDurationInSeconds();
            userVideoBean.headPortrait = subscribeVideoBean.getHeadPortrait();
            userVideoBean.height = subscribeVideoBean.getHeight();
            userVideoBean.width = subscribeVideoBean.getWidth();
            userVideoBean.isAttention = subscribeVideoBean.getIsAttention();
            // getIsLike returns a type that needs an explicit cast to fit the int field.
            userVideoBean.isLike = (int) subscribeVideoBean.getIsLike();
            userVideoBean.picturePath = subscribeVideoBean.getPicturePath();
            userVideoBean.videoTag = subscribeVideoBean.getVideoTag();
            userVideoBean.videoPath = subscribeVideoBean.getVideoPath();
            userVideoBean.userMelvoroId = subscribeVideoBean.getUserMelvoroId();
            userVideoBean.publishTime = subscribeVideoBean.getPublishTime();
            userVideoBean.sex = subscribeVideoBean.getSex();
            userVideoBean.topic = subscribeVideoBean.getTopic();
            userVideoBean.place = subscribeVideoBean.getPlace();
            userVideoBean.userRemark = subscribeVideoBean.getUserRemark();
            // The music models are set through setMatterMusic rather than a direct field write.
            userVideoBean.setMatterMusic(subscribeVideoBean.getMatterMusicModelList());

            userVideoBeanList.add(userVideoBean);
        }
        return userVideoBeanList;
    }

    // Tab Fragment重新刷新数据
    public void refreshTabFragment() {
        // 如果用户没有登录，隐藏其他布局，显示空布局
        String accountToken = SPHelper.getInstance().getAccountToken();
        // When logged out, this shows the empty view and stops the spinner here, because no
        // request is sent and showRecommendSubscribeData won't run to stop it.
        if (TextUtils.isEmpty(accountToken)) {
            mLlDiscoverSubscribeTopicLayout.setVisibility(View.GONE);
            mLlDiscoverSubscribeTagLayout.setVisibility(View.GONE);
            mLlDiscoverSubscribeMusicLayout.setVisibility(View.GONE);
            mLlDiscoverSubscribeEmptyView.setVisibility(View.VISIBLE);

            // 刷新完成
            if (mSubscribeRefreshView.isRefreshing()) {
                mSubscribeRefreshView.setRefreshing(false);
            }
            return;
        }

        // The presenter is null after onDestroy, so a late refresh does nothing. Otherwise the
        // response reaches showRecommendSubscribeData, which stops the spinner.
        if (mPresenter != null) {
            mPresenter.getRecommendSubscribeData();
        }
    }

    /**
     * Result callback for statisticsUserEnterDetailTime; the response is not used.
     */
    @Override
    public void showStatisticsUserEnterTimeResult(BaseHttpResponse baseHttpResponse) {

    }

    /**
     * Releases the presenter, then empties and nulls every list field. Code that reads these lists
     * would hit null afterwards, so no tab, click or presenter callback may run past this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }

        if (mTopicBeanList != null) {
            mTopicBeanList.clear();
            mTopicBeanList = null;
        }

        if (mTopicVideoList != null) {
            mTopicVideoList.clear();
            mTopicVideoList = null;
        }

        if (mMusicFramgentList != null) {
            mMusicFramgentList.clear();
            mMusicFramgentList = null;
        }

        if (mTagBeanList != null) {
            mTagBeanList.clear();
            mTagBeanList = null;
        }

        if (mTagVideoList != null) {
            mTagVideoList.clear();
            mTagVideoList = null;
        }
    }
}
