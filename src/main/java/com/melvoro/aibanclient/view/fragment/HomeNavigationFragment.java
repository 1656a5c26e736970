/*
 * Hosts the home screen's bottom navigation bar and the two child pages it switches between: a
 * video list at index 0 and a user center at index 1. The publish button uses index 2 and starts
 * an activity instead of showing a page. Clicks and TabSelectedEvent messages from EventBus both
 * go through refreshNavigationBarStatus, which restyles the bar, swaps the visible child and
 * records the selection in PageStatus, after which the tab listener is told. The fragment also
 * serves as the view for VideoPlayProgressbarPresenter, handing it two line views, and hides the
 * bar while the video list is in full screen.
 */
package com.melvoro.aibanclient.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.VideoPlayProgressbarContract;
import com.melvoro.aibanclient.data.model.event.TabSelectedEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.model.video.PageStatus;
import com.melvoro.aibanclient.presenters.VideoPlayProgressbarPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.activity.PublishVideoActivity;
import com.melvoro.aibanclient.view.custom.video.OnFullScreenListener;
import com.melvoro.aibanclient.view.custom.video.OnUserVideoSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：   首页bottanBar
 */
public class HomeNavigationFragment extends BaseFragment implements VideoPlayProgressbarContract.View {

    private static final String TAG = "HomeNavigationFragment";

    /**
     * Number of child pages hosted, and so the length of mBaseFragments; the publish button uses
     * index 2 but has no page, so it is not counted.
     */
    private static final int NAVIGATION_BAR_SIZE = 2;

    @BindView(R.id.navigation_bottomBar_cut_line_rv)
    RelativeLayout navigation_bottomBar_cut_line_rv;

    @BindView(R.id.progress_line_v)
    View progress_line_v;

    @BindView(R.id.under_loading_line_v)
    View under_loading_line_v;

    @BindView(R.id.home_page_iv)
    ImageView homePageIv;

    @BindView(R.id.home_page_tv)
    TextView homePageTv;

    @BindView(R.id.home_page_user_center_iv)
    ImageView homePageUserCenterIv;

    @BindView(R.id.home_page_user_center_tv)
    TextView homePageUserCenterTv;

    @BindView(R.id.fragment_home_navigation_bottomBar_cl)
    ConstraintLayout fragmentHomeNavigationBottomBarCl;

    /**
     * Told of tab changes as (new index, stored index read after the change), and also gets (-1,
     * -1) on entering full screen and (0, 0) on leaving it.
     */
    private HomeFragment.OnNavigationTabSelectListener mOnNavigationTabSelectListener;

    // 视频播放进度条处理类
    private VideoPlayProgressbarPresenter mVideoPlayProgressbarPresenter;


    // 底部切换页面
    private BaseFragment[] mBaseFragments = new BaseFragment[NAVIGATION_BAR_SIZE];


    public static HomeNavigationFragment newInstance() {
        return new HomeNavigationFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_navigation;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 注册本类以便接收事件
        EventBus.getDefault().register(this);
        // Registration here is paired with the unregister in onDestroyView, so TabSelectedEvent
        // handling, which touches bound views, only runs while this view exists.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        // 初始化当前首页选择的tab为推荐tab
        PageStatus.set_navigation_bar_selected_index(0);
        // 视频播放进度条处理类
        mVideoPlayProgressbarPresenter = new VideoPlayProgressbarPresenter(this);
        // Runs after the presenter is built because initView hands the presenter's play-status
        // listener to the video page; the stored index was reset to 0 first, so the bar starts on
        // the video tab.
        initView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Visibility is forwarded to the video page only while PageStatus reports it as the
        // foreground page, so it gets no callback through here while another tab is shown;
        // onSupportInvisible uses the same gate.
        if (mBaseFragments[0] != null && PageStatus.isVideoListPageForeground()) {
            mBaseFragments[0].onSupportVisible();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mBaseFragments[0] != null && PageStatus.isVideoListPageForeground()) {
            mBaseFragments[0].onSupportInvisible();
        }
    }

    /**
     * Given to the video page; entering full screen removes the bar from layout (GONE) and reports
     * (-1, -1), and leaving restores it and reports (0, 0). The null checks cover calls that
     * arrive after the bound views were cleared.
     */
    private final OnFullScreenListener onFullScreenListener = new OnFullScreenListener() {
        @Override
        public void OnFullScreenEnable() {
            if (fragmentHomeNavigationBottomBarCl != null) {
                fragmentHomeNavigationBottomBarCl.setVisibility(View.GONE);
            }
            if (mOnNavigationTabSelectListener != null) {
                mOnNavigationTabSelectListener.OnNavigationTabSelectChange(-1, -1);
            }
        }

        @Override
        public void OnFullScreenUnable() {
            if (fragmentHomeNavigationBottomBarCl != null) {
                fragmentHomeNavigationBottomBarCl.setVisibility(View.VISIBLE);
            }
            if (mOnNavigationTabSelectListener != null) {
                mOnNavigationTabSelectListener.OnNavigationTabSelectChange(0, 0);
            }
        }
    };

    private void initView() {
        // 初始化视频推荐fragment
        VideoRecyclerViewFragment fragment = findChildFragment(VideoRecyclerViewFragment.class);
        // No existing child means a first start, so both pages are created and loaded together
        // with index 0 shown. Otherwise the child pages already attached are reused, and because
        // the listeners are plain fields on the object, they are set again on the found instance.
        if (fragment == null) {
            fragment = VideoRecyclerViewFragment.newInstance();
            fragment.setOnFullScreenListener(onFullScreenListener);
            fragment.setOnVideoPlayStatusListener(mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener());
            // 初始化底部的tab页面
            mBaseFragments[0] = fragment;
            mBaseFragments[1] = UserCenterFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_fragment_home_navigation_container, 0, mBaseFragments);
        } else {
            mBaseFragments[0] = fragment;
            mBaseFragments[1] = findChildFragment(UserCenterFragment.class);
            fragment.setOnFullScreenListener(onFullScreenListener);
            fragment.setOnVideoPlayStatusListener(mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener());
        }

        // Passes whatever listener the field holds at this moment, so
        // setOnUserVideoSelectedListener must be called before initView runs for it to reach the
        // video page.
        fragment.setOnUserVideoSelectedListener(onUserVideoSelectedListener);
        homePageUserCenterIv.setImageResource(R.mipmap.ic_user_center_unselected);
        homePageUserCenterIv.setColorFilter(getResources().getColor(R.color._DFDFDF));
        homePageUserCenterTv.setTextColor(getResources().getColor(R.color._DFDFDF));
    }

    public void setOnNavigationTabSelectListener(HomeFragment.OnNavigationTabSelectListener mOnNavigationTabSelectListener) {
        this.mOnNavigationTabSelectListener = mOnNavigationTabSelectListener;
    }

    private OnUserVideoSelectedListener onUserVideoSelectedListener;

    public void setOnUserVideoSelectedListener(OnUserVideoSelectedListener onUserVideoSelectedListener) {
        this.onUserVideoSelectedListener = onUserVideoSelectedListener;
    }

    /**
     * The home icon and text switch to tab 0, and the publish icon goes to
     * refreshNavigationBarStatus(2). The user center tab first needs a non-empty account token;
     * otherwise login is opened and the tab stays as it is.
     */
    @OnClick({R.id.home_page_iv, R.id.home_page_tv, R.id.home_page_publish_iv, R.id.home_page_user_center_iv, R.id.home_page_user_center_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_page_iv:
            case R.id.home_page_tv:
                refreshNavigationBarStatus(0);
                if (mOnNavigationTabSelectListener != null) {
                    mOnNavigationTabSelectListener.OnNavigationTabSelectChange(0, PageStatus.get_navigation_bar_selected_index());
                }
                break;
            case R.id.home_page_publish_iv:
                refreshNavigationBarStatus(2);
                break;
            case R.id.home_page_user_center_iv:
            case R.id.home_page_user_center_tv:
                if (TextUtils.isEmpty(SPHelper.getInstance().getAccountToken())) {
                    // 用户未登录
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    refreshNavigationBarStatus(1);
                    if (mOnNavigationTabSelectListener != null) {
                        mOnNavigationTabSelectListener.OnNavigationTabSelectChange(1, PageStatus.get_navigation_bar_selected_index());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新导航栏选中状态
     */
    private void refreshNavigationBarStatus(int index) {
        // PageStatus decides whether index is already the shown page; if so, nothing is restyled
        // or swapped. Index values other than 0, 1 and 2 fall through every branch and change
        // nothing.
        if (PageStatus.isSameNavigationPage(index)) {
            return;
        }
        if (index == 0) {
            // 推荐页面
            homePageIv.setImageResource(R.mipmap.ic_home_page_selected);
            homePageTv.setTextColor(getResources().getColor(R.color._FA729A));

            progress_line_v.setVisibility(View.VISIBLE);

            homePageUserCenterIv.setImageResource(R.mipmap.ic_user_center_unselected);
            homePageUserCenterIv.setColorFilter(getResources().getColor(R.color._DFDFDF));
            homePageUserCenterTv.setTextColor(getResources().getColor(R.color._DFDFDF));

            fragmentHomeNavigationBottomBarCl.setBackground(null);
            navigation_bottomBar_cut_line_rv.setBackgroundColor(getResources().getColor(R.color._4DFFFFFF));

            // The page to hide is read from the stored index before the next line overwrites it,
            // so the two lines must stay in this order; for example, going from 1 to 0 shows page
            // 0 and hides page 1.
            showHideFragment(mBaseFragments[0], mBaseFragments[PageStatus.get_navigation_bar_selected_index()]);
            PageStatus.set_navigation_bar_selected_index(0);
        } else if (2 == index) {
            // 发布页面
            if (TextUtils.isEmpty(SPHelper.getInstance().getAccountToken())) {
                // 用户未登录
                startActivity(new Intent(mActivity, LoginActivity.class));
            } else {
                startActivity(new Intent(mActivity, PublishVideoActivity.class));
            }
            // Publishing leaves the stored index and the bar's look unchanged; the video page is
            // only told it is no longer visible while another activity is started.
            mBaseFragments[0].onSupportInvisible();
        } else if (1 == index) {
            // 个人中心页面
            homePageIv.setImageResource(R.mipmap.ic_home_page_unselected);
            homePageTv.setTextColor(getResources().getColor(R.color._999999));

            homePageUserCenterIv.setColorFilter(null);
            homePageUserCenterIv.setImageResource(R.mipmap.ic_user_center_selected);
            homePageUserCenterTv.setTextColor(getResources().getColor(R.color._FA729A));

            // Both line views are hidden on the user center, and returning to tab 0 shows only the
            // play progress line again.
            under_loading_line_v.setVisibility(View.GONE);
            progress_line_v.setVisibility(View.GONE);

            fragmentHomeNavigationBottomBarCl.setBackgroundColor(getResources().getColor(R.color._FFFFFF));
            navigation_bottomBar_cut_line_rv.setBackgroundColor(getResources().getColor(R.color._EEEEEE));

            showHideFragment(mBaseFragments[1], mBaseFragments[PageStatus.get_navigation_bar_selected_index()]);
            mBaseFragments[0].onSupportInvisible();
            PageStatus.set_navigation_bar_selected_index(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabSelectedEvent event) {
        LogUtil.d(TAG, "收到切换tab的通知--" + event.position);
        // Events for the tab already selected are dropped. Otherwise the event follows the same
        // path as a click, except that index 1 is switched to without the account-token check made
        // in onViewClicked.
        if (event.position != PageStatus.get_navigation_bar_selected_index()) {
            refreshNavigationBarStatus(event.position);
            if (mOnNavigationTabSelectListener != null) {
                mOnNavigationTabSelectListener.OnNavigationTabSelectChange(event.position, PageStatus.get_navigation_bar_selected_index());
            }
        }
    }

    @Override
    public View getVideoPlayProgressbar() {
        return progress_line_v;
    }

    @Override
    public View getVideoLoadingProgressbar() {
        return under_loading_line_v;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }
}
