/*
 * Shows a vertically paging, full-screen list of videos in one of two modes: a recommended feed
 * fetched page by page, or one author's videos handed over in the arguments together with the
 * index to resume at. mVideoList is the single list shared by the adapter, the visibility
 * calculator and the paging logic, so every append or clear here is seen by all three. Scroll and
 * snap events feed SingleListViewItemActiveCalculator, which reports the newly active item to
 * mOnRecyclerViewIndexListener; that listener sets currentSelectedUrlVideoItem, restarts the
 * progress bar and can request the next page. Playback always works on the first attached child
 * through the shared single player manager, and the static PageStatus flags gate pausing and the
 * non-wifi prompt across instances.
 */
package com.melvoro.aibanclient.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.GetVideoListContract;
import com.melvoro.aibanclient.contract.VideoPlayProgressbarContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.event.WifiEnableEvent;
import com.melvoro.aibanclient.data.model.localMedia.UrlVideoItem;
import com.melvoro.aibanclient.data.model.video.PageStatus;
import com.melvoro.aibanclient.presenters.GetVideoListPresenter;
import com.melvoro.aibanclient.presenters.VideoPlayProgressbarPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.NetUtil;
import com.melvoro.aibanclient.view.adapter.VideoPlayScrollListAdapter;
import com.melvoro.aibanclient.view.custom.MelvoRoPagerSnapHelper;
import com.melvoro.aibanclient.view.custom.listener.GestureDirectionListener;
import com.melvoro.aibanclient.view.custom.popwin.NoticeWifiEnvStatusPopView;
import com.melvoro.aibanclient.view.custom.popwin.VideoLoadingPopView;
import com.melvoro.aibanclient.view.custom.video.OnFullScreenListener;
import com.melvoro.aibanclient.view.custom.video.OnUserVideoSelectedListener;
import com.melvoro.aibanclient.view.custom.video.OnVideoPlayStatusListener;
import com.melvoro.aibanclient.view.custom.video.VideoLinearLayoutManager;
import com.melvoro.aibanclient.view.receiver.NetworkConnectReceiver;
import com.volokh.danylo.video_player_manager.manager.SingleVideoPlayerManager;
import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.MediaPlayerWrapper;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;
import com.volokh.danylo.visibility_utils.calculator.DefaultSingleItemCalculatorCallback;
import com.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;
import com.volokh.danylo.visibility_utils.scroll_utils.OnRecyclerViewIndexListener;
import com.volokh.danylo.visibility_utils.scroll_utils.RecyclerViewItemPositionGetter;
import com.volokh.danylo.visibility_utils.scroll_utils.ScrollDirectionDetector;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放页面的fragment
 */
public class VideoRecyclerViewFragment extends BaseFragment implements GetVideoListContract.View,
        VideoPlayProgressbarContract.View,
        GestureDirectionListener.GestureDirectionView {

    /**
     * 展示首页推荐视频
     */
    public static final int TYPE_SHOW_CONTENT_RECOMMEND = 0;

    /**
     * 展示作者视频
     */
    public static final int TYPE_SHOW_CONTENT_AUTHOR = 1;

    /**
     * 加载的起始页码
     */
    private static final int INDEX_STARTS_PAGE = 1;

    /**
     * 设置视频内容 根据视频用户还是视频首页推荐展示
     */
    private int showContentType = TYPE_SHOW_CONTENT_RECOMMEND;

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private static final String TAG = "VideoRecyclerViewFragment";

    /**
     * 视频播放进度条相关UI rl Id_2
     */
    private RelativeLayout navigation_bottomBar_cut_line_rv;
    /**
     * 视频播放进度条
     */
    private View progress_line_v;
    /**
     * 视频预加载进度条
     */
    private View under_loading_line_v;

    /**
     * 视讯获取内容的展示
     */
    private RecyclerView mRecyclerView;
    /**
     * 视频数据集合的适配器
     */
    private VideoPlayScrollListAdapter mVideoPlayScrollListAdapter;

    /**
     * 代表 listView 容器
     */
    private VideoLinearLayoutManager mLayoutManager;

    /**
     * Created in initRecyclerView; the scroll listener reads its last target snap position, and
     * onDestroy detaches it with attachToRecyclerView(null).
     */
    private MelvoRoPagerSnapHelper mMelvoRoPagerSnapHelper;
    /**
     * 单播放器管理器
     */
    private final VideoPlayerManager<MetaData> mVideoPlayerManager = SingleVideoPlayerManager.Builder.getInstance();

    /**
     * 播放器没有播放window的时候 需要检查网络状况
     */
    private NoticeWifiEnvStatusPopView mNoticeWifiEnvStatusPopView;

    /**
     * 下拉刷新的组件
     */
    private SwipeRefreshLayout videoListRefreshSrl;

    /**
     * 视讯数据结果集
     */
    private final LinkedList<UrlVideoItem> mVideoList = new LinkedList<>();

    /**
     * 获取视频列表的Presenter
     */
    private GetVideoListContract.Presenter mGetVideoListPresenter;

    /**
     * the url of currently selected video item
     * status
     */
    private UrlVideoItem currentSelectedUrlVideoItem = null;

    /**
     * 当前页码
     */
    private int currentPageNum = 0;

    /**
     * the last video index
     */
    private int lastVideoIndex = -1;

    /**
     * the last page snap position
     */
    private int lastTargetSnapPosition = -1;

    /**
     * 是否正在加载更多的视频数据
     */
    private boolean isLoadingMoreVideo = false;

    /**
     * 记录最后一次刷新的时间
     */
    private long lastRefreshTime = -1;

    /**
     * the last scroll state
     */
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * 取全显示的个数
     */
    private static final int MAX_PAGE_SIZE = 9;

    /**
     * 最小刷新时间
     */
    private static final long MIN_REFRESH_TIME = 3 * 1000L;

    /**
     * 正在加载数据上拉刷新的弹出框
     */
    private VideoLoadingPopView mVideoLoadingPopView;

    /**
     * 给予主线程的handler
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 当前的控件位置信息
     */
    private ItemsPositionGetter mItemsPositionGetter;

    /**
     * 等待surfaceTexture可用，已等待的时间
     */
    private int waitForSurfaceTextureAvailablePerTime = 0;

    /**
     * 等待surfaceTexture可用，最大的等待时间
     */
    private static final int WAIT_FOR_SURFACE_TEXTURE_AVAILABLE_MAX_TIME = 2000;

    /**
     * 等待surfaceTexture可用，每次轮询间隔时间
     */
    private static final int WAIT_FOR_SURFACE_TEXTURE_AVAILABLE_PER_TIME = 100;

    /**
     * 展示推荐视频
     *
     * @return
     */
    public static VideoRecyclerViewFragment newInstance() {
        // Only the content type is stored, so the page number and index keep their defaults (0 and
        // -1) and startLoadVideoData fetches page 1 from the network.
        VideoRecyclerViewFragment fragment = new VideoRecyclerViewFragment();
        Bundle args = new Bundle();
        args.putInt(SHOW_CONTENT_TYPE, TYPE_SHOW_CONTENT_RECOMMEND);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 参数为获取作者信息的荐看bundle 主页UI根据传递的type 展示对应的用户视频
     *
     * @param urlVideoItems  荐看的数据集
     * @param contentType    已加载的页码
     * @param lastShowIndex  上次停止播放的下标
     * @param videoAuthorBo  视讯作者的用户数据
     * @return
     */
    public static VideoRecyclerViewFragment newInstance(ArrayList<UserVideoBean> urlVideoItems,
                                                        final int contentType,
                                                        int lastShowIndex,
                                                        LoginUserBean.UserBean videoAuthorBo) {
        // contentType is stored under SHOW_CONTENT_PAGE and read back as currentPageNum, so a
        // value of 2 makes the next load request page 3; lastShowIndex is a position in
        // urlVideoItems, not in mVideoList.
        final VideoRecyclerViewFragment videoRecyclerViewFragment = new VideoRecyclerViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SHOW_CONTENT_TYPE, TYPE_SHOW_CONTENT_AUTHOR);
        bundle.putInt(SHOW_CONTENT_PAGE, contentType);
        bundle.putInt(SHOW_CONTENT_INDEX, lastShowIndex);
        bundle.putParcelable(SHOW_CONTENT_USER_INFO, videoAuthorBo);
        bundle.putParcelableArrayList(SHOW_CONTENT_LIST, urlVideoItems);
        videoRecyclerViewFragment.setArguments(bundle);
        return videoRecyclerViewFragment;
    }

    /**
     * 根据传递的参数， 初始化界面的视频展示类型
     */
    private void getDataFromArguments() {
        //获取选中item的Id, 没有则默认
        Bundle bundle = getArguments();
        // Without arguments the fragment keeps the recommend defaults.
        if (null != bundle) {
            showContentType = bundle.getInt(SHOW_CONTENT_TYPE, TYPE_SHOW_CONTENT_RECOMMEND);
            //显示的是作者视频
            if (TYPE_SHOW_CONTENT_AUTHOR == showContentType) {
                //获取后续分页
                currentPageNum = bundle.getInt(SHOW_CONTENT_PAGE, currentPageNum);
                //获取上一次播放的下标
                lastVideoIndex = bundle.getInt(SHOW_CONTENT_INDEX, lastVideoIndex);
                // The author is needed twice: to build the UrlVideoItem list below and, through
                // its uuid, for every later page request in loadVideoList.
                videoAuthorInfo = bundle.getParcelable(SHOW_CONTENT_USER_INFO);
                ArrayList<UserVideoBean> userVideoBos = bundle.getParcelableArrayList(SHOW_CONTENT_LIST);
                final List<UrlVideoItem> videoItemList = UrlVideoItem.createVideoItemListByNetData(userVideoBos, videoAuthorInfo);
                mVideoList.addAll(videoItemList);
                // The bundle index points into the bean list, so the chosen bean is wrapped and
                // located with indexOf to get its position in mVideoList; if no equal item is
                // found the result is -1 and startLoadVideoData does not scroll.
                UrlVideoItem urlVideoItem = new UrlVideoItem(userVideoBos.get(lastVideoIndex));
                lastVideoIndex = mVideoList.indexOf(urlVideoItem);
                // Starting the snap position at the resumed index makes the first snap check in
                // the scroll listener compare against the video actually on screen.
                lastTargetSnapPosition = lastVideoIndex;
            }
        }
    }

    /**
     * 视频播放页面 初始化RecyclerView
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Arguments must be read before initRecyclerView, because the adapter takes
        // showContentType there and the calculator created below is built over the preloaded list.
        getDataFromArguments();
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
        videoListRefreshSrl = (SwipeRefreshLayout) mRootView.findViewById(R.id.video_list_refresh_srl);
        // Progress bar views are looked up only in author mode; in recommend mode progress_line_v
        // and under_loading_line_v stay null, and so do the values returned by the two getters.
        if (TYPE_SHOW_CONTENT_AUTHOR == showContentType) {
            navigation_bottomBar_cut_line_rv = (RelativeLayout) mRootView.findViewById(R.id.navigation_bottomBar_cut_line_rv);
            progress_line_v = mRootView.findViewById(R.id.progress_line_v);
            under_loading_line_v = mRootView.findViewById(R.id.under_loading_line_v);
            //需要显示进度条的时候 让进度条可以显示
            navigation_bottomBar_cut_line_rv.setVisibility(View.VISIBLE);
            //视频进度条的manager
            mVideoPlayProgressbarPresenter = new VideoPlayProgressbarPresenter(this);
            // The manager is a shared singleton, so this resets whatever player state an earlier
            // screen left in it before the author list starts.
            mVideoPlayerManager.resetMediaPlayer();
        }
        // Must run before the next lines, which use mLayoutManager and mRecyclerView, and after
        // the progress presenter above, whose listener initRecyclerView may adopt.
        initRecyclerView();
        // The calculator receives the same mVideoList reference, so items appended later in
        // videoListCallBack are visible to it without rebuilding.
        mVideoVisibilityCalculator = new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), mVideoList);
        // This listener is the only path through which the calculator reports a newly active item
        // back to this fragment.
        mVideoVisibilityCalculator.setOnRecyclerViewBoundaryListener(mOnRecyclerViewIndexListener);
        mItemsPositionGetter = new RecyclerViewItemPositionGetter(mLayoutManager, mRecyclerView);
        //开始添加播放的主要数据集合
        startLoadVideoData();
        registerBroadcast();

        // PageStatus flags are static, so a choice made on one instance (for example in
        // mOnSelectedListener) affects every instance.
        if (PageStatus.needCheckWifiStatus) {
            checkWifiStatus();
        }
        initSwipeRefreshLayout();
        // Unregistered in onDestroy; while registered, onMessageEvent receives WifiEnableEvent on
        // the main thread.
        EventBus.getDefault().register(this);
        return mRootView;
    }

    @Override
    protected void initEventAndData() {
    }

    /**
     * 返回当前fragment的布局 id
     *
     * @return
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_recycler_view;
    }

    /**
     * 开始添加播放的主要数据集合
     */
    private void startLoadVideoData() {
        // The presenter is created here rather than in a field initializer; loadVideoList and
        // onDestroy both depend on it existing.
        mGetVideoListPresenter = new GetVideoListPresenter(this);
        //作者视频只需重新定位
        if (TYPE_SHOW_CONTENT_AUTHOR == showContentType) {
            // Author mode makes no request at startup: it activates the preloaded list and scrolls
            // to the resumed video, and index 0 needs no scroll.
            if (mVideoList.size() > 0) {
                initRecyclerViewList();
            }
            if (lastVideoIndex > 0) {
                mRecyclerView.scrollToPosition(lastVideoIndex);
            }
        } else {
            // The popup blocks back presses until videoListCallBack dismisses it after the first
            // page arrives.
            showLoadingPopWin();
            loadVideoList(INDEX_STARTS_PAGE);
        }
    }

    private void showLoadingPopWin() {
        // Built once and reused, so repeated load-more attempts show the same popup rather than
        // stacking new ones.
        if (mVideoLoadingPopView == null) {
            mVideoLoadingPopView = new VideoLoadingPopView(getActivity());
            //设置页面的返回不可用
            mVideoLoadingPopView.setBackPressEnable(false);
            mVideoLoadingPopView.setDismissWhenTouchOutside(false);
        }
        mVideoLoadingPopView.showPopupWindow();
    }

    /**
     * 非wifi环境下暂停播放并提示用户
     */
    private void checkWifiStatus() {
        // Nothing happens while the prompt is already showing or while wifi is connected.
        boolean needShowNoticeView = mNoticeWifiEnvStatusPopView == null || !(mNoticeWifiEnvStatusPopView.isShowing());
        // On a non-wifi network the forced-pause flag is set, which makes videoPlayContinue and
        // pollUntilSurfaceTextureReady return early until the user chooses to play or wifi
        // returns.
        if (needShowNoticeView && !NetUtil.isWifiConnected()) {
            //标记需要暂停播放
            PageStatus.needPausePlayAnyway = true;
            //暂停当前视频
            videoPlayPause();
            //判断当前网络环境是否正常
            if (NetUtil.isConnected()) {
                // A new prompt is built on each check; the user's answer comes back through
                // mOnSelectedListener.
                mNoticeWifiEnvStatusPopView = new NoticeWifiEnvStatusPopView(getActivity(), mOnSelectedListener);
                mNoticeWifiEnvStatusPopView.showPopupWindow();
                //设置播放页面的返回不可用
                mNoticeWifiEnvStatusPopView.setBackPressEnable(false);
                mNoticeWifiEnvStatusPopView.setDismissWhenTouchOutside(false);
            } else {
                showToast(AppResUtil.getResString(R.string.network_abnormal));
            }
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initSwipeRefreshLayout() {
        // Pull to refresh goes through refreshEssenceAreaListener, which throttles requests.
        videoListRefreshSrl.setOnRefreshListener(refreshEssenceAreaListener);
        videoListRefreshSrl.setColorSchemeColors(getResources().getColor(R.color._FA628F));
    }

    /**
     * 初始化滑动属性
     */
    private void initRecyclerView() {
        //设置RecyclerView 属性
        mRecyclerView.setHasFixedSize(true);
        mMelvoRoPagerSnapHelper = new MelvoRoPagerSnapHelper(mRecyclerView);
        // Vertical layout manager whose canScrollVertically field is toggled by the full-screen
        // buttons in onItemChildClickListener.
        mLayoutManager = new VideoLinearLayoutManager(this.getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mVideoPlayScrollListAdapter = new VideoPlayScrollListAdapter(this.getContext());
        // Only author mode gives the adapter its content type and a gesture listener, whose
        // callbacks arrive in onPreviewScroll.
        if (TYPE_SHOW_CONTENT_AUTHOR == showContentType) {
            mVideoPlayScrollListAdapter.setShowContentType(showContentType);
            GestureDirectionListener gestureDirectionListener = new GestureDirectionListener(this);
            mVideoPlayScrollListAdapter.setGestureDirectionListener(gestureDirectionListener);
        }
        mVideoPlayScrollListAdapter.setOnItemChildClickListener(onItemChildClickListener);
        //设置视频数据集合
        mVideoPlayScrollListAdapter.setVideoList(mVideoList);
        //未设置播放状态监听时 使用进度条Presenter的监听
        if (onVideoPlayStatusListener == null && mVideoPlayProgressbarPresenter != null) {
            onVideoPlayStatusListener = mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener();
        }
        //播放器的状态回调
        mVideoPlayScrollListAdapter.setOnVideoPlayStatusListener(onVideoPlayStatusListener);
        mRecyclerView.setAdapter(mVideoPlayScrollListAdapter);
        // Scroll events drive both the visibility calculator and load-more; removed again in
        // onDestroy.
        mRecyclerView.addOnScrollListener(mOnVideoListScrollListener);
    }

    /**
     * 网络获取视频 添加数据进入Recycler
     *
     * @param loadPageNum
     */
    private void loadVideoList(final int loadPageNum) {
        // Both branches request MAX_PAGE_SIZE (9) items; author mode also needs videoAuthorInfo,
        // which is only set from the arguments.
        if (TYPE_SHOW_CONTENT_AUTHOR == showContentType) {
            mGetVideoListPresenter.getUserVideoList(loadPageNum, MAX_PAGE_SIZE, videoAuthorInfo.getUuid());
        } else {
            mGetVideoListPresenter.getVideoList(loadPageNum, MAX_PAGE_SIZE);
        }
    }

    /**
     * 下拉刷新
     * 重新加载第一页数据
     */
    private SwipeRefreshLayout.OnRefreshListener refreshEssenceAreaListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            //当前没有处于请求中的时候 并且不是在同一时间内刷新此页
            if (isLoadingMoreVideo || (lastRefreshTime != -1 && System.currentTimeMillis() - lastRefreshTime <= MIN_REFRESH_TIME)) {
                videoListRefreshSrl.setRefreshing(false);
            } else {
                isLoadingMoreVideo = true;
                videoListRefreshSrl.setRefreshing(true);
                loadVideoList(INDEX_STARTS_PAGE);
            }
            lastRefreshTime = System.currentTimeMillis();
        }
    };

    /**
     * 获取滑动的状态值
     *
     * @param state
     * @return
     */
    private String getScrollState(int state) {
        // Converts a scroll state into readable text for the log line only.
        String result;
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            result = "SCROLL_STATE_IDLE";
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            result = "SCROLL_STATE_DRAGGING";
        } else if (state == RecyclerView.SCROLL_STATE_SETTLING) {
            result = "SCROLL_STATE_SETTLING";
        } else {
            result = state + "";
        }
        return result;
    }

    /**
     * 播放器滑动监听事件
     */
    private RecyclerView.OnScrollListener mOnVideoListScrollListener = new RecyclerView.OnScrollListener() {

        // Caches the item view measured in onScrolled for one gesture; it is cleared when a page
        // snap starts settling and on idle, so the next gesture picks a fresh child.
        private View view = null;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LogUtil.d(TAG, "Enter onScrollStateChanged scrollState : " + getScrollState(newState));
            // When settling begins and the helper's haveBeenPageSnap returns true for the stored
            // position, the helper's new target replaces lastTargetSnapPosition.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING && mMelvoRoPagerSnapHelper.haveBeenPageSnap(lastTargetSnapPosition)) {
                lastTargetSnapPosition = mMelvoRoPagerSnapHelper.getLastTargetSnapPosition();
                // A target equal to mVideoList.size() lies one past the last video, so the fling
                // handling and progress pause are skipped for it.
                if (lastTargetSnapPosition != mVideoList.size()) {
                    mVideoVisibilityCalculator.onStateFling(mItemsPositionGetter);
                    noticePauseVideoProgress();
                }
                //将变量置为null 等待重新的获取
                view = null;
            }

            LogUtil.d(TAG, "lastTargetSnapPosition : " + lastTargetSnapPosition + " ; mVideoList.size() : " + mVideoList.size());
            // Load-more fires only on a settling-to-idle transition whose snap target is one past
            // the last video; if a request is already running, the loading popup is shown instead
            // and closes when the result arrives.
            if (mScrollState == RecyclerView.SCROLL_STATE_SETTLING && !mVideoList.isEmpty()) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastTargetSnapPosition == mVideoList.size()) {
                    if (!isLoadingMoreVideo) {
                        loadVideoList(currentPageNum + 1);
                        isLoadingMoreVideo = true;
                    } else {
                        showLoadingPopWin();
                    }
                }
            }
            // On idle the calculator recomputes the active item over the visible range, which can
            // end in onRecyclerViewBoundaryCallBack.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !mVideoList.isEmpty()) {
                view = null;
                mVideoVisibilityCalculator.onScrollStateIdle(mItemsPositionGetter, mLayoutManager.findFirstVisibleItemPosition(),
                        mLayoutManager.findLastVisibleItemPosition());
            }
            // Stored after the checks above so the next call can detect the settling-to-idle
            // transition.
            mScrollState = newState;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!mVideoList.isEmpty()) {
                // The visible count is last minus first plus one, so first 3 and last 4 give 2
                // items.
                mVideoVisibilityCalculator.onScroll(
                        mItemsPositionGetter,
                        mLayoutManager.findFirstVisibleItemPosition(),
                        mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1,
                        mScrollState);
            }

            //dy 是上下滚动的值
            if (!mVideoList.isEmpty() && Math.abs(dy) > 0 && mItemsPositionGetter != null && mVideoVisibilityCalculator != null && currentSelectedUrlVideoItem != null) {
                if (view == null) {
                    //容错view获取，在view为空的时候才进行新的赋值
                    int index = (mVideoVisibilityCalculator.getScrollDirection().equals(ScrollDirectionDetector.ScrollDirection.DOWN)) ? 0 : 1;
                    view = mItemsPositionGetter.getChildAt(index);
                }
                if (view != null) {
                    int visibilityPercents = currentSelectedUrlVideoItem.getVisibilityPercents(view);
                    LogUtil.d(TAG, "Enter onScrollStateChanged onScrolled getVisibilityPercents : " + visibilityPercents);
                    // Once the current video is less than 15 percent visible while the finger is
                    // still dragging, it is deactivated and its progress paused without waiting
                    // for release.
                    if (visibilityPercents < 15 && RecyclerView.SCROLL_STATE_DRAGGING == recyclerView.getScrollState()) {
                        mVideoVisibilityCalculator.onStateFling(mItemsPositionGetter);
                        noticePauseVideoProgress();
                    }
                }
            }
        }
    };

    /**
     * 通知暂停播放当前的视频进度条
     */
    private void noticePauseVideoProgress() {
        if (onVideoPlayStatusListener != null && currentSelectedUrlVideoItem != null) {
            // Status 4 is sent with the video path, while activation elsewhere sends status 1 with
            // the uuid.
            onVideoPlayStatusListener.onVideoPlayStatus(4, 0, currentSelectedUrlVideoItem.remoteVideoData.videoPath);
        }
    }

    /**
     * 页面退出展示生命周期
     */
    @Override
    public void onSupportInvisible() {
        // The full-screen window flag is cleared when the page hides and added back in
        // onSupportVisible.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onSupportInvisible();
        // Only the recommend instance sets videoPlayerIsInvisible, which onMessageEvent reads
        // before resuming or prompting.
        if (showContentType == TYPE_SHOW_CONTENT_RECOMMEND) {
            PageStatus.videoPlayerIsInvisible = true;
        }
        if (mVideoList.size() > 0) {
            //视频暂停播放
            videoPlayPause();
        }
    }

    /**
     * 页面可见生命周期
     */
    @Override
    public void onSupportVisible() {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onSupportVisible();
        if (showContentType == TYPE_SHOW_CONTENT_RECOMMEND) {
            PageStatus.videoPlayerIsInvisible = false;
        }
        //需要提示的时候才显示
        if (PageStatus.needCheckWifiStatus && mVideoList.size() > 0) {
            checkWifiStatus();
        }
        if (mVideoList.size() > 0) {
            //视频播放开启
            videoPlayContinue();
        }
    }

    /**
     * 视频播放暂停
     */
    private void videoPlayPause() {
        noticePauseVideoProgress();
        // The first attached child is treated as the video currently on screen; if there is none,
        // nothing is paused beyond the progress notice.
        View currentItemView = mRecyclerView.getChildAt(0);
        VideoPlayerView currentPlayerView = null;
        if (currentItemView != null) {
            currentPlayerView = (VideoPlayerView) currentItemView
                    .findViewById(R.id.player);
        }
        if (currentPlayerView != null) {
            VideoPlayerView videoPlayerView = currentPlayerView;
            MediaPlayerWrapper.State playerViewCurrentState = videoPlayerView.getCurrentState();
            //surface已经被销毁时直接停止播放
            boolean isSurfaceTextureDestroyed = videoPlayerView.isSurfaceTextureDestroyed();
            // With the surface gone, pausing cannot apply, so all playback is stopped and
            // videoPlayContinue later restarts it.
            if (isSurfaceTextureDestroyed) {
                mVideoPlayerManager.stopAnyPlayback();
            } else {
                // Only a started player is paused; players in any other state are left as they
                // are.
                if (MediaPlayerWrapper.State.STARTED.equals(playerViewCurrentState)) {
                    mVideoPlayerManager.pauseVideo(videoPlayerView);
                }
            }
        }
    }

    /**
     * 视频播放继续 默认是还原
     */
    private void videoPlayContinue() {
        videoPlayContinue(false);
    }

    /**
     * @param replay 是否是重播
     *               做一些状态判断，若可以播放才设置播放一个新的视频
     */
    private void videoPlayContinue(boolean replay) {
        // The forced-pause flag, set by the wifi check or by the user choosing pause, blocks every
        // resume path.
        if (PageStatus.needPausePlayAnyway) {
            return;
        }
        View turnToRightPosition = mRecyclerView.getChildAt(0);
        VideoPlayerView currentLocatePlayerView = null;
        ImageView videoPlayIv = null;
        if (turnToRightPosition != null) {
            currentLocatePlayerView = (VideoPlayerView) turnToRightPosition
                    .findViewById(R.id.player);
            videoPlayIv = (ImageView) turnToRightPosition
                    .findViewById(R.id.video_play_iv);
        }
        //回收了之后，新的surface需要一定的时间创建
        if (currentLocatePlayerView != null && currentLocatePlayerView.isSurfaceTextureDestroyed()) {
            //后台回来时 视频会被自动暂停 需要重置播放器
            mVideoPlayerManager.stopAnyPlayback();
            pollUntilSurfaceTextureReady();
            return;
        }
        if (currentLocatePlayerView != null) {
            VideoPlayerView videoPlayerView = currentLocatePlayerView;
            //当前视频播放器的状态
            MediaPlayerWrapper.State playerViewCurrentState = videoPlayerView.getCurrentState();
            // A null state means the player has no source yet; replay forces a fresh start from
            // position 0 after a refresh.
            if (playerViewCurrentState == null || replay) {
                //切换视频的时候;
                if (currentSelectedUrlVideoItem != null && 2 != currentSelectedUrlVideoItem.remoteVideoData.status) {
                    mVideoPlayerManager.playNewVideo(new RecyclerViewVideoMata(), videoPlayerView,
                            currentSelectedUrlVideoItem.remoteVideoData.videoPath, 0);
                }
            } else if (MediaPlayerWrapper.State.PAUSED.equals(playerViewCurrentState)) {
                mVideoPlayerManager.startVideo(videoPlayerView);
                //隐藏播放按钮
                videoPlayIv.setAlpha(0.0f);
            } else if (currentSelectedUrlVideoItem != null && 2 != currentSelectedUrlVideoItem.remoteVideoData.status) {
                mVideoPlayerManager.playNewVideo(new RecyclerViewVideoMata(), videoPlayerView,
                        currentSelectedUrlVideoItem.remoteVideoData.videoPath, 0);
            }
        }
    }

    /**
     * poll 直到surfaceTexture 可用之后设置视频
     */
    private void pollUntilSurfaceTextureReady() {
        if (PageStatus.needPausePlayAnyway) {
            return;
        }
        // The counter grows by 100 ms before each post; by the twentieth tick it reaches 2000, the
        // wait condition fails, and playback is attempted whether or not the surface is ready.
        waitForSurfaceTextureAvailablePerTime = waitForSurfaceTextureAvailablePerTime + WAIT_FOR_SURFACE_TEXTURE_AVAILABLE_PER_TIME;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first child is looked up again on each tick because the list may have
                // rebound views during the wait.
                View turnToRightPosition = mRecyclerView.getChildAt(0);
                VideoPlayerView currentLocatePlayerView = null;
                if (turnToRightPosition != null) {
                    currentLocatePlayerView = (VideoPlayerView) turnToRightPosition.findViewById(R.id.player);
                }
                boolean needPollUntilSurfaceTextureReady = false;
                if (currentLocatePlayerView != null && currentLocatePlayerView.isSurfaceTextureDestroyed()) {
                    needPollUntilSurfaceTextureReady = true;
                }
                if (needPollUntilSurfaceTextureReady && waitForSurfaceTextureAvailablePerTime < WAIT_FOR_SURFACE_TEXTURE_AVAILABLE_MAX_TIME) {
                    //等待 surfaceTexture可用时间未超过等待最大时间
                    pollUntilSurfaceTextureReady();
                } else {
                    //设置surfaceTexture之后要将等待次数重置
                    waitForSurfaceTextureAvailablePerTime = 0;
                    //开始设置视频
                    if (currentSelectedUrlVideoItem != null && 2 != currentSelectedUrlVideoItem.remoteVideoData.status) {
                        mVideoPlayerManager.playNewVideo(new RecyclerViewVideoMata(), currentLocatePlayerView, currentSelectedUrlVideoItem.remoteVideoData.videoPath, 0);
                    }
                }
            }
        }, WAIT_FOR_SURFACE_TEXTURE_AVAILABLE_PER_TIME);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 释放监听、广播以及播放器
     */
    @Override
    public void onDestroy() {
        // Releases in order: the presenter, the shared list, the adapter's references, the network
        // receiver, the scroll and snap hookups, the calculator and refresh callbacks, pending
        // handler tasks, the shared player, and finally the EventBus registration.
        super.onDestroy();
        mGetVideoListPresenter.destroy();
        mVideoList.clear();
        if (mVideoPlayScrollListAdapter != null) {
            mVideoPlayScrollListAdapter.setOnItemChildClickListener(null);
            mVideoPlayScrollListAdapter.setVideoList(null);
            mVideoPlayScrollListAdapter.setContext(null);
        }
        if (mNetworkConnectReceiver != null) {
            getActivity().unregisterReceiver(mNetworkConnectReceiver);
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnVideoListScrollListener);
            mMelvoRoPagerSnapHelper.attachToRecyclerView(null);
        }
        if (mVideoVisibilityCalculator != null) {
            mVideoVisibilityCalculator.setOnRecyclerViewBoundaryListener(null);
        }
        if (videoListRefreshSrl != null) {
            videoListRefreshSrl.setOnRefreshListener(null);
        }
        if (mHandler != null) {
            // Drops any pending surface-polling runnable so it cannot run against a destroyed
            // view.
            mHandler.removeCallbacksAndMessages(null);
        }
        // The manager is a shared singleton, so resetting it here leaves no player state behind
        // for the next screen.
        mVideoPlayerManager.resetMediaPlayer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty MetaData passed to every playNewVideo call; it carries no fields.
     */
    private static class RecyclerViewVideoMata implements MetaData {

    }

    /**
     * =====================================滑动荐看属性注册=======================================
     */
    /**
     * 荐看属性作者
     */
    private LoginUserBean.UserBean videoAuthorInfo;

    /**
     * 滑动辅助工具
     */
    private SingleListViewItemActiveCalculator mVideoVisibilityCalculator;

    /**
     * 进度条回调回调
     */
    private VideoPlayProgressbarContract.Presenter mVideoPlayProgressbarPresenter;

    /**
     * 传入标志：荐看标识
     */
    private static final String SHOW_CONTENT_TYPE = "SHOW_CONTENT_RECOMMEND";

    /**
     * 传入标志：用户信息标识
     */
    private static final String SHOW_CONTENT_USER_INFO = "SHOW_CONTENT_USER_INFO";

    /**
     * 传入标志：用户选中的下标
     */
    private static final String SHOW_CONTENT_INDEX = "SHOW_CONTENT_INDEX";

    /**
     * 传入标志：首页切换视图的数据标识
     */
    private static final String SHOW_CONTENT_LIST = "SHOW_CONTENT_LIST";

    /**
     * 加载初始需获取后续分页的开始页标志
     */
    private static final String SHOW_CONTENT_PAGE = "SHOW_CONTENT_PAGE";

    /**
     * 视频播放相关事件的回调
     */
    private OnVideoPlayStatusListener onVideoPlayStatusListener;

    /**
     * Presenter callback for both the feed and author requests; the refresh spinner, the loading
     * flag and the loading popup are cleared whatever the result.
     */
    @Override
    public void videoListCallBack(List<UserVideoBean> userVideoBos, int loadPageNum) {
        LogUtil.d(TAG, "Enter videoListCallBack : " + ((userVideoBos == null) ? "null" : userVideoBos.size()) + " ;loadPageNum : " + loadPageNum);
        videoListRefreshSrl.setRefreshing(false);
        isLoadingMoreVideo = false;
        //关闭正在显示的加载弹框
        if (mVideoLoadingPopView != null && mVideoLoadingPopView.isShowing()) {
            mVideoLoadingPopView.dismissNow();
        }
        //标记是否需要由暂停切换为播放状态
        boolean isContinuePlay = false;
        if (userVideoBos != null) {
            // An empty page appends nothing and leaves currentPageNum unchanged, so the next
            // load-more asks for the same page again.
            if (userVideoBos.size() == 0) {
                showToast(getString(R.string.no_more_video));
            } else {
                // Page 1 arriving while items already exist is a refresh: the old list and
                // playback are dropped, counting restarts, and replay is flagged for the end of
                // this method.
                if (mVideoList.size() > 0 && loadPageNum == INDEX_STARTS_PAGE) {
                    LogUtil.d(TAG, "Enter videoListCallBack mVideoList.clear()");
                    mVideoList.clear();
                    //利用播放器的方法停止播放
                    mVideoPlayerManager.stopAnyPlayback();
                    currentPageNum = 0;
                    isContinuePlay = true;
                }

                // Existing size before appending: with 9 items and 9 new ones this gives
                // notifyItemRangeInserted(9, 9), while an empty list gets a full
                // notifyDataSetChanged.
                int lastPosition = mVideoList.size();

                final List<UrlVideoItem> videoItemList = UrlVideoItem.createVideoItemListByNetData(userVideoBos, videoAuthorInfo);
                mVideoList.addAll(videoItemList);
                if (lastPosition == 0) {
                    mVideoPlayScrollListAdapter.notifyDataSetChanged();
                } else {
                    mVideoPlayScrollListAdapter.notifyItemRangeInserted(lastPosition, videoItemList.size());
                }
                // currentPageNum counts pages received, so after the first page it is 1 and the
                // next load asks for page 2.
                currentPageNum++;
            }
        }
        //加载第一页时初始化显示视频
        if (loadPageNum == INDEX_STARTS_PAGE && !mVideoList.isEmpty()) {
            // Activation is posted so it runs after the new items have been laid out.
            initRecyclerViewList();
            //设置当前播放为集合的第一个元素


            lastVideoIndex = 0;
            lastTargetSnapPosition = 0;

            currentSelectedUrlVideoItem = mVideoList.get(0);
            //将播放的视频内容Id传递过去
            if (onUserVideoSelectedListener != null) {
                onUserVideoSelectedListener.onUserVideoSelected(currentSelectedUrlVideoItem);
            }
            //播放进度条初始化
            if (onVideoPlayStatusListener != null) {
                onVideoPlayStatusListener.onVideoPlayStatus(1, 0, currentSelectedUrlVideoItem.remoteVideoData.uuid);
            }
        }

        // Replay runs only after a refresh that replaced existing items; the first load relies on
        // the calculator's activation instead.
        if (isContinuePlay) {
            videoPlayContinue(true);
        }
    }

    /**
     * 视频列表展示
     */
    private void initRecyclerViewList() {
        // Posting defers the calculation until after the pending layout, so the first and last
        // visible positions include the new items.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mVideoVisibilityCalculator.onScrollStateIdle(mItemsPositionGetter, mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
            }
        });
    }

    /**
     * 设置进度条百分比BAR的回调回调
     *
     * @param statusListener
     */
    public void setOnVideoPlayStatusListener(OnVideoPlayStatusListener statusListener) {
        // initRecyclerView hands the adapter the value this field holds at that moment, so a
        // listener set later reaches the progress notifications here but not the adapter.
        onVideoPlayStatusListener = statusListener;
    }

    @Override
    public View getVideoPlayProgressbar() {
        // Null in recommend mode, because the view is looked up only for author content.
        return progress_line_v;
    }

    @Override
    public View getVideoLoadingProgressbar() {
        return under_loading_line_v;
    }

    /**
     * 当前荐看的视频切换回调
     */
    private OnUserVideoSelectedListener onUserVideoSelectedListener;

    /**
     * 全屏回调监听
     */
    private OnFullScreenListener mOnFullScreenListener;

    /**
     * RecyclerView视频展示事件回调
     */
    private OnRecyclerViewIndexListener mOnRecyclerViewIndexListener = new OnRecyclerViewIndexListener() {

        @Override
        public void onRecyclerViewBoundaryCallBack(int firstVisible) {
            // firstVisible is the position the calculator has just made active.
            int currentIndex = firstVisible;
            LogUtil.d(TAG, "Enter onRecyclerViewBoundaryCallBack currentIndex : " + currentIndex);
            // While playback is force-paused, each change of video rechecks the network, which can
            // show the prompt again.
            if (PageStatus.needPausePlayAnyway) {
                checkWifiStatus();
            }
            //切换到新的视频时启动进度条
            if (currentIndex != lastVideoIndex && onVideoPlayStatusListener != null) {
                onVideoPlayStatusListener.onVideoPlayStatus(1, 0, mVideoList.get(currentIndex).remoteVideoData.uuid);
            }
            // currentSelectedUrlVideoItem is updated here only when a selection listener is set;
            // otherwise it keeps the item chosen in videoListCallBack.
            if (mVideoList.size() > 0 && onUserVideoSelectedListener != null) {
                currentSelectedUrlVideoItem = mVideoList.get(currentIndex);
                //将播放的视频内容Id传递过去
                onUserVideoSelectedListener.onUserVideoSelected(currentSelectedUrlVideoItem);
            }
            //判断是否已经滚动到最底部的Item直接取加载下一页的数据
            if (!isLoadingMoreVideo && currentIndex == mVideoList.size() - 1 && mVideoList.size() >= MAX_PAGE_SIZE) {
                loadVideoList(currentPageNum + 1);
                isLoadingMoreVideo = true;
            }
            // Stored for the change check on the next callback.
            lastVideoIndex = currentIndex;
        }
    };

    /**
     * 设置全屏模式监听
     *
     * @param fullScreenListener
     */
    public void setOnFullScreenListener(OnFullScreenListener fullScreenListener) {
        this.mOnFullScreenListener = fullScreenListener;
    }

    /**
     * 设置视频选中监听
     *
     * @param videoSelectedListener
     */
    public void setOnUserVideoSelectedListener(OnUserVideoSelectedListener videoSelectedListener) {
        this.onUserVideoSelectedListener = videoSelectedListener;
    }

    /**
     * 按钮事件注册
     */
    private VideoPlayScrollListAdapter.OnItemChildClickListener onItemChildClickListener = new VideoPlayScrollListAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(RecyclerView.Adapter adapter, View view, int position) {
            switch (view.getId()) {
                //关闭荐看页面
                case R.id.single_video_exit_iv:
                // Both the exit icon and the author avatar close this page.
                case R.id.video_info_user_avatar_riv:
                    pop();
                    break;
                //普通监听
                case R.id.landscape_to_portrait_iv:
                    // Leaving full screen re-enables vertical paging and shows the progress bar
                    // area again if it exists.
                    mLayoutManager.canScrollVertically = true;
                    if (navigation_bottomBar_cut_line_rv != null) {
                        navigation_bottomBar_cut_line_rv.setVisibility(View.VISIBLE);
                    }
                    //通知更改全屏模式
                    if (mOnFullScreenListener != null) {
                        mOnFullScreenListener.OnFullScreenUnable();
                    }
                    break;
                //全屏监听
                case R.id.portrait_to_landscape_iv:
                    // Full screen blocks vertical paging so the user cannot swipe to another
                    // video, and hides the progress bar.
                    mLayoutManager.canScrollVertically = false;
                    if (navigation_bottomBar_cut_line_rv != null) {
                        navigation_bottomBar_cut_line_rv.setVisibility(View.GONE);
                    }
                    //通知更改全屏模式
                    if (mOnFullScreenListener != null) {
                        mOnFullScreenListener.OnFullScreenEnable();
                    }
                    break;
                case R.id.video_play_iv:
                    // The play icon runs only the wifi check here, and only while checks are still
                    // enabled.
                    if (PageStatus.needCheckWifiStatus) {
                        checkWifiStatus();
                    }
                    break;
                default:
            }
        }
    };

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public void onPreviewScroll(int offset) {
        // Only author mode reacts, and only when the reported offset is 0.
        if (TYPE_SHOW_CONTENT_AUTHOR == showContentType && offset == 0) {
            pop();
        }
    }

    /**
     * 全屏时按返回键先退出全屏，作者视频页面否则回退页面
     *
     * @return true 代表已经处理了，false未executed back button
     */
    @Override
    public boolean onBackPressedSupport() {
        // Full screen is exited first; author mode always consumes the back press, popping only
        // when no full-screen exit happened, while recommend mode reports handled only for that
        // exit.
        boolean changeOrientation = changeVideoDirectionOnPressBack();
        if (TYPE_SHOW_CONTENT_AUTHOR == showContentType) {
            if (!changeOrientation) {
                pop();
            }
            return true;
        }
        return changeOrientation;
    }

    /**
     * 若按物理/虚拟返回键则由全屏变竖屏
     *
     * @return true click the back when fullScreen mode
     */
    private boolean changeVideoDirectionOnPressBack() {
        View currentVideoPlayerItemView = mRecyclerView.getChildAt(0);
        if (currentVideoPlayerItemView != null) {
            // A visible landscape_to_portrait_iv on the current item marks full screen, and
            // callOnClick runs that button's own click handling, the same as a tap.
            ImageView landscapeToPortraitIv = currentVideoPlayerItemView.findViewById(R.id.landscape_to_portrait_iv);
            if (landscapeToPortraitIv != null) {
                if (landscapeToPortraitIv.getVisibility() == View.VISIBLE) {
                    landscapeToPortraitIv.callOnClick();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 监听网络发送的变化
     */
    private NetworkConnectReceiver mNetworkConnectReceiver;

    private void registerBroadcast() {
        // Stored so onDestroy can unregister it.
        mNetworkConnectReceiver = NetworkConnectReceiver.RegisterReceiver(getActivity());
    }

    /**
     * 若wifi连接则关闭提示框，若wifi断开则检查网络状态
     *
     * @param wifiEnableEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WifiEnableEvent wifiEnableEvent) {
        LogUtil.d(TAG, "Enter onMessageEvent WifiEnableEvent : " + wifiEnableEvent.toString());
        // Wifi returning closes the prompt, lifts the forced pause and resumes playback if the
        // page has videos and the recommend page is not hidden.
        if (wifiEnableEvent.wifiEnable) {
            if (mNoticeWifiEnvStatusPopView != null) {
                mNoticeWifiEnvStatusPopView.dismissNow();
            }
            if (PageStatus.needPausePlayAnyway) {
                PageStatus.needPausePlayAnyway = false;
                if (mVideoList.size() > 0 && !PageStatus.videoPlayerIsInvisible) {
                    videoPlayContinue();
                }
            }
        } else {
            // Losing wifi prompts only while checks are still enabled, the recommend page is
            // visible, and no prompt is already showing.
            if (PageStatus.needCheckWifiStatus && !PageStatus.videoPlayerIsInvisible) {
                if (mNoticeWifiEnvStatusPopView == null || !(mNoticeWifiEnvStatusPopView.isShowing())) {
                    checkWifiStatus();
                }
            }
        }
    }

    /**
     * 选择界面回调
     */
    private NoticeWifiEnvStatusPopView.OnSelectedListener mOnSelectedListener = new NoticeWifiEnvStatusPopView.OnSelectedListener() {
        @Override
        public void userSelectedResult(int resultCode) {
            if (1 == resultCode) {
                // 用户选择了播放
                PageStatus.needPausePlayAnyway = false;
                // Choosing play also turns off wifi checks for every instance, so later network
                // changes no longer prompt.
                PageStatus.needCheckWifiStatus = false;
                if (mVideoList.size() > 0) {
                    //重走设置播放视频逻辑
                    videoPlayContinue();
                }
            }
            if (resultCode == 0) {
                // 用户选择了暂停
                PageStatus.needPausePlayAnyway = true;
                // Choosing pause keeps the forced-pause flag set until wifi returns or the user
                // chooses play on a later prompt.
                videoPlayPause();
            }
        }
    };
}
