/*
 * Shows the signed-in user's profile page: a collapsing header with avatar, name, ID, location,
 * signature and counts, above a pager of four child lists (uploaded videos, praised videos,
 * materials, drafts). A UserCenterPresenter loads the user from storage and the network and
 * reports back through getNetworkUserInfoSuccess, getNetworkUserInfoFailed and
 * showVideoDraftCount, which fill the header and the tab titles. EventBus subscribers for login,
 * profile edits, uploads and draft-count changes re-read the user from SPHelper and refresh the
 * header and the visible list. mUserInfo is the state all of these share. initView builds the page
 * at most once per view, and onDestroyView releases the list fragments, the presenter and the
 * EventBus registration so the next view builds again.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.melvoro.aibanclient.contract.UserCenterContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.RegionBean;
import com.melvoro.aibanclient.data.model.event.ChangeUserCenterDraftCountEvent;
import com.melvoro.aibanclient.data.model.event.LoginEvent;
import com.melvoro.aibanclient.data.model.event.RefreshMaterialCountEvent;
import com.melvoro.aibanclient.data.model.event.TabSelectedEvent;
import com.melvoro.aibanclient.data.model.event.UpdatePersonalInfoEvent;
import com.melvoro.aibanclient.data.model.event.UploadVideoFinishEvent;
import com.melvoro.aibanclient.data.model.event.UserLoginInfoUpdateEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.UserCenterPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.ViewUtils;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.activity.PersonalInformationActivity;
import com.melvoro.aibanclient.view.adapter.UserCenterViewPagerAdapter;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;
import com.melvoro.aibanclient.view.custom.popwin.ShareSdkPopView;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.FansFragment;
import com.melvoro.aibanclient.view.fragment.FollowFragment;
import com.melvoro.aibanclient.view.fragment.MaterialFragment;
import com.melvoro.aibanclient.view.fragment.UserDraftFragment;
import com.melvoro.aibanclient.view.fragment.settings.SettingFragment;
import com.melvoro.aibanclient.view.fragment.video_list.SimpleVideoListFragment;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 : 我的界面
 */
public class UserCenterFragment extends BaseFragment implements UserCenterContract.UserInfoView {
    private static final String TAG = "MelvoRo_" + UserCenterFragment.class.getSimpleName();
    /**
     * Pager positions. They must match the order in which initViewPager adds fragments to
     * mFragments, because tab titles, setCurrentItem calls and onPageSelected all index by these
     * values.
     */
    private static final int USER_VIDEO_PAGE = 0;
    private static final int USER_PRAISED_PAGE = 1;
    private static final int USER_MATERIAL = 2;
    private static final int USER_DRAFTS = 3;


    @BindView(R.id.iv_user_icon_blur)
    ImageView mIvUserIconBlur;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.iv_user_center_share)
    ImageView mIvUserCenterShare;
    @BindView(R.id.iv_user_center_setting)
    ImageView mIvCenterSetting;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_user_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.iv_location)
    ImageView mIvLoaction;
    @BindView(R.id.tv_user_aibanid)
    TextView mTvUserAibanid;
    @BindView(R.id.tv_user_signature)
    TextView mTvUserSignature;
    @BindView(R.id.layout_user_center_fans)
    TextView mTvFansCount;
    @BindView(R.id.layout_user_center_follow)
    TextView mTvFollowCount;
    @BindView(R.id.layout_user_center_praise)
    TextView mTvPraiseCount;
    @BindView(R.id.iv_user_icon)
    RoundedImageView mIvUserIcon;
    @BindView(R.id.tl_user_center_tab)
    TabLayout mTlUserCenterTag;
    @BindView(R.id.vp_user_center)
    ViewPager mUserCenterViewPager;
    @BindView(R.id.srl_user_center)
    VpSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_attention_content)
    LinearLayout mLlAttentionContent;
    @BindView(R.id.iv_user_icon_bg)
    ImageView iv_user_icon_bg;

    // 作品，点赞列表Fragment （当前显示）
    private SimpleVideoListFragment mUserInfoFragment;

    // 作品，点赞列表Fragment
    private SimpleVideoListFragment mUserPersonalVideosFragment;
    /**
     * Both video lists are created in initViewPager and nulled in onDestroyView. mUserInfoFragment
     * always points at one of them, or is null once the view is gone.
     */
    private SimpleVideoListFragment mUserPraisedVideoFragment;
    private MaterialFragment mMaterialFragment; //素材列表
    private UserDraftFragment mDraftFragment;

    /**
     * Created on the first share tap and reused afterwards. Its share settings are set again
     * before every show.
     */
    private ShareSdkPopView mShareSdkPopView;
    private UserCenterPresenter mUserCenterPresenter;

    /**
     * Flipped on each tap of the signature. It starts false, so the first tap calls
     * setSingleLine(false) and the second calls setSingleLine(true).
     */
    private boolean mIsSingle;
    /**
     * Computed in onPageSelected from the current page's video or praise count, then applied by
     * forbidAppBarScroll.
     */
    private boolean mForbidAppBarScroll;
    /**
     * Set by initView on its first run, and reset when the view is destroyed.
     */
    private boolean initYet;

    /**
     * Pager pages in position order. It is cleared in onDestroyView, and the
     * UploadVideoFinishEvent handler reads an empty list to mean the pager has not been built.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * The user being shown. It is replaced from the presenter's stored copy, from network results,
     * and from SPHelper on events and page changes.
     */
    private LoginUserBean.UserBean mUserInfo;

    /**
     * Last known draft count, kept so that refreshTabTitleInfo can rewrite the drafts tab title
     * with it even when no new count has arrived.
     */
    private int mUserDraftCount = 0;

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void initEventAndData() {
        setStatusBarPadding(mToolbar);
        Immersive.translucentStatusBar(mActivity, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before the view is created. The matching unregister is in onDestroyView, so
        // every create/destroy pair of the view registers exactly once.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first visible display builds the page. LoginEvent or UploadVideoFinishEvent may have
        // built it earlier, in which case initView returns at once.
        initView();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mUserInfo != null) {
        } else {
            // Only fills the header when no user is held yet. This covers a login that was stored
            // while the page was hidden; a user already held is left as is.
            mUserInfo = SPHelper.getInstance().getUserInfo();
            if (mUserInfo != null)
                refreshUserInfo();
        }
    }

    /**
     * Guarded by initYet, so this runs once per view even though it is reached from lazy init, LoginEvent
     * and UploadVideoFinishEvent. The presenter must exist before the user is read. The pager must
     * be built before initFirstEnter, which selects a page and reads the list fragments. With no
     * stored user, re-login is started, but the views are still built so a later LoginEvent can
     * fill them.
     */
    private void initView() {
        if (initYet) {
            return;
        }
        initYet = true;
        mUserCenterPresenter = new UserCenterPresenter(this);
        mUserInfo = mUserCenterPresenter.getDbUserInfo();
        if (mUserInfo != null) {
            mTvTitle.setText(mUserInfo.getNickname());
            mUserCenterPresenter.getNetworkUserInfo(mUserInfo.getUuid());
            mUserCenterPresenter.getEditVideoDraftCount();
        } else {
            LoginActivity.startReLogin(mActivity, 1);
        }
        initAppbarLayout();
        initViewPager();
        initFirstEnter();

        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        // A pull runs reloadUserInfo. The spinner is stopped in getNetworkUserInfoSuccess or
        // getNetworkUserInfoFailed, or directly in reloadUserInfo when no request can be made.
        mSwipeRefreshLayout.setColorSchemeResources(R.color._FA628F);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadUserInfo();
            }
        });
    }

    /**
     * 刷新用户信息
     * <p>
     * * 1、刷新表头信息
     * * 2、刷新草稿数量
     * * 3、刷新当前可见的列表
     */
    private void reloadUserInfo() {
        // No network request is sent in this case, so no presenter callback would stop the
        // spinner; it is stopped here instead.
        if (mUserCenterPresenter == null || mUserInfo == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mUserCenterPresenter.getNetworkUserInfo(mUserInfo.getUuid());
        mUserCenterPresenter.getEditVideoDraftCount();
        // Only child lists that are currently visible reload, so hidden pages keep their data
        // until they are shown.
        refreshTabFragment();
    }

    /**
     * 第一次进入用户中心 - 作品中如果为0 - 点赞中不为0 - 显示点赞中
     */
    private void initFirstEnter() {
        // Counts are compared as strings. For example, works "0" and praise "12" opens the praised
        // tab, while works "0" and praise "0", or works "3", opens the works tab. The list that is
        // opened also becomes mUserInfoFragment.
        if (mUserInfo != null && mUserInfo.getCountVideo().equals("0") && !mUserInfo.getPointPraiseQuantity().equals("0")) {
            mUserCenterViewPager.setCurrentItem(USER_PRAISED_PAGE);
            mUserInfoFragment = mUserPraisedVideoFragment;
        } else {
            mUserCenterViewPager.setCurrentItem(USER_VIDEO_PAGE);
            mUserInfoFragment = mUserPersonalVideosFragment;
        }
    }

    private void initAppbarLayout() {
        // Fades the toolbar title in as the header collapses, allows pull-to-refresh only when the
        // header is fully expanded, and hides the follow row and signature once the header is more
        // than half collapsed.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Starts at -1, which a real offset never equals, so the first callback, at offset 0,
            // is always handled. Later repeats of the same offset are skipped.
            private int lastVerticalOffset = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastVerticalOffset == verticalOffset) {
                    return;
                }
                lastVerticalOffset = verticalOffset;

                // verticalOffset is 0 when the header is expanded and grows more negative as it
                // collapses. For example, offset -150 with a scroll range of 300 gives 0.5, so the
                // title is drawn at half opacity.
                float scrollPercent = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                mTvTitle.setAlpha(scrollPercent);
                // Refresh is switched off during a collapse so that a downward drag does not start
                // one mid-header. It is not switched off while a refresh is running, so the
                // spinner stays visible.
                if (scrollPercent == 0) {
                    if (!mSwipeRefreshLayout.isEnabled()) {
                        mSwipeRefreshLayout.setEnabled(true);
                    }

                } else {
                    if (mSwipeRefreshLayout.isEnabled() && !mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setEnabled(false);
                    }

                    // Above 0.5 collapse the follow row and signature are hidden; below it they
                    // are shown. At exactly 0.5 neither branch runs, so visibility stays as it
                    // was.
                    LogUtil.d(TAG, "scrollPercent : " + scrollPercent);
                    // 手指向上滑，隐藏
                    if (scrollPercent > 0.5) {
                        mLlAttentionContent.setVisibility(View.INVISIBLE);
                        mTvUserSignature.setVisibility(View.INVISIBLE);
                    } else if (scrollPercent < 0.5) {
                        // 手指向下滑，显示
                        mLlAttentionContent.setVisibility(View.VISIBLE);
                        mTvUserSignature.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    private void initTabLayout() {
        // Creates the tabs from the pager adapter's pages. It is called only from
        // refreshTabTitleInfo when any of the four tabs is missing.
        mTlUserCenterTag.setupWithViewPager(mUserCenterViewPager);
        // The indicator width is set in a posted task, so it runs after the tab strip has been
        // laid out.
        mTlUserCenterTag.post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.setIndicator(mTlUserCenterTag, 10, 10);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        //视频页面
        mUserPersonalVideosFragment = SimpleVideoListFragment.newInstance(SimpleVideoListFragment.TYPE_LOAD_VIDEO_LIST_USER_UPLOAD);
        mUserPraisedVideoFragment = SimpleVideoListFragment.newInstance(SimpleVideoListFragment.TYPE_LOAD_VIDEO_LIST_USER_PRAISE);
        mMaterialFragment = MaterialFragment.newInstance();
        mDraftFragment = UserDraftFragment.newInstance();
        // The order in which fragments are added fixes each page's position. It must stay in step
        // with USER_VIDEO_PAGE, USER_PRAISED_PAGE, USER_MATERIAL and USER_DRAFTS.
        mFragments.add(mUserPersonalVideosFragment);
        mFragments.add(mUserPraisedVideoFragment);
        mFragments.add(mMaterialFragment);
        mFragments.add(mDraftFragment);
        // The works list starts as the current list and loads at once with true as its second
        // argument when a user is held. initFirstEnter may then switch to the praised list.
        mUserInfoFragment = mUserPersonalVideosFragment;
        //刷新数据
        if (mUserInfo != null)
            mUserInfoFragment.userCenterRefreshData(mUserInfo.getUuid(), true);
        //适配器
        UserCenterViewPagerAdapter adapter = new UserCenterViewPagerAdapter(getChildFragmentManager(), mFragments);
        // The child fragment manager keeps the pages nested under this fragment, so they share its
        // lifecycle.
        mUserCenterViewPager.setAdapter(adapter);
        mUserCenterViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab is selected and scrolled by hand. getTabAt returns null before
                // initTabLayout has created the tabs, and that case is skipped.
                LogUtil.d(TAG, "position = " + position);
                //人为改变Tab的选中
                TabLayout.Tab selectedTab = mTlUserCenterTag.getTabAt(position);
                if (selectedTab != null)
                    selectedTab.select();
                mTlUserCenterTag.setScrollPosition(position, 0, true);
                // On the works or praised page with a count of 0, the header is expanded and
                // header dragging is locked. For example, CountVideo "0" on position 0 locks it,
                // and "4" unlocks it.
                if (mUserInfo != null && position == 0) {
                    if (Integer.valueOf(mUserInfo.getCountVideo()) == 0) {
                        mAppBar.setExpanded(true, true);
                        mForbidAppBarScroll = true;
                    } else
                        mForbidAppBarScroll = false;
                } else if (mUserInfo != null && position == 1) {
                    if (Integer.valueOf(mUserInfo.getPointPraiseQuantity()) == 0) {
                        mAppBar.setExpanded(true, true);
                        mForbidAppBarScroll = true;
                    } else
                        mForbidAppBarScroll = false;
                }

                // The user is re-read from SPHelper on every page change. The list refresh goes to
                // mUserInfoFragment, the works or praised list last selected, with false as its
                // second argument. Positions 2 and 3 reset the lock only when no user is stored;
                // otherwise they keep the previous page's value.
                if (position == USER_VIDEO_PAGE || position == USER_PRAISED_PAGE)
                    mUserInfoFragment = (SimpleVideoListFragment) mFragments.get(position);
                mUserInfo = SPHelper.getInstance().getUserInfo();
                if (mUserInfo != null)
                    mUserInfoFragment.userCenterRefreshData(mUserInfo.getUuid(), false);
                else {
                    if (position == 2)
                        mForbidAppBarScroll = false;
                    else if (position == 3)
                        mForbidAppBarScroll = false;
                }

                // Applies the value computed above. For pages 2 and 3 with a user stored, this is
                // the value left over from the previous page.
                forbidAppBarScroll(mForbidAppBarScroll);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Turns off the edge glow when the pager is swiped past its first or last page.
        mUserCenterViewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
    }

    /**
     * * 禁止AppBar滑动
     *
     * @param forbid 是否禁止
     */
    public void forbidAppBarScroll(boolean forbid) {
        // A DragCallback whose canDrag returns false stops the header from being dragged by
        // touches on the header itself, and passing null restores the default. Until the app bar
        // has been laid out, the change waits for the next global layout, and each one-shot
        // listener removes itself.
        if (forbid) {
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
     * Requires the app bar to sit in a CoordinatorLayout with an AppBarLayout.Behavior. With any
     * other layout params or behavior, these casts throw.
     */
    private void setAppBarDragCallback(AppBarLayout.Behavior.DragCallback callback) {
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams()).getBehavior()).setDragCallback(callback);
    }

    /**
     * 刷新界面
     */
    private void refreshUserInfo() {
        // Every field is read from mUserInfo, so it must be non-null when this runs.
        final String userName = mUserInfo.getNickname();
        String genderStr = mUserInfo.getSex();
        mTvUserNickname.setText(userName);
        mTvTitle.setText(userName);
        // A sex value of "1" selects ic_nv; any other value, null included, selects ic_nan.
        mIvGender.setImageResource("1".equals(genderStr) ? R.mipmap.ic_nv : R.mipmap.ic_nan);
        String melvoroId = AppResUtil.getResString(R.string.melvoro_id);
        String melvoroIdNetWork = mUserInfo.getSystemId();
        // The ID label from resources is joined with the server's system ID, with no separator
        // added.
        mTvUserAibanid.setText(melvoroId + melvoroIdNetWork);
        mTvUserSignature.setText(TextUtils.isEmpty(mUserInfo.getSignature())
                ? AppResUtil.getResString(R.string.default_signature) : mUserInfo.getSignature());
        /*if默认显示为空，else 判断里面的内容不为空 */
        if (TextUtils.isEmpty(mUserInfo.getAddress())) {
            mTvLocation.setVisibility(View.GONE);
            mIvLoaction.setVisibility(View.GONE);
        } else {
            // The address is stored as JSON text and parsed into RegionBean. Both location views
            // are hidden when the text is empty, when parsing yields null, or when province, city
            // and county are all empty; otherwise they show getShortAddress.
            String address = mUserInfo.getAddress();
            RegionBean regionBean = new Gson().fromJson(address, RegionBean.class);
            if (regionBean != null) {
                if (TextUtils.isEmpty(regionBean.province)
                        && TextUtils.isEmpty(regionBean.city)
                        && TextUtils.isEmpty(regionBean.county)) {
                    mTvLocation.setVisibility(View.GONE);
                    mIvLoaction.setVisibility(View.GONE);
                } else {
                    mTvLocation.setText(regionBean.getShortAddress());
                    mTvLocation.setVisibility(View.VISIBLE);
                    mIvLoaction.setVisibility(View.VISIBLE);
                }
            } else {
                mTvLocation.setVisibility(View.GONE);
                mIvLoaction.setVisibility(View.GONE);
            }
        }
        String avatar = mUserInfo.getHeadPortrait();
        // The same avatar URL feeds both the round icon and the blurred header background, each
        // with its own placeholder image.
        ImageLoaderUtils.displayImage(mIvUserIcon, avatar, R.mipmap.ic_personal_information_avatar_default);
        ImageLoaderUtils.displayAuthorAvatarBlurBackgroundIv(mIvUserIconBlur, avatar, R.mipmap.ic_user_center_info_background);
        // Each count string goes through tranString2Int with 0 as its second argument, is
        // formatted by recognizeCountNumber, and is then followed by its label.
        String fans = StringUtils.recognizeCountNumber(StringUtils.tranString2Int(mUserInfo.getFansQuantity(), 0)) + getString(R.string.fans_hint);
        mTvFansCount.setText(fans);
        String follow = StringUtils.recognizeCountNumber(StringUtils.tranString2Int(mUserInfo.getConcernQuantity(), 0)) + getString(R.string.be_attended);
        mTvFollowCount.setText(follow);
        String praise = StringUtils.recognizeCountNumber(StringUtils.tranString2Int(mUserInfo.getReceivePraiseQuantity(), 0)) + getString(R.string.video_praise);

        mTvPraiseCount.setText(praise);
        // Tab titles use the same mUserInfo, so they are redrawn together with the header.
        refreshTabTitleInfo();
    }

    /**
     * Titles are written only when all four tabs exist. Otherwise initTabLayout creates the tabs,
     * and their titles wait for the next call. For example, CountVideo "5" gives author_work
     * followed by "5", and the drafts tab uses mUserDraftCount.
     */
    private void refreshTabTitleInfo() {
        if (mTlUserCenterTag != null) {
            TabLayout.Tab tabW = mTlUserCenterTag.getTabAt(USER_VIDEO_PAGE);
            TabLayout.Tab tabP = mTlUserCenterTag.getTabAt(USER_PRAISED_PAGE);
            TabLayout.Tab tabM = mTlUserCenterTag.getTabAt(USER_MATERIAL);
            TabLayout.Tab tabD = mTlUserCenterTag.getTabAt(USER_DRAFTS);
            if (tabW != null && tabP != null && tabM != null && tabD != null) {
                mTlUserCenterTag.getTabAt(USER_VIDEO_PAGE).setText(getString(R.string.author_work) + mUserInfo.getCountVideo());
                mTlUserCenterTag.getTabAt(USER_PRAISED_PAGE).setText(getString(R.string.author_praise) + mUserInfo.getPointPraiseQuantity());
                mTlUserCenterTag.getTabAt(USER_MATERIAL).setText(
                        getString(R.string.author_material) + (mUserInfo.getCountMatterMusic() + mUserInfo.getCountMatterVideo()));
                mTlUserCenterTag.getTabAt(USER_DRAFTS).setText(getString(R.string.author_draft) + mUserDraftCount);
            } else {
                initTabLayout();
            }
            // The indicator colour depends only on whether the avatar URL is empty. It is set even
            // on a call that has just created the tabs.
            mTlUserCenterTag.setSelectedTabIndicatorColor(TextUtils.isEmpty(mUserInfo.getHeadPortrait())
                    ? getResources().getColor(R.color._FFC3D7) : getResources().getColor(R.color._FF76AC));
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mActivity;
    }


    @Override
    public void getNetworkUserInfoSuccess(LoginUserBean.UserBean userBean) {
        // Ends a pull-to-refresh, then makes the server result the shown user.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        //  更新数据
        mUserInfo = userBean;
        // Re-selects the praised page when the new data still has no videos but some praises and
        // initFirstEnter had already chosen the praised list.
        if (userBean != null && userBean.isCountVideoEmpty()
                && !userBean.isPointPraiseQuantityEmpty() && mUserInfoFragment == mUserPraisedVideoFragment && mUserCenterViewPager != null) {
            mUserCenterViewPager.setCurrentItem(USER_PRAISED_PAGE);
        }
        refreshUserInfo();

        // Material counts are refreshed, both by posting the event and by a direct call, only
        // while the material page is visible.
        if (mMaterialFragment != null && mMaterialFragment.isVisible()) {
            EventBus.getDefault().post(new RefreshMaterialCountEvent(true));
            mMaterialFragment.refreshMusicMaterialView();
        }
    }

    @Override
    public void getNetworkUserInfoFailed() {
        // On failure only the spinner stops; the header keeps whatever it showed before.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showVideoDraftCount(int count) {
        // The count is stored first, so a later refreshTabTitleInfo keeps it. Tab 3 is the drafts
        // page.
        mUserDraftCount = count;
        if (mTlUserCenterTag != null) {
            TabLayout.Tab tabD = mTlUserCenterTag.getTabAt(3);
            if (tabD != null)
                tabD.setText(getString(R.string.author_draft) + mUserDraftCount);
        }
    }

    @OnClick({R.id.iv_user_center_setting, R.id.iv_user_center_share, R.id.iv_user_icon,
            R.id.tv_user_signature, R.id.layout_user_center_follow, R.id.layout_user_center_fans})
    public void onViewClicked(View view) {
        // Each case handles one bound view id. Share, follow and fans do nothing while no user is
        // held.
        switch (view.getId()) {
            case R.id.iv_user_center_setting:
                //设置
                startInNewActivity(SettingFragment.newInstance());
                break;
            case R.id.iv_user_center_share:
                // 分享
                if (mUserInfo == null)
                    break;
                if (mShareSdkPopView == null) {
                    mShareSdkPopView = new ShareSdkPopView(mActivity);
                }
                mShareSdkPopView
                        .setShowReport(false)
                        .setShowNotInterest(false)
                        .setShowShieldAuthor(false)
                        .setShareType(ShareSdkPopView.TYPE_MY_MAIN_PAGE)
                        // For share.
                        .setShareKeyValue(mUserInfo.getUuid())
                        .setShareTitle(getString(R.string.share_page_title))
                        .setShareImage(mUserInfo.getHeadPortrait())
                        .setShareContent(getString(R.string.share_page_content) + "@" + mUserInfo.getNickname());
                mShareSdkPopView.showPopupWindow();
                break;
            case R.id.iv_user_icon:
                // The profile screen opens even without a user; the user is passed as the
                // "key_user_info" extra only when one is held.
                Intent intent = new Intent(mActivity, PersonalInformationActivity.class);
                if (mUserInfo != null)
                    intent.putExtra("key_user_info", mUserInfo);
                startActivity(intent);
                break;
            case R.id.tv_user_signature:
                // Sets single-line mode from the current flag, then flips the flag, so taps
                // alternate between expanded and single-line.
                mTvUserSignature.setSingleLine(mIsSingle);
                mIsSingle = !mIsSingle;
                break;
            case R.id.layout_user_center_follow: // 关注
                if (mUserInfo != null)
                    startInNewActivity(FollowFragment.newInstance(mUserInfo.getUuid()));
                break;
            case R.id.layout_user_center_fans: // 粉丝
                if (mUserInfo != null)
                    startInNewActivity(FansFragment.newInstance(mUserInfo.getUuid()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the list references and empties mFragments, so a later upload event sees the pager
        // as unbuilt. Resetting initYet lets the next view run initView again, and unregistering
        // pairs with the register in onCreateView.
        mUserPersonalVideosFragment = null;
        mUserPraisedVideoFragment = null;
        mUserInfoFragment = null;
        mFragments.clear();
        initYet = false;
        if (mUserCenterPresenter != null)
            mUserCenterPresenter.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserLoginInfoUpdateEvent event) {
        // The user is re-read only when one is already held. The header is not redrawn here.
        if (mUserInfo != null) {
            mUserInfo = SPHelper.getInstance().getUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        LogUtil.d(TAG, "登录结果的通知--" + loginEvent.isSuccess);
        // initView builds the page if it has not been built yet and is a no-op otherwise. The user
        // is then re-read from SPHelper, and the header, draft count and current list (with true),
        // plus material and draft pages, are refreshed.
        if (loginEvent.isSuccess) {
            LogUtil.d(TAG, "更新用户资料成功，刷新UI");
            //登录成功，首先重新初始化用户中心
            initView();

            mUserInfo = SPHelper.getInstance().getUserInfo();
            if (mUserInfo != null) {
                refreshUserInfo();
                mUserCenterPresenter.getEditVideoDraftCount();
                if (mUserInfoFragment != null)
                    mUserInfoFragment.userCenterRefreshData(mUserInfo.getUuid(), true);

                //此处假如在登录成功以后，刷新素材
                if (null != mMaterialFragment) {
                    mMaterialFragment.refreshVideoMaterialView();
                }

                if (mDraftFragment != null) {
                    mDraftFragment.refreshView();
                }
            }
            // TabSelectedEvent(1) is posted after every successful login, whether or not a user
            // was found in storage.
            EventBus.getDefault().post(new TabSelectedEvent(1));
        }
    }

    // 更新个人信息之后,更新页面中显示的资料
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatePersonalInfoEvent updateUserInfo) {
        LogUtil.d(TAG, "更换个人信息结果的通知--" + updateUserInfo.isUpdateSuccess());
        // A successful edit redraws the header and the visible lists from storage. A video-list
        // change reloads from the network, and any other event is only logged.
        if (updateUserInfo.isUpdateSuccess()) {
            //更新资料成功
            mUserInfo = SPHelper.getInstance().getUserInfo();
            if (mUserInfo != null) {
                refreshUserInfo();
                refreshTabFragment();
            }
        } else if (updateUserInfo.isVideoListInfoChange()) {
            reloadUserInfo();
        } else {
            LogUtil.d(TAG, "unknown UpdatePersonalInfoEvent " + updateUserInfo.toString());
        }
    }

    /*发布或者保存草稿*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UploadVideoFinishEvent event) {
        // A false uploadVideoFinish that arrives before the pager exists builds the page first, so
        // the drafts page can be selected.
        if (!event.uploadVideoFinish && mFragments.isEmpty()) {
            initView();
            mUserCenterViewPager.setCurrentItem(USER_DRAFTS);
            refreshTabFragment();
        }
        // A finished upload shows the works page; otherwise the drafts page is shown.
        if (event.uploadVideoFinish) {
            mUserCenterViewPager.setCurrentItem(USER_VIDEO_PAGE);
        } else {
            mUserCenterViewPager.setCurrentItem(USER_DRAFTS);
        }

        // Reloading is skipped while no user or presenter is held.
        reloadUserInfo();
    }

    /*草稿件数变化*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeUserCenterDraftCountEvent event) {
        // Takes the count from the event and rewrites only the drafts tab title (tab 3), which
        // requires the tab layout to be bound.
        mUserDraftCount = event.getmDraftCount();
        TabLayout.Tab tabD = mTlUserCenterTag.getTabAt(3);
        if (tabD != null)
            tabD.setText(AppResUtil.getResString(R.string.author_draft) + mUserDraftCount);
    }

    /**
     * Reloads each child page that is visible at the moment of the call. The two video lists use
     * mUserInfo's UUID, so mUserInfo must be non-null whenever either list is visible.
     */
    private void refreshTabFragment() {
        if (mUserPersonalVideosFragment != null && mUserPersonalVideosFragment.isVisible()) {
            mUserPersonalVideosFragment.userCenterRefreshData(mUserInfo.getUuid(), true);
        }
        if (mUserPraisedVideoFragment != null && mUserPraisedVideoFragment.isVisible()) {
            mUserPraisedVideoFragment.userCenterRefreshData(mUserInfo.getUuid(), true);
        }
        if (mMaterialFragment != null && mMaterialFragment.isVisible()) {
            mMaterialFragment.refreshVideoMaterialView();
        }
        if (mDraftFragment != null && mDraftFragment.isVisible()) {
            mDraftFragment.refreshView();
        }
    }
}
