/*
 * Runs a vertically paging, one-video-at-a-time feed in a RecyclerView and keeps like, follow,
 * comment, share and play-time state in step with the server. Items come from a presenter that
 * loads pages by number, from a list passed in through the arguments, or from one video uuid
 * fetched on its own. Scroll callbacks feed a visibility calculator, which reports the active
 * index to onRecyclerViewBoundaryCallBack; that callback sets currentSelectedUrlVideoItem and
 * lastVideoIndex and asks for the next page near the end. Presenter results and main-thread
 * EventBus events change the items in the shared mVideoList and then redraw lastVideoIndex through
 * the adapter with a payload. Pause and resume act on RecyclerView child 0 and wait for its
 * surface texture by polling a main-looper Handler.
 */
package com.melvoro.aibanclient.view.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.GetVideoListContract;
import com.melvoro.aibanclient.contract.RemarkFriendingContract;
import com.melvoro.aibanclient.contract.RemarkVideoContract;
import com.melvoro.aibanclient.contract.SingleVideoInfoContract;
import com.melvoro.aibanclient.contract.VideoPlayProgressbarContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.MatterMusicModel;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.bean.message.PushDataMessageBean;
import com.melvoro.aibanclient.data.model.event.ForbidUserEvent;
import com.melvoro.aibanclient.data.model.event.FullScreenEvent;
import com.melvoro.aibanclient.data.model.event.LoginEvent;
import com.melvoro.aibanclient.data.model.event.OpenVideoFailedErrorEvent;
import com.melvoro.aibanclient.data.model.event.RecyclerViewVideoMata;
import com.melvoro.aibanclient.data.model.event.RefreshHomeVideoEvent;
import com.melvoro.aibanclient.data.model.event.RemarkAsFriendingEvent;
import com.melvoro.aibanclient.data.model.event.RemarkAsLikeEvent;
import com.melvoro.aibanclient.data.model.event.ShareSdkEvent;
import com.melvoro.aibanclient.data.model.event.TabSelectedEvent;
import com.melvoro.aibanclient.data.model.event.UpdatePointPraiseEvent;
import com.melvoro.aibanclient.data.model.event.UploadPlayCountEvent;
import com.melvoro.aibanclient.data.model.event.UserLoginInfoUpdateEvent;
import com.melvoro.aibanclient.data.model.event.WifiEnableEvent;
import com.melvoro.aibanclient.data.model.localMedia.UrlVideoItem;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.model.video.PageStatus;
import com.melvoro.aibanclient.presenters.GetVideoListPresenter;
import com.melvoro.aibanclient.presenters.RemarkFriendingPresenter;
import com.melvoro.aibanclient.presenters.RemarkVideoPresenter;
import com.melvoro.aibanclient.presenters.SingleVideoInfoPresenter;
import com.melvoro.aibanclient.presenters.UploadPlayCountPresenter;
import com.melvoro.aibanclient.presenters.VideoPlayProgressbarPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.NetUtil;
import com.melvoro.aibanclient.utils.push.ResolvePushJumpUtils;
import com.melvoro.aibanclient.view.activity.LoginActivity;
import com.melvoro.aibanclient.view.adapter.VideoPlayScrollListAdapter;
import com.melvoro.aibanclient.view.custom.MelvoRoPagerSnapHelper;
import com.melvoro.aibanclient.view.custom.listener.GestureDirectionListener;
import com.melvoro.aibanclient.view.custom.popwin.CommentListPopView;
import com.melvoro.aibanclient.view.custom.popwin.NoticeWifiEnvStatusPopView;
import com.melvoro.aibanclient.view.custom.popwin.ShareSdkPopView;
import com.melvoro.aibanclient.view.custom.popwin.VideoLoadingPopView;
import com.melvoro.aibanclient.view.custom.video.OnFullScreenListener;
import com.melvoro.aibanclient.view.custom.video.OnUserVideoSelectedListener;
import com.melvoro.aibanclient.view.custom.video.OnVideoPlayStatusListener;
import com.melvoro.aibanclient.view.custom.video.VideoLinearLayoutManager;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.SameVideoTagVideoListFragment;
import com.melvoro.aibanclient.view.fragment.music.SameMusicMaterialVideoListFragment;
import com.melvoro.aibanclient.view.fragment.topic.SameTopicTagVideoListFragment;
import com.melvoro.aibanclient.view.receiver.NetworkConnectReceiver;
import com.volokh.danylo.video_player_manager.manager.SingleVideoPlayerManager;
import com.volokh.danylo.video_player_manager.ui.MediaPlayerWrapper;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;
import com.volokh.danylo.visibility_utils.calculator.DefaultSingleItemCalculatorCallback;
import com.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;
import com.volokh.danylo.visibility_utils.scroll_utils.OnRecyclerViewIndexListener;
import com.volokh.danylo.visibility_utils.scroll_utils.RecyclerViewItemPositionGetter;
import com.volokh.danylo.visibility_utils.scroll_utils.ScrollDirectionDetector;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for six presenter contracts and as the gesture view for the adapter, so results
 * from every presenter and every tap or swipe on a video arrive back in this one fragment.
 */
public class VideoRecyclerViewFragment extends BaseFragment implements GetVideoListContract.View,
        VideoPlayProgressbarContract.View, GestureDirectionListener.GestureEventView, RemarkVideoContract.View, RemarkFriendingContract.View, SingleVideoInfoContract.View {
    private final static String TAG = "MelvoRo_" + VideoRecyclerViewFragment.class.getSimpleName();
    /**
     * Each poll tick adds this 100 ms to waitForSurfaceTextureAvailablePerTime and reposts itself
     * 100 ms later.
     */
    private static final int WAIT_FOR_SURFACE_TEXTURE_AVAILABLE_PER_TIME = 100; //视频播放页面轮训等待播放PlayerView获取SurfaceTextureAvailable的时间间隔
    /**
     * A live surface is only used once the counter reaches 2000, which is 20 ticks of 100 ms from
     * zero; the same bound stops polling when child 0 has no player view.
     */
    private static final int WAIT_FOR_SURFACE_TEXTURE_AVAILABLE_MAX_TIME = 2000; //前往新的VideoItem情况下最高轮询时间

    /**
     * Bundle keys written by the newInstance factories and read back in getDataFromArguments; the
     * key strings are stored as they stand.
     */
    private static final String SHOW_CONTENT_TYPE = "SHOW_CONTENT_RECOMMEND";
    private static final String SHOW_CONTENT_PAGE = "SHOW_CONTENT_PAGE";
    private static final String SHOW_CONTENT_INDEX = "SHOW_CONTENT_INDEX";
    private static final String SHOW_CONTENT_LIST = "SHOW_CONTENT_LIST";
    private static final String SHOW_CONTENT_USER_INFO = "SHOW_CONTENT_USER_INFO";
    private static final String SHOW_SINGLE_VIDEO_UUID = "SHOW_SINGLE_VIDEO_UUID";

    /**
     * Every type except RECOMMEND counts as simple list mode in simpleVideoListModel:
     * pull-to-refresh stays off, the progress bar is not moved, and back or a swipe gesture pops
     * the fragment.
     */
    public static final int TYPE_SHOW_CONTENT_RECOMMEND = 0;  //发现界面推荐用户优质视频显示
    public static final int TYPE_SHOW_CONTENT_AUTHOR = 1; //用户主页显示用户发布视频
    public static final int TYPE_SHOW_CONTENT_FRIENDING = 2; //首页显示用户关注的人发布的视频
    public static final int TYPE_SHOW_CONTENT_SINGLE = 3; //显示单一视频
    public static final int TYPE_SHOW_OUTSIDE_LIST = 4; //外部传入视频列表

    /**
     * onRefresh compares against lastRefreshTime, which it updates even when it refuses a pull.
     * Pulls at 0, 2000 and 4000 ms give 2000 < 3000 (ignored) and then 4000 - 2000 = 2000 < 3000
     * (also ignored).
     */
    private static final long MIN_REFRESH_TIME = 3000L; //调用视频列表接口最小间隔时长
    private static final int INDEX_STARTS_PAGE = 1; //默认第一页
    /**
     * Used as the page size in each request and also as the minimum list size before
     * onRecyclerViewBoundaryCallBack will preload the next page.
     */
    private static final int MAX_PAGE_SIZE = 9; //每页请求数量

    private String singleVideoUuid; //单独播放视频时的uuid

    private int showContentType = TYPE_SHOW_CONTENT_RECOMMEND; //video列表显示类型 0首页，1用户主页，2，好友发布视频界面

    private MelvoRoPagerSnapHelper mMelvoRoPagerSnapHelper; //RecyclerView snap helper
    private RecyclerView mRecyclerView;
    private VideoLinearLayoutManager mLayoutManager;
    private SingleListViewItemActiveCalculator mVideoVisibilityCalculator;
    private SwipeRefreshLayout videoListRefreshSrl;
    private VideoPlayScrollListAdapter mVideoPlayScrollListAdapter;
    /**
     * The same list object goes to the adapter and to the visibility calculator, so all three read
     * and change one collection. Its iterators work on a snapshot, which lets the ForbidUserEvent
     * loop remove items while it iterates.
     */
    private final CopyOnWriteArrayList<UrlVideoItem> mVideoList = new CopyOnWriteArrayList<>();
    private RelativeLayout navigation_bottomBar_cut_line_rv;
    private View progress_line_v;
    private View under_loading_line_v;

    private GetVideoListContract.Presenter mGetVideoListPresenter;
    private GetVideoListContract.GetVideoListPresenter mSimpleGetVideoListPresenter; //外部列表传入的加载下一页Presenter
    private UploadPlayCountPresenter mUploadPlayCountPresenter; //停止播放的时候上传播放时间时长
    private RemarkVideoContract.Presenter mRemarkVideoPresenter;
    private RemarkFriendingContract.Presenter mRemarkFriendingPresenter;
    private SingleVideoInfoContract.Presenter mSingleVideoInfoPresenter; //刷新视频播放信息（例如：视频地址)
    private VideoPlayProgressbarContract.Presenter mVideoPlayProgressbarPresenter;

    /**
     * Counts the pages already appended. videoListCallBack adds one for each non-empty result and
     * sets it back to 0 on a page-1 refresh; the next page asked for is currentPageNum + 1.
     */
    private int currentPageNum = 0;

    private UrlVideoItem currentSelectedUrlVideoItem = null; //当前选中的视频item
    /**
     * Also used as the adapter position in every notifyItemChanged call that redraws the selected
     * video.
     */
    private int lastVideoIndex = -1; //记录recyclerView列表滑动最后的位置
    /**
     * A value equal to mVideoList.size() means the snap helper targeted the slot after the last
     * item, which the scroll listener treats as a request for more videos.
     */
    private int lastTargetSnapPosition = -1; //加以判断选中item是否发生变化
    private boolean isLoadingMoreVideo = false; //判断是否正在加载下一页视频数据

    /**
     * Whole seconds; -1 means nothing is recorded. videoPlayPause records it only while it is
     * below 0, and a successful poll resets it to -1 after using it as the resume point.
     */
    private int lastPlayTime = -1; //推到后台之后之前播放的时间点

    private LoginUserBean.UserBean videoAuthorInfo; //视频作者用户信息（视频作者个人主页）

    private long lastRefreshTime = -1L; //上一次刷新数据的时间，避免多次调用刷新接口，一次接口返回前的调用将被忽略

    /**
     * Holds the previous scroll state so onScrollStateChanged can spot the change from SETTLING to
     * IDLE before it stores the new state.
     */
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private ItemsPositionGetter mItemsPositionGetter;

    /**
     * The one player manager for the page; the adapter is handed this same instance, so starting a
     * video through either one stops the video played by the other.
     */
    private SingleVideoPlayerManager mVideoPlayerManager = new SingleVideoPlayerManager();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Loaded from resources in onCreateView; the share branch picks index 0, 1 or 2, so the array
     * needs at least three entries.
     */
    private String[] mShareVideoRandomContents;
    private Random mRandom = new Random();

    private VideoLoadingPopView mVideoLoadingPopView;
    private NoticeWifiEnvStatusPopView mNoticeWifiEnvStatusPopView;
    private ShareSdkPopView mShareSdkPopView;
    /**
     * Set to true in onCreateView and cleared by tryPop after its first pop, so a swipe gesture
     * can close the page only once.
     */
    private boolean canPop;

    private OnFullScreenListener mOnFullScreenListener; //底部导航栏隐藏间接回调
    /**
     * The choices change static PageStatus flags, so they reach other instances too. Continuing
     * also clears needCheckWifiStatus, which turns off later checks in onCreateView,
     * onSupportVisible and the Wi-Fi-off branch of the WifiEnableEvent handler.
     */
    private NoticeWifiEnvStatusPopView.OnSelectedListener mOnSelectedListener = new NoticeWifiEnvStatusPopView.OnSelectedListener() {
        @Override
        public void userSelectedResult(int result) {
            //1继续播放，0暂停播放
            if (1 == result) {
                PageStatus.needPausePlayAnyway = false;
                PageStatus.needCheckWifiStatus = false;
                if (mVideoList.size() > 0) {
                    videoPlayContinue();
                }
            }
            if (0 == result) {
                PageStatus.needPausePlayAnyway = true;
                videoPlayPause();
            }
        }
    };

    /**
     * Dispatches taps on controls inside an item by view id. Most branches act on
     * currentSelectedUrlVideoItem rather than the tapped position; only the like and comment
     * branches read mVideoList at the given position.
     */
    private VideoPlayScrollListAdapter.OnItemChildClickListener onItemChildClickListener = new VideoPlayScrollListAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(RecyclerView.Adapter adapter, View view, int position) {

            switch (view.getId()) {
                case com.melvoro.aibanclient.R.id.video_info_user_avatar_riv:
                    startVideoOwnerHomeFragment();
                    break;
                case com.melvoro.aibanclient.R.id.video_info_hobby_tag_1_tv:
                    startSameVideoTagFragment(0);
                    break;
                case com.melvoro.aibanclient.R.id.video_info_hobby_tag_2_tv:
                    startSameVideoTagFragment(1);
                    break;
                case com.melvoro.aibanclient.R.id.video_info_hobby_tag_3_tv:
                    startSameVideoTagFragment(2);
                    break;
                case com.melvoro.aibanclient.R.id.video_info_topic_tag_tv:
                case com.melvoro.aibanclient.R.id.video_info_topic_tag_iv:
                    startSameTopicTagFragment();
                    break;
                case com.melvoro.aibanclient.R.id.friending_iv:
                    // Stored before the login check so the LoginEvent handler can repeat the
                    // follow once the user has logged in.
                    lastClickItemId = com.melvoro.aibanclient.R.id.friending_iv;
                    //没有登录点击关注，展示登陆Activity
                    if (TextUtils.isEmpty(SPHelper.getInstance().getAccountToken())) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // A follow request is sent only when the author is not already followed;
                        // the list is updated later by the RemarkAsFriendingEvent handler.
                        if (!currentSelectedUrlVideoItem.remoteVideoData.isFriending()) {
                            lastClickItemId = com.melvoro.aibanclient.R.id.friending_iv;
                            mRemarkFriendingPresenter.remarkAsFriending(currentSelectedUrlVideoItem.remoteVideoData.promulgatorUuid, SPHelper.getInstance().getUserInfo().getUuid());
                        }
                    }
                    break;
                case com.melvoro.aibanclient.R.id.remark_as_like_iv:
                    // Which presenter call is made depends on the tapped item's isRemarkAsLike
                    // flag, while the uuids sent come from currentSelectedUrlVideoItem; results
                    // come back through remarkAsLikedResult, cancelRemarkAsLikedResult and
                    // RemarkAsLikeEvent.
                    lastClickItemId = com.melvoro.aibanclient.R.id.remark_as_like_iv;
                    UrlVideoItem itemUrlVideoItem = mVideoList.get(position);
                    if (itemUrlVideoItem != null) {
                        if (itemUrlVideoItem.remoteVideoData.isRemarkAsLike()) {
                            mRemarkVideoPresenter.remarkAsLiked(currentSelectedUrlVideoItem.remoteVideoData.uuid, currentSelectedUrlVideoItem.remoteVideoData.promulgatorUuid);
                        } else {
                            mRemarkVideoPresenter.cancelRemarkAsLiked(currentSelectedUrlVideoItem.remoteVideoData.uuid, currentSelectedUrlVideoItem.remoteVideoData.promulgatorUuid);
                        }
                    }
                    break;
                case com.melvoro.aibanclient.R.id.comment_message_iv:
                    UrlVideoItem urlVideoItem = mVideoList.get(position);
                    String videoUuid = urlVideoItem.remoteVideoData.uuid;
                    String urlVideoUuid = urlVideoItem.remoteVideoData.userUuid;
                    CommentListPopView commentPopView = new CommentListPopView(mActivity, videoUuid, urlVideoUuid);
                    commentPopView.showPopupWindow();
                    // A new popup is built on every tap. Counts below zero are ignored; otherwise
                    // the count is written to the selected item and only lastVideoIndex is
                    // redrawn, with payload 0.
                    commentPopView.setOnCommentCountChangeListener(new CommentListPopView.OnCommentCountChangeListener() {
                        @Override
                        public void commentCountChange(int countComment) {
                            if (countComment >= 0 && currentSelectedUrlVideoItem != null && mVideoPlayScrollListAdapter != null) {
                                currentSelectedUrlVideoItem.remoteVideoData.countComment = countComment;
                                mVideoPlayScrollListAdapter.notifyItemChanged(lastVideoIndex, 0);
                            }
                        }
                    });
                    break;
                case com.melvoro.aibanclient.R.id.share_video_iv:
                    // nextInt(3) returns 0, 1 or 2; only index 2 gets the "@nickname" prefix, so
                    // tapping the same video twice can give different share texts.
                    int titleIndex = mRandom.nextInt(3); // 根据index生成随机内容 （0-2）
                    String title = mShareVideoRandomContents[titleIndex];
                    if (titleIndex == 2) {
                        title = "@" + currentSelectedUrlVideoItem.remoteVideoData.nickname + mShareVideoRandomContents[titleIndex];
                    }
                    // A logged-in user sharing their own video gets the own-video popup with
                    // report and not-interested hidden, and the method returns early; everyone
                    // else falls through to the other-video popup below.
                    if (!TextUtils.isEmpty(SPHelper.getInstance().getAccountToken())) {
                        LoginUserBean.UserBean userBean = SPHelper.getInstance().getUserInfo();
                        String shareUserUuid = userBean.getUuid();
                        if (currentSelectedUrlVideoItem.remoteVideoData.promulgatorUuid.equals(shareUserUuid)) {

                            // The popup is created once and reused, so each setter call must set
                            // every option again; the two branches set different values.
                            if (mShareSdkPopView == null) {
                                mShareSdkPopView = new ShareSdkPopView(mActivity);
                            }
                            mShareSdkPopView.setShowReport(false)
                                    .setShowNotInterest(false)
                                    .setShowShieldAuthor(false)
                                    .setShareType(ShareSdkPopView.TYPE_MY_VIDEO_PAGE)
                                    .setShareKeyValue(currentSelectedUrlVideoItem.remoteVideoData.uuid)
                                    .setReportUserUuid(currentSelectedUrlVideoItem.remoteVideoData.promulgatorUuid)
                                    .setShareTitle("@" + currentSelectedUrlVideoItem.remoteVideoData.nickname + "在爱扮发布了有趣的视频，快搬板凳来围观~")
                                    .setShareImage(currentSelectedUrlVideoItem.remoteVideoData.getPicturePath())
                                    .setShareContent(title);
                            mShareSdkPopView.showPopupWindow();
                            return;
                        }
                    }

                    if (mShareSdkPopView == null) {
                        mShareSdkPopView = new ShareSdkPopView(mActivity);
                    }
                    // For other users' videos the share title is the video's remark text, with the
                    // fixed template used only when the remark is empty.
                    String shareTitle = currentSelectedUrlVideoItem.remoteVideoData.remark;
                    if (TextUtils.isEmpty(shareTitle)) {
                        shareTitle = "@" + currentSelectedUrlVideoItem.remoteVideoData.nickname + "在爱扮发布了有趣的视频，快搬板凳来围观~";
                    }
                    mShareSdkPopView.setShowReport(true)
                            .setShowNotInterest(true)
                            .setShowShieldAuthor(false)
                            .setShareType(ShareSdkPopView.TYPE_OTHERS_VIDEO_PAGE)
                            .setShareKeyValue(currentSelectedUrlVideoItem.remoteVideoData.uuid)
                            .setShareTitle(shareTitle)
                            .setShareImage(currentSelectedUrlVideoItem.remoteVideoData.getPicturePath())
                            .setReportUserUuid(currentSelectedUrlVideoItem.remoteVideoData.promulgatorUuid)
                            .setShareContent(title);
                    mShareSdkPopView.showPopupWindow();
                    break;
                case com.melvoro.aibanclient.R.id.single_video_exit_iv:
                    pop();
                    break;
                case com.melvoro.aibanclient.R.id.music_button_rl:
                    // Only the first music entry is used; a null or empty music list makes the tap
                    // do nothing.
                    if (currentSelectedUrlVideoItem.remoteVideoData.getMatterMusic() != null && !currentSelectedUrlVideoItem.remoteVideoData.getMatterMusic().isEmpty()) {
                        MatterMusicModel matterMusicModel = currentSelectedUrlVideoItem.remoteVideoData.getMatterMusic().get(0);
                        startInNewActivity(SameMusicMaterialVideoListFragment.newInstance(matterMusicModel.uuid), 1);
                    }
                    break;
                // Entering full screen turns off pull-to-refresh, locks vertical paging through
                // the layout manager flag and hides the bottom bar so the video can fill the
                // screen.
                case com.melvoro.aibanclient.R.id.portrait_to_landscape_iv: // 当前不是全屏模式，点击全屏
                    resetSwipeRefreshLayoutStatus(false);
                    lastClickItemId = com.melvoro.aibanclient.R.id.portrait_to_landscape_iv;
                    mLayoutManager.canScrollVertically = false;
                    if (navigation_bottomBar_cut_line_rv != null) {
                        navigation_bottomBar_cut_line_rv.setVisibility(View.GONE); //底部黑条
                    }
                    if (mOnFullScreenListener != null) {
                        mOnFullScreenListener.OnFullScreenEnable();
                    }
                    break;
                case com.melvoro.aibanclient.R.id.landscape_to_portrait_iv: //当前是全屏模式，点击返回
                    // resetSwipeRefreshLayoutStatus turns refresh back on only in RECOMMEND mode.
                    // The listener is told to leave full screen only when the adapter no longer
                    // reports a full-screen status.
                    resetSwipeRefreshLayoutStatus(true);
                    mLayoutManager.canScrollVertically = true;
                    if (navigation_bottomBar_cut_line_rv != null) {
                        navigation_bottomBar_cut_line_rv.setVisibility(View.VISIBLE); //底部黑条
                    }
                    if (mOnFullScreenListener != null && !mVideoPlayScrollListAdapter.getScreenStatus().isFullScreenStatus()) {
                        mOnFullScreenListener.OnFullScreenUnable();
                    }
                    break;
                case com.melvoro.aibanclient.R.id.video_play_iv:
                    // Tapping play checks the network only while the global needCheckWifiStatus
                    // flag is set; once the user has chosen to keep playing, the tap adds no
                    // check.
                    if (PageStatus.needCheckWifiStatus) {
                        checkWifiStatus();
                    }
                    break;
            }
        }
    };

    /**
     * Total waited time in ms for the surface poll. It is reset to 0 only after a successful
     * resume, so a poll that ran out with no player view leaves it at 2000 or more, and the next
     * poll can then resume on its first tick.
     */
    private int waitForSurfaceTextureAvailablePerTime = 0;

    /**
     * Only friending_iv, remark_as_like_iv and portrait_to_landscape_iv are stored in this class;
     * the LoginEvent handler reads it to replay an action and sets it back to -1.
     */
    private int lastClickItemId = -1; //记录上一个点击的id（未登录时点击需要保持这个记录）

    /**
     * Sends every reported play duration of -1 or more, with third argument 0; the upload on
     * refresh and in uploadCurrentItemPlayCount passes 1 instead.
     */
    private UrlVideoItem.OnVideoPlaySeekChangeListener mOnVideoPlaySeekChangeListener = new UrlVideoItem.OnVideoPlaySeekChangeListener() {
        @Override
        public void onVideoPlaySeekChange(String videoUuid, long playDurationTime) {
            if (mUploadPlayCountPresenter != null) {
                if (playDurationTime >= -1L) {
                    mUploadPlayCountPresenter.uploadVideoPlayCountWithTime(videoUuid, playDurationTime, 0);
                }
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshEssenceAreaListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull is accepted only when no load is running and this is the first pull or more
            // than MIN_REFRESH_TIME has passed since the last one; a refused pull just stops the
            // spinner.
            if (!isLoadingMoreVideo && (lastRefreshTime == -1L || ((System.currentTimeMillis() - lastRefreshTime) > MIN_REFRESH_TIME))) {
                videoListRefreshSrl.setRefreshing(true);
                //上传当前正在播放流水信息
                if (currentSelectedUrlVideoItem != null && currentSelectedUrlVideoItem.getVideoPlaySeekTime() >= -1L) {
                    mUploadPlayCountPresenter.uploadVideoPlayCountWithTime(currentSelectedUrlVideoItem.remoteVideoData.uuid, currentSelectedUrlVideoItem.getVideoPlaySeekTime(), 1);
                    currentSelectedUrlVideoItem.resetVideoPlaySeekTime();
                } else {
                    isLoadingMoreVideo = true;
                    loadVideoList(INDEX_STARTS_PAGE);
                }
            } else {
                videoListRefreshSrl.setRefreshing(false);
            }
            // Updated on accepted and refused pulls alike, so repeated pulls keep pushing the
            // window forward.
            lastRefreshTime = System.currentTimeMillis();
        }
    };

    /**
     * RecyclerView滑动状态回调
     */
    private RecyclerView.OnScrollListener mOnVideoListScrollListener = new RecyclerView.OnScrollListener() {
        // Caches the child whose visibility is measured during a drag; it is cleared when a snap
        // settles and at idle, so it is chosen again once at the start of the next scroll.
        private View childView = null;

        /**
         * 获取状态Log Text
         */
        private String getScrollState(int state) {
            String currentStateStr = "";
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                currentStateStr = "SCROLL_STATE_IDLE";
            } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                currentStateStr = "SCROLL_STATE_DRAGGING";
            } else if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                currentStateStr ="SCROLL_STATE_SETTLING";
            } else {
                currentStateStr = currentStateStr + state;
            }
            return currentStateStr;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            LogUtil.d(TAG, "Enter onScrollStateChanged scrollState : " + getScrollState(scrollState));
            // When the settle follows a page snap, playback stops as soon as the fling starts
            // instead of waiting for idle. A target equal to the list size is the slot past the
            // last item, so the current video keeps playing while more are loaded.
            if (scrollState == RecyclerView.SCROLL_STATE_SETTLING &&  mMelvoRoPagerSnapHelper.haveBeenPageSnap(lastTargetSnapPosition)) {
                lastTargetSnapPosition = mMelvoRoPagerSnapHelper.getLastTargetSnapPosition();
                if (lastTargetSnapPosition != mVideoList.size()) { //如果目标位置不是超出最后item，则按正常方式处理
                    mVideoVisibilityCalculator.onStateFling(mItemsPositionGetter); //当上下滑动页面视频开始加速飞行时，立即停止当前播放的视频
                    noticePauseVideoProgress();
                    // Calls the FullScreenEvent handler directly with the adapter's current
                    // status, which moves the progress bar and informs the full-screen listener
                    // without posting an event.
                    onMessageEvent(new FullScreenEvent(mVideoPlayScrollListAdapter.getScreenStatus().isFullScreenStatus()));
                }
                childView = null;
            }
            LogUtil.d(TAG, "lastTargetSnapPosition : " + lastTargetSnapPosition + " ; mVideoList.size() : " + mVideoList.size());
            //判断是否已经处于滚动停止状态，scrollState处于停止状态，且最后位置与list size相同，加载更多视频（后面一页）
            if (mScrollState == RecyclerView.SCROLL_STATE_SETTLING && !mVideoList.isEmpty() && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastTargetSnapPosition == mVideoList.size()) {
                if (!isLoadingMoreVideo) {
                    loadVideoList(currentPageNum + 1);
                    isLoadingMoreVideo = true;
                } else {
                    showLoadingPopWin();
                }
            }
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE && !mVideoList.isEmpty()) {
                childView = null;
                // At rest the calculator picks the active item among the visible positions, which
                // may call onRecyclerViewBoundaryCallBack with a new index.
                mVideoVisibilityCalculator.onScrollStateIdle(
                        mItemsPositionGetter, mLayoutManager.findFirstVisibleItemPosition(),
                        mLayoutManager.findLastVisibleItemPosition());
            }
            mScrollState = scrollState;
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) { //dx 水平滚动距离，dy 垂直滚动距离
            if (!mVideoList.isEmpty()) {
                // The visible item count is last - first + 1; mid-swipe with positions 3 and 4 on
                // screen that is 2.
                mVideoVisibilityCalculator.onScroll(mItemsPositionGetter,
                        mLayoutManager.findFirstVisibleItemPosition(),
                        mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1,
                        mScrollState);
            }
            if (!mVideoList.isEmpty() && Math.abs(dy) > 0 && mItemsPositionGetter != null && mVideoVisibilityCalculator != null && currentSelectedUrlVideoItem != null) {
                if (childView == null) {
                    int index = 0;
                    // Child 0 is measured when the calculator reports a downward scroll, child 1
                    // for any other direction.
                    if (!mVideoVisibilityCalculator.getScrollDirection().equals(ScrollDirectionDetector.ScrollDirection.DOWN)) {
                        index = 1;
                    }
                    childView = mItemsPositionGetter.getChildAt(index);
                }
                if (childView != null) {
                    int visibilityPercents = currentSelectedUrlVideoItem.getVisibilityPercents(childView);
                    LogUtil.d(TAG, "Enter onScrollStateChanged onScrolled getVisibilityPercents : " + visibilityPercents);
                    // Below 15% visibility while the finger is still down, the video is stopped
                    // early without waiting for the fling or idle callbacks.
                    if (visibilityPercents < 15 && RecyclerView.SCROLL_STATE_DRAGGING == recyclerView.getScrollState()) { //视频可见区域小于15%且正在拖动
                        mVideoVisibilityCalculator.onStateFling(mItemsPositionGetter); //立即停止当前播放的视频
                        noticePauseVideoProgress();
                        onMessageEvent(new FullScreenEvent(mVideoPlayScrollListAdapter.getScreenStatus().isFullScreenStatus()));
                    }
                }
            }
        }
    };

    /**
     * Called by the visibility calculator with the index of the newly active item; this is where
     * the selection, progress bar, item details and preloading follow the scroll.
     */
    private OnRecyclerViewIndexListener mOnRecyclerViewIndexListener = new OnRecyclerViewIndexListener() {
        @Override
        public void onRecyclerViewBoundaryCallBack(int currentIndex) {
            LogUtil.d(TAG, "Enter onRecyclerViewBoundaryCallBack currentIndex : " + currentIndex);
            // While playback is forced off, each move to a new item runs the network check again,
            // which may show the Wi-Fi popup.
            if (PageStatus.needPausePlayAnyway) {
                checkWifiStatus();
            }
            // Sends status code 1 with time 0 and the uuid to the progress-bar listener, but only
            // when the index differs from the previous selection.
            if (currentIndex != lastVideoIndex && onVideoPlayStatusListener != null) { //当用户滑动到之前选中视频之外的条目时，通知进度条
                onVideoPlayStatusListener.onVideoPlayStatus(1, 0L, mVideoList.get(currentIndex).remoteVideoData.uuid);
            }
            // 找到新的选中item，通知视频列表作者个人信息和视频信息相应更新，并且刷新关注、点赞状态
            if (mVideoList.size() > 0) {
                currentSelectedUrlVideoItem = mVideoList.get(currentIndex);
                if (onUserVideoSelectedListener != null) {
                    onUserVideoSelectedListener.onUserVideoSelected(currentSelectedUrlVideoItem);
                }
                // Item details are fetched only when user info is stored, and
                // refreshCurrentVideoItemInfo also skips items already marked isUserLogin.
                if (SPHelper.getInstance().getUserInfo() != null) {
                    refreshCurrentVideoItemInfo();
                }
            }
            //滑动到最后停止位置
            if (!isLoadingMoreVideo && currentIndex == mVideoList.size() - 1 && mVideoList.size() >= MAX_PAGE_SIZE) {
                loadVideoList(currentPageNum + 1);
                isLoadingMoreVideo = true;
            }
            // Updated last so that the comparison above sees the previously selected index.
            lastVideoIndex = currentIndex;
        }
    };

    /**
     * Taken from the progress-bar presenter in initRecyclerView and also given to the adapter, so
     * the fragment and the adapter report to one listener.
     */
    private OnVideoPlayStatusListener onVideoPlayStatusListener; //通知当前视频播放时间变化

    private OnUserVideoSelectedListener onUserVideoSelectedListener; //通知当前视频滑动切换联动

    /**
     * The video is not in the arguments, only its uuid; loadVideoList fetches it through the
     * single-video presenter and onSingleVideoInfoCallBack turns the result into a one-item page.
     */
    public static VideoRecyclerViewFragment newInstanceForSingleVideo(String singleVideoUuid) {
        VideoRecyclerViewFragment videoRecyclerViewFragment = new VideoRecyclerViewFragment();

        Bundle args = new Bundle();
        args.putInt(VideoRecyclerViewFragment.SHOW_CONTENT_TYPE, TYPE_SHOW_CONTENT_SINGLE);
        args.putString(SHOW_SINGLE_VIDEO_UUID, singleVideoUuid);
        videoRecyclerViewFragment.setArguments(args);

        return videoRecyclerViewFragment;
    }

    /**
     * An outside list built here has no paging presenter, so loadVideoList answers at once with
     * videoListCallBack(null, pageNum) and no more items are added.
     */
    public static VideoRecyclerViewFragment newInstanceForSimpleList(ArrayList<UserVideoBean> videoBeenArrayList, int loadPageNum, int currentIndex) {
        return newInstance(videoBeenArrayList, loadPageNum, currentIndex, TYPE_SHOW_OUTSIDE_LIST, null, null);
    }

    /**
     * currentIndex must be a valid index into videoBeenArrayList, because getDataFromArguments
     * reads that element; the list must be non-null for the types that read it.
     */
    public static VideoRecyclerViewFragment newInstance(ArrayList<UserVideoBean> videoBeenArrayList, int loadPageNum, int currentIndex, int contentType, LoginUserBean.UserBean userBean, GetVideoListContract.GetVideoListPresenter getVideoListPresenter) {
        VideoRecyclerViewFragment videoRecyclerViewFragment = new VideoRecyclerViewFragment();

        Bundle args = new Bundle();
        args.putInt(VideoRecyclerViewFragment.SHOW_CONTENT_TYPE, contentType);
        args.putInt(VideoRecyclerViewFragment.SHOW_CONTENT_PAGE, loadPageNum);
        args.putInt(VideoRecyclerViewFragment.SHOW_CONTENT_INDEX, currentIndex);
        args.putParcelableArrayList(VideoRecyclerViewFragment.SHOW_CONTENT_LIST, videoBeenArrayList);
        args.putParcelable(VideoRecyclerViewFragment.SHOW_CONTENT_USER_INFO, userBean);
        // The paging presenter is held in a field and not in the Bundle; its view is pointed at
        // the new fragment here and cleared again in onDestroy.
        if (getVideoListPresenter != null) {
            videoRecyclerViewFragment.setSimpleGetVideoListPresenter(getVideoListPresenter);
            getVideoListPresenter.setGetVideoListView(videoRecyclerViewFragment);
        }
        videoRecyclerViewFragment.setArguments(args);

        return videoRecyclerViewFragment;
    }

    /**
     * 发现页用户个人主页展示
     *
     * @param videoBeenArrayList 一页用户视频流列表json对象数组
     * @param loadPageNum        请求当前页数（默认从1开始计数）
     * @param currentIndex       当前页内的选中指定index
     * @param contentType        video列表显示类型
     * @param videoAuthorInfo    视频主人的用户信息
     */
    public static VideoRecyclerViewFragment newInstance(ArrayList<UserVideoBean> videoBeenArrayList, int loadPageNum, int currentIndex, int contentType, LoginUserBean.UserBean videoAuthorInfo) {
        return newInstance(videoBeenArrayList, loadPageNum, currentIndex, contentType, videoAuthorInfo, null);
    }

    public static VideoRecyclerViewFragment newInstance(ArrayList<UserVideoBean> videoBeenArrayList, int loadPageNum, int currentIndex, LoginUserBean.UserBean userBean) {
        return newInstance(videoBeenArrayList, loadPageNum, currentIndex, TYPE_SHOW_CONTENT_AUTHOR, userBean);
    }

    /**
     * 推荐视频列表
     */
    public static VideoRecyclerViewFragment newInstance() {
        VideoRecyclerViewFragment videoRecyclerViewFragment = new VideoRecyclerViewFragment();

        Bundle args = new Bundle();
        args.putInt(VideoRecyclerViewFragment.SHOW_CONTENT_TYPE, TYPE_SHOW_CONTENT_RECOMMEND);
        videoRecyclerViewFragment.setArguments(args);

        return videoRecyclerViewFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_recycler_view;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * 首页和个人主页视频播放列表以及初始化视频位置
     */
    private void getDataFromArguments() {
        // Runs at the start of onCreateView so that showContentType is known before the progress
        // bar, adapter and refresh layout are set up.
        Bundle bundle = getArguments();
        if (bundle != null) {

            showContentType = bundle.getInt(VideoRecyclerViewFragment.SHOW_CONTENT_TYPE, TYPE_SHOW_CONTENT_RECOMMEND);
            // Preloaded-list types take the page count, selected index, author info and list from
            // the arguments; other types keep their defaults and load from the network.
            if (TYPE_SHOW_CONTENT_AUTHOR == showContentType || TYPE_SHOW_CONTENT_FRIENDING == showContentType || TYPE_SHOW_OUTSIDE_LIST == showContentType) {
                currentPageNum = bundle.getInt(VideoRecyclerViewFragment.SHOW_CONTENT_PAGE, currentPageNum);
                lastVideoIndex = bundle.getInt(VideoRecyclerViewFragment.SHOW_CONTENT_INDEX, lastVideoIndex);
                videoAuthorInfo = bundle.getParcelable(VideoRecyclerViewFragment.SHOW_CONTENT_USER_INFO);
                ArrayList<UserVideoBean> parcelableArrayList = bundle.getParcelableArrayList(VideoRecyclerViewFragment.SHOW_CONTENT_LIST);
                // The items are built with the author info attached, so a list shown on an
                // author's page carries that author's profile.
                mVideoList.addAll(UrlVideoItem.createVideoItemListByNetData(parcelableArrayList, videoAuthorInfo));
                // indexOf compares by UrlVideoItem.equals, so the new key must equal the list
                // element built from the same bean; if none matches, the index becomes -1. The key
                // object itself becomes the current selection, and AUTHOR mode takes the
                // promulgatorUuid for later pages from it.
                UrlVideoItem key = new UrlVideoItem(parcelableArrayList.get(lastVideoIndex));
                lastVideoIndex = mVideoList.indexOf(key);
                lastTargetSnapPosition = lastVideoIndex; // 与lastVideoIndex保持一致
                currentSelectedUrlVideoItem = key;
            }
            if (TYPE_SHOW_CONTENT_SINGLE  == showContentType) {
                singleVideoUuid = bundle.getString(VideoRecyclerViewFragment.SHOW_SINGLE_VIDEO_UUID);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keep-screen-on flag is set on the host window before any view work; it is not
        // cleared in this class.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreateView(inflater, container, savedInstanceState);

        getDataFromArguments();

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
        videoListRefreshSrl = (SwipeRefreshLayout) mRootView.findViewById(R.id.video_list_refresh_srl);
        navigation_bottomBar_cut_line_rv = (RelativeLayout) mRootView.findViewById(R.id.navigation_bottomBar_cut_line_rv);
        progress_line_v = mRootView.findViewById(R.id.progress_line_v);
        under_loading_line_v = mRootView.findViewById(R.id.under_loading_line_v);
        navigation_bottomBar_cut_line_rv.setVisibility(View.VISIBLE);

        // Order matters: the progress-bar position and the adapter both read showContentType, and
        // initVideoListScrollStatus needs the layout manager made in initRecyclerView.
        upProgressBar();
        initRecyclerView();
        initSwipeRefreshLayout();
        initVideoListScrollStatus();

        //发起点赞、关注请求Presenter初始化
        mRemarkVideoPresenter = new RemarkVideoPresenter(this);
        mRemarkFriendingPresenter = new RemarkFriendingPresenter(this);
        mSingleVideoInfoPresenter = new SingleVideoInfoPresenter(this);

        mUploadPlayCountPresenter = new UploadPlayCountPresenter();
        // The calculator gets the same mVideoList as the adapter and needs mLayoutManager and
        // mRecyclerView, which initRecyclerView created earlier.
        mVideoVisibilityCalculator = new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), mVideoList);
        mVideoVisibilityCalculator.setOnRecyclerViewBoundaryListener(mOnRecyclerViewIndexListener);
        mItemsPositionGetter = new RecyclerViewItemPositionGetter(mLayoutManager, mRecyclerView);

        startLoadVideoData();

        registerBroadcast();
        // The first network check runs before any video is loaded; if it sets needPausePlayAnyway,
        // the first resume is blocked until the user chooses or Wi-Fi comes back.
        if (PageStatus.needCheckWifiStatus) {
            checkWifiStatus();
        }
        canPop = true;

        mShareVideoRandomContents = getResources().getStringArray(R.array.share_video_title_array);
        // Registered after all views and presenters exist, since the handlers use them;
        // unregistered at the end of onDestroy.
        EventBus.getDefault().register(this);

        return mRootView;
    }

    /**
     * A single video has nothing to page to, so vertical scrolling is locked through the custom
     * layout manager flag.
     */
    private void initVideoListScrollStatus() {
        if (TYPE_SHOW_CONTENT_SINGLE == showContentType) {
            mLayoutManager.canScrollVertically = false;
        }
    }

    /**
     * Only RECOMMEND mode moves the progress bar. It lifts the bottom bar container by a dimension
     * converted through DeviceUtils, then requests layout on both bar views so the new margin
     * takes effect.
     */
    private void upProgressBar() {
        if (simpleVideoListModel()) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navigation_bottomBar_cut_line_rv.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, DeviceUtils.dip2px(getResources().getDimension(com.melvoro.aibanclient.R.dimen.common_px_138)));
        progress_line_v.requestLayout();
        under_loading_line_v.requestLayout();
    }

    private boolean simpleVideoListModel() {
        return TYPE_SHOW_CONTENT_AUTHOR == showContentType || TYPE_SHOW_CONTENT_FRIENDING == showContentType
                || TYPE_SHOW_CONTENT_SINGLE == showContentType || TYPE_SHOW_OUTSIDE_LIST == showContentType;
    }

    /**
     * The full-screen counterpart of upProgressBar: it lowers the bar container to a 4-pixel
     * bottom margin in RECOMMEND mode only.
     */
    private void downProgressBar() {
        if (simpleVideoListModel()) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navigation_bottomBar_cut_line_rv.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 4);
        progress_line_v.requestLayout();
        under_loading_line_v.requestLayout();
    }

    /**
     * 主页视频列表RecyclerView初始化
     */
    private void initRecyclerView() {
        // The snap helper is made from the RecyclerView before the layout manager is set;
        // onDestroy detaches it again through attachToRecyclerView(null).
        mRecyclerView.setHasFixedSize(true);
        mMelvoRoPagerSnapHelper = new MelvoRoPagerSnapHelper(mRecyclerView);
        mLayoutManager = new VideoLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mVideoPlayScrollListAdapter = new VideoPlayScrollListAdapter(getContext(), this);
        mVideoPlayScrollListAdapter.setVideoPlayerManager(mVideoPlayerManager);
        mVideoPlayScrollListAdapter.setShowContentType(showContentType);
        mVideoPlayScrollListAdapter.setGestureEventView(this);
        mVideoPlayScrollListAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mVideoPlayScrollListAdapter.setOnVideoPlaySeekChangeListener(mOnVideoPlaySeekChangeListener);
        mVideoPlayScrollListAdapter.setVideoList(mVideoList);
        // The progress-bar presenter is made here, not with the other presenters, because its
        // status listener must be handed to the adapter before setAdapter.
        mVideoPlayProgressbarPresenter = new VideoPlayProgressbarPresenter(this);
        onVideoPlayStatusListener = mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener();
        mVideoPlayScrollListAdapter.setOnVideoPlayStatusListener(onVideoPlayStatusListener);
        mRecyclerView.setAdapter(mVideoPlayScrollListAdapter);
        // 监听联动视频滚动更新界面用户、视频信息 [本身也是联动视频进度条的监听]
        mRecyclerView.addOnScrollListener(mOnVideoListScrollListener);
    }

    /**
     * Preloaded lists start the visibility check and jump to the saved index; index 0 needs no
     * scroll. All other types mark a load as running and request page 1, whose result arrives in
     * videoListCallBack or onSingleVideoInfoCallBack.
     */
    private void startLoadVideoData() {
        mGetVideoListPresenter = new GetVideoListPresenter(this);
        if (TYPE_SHOW_CONTENT_AUTHOR == showContentType || TYPE_SHOW_OUTSIDE_LIST == showContentType || TYPE_SHOW_CONTENT_FRIENDING == showContentType) {
            if (mVideoList.size() > 0) {
                initRecyclerViewList();
            }
            if (lastVideoIndex > 0) {
                //跳转到指定位置
                mRecyclerView.scrollToPosition(lastVideoIndex);
            }
        } else {
            //标记正在加载
            isLoadingMoreVideo = true;
            loadVideoList(INDEX_STARTS_PAGE); //初次加载第一页数据
        }
    }

    private void showLoadingPopWin() {
        // An outside list without a paging presenter ends its loads at once through
        // videoListCallBack(null, ...), so no blocking popup is shown for it.
        if (TYPE_SHOW_OUTSIDE_LIST == showContentType && mSimpleGetVideoListPresenter == null) {
            return ;
        }
        // The popup cannot be closed by back or by touching outside; videoListCallBack and
        // onSupportInvisible close it.
        if (mVideoLoadingPopView == null) {
            mVideoLoadingPopView = new VideoLoadingPopView(getActivity());
            mVideoLoadingPopView.setBackPressEnable(false);
            mVideoLoadingPopView.setDismissWhenTouchOutside(false);
        }
        mVideoLoadingPopView.showPopupWindow();
    }

    /**
     * 判断是否为wifi情况，非wifi环境弹出是否停留在当前页面
     */
    private void checkWifiStatus() {
        // Acts only when Wi-Fi is not connected and no Wi-Fi popup is showing. It always forces
        // the pause flag first, which blocks videoPlayContinue and the surface poll until the user
        // chooses to continue or a WifiEnableEvent reports Wi-Fi.
        if ((mNoticeWifiEnvStatusPopView == null || !mNoticeWifiEnvStatusPopView.isShowing()) && !NetUtil.isWifiConnected()) {
            PageStatus.needPausePlayAnyway = true;
            videoPlayPause();
            // A mobile-data connection gets the continue-or-pause popup; with no connection at all
            // there is nothing to choose, so only a toast is shown.
            if (NetUtil.isConnected()) { //如果是有网络链接但非wifi环境
                mNoticeWifiEnvStatusPopView = new NoticeWifiEnvStatusPopView(getActivity(), mOnSelectedListener);
                mNoticeWifiEnvStatusPopView.showPopupWindow();
                mNoticeWifiEnvStatusPopView.setBackPressEnable(false);
                mNoticeWifiEnvStatusPopView.setDismissWhenTouchOutside(false);
            } else { //如果无网络进行提示
                showToast(AppResUtil.getResString(R.string.network_abnormal));
            }

        }
    }

    /**
     * 下拉刷新控件初始化
     */
    private void initSwipeRefreshLayout() {
        videoListRefreshSrl.setOnRefreshListener(refreshEssenceAreaListener);
        videoListRefreshSrl.setColorSchemeColors(getResources().getColor(R.color._FA628F));

        // Starts enabled only in RECOMMEND mode, matching resetSwipeRefreshLayoutStatus.
        resetSwipeRefreshLayoutStatus(!simpleVideoListModel());
    }

    /**
     * The status argument matters only in RECOMMEND mode; every other type keeps refresh turned
     * off whatever is passed.
     */
    private void resetSwipeRefreshLayoutStatus(boolean status) {
        if (showContentType == TYPE_SHOW_CONTENT_RECOMMEND) {
            videoListRefreshSrl.setEnabled(status);
        } else {
            videoListRefreshSrl.setEnabled(false);
        }
    }

    /**
     * 视频List number page from 1
     */
    private void loadVideoList(int pageNum) {
        // Chooses the request by content type, with page numbers starting at 1. AUTHOR mode needs
        // a non-null currentSelectedUrlVideoItem for the author uuid; SINGLE mode ignores pageNum
        // and fetches the one video again.
        if (TYPE_SHOW_CONTENT_AUTHOR == showContentType) {
            mGetVideoListPresenter.getUserVideoList(pageNum, MAX_PAGE_SIZE, currentSelectedUrlVideoItem.remoteVideoData.promulgatorUuid);
        } else if (TYPE_SHOW_CONTENT_FRIENDING == showContentType) {
            mGetVideoListPresenter.getFriendingUserVideoList(pageNum, MAX_PAGE_SIZE);
        } else if (TYPE_SHOW_OUTSIDE_LIST == showContentType) {
            if (mSimpleGetVideoListPresenter != null) {
                mSimpleGetVideoListPresenter.getVideoList(pageNum, MAX_PAGE_SIZE);
            } else {
                videoListCallBack(null, pageNum);
            }
        } else if (TYPE_SHOW_CONTENT_SINGLE == showContentType) {
            mSingleVideoInfoPresenter.getSingleVideoInfoDetail(singleVideoUuid);
        } else {
            mGetVideoListPresenter.getVideoList(pageNum, MAX_PAGE_SIZE);
        }
    }

    /**
     * Sends status code 4 to the progress-bar listener with the video path, where other calls pass
     * the uuid; nothing is sent before a video is selected.
     */
    private void noticePauseVideoProgress() {
        if (onVideoPlayStatusListener != null && currentSelectedUrlVideoItem != null) {
            onVideoPlayStatusListener.onVideoPlayStatus(4, 0L, currentSelectedUrlVideoItem.remoteVideoData.videoPath);
        }
    }

    /**
     * Only RECOMMEND instances write the global videoPlayerIsInvisible flag, which the
     * WifiEnableEvent handler reads before it resumes playback or shows the popup.
     */
    @Override
    public void onSupportInvisible() {
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onSupportInvisible();
        if (showContentType == TYPE_SHOW_CONTENT_RECOMMEND) {
            PageStatus.videoPlayerIsInvisible = true;
        }
        // Playback is paused only when there are items; the popups are closed so none stays on
        // screen over another page.
        if (mVideoList.size() > 0) {
            videoPlayPause();
        }
        if (mVideoPlayScrollListAdapter != null) {
            mVideoPlayScrollListAdapter.setVideoPlayerIsVisible(false);
        }
        dismissLoadingPopWin();
        dismissWifiPopWin();
    }

    @Override
    public void onSupportVisible() {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //如果切换到后台前用户选择了停留在当前处于非wifi状态弹窗，出现wifi变成非wifi状态时，需要继续显示
        super.onSupportVisible();
        if (showContentType == TYPE_SHOW_CONTENT_RECOMMEND) {
            PageStatus.videoPlayerIsInvisible = false;
        }
        // The network check runs before the resume below, so a mobile connection sets
        // needPausePlayAnyway first and videoPlayContinue then returns without playing.
        if (PageStatus.needCheckWifiStatus && mVideoList.size() > 0) {
            checkWifiStatus();
        }
        if (mVideoList.size() > 0) {
            videoPlayContinue();
        }
        if (mVideoPlayScrollListAdapter != null) {
            mVideoPlayScrollListAdapter.setVideoPlayerIsVisible(true);
        }
        // A load still running when the page comes back shows the blocking popup again; otherwise
        // any leftover popup is closed.
        if (isLoadingMoreVideo) {
            showLoadingPopWin();
        } else {
            dismissLoadingPopWin();
        }
    }

    /**
     * Acts on RecyclerView child 0 as the playing item. The position is stored in whole seconds
     * only while none is stored, so 12500 ms becomes 12 and later pauses keep that first value.
     */
    private void videoPlayPause() {
        noticePauseVideoProgress();

        View childAt = mRecyclerView.getChildAt(0); //第一个被添加的为当前播放Item
        VideoPlayerView videoPlayerView = null;
        if (childAt != null) {
             videoPlayerView = (VideoPlayerView) childAt.findViewById(R.id.player);
        }
        if (videoPlayerView != null) {
            if (lastPlayTime < 0) {
                lastPlayTime = (int) (videoPlayerView.getCurrentPosition() / 1000);
                LogUtil.d(TAG, "lastPlayTime : " + lastPlayTime);
            }

            MediaPlayerWrapper.State currentPlayerState = videoPlayerView.getCurrentState();
            // If the surface texture is gone, the player is stopped outright so a later resume
            // goes through the surface poll and starts again from lastPlayTime; a live player is
            // paused only when it is in STARTED.
            if (videoPlayerView.isSurfaceTextureDestroyed()) { //SurfaceTexture已销毁时重置播放器
                mVideoPlayerManager.stopAnyPlayback();
            } else {
                if (MediaPlayerWrapper.State.STARTED.equals(currentPlayerState)) {
                    mVideoPlayerManager.pauseVideo(videoPlayerView);
                }
            }
        }
    }

    private void videoPlayContinue() {
        videoPlayContinue(false);
    }

    /**
     * Does nothing while playback is forced off. Items whose status is 2 are never started, and
     * each new start plays from position 0.
     */
    private void videoPlayContinue(boolean forceReset) {
        if (PageStatus.needPausePlayAnyway) {
            return;
        }
        View childAt = mRecyclerView.getChildAt(0); //第一个被添加的为当前播放Item
        VideoPlayerView videoPlayerView = null;
        ImageView pauseIv = null;
        if (childAt != null) {
            videoPlayerView = (VideoPlayerView) childAt.findViewById(R.id.player);
            pauseIv = (ImageView) childAt.findViewById(R.id.video_play_iv);
        }
        // A destroyed surface cannot be resumed, so the player is stopped and the surface poll
        // takes over the restart.
        if (videoPlayerView != null && videoPlayerView.isSurfaceTextureDestroyed()) {
            mVideoPlayerManager.stopAnyPlayback();
            pollUntilSurfaceTextureReady();
            return;
        }
        if (videoPlayerView != null) {
            //如果原有播放记录保存的视频播放还是当前选中视频，则继续播放；否则，播放当前选中视频
            MediaPlayerWrapper.State currentPlayerState = videoPlayerView.getCurrentState();
            // No state yet, or a forced reset after a refresh or removal, starts the selected
            // video fresh instead of resuming whatever the view last held.
            if (currentPlayerState == null || forceReset) {
                if (currentSelectedUrlVideoItem != null && 2 != currentSelectedUrlVideoItem.remoteVideoData.status) {
                    mVideoPlayerManager.playNewVideo(new RecyclerViewVideoMata(), videoPlayerView, currentSelectedUrlVideoItem.remoteVideoData.videoPath, 0);
                }
            } else {
                // PAUSED or STARTED resumes in place and hides the pause icon; any other state
                // starts the selected video again from the beginning.
                if (MediaPlayerWrapper.State.PAUSED.equals(currentPlayerState) || MediaPlayerWrapper.State.STARTED.equals(currentPlayerState)) {
                    mVideoPlayerManager.startVideo(videoPlayerView);
                    pauseIv.setAlpha(0f);
                } else {
                    if (currentSelectedUrlVideoItem != null && 2 != currentSelectedUrlVideoItem.remoteVideoData.status) {
                        mVideoPlayerManager.playNewVideo(new RecyclerViewVideoMata(), videoPlayerView, currentSelectedUrlVideoItem.remoteVideoData.videoPath, 0);
                    }
                }
            }
        }
    }

    /**
     * 通过轮训等待VideoPlayerView获取最新的SurfaceTexture
     */
    private void pollUntilSurfaceTextureReady() {
        // Each call adds 100 ms and schedules one check. From a counter of 0, a live surface is
        // used on the 20th tick (counter 2000); the video then restarts at lastPlayTime seconds,
        // or is not started if no time was stored, and lastPlayTime is set back to -1.
        if (PageStatus.needPausePlayAnyway) {
            return;
        }
        waitForSurfaceTextureAvailablePerTime += WAIT_FOR_SURFACE_TEXTURE_AVAILABLE_PER_TIME;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View childAt = mRecyclerView.getChildAt(0);
                VideoPlayerView videoPlayerView = null;
                if (childAt != null) {
                    videoPlayerView = (VideoPlayerView) childAt.findViewById(R.id.player);
                }
                if (videoPlayerView != null) {
                    // Even with a live surface, a counter below 2000 keeps polling; with a player
                    // view whose surface stays destroyed, this branch keeps rescheduling with no
                    // upper bound.
                    if (!videoPlayerView.isSurfaceTextureDestroyed() && waitForSurfaceTextureAvailablePerTime >= WAIT_FOR_SURFACE_TEXTURE_AVAILABLE_MAX_TIME) {
                        waitForSurfaceTextureAvailablePerTime = 0;
                        LogUtil.d(TAG, "pollUntilSurfaceTextureReady : lastPlayTime " + lastPlayTime);
                        if (currentSelectedUrlVideoItem != null && 2 != currentSelectedUrlVideoItem.remoteVideoData.status) {
                            if (lastPlayTime >= 0) {
                                mVideoPlayerManager.playNewVideo(new RecyclerViewVideoMata(), videoPlayerView, currentSelectedUrlVideoItem.remoteVideoData.videoPath, lastPlayTime);
                            }
                            lastPlayTime = -1;
                        }
                    } else {
                        pollUntilSurfaceTextureReady();
                    }
                } else {
                    // With no child or player view, polling stops once the counter reaches 2000,
                    // and the counter is left at that value.
                    if (waitForSurfaceTextureAvailablePerTime < WAIT_FOR_SURFACE_TEXTURE_AVAILABLE_MAX_TIME) {
                        pollUntilSurfaceTextureReady();
                    }
                }
            }
        }, WAIT_FOR_SURFACE_TEXTURE_AVAILABLE_PER_TIME);
    }

    /**
     * 同步当前视频的关注、喜欢状态
     */
    private void refreshCurrentVideoItemInfo() {
        if (currentSelectedUrlVideoItem != null) {
            if (!currentSelectedUrlVideoItem.isUserLogin && mSingleVideoInfoPresenter != null) {
                mSingleVideoInfoPresenter.getSingleVideoInfoDetail(currentSelectedUrlVideoItem.remoteVideoData.uuid);
            }
        }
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
     * Uploads the selected item's play time with third argument 1 when the seek time is -1 or
     * more, then resets it so the same time is not sent twice.
     */
    private void uploadCurrentItemPlayCount() {
        if (currentSelectedUrlVideoItem != null) {
            if (mUploadPlayCountPresenter != null && currentSelectedUrlVideoItem.getVideoPlaySeekTime() >= -1L) {
                mUploadPlayCountPresenter.uploadVideoPlayCountWithTime(currentSelectedUrlVideoItem.remoteVideoData.uuid, currentSelectedUrlVideoItem.getVideoPlaySeekTime(), 1);
                currentSelectedUrlVideoItem.resetVideoPlaySeekTime();
            }
        }
    }

    /**
     * The play time is uploaded first, while the presenters are still usable; the outside paging
     * presenter is unhooked so it stops calling back into this fragment.
     */
    @Override
    public void onDestroy() {
        uploadCurrentItemPlayCount();
        if (mSimpleGetVideoListPresenter != null) {
            mSimpleGetVideoListPresenter.setGetVideoListView(null);
            mSimpleGetVideoListPresenter = null;
        }
        super.onDestroy();
        mGetVideoListPresenter.destroy();
        mRemarkVideoPresenter.destroy();
        mRemarkFriendingPresenter.destroy();
        mSingleVideoInfoPresenter.destroy();
        mUploadPlayCountPresenter.destroy();

        // The list is emptied and the adapter told before its references are cleared, so it does
        // not bind rows from stale data.
        mVideoList.clear();
        if (mVideoPlayScrollListAdapter != null) {
            mVideoPlayScrollListAdapter.notifyDataSetChanged();
            mVideoPlayScrollListAdapter.setOnItemChildClickListener(null);
            mVideoPlayScrollListAdapter.setVideoList(null);
            mVideoPlayScrollListAdapter.setContext(null);
            mVideoPlayScrollListAdapter.setOnVideoPlaySeekChangeListener(null);
        }

        if (mNetworkConnectReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mNetworkConnectReceiver);
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnVideoListScrollListener);
            mMelvoRoPagerSnapHelper.attachToRecyclerView(null);
        }
        // The player shutdown follows a fixed order: reset the media player, wait for child 0's
        // player view to exit, then shut down the manager.
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.resetMediaPlayer();
            View childAt = mRecyclerView.getChildAt(0);
            VideoPlayerView videoPlayerView = null;
            if (childAt != null) {
                videoPlayerView = (VideoPlayerView) childAt.findViewById(R.id.player);
            }
            if (videoPlayerView != null) {
                videoPlayerView.waitPlayerExit();
            }
            mVideoPlayerManager.ExitPlayer();
        }
        if (mVideoVisibilityCalculator != null) {
            mVideoVisibilityCalculator.setOnRecyclerViewBoundaryListener(null);
        }
        if (videoListRefreshSrl != null) {
            videoListRefreshSrl.setOnRefreshListener(null);
        }
        // Removing all Handler callbacks cancels a pending surface poll, which would otherwise
        // touch mRecyclerView after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mShareSdkPopView != null) {
            mShareSdkPopView.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back first leaves landscape when that is possible. In simple list modes back is always
     * consumed and pops the page when there was no landscape to leave; in RECOMMEND mode it is
     * consumed only when landscape was left.
     */
    @Override
    public boolean onBackPressedSupport() {
        boolean result = changeVideoDirectionOnPressBack();
        if (simpleVideoListModel()) {
            if (!result) {
                pop();
            }
            return true;
        }
        return result;
    }

    private NetworkConnectReceiver mNetworkConnectReceiver;

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        // The receiver is kept so onDestroy can unregister it from the same activity.
        mNetworkConnectReceiver = NetworkConnectReceiver.RegisterReceiver(getActivity());
    }

    /**
     * Every call stops the refresh spinner, clears the loading flag and closes the loading popup.
     * A null list, returned for an outside list without a presenter, changes nothing else.
     */
    @Override
    public void videoListCallBack(List<UserVideoBean> successVideoList, int loadPageNum) {
        LogUtil.d(TAG, "Enter videoListCallBack : " + (successVideoList == null ? "null" : (successVideoList.size() + "")) + " ;loadPageNum : " + loadPageNum);
        videoListRefreshSrl.setRefreshing(false);
        isLoadingMoreVideo = false;
        boolean startPlay = false;
        dismissLoadingPopWin();
        if (successVideoList != null) {
            if (successVideoList.size() != 0) {
                // Page 1 arriving while items are shown is a refresh: the list is cleared,
                // playback stopped, counters reset and a forced restart is scheduled at the end.
                // On the first load startPlay stays false, so no forced resume is made here.
                if (mVideoList.size() > 0 && loadPageNum == INDEX_STARTS_PAGE) { //刷新列表
                    LogUtil.d(TAG, "Enter videoListCallBack mVideoList.clear()");
                    mVideoList.clear();
                    mVideoPlayerManager.stopAnyPlayback();
                    currentPageNum = 0;
                    lastVideoIndex = -1;
                    lastTargetSnapPosition = -1;
                    startPlay = true;
                }
                int currentSize = mVideoList.size(); // 添加前的数量
                List<UrlVideoItem> videoItemsWithUserInfo = UrlVideoItem.createVideoItemListByNetData(successVideoList, videoAuthorInfo);
                mVideoList.addAll(videoItemsWithUserInfo);

                // An empty list before appending needs a full redraw and a jump to the top;
                // otherwise only the new range is inserted. With 9 items and 9 more on page 2,
                // this inserts at 9 with count 9, and currentPageNum goes from 1 to 2.
                if (currentSize == 0) { //刚刚初始化List
                    mVideoPlayScrollListAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(0);
                } else {
                    mVideoPlayScrollListAdapter.notifyItemRangeInserted(currentSize, videoItemsWithUserInfo.size()); //动画展示添加
                }
                currentPageNum++;
            } else {
                // 没有了更多可加载的视频
                showToast(getString(R.string.no_more_video));
            }
        }
        // After any page-1 load with items, index 0 becomes the selection and both listeners are
        // told, because the calculator's boundary callback only reports index changes when they
        // happen through scrolling.
        if (loadPageNum == INDEX_STARTS_PAGE && !mVideoList.isEmpty()) {
            //检测可见视频
            initRecyclerViewList();

            //初始化第一个视频时展示
            lastVideoIndex = 0;
            lastTargetSnapPosition = lastVideoIndex;
            currentSelectedUrlVideoItem = mVideoList.get(lastVideoIndex);
            if (onUserVideoSelectedListener != null) {
                onUserVideoSelectedListener.onUserVideoSelected(currentSelectedUrlVideoItem);
            }
            if (onVideoPlayStatusListener != null) {
                onVideoPlayStatusListener.onVideoPlayStatus(1, 0L, currentSelectedUrlVideoItem.remoteVideoData.uuid);
            }
        }

        if (startPlay) {
            videoPlayContinue(true);
        }
    }

    private void dismissWifiPopWin() {
        if (mNoticeWifiEnvStatusPopView != null && mNoticeWifiEnvStatusPopView.isShowing()) {
            mNoticeWifiEnvStatusPopView.dismissNow();
        }
    }

    private void dismissLoadingPopWin() {
        if (mVideoLoadingPopView != null && mVideoLoadingPopView.isShowing()) {
            mVideoLoadingPopView.dismissNow();
        }
    }

    /**
     * 初始化视频List时检测可见视频列表，并初始化视频播放
     */
    private void initRecyclerViewList() {
        //这里的post方法是为了保证滑动监听队列问题让检测可见视频队列放在屏幕队列后面
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mVideoVisibilityCalculator.onScrollStateIdle(
                        mItemsPositionGetter,
                        mLayoutManager.findFirstVisibleItemPosition(),
                        mLayoutManager.findLastVisibleItemPosition());
            }
        });
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        this.mOnFullScreenListener = listener;
    }

    /**
     * The new listener is called at once with the current selection, which is still null if
     * nothing has loaded yet, so the listener must accept null.
     */
    public void setOnUserVideoSelectedListener(OnUserVideoSelectedListener onUserVideoSelectedListener) {
        this.onUserVideoSelectedListener = onUserVideoSelectedListener;
        this.onUserVideoSelectedListener.onUserVideoSelected(currentSelectedUrlVideoItem);
    }

    /**
     * 全屏时按返回键切换回竖屏
     *
     * @return 已切换返回true
     */
    private boolean changeVideoDirectionOnPressBack() {
        LogUtil.d(TAG, "Enter changeVideoDirectionOnPressBack");
        View childAt = mRecyclerView.getChildAt(0);
        ImageView landscape2PortIv = null;
        if (childAt != null) {
            landscape2PortIv = (ImageView) childAt.findViewById(R.id.landscape_to_portrait_iv);
            if (landscape2PortIv != null && View.VISIBLE == landscape2PortIv.getVisibility()) {
                LogUtil.d(TAG, "Enter changeVideoDirectionOnPressBack , landscape_to_portrait_iv.callOnClick()");
                landscape2PortIv.callOnClick();
                return true;
            }
        }
        return false;
    }

    /**
     * 分享完成，更新分享数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareSdkEvent event) {
        LogUtil.d(TAG, "Enter onMessageEvent event : " + event);
        for (UrlVideoItem currentUrlVideoItem : mVideoList) {
            if (currentUrlVideoItem.remoteVideoData.uuid.equals(event.videoUuid) && event.totalCount > currentUrlVideoItem.remoteVideoData.countForward) {
                currentUrlVideoItem.remoteVideoData.countForward = event.totalCount;
            }
        }
        // Checked on its own because the selected item can be a separate object from the list
        // entries, as set by getDataFromArguments.
        if (currentSelectedUrlVideoItem != null && currentSelectedUrlVideoItem.remoteVideoData.uuid.equals(event.videoUuid)) {
            if (event.totalCount > currentSelectedUrlVideoItem.remoteVideoData.countForward) {
                currentSelectedUrlVideoItem.remoteVideoData.countForward = event.totalCount;
            }
            mVideoPlayScrollListAdapter.notifyItemChanged(lastVideoIndex, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UploadPlayCountEvent event) {
        // Result 1 reloads page 1; this finishes the pull-to-refresh that uploaded the play time
        // first.
        if (1 == event.operationListForUploadResult) {
            isLoadingMoreVideo = true;
            loadVideoList(INDEX_STARTS_PAGE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshHomeVideoEvent event) {
        refreshEssenceAreaListener.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenVideoFailedErrorEvent event) {
        // For an invalid video, fresh details are fetched; onSingleVideoInfoCallBack then replaces
        // the data and redraws with payload 1 if the stored URL had been marked invalid.
        if (event._video_invalid) {
            mSingleVideoInfoPresenter.getSingleVideoInfoDetail(event._video_uuid);
            return;
        }
    }


    /**
     * 用户登录的时候，同步关注、点赞界面信息。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // On successful login, every video whose promulgatorUuid equals the logged-in user's uuid
        // is marked as followed, and the selected item's details are fetched again.
        if (event.isSuccess) {
            LoginUserBean.UserBean userInfo = SPHelper.getInstance().getUserInfo();
            if (userInfo != null) {
                for (UrlVideoItem remoteVideoBean : mVideoList) {
                    if (remoteVideoBean.remoteVideoData.promulgatorUuid.equals(userInfo.getUuid())) {
                        LogUtil.d(TAG, "setFriending true , nickname : " + remoteVideoBean.remoteVideoData.nickname);
                        remoteVideoBean.remoteVideoData.setFriending(true);
                    }
                }
                refreshCurrentVideoItemInfo();
            }
            // Replays the action that needed login. The like replay checks the current state
            // again, because the details fetched above may already have changed it.
            switch (lastClickItemId) {
                case R.id.remark_as_like_iv:
                    lastClickItemId = -1;
                    //重获取到用户当前点赞或取消赞
                    if (currentSelectedUrlVideoItem != null) {
                        if (!currentSelectedUrlVideoItem.remoteVideoData.isRemarkAsLike()) {
                            mRemarkVideoPresenter.remarkAsLiked(currentSelectedUrlVideoItem.remoteVideoData.uuid, currentSelectedUrlVideoItem.remoteVideoData.promulgatorUuid);
                        } else {
                            mRemarkVideoPresenter.cancelRemarkAsLiked(currentSelectedUrlVideoItem.remoteVideoData.uuid, currentSelectedUrlVideoItem.remoteVideoData.promulgatorUuid);
                        }
                    }
                    break;
                case R.id.friending_list_tv:
                    lastClickItemId = -1;
                    //未关注情况，进入关注列表Tab
                    EventBus.getDefault().post(new TabSelectedEvent(2));

                    break;
                case R.id.friending_iv:
                    lastClickItemId = -1;
                    //未关注情况，关注视频发布用户
                    mRemarkFriendingPresenter.remarkAsFriending(currentSelectedUrlVideoItem.remoteVideoData.promulgatorUuid, SPHelper.getInstance().getUserInfo().getUuid());
                    break;
            }
        } else {//登录失败或退出登录，清除关注、点赞状态
            // On failed login or logout, follow and like flags are cleared on every item, but only
            // the selected row is redrawn at once.
            for (UrlVideoItem remoteVideoBean : mVideoList) {
                remoteVideoBean.remoteVideoData.setFriending(false);
                remoteVideoBean.remoteVideoData.setRemarkAsLike(false);
            }
            mVideoPlayScrollListAdapter.notifyItemChanged(lastVideoIndex, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FullScreenEvent event) {
        // Does nothing without a full-screen listener; with one, the progress bar is lowered when
        // entering full screen and raised again when leaving.
        if (event.enableFullScreen) {
            if (mOnFullScreenListener != null) {
                downProgressBar();
                mOnFullScreenListener.OnFullScreenEnable();
            }
        } else {
            if (mOnFullScreenListener != null) {
                upProgressBar();
                mOnFullScreenListener.OnFullScreenUnable();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserLoginInfoUpdateEvent event) {
        // Only author pages, which have author info set, take the updated stored user info, so
        // their later items are built with it.
        if (videoAuthorInfo != null) {
            this.videoAuthorInfo = SPHelper.getInstance().getUserInfo();
        }
    }

    /**
     * 当收到禁止账号事件时，无论是当前用户是否登陆，如果是禁言用户视频，一同禁止（隐藏）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ForbidUserEvent event) {
        int tempLastVideoIndex = lastVideoIndex;
        int i = 0;
        int lastNoLastedIndex = -1; //如果找不到-1，如果找到，所在位置
        int minusIndex = 0;
        for (UrlVideoItem remoteVideoBean : mVideoList) {
            i++;
            if (remoteVideoBean.remoteVideoData.promulgatorUuid.equals(event.forbidUserUuid)) {
                mVideoList.remove(remoteVideoBean);
                //记录已移除数量
                minusIndex++;
            } else if (i >= tempLastVideoIndex) {
                if (lastNoLastedIndex < 0) {
                    lastNoLastedIndex = (i - minusIndex - 1) <= 0 ? 0 : (i - minusIndex - 1);
                }
            }
        }
        //刷新列表
        mVideoPlayScrollListAdapter.notifyDataSetChanged();
        // If no item qualified, the last remaining item is chosen; an emptied list returns without
        // scrolling or playing.
        if (lastNoLastedIndex < 0) {
            lastNoLastedIndex = mVideoList.size() - 1;
        }
        if (lastNoLastedIndex < 0) {
            return;
        }
        mRecyclerView.scrollToPosition(lastNoLastedIndex);
        lastVideoIndex = lastNoLastedIndex;
        currentSelectedUrlVideoItem = mVideoList.get(lastVideoIndex);
        videoPlayContinue(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WifiEnableEvent event) {
        LogUtil.d(TAG, "Enter onMessageEvent WifiEnableEvent : " + event.toString());
        // Wi-Fi back: close the popup and lift the forced pause, resuming only when there are
        // items and no RECOMMEND page has marked the player as hidden.
        if (event.wifiEnable) {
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
            // Wi-Fi lost: the check runs only while checks are still wanted, the player is visible
            // and no popup is already showing, so repeated events do not stack popups.
            if (PageStatus.needCheckWifiStatus && !PageStatus.videoPlayerIsInvisible) {
                if (mNoticeWifiEnvStatusPopView != null && mNoticeWifiEnvStatusPopView.isShowing()) {
                    return;
                }
                checkWifiStatus();
            }
        }
    }

    /**
     * 刷新点赞状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkAsLikeEvent event) {
        // Only the first item with the event's uuid is changed. Result 0 likes and result 2
        // unlikes, each only if the flag differs, so the optimistic update from a double-tap is
        // not counted twice.
        for (UrlVideoItem urlVideoItem : mVideoList) {
            UserVideoBean currentRemoteVideoBean = urlVideoItem.remoteVideoData;
            if (!currentRemoteVideoBean.uuid.equals(event.videoUuid)) {
                continue;
            }
            if (event.remarkAsLikeResult == 0 && !currentRemoteVideoBean.isRemarkAsLike()) {
                currentRemoteVideoBean.setRemarkAsLike(true);
                currentRemoteVideoBean.increaseRemarkAsLikeCount();
            }
            if (2 == event.remarkAsLikeResult && currentRemoteVideoBean.isRemarkAsLike()) {
                currentRemoteVideoBean.setRemarkAsLike(false);
                currentRemoteVideoBean.reduceRemarkAsLikeCount();
            }
            if (currentSelectedUrlVideoItem != null && currentSelectedUrlVideoItem.remoteVideoData.uuid.equals(event.videoUuid)) {
                mVideoPlayScrollListAdapter.notifyItemChanged(lastVideoIndex, 0);
            }
            break;
        }
    }

    /**
     * 刷新关注状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemarkAsFriendingEvent event) {
        LogUtil.d(TAG, "onMessageEvent RemarkAsFriendingEvent" + event);
        // A non-zero result is stored as isAttention on every video by that author; 0 clears the
        // follow flag on them instead.
        if (event.remarkAsFriendingResult != 0) {
            for (UrlVideoItem urlVideoItem : mVideoList) {
                if (urlVideoItem.remoteVideoData.promulgatorUuid.equals(event.byFollowerUuid)) {
                    urlVideoItem.remoteVideoData.isAttention = event.remarkAsFriendingResult;
                }
            }
        } else {
            for (UrlVideoItem urlVideoItem : mVideoList) {
                if (urlVideoItem.remoteVideoData.promulgatorUuid.equals(event.byFollowerUuid)) {
                    urlVideoItem.remoteVideoData.setFriending(false);
                }
            }
        }
        if (lastVideoIndex >= 0 && lastVideoIndex < mVideoList.size()) {
            updateFriendingUi(lastVideoIndex, event.byFollowerUuid);
        }
    }

    /**
     * Redraws with payload 2 only when the selected row belongs to the author in the event; rows
     * by other authors are left alone.
     */
    private void updateFriendingUi(int lastIndex, String byFollowerUuid) {
        String promulgatorUuid = mVideoList.get(lastIndex).remoteVideoData.promulgatorUuid;
        if (promulgatorUuid.equals(byFollowerUuid)) {
            mVideoPlayScrollListAdapter.notifyItemChanged(lastIndex, 2);
        }
    }

    /**
     * Returns the progress line view the progress-bar presenter draws on; the loading line below
     * comes from the same layout.
     */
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

    public GetVideoListContract.GetVideoListPresenter getSimpleGetVideoListPresenter() {
        return mSimpleGetVideoListPresenter;
    }

    public void setSimpleGetVideoListPresenter(GetVideoListContract.GetVideoListPresenter simpleGetVideoListPresenter) {
        this.mSimpleGetVideoListPresenter = simpleGetVideoListPresenter;
    }

    /**
     * 设置全屏/非全屏模式
     */
    @Override
    public void onPreviewScroll(int previewState) {
        tryPop(previewState);
        if (currentSelectedUrlVideoItem != null) {
            refreshFullScreenModel(previewState);
        }
    }

    /**
     * 当前为全屏 & 非全屏处理逻辑
     */
    private void refreshFullScreenModel(int previewState) {
        // Gesture state 0 leaves full screen (status 1) and state 1 enters it (status 2); each
        // runs only when the status would change, so repeated gestures send no repeated callbacks.
        // Payload 3 redraws only the selected row.
        if (previewState == 0 && mVideoPlayScrollListAdapter.getScreenStatus().isFullScreenStatus()) {
            mVideoPlayScrollListAdapter.getScreenStatus().setScreenStatus(1);
            mVideoPlayScrollListAdapter.notifyItemChanged(lastVideoIndex, 3);
            upProgressBar();
            if (mOnFullScreenListener != null) {
                mOnFullScreenListener.OnFullScreenUnable();
            }
        } else if (1 == previewState && !mVideoPlayScrollListAdapter.getScreenStatus().isFullScreenStatus()) {
            mVideoPlayScrollListAdapter.getScreenStatus().setScreenStatus(2);
            mVideoPlayScrollListAdapter.notifyItemChanged(lastVideoIndex, 3);
            downProgressBar();
            if (mOnFullScreenListener != null) {
                mOnFullScreenListener.OnFullScreenEnable();
            }
        }
    }

    private void tryPop(int previewState) {
        // In simple list modes, gesture state 0 outside full screen closes the page; canPop makes
        // this happen only once per instance.
        if (previewState == 0 && mVideoPlayScrollListAdapter.getScreenStatus().isFullScreenStatus() == false) {
            if (simpleVideoListModel() && canPop) {
                pop();
                canPop = false;
            }
        }
    }

    /**
     * 双击屏幕，点赞
     */
    @Override
    public void onPreviewTap(int tapType) {
        // Tap type 5 likes at once, before the server answers, and only when not yet liked;
        // tapping can never unlike. remarkAsLikedResult undoes the change when the result is 1.
        if (5 == tapType && currentSelectedUrlVideoItem != null && !currentSelectedUrlVideoItem.remoteVideoData.isRemarkAsLike()) {
            currentSelectedUrlVideoItem.remoteVideoData.setRemarkAsLike(true);
            currentSelectedUrlVideoItem.remoteVideoData.increaseRemarkAsLikeCount();
            mVideoPlayScrollListAdapter.notifyItemChanged(lastVideoIndex, 0);
            mRemarkVideoPresenter.remarkAsLiked(currentSelectedUrlVideoItem.remoteVideoData.uuid, currentSelectedUrlVideoItem.remoteVideoData.promulgatorUuid);
        }

    }

    @Override
    public void remarkAsLikedResult(int resultCode, String videoUuid) {
        LogUtil.d(TAG, "result");
        // Result 1 rolls back the optimistic like, but only when the result is for the video still
        // selected.
        if (1 == resultCode && currentSelectedUrlVideoItem != null && videoUuid.equals(currentSelectedUrlVideoItem.remoteVideoData.uuid)) { //点赞失败，恢复点赞状态
            LogUtil.d(TAG, "fail");
            currentSelectedUrlVideoItem.remoteVideoData.setRemarkAsLike(false);
            currentSelectedUrlVideoItem.remoteVideoData.reduceRemarkAsLikeCount();
            mVideoPlayScrollListAdapter.notifyItemChanged(lastVideoIndex, 0);
        }
        // Result 0 sets the like if it is not already set, then always posts an
        // UpdatePointPraiseEvent of type 1 built from the selected item's data.
        if (0 == resultCode) {
            if (currentSelectedUrlVideoItem != null && videoUuid.equals(currentSelectedUrlVideoItem.remoteVideoData.uuid) && !currentSelectedUrlVideoItem.remoteVideoData.isRemarkAsLike()) {
                LogUtil.d(TAG, "success");
                currentSelectedUrlVideoItem.remoteVideoData.setRemarkAsLike(true);
                currentSelectedUrlVideoItem.remoteVideoData.increaseRemarkAsLikeCount();
                mVideoPlayScrollListAdapter.notifyItemChanged(lastVideoIndex, 0);
            }
            UpdatePointPraiseEvent event = new UpdatePointPraiseEvent();
            event.setPointPraiseType(1);
            event.setUserVideoBean(currentSelectedUrlVideoItem.remoteVideoData);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void cancelRemarkAsFriendingResult(int resultCode, String videoUuid) {

    }

    @Override
    public void remarkAsFriendingResult(int resultCode, String videoUuid) {
    }

    @Override
    public void cancelRemarkAsLikedResult(int resultCode, String videoUuid) {
        // Result 3 restores the like and its count on the selected video; result 2 posts an
        // UpdatePointPraiseEvent of type 0.
        if (3 == resultCode && currentSelectedUrlVideoItem != null && videoUuid.equals(currentSelectedUrlVideoItem.remoteVideoData.uuid)) {
            currentSelectedUrlVideoItem.remoteVideoData.setRemarkAsLike(true);
            currentSelectedUrlVideoItem.remoteVideoData.increaseRemarkAsLikeCount();
            mVideoPlayScrollListAdapter.notifyItemChanged(lastVideoIndex, 0);
        } else if (2 == resultCode) {
            UpdatePointPraiseEvent event = new UpdatePointPraiseEvent();
            event.setPointPraiseType(0);
            event.setUserVideoBean(currentSelectedUrlVideoItem.remoteVideoData);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 单视频信息回调
     */
    @Override
    public void onSingleVideoInfoCallBack(UserVideoBean singleVideoInfoBean) {
        // In single-video mode the answer is the page itself: null or status 2 shows a toast and
        // closes the page; otherwise the one video goes through videoListCallBack as page 1.
        if (TYPE_SHOW_CONTENT_SINGLE == showContentType) {
            List<UserVideoBean> userVideoBeans = new ArrayList<>();
            if (singleVideoInfoBean == null || 2 == singleVideoInfoBean.status) {
                showToast(getString(R.string.invoid_video_info_hint));
                pop();
            } else {
                userVideoBeans.add(singleVideoInfoBean);
                videoListCallBack(userVideoBeans, INDEX_STARTS_PAGE);
            }
            return;
        }
        if (mVideoList.size() <= 0 || singleVideoInfoBean == null) {
            return;
        }
        // The selected item keeps its object but gets the new data, is timestamped and is marked
        // isUserLogin so it is not fetched again. It is redrawn with payload 1 when its old URL
        // was invalid, otherwise with payload 0.
        if (currentSelectedUrlVideoItem != null && currentSelectedUrlVideoItem.remoteVideoData.uuid.equals(singleVideoInfoBean.uuid)) { //更新当前选中ITEM
            boolean videoUrlInvalid = currentSelectedUrlVideoItem.remoteVideoData.isVideoUrlInvalid();
            currentSelectedUrlVideoItem.remoteVideoData = singleVideoInfoBean;
            currentSelectedUrlVideoItem.remoteVideoData.lastUpdateTime = System.currentTimeMillis();
            currentSelectedUrlVideoItem.isUserLogin = true;
            mVideoPlayScrollListAdapter.notifyItemChanged(lastVideoIndex, videoUrlInvalid ? 1 : 0);
        } else {
            //刷新列表状态
            for (UrlVideoItem urlVideoItem : mVideoList) {
                if (urlVideoItem.remoteVideoData.uuid.equals(singleVideoInfoBean.uuid)) {
                    urlVideoItem.remoteVideoData = singleVideoInfoBean;
                    urlVideoItem.remoteVideoData.lastUpdateTime = System.currentTimeMillis();
                    urlVideoItem.isUserLogin = true;
                    break;
                }
            }
        }
    }

    /**
     * Opened in the current activity with start, while the tag, topic and music pages open through
     * startInNewActivity.
     */
    private void startVideoOwnerHomeFragment() {
        start(VideoAuthorHomeFragment.newInstance(currentSelectedUrlVideoItem.remoteVideoData.promulgatorUuid, "videoAuthorAvatarEnter"));
    }

    /**
     * hobbyTagIndex is 0, 1 or 2 from the three tag views, so videoTagJson must hold that many
     * entries.
     */
    private void startSameVideoTagFragment(int hobbyTagIndex) {
        startInNewActivity(SameVideoTagVideoListFragment.newInstance(currentSelectedUrlVideoItem.remoteVideoData.videoTagJson.get(hobbyTagIndex)), 1);
    }

    private void startSameTopicTagFragment() {
        startInNewActivity(SameTopicTagVideoListFragment.newInstance(currentSelectedUrlVideoItem.remoteVideoData.topic), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending push data is read on each resume and overwritten in storage before the jump is
        // dispatched.
        PushDataMessageBean pushDataBeanMessage = SPHelper.getInstance().getPushData();
        if (pushDataBeanMessage != null) {
            SPHelper.getInstance().savePushData("");
            ResolvePushJumpUtils.pushDataJump(mActivity, pushDataBeanMessage);
        }
    }
}
