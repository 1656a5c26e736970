/*
 * Shows the detail page for one music material picked by its uuid: a collapsing header with the
 * material's name, creator, use and like counts and subscribe buttons, above a two-tab pager of
 * hot and newest video lists. onLazyInitView creates the detail and subscribe presenters, asks for
 * the detail and builds the views. The detail arrives through callbackMaterialMusicDetail, which
 * stores it in mMaterialMusicInfo; until then most click handlers return early or show a toast.
 * Tapping the cover plays the downloaded music with a PLMediaPlayer or starts a download, and the
 * record button opens the recording page once the file is on disk. Download listener callbacks hop
 * to the UI thread to drive a progress ring and, on the record path, a progress popup.
 */
package com.melvoro.aibanclient.view.fragment.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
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
import com.melvoro.aibanclient.contract.SameMusicMaterialContract;
import com.melvoro.aibanclient.contract.video.SubscribeContract;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.model.bean.MatterMusicModel;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.SameMusicMaterialPresenter;
import com.melvoro.aibanclient.presenters.video.SubscribePresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.adapter.TabLayoutViewPagerAdapter;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;
import com.melvoro.aibanclient.view.custom.popwin.PublishProgressPopView;
import com.melvoro.aibanclient.view.custom.popwin.ShareSdkPopView;
import com.melvoro.aibanclient.view.custom.progress.ViewFrameBackgroundLayout;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.melvoro.aibanclient.view.fragment.record.ShortVideoRecordSettingFragment;
import com.melvoro.aibanclient.view.fragment.video_list.SimpleVideoListFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;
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
 * 同背景/音乐视频列表页
 */

public class SameMusicMaterialVideoListFragment extends BaseFragment implements SameMusicMaterialContract.View, SubscribeContract.View {


    /**
     * Log tag for every LogUtil call in this class: the prefix joined to the simple class name.
     */
    private static final String TAG = "MelvoRo_" + SameMusicMaterialVideoListFragment.class.getSimpleName();

    @BindView(R.id.ctl_same_material_music_list)
    CollapsingToolbarLayout ctlSameMaterialMusicList;
    /**
     * Gets status bar padding in initView so the toolbar sits below the system bar.
     */
    @BindView(R.id.same_material_music_list_toolbar)
    Toolbar sameMaterialMusicListToolbar;
    /**
     * Toolbar title whose alpha rises from 0 to 1 as the app bar collapses, the reverse of the
     * header block.
     */
    @BindView(R.id.tv_same_material_music_list_title)
    TextView tvSameMaterialMusicListTitle;
    /**
     * Drives the fade of the header views through its offset listener, and its Behavior takes the
     * drag callback that locks or unlocks dragging.
     */
    @BindView(R.id.same_material_music_list_app_bar)
    AppBarLayout sameMaterialMusicListAppBar;
    @BindView(R.id.space_material_music)
    View spaceMaterialMusic;
    /**
     * Tab strip that does not watch the pager itself; the pager's page change listener forwards
     * each scroll, select and state event to it.
     */
    @BindView(R.id.magic_indicator_same_material_music_list)
    MagicIndicator magicIndicatorSameMaterialMusicList;
    @BindView(R.id.vp_same_material_music_list)
    ViewPager vpSameMaterialMusicList;
    /**
     * Pull-to-refresh wrapper, enabled only while the app bar is fully expanded.
     */
    @BindView(R.id.srl_same_material_music_list)
    VpSwipeRefreshLayout srlSameMaterialMusicList;
    @BindView(R.id.same_material_music_list_cl)
    ConstraintLayout sameMaterialMusicListCl;
    @BindView(R.id.iv_video_material_music_list_icon_bg)
    ImageView ivVideoMaterialMusicListIconBg;
    /**
     * Shows a blurred copy of the material picture behind the header.
     */
    @BindView(R.id.iv_video_material_music_list_icon_blur)
    ImageView ivVideoMaterialMusicListIconBlur;
    @BindView(R.id.ic_same_material_music_list_back_arrow)
    ImageView icSameMaterialMusicListBackArrow;
    @BindView(R.id.iv_same_material_music_list_share)
    ImageView ivSameMaterialMusicListShare;
    /**
     * Header block holding name, creator and counts; fades out as the app bar collapses.
     */
    @BindView(R.id.cl_same_material_music_list)
    ConstraintLayout clSameMaterialMusicList;
    @BindView(R.id.tv_material_music_name)
    TextView tvMaterialMusicName;
    /**
     * Creator line; tapping it opens the publisher's home page when a publisher id is present.
     */
    @BindView(R.id.tv_material_music_create_info)
    TextView tvMaterialMusicCreateInfo;
    /**
     * Shows the use and like counts, each formatted by StringUtils.recognizeCountNumber.
     */
    @BindView(R.id.tv_material_music_user_status_info)
    TextView tvMaterialMusicUserStatusInfo;
    /**
     * Subscribe button in the collapsed toolbar; it is hidden whenever the material is already
     * subscribed.
     */
    @BindView(R.id.tv_subscribe_material_music_top)
    TextView tvSubscribeMaterialMusicTop;
    /**
     * Subscribe button in the expanded header; always visible, showing either subscribe or cancel.
     */
    @BindView(R.id.tv_subscribe_material_music_bottom)
    TextView tvSubscribeMaterialMusicBottom;
    /**
     * Cover image; tapping it plays or pauses the music, or starts downloading it first.
     */
    @BindView(R.id.iv_material_music_creator_avatar_icon)
    RoundedImageView ivMaterialMusicCreatorAvatarIcon;
    /**
     * Frame around the cover that shows download progress as a fraction from 0 to 1.
     */
    @BindView(R.id.progress_material_music_creator_avatar_icon)
    ViewFrameBackgroundLayout progress_material_music_creator_avatar_icon;
    @BindView(R.id.iv_start_record_video_with_music)
    ImageView iv_start_record_video_with_music;
    /**
     * Swaps between the pause and the play icon as the player is started or paused.
     */
    @BindView(R.id.iv_music_play_status)
    ImageView iv_music_play_status;

    /**
     * Pager pages, kept parallel to titleList: index 0 is the hot list and index 1 the newest
     * list.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles read by the navigator adapter for its count and labels; filled in initViewPager.
     */
    private List<String> titleList = new ArrayList<>();

    private SimpleVideoListFragment mHotTagVideoFragment;
    private SimpleVideoListFragment mNewTagVideoListFragment;

    /**
     * Passed to the current list's userCenterRefreshView on every page change; true when the
     * loaded detail reports zero uses.
     */
    private boolean isDataEmpty = true;
    /**
     * Mirrors the last value given to forbidAppBarScroll; true means the app bar cannot be
     * dragged.
     */
    private boolean mForbidAppBarScroll;
    /**
     * List on the selected tab; starts as the hot list and is the one swipe-to-refresh reloads.
     */
    private SimpleVideoListFragment mSameMaterialListFragment;
    /**
     * Set by newInstance; it must be present before onLazyInitView, which passes it to the detail
     * request and to each list.
     */
    private String materialMusicUuid;
    private SameMusicMaterialContract.Presenter mSameMusicMaterialPresenter;
    private SubscribeContract.Presenter mSubscribeMaterialPresenter;
    /**
     * Detail from the last successful callback; null until the first one, and every download
     * helper and click branch that reads it relies on that check having passed.
     */
    private MatterMusicModel mMaterialMusicInfo;
    /**
     * Created only on the record path; whether it is still showing decides, when a download
     * finishes, between opening the record page and starting playback.
     */
    private PublishProgressPopView mPublishProgressPopView;
    private boolean goToRecord = false;
    /**
     * Created after this fragment finishes a download with no progress popup showing, or on the
     * first avatar tap when the file is already on disk; until then play and pause do nothing.
     */
    private PLMediaPlayer plMediaPlayer;

    /**
     * Stores the uuid in a field through the setter rather than in an arguments bundle.
     */
    public static SameMusicMaterialVideoListFragment newInstance(String materialMusicUuid) {
        SameMusicMaterialVideoListFragment fragment = new SameMusicMaterialVideoListFragment();
        fragment.setMaterialMusicUuid(materialMusicUuid);
        return fragment;
    }

    public void setMaterialMusicUuid(String materialMusicUuid) {
        this.materialMusicUuid = materialMusicUuid;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * Destroys both presenters and releases the player; releasePlayMusic nulls the field, so any
     * later play or pause call does nothing.
     */
    @Override
    public void onDestroy() {
        if (mSameMusicMaterialPresenter != null) {
            mSameMusicMaterialPresenter.destroy();
        }
        if (mSubscribeMaterialPresenter != null) {
            mSubscribeMaterialPresenter.destroy();
        }
        releasePlayMusic();
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clearing both lists here means a later initViewPager starts from empty lists instead of
     * appending a second pair of tabs.
     */
    @Override
    public void onDestroyView() {
        mHotTagVideoFragment = null;
        mNewTagVideoListFragment = null;
        mFragments.clear();
        titleList.clear();
        super.onDestroyView();
    }

    /**
     * Only pauses, keeping the player and its position, so a later cover tap resumes playback.
     */
    @Override
    public void onSupportInvisible() {
        pausePlayMusic();
        super.onSupportInvisible();
    }

    /**
     * The detail request goes out before initView; initViewPager also loads the hot list directly,
     * so both loads run side by side. The subscribe presenter must exist before any subscribe
     * button can be tapped.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mSameMusicMaterialPresenter = new SameMusicMaterialPresenter(this);
        mSameMusicMaterialPresenter.getMaterialMusicDetail(materialMusicUuid);
        mSubscribeMaterialPresenter = new SubscribePresenter(this);
        initView();

    }

    /**
     * initViewPager must run before initTabLayout because the navigator adapter reads titleList
     * for its count and titles.
     */
    private void initView() {
        setStatusBarPadding(sameMaterialMusicListToolbar);
        initAppbarLayout();
        initViewPager();
        initTabLayout();
        initSwipeRefreshLayout();
    }

    /**
     * Needs a non-null mMaterialMusicInfo; it fills the whole header from the model, including the
     * subscribe buttons, so it is rerun after a refresh or a subscribe result.
     */
    private void bindViewWithTagInfo() {
        tvSameMaterialMusicListTitle.setText(mMaterialMusicInfo.name);
        tvMaterialMusicName.setText(mMaterialMusicInfo.name);
        ImageLoaderUtils.displayImage(ivMaterialMusicCreatorAvatarIcon, mMaterialMusicInfo.picture, R.mipmap.ic_matter_music_bg);
        ImageLoaderUtils.displayAuthorAvatarBlurBackgroundIv(ivVideoMaterialMusicListIconBlur, mMaterialMusicInfo.picture, 60, 105);
        // An empty or null publisher name falls back to a generic placeholder string in the
        // creator line.
        String userName = TextUtils.isEmpty(mMaterialMusicInfo.publisherUserName) ? getString(R.string.unknown_name_hint) : mMaterialMusicInfo.publisherUserName;
        String createInfoStr = String.format(getResources().getString(R.string.music_material_creator_info), userName);
        tvMaterialMusicCreateInfo.setText(createInfoStr);
        String userStatusInfo = String.format(getResources().getString(R.string.video_tag_use_status_info),
                StringUtils.recognizeCountNumber(mMaterialMusicInfo.countUse),
                StringUtils.recognizeCountNumber(mMaterialMusicInfo.countLike));
        tvMaterialMusicUserStatusInfo.setText(userStatusInfo);
        refreshSubscribeBtn(mMaterialMusicInfo.subscribeOrNot);
    }

    /**
     * Both buttons always get the same text and background; only the top one is hidden when
     * subscribed, so the collapsed toolbar never offers cancelling.
     */
    private void refreshSubscribeBtn(boolean isSubscribe) {
        if (isSubscribe) {
            tvSubscribeMaterialMusicBottom.setText(R.string.cancel_subscribe_hint);
            tvSubscribeMaterialMusicBottom.setBackground(getResources().getDrawable(R.drawable.bg_4dffffff_56dp));
            tvSubscribeMaterialMusicTop.setText(R.string.cancel_subscribe_hint);
            tvSubscribeMaterialMusicTop.setBackground(getResources().getDrawable(R.drawable.bg_4dffffff_56dp));
            tvSubscribeMaterialMusicTop.setVisibility(View.GONE);
        } else {
            tvSubscribeMaterialMusicBottom.setText(R.string.add_subscribe_hint);
            tvSubscribeMaterialMusicBottom.setBackground(getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
            tvSubscribeMaterialMusicTop.setText(R.string.add_subscribe_hint);
            tvSubscribeMaterialMusicTop.setBackground(getResources().getDrawable(R.drawable.bg_pink_corners_55dp));
            tvSubscribeMaterialMusicTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A pull reloads both the detail and the selected list with the true flag; the spinner is
     * stopped in callbackMaterialMusicDetail, not by the list.
     */
    private void initSwipeRefreshLayout() {
        srlSameMaterialMusicList.setColorSchemeResources(R.color._FA628F);
        srlSameMaterialMusicList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlSameMaterialMusicList.setRefreshing(true);
                mSameMusicMaterialPresenter.getMaterialMusicDetail(materialMusicUuid);
                mSameMaterialListFragment.userCenterRefreshData(materialMusicUuid, true);
            }
        });
    }

    /**
     * Maps the collapse offset to a weight from 0 (expanded) to 1 (collapsed); for example, with a
     * total scroll range of 400 and an offset of -100 the weight is 0.25, so the title and top
     * button show at 0.25 alpha and the header block and bottom button at 0.75.
     */
    private void initAppbarLayout() {
        sameMaterialMusicListAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private int lastVerticalOffset = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Skips repeated offsets so unchanged positions do not reapply alpha and enabled
                // state.
                if (lastVerticalOffset == verticalOffset) {
                    return;
                }
                lastVerticalOffset = verticalOffset;
                float weight = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                tvSameMaterialMusicListTitle.setAlpha(weight);
                tvSubscribeMaterialMusicTop.setAlpha(weight);
                clSameMaterialMusicList.setAlpha(1 - weight);
                tvSubscribeMaterialMusicBottom.setAlpha(1 - weight);
                // Refresh is enabled only at full expansion; once the bar moves it is disabled,
                // except while a refresh is running, so an active spinner is not cut off.
                if (0 == weight) {
                    if (!srlSameMaterialMusicList.isEnabled()) {
                        srlSameMaterialMusicList.setEnabled(true);
                    }
                } else if (srlSameMaterialMusicList.isEnabled() && !srlSameMaterialMusicList.isRefreshing()) {
                    srlSameMaterialMusicList.setEnabled(false);
                }

            }
        });
    }

    /**
     * Builds the tab strip from titleList; each title view switches the pager to its own index
     * when tapped, and the line indicator uses fixed pixel sizes.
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
                simplePagerTitleView.setPadding(60, 0, 60, 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_px_46));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpSameMaterialMusicList.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(80);
                indicator.setRoundRadius(4);
                indicator.setLineHeight(8);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#FF76AC"));
                return indicator;
            }
        });
        magicIndicatorSameMaterialMusicList.setNavigator(commonNavigator);
    }


    /**
     * Creates the hot and newest lists, makes the hot list current and starts its load with the
     * true flag before the adapter is set, then wires the pager to the tab strip.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        mHotTagVideoFragment = SimpleVideoListFragment.newInstance(SimpleVideoListFragment.TYPE_LOAD_VIDEO_LIST_MATERIAL_MUSIC_HOT);
        mNewTagVideoListFragment = SimpleVideoListFragment.newInstance(SimpleVideoListFragment.TYPE_LOAD_VIDEO_LIST_MATERIAL_MUSIC_NEW);
        mFragments.add(mHotTagVideoFragment);
        titleList.add(getString(R.string.video_tag_hot_title));
        mFragments.add(mNewTagVideoListFragment);
        titleList.add(getString(R.string.video_tag_newest_title));
        mSameMaterialListFragment = mHotTagVideoFragment;
        mSameMaterialListFragment.userCenterRefreshData(materialMusicUuid, true);
        TabLayoutViewPagerAdapter viewPagerAdapter = new TabLayoutViewPagerAdapter(getChildFragmentManager(), mFragments, titleList);
        vpSameMaterialMusicList.setAdapter(viewPagerAdapter);
        vpSameMaterialMusicList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicatorSameMaterialMusicList.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                LogUtil.d(TAG, "position = " + i);
                magicIndicatorSameMaterialMusicList.onPageSelected(i);
                // Both tabs follow the same rule: with loaded detail whose countUse is 0, the app
                // bar is expanded, its drag locked and the list told it is empty; otherwise, also
                // when the detail is not loaded yet, dragging is allowed and the list is not
                // empty.
                if (i == 0) {
                    if (mMaterialMusicInfo != null && mMaterialMusicInfo.countUse == 0) {
                        sameMaterialMusicListAppBar.setExpanded(true, true);
                        mForbidAppBarScroll = true;
                        isDataEmpty = true;
                    } else {
                        mForbidAppBarScroll = false;
                        isDataEmpty = false;
                    }
                    mSameMaterialListFragment = (SimpleVideoListFragment) mFragments.get(i);
                    // The newly selected list reloads with the false flag only once the detail
                    // exists; callbackMaterialMusicDetail covers the case where the newest tab was
                    // chosen before that.
                    if (null != mMaterialMusicInfo) {
                        mSameMaterialListFragment.userCenterRefreshData(materialMusicUuid, false);
                    }
                } else if (i == 1) {
                    if (mMaterialMusicInfo != null && mMaterialMusicInfo.countUse == 0) {
                        sameMaterialMusicListAppBar.setExpanded(true, true);
                        mForbidAppBarScroll = true;
                        isDataEmpty = true;
                    } else {
                        mForbidAppBarScroll = false;
                        isDataEmpty = false;
                    }
                    mSameMaterialListFragment = (SimpleVideoListFragment) mFragments.get(i);
                    if (null != mMaterialMusicInfo) {
                        mSameMaterialListFragment.userCenterRefreshData(materialMusicUuid, false);
                    }
                }
                // Applies the lock decided above and tells the selected list whether to show its
                // empty state.
                forbidAppBarScroll(mForbidAppBarScroll);
                mSameMaterialListFragment.userCenterRefreshView(isDataEmpty);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicatorSameMaterialMusicList.onPageScrollStateChanged(i);
            }
        });
        // Turns off the overscroll glow at the first and last page.
        vpSameMaterialMusicList.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * @param enable true:禁止滑动, false:可以滑动
     */
    public void forbidAppBarScroll(boolean enable) {
        // The CoordinatorLayout resolves the app bar's default Behavior during layout, so before
        // the first layout pass params.getBehavior() may still be null; in that case the callback
        // is set from a global layout listener that removes itself to run only once.
        if (enable) {
            mForbidAppBarScroll = true;
            if (ViewCompat.isLaidOut(sameMaterialMusicListAppBar)) {
                setAppBarDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            } else {
                sameMaterialMusicListAppBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sameMaterialMusicListAppBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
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
            if (ViewCompat.isLaidOut(sameMaterialMusicListAppBar)) {
                // A null callback hands dragging back to the Behavior's default rule.
                setAppBarDragCallback(null);
            } else {
                sameMaterialMusicListAppBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sameMaterialMusicListAppBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setAppBarDragCallback(null);
                    }
                });
            }
        }
    }

    /**
     * 设置滑动监听
     */
    private void setAppBarDragCallback(AppBarLayout.Behavior.DragCallback dragCallback) {
        // Reads the Behavior from the app bar's CoordinatorLayout params; a callback whose canDrag
        // returns false stops the user from dragging the app bar directly.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sameMaterialMusicListAppBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(dragCallback);
    }


    /**
     * Click handler for all bound buttons; every branch except back and share returns quietly
     * while the detail is not loaded, and share and record show a toast instead.
     */
    @OnClick({R.id.ic_same_material_music_list_back_arrow, R.id.iv_same_material_music_list_share, R.id.tv_material_music_create_info, R.id.tv_subscribe_material_music_top, R.id.tv_subscribe_material_music_bottom, R.id.iv_material_music_creator_avatar_icon, R.id.iv_start_record_video_with_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_same_material_music_list_back_arrow:
                onBackPressedSupport();
                break;
            case R.id.iv_material_music_creator_avatar_icon:
                if (null == mMaterialMusicInfo) {
                    return;
                }
                // If the file is on disk, the first tap creates the player, which starts itself
                // once prepared, and later taps toggle play and pause. If needDownLoad is true,
                // the download starts with the progress ring; in any other case only a toast is
                // shown.
                if (mMaterialMusicInfo.downLoadYet() || FileUtil.isFileExist(mMaterialMusicInfo.getFilePath())) {
                    if (null == plMediaPlayer) {
                        initMusicPlayMedia(mMaterialMusicInfo.getFilePath());
                    } else {
                        refreshMusicPlayStatus();
                    }
                } else if (mMaterialMusicInfo.needDownLoad()) {
                    initDownLoadProgress();
                    mSameMusicMaterialPresenter.downLoadMusicFile(mMaterialMusicInfo, downLoadResultListener);
                } else {
                    showToast(getString(R.string.under_down_loading));
                }
                break;
            case R.id.iv_same_material_music_list_share:
                if (null == mMaterialMusicInfo) {
                    ToastUtils.s(getContext(), getString(R.string.load_not_finish_cannot_share_hint));
                    return;
                }
                String shareTitle = String.format(getString(R.string.same_tag_video_list_show_title), mMaterialMusicInfo.name);
                ShareSdkPopView shareSdkPopView = new ShareSdkPopView(mActivity);
                shareSdkPopView.setShowNotInterest(false)
                        .setShowShieldAuthor(false)
                        .setShareType(ShareSdkPopView.TYPE_MATERIAL_MUSIC_LIST_PAGE)
                        .setShareKeyValue(mMaterialMusicInfo.uuid)
                        .setShareTitle(shareTitle)
                        .setShareImage(mMaterialMusicInfo.picture)
                        .setShareContent(getString(R.string.share_page_title));
                shareSdkPopView.setShowReport(false);
                shareSdkPopView.showPopupWindow();
                break;
            case R.id.tv_material_music_create_info:
                if (null == mMaterialMusicInfo) {
                    return;
                }
                // Returns when publisherSystemId is empty; otherwise opens the author home for
                // userUuid in a new activity.
                if (TextUtils.isEmpty(mMaterialMusicInfo.publisherSystemId)) {
                    return;
                }
                startInNewActivity(VideoAuthorHomeFragment.newInstance(mMaterialMusicInfo.userUuid, "translucent_activity"), 1);

                break;
            case R.id.tv_subscribe_material_music_top:
            case R.id.tv_subscribe_material_music_bottom:
                if (null == mMaterialMusicInfo) {
                    return;
                }
                // Subscribing needs a logged-in user; without one the login page opens and nothing
                // is sent.
                if (null == SPHelper.getInstance().getUserInfo()) {
                    LoginActivity.startReLogin(getActivity(), 1, true);
                    return;
                }
                if (mMaterialMusicInfo.subscribeOrNot) {
                    mSubscribeMaterialPresenter.cancelSubscribeObject(mMaterialMusicInfo.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 3);
                } else {
                    mSubscribeMaterialPresenter.subscribeObject(mMaterialMusicInfo.uuid, SPHelper.getInstance().getUserInfo().getUuid(), 3);
                }
                // Both buttons stay unclickable until subscribeObjectResult re-enables them, which
                // stops repeated requests while one is pending.
                tvSubscribeMaterialMusicTop.setClickable(false);
                tvSubscribeMaterialMusicBottom.setClickable(false);
                break;
            case R.id.iv_start_record_video_with_music:
                if (null == mMaterialMusicInfo) {
                    ToastUtils.s(getContext(), getString(R.string.under_loading));
                    return;
                }
                if (null == SPHelper.getInstance().getUserInfo()) {
                    LoginActivity.startReLogin(getActivity(), 1, true);
                    return;
                }
                // A file on disk goes straight to recording; otherwise the popup is shown at 0
                // before the download starts, and because it is showing when the download
                // finishes, finishDownLoadMusicFile opens the record page instead of playing.
                if (mMaterialMusicInfo.downLoadYet() || FileUtil.isFileExist(mMaterialMusicInfo.getFilePath())) {
                    goToVideoRecordPage();
                } else if (mMaterialMusicInfo.needDownLoad()) {
                    mPublishProgressPopView = new PublishProgressPopView(mActivity);
                    mPublishProgressPopView.updatePublishHint(getString(R.string.prepare_download_music_material_hint));
                    mPublishProgressPopView.updateProgress(0);
                    mPublishProgressPopView.showPopupWindow();
                    initDownLoadProgress();
                    mSameMusicMaterialPresenter.downLoadMusicFile(mMaterialMusicInfo, downLoadResultListener);
                } else {
                    showToast(getString(R.string.under_down_loading));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pads the progress frame and seeds the stored progress at 0.01 rather than 0, pushing it to
     * the ring before the first callback arrives; both callers have already checked
     * mMaterialMusicInfo.
     */
    private void initDownLoadProgress() {
        LogUtil.d(TAG, "Enter initDownLoadProgress");
        int extraSize = (int) getResources().getDimension(R.dimen.common_px_9);
        progress_material_music_creator_avatar_icon.setPadding(extraSize, extraSize, extraSize, extraSize);
        mMaterialMusicInfo.setDownProgressValue(0.01f);
        progress_material_music_creator_avatar_icon.updateProgress(mMaterialMusicInfo.getDownProgressValue());
    }

    /**
     * Called from the download listener; it posts to the UI thread and drops the update when the
     * fragment has no activity. The incoming value is a percentage, so 45 is stored and drawn as
     * 0.45.
     */
    private void refreshDownLoadProgress(final float newDownLoadProgress) {
        LogUtil.d(TAG, "Enter refreshDownLoadProgress");
        if (null == getActivity()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMaterialMusicInfo.setDownProgressValue(newDownLoadProgress / 100);
                progress_material_music_creator_avatar_icon.updateProgress(mMaterialMusicInfo.getDownProgressValue());
                if (null != mPublishProgressPopView && mPublishProgressPopView.isShowing()) {
                    // Progress arrives as a percentage, which the popup takes as is; the ring above
                    // takes the fraction. For example, 37.9 shows 37 because the cast truncates.
                    mPublishProgressPopView.updateProgress((int) newDownLoadProgress);
                }
            }
        });
    }

    /**
     * Marks the download complete at 1. If the record popup is still showing, it closes it and
     * opens the record page; otherwise it clears the ring and its padding and creates the player,
     * which starts playing once prepared.
     */
    private void finishDownLoadMusicFile(final String musicFilePath) {
        LogUtil.d(TAG, "Enter finishDownLoadMusicFile");
        if (null == getActivity()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMaterialMusicInfo.setDownProgressValue(1f);
                if (null != mPublishProgressPopView && mPublishProgressPopView.isShowing()) {
                    mPublishProgressPopView.dismissNow();
                    goToVideoRecordPage();
                } else {
                    progress_material_music_creator_avatar_icon.updateProgress(0);
                    progress_material_music_creator_avatar_icon.setPadding(0, 0, 0, 0);
                    initMusicPlayMedia(musicFilePath);
                }
            }
        });
    }

    /**
     * Hands the downloaded music to the record settings page as a BaseVoiceItemBean carrying the
     * file path, uuid and classification.
     */
    private void goToVideoRecordPage() {
        goToRecord = true;
        BaseVoiceItemBean itemBean = new BaseVoiceItemBean();
        itemBean.setFilePath(mMaterialMusicInfo.getFilePath());
        itemBean.setUuid(mMaterialMusicInfo.uuid);
        itemBean.setClassification(mMaterialMusicInfo.classification);
        itemBean.setEffectType(1);
        startInNewActivity(ShortVideoRecordSettingFragment.newInstance(3, itemBean), 4);
    }


    /**
     * Resets the stored progress and the frame padding, shows a toast and closes the record popup
     * if it is showing, so a later tap can start the download again.
     */
    private void failDownLoadMusicFile() {
        LogUtil.d(TAG, "Enter failDownLoadMusicFile");
        if (null == getActivity()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMaterialMusicInfo.setDownProgressValue(0);
                progress_material_music_creator_avatar_icon.setPadding(0, 0, 0, 0);
                showToast(getString(R.string.invaid_music_path_hint));
                if (null != mPublishProgressPopView && mPublishProgressPopView.isShowing()) {
                    mPublishProgressPopView.dismissNow();
                }
            }
        });
    }

    /**
     * 尝试退出
     */
    private void tryExit() {
        pop();
    }

    /**
     * Pops this fragment through tryExit and then still returns the base class's result.
     */
    @Override
    public boolean onBackPressedSupport() {
        tryExit();
        return super.onBackPressedSupport();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_same_matterial_music_video_list;
    }


    /**
     * Stops the refresh spinner first, whatever the result. A null or unusable detail shows its
     * own reason, or a default text when that is empty, and closes the page.
     */
    @Override
    public void callbackMaterialMusicDetail(MatterMusicModel chooseMusicInfoBean) {
        LogUtil.d(TAG, "Enter callbackMaterialMusicDetail chooseMusicInfoBean : " + chooseMusicInfoBean);
        srlSameMaterialMusicList.setRefreshing(false);
        if (null == chooseMusicInfoBean || chooseMusicInfoBean.isMusicUnusable()) {
            String hintStr = "";
            if (null != chooseMusicInfoBean) {
                hintStr = chooseMusicInfoBean.getUnusableReason();
            }
            showToast(TextUtils.isEmpty(hintStr) ? AppResUtil.getResString(R.string.unusable_music_tag_hint) : hintStr);
            pop();
            return;
        }
        // Computed before the field is overwritten, so only the first successful detail counts as
        // first.
        boolean firstDetail = mMaterialMusicInfo == null;
        mMaterialMusicInfo = chooseMusicInfoBean;
        bindViewWithTagInfo();
        // The newest list skips its load while the detail is missing, so it loads once here.
        if (firstDetail && mSameMaterialListFragment != null && mSameMaterialListFragment == mNewTagVideoListFragment) {
            mSameMaterialListFragment.userCenterRefreshData(materialMusicUuid, false);
        }
    }


    /**
     * Re-enables both buttons, then treats code 0 as subscribed and any other code as not
     * subscribed, and rebinds the whole header from the model.
     */
    @Override
    public void subscribeObjectResult(int code) {
        LogUtil.d(TAG, "Enter subscribeObjectResult : " + code);
        tvSubscribeMaterialMusicTop.setClickable(true);
        tvSubscribeMaterialMusicBottom.setClickable(true);
        if (code == 0) {
            mMaterialMusicInfo.subscribeOrNot = true;
            bindViewWithTagInfo();
        } else {
            mMaterialMusicInfo.subscribeOrNot = false;
            bindViewWithTagInfo();
        }
    }

    /**
     * 刷新音乐播放状态
     */
    private void refreshMusicPlayStatus() {
        // Posts to the UI thread because it is also reached from the player's prepared callback;
        // the null check sits inside the runnable since the player can be released between the
        // post and the run.
        if (null == getActivity()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == plMediaPlayer) {
                    return;
                }
                if (plMediaPlayer.isPlaying()) {
                    pausePlayMusic();
                } else {
                    startPlayMusic();
                }
            }
        });

    }

    /**
     * 开始播放音乐
     */
    private void startPlayMusic() {
        // Does nothing before the player exists; otherwise starts it and shows the pause icon.
        if (null != plMediaPlayer) {
            plMediaPlayer.start();
            iv_music_play_status.setImageResource(R.mipmap.ic_stop_white_music);
        }
    }

    /**
     * 暂停播放音乐
     */
    private void pausePlayMusic() {
        // Does nothing before the player exists, so onSupportInvisible is harmless early on;
        // otherwise pauses and shows the play icon.
        if (null != plMediaPlayer) {
            plMediaPlayer.pause();
            iv_music_play_status.setImageResource(R.mipmap.ic_matter_music_btn);
        }
    }

    /**
     * 释放播放音乐对象
     */
    private void releasePlayMusic() {
        // Nulling the field lets the next cover tap build a fresh player.
        if (null != plMediaPlayer) {
            plMediaPlayer.release();
            plMediaPlayer = null;
        }
    }

    /**
     * Builds a non-looping player whose prepared callback calls refreshMusicPlayStatus; since it
     * is not playing yet, that starts playback. On IOException only the stack trace is printed and
     * plMediaPlayer stays assigned, so later cover taps go to refreshMusicPlayStatus rather than
     * creating a new player.
     */
    private void initMusicPlayMedia(String filePath) {
        AVOptions options = new AVOptions();
        // the unit of timeout is milliseconds
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("mediacodec", 2);
        options.setInteger("log-level", 2);
        options.setInteger("accurate-seek", 1);
        options.setInteger("video-render-external", 1);

        plMediaPlayer = new PLMediaPlayer(mActivity, options);
        plMediaPlayer.setLooping(false);
        plMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int left) {
                refreshMusicPlayStatus();
            }
        });

        try {
            plMediaPlayer.setDataSource(filePath);
            plMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the cover and record paths; each callback goes to a helper that does its UI work
     * on the UI thread.
     */
    private DownLoadManager.DownLoadResultListener downLoadResultListener = new DownLoadManager.DownLoadResultListener() {
        @Override
        public void downSuccess(String musicFilePath) {
            finishDownLoadMusicFile(musicFilePath);
        }

        @Override
        public void downFail() {
            failDownLoadMusicFile();
        }

        @Override
        public void downProgress(float newDownLoadProgress) {
            refreshDownLoadProgress(newDownLoadProgress);
        }
    };

}
