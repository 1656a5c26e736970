package com.melvoro.aibanclient.view.fragment.home;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.event.TabSelectedEvent;
import com.melvoro.aibanclient.data.model.event.UserMessageCountUpdateEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.model.video.PageStatus;
import com.melvoro.aibanclient.discover.view.fragment.HomeDiscoverFragment;
import com.melvoro.aibanclient.message.center.RongMessageCenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.custom.video.OnFullScreenListener;
import com.melvoro.aibanclient.view.custom.video.OnUserVideoSelectedListener;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.record.ShortVideoRecordSettingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页导航: 顶部 关注/推荐, 底部 首页、搜索、发布、消息、我 标签, 以及新消息提示
 */
public class HomeNavigationFragment extends BaseFragment {

    private static final String TAG = "MelvoRo_" + HomeNavigationFragment.class.getSimpleName();

    /**
     * 标签索引, 与 TabSelectedEvent.position 一致
     */
    public static final int TAB_RECOMMEND = 0;
    public static final int TAB_USER_CENTER = 1;
    public static final int TAB_FRIENDING = 2;
    public static final int TAB_MESSAGE_CENTER = 3;
    public static final int TAB_SEARCH = 4;

    private static final int NAVIGATION_BAR_SIZE = 5;

    ImageView homePageIv;
    TextView homePageTv;
    ImageView homePageUserCenterIv;
    TextView homePageUserCenterTv;
    ConstraintLayout fragmentHomeNavigationBottomBarCl;
    ImageView homePagePublishIv;
    ImageView ivBottomBarShadow;
    TextView friending_list_tv;
    ImageView message_center_iv;
    TextView message_center_tv;
    ImageView search_content_iv;
    TextView search_content_tv;
    ConstraintLayout tab_friending_recommend_cl;
    View userMessageUnreadV;
    ImageView popPraiseMessageCountIv;
    TextView popPraiseMessageCountTv;
    ImageView popFriendingMessageCountIv;
    TextView popFriendingMessageCountTv;
    ImageView popCommentMessageCountIv;
    TextView popCommentMessageCountTv;
    LinearLayout userMessagePopDialogLl;

    private HomeFragment.OnNavigationTabSelectListener mOnNavigationTabSelectListener;

    private OnUserVideoSelectedListener onUserVideoSelectedListener;

    /**
     * 各标签页面, 推荐和搜索随首页创建, 其他第一次选中时创建
     */
    private final BaseFragment[] mBaseFragments = new BaseFragment[NAVIGATION_BAR_SIZE];

    private VideoRecyclerViewFragment mVideoRecyclerViewFragment;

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
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        PageStatus.set_navigation_bar_selected_index(TAB_RECOMMEND);
        mVideoRecyclerViewFragment = VideoRecyclerViewFragment.newInstance();
        mVideoRecyclerViewFragment.setOnFullScreenListener(onFullScreenListener);
        if (onUserVideoSelectedListener != null) {
            mVideoRecyclerViewFragment.setOnUserVideoSelectedListener(onUserVideoSelectedListener);
        }
        mBaseFragments[TAB_RECOMMEND] = mVideoRecyclerViewFragment;
        // 搜索页面随首页一起创建(隐藏): 它创建时选中的订阅标签只在页面显示时才要求登录
        mBaseFragments[TAB_SEARCH] = HomeDiscoverFragment.newInstance();
        loadMultipleRootFragment(R.id.fl_fragment_home_navigation_container, 0, mVideoRecyclerViewFragment, mBaseFragments[TAB_SEARCH]);
        refreshNavigationBarStatus(TAB_RECOMMEND);
        refreshUserMessageUnread();
    }

    private final OnFullScreenListener onFullScreenListener = new OnFullScreenListener() {
        @Override
        public void OnFullScreenEnable() {
            // 全屏时隐藏顶部和底部导航, 首页ViewPager禁止滑动
            if (fragmentHomeNavigationBottomBarCl != null) {
                fragmentHomeNavigationBottomBarCl.setVisibility(View.GONE);
                ivBottomBarShadow.setVisibility(View.GONE);
                tab_friending_recommend_cl.setVisibility(View.GONE);
            }
            if (mOnNavigationTabSelectListener != null) {
                mOnNavigationTabSelectListener.OnNavigationTabSelectChange(-1, -1);
            }
        }

        @Override
        public void OnFullScreenUnable() {
            if (fragmentHomeNavigationBottomBarCl != null) {
                fragmentHomeNavigationBottomBarCl.setVisibility(View.VISIBLE);
                ivBottomBarShadow.setVisibility(View.VISIBLE);
                tab_friending_recommend_cl.setVisibility(View.VISIBLE);
            }
            if (mOnNavigationTabSelectListener != null) {
                mOnNavigationTabSelectListener.OnNavigationTabSelectChange(TAB_RECOMMEND, TAB_RECOMMEND);
            }
        }
    };

    public void setOnNavigationTabSelectListener(HomeFragment.OnNavigationTabSelectListener mOnNavigationTabSelectListener) {
        this.mOnNavigationTabSelectListener = mOnNavigationTabSelectListener;
    }

    /**
     * 须在页面创建前设置, 创建推荐视频页面时交给它
     */
    public void setOnUserVideoSelectedListener(OnUserVideoSelectedListener onUserVideoSelectedListener) {
        this.onUserVideoSelectedListener = onUserVideoSelectedListener;
    }

    /**
     * 首页ViewPager拖动后未翻页(推荐页面的横向手势被ViewPager拦截), 让推荐视频回到给定的屏幕状态
     *
     * @param screenStatus 1 普通模式, 2 全屏模式
     */
    public void onHomeViewPagerFlingEvent(int screenStatus) {
        if (mVideoRecyclerViewFragment != null && TAB_RECOMMEND == PageStatus.get_home_page_selected_index()) {
            mVideoRecyclerViewFragment.onPreviewScroll(1 == screenStatus ? 0 : 1);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_page_iv:
            case R.id.home_page_tv:
                selectTab(TAB_RECOMMEND);
                break;
            case R.id.home_page_user_center_iv:
            case R.id.home_page_user_center_tv:
                selectTab(TAB_USER_CENTER);
                break;
            case R.id.friending_list_tv:
                selectTab(TAB_FRIENDING);
                break;
            case R.id.message_center_iv:
            case R.id.message_center_tv:
            case R.id.pop_praise_message_count_iv:
            case R.id.pop_praise_message_count_tv:
            case R.id.pop_friending_message_count_iv:
            case R.id.pop_friending_message_count_tv:
            case R.id.pop_comment_message_count_iv:
            case R.id.pop_comment_message_count_tv:
                selectTab(TAB_MESSAGE_CENTER);
                break;
            case R.id.search_content_iv:
            case R.id.search_content_tv:
                selectTab(TAB_SEARCH);
                break;
            case R.id.home_page_publish_iv:
                if (isLogout()) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startInNewActivity(ShortVideoRecordSettingFragment.newInstance(), 4);
                }
                break;
            default:
                break;
        }
    }

    private boolean isLogout() {
        return TextUtils.isEmpty(SPHelper.getInstance().getAccountToken());
    }

    /**
     * 切换标签, 推荐和搜索以外的标签需要登录, 未登录时打开登录页面
     */
    private void selectTab(int index) {
        int previousIndex = PageStatus.get_home_page_selected_index();
        if (index == previousIndex || index < 0 || index >= NAVIGATION_BAR_SIZE) {
            return;
        }
        if (index != TAB_RECOMMEND && index != TAB_SEARCH && isLogout()) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }
        if (mBaseFragments[index] == null) {
            mBaseFragments[index] = createTabFragment(index);
            loadMultipleRootFragment(R.id.fl_fragment_home_navigation_container, 0, mBaseFragments[index]);
        }
        showHideFragment(mBaseFragments[index], mBaseFragments[previousIndex]);
        PageStatus.set_navigation_bar_selected_index(index);
        refreshNavigationBarStatus(index);
        if (TAB_MESSAGE_CENTER == index) {
            userMessagePopDialogLl.setVisibility(View.GONE);
        }
        if (mOnNavigationTabSelectListener != null) {
            mOnNavigationTabSelectListener.OnNavigationTabSelectChange(index, previousIndex);
        }
    }

    private BaseFragment createTabFragment(int index) {
        switch (index) {
            case TAB_USER_CENTER:
                return UserCenterFragment.newInstance();
            case TAB_FRIENDING:
                return FriendingUserVideoListFragment.newInstance();
            case TAB_MESSAGE_CENTER:
                return UserMessageCenterFragment.newInstance();
            case TAB_SEARCH:
                return HomeDiscoverFragment.newInstance();
            default:
                return VideoRecyclerViewFragment.newInstance();
        }
    }

    /**
     * 刷新导航栏选中状态: 推荐页面的导航栏透明叠在视频上, 其他页面为白底;
     * 关注页面有自己的 关注/推荐 顶栏, 只在推荐页面显示导航的顶栏
     */
    private void refreshNavigationBarStatus(int index) {
        boolean overVideo = TAB_RECOMMEND == index;
        int selectedColor = getResources().getColor(R.color._FA729A);
        int unselectedColor = getResources().getColor(overVideo ? R.color._DFDFDF : R.color._999999);

        homePageIv.setImageResource(TAB_RECOMMEND == index ? R.mipmap.ic_home_page_selected : R.mipmap.ic_home_page_unselected);
        homePageTv.setTextColor(TAB_RECOMMEND == index ? selectedColor : unselectedColor);
        homePageUserCenterIv.setImageResource(TAB_USER_CENTER == index ? R.mipmap.ic_user_center_selected : R.mipmap.ic_user_center_unselected);
        homePageUserCenterTv.setTextColor(TAB_USER_CENTER == index ? selectedColor : unselectedColor);
        search_content_iv.setColorFilter(TAB_SEARCH == index ? selectedColor : unselectedColor);
        search_content_tv.setTextColor(TAB_SEARCH == index ? selectedColor : unselectedColor);
        message_center_iv.setColorFilter(TAB_MESSAGE_CENTER == index ? selectedColor : unselectedColor);
        message_center_tv.setTextColor(TAB_MESSAGE_CENTER == index ? selectedColor : unselectedColor);

        if (overVideo) {
            fragmentHomeNavigationBottomBarCl.setBackground(null);
        } else {
            fragmentHomeNavigationBottomBarCl.setBackgroundColor(getResources().getColor(R.color._FFFFFF));
        }
        ivBottomBarShadow.setVisibility(overVideo ? View.VISIBLE : View.GONE);
        tab_friending_recommend_cl.setVisibility(overVideo ? View.VISIBLE : View.GONE);
    }

    /**
     * 消息标签的未读红点
     */
    private void refreshUserMessageUnread() {
        boolean unread = false;
        for (int type = UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_PRAISE; type <= UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_OFFICE_NOTICE; type++) {
            unread |= RongMessageCenter.getUnreadCount(type) > 0;
        }
        userMessageUnreadV.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabSelectedEvent event) {
        LogUtil.d(TAG, "收到切换tab的通知--" + event.position);
        selectTab(event.position);
    }

    /**
     * 收到新的点赞、关注、评论消息时, 不在消息页面则弹出数量提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserMessageCountUpdateEvent event) {
        refreshUserMessageUnread();
        if (TAB_MESSAGE_CENTER == PageStatus.get_home_page_selected_index()
                || event.userMessageType > UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_COMMENT) {
            return;
        }
        showPopMessageCount(popPraiseMessageCountIv, popPraiseMessageCountTv, UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_PRAISE);
        showPopMessageCount(popFriendingMessageCountIv, popFriendingMessageCountTv, UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_FRIENDING);
        showPopMessageCount(popCommentMessageCountIv, popCommentMessageCountTv, UserMessageCountUpdateEvent.TYPE_USER_MESSAGE_COMMENT);
        userMessagePopDialogLl.setVisibility(View.VISIBLE);
    }

    private void showPopMessageCount(ImageView countIv, TextView countTv, int userMessageType) {
        int count = RongMessageCenter.getUnreadCount(userMessageType);
        countIv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        countTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        countTv.setText(StringUtils.transMessageCountForm(count));
    }
}
