/*
 * Shows one topic's page: a header with the topic cover, creator, counts and subscribe buttons, a
 * collapsing app bar, and a three-tab pager holding a web detail page, a hot video list and a
 * newest video list. The page is built in onLazyInitView, which also asks SingleTopicTagPresenter
 * for the topic detail. The presenter answers through singleTopicDetail, which stores the detail
 * in mTopicInfo and fills the header. Subscribe clicks go through SubscribePresenter and come back
 * through subscribeObjectResult. The pager listener, the app bar offset listener and the swipe
 * refresh share selectedIndex, mSameTagVideoListFragment and the app bar drag lock.
 */
package com.melvoro.aibanclient.view.fragment.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.video.SubscribeContract;
import com.melvoro.aibanclient.contract.video.topic.SingleTopicTagContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.TopicInfo;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.video.SubscribePresenter;
import com.melvoro.aibanclient.presenters.video.topic.SingleTopicTagPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.adapter.TabLayoutViewPagerAdapter;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;
import com.melvoro.aibanclient.view.custom.popwin.ShareSdkPopView;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.record.ShortVideoRecordSettingFragment;
import com.melvoro.aibanclient.view.fragment.video_list.SimpleVideoListFragment;
import com.melvoro.aibanclient.view.fragment.web.SimpleWebFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Implements both view contracts, so the topic presenter and the subscribe presenter both call
 * back into this fragment.
 */
public class SameTopicTagVideoListFragment extends BaseFragment implements SingleTopicTagContract.View, SubscribeContract.View {
    private static final String TAG = "App_" + SameTopicTagVideoListFragment.class.getSimpleName();

    /**
     * ButterKnife binds these views by id. The toolbar title and the top subscribe button fade in
     * as the app bar collapses, while the header container fades out.
     */
    @BindView(R.id.ic_same_topic_video_list_back_arrow)
    ImageView icSameTopicVideoListBackArrow;
    @BindView(R.id.tv_same_topic_video_list_title)
    TextView tvSameTopicVideoListTitle;
    @BindView(R.id.iv_same_topic_video_list_share)
    ImageView ivSameTopicVideoListShare;
    @BindView(R.id.tv_subscribe_topic_top)
    TextView tvSubscribeTopicTop;
    @BindView(R.id.same_topic_video_list_toolbar)
    Toolbar sameTopicVideoListToolbar;
    @BindView(R.id.iv_video_tag_video_list_icon_bg)
    ImageView ivVideoTagVideoListIconBg;
    @BindView(R.id.iv_video_topic_video_list_icon)
    ImageView ivVideoTopicVideoListIcon;
    @BindView(R.id.tv_video_topic_name)
    TextView tvVideoTopicName;
    @BindView(R.id.tv_video_topic_create_info)
    TextView tvVideoTopicCreateInfo;
    @BindView(R.id.tv_subscribe_topic_bottom)
    TextView tvSubscribeTopicBottom;
    @BindView(R.id.tv_video_topic_user_status_info)
    TextView tvVideoTopicUserStatusInfo;
    @BindView(R.id.cl_same_topic_video_list)
    ConstraintLayout clSameTopicVideoList;
    @BindView(R.id.magic_indicator_same_topic_video_list)
    MagicIndicator magicIndicatorSameTopicVideoList;
    @BindView(R.id.vp_same_topic_video_list)
    ViewPager vpSameTopicVideoList;
    @BindView(R.id.same_tag_video_list_app_bar)
    AppBarLayout sameTagVideoListAppBar;
    @BindView(R.id.srl_same_tag_video_list)
    VpSwipeRefreshLayout srlSameTagVideoList;

    /**
     * Parallel lists filled in the same order by initViewPager, so a pager position picks both its
     * fragment and its tab title. The TAB_INDEX constants name those positions.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    //当前TabIndex 是否有数据
    private boolean isDataEmpty = true;
    //默认索引，默认索引不能设置过大，通常应为 1
    private int defaultIndex = 1;
    /**
     * Holds the current pager position. The offset listener reads it to keep refresh off on the
     * detail tab, and singleTopicDetail reads it to decide on a deferred newest-list load.
     */
    private int selectedIndex = defaultIndex;
    /**
     * Mirrors the last argument given to forbidAppBarScroll. It is true while a list tab shows a
     * topic with zero videos.
     */
    private boolean mForbidAppBarScroll;

    /**
     * Used as the visible title and as the key for the detail request and every list load.
     */
    private String topicName;

    /**
     * Pager positions, matching the order in which initViewPager adds the three fragments.
     */
    public static final int TAB_INDEX_TOPIC_DETAIL = 0;
    public static final int TAB_INDEX_TOPIC_HOT = 1;
    public static final int TAB_INDEX_TOPIC_NEW = 2;

    /**
     * Stores the topic name and starting tab in plain fields through the setters, not in the
     * fragment's argument Bundle.
     */
    public static SameTopicTagVideoListFragment newInstance(String topicName, int defaultIndex) {
        SameTopicTagVideoListFragment mSameTopicTagVideoListFragment = new SameTopicTagVideoListFragment();
        mSameTopicTagVideoListFragment.setTopicName(topicName);
        mSameTopicTagVideoListFragment.setDefaultIndex(defaultIndex);
        return mSameTopicTagVideoListFragment;
    }

    /**
     * Opens on position 1, the hot list.
     */
    public static SameTopicTagVideoListFragment newInstance(String topicName) {
        return newInstance(topicName, 1);
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Also resets selectedIndex, so the offset listener and singleTopicDetail see the starting tab
     * even before any page selection is dispatched.
     */
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
        this.selectedIndex = defaultIndex;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_same_topic_tag_video_list;
    }

    /**
     * Prefixes for the topic detail page; getShareUrl appends the topic uuid to one of them.
     */
    public static final String topic_detail_url_base = "http://share.example/topic-detail.html?topicUuid=";
    public static final String topic_detail_url_debug = "http://dev-share.example/topic-detail.html?topicUuid=";
    public static final String topic_detail_url_test = "http://test-share.example/topic-detail.html?topicUuid=";

    /**
     * Stays null until the first successful singleTopicDetail, so the share, subscribe and
     * page-selection paths check it before use.
     */
    private TopicInfo.Info mTopicInfo;
    /**
     * Both presenters are created in onLazyInitView. The refresh listener and the subscribe click
     * dereference them, so those paths only work after lazy init.
     */
    private SingleTopicTagContract.Presenter mTopicTagPresenter;
    private SubscribeContract.Presenter mSubscribePresenter;

    /**
     * Left empty; all setup happens in onLazyInitView.
     */
    @Override
    protected void initEventAndData() {

    }

    /**
     * Presenters may not exist if lazy init never ran, hence the null checks before releasing
     * them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mTopicTagPresenter) {
            mTopicTagPresenter.destroy();
        }
        if (null != mSubscribePresenter) {
            mSubscribePresenter.destroy();
        }
    }

    /**
     * mSameTagVideoListFragment points at whichever list tab (hot or newest) is current. It starts
     * as the hot list and is swapped in onPageSelected.
     */
    private SimpleWebFragment mSimpleWebFragment;
    private SimpleVideoListFragment mHotTagVideoFragment;
    private SimpleVideoListFragment mNewTagVideoListFragment;
    private SimpleVideoListFragment mSameTagVideoListFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initViewPager appends to mFragments and titleList with add. Without clearing them here, a
     * rebuilt view would end up with six entries and the tab count would double.
     */
    @Override
    public void onDestroyView() {
        mSimpleWebFragment = null;
        mHotTagVideoFragment = null;
        mNewTagVideoListFragment = null;
        mSameTagVideoListFragment = null;
        // Child fragment references are dropped with the view. The lists are refilled only by
        // initViewPager.
        mFragments.clear();
        titleList.clear();
        super.onDestroyView();
    }

    /**
     * Creates the topic presenter and requests the detail, then the subscribe presenter, then
     * builds the views. The detail reply later relies on mSimpleWebFragment, which initView
     * creates.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mTopicTagPresenter = new SingleTopicTagPresenter(this);
        mTopicTagPresenter.getSingleTopicDetail(topicName);
        mSubscribePresenter = new SubscribePresenter(this);
        initView();
    }

    /**
     * The order matters. initViewPager must fill titleList before initTabLayout builds a navigator
     * whose adapter reads it, and the swipe listener refers to the list fragment that
     * initViewPager creates.
     */
    private void initView() {
        tvSameTopicVideoListTitle.setText(topicName);
        tvVideoTopicName.setText(topicName);
        //设置Toolbar 高度
        setStatusBarPadding(sameTopicVideoListToolbar);

        initAppbarLayout();
        initViewPager();
        initTabLayout();
        initSwipeRefreshLayout();

        // The detail tab has no refresh. For index 0 the pager is already on that page, so no
        // selection event arrives to disable it.
        if (defaultIndex == 0) {
            srlSameTagVideoList.setEnabled(false);
        }
        // Moving to the page the pager already shows dispatches no selection, so the indicator is
        // also told the starting index directly.
        vpSameTopicVideoList.setCurrentItem(defaultIndex);
        magicIndicatorSameTopicVideoList.onPageSelected(defaultIndex);
    }

    /**
     * Needs a non-null mTopicInfo and an existing mSimpleWebFragment. It runs after each detail
     * reply and after each subscribe result, so it redraws the whole header, reloads the detail
     * tab and resets both subscribe buttons.
     */
    private void bindViewWithTopicInfo() {
        ImageLoaderUtils.displayImage(ivVideoTopicVideoListIcon, mTopicInfo.topicCover);

        // When the sponsor nickname is empty, the creator line uses the unknown-name string
        // instead.
        String creatorInfo = String.format(getResources().getString(R.string.topic_creator_info),
                TextUtils.isEmpty(mTopicInfo.sponsorNickName) ? getString(R.string.unknown_name_hint) : mTopicInfo.sponsorNickName);
        tvVideoTopicCreateInfo.setText(creatorInfo);

        String useStatusInfo = String.format(getResources().getString(R.string.video_topic_use_status_info),
                StringUtils.recognizeCountNumber(StringUtils.recognizeCountNumber(mTopicInfo.countVideo)),
                StringUtils.recognizeCountNumber(StringUtils.recognizeCountNumber(mTopicInfo.countZan)));
        tvVideoTopicUserStatusInfo.setText(useStatusInfo);

        // mTopicInfo is set here, so getShareUrl returns the uuid-based page, and the detail tab
        // switches from its initial remark text to that page.
        mSimpleWebFragment.refreshContent(getShareUrl());
        refreshSubscribeBtn(mTopicInfo.subscribeOrNot);
    }

    /**
     * A pull re-requests the topic detail, whose callback stops the spinner, and reloads the
     * current list fragment with true as its second argument.
     */
    private void initSwipeRefreshLayout() {
        this.srlSameTagVideoList.setColorSchemeResources(R.color._FA628F);
        this.srlSameTagVideoList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlSameTagVideoList.setRefreshing(true);
                mTopicTagPresenter.getSingleTopicDetail(topicName);
                mSameTagVideoListFragment.userCenterRefreshData(topicName,true);
            }
        });
    }

    /**
     * Maps the app bar offset to fades and to whether pull-to-refresh is allowed. Pulling can only
     * start while the header is fully expanded.
     */
    private void initAppbarLayout() {
        sameTagVideoListAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private int lastVerticalOffset = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The -1 start value never equals a real offset (0 or negative), so the first
                // callback always applies. Repeated identical offsets are skipped.
                if (lastVerticalOffset == verticalOffset) {
                    return;
                }
                lastVerticalOffset = verticalOffset;

                // For example, a scroll range of 600 and an offset of -300 give 0.5: the toolbar
                // title and top button are half shown and the header is half faded.
                float alphaValue = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                tvSameTopicVideoListTitle.setAlpha(alphaValue);
                tvSubscribeTopicTop.setAlpha(alphaValue);
                clSameTopicVideoList.setAlpha(1 - alphaValue);

                // Fully expanded turns refresh back on, but not on the detail tab. Any collapse
                // turns it off, unless a refresh is already running, so the spinner is not cut
                // off.
                if (alphaValue == 0) {
                    if (!srlSameTagVideoList.isEnabled() && selectedIndex != 0) {
                        srlSameTagVideoList.setEnabled(true);
                    }
                } else {
                    if (srlSameTagVideoList.isEnabled() && !srlSameTagVideoList.isRefreshing()) {
                        srlSameTagVideoList.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * The navigator is not tied to the pager by any helper. Title clicks move the pager here, and
     * the pager listener in initViewPager feeds scroll and selection back to the indicator.
     */
    private void initTabLayout() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                // Padding, indicator width, height and radius are raw pixel values, and the text
                // size comes from a pixel dimension.
                simplePagerTitleView.setPadding(60, 0, 60, 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_px_46));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vpSameTopicVideoList.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(80f);
                linePagerIndicator.setRoundRadius(4f);
                linePagerIndicator.setLineHeight(8f);
                // MODE_EXACTLY draws the underline at the fixed 80 px width rather than the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(Color.parseColor("#FF76AC"));
                return linePagerIndicator;
            }
        });
        magicIndicatorSameTopicVideoList.setNavigator(commonNavigator);
    }

    /**
     * Builds the three tabs in TAB_INDEX order. The web tab starts with the topic remark, or with
     * the no-detail hint while mTopicInfo is null or the remark is empty.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        mSimpleWebFragment = SimpleWebFragment.newInstance(2,
                mTopicInfo != null && !TextUtils.isEmpty(mTopicInfo.remark) ? mTopicInfo.remark : getString(R.string.none_topic_detail_hint));

        mHotTagVideoFragment = SimpleVideoListFragment.newInstance(SimpleVideoListFragment.TYPE_LOAD_VIDEO_LIST_TOPIC_HOT);
        mNewTagVideoListFragment = SimpleVideoListFragment.newInstance(SimpleVideoListFragment.TYPE_LOAD_VIDEO_LIST_TOPIC_NEW);

        mFragments.add(mSimpleWebFragment);
        titleList.add(getString(R.string.video_topic_detail_title));
        mFragments.add(mHotTagVideoFragment);
        titleList.add(getString(R.string.video_tag_hot_title));
        mFragments.add(mNewTagVideoListFragment);
        titleList.add(getString(R.string.video_tag_newest_title));

        // The hot list becomes the current list and loads right away with true, whatever the
        // starting tab is.
        mSameTagVideoListFragment = mHotTagVideoFragment;
        mSameTagVideoListFragment.userCenterRefreshData(topicName,true);

        TabLayoutViewPagerAdapter tabLayoutViewPagerAdapter = new TabLayoutViewPagerAdapter(getChildFragmentManager(),
                mFragments, titleList);

        vpSameTopicVideoList.setAdapter(tabLayoutViewPagerAdapter);
        // Forwards every pager event to the magic indicator and switches the refresh, app bar lock
        // and current list per tab.
        vpSameTopicVideoList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicatorSameTopicVideoList.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                LogUtil.d(TAG, "position = " + i);
                // Recorded first, so the offset listener and a later detail reply see the new tab.
                selectedIndex = i;
                magicIndicatorSameTopicVideoList.onPageSelected(i);

                // The detail tab never refreshes, and it is not treated as empty.
                if (i == 0) {
                    srlSameTagVideoList.setEnabled(false);
                    isDataEmpty = false;
                } else if (i == 1) {
                    if (mTopicInfo != null && mTopicInfo.countVideo == 0) {
                        sameTagVideoListAppBar.setExpanded(true, true);
                        mForbidAppBarScroll = true;
                        isDataEmpty = true;
                    } else {
                        isDataEmpty = false;
                        mForbidAppBarScroll = false;
                    }
                    isDataEmpty = mTopicInfo != null && mTopicInfo.countVideo == 0;
                    // The hot or newest fragment becomes the current list that the refresh
                    // listener reloads. It is reloaded with false only once the detail is known.
                    mSameTagVideoListFragment = (SimpleVideoListFragment) mFragments.get(i);
                    // Without the detail, the hot list has already loaded from initViewPager, and
                    // the newest list loads once from singleTopicDetail.
                    if (mTopicInfo != null) {
                        mSameTagVideoListFragment.userCenterRefreshData(topicName,false);
                    }
                    forbidAppBarScroll(mForbidAppBarScroll);
                    // Tells the list whether to show its empty state, based on the topic's video
                    // count.
                    mSameTagVideoListFragment.userCenterRefreshView(isDataEmpty);
                } else if (i == 2) {
                    // Same handling as the hot tab, applied to the newest list at position 2.
                    if (mTopicInfo != null && mTopicInfo.countVideo == 0) {
                        sameTagVideoListAppBar.setExpanded(true, true);
                        mForbidAppBarScroll = true;
                        isDataEmpty = true;
                    } else {
                        isDataEmpty = false;
                        mForbidAppBarScroll = false;
                    }
                    isDataEmpty = mTopicInfo != null && mTopicInfo.countVideo == 0;
                    mSameTagVideoListFragment = (SimpleVideoListFragment) mFragments.get(i);
                    if (mTopicInfo != null) {
                        mSameTagVideoListFragment.userCenterRefreshData(topicName,false);
                    }
                    forbidAppBarScroll(mForbidAppBarScroll);
                    mSameTagVideoListFragment.userCenterRefreshView(isDataEmpty);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicatorSameTopicVideoList.onPageScrollStateChanged(i);
            }
        });
        // Turns off the edge glow when swiping past the first or last tab.
        vpSameTopicVideoList.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
    }

    /**
     * A DragCallback returning false stops the app bar from being dragged by touches on the bar
     * itself, and a null callback brings back the default dragging. Before the first layout the
     * Behavior may not be attached yet, so the change waits for one global layout pass.
     */
    public void forbidAppBarScroll(boolean isForbid) {
        if (isForbid) {
            mForbidAppBarScroll = true;
            if (ViewCompat.isLaidOut(sameTagVideoListAppBar)) {
                setAppBarDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            } else {
                sameTagVideoListAppBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself before acting, so each deferred change runs
                        // once.
                        sameTagVideoListAppBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setAppBarDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                return false;
                            }
                        });
                    }
                });
            }
        } else {
            mForbidAppBarScroll = false;
            if (ViewCompat.isLaidOut(sameTagVideoListAppBar)) {
                setAppBarDragCallback(null);
            } else {
                sameTagVideoListAppBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sameTagVideoListAppBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setAppBarDragCallback(null);
                    }
                });
            }
        }
    }

    /**
     * Assumes the app bar sits directly in a CoordinatorLayout and carries an
     * AppBarLayout.Behavior. Otherwise the cast or the call fails.
     */
    private void setAppBarDragCallback(AppBarLayout.Behavior.DragCallback dragCallback) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sameTagVideoListAppBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(dragCallback);
    }

    /**
     * One handler serves back, share, record, and both subscribe buttons, dispatching on the view
     * id.
     */
    @OnClick({R.id.ic_same_topic_video_list_back_arrow,
            R.id.iv_same_topic_video_list_share,
            R.id.tv_subscribe_topic_bottom, R.id.tv_subscribe_topic_top,
            R.id.iv_start_record_video_with_topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_same_topic_video_list_back_arrow:
                tryExit();
                break;
            case R.id.iv_same_topic_video_list_share:
                // Sharing needs the loaded detail for the uuid, name and cover, so before the
                // reply only a toast is shown.
                if (mTopicInfo == null) {
                    ToastUtils.s(getContext(), getString(R.string.load_not_finish_cannot_share_hint));
                    return;
                }
                String title = String.format(getString(R.string.same_tag_video_list_show_title), mTopicInfo.name);
                ShareSdkPopView shareSdkPopView = new ShareSdkPopView(mActivity);
                shareSdkPopView.setShowNotInterest(false).setShowShieldAuthor(false)
                        .setShareType(ShareSdkPopView.TYPE_TOPIC_VIDEO_LIST_PAGE)
                        .setShareKeyValue(mTopicInfo.uuid)
                        .setShareTitle(title)
                        .setShareImage(mTopicInfo.topicCover)
                        .setShareContent(getString(R.string.share_page_title));
                // The report entry is offered only to a logged-in user and carries that user's
                // uuid.
                LoginUserBean.UserBean userBean = SPHelper.getInstance().getUserInfo();
                if (userBean != null) {
                    shareSdkPopView.setShowReport(true);
                    shareSdkPopView.setReportUserUuid(userBean.getUuid());
                } else {
                    shareSdkPopView.setShowReport(false);
                }
                shareSdkPopView.showPopupWindow();
                break;
            case R.id.iv_start_record_video_with_topic:
                // Recording requires login. Without it, the re-login screen opens instead.
                if (SPHelper.getInstance().getUserInfo() == null) {
                    LoginActivity.startReLogin(getActivity(), 1, true);
                    return;
                } else {
                    // Both special-target keys are cleared first, so when the record setting
                    // fragment opens, only the topic key holds a value: this topic's name.
                    SPHelper.getInstance().clearInfoByKey("special_target_info_topic");
                    SPHelper.getInstance().clearInfoByKey("special_target_info_hobby_tag");
                    SPHelper.getInstance().putString("special_target_info_topic", topicName);
                    startInNewActivity(ShortVideoRecordSettingFragment.newInstance(2), 4);
                }
                break;
            case R.id.tv_subscribe_topic_bottom:
            case R.id.tv_subscribe_topic_top:
                // Ignored until the detail has loaded, and it requires login.
                if (mTopicInfo == null) {
                    return;
                }
                if (SPHelper.getInstance().getUserInfo() == null) {
                    LoginActivity.startReLogin(getActivity(), 1, true);
                    return;
                }

                // Toggles the subscription: a subscribed topic is cancelled, otherwise it is
                // subscribed. Both calls pass the topic uuid, the user uuid and 1.
                if (mTopicInfo.subscribeOrNot) {
                    mSubscribePresenter.cancelSubscribeObject(this.mTopicInfo.uuid,
                            SPHelper.getInstance().getUserInfo().getUuid(), 1);
                } else {
                    mSubscribePresenter.subscribeObject(this.mTopicInfo.uuid,
                            SPHelper.getInstance().getUserInfo().getUuid(), 1);
                }
                // Both buttons stay unclickable until subscribeObjectResult re-enables them, so
                // only one request is in flight at a time.
                tvSubscribeTopicBottom.setClickable(false);
                tvSubscribeTopicTop.setClickable(false);
                break;
            default:
                break;
        }
    }

    private void tryExit() {
        pop();
    }

    /**
     * Pops this fragment first, then returns the base class's answer.
     */
    @Override
    public boolean onBackPressedSupport() {
        tryExit();
        return super.onBackPressedSupport();
    }

    /**
     * Stops the refresh spinner before anything else, since a pull-to-refresh also ends here.
     */
    @Override
    public void singleTopicDetail(TopicInfo.Info tagInfo) {
        srlSameTagVideoList.setRefreshing(false);

        // A missing or unusable topic shows the server reason, or a default hint when that reason
        // is empty, and closes the page.
        if (tagInfo == null || tagInfo.isTopicUnusable()) {
            String tipsMsg = "";
            if (tagInfo != null) {
                tipsMsg = tagInfo.getUnusableReason();
            }
            showToast(TextUtils.isEmpty(tipsMsg) ? AppResUtil.getResString(R.string.unusable_topic_hint) : tipsMsg);
            pop();
            return;
        }
        // Records whether this is the first detail, before mTopicInfo is overwritten.
        boolean firstDetail = this.mTopicInfo == null;
        this.mTopicInfo = tagInfo;
        bindViewWithTopicInfo();
        // The newest list skips its load while the detail is missing, so it loads once here.
        if (firstDetail && selectedIndex == TAB_INDEX_TOPIC_NEW && mSameTagVideoListFragment != null) {
            mSameTagVideoListFragment.userCenterRefreshData(topicName,false);
        }
    }

    /**
     * When subscribed, both buttons read cancel on a translucent background and the toolbar button
     * is hidden. When not subscribed, both read subscribe on a pink background and the toolbar
     * button shows.
     */
    private void refreshSubscribeBtn(boolean subscribeOrNot) {
        if (subscribeOrNot) {
            tvSubscribeTopicBottom.setText(R.string.cancel_subscribe_hint);
            tvSubscribeTopicBottom.setBackground(getResources().getDrawable(R.drawable.bg_4dffffff_56dp));
            tvSubscribeTopicTop.setText(R.string.cancel_subscribe_hint);
            tvSubscribeTopicTop.setBackground(getResources().getDrawable(R.drawable.bg_4dffffff_56dp));
            tvSubscribeTopicTop.setVisibility(View.GONE);
        } else {
            tvSubscribeTopicBottom.setText(R.string.add_subscribe_hint);
            tvSubscribeTopicBottom.setBackground(getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
            tvSubscribeTopicTop.setText(R.string.add_subscribe_hint);
            tvSubscribeTopicTop.setBackground(getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
            tvSubscribeTopicTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts to the UI thread because the result may arrive off it. A result of 0 means now
     * subscribed, and any other value means unsubscribed.
     */
    @Override
    public void subscribeObjectResult(final int onSubscribeTopicResult) {
        LogUtil.d(TAG, "Enter subscribeObjectResult : " + onSubscribeTopicResult);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Re-enables the buttons disabled at click time, for both outcomes and even if
                    // the detail is gone.
                    tvSubscribeTopicBottom.setClickable(true);
                    tvSubscribeTopicTop.setClickable(true);
                    if (onSubscribeTopicResult == 0) {
                        LogUtil.d(TAG, "Enter subscribeObjectResult : 增加订阅");
                        if (mTopicInfo != null) {
                            mTopicInfo.subscribeOrNot = true;
                            // Adjusts the local subscriber count and redraws the header, without
                            // requesting the detail again.
                            mTopicInfo.increaseSubCount();
                            bindViewWithTopicInfo();
                        }
                    } else {
                        LogUtil.d(TAG, "Enter subscribeObjectResult : 取消订阅");
                        if (mTopicInfo != null) {
                            mTopicInfo.subscribeOrNot = false;
                            mTopicInfo.decreaseSubCount();
                            bindViewWithTopicInfo();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns an empty string while mTopicInfo is null. Otherwise it joins the chosen prefix with
     * the topic uuid; with 3, the first prefix constant is used.
     */
    private String getShareUrl() {
        String topicShareUrl = "";
        if (mTopicInfo != null) {
            // server environment: 1 develop, 2 test, 3 release
            switch (3) {
                case 1:
                    topicShareUrl = topic_detail_url_debug + mTopicInfo.uuid;
                    break;
                case 2:
                    topicShareUrl = topic_detail_url_test + mTopicInfo.uuid;
                    break;
                case 3:
                    topicShareUrl = topic_detail_url_base + mTopicInfo.uuid;
                    break;
                default:
                    break;
            }
        }
        return topicShareUrl;
    }
}
