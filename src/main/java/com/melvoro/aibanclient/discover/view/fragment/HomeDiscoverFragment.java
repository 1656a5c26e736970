/*
 * Hosts the discover home screen: a search bar, a tab strip and a three-page pager holding
 * subscribe, topic and tag child fragments. initEventAndData first pads the search bar below the
 * translucent status bar. It then links the tabs to the pager, fills the pager and selects the
 * topic tab. Selecting the subscribe tab while no account token is stored opens the login screen.
 * The contract callback displayTopic lets other code switch between the topic and subscribe tabs,
 * and tab positions 0, 1 and 2 follow the order in which pages are added to mFragments.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.discover.adapter.DiscoverSubscribeViewPagerAdapter;
import com.melvoro.aibanclient.discover.contract.HomeDiscoverContract;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现首页fragment
 */
public class HomeDiscoverFragment extends BaseFragment implements HomeDiscoverContract.ChangeHomeView {

    private static final String TAG = "HomeDiscoverFragment";

    /**
     * Mirrors the user-visible hint the pager passes in; the tab listener below checks
     * Fragment.isVisible(), not this field.
     */
    private boolean isVisible;

    @BindView(R.id.vp_home_discover)
    ViewPager mHomeDiscoverViewPager;

    @BindView(R.id.tv_discover_search)
    TextView mTvDiscoverSearch;
    /**
     * 顶部布局
     */
    @BindView(R.id.tl_home_discover)
    TabLayout mHomeDiscoverTabLayout;
    @BindView(R.id.rl_home_discover_search_layout)
    RelativeLayout mSearchLayout;
    private DiscoverTopicFragment mTopicFragment;
    private DiscoverTagFragment mTagFragment;
    private DiscoverSubscribeFragment mSubscribeFragment;

    private DiscoverSubscribeViewPagerAdapter mViewPagerAdapter;
    /**
     * Insertion order fixes the tab positions: 0 subscribe, 1 topic, 2 tag. The login check,
     * displayTopic and refreshFragment all rely on that order.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * 返回一个主页的实例
     *
     * @return 发现首页fragment实例
     */
    public static HomeDiscoverFragment newInstance() {
        return new HomeDiscoverFragment();
    }

    /**
     * 返回一个主页的实例
     *
     * @param param1 未使用
     * @return 发现首页fragment实例
     */
    public static HomeDiscoverFragment newInstance(String param1) {
        HomeDiscoverFragment fragment = newInstance();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    @Override
    protected void initEventAndData() {
        // Grows the search layout by the status bar height, because the translucent status bar set
        // next lets content draw underneath it.
        setStatusBarPadding(mSearchLayout);
        Immersive.translucentStatusBar(mActivity, true);
        initView();
    }

    private void initView() {
        initTabLayout();
        initViewPager();
        // Must run after initViewPager, because tabs exist only once the adapter is attached and
        // getTabAt(1) would return null before that.
        initFirstEnter();
    }

    private void initFirstEnter() {
        // Opens on the topic page; the listener is already registered, but position 1 is not 0, so
        // this selection does not trigger the login check.
        mHomeDiscoverTabLayout.getTabAt(1).select();
    }

    private void initTabLayout() {
        // Tabs and pager stay in step both ways, and the tab titles are taken from the adapter.
        mHomeDiscoverTabLayout.setupWithViewPager(mHomeDiscoverViewPager);
        mHomeDiscoverTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    //点击到订阅页面检查有没有登录
                    if (TextUtils.isEmpty(SPHelper.getInstance().getAccountToken())) {
                        if (HomeDiscoverFragment.this.isVisible()) {
                            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewPager() {
        mSubscribeFragment = DiscoverSubscribeFragment.newInstance();
        mTopicFragment = DiscoverTopicFragment.newInstance();
        mTagFragment = DiscoverTagFragment.newInstance();
        mFragments.add(mSubscribeFragment);
        mFragments.add(mTopicFragment);
        mFragments.add(mTagFragment);
        // The child fragment manager makes the three pages children of this fragment rather than
        // of the activity.
        mViewPagerAdapter = new DiscoverSubscribeViewPagerAdapter(getChildFragmentManager(), mFragments);
        mHomeDiscoverViewPager.setAdapter(mViewPagerAdapter);
    }

    @OnClick({R.id.tv_discover_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_discover_search: {
                startInNewActivity(DiscoverSearchFragment.newInstance(1), 3);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 通知子Fragment刷新数据
     */
    private void refreshFragment() {
        //刷新订阅界面
        if (mHomeDiscoverTabLayout.getSelectedTabPosition() == 0) {
            mSubscribeFragment.refreshTabFragment();
        } else if (mHomeDiscoverTabLayout.getSelectedTabPosition() == 1) {
            //刷新话题界面
            mTopicFragment.refreshTabFragment();
            // After a refresh, load-more is switched off on the topic and tag pages; the subscribe
            // page is only refreshed.
            mTopicFragment.setLoadMoreEnable(false);
        } else if (mHomeDiscoverTabLayout.getSelectedTabPosition() == 2) {
            //刷新标签界面
            mTagFragment.refreshTabFragment();
            mTagFragment.setLoadMoreEnable(false);
        }
    }

    /**
     * 设置StatusBarView动态添加StatusBar的高度
     *
     * @param mStatusBarView StatusBarView
     */
    @Override
    protected void setStatusBarPadding(View mStatusBarView) {
        // The cast requires the view's parent to be a LinearLayout. The tag set at the end makes
        // every later call a no-op, so height and padding never grow twice.
        if (mStatusBarView.getTag() == null) {
            //如果有Tag说明已经被改造过了，因此不用再改造了
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mStatusBarView.getLayoutParams();
            // Height and top padding both grow by the same amount, so the content keeps its size.
            // For example, a 48px bar with a 24px status bar becomes 72px tall with 24px more top
            // padding.
            int statusBarHeight = Immersive.getStatusBarHeight(mActivity);
            layoutParams.height += statusBarHeight;
            mStatusBarView.setLayoutParams(layoutParams);
            mStatusBarView.setPadding(mStatusBarView.getPaddingLeft(),
                    mStatusBarView.getPaddingTop() + statusBarHeight,
                    mStatusBarView.getPaddingRight(),
                    mStatusBarView.getPaddingBottom());
            mStatusBarView.setTag(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_discover;
    }

    @Override
    public void displayTopic(boolean topic) {
        // true shows the topic tab. false shows the subscribe tab, which runs the login check
        // above when no token is stored.
        if (topic) {
            mHomeDiscoverTabLayout.getTabAt(1).select();
        } else {
            mHomeDiscoverTabLayout.getTabAt(0).select();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
