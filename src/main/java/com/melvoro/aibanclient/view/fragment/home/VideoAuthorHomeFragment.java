/*
 * Shows one video author's profile: a collapsing header with avatar, counts, signature and follow
 * button, above a two-tab ViewPager of the author's uploaded and praised video lists. The author
 * uuid and entry type come from the fragment arguments or from setVideoAuthorInfo. Each time the
 * page becomes visible, initView builds the pager once per view and the presenter is asked for
 * user info, which returns through refreshNetworkUserInfo into bindViewWithData. Follow changes
 * arrive through RemarkFriendingContract callbacks or an EventBus event, and each ends in
 * refreshFriendingUi. Back navigation depends on the saved entry type.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.PersonalInfoContract;
import com.melvoro.aibanclient.contract.RemarkFriendingContract;
import com.melvoro.aibanclient.data.model.bean.AuthorUserBean;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.event.HomeViewPagerSelectedEvent;
import com.melvoro.aibanclient.data.model.event.RemarkAsFriendingEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.PersonalInfoPresenter;
import com.melvoro.aibanclient.presenters.RemarkFriendingPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.common.ViewUtils;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.adapter.UserCenterViewPagerAdapter;
import com.melvoro.aibanclient.view.custom.popwin.ShareSdkPopView;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.FansFragment;
import com.melvoro.aibanclient.view.fragment.FollowFragment;
import com.melvoro.aibanclient.view.fragment.video_list.SimpleVideoListFragment;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频作者个人主页
 */
public class VideoAuthorHomeFragment extends BaseFragment implements PersonalInfoContract.AuthorView, RemarkFriendingContract.View {

    private static final String TAG = "MelvoRo_" + VideoAuthorHomeFragment.class.getSimpleName();
    /**
     * Argument keys written only by newInstance(String, String) and read back in initView.
     */
    private static final String AUTHOR_UUID = "author_uuid";
    private static final String ENTER_TYPE = "enter_type";
    /**
     * The video and praise counts are compared against this value; a count equal to it marks that
     * tab as having nothing to show.
     */
    private static final int EMPTY_INFO_PAGE = 0;
 public static final String FLAG_SELECTED_VIDEO_INFO="FLAG_SELECTED_VIDEO_INFO";
    private static final int INDEX_STARTS_PAGE = 1;
    private static final int MAX_PAGE_SIZE = 9;

    /**
     * 进入作者主页的方式
     */
    public static final String ENTER_TYPE_FANS = "fansEnter";
    public static final String ENTER_TYPE_FOLLOW = "followEnter";
    public static final String ENTER_TYPE_BLACK = "blackEnter";
    public static final String ENTER_TYPE_VIDEO_AUTHOR_AVATAR = "videoAuthorAvatarEnter";
    /**
     * The only entry type whose back action finishes the host activity, and the only one for which
     * refreshNetworkUserInfo runs initFirstEnter just once.
     */
    public static final String ENTER_TYPE_TRANSLUCENT_ACTIVITY = "translucent_activity";

    /**
     * Shown while the header is less than half collapsed and hidden from a collapse ratio of 0.5
     * upward; its image is loaded from the avatar in onSupportVisible and in
     * bindViewWithData(false).
     */
    @BindView(R.id.iv_author_icon_blur)
    ImageView mIvAuthorIconBlur;//作者头像模糊处理
    /**
     * Large follow button in the expanded header; it is hidden while collapsed and on the
     * signed-in user's own page.
     */
    @BindView(R.id.layout_author_video_follow)
    LinearLayout mLlFollow;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.tl_video_author_tab)
    TabLayout mTlVideoAuthor;
    /**
     * Page 0 holds the uploaded list and page 1 the praised list, in the order they are added to
     * mFragments.
     */
    @BindView(R.id.vp_video_author)
    ViewPager mNsViewPager;

    @BindView(R.id.iv_title_back)
    ImageView mIvTitleBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_author_video_share)
    ImageView mIvShare;

    /**
     * Toolbar follow icon; its alpha tracks the collapse ratio and its image is chosen from
     * isAttention in refreshFriendingUi.
     */
    @BindView(R.id.iv_author_video_follow_toolbar)
    ImageView mIvFollowToolbar;

    /**
     * Its background switches to white when the blurred image is hidden and back to a translucent
     * colour when the image is shown again.
     */
    @BindView(R.id.iv_user_icon_bg)
    ImageView iv_user_icon_bg;

    @BindView(R.id.iv_author_icon)
    RoundedImageView mIvAuthorIcon;//作者头像

    @BindView(R.id.tv_video_author_follow_count)
    TextView mTvFollowCount;//关注
    @BindView(R.id.tv_video_author_fans_count)
    TextView mTvFansCount;//粉丝
    @BindView(R.id.tv_video_author_receive_praise)
    TextView mTvReceivePraise;//被赞

    @BindView(R.id.tv_author_nickname)
    TextView mTvAuthorNickname;//作者昵称
    @BindView(R.id.ll_attention_content)
    LinearLayout mLlAttentionContent;
    @BindView(R.id.tv_author_signature)
    TextView mTvAuthorSignature;//作者签名
    @BindView(R.id.iv_author_gender)
    ImageView mIvGender;//作者性别
    @BindView(R.id.tv_location)
    TextView mTvLocation;//作者位置
    @BindView(R.id.tv_author_aibanid)
    TextView mTvAuthorMelvoRoId;//作者爱伴Id

    @BindView(R.id.tv_author_video_follow)
    TextView tv_author_video_follow;
    @BindView(R.id.iv_author_video_follow)
    ImageView iv_author_video_follow;
    @BindView(R.id.iv_author_video_follow_each_other)
    ImageView iv_author_video_follow_each_other;

    /**
     * Pull to refresh is enabled only while the app bar is fully expanded, so the swipe does not
     * compete with collapsing the header.
     */
    @BindView(R.id.srl_video_author_root)
    SwipeRefreshLayout srl_video_author_root;

    @BindView(R.id.none_video_hint_cl)
    ConstraintLayout none_video_hint_cl;

    /**
     * Both presenters are created lazily by whichever of setVideoAuthorInfo and initView runs
     * first, and are destroyed in onDestroyView.
     */
    private PersonalInfoContract.Presenter mPersonalInfoPresenter;
    private RemarkFriendingContract.Presenter mRemarkFriendingPresenter;

    /**
     * 当前作者的所有信息
     */
    public AuthorUserBean authorUserBean;
    /**
     * Uuid used for every info request and list refresh; info results carrying another uuid are
     * not applied to the page.
     */
    private String mAuthorUuid;

    /**
     * Both list fragments are created in initViewPager and nulled in onDestroyView, so they exist
     * only between initView and the view's destruction.
     */
    private SimpleVideoListFragment mVideoAuthorPersonalVideoFragment;//作者个人视频
    private SimpleVideoListFragment mVideoAuthorPraiseVideoFragment;  //作者点赞过的视频
    /**
     * Shared with the pager adapter; it is cleared when the view is destroyed so initViewPager
     * adds exactly two fragments again.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Starts false, so the first tap on the signature calls setSingleLine(false); each tap flips
     * it.
     */
    private boolean mClickSignatureSingleLine;
    private ShareSdkPopView mShareSdkPopView;

    //当前显示的fragment
    private SimpleVideoListFragment mUserInfoFragment;
    /**
     * True when no author info is loaded or the selected tab's count equals EMPTY_INFO_PAGE.
     */
    private boolean mForbidAppBarScroll;
    /**
     * Reset in onDestroyView so a recreated view runs initView again.
     */
    private boolean isInitView;


    /**
     * 是否进入了空数据页面
     */
    private boolean isDataEmpty = true;
    private String mEnterType = ""; //保存进入类型,页面退出的时候要用
    /**
     * Set after refreshNetworkUserInfo first calls initFirstEnter; it limits only the translucent
     * entry type to a single call.
     */
    private boolean isNewInstanceEnterInited;


    /**
     * Leaves the arguments empty, so the author must be supplied through setVideoAuthorInfo.
     */
    public static VideoAuthorHomeFragment newInstance() {
        return new VideoAuthorHomeFragment();
    }

    /**
     * initView reads both values back and they overwrite mAuthorUuid and mEnterType.
     */
    public static VideoAuthorHomeFragment newInstance(String uuid, String type) {
        VideoAuthorHomeFragment fragment = new VideoAuthorHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AUTHOR_UUID, uuid);
        bundle.putString(ENTER_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is made translucent before the base onCreate runs; initEventAndData then
        // gives mToolbar status bar padding.
        Immersive.translucentStatusBar(mActivity, true);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initEventAndData() {
        setStatusBarPadding(mToolbar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so RemarkAsFriendingEvent reaches the
        // page only while its view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mPersonalInfoPresenter != null) {
            mPersonalInfoPresenter.destroy();
        }
        if (mRemarkFriendingPresenter != null) {
            mRemarkFriendingPresenter.destroy();
        }
        EventBus.getDefault().unregister(this);
        // Dropping the list fragments, clearing mFragments and resetting isInitView together let
        // initView build a fresh pager on the next view.
        mVideoAuthorPersonalVideoFragment = null;
        mVideoAuthorPraiseVideoFragment = null;
        mUserInfoFragment = null;
        mFragments.clear();
        isInitView = false;
        super.onDestroyView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        initView();
        // Author info is requested every time the page becomes visible, but initView does its work
        // only once for each view.
        mPersonalInfoPresenter.getVideoAuthorUserInfo(mAuthorUuid);
        // The cached bean's avatar is drawn into the blurred background at once, before the new
        // info request answers.
        if (null != authorUserBean) {
            ImageLoaderUtils.displayAuthorAvatarBlurBackgroundIv(mIvAuthorIconBlur, authorUserBean.headPortrait, R.mipmap.ic_user_center_info_background);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressedSupport() {
        //在fragment回退栈中，弹出这个fragment，而不是默认的行为--退出整个应用，也就是退出activity
        backToVideoRecyclerPlayView();
        // Returning true consumes the back press, so the host does not apply its default handling.
        return true;
    }

    /**
     * 设置视频作者信息和进入类型
     */
    public void setVideoAuthorInfo(AuthorUserBean bean, String EnterType) {
        // May run before the view exists; presenters are created here so later steps can use them.
        LogUtil.d(TAG, "setVideoAuthorInfo ---- ");
        mEnterType = EnterType;
        if (mPersonalInfoPresenter == null) {
            mPersonalInfoPresenter = new PersonalInfoPresenter(this);
        }

        if (mRemarkFriendingPresenter == null){
            mRemarkFriendingPresenter = new RemarkFriendingPresenter(this);
        }

        // Example: author A is shown and a bean for B arrives, so authorUserBean and mAuthorUuid
        // become B and any existing lists reload for B; a second bean for A changes nothing, and a
        // null bean keeps the current author.
        if (bean != null && (authorUserBean == null || !bean.promulgatorUuid.equals(authorUserBean.promulgatorUuid))) {
            authorUserBean = bean;
            mAuthorUuid = authorUserBean.promulgatorUuid;

            //换了作者，刷新两个视频列表
            if (mVideoAuthorPersonalVideoFragment != null) {
                mVideoAuthorPersonalVideoFragment.userCenterRefreshData(authorUserBean.promulgatorUuid, true);
            }
            if (mVideoAuthorPraiseVideoFragment != null) {
                mVideoAuthorPraiseVideoFragment.userCenterRefreshData(authorUserBean.promulgatorUuid, true);
            }
        }
        // A non-null unbinder is the test that views are bound; only then is the header drawn,
        // without reloading the blurred image, and the app bar expanded.
        if (authorUserBean != null && getUnbinder() != null) {
            initView();
            //绑定详情数据，不设置模糊背景
            bindViewWithData(true);
            mAppBar.setExpanded(true, true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_author_home;
    }


    /**
     * Order matters: initViewPager creates the two list fragments that initTabLayout titles and
     * that initFirstEnter refreshes.
     */
    private void initView() {
        // Runs only once for each view, which also keeps the offset listener and the ViewPager
        // from being set up twice.
        if (isInitView) {
            return;
        }
        isInitView = true;
        if (mPersonalInfoPresenter == null) {
            mPersonalInfoPresenter = new PersonalInfoPresenter(this);
        }
        if (mRemarkFriendingPresenter == null){
            mRemarkFriendingPresenter = new RemarkFriendingPresenter(this);
        }
        // Arguments, when present, override the uuid and entry type an earlier setVideoAuthorInfo
        // stored.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAuthorUuid = bundle.getString(AUTHOR_UUID);
            mEnterType = bundle.getString(ENTER_TYPE);
        }
        LogUtil.d(TAG, "Enter initView");
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Starts at -1 so the first callback, even with offset 0, still updates the views.
            private int lastVerticalOffset = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastVerticalOffset == verticalOffset) {
                    return;
                }
                lastVerticalOffset = verticalOffset;

                // Example: a scroll range of 400 and an offset of -100 give 0.25, so the title and
                // toolbar icon are a quarter opaque and the header keeps light text; an offset of
                // -300 gives 0.75 and switches to dark text, white background and dark status bar
                // icons.
                float ratio = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                mTvTitle.setAlpha(ratio);//初始透明度为0
                mIvFollowToolbar.setAlpha(ratio);//初始透明度为0

                // Offset 0 means the app bar is fully expanded.
                if (verticalOffset == 0) {//展开
                    if (!srl_video_author_root.isEnabled()) {
                        srl_video_author_root.setEnabled(true);
                    }
                    if (authorUserBean != null) {
                        if (authorUserBean.isAttention == 0) {
                            mIvFollowToolbar.setVisibility(View.VISIBLE);
                        } else {
                            mIvFollowToolbar.setVisibility(View.GONE);
                        }
                    }

                    mLlFollow.setVisibility(View.VISIBLE);
                    mIvTitleBack.setImageResource(R.mipmap.ic_white_left_arrow);
                    mIvShare.setImageResource(R.mipmap.ic_user_center_share_expand);
                } else {
                    // Refresh is turned off once collapsing starts, but not while a refresh is
                    // running, so the spinner is not cut off.
                    if (srl_video_author_root.isEnabled() && !srl_video_author_root.isRefreshing()) {
                        srl_video_author_root.setEnabled(false);
                    }

                    mLlFollow.setVisibility(View.GONE);
                    if (authorUserBean != null) {
                        if (authorUserBean.isAttention == 0) {
                            mIvFollowToolbar.setVisibility(View.VISIBLE);
                        } else {
                            mIvFollowToolbar.setVisibility(View.GONE);
                        }
                    }
                    mIvTitleBack.setImageResource(R.mipmap.ic_user_center_back_arrow);
                    mIvShare.setImageResource(R.mipmap.ic_user_center_share_collaspe);
                    if (ratio >= 0.5) {//折叠
                        mLlAttentionContent.setVisibility(View.INVISIBLE);
                        mTvAuthorSignature.setVisibility(View.INVISIBLE);
                        mTlVideoAuthor.setTabTextColors(getResources().getColor(R.color._999999), getResources().getColor(R.color._000000));
                        mTvTitle.setTextColor(getResources().getColor(R.color._333333));

                        // The visibility check keeps the background colour from being set again on
                        // every offset change within the same half.
                        if (mIvAuthorIconBlur.getVisibility() == View.VISIBLE) {
                            mIvAuthorIconBlur.setVisibility(View.GONE);
                            iv_user_icon_bg.setBackgroundColor(getResources().getColor(R.color.white));
                        }

                        Immersive.setStatusBarTextCilor(mActivity, true);
                    } else if (ratio < 0.5) {//展开
                        Immersive.setStatusBarTextCilor(mActivity, false);
                        mLlAttentionContent.setVisibility(View.VISIBLE);
                        mTvAuthorSignature.setVisibility(View.VISIBLE);
                        mTlVideoAuthor.setTabTextColors(getResources().getColor(R.color._ccffffff), getResources().getColor(R.color.white));
                        mTvTitle.setTextColor(getResources().getColor(R.color.white));

                        if (mIvAuthorIconBlur.getVisibility() != View.VISIBLE) {
                            mIvAuthorIconBlur.setVisibility(View.VISIBLE);
                            iv_user_icon_bg.setBackgroundColor(getResources().getColor(R.color._4D000000));
                        }
                    }
                }
                //当外面是自己，即使是展开的状态也应该隐藏关注按钮
                if (SPHelper.getInstance().getUserInfo() != null && SPHelper.getInstance().getUserInfo().getUuid().equals(mAuthorUuid)) {
                    mLlFollow.setVisibility(View.GONE);
                    mIvFollowToolbar.setVisibility(View.GONE);
                }
            }
        });


        //点击签名切换单行/多行显示
        mTvAuthorSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the flag before flipping it makes taps alternate between multi-line and
                // single-line display.
                mTvAuthorSignature.setSingleLine(mClickSignatureSingleLine);
                mClickSignatureSingleLine = !mClickSignatureSingleLine;
            }
        });

        initSwipeRefreshLayout();
        //viewpager初始化
        initViewPager();
        initTabLayout();

        initFirstEnter();
    }

    /**
     * 第一次进入,如果个人作品为0且点赞不为0则进第二页,否则进第一页
     */
    private void initFirstEnter() {
        // Returns without choosing a page when no author info exists yet; refreshNetworkUserInfo
        // calls this again after info arrives.
        if (authorUserBean == null) {
            return;
        }
        // Example: 3 videos select page 0; 0 videos and 0 praises also select page 0; 0 videos and
        // 5 praises select page 1. The chosen list is reloaded with the flag true, unlike the
        // false used in onPageSelected.
        if (authorUserBean.getCountVideoInt() != EMPTY_INFO_PAGE || (authorUserBean.getCountVideoInt() == EMPTY_INFO_PAGE && authorUserBean.getPointPraiseQuantityInt() == EMPTY_INFO_PAGE)) {
            mNsViewPager.setCurrentItem(0);
            mUserInfoFragment = mVideoAuthorPersonalVideoFragment;//设置当前Fragment
            mUserInfoFragment.userCenterRefreshData(mAuthorUuid, true);//第一次进入或者刷新一页
        } else if (authorUserBean.getCountVideoInt() == EMPTY_INFO_PAGE && authorUserBean.getPointPraiseQuantityInt() != EMPTY_INFO_PAGE) {
            mNsViewPager.setCurrentItem(1);
            mUserInfoFragment = mVideoAuthorPraiseVideoFragment;//设置当前Fragment
            mUserInfoFragment.userCenterRefreshData(mAuthorUuid, true);//第一次进入或者刷新二页

        }
    }

    private void initTabLayout() {
        // Tabs are built from the adapter, so getTabAt(0) and getTabAt(1) exist because mFragments
        // holds two fragments.
        mTlVideoAuthor.setupWithViewPager(mNsViewPager);
        mTlVideoAuthor.getTabAt(0).setText(getString(R.string.author_work));
        mTlVideoAuthor.getTabAt(1).setText(getString(R.string.author_praise));
        // Posting defers the indicator change until the TabLayout has been laid out.
        mTlVideoAuthor.post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.setIndicator(mTlVideoAuthor, 60, 60);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        mVideoAuthorPersonalVideoFragment = SimpleVideoListFragment.newInstance(SimpleVideoListFragment.TYPE_LOAD_VIDEO_LIST_AUTHOR_UPLOAD);
        mVideoAuthorPraiseVideoFragment = SimpleVideoListFragment.newInstance(SimpleVideoListFragment.TYPE_LOAD_VIDEO_LIST_AUTHOR_PRAISE);
        mVideoAuthorPersonalVideoFragment.setUserUuid(mAuthorUuid);
        mVideoAuthorPraiseVideoFragment.setUserUuid(mAuthorUuid);
        mFragments.add(mVideoAuthorPersonalVideoFragment);
        mFragments.add(mVideoAuthorPraiseVideoFragment);
        // Page 0 stays current until initFirstEnter or a page change picks another list.
        mUserInfoFragment = mVideoAuthorPersonalVideoFragment;//设置当前Fragment
        UserCenterViewPagerAdapter adapter = new UserCenterViewPagerAdapter(getChildFragmentManager(), mFragments);
        mNsViewPager.setAdapter(adapter);
        mNsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab selection in step with swipes of the pager.
                mTlVideoAuthor.getTabAt(position).select();
                mTlVideoAuthor.setScrollPosition(position, 0.0f, true);

                // Without author info only the flags change; the return skips forbidAppBarScroll
                // and the list refresh.
                if (authorUserBean == null) {
                    mForbidAppBarScroll = true;
                    isDataEmpty = true;
                    return;
                }

                // Example: moving to page 1 with a praise count of 0 expands the app bar, disables
                // dragging, refreshes the praised list with false and passes isDataEmpty true to
                // it.
                if (position == 0) {
                    if (authorUserBean.getCountVideoInt() == EMPTY_INFO_PAGE) {
                        mAppBar.setExpanded(true, true);
                        mForbidAppBarScroll = true;
                        isDataEmpty = true;
                    } else {
                        mForbidAppBarScroll = false;
                        isDataEmpty = false;
                    }
                    mUserInfoFragment = (SimpleVideoListFragment) mFragments.get(position);
                    mUserInfoFragment.userCenterRefreshData(mAuthorUuid, false);//切换和刷新
                } else if (position == 1) {
                    if (authorUserBean.getPointPraiseQuantityInt() == EMPTY_INFO_PAGE) {
                        mAppBar.setExpanded(true, true);
                        mForbidAppBarScroll = true;
                        isDataEmpty = true;
                    } else {
                        mForbidAppBarScroll = false;
                        isDataEmpty = false;
                    }
                    mUserInfoFragment = (SimpleVideoListFragment) mFragments.get(position);
                    mUserInfoFragment.userCenterRefreshData(mAuthorUuid, false);
                }
                //无数据，禁止滑动
                forbidAppBarScroll(mForbidAppBarScroll);
                // Passes the empty state to whichever list became current above.
                mUserInfoFragment.userCenterRefreshView(isDataEmpty);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mNsViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);// 设置过度滑动模式，尽量避免滑动到边界还可以滑动的体验
    }

    /**
     * 禁止appbar滑动
     */
    public void forbidAppBarScroll(boolean isForbidScroll) {
        // A canDrag callback returning false stops the app bar itself from being dragged, and null
        // restores default dragging. Before the app bar has been laid out, the change waits for
        // the next global layout pass, and that listener removes itself so it fires once.
        if (isForbidScroll) {
            mForbidAppBarScroll = true;
            if (ViewCompat.isLaidOut(mAppBar)) {
                setAppBarDragCallback(new AppBarLayout.Behavior.DragCallback() {

                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            } else {
                mAppBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mAppBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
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
            if (ViewCompat.isLaidOut(mAppBar)) {
                setAppBarDragCallback(null);
            } else {
                mAppBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mAppBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setAppBarDragCallback(null);
                    }
                });
            }
        }
    }

    /**
     * Requires mAppBar's layout params to be CoordinatorLayout.LayoutParams with an
     * AppBarLayout.Behavior set; otherwise the cast or the call fails.
     */
    private void setAppBarDragCallback(AppBarLayout.Behavior.DragCallback callback) {
        ((AppBarLayout.Behavior)
                ((CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams())
                        .getBehavior()).setDragCallback(callback);
    }

    /**
     * 下拉刷新
     */
    private void initSwipeRefreshLayout() {
        // The listener field is initialised with the fragment, so it exists before this runs.
        srl_video_author_root.setOnRefreshListener(refreshEssenceAreaListener);
        srl_video_author_root.setColorSchemeColors(getResources().getColor(R.color._FA628F));
    }

    /**
     * Reloads author info and the current list; the spinner is stopped by either info callback.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshEssenceAreaListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPersonalInfoPresenter.getVideoAuthorUserInfo(mAuthorUuid);
            mUserInfoFragment.userCenterRefreshData(mAuthorUuid, true);//切换和刷新
        }
    };

    /**
     * 刷新图标和内容
     *
     * @param isShowMain 为true时不加载模糊背景
     */
    private void bindViewWithData(boolean isShowMain) {
        // Needs a non-null authorUserBean; setVideoAuthorInfo checks it and refreshNetworkUserInfo
        // creates one before calling.
        mTvTitle.setText(authorUserBean.nickname);
        //设置昵称、签名
        mTvAuthorNickname.setText(authorUserBean.nickname);
        if (!TextUtils.isEmpty(authorUserBean.userRemark)) {
            mTvAuthorSignature.setText(authorUserBean.userRemark);
        } else {
            //如果没有签名，设置默认签名
            mTvAuthorSignature.setText(AppResUtil.getResString(R.string.default_signature));
        }
        //设置性别
        if ("0".equals(authorUserBean.sex)) {
            mIvGender.setVisibility(View.VISIBLE);
            mIvGender.setImageResource(R.mipmap.ic_nan);
        } else if ("1".equals(authorUserBean.sex)) {
            mIvGender.setVisibility(View.VISIBLE);
            mIvGender.setImageResource(R.mipmap.ic_nv);
        } else {
            mIvGender.setVisibility(View.INVISIBLE);
        }
        mTvAuthorNickname.setText(authorUserBean.nickname);
        mTvTitle.setText(authorUserBean.nickname);
        // The location stays INVISIBLE when there is no address object or its short address is
        // empty.
        if (authorUserBean.addressJson != null && !TextUtils.isEmpty(authorUserBean.addressJson.getShortAddress())) {
            mTvLocation.setVisibility(View.VISIBLE);
            mTvLocation.setText(authorUserBean.addressJson.getShortAddress());
        } else {
            mTvLocation.setVisibility(View.INVISIBLE);
        }

        //设置爱伴ID
        String melvoroId = AppResUtil.getResString(R.string.melvoro_id) + authorUserBean.userMelvoroId;
        mTvAuthorMelvoRoId.setText(melvoroId);

        //设置头像
        ImageLoaderUtils.displayImage(mIvAuthorIcon, authorUserBean.headPortrait, R.mipmap.ic_personal_information_avatar_default);

        // Only the call from refreshNetworkUserInfo passes false and loads the blurred background.
        if (!isShowMain) {//加载模糊背景
            ImageLoaderUtils.displayAuthorAvatarBlurBackgroundIv(mIvAuthorIconBlur, authorUserBean.headPortrait, R.mipmap.ic_user_center_info_background);
        }

        mTvFansCount.setText(StringUtils.recognizeCountNumber(authorUserBean.getFansQuantityInt()));
        mTvFollowCount.setText(StringUtils.recognizeCountNumber(authorUserBean.getConcernQuantityInt()));
        mTvReceivePraise.setText(StringUtils.recognizeCountNumber(authorUserBean.getReceivePraiseQuantityInt()));

        // Counts are appended to the tab titles only when both count strings are non-empty;
        // otherwise the plain titles from initTabLayout stay.
        if (!TextUtils.isEmpty(authorUserBean.getCountVideoStr()) && !TextUtils.isEmpty(authorUserBean.getPointPraiseQuantityStr())) {
            mTlVideoAuthor.getTabAt(0).setText(getString(R.string.author_work) + authorUserBean.getCountVideoStr());
            mTlVideoAuthor.getTabAt(1).setText(getString(R.string.author_praise) + authorUserBean.getPointPraiseQuantityStr());
        }
        // The indicator colour depends only on whether headPortrait is empty.
        mTlVideoAuthor.setSelectedTabIndicatorColor(TextUtils.isEmpty(authorUserBean.headPortrait) ? getResources().getColor(R.color._FFC3D7) : getResources().getColor(R.color._FF76AC));
        refreshFriendingUi();
    }


    /**
     * 刷新当前关注状态ui
     */
    private void refreshFriendingUi() {
        LogUtil.d(TAG, "Enter refreshFriendingUi authorUserBean : " + authorUserBean.toString());
        if (SPHelper.getInstance().getUserInfo() != null && SPHelper.getInstance().getUserInfo().getUuid().equals(authorUserBean.promulgatorUuid)) { //当外面是自己，即使是展开的状态也应该隐藏关注按钮
            mLlFollow.setVisibility(View.GONE);
            mIvFollowToolbar.setVisibility(View.GONE);
        }

        // isAttention chooses one of three looks; for any other value the button text, icons and
        // toolbar image keep their previous state.
        mLlFollow.setVisibility(View.VISIBLE);
        if (authorUserBean.isAttention == 0) {//未关注
            mLlFollow.setBackground(getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
            tv_author_video_follow.setText(getString(R.string.friending_hint));
            tv_author_video_follow.setVisibility(View.VISIBLE);
            iv_author_video_follow.setVisibility(View.VISIBLE);
            iv_author_video_follow_each_other.setVisibility(View.GONE);
            mIvFollowToolbar.setImageResource(R.mipmap.ic_my_concern_unfollow);
        } else if (1 == authorUserBean.isAttention) {//已关注
            mLlFollow.setBackground(getResources().getDrawable(R.drawable.bg_white_corners_55dp));
            tv_author_video_follow.setText(getString(R.string.friending_yet));
            tv_author_video_follow.setVisibility(View.VISIBLE);
            iv_author_video_follow.setVisibility(View.GONE);
            iv_author_video_follow_each_other.setVisibility(View.GONE);
            mIvFollowToolbar.setImageResource(R.mipmap.ic_my_concern_followed);
        } else if (2 == authorUserBean.isAttention) {//互相关注
            mLlFollow.setBackground(getResources().getDrawable(R.drawable.bg_white_corners_55dp));
            iv_author_video_follow_each_other.setVisibility(View.VISIBLE);
            tv_author_video_follow.setVisibility(View.GONE);
            iv_author_video_follow.setVisibility(View.GONE);
            mIvFollowToolbar.setImageResource(R.mipmap.ic_my_concern_be_followed);
        }

        // Compares against mAuthorUuid, so the large button stays hidden whenever the signed-in
        // user views their own page.
        LoginUserBean.UserBean selfUser = SPHelper.getInstance().getUserInfo();
        if (selfUser != null && mAuthorUuid.equals(selfUser.getUuid())) { //自己的主页隐藏关注按钮
            mLlFollow.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.iv_author_video_share, R.id.iv_author_video_follow_toolbar, R.id.iv_title_back, R.id.layout_author_video_follow, R.id.layout_video_author_follow_count, R.id.layout_video_author_fans_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back://退出视频作者主页界面
                backToVideoRecyclerPlayView();
                break;
            case R.id.iv_author_video_share:
                //作者信息为空时按关注按钮处理
                if (authorUserBean != null) {
                    // The popup is created once and reused; setShowShieldAuthor(true) is applied
                    // on every click before the own-page check can switch it off.
                    if (null == mShareSdkPopView) {
                        mShareSdkPopView = new ShareSdkPopView(mActivity);
                    }
                    mShareSdkPopView.setShowShieldAuthor(true);
                    // The shield entry is hidden only when a token is stored and the signed-in
                    // uuid matches the author.
                    if (!TextUtils.isEmpty(SPHelper.getInstance().getAccountToken()) && SPHelper.getInstance().getUserInfo().getUuid().equals(authorUserBean.promulgatorUuid)) {
                        //自己进自己的主页隐藏屏蔽Tab
                        mShareSdkPopView.setShowShieldAuthor(false);
                    }
                    mShareSdkPopView.setShowReport(false) //暂屏蔽了举报Tab
                            .setShowNotInterest(false)//暂屏蔽了不感兴趣Tab
                            .setShareType(ShareSdkPopView.TYPE_OTHERS_MAIN_PAGE)
                            .setShareKeyValue(authorUserBean.promulgatorUuid)
                            .setShareTitle(getString(R.string.share_page_title))
                            .setShareImage(authorUserBean.headPortrait)
                            .setShareContent(getString(R.string.share_page_content) + "@" + authorUserBean.nickname);
                    mShareSdkPopView.showPopupWindow();
                    break;
                }
            case R.id.iv_author_video_follow_toolbar:
            // Without a stored token the login screen opens; otherwise following oneself is
            // refused with a toast, and isFriending() picks follow or unfollow. The page changes
            // only when the presenter reports back.
            case R.id.layout_author_video_follow: {
                if (TextUtils.isEmpty(SPHelper.getInstance().getAccountToken())) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    if (SPHelper.getInstance().getUserInfo().getUuid().equals(mAuthorUuid)) {
                        //不能关注自己
                        ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, getString(R.string.can_not_follow_self));
                        return;
                    }
                    if (authorUserBean != null) {
                        if (!authorUserBean.isFriending()) {//未关注
                            mRemarkFriendingPresenter.remarkAsFriending(authorUserBean.promulgatorUuid, SPHelper.getInstance().getUserInfo().getUuid());
                        } else {
                            mRemarkFriendingPresenter.cancelRemarkAsFriending(authorUserBean.promulgatorUuid, SPHelper.getInstance().getUserInfo().getUuid());
                        }
                    }
                }
            }
            // The break sits outside the braces but still ends this case.
            break;
            case R.id.layout_video_author_fans_count:
                // Both lists open in a new activity for the shown author's uuid.
                startInNewActivity(FansFragment.newInstance(mAuthorUuid));
                break;
            case R.id.layout_video_author_follow_count:
                startInNewActivity(FollowFragment.newInstance(mAuthorUuid));
                break;
            default:
                break;
        }
    }

    /**
     * 按进入类型返回上一页面
     */
    private void backToVideoRecyclerPlayView() {
        // The four listed types pop this fragment, the translucent type finishes the activity, and
        // any other value, including the empty default, posts HomeViewPagerSelectedEvent(0).
        if (ENTER_TYPE_FANS.equals(mEnterType) || ENTER_TYPE_FOLLOW.equals(mEnterType) ||
                ENTER_TYPE_BLACK.equals(mEnterType) || ENTER_TYPE_VIDEO_AUTHOR_AVATAR.equals(mEnterType)) {
            //从粉丝、关注、黑名单或作者头像进入，直接出栈
            pop();
        } else if (ENTER_TYPE_TRANSLUCENT_ACTIVITY.equals(mEnterType)) {
            mActivity.finish();
        } else {
            /**从视频列表页面进入直接回退底部条直接选择首页页面*/
            EventBus.getDefault().post(new HomeViewPagerSelectedEvent(0));
        }
    }

    /**
     * 根据用户ID获取用户信息更新了信息刷新一下
     */
    @Override
    public void refreshNetworkUserInfo(LoginUserBean.UserBean userBean) {
        LogUtil.d(TAG, "Enter refreshNetworkUserInfo");
        // The spinner stops whether or not the result is applied below.
        if (srl_video_author_root.isRefreshing()) {
            srl_video_author_root.setRefreshing(false);
        }

        // A fresh bean lets info arrive before any bean was passed, as after newInstance(uuid,
        // type).
        if (authorUserBean == null) {//如果个人信息为空,则新建一个
            authorUserBean = new AuthorUserBean();
        }

        //如果已经跳转入了其他作者的主页，不刷新当前作者信息
        if (mAuthorUuid.equals(userBean.getUuid())) {
            // After copying, mAuthorUuid is read back from the bean, and bindViewWithData(false)
            // also loads the blurred background.
            authorUserBean.setLoginUserBeanInfo(userBean);
            mAuthorUuid = authorUserBean.promulgatorUuid;
            bindViewWithData(false);
            //个人视频为空、点赞不为空且当前在点赞页时，留在点赞页
            if (userBean != null && userBean.isCountVideoEmpty()
                    && !userBean.isPointPraiseQuantityEmpty()
                    && mUserInfoFragment == mVideoAuthorPraiseVideoFragment
                    && mNsViewPager != null) {
                // Reselects page 1 only when the praised list is already the current one.
                mNsViewPager.setCurrentItem(1);
            }
        }
        // initFirstEnter runs on every info result for the four pop-back entry types, once for the
        // translucent type, and never from here for any other type.
        if (ENTER_TYPE_FANS.equals(mEnterType) || ENTER_TYPE_FOLLOW.equals(mEnterType) ||
                ENTER_TYPE_BLACK.equals(mEnterType) || ENTER_TYPE_VIDEO_AUTHOR_AVATAR.equals(mEnterType)
                || (mEnterType.equals(ENTER_TYPE_TRANSLUCENT_ACTIVITY) && !isNewInstanceEnterInited)) {
            initFirstEnter();
            isNewInstanceEnterInited = true;
        }
    }

    @Override
    public void refreshNetworkUserInfoFailed() {
        // On failure only the spinner stops; the shown data is kept.
        if (srl_video_author_root.isRefreshing()) {
            srl_video_author_root.setRefreshing(false);
        }
    }

    @Override
    public void remarkAsFriendingResult(int remarkAsFriendingResult, String byFollowerUuid) {
        // A follow counts as done for any nonzero result, an unfollow for result 0; results for
        // another author are ignored.
        if (remarkAsFriendingResult != 0 && authorUserBean != null && authorUserBean.promulgatorUuid.equals(byFollowerUuid)) {
            // Local state flips first so the button changes before the fresh info request returns.
            authorUserBean.setFriending(true);
            refreshFriendingUi();

            //关注成功后刷新
            mPersonalInfoPresenter.getVideoAuthorUserInfo(mAuthorUuid);
        }
    }

    @Override
    public void cancelRemarkAsFriendingResult(int cancelRemarkAsFriendingResult, String byFollowerUuid) {
        if (cancelRemarkAsFriendingResult == 0 && authorUserBean != null && authorUserBean.promulgatorUuid.equals(byFollowerUuid)) {
            authorUserBean.setFriending(false);
            refreshFriendingUi();

            mPersonalInfoPresenter.getVideoAuthorUserInfo(mAuthorUuid);
        }
    }

    /**
     * 外面点击关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkAsFriendingEvent event) {
        // Applies the event only when its uuid matches and the attention value actually differs,
        // then copies that value straight into isAttention.
        if (authorUserBean != null && authorUserBean.promulgatorUuid.equals(event.byFollowerUuid) && authorUserBean.isAttention != event.remarkAsFriendingResult) {
            authorUserBean.isAttention = event.remarkAsFriendingResult;
            refreshFriendingUi();
        }
    }


}
