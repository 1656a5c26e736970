/*
 * Shows one video author's profile header above a three-column grid of that author's videos, which
 * a presenter fetches page by page. A caller first hands over the selected video with
 * setVideoAuthorInfo. Once views exist, initView wires the app bar, grid adapter, pull-to-refresh
 * and load-more, and bindViewWithData fills the header. The first page loads when the fragment
 * becomes visible with an empty list. onUserVideoListCallBack merges each reply into userVideoList
 * and updates the paging and empty-state views. Pull-to-refresh and load-more switch each other
 * off until a reply arrives, and back navigation posts an event instead of popping the fragment.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.PersonalInfoContract;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.event.HomeViewPagerSelectedEvent;
import com.melvoro.aibanclient.presenters.PersionalInfoPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.adapter.VideoAuthorCoverAdapter;
import com.melvoro.aibanclient.view.custom.recycle_divider.GridDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the AuthorView for its presenter, which reports each page result through
 * onUserVideoListCallBack.
 */
public class VideoAuthorHomeFragment extends BaseFragment implements PersonalInfoContract.AuthorView {
    private static final String TAG = "MelvoRo_" + VideoAuthorHomeFragment.class.getSimpleName();
    @BindView(R.id.rv_video_author)
    RecyclerView mRvVideoAuthor;
    @BindView(R.id.iv_author_icon_blur)
    ImageView mIvAuthorIconBlur;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.iv_author_icon)
    RoundedImageView mIvAuthorIcon;
    @BindView(R.id.tv_author_nickname)
    TextView mTvAuthorNickname;
    @BindView(R.id.tv_author_aibanid)
    TextView mTvAuthorMelvoRoId;
    @BindView(R.id.tv_author_signature)
    TextView mTvAuthorSignature;
    @BindView(R.id.iv_no_video)
    ImageView mIvNoVideo;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.tv_no_video)
    TextView mTvNoVideo;
    @BindView(R.id.iv_title_back)
    ImageView mIvTitleBack;
    @BindView(R.id.iv_author_gender)
    ImageView iv_author_gender;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.none_video_hint_cl)
    ConstraintLayout none_video_hint_cl;
    @BindView(R.id.srl_video_author_root)
    SwipeRefreshLayout srl_video_author_root;
    public static final String FLAG_SELECTED_VIDEO_INFO = "FLAG_SELECTED_VIDEO_INFO";
    /**
     * Pages are numbered from 1, and the callback compares pageNumber with the string "1" to tell
     * a fresh load from a load-more.
     */
    private static final int INDEX_STARTS_PAGE = 1;
    /**
     * Items requested per page; a reply with exactly this many items keeps load-more open, and
     * fewer ends it.
     */
    private static final int MAX_PAGE_SIZE = 9;
    /**
     * Compared with userVideoList.size(), so 0 means nothing is loaded yet for the current author.
     */
    private static final int EMPTY_INFO_PAGE = 0;

    /**
     * Set once by initView; it also gates the visibility-triggered load, so that load never runs
     * before the adapter and listeners exist.
     */
    private boolean isInitView;
    /**
     * Highest page merged so far. It advances only when a later page returns items, so after a
     * failed load-more the next request asks for the same page again.
     */
    private int currentPageNumber = INDEX_STARTS_PAGE;
    private boolean mClickSignatureSingleLine;
    /**
     * Base title kept so each callback can rebuild the title with or without the appended msg.
     */
    private String mTitleStr;
    /**
     * Source of the header data and of every request's uuid; binds and requests dereference it, so
     * it must be set before views are initialized.
     */
    public UserVideoBean currentSelectedVideoInfo;
    private PersonalInfoContract.Presenter mPersonalInfoPresenter;
    /**
     * Backs the grid adapter and is final, so each reset clears it in place instead of replacing
     * it.
     */
    private final ArrayList<UserVideoBean> userVideoList = new ArrayList<>();
    private VideoAuthorCoverAdapter videoAuthorCoverAdapter;
    private GridDivider divider;

    public VideoAuthorHomeFragment() {
    }

    public static VideoAuthorHomeFragment newInstance() {
        return new VideoAuthorHomeFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_author_home;
    }

    @Override
    protected void initEventAndData() {
        setStatusBarPadding();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is only created on the first visible load, so it may still be null here.
        if (mPersonalInfoPresenter != null) {
            mPersonalInfoPresenter.destroy();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Views are set up here only if an author was already handed over; otherwise
        // setVideoAuthorInfo does it once views are bound.
        if (currentSelectedVideoInfo != null) {
            initView();
            bindViewWithData();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Loads only when nothing is listed and views are ready, so returning to a filled page
        // does not refetch. Switching author clears the list, so the next visibility triggers a
        // fresh first-page load.
        if (userVideoList.size() == EMPTY_INFO_PAGE && isInitView) {
            bindViewWithData();
            startLoadUserVideoList();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true so the back press is consumed; the host pager is asked to switch page
        // instead.
        backToVideoRecyclerPlayView();
        return true;
    }


    public void setVideoAuthorInfo(UserVideoBean currentSelectedVideoInfo) {
        LogUtil.d(TAG, "setArguments ---- ");
        boolean reBind = false;
        if (currentSelectedVideoInfo != null) {
            if (this.currentSelectedVideoInfo == null) {
                this.currentSelectedVideoInfo = currentSelectedVideoInfo;
                reBind = true;
            } else {
                // The same author keeps the loaded list and skips rebinding. A different author
                // replaces the info and empties the list, so the previous author's covers are not
                // shown.
                if (currentSelectedVideoInfo.promulgatorUuid.equals(this.currentSelectedVideoInfo.promulgatorUuid)) {
                    reBind = false;
                } else {
                    reBind = true;
                    this.currentSelectedVideoInfo = currentSelectedVideoInfo;
                    //重置
                    userVideoList.clear();
                    if (videoAuthorCoverAdapter != null) {
                        videoAuthorCoverAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Rebinding waits until getUnbinder() is non-null. Because initView returns early after
        // its first run, a later author change only refreshes the header here.
        if (reBind && getUnbinder() != null) {
            initView();
            bindViewWithData();
        }
    }


    private void initView() {
        // The guard keeps listeners and the decoration from being added twice when both
        // onLazyInitView and setVideoAuthorInfo reach this point.
        if (isInitView) {
            return;
        }
        isInitView = true;
        LogUtil.d(TAG, "Enter initView");
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                int absVerticalOffset = Math.abs(verticalOffset);// 偏移值
                // The collapse fraction drives title opacity: with a 300px scroll range and
                // verticalOffset -150, percent is 0.5 and the title is half visible; fully
                // collapsed gives 1.
                float percent = (float) absVerticalOffset / (float) totalScrollRange;
                mTvTitle.setAlpha(percent);
                // Pull-to-refresh is allowed only when the bar is fully expanded. While collapsed
                // it is disabled unless a refresh is already running, so an active spinner is not
                // cut off.
                if (verticalOffset == 0) {//展开
                    if (!srl_video_author_root.isEnabled()) {
                        srl_video_author_root.setEnabled(true);
                    }
                } else {//折叠
                    if (srl_video_author_root.isEnabled() && !srl_video_author_root.isRefreshing()) {
                        srl_video_author_root.setEnabled(false);
                    }
                }
            }
        });

        videoAuthorCoverAdapter = new VideoAuthorCoverAdapter(userVideoList);
        videoAuthorCoverAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mRvVideoAuthor.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // The null check keeps the grid to a single divider decoration.
        if (divider == null) {
            //添加分割线注意
            divider = new GridDivider(mActivity,
                    R.drawable.divider_video_author);
            mRvVideoAuthor.addItemDecoration(divider);
        }
        mRvVideoAuthor.setAdapter(videoAuthorCoverAdapter);
        // Load-more is attached to the grid, switched off while the first screen is not filled,
        // then enabled; the callback later ends it when a short page arrives.
        videoAuthorCoverAdapter.setOnLoadMoreListener(requestLoadMoreUserVideoListener, mRvVideoAuthor);
        videoAuthorCoverAdapter.disableLoadMoreIfNotFullPage(mRvVideoAuthor);
        videoAuthorCoverAdapter.setEnableLoadMore(true);
        initSwipeRefreshLayout();
        mTvAuthorSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternates the value passed: the first tap passes false, the next true, and so
                // on, toggling the signature between wrapped and single-line.
                mTvAuthorSignature.setSingleLine(mClickSignatureSingleLine);
                mClickSignatureSingleLine = !mClickSignatureSingleLine;
            }
        });
    }

    private void initSwipeRefreshLayout() {
        srl_video_author_root.setOnRefreshListener(refreshEssenceAreaListener);
        srl_video_author_root.setColorSchemeColors(getResources().getColor(R.color._FA628F));
    }

    private SwipeRefreshLayout.OnRefreshListener refreshEssenceAreaListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            //不启用
            videoAuthorCoverAdapter.setEnableLoadMore(false);
            // A refresh always refetches page 1, whose reply replaces the whole list and turns
            // load-more back on.
            mPersonalInfoPresenter.getUserVideoList(String.valueOf(INDEX_STARTS_PAGE), String.valueOf(MAX_PAGE_SIZE), currentSelectedVideoInfo.promulgatorUuid);
        }


    };

    //==============点击监听===============

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            LogUtil.d(TAG, "position : " + position);
            //进入详情
            if (2 == userVideoList.get(position).status) {
                showToast(getString(R.string.un_pass_video_play_limit_hint));
            } else {
                // Opens the player fragment with the loaded list, the last merged page number, the
                // tapped position and the author info.
                mActivity.loadRootBrotherFragment(VideoRecyclerViewFragment.newInstance(userVideoList, currentPageNumber, position, currentSelectedVideoInfo.getAuthorInfo()));
            }
        }
    };

    @OnClick({R.id.iv_title_back})
    public void onViewClicked() {
        backToVideoRecyclerPlayView();
    }

    private void backToVideoRecyclerPlayView() {
        // Posts page index 0 on the event bus; whichever subscriber handles
        // HomeViewPagerSelectedEvent performs the navigation.
        EventBus.getDefault().post(new HomeViewPagerSelectedEvent(0));
    }

    private void bindViewWithData() {
        // Precondition: currentSelectedVideoInfo is non-null. Every caller reaches here only after
        // it was set, either directly or through isInitView, which only initView sets.
        if (!TextUtils.isEmpty(currentSelectedVideoInfo.headPortrait)) {
            LogUtil.d(TAG, "加载头像-----" + currentSelectedVideoInfo.headPortrait);
            ImageLoaderUtils.displayImage(mIvAuthorIcon, currentSelectedVideoInfo.headPortrait, R.mipmap.ic_user_moren);
        } else {
            mIvAuthorIcon.setImageResource(R.mipmap.ic_user_moren);
        }


        mTvAuthorNickname.setText(currentSelectedVideoInfo.nickname);
        // Example: the melvoro_id prefix followed by userMelvoroId.
        mTvAuthorMelvoRoId.setText(getResources().getString(R.string.melvoro_id) + currentSelectedVideoInfo.userMelvoroId);
        if (!TextUtils.isEmpty(currentSelectedVideoInfo.userRemark)) {
            mTvAuthorSignature.setText(currentSelectedVideoInfo.userRemark);
        } else {
            mTvAuthorSignature.setText(AppResUtil.getResString(R.string.default_author_signature));
        }
        // Sex codes "0" and "1" each choose an icon and a background colour; any other value,
        // including null, hides the badge.
        if ("0".equals(currentSelectedVideoInfo.sex)) {
            iv_author_gender.setVisibility(View.VISIBLE);
            iv_author_gender.setImageResource(R.mipmap.ic_nan);
            iv_author_gender.setBackgroundColor(getResources().getColor(R.color._66c9fd));
        } else if ("1".equals(currentSelectedVideoInfo.sex)) {
            iv_author_gender.setVisibility(View.VISIBLE);
            iv_author_gender.setImageResource(R.mipmap.ic_nv);
            iv_author_gender.setBackgroundColor(getResources().getColor(R.color._FA638F));
        } else {
            iv_author_gender.setVisibility(View.GONE);
        }
        // The title is the nickname followed by the user_work string, and onUserVideoListCallBack
        // reuses mTitleStr as its base.
        mTitleStr = currentSelectedVideoInfo.nickname + getString(R.string.user_work);
        mTvTitle.setText(mTitleStr);
        // The location shows only when addressJson exists and its short address is non-empty.
        if (currentSelectedVideoInfo.addressJson != null && !TextUtils.isEmpty(currentSelectedVideoInfo.addressJson.getShortAddress())) {
            mTvLocation.setVisibility(View.VISIBLE);
            mTvLocation.setText(currentSelectedVideoInfo.addressJson.getShortAddress());
        } else {
            mTvLocation.setVisibility(View.GONE);
        }
    }

    private void startLoadUserVideoList() {
        // The presenter is created lazily on the first load; refresh and load-more reuse it.
        if (mPersonalInfoPresenter == null) {
            mPersonalInfoPresenter = new PersionalInfoPresenter(this);
        }
        mPersonalInfoPresenter.getUserVideoList(String.valueOf(INDEX_STARTS_PAGE), String.valueOf(MAX_PAGE_SIZE), currentSelectedVideoInfo.promulgatorUuid);
    }

    //================================================== 加载更多==========================================

    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreUserVideoListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            LogUtil.d(TAG, "onLoadMoreRequested");
            // Requests the page after the last merged one, so with currentPageNumber 1 this asks
            // for "2". Pull-to-refresh stays disabled until the reply re-enables it.
            int nextLoadPage = currentPageNumber + 1;
            srl_video_author_root.setEnabled(false);
            mPersonalInfoPresenter.getUserVideoList(String.valueOf(nextLoadPage), String.valueOf(MAX_PAGE_SIZE), currentSelectedVideoInfo.promulgatorUuid);

        }
    };

    @Override
    public void onUserVideoListCallBack(List<UserVideoBean> list, String pageNumber, String msg) {
        // An empty msg or "0" restores the plain title, and "error" leaves the title as it is. Any
        // other msg is appended, so a msg of "12" gives mTitleStr followed by " 12".
        if (TextUtils.isEmpty(msg) || "0".equals(msg)) {
            mTvTitle.setText(mTitleStr);
        } else if(!"error".equals(msg)){
            String str = mTitleStr + " " + msg;
            mTvTitle.setText(str);
        }
        //不管网络状态，先关闭刷新
        srl_video_author_root.setRefreshing(false);
        srl_video_author_root.setEnabled(true);
        // Re-enables the load-more that a refresh switched off.
        videoAuthorCoverAdapter.setEnableLoadMore(true);
        if (list != null && list.size() > 0) {
            if ((String.valueOf(INDEX_STARTS_PAGE)).equals(pageNumber)) {//首次加载，重新设置数据
                userVideoList.clear();
                userVideoList.addAll(list);
                // A first page shorter than MAX_PAGE_SIZE means there are no more pages: 5 items
                // ends load-more at once, while 9 items leaves it open.
                if (userVideoList.size() < MAX_PAGE_SIZE) {
                    videoAuthorCoverAdapter.loadMoreEnd(true);
                    videoAuthorCoverAdapter.notifyDataSetChanged();
                } else {
                    videoAuthorCoverAdapter.setNewData(userVideoList);
                }
                // Resets paging so the next load-more asks for page 2.
                currentPageNumber = INDEX_STARTS_PAGE;
            } else {
                // Counts the page before appending. After a full page of 9 items the next request
                // goes one page further; after a shorter page load-more ends.
                currentPageNumber++;
                videoAuthorCoverAdapter.addData(list);
                if (list.size() == MAX_PAGE_SIZE) {
                    videoAuthorCoverAdapter.loadMoreComplete();
                } else {
                    videoAuthorCoverAdapter.loadMoreEnd(true);
                }
            }
        } else if (list != null) {//为空检验
            // An empty first page clears the grid; an empty later page just ends load-more.
            if ((String.valueOf(INDEX_STARTS_PAGE)).equals(pageNumber)) {
                userVideoList.clear();
                userVideoList.addAll(list);
                videoAuthorCoverAdapter.setNewData(userVideoList);
                currentPageNumber = INDEX_STARTS_PAGE;
            } else {
                videoAuthorCoverAdapter.addData(list);
                videoAuthorCoverAdapter.loadMoreEnd(true);
            }
        } else if (!(String.valueOf(INDEX_STARTS_PAGE)).equals(pageNumber)) {
            videoAuthorCoverAdapter.loadMoreFail();
        }
        // The empty-state views follow the merged list. This also covers the case where list is
        // null, which otherwise only ends a pending load-more.
        if (userVideoList.size() > 0) {
            mTvNoVideo.setVisibility(View.GONE);
            mIvNoVideo.setVisibility(View.GONE);
            mRvVideoAuthor.setVisibility(View.VISIBLE);
        } else {
            mTvNoVideo.setVisibility(View.VISIBLE);
            mIvNoVideo.setVisibility(View.VISIBLE);
            mRvVideoAuthor.setVisibility(View.GONE);
        }
    }

    /**
     * Grows the toolbar's height and top padding by the status bar height: a 150px toolbar with a
     * 60px status bar becomes 210px tall and gains 60px of top padding.
     */
    private void setStatusBarPadding() {
        // 避免重复设置
        if (mToolbar.getTag() == null) {
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            int statusBarHeight = Immersive.getStatusBarHeight(mActivity);
            // 状态栏高度
            params.height += statusBarHeight;
            mToolbar.setLayoutParams(params);

            mToolbar.setPadding(mToolbar.getPaddingLeft(), mToolbar.getPaddingTop() + statusBarHeight,
                    mToolbar.getPaddingRight(), mToolbar.getPaddingBottom());

            // The tag marks the toolbar as adjusted, so later calls do not add the status bar
            // height again.
            mToolbar.setTag(true);
        }

    }

}
