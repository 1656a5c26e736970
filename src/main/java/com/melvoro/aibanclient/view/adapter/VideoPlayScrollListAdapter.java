/*
 * Binds each UrlVideoItem in a CopyOnWriteArrayList to an inflated video_item layout as a
 * RecyclerView adapter. It fills in the author, counters, location, topic, tags and music cover,
 * and routes taps to an OnItemChildClickListener with the holder's adapter position. Playback runs
 * through one shared VideoPlayerManager: each item's OnVideoLifeCycleListener starts the item's
 * videoPath when activated and stops playback when deactivated. A media player listener, added
 * once per holder, reacts to size, info and error events for whichever item was bound last.
 * mScreenStatus, showContentType, videoPlayerIsVisible and the PageStatus flags are shared by all
 * holders, and the manager and listeners must be set before items activate.
 */
package com.melvoro.aibanclient.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.event.FullScreenEvent;
import com.melvoro.aibanclient.data.model.event.HomeViewPagerSelectedEvent;
import com.melvoro.aibanclient.data.model.event.OpenVideoFailedErrorEvent;
import com.melvoro.aibanclient.data.model.event.RecyclerViewVideoMata;
import com.melvoro.aibanclient.data.model.localMedia.UrlVideoItem;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.model.video.PageStatus;
import com.melvoro.aibanclient.data.model.video.ScreenStatus;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestLocation;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.custom.DetectGestureRelativeLayout;
import com.melvoro.aibanclient.view.custom.listener.GestureDirectionListener;
import com.melvoro.aibanclient.view.custom.video.MusicButtonLayout;
import com.melvoro.aibanclient.view.custom.video.NoneClickEffectImageView;
import com.melvoro.aibanclient.view.custom.video.OnVideoLifeCycleListener;
import com.melvoro.aibanclient.view.custom.video.OnVideoPlayStatusListener;
import com.melvoro.aibanclient.view.custom.video.RotateNoteView;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.volokh.danylo.video_player_manager.PlayMode;
import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.MediaPlayerWrapper;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter over UrlVideoItem rows; full binds go through onBindViewHolder(holder, position), while
 * integer payloads trigger the lighter partial refreshes handled in the payload overload.
 */
public class VideoPlayScrollListAdapter extends RecyclerView.Adapter<VideoPlayScrollListAdapter.VideoItemHolder> {
    protected static final String TAG = "MelvoRo_" + VideoPlayScrollListAdapter.class.getSimpleName();

    /**
     * Backing list; setVideoList stores the caller's reference as is, and a null list makes
     * getItemCount return 0 and full binds return early.
     */
    private CopyOnWriteArrayList<UrlVideoItem> mVideoLis;

    /**
     * Used for inflation, dimension lookups, drawables and new heart ImageViews; setContext can
     * replace it after construction.
     */
    private Context mContext;
    /**
     * Passed to every ImageLoaderUtils call that loads the cover, blurred background and avatar.
     */
    private BaseFragment baseFragment;
    /**
     * Receives the item's uuid and last recorded play position when an item is deactivated; it is
     * called without a null check, so it must be set before any deactivation.
     */
    private UrlVideoItem.OnVideoPlaySeekChangeListener mOnVideoPlaySeekChangeListener;
    /**
     * Optional; when set it receives integer status codes 1 to 4 with a position or duration value
     * and the item's uuid from the player callbacks.
     */
    private OnVideoPlayStatusListener onVideoPlayStatusListener;
    private OnItemChildClickListener onItemChildClickListener;
    /**
     * Held weakly so the adapter does not keep the gesture target alive; getGestureEventView
     * returns null once it is cleared or if it was never set.
     */
    private WeakReference<GestureDirectionListener.GestureEventView> gestureDirectionViewWeakReference;
    /**
     * Must be assigned, directly or through setVideoPlayerManager, before any item activates or
     * any tap reaches a player, since every playback call goes through it without a null check.
     */
    public VideoPlayerManager<MetaData> mVideoPlayerManager;
    /**
     * One instance shared by all holders; the orientation buttons set its screen status to 2 or 3,
     * and isFullScreenStatus decides whether the control panel or the top tag is shown.
     */
    private ScreenStatus mScreenStatus;
    /**
     * Integer payload codes read by onBindViewHolder(holder, position, payloads) to pick a partial
     * refresh instead of a full rebind.
     */
    public static final int PAY_LOADS_REFRESH_UI = 0;
    public static final int PAY_LOADS_REFRESH_UI_AND_PLAY_NEW = 1;
    public static final int PAY_LOADS_REFRESH_FRIENDING = 2;
    public static final int PAY_LOADS_HIDE_SHOW_ALL_MUTUAL_MODEL = 3;

    /**
     * 0 is the default; values 1 to 4 show the exit button and raise the info block, and 0 makes
     * avatar and name taps post a HomeViewPagerSelectedEvent and lets
     * PageStatus.videoPlayerIsInvisible block playback.
     */
    private int showContentType = 0;

    /**
     * Target size passed to the blurred background loader, used only for videos wider than they
     * are tall.
     */
    private static final int ZOOM_IMAGE_WIDTH = 120;
    private static final int ZOOM_IMAGE_HEIGHT = 210;

    /**
     * Read live by mayKeepPlaying when a video renders its first frame, so changing it affects the
     * next render start, not a video already playing.
     */
    private boolean videoPlayerIsVisible = true;

    /**
     * 当前播放器是否可见
     */
    public boolean isVideoPlayerIsVisible() {
        return videoPlayerIsVisible;
    }

    /**
     * 设置当前播放器是否可见
     */
    public void setVideoPlayerIsVisible(boolean videoPlayerIsVisible) {
        this.videoPlayerIsVisible = videoPlayerIsVisible;
    }

    /**
     * Creates the shared ScreenStatus; the list, manager and listeners are supplied later through
     * setters.
     */
    public VideoPlayScrollListAdapter(Context mContext, BaseFragment baseFragment) {
        this.mContext = mContext;
        this.baseFragment = baseFragment;
        mScreenStatus = new ScreenStatus();
    }

    /**
     * Call before the first bind that can activate an item, because the lifecycle and gesture
     * callbacks use this manager directly.
     */
    public void setVideoPlayerManager(VideoPlayerManager<MetaData> mVideoPlayerManager) {
        this.mVideoPlayerManager = mVideoPlayerManager;
    }

    /**
     * Installed on each bind, so the item's lifecycle listener always points at the holder it was
     * last bound to.
     */
    private void setOnVideoLifeCycleListener(final VideoItemHolder viewHolder, final UrlVideoItem mUrlVideoItem) {
        LogUtil.d(TAG, "Enter setOnVideoLifeCycleListener.");
        mUrlVideoItem.setOnVideoLifeCycleListener(new OnVideoLifeCycleListener() {
            @Override
            public void activateNewCurrentItem(int position) {
                LogUtil.d(TAG, "Enter activateNewCurrentItem.");

                //恢复控制面板状态
                if (mScreenStatus.isFullScreenStatus()) {//全屏状态
                    //播放的时候，如果处于全屏就不需要显示控制面板
                    viewHolder.rl_video_control_root.setVisibility(View.GONE);
                    viewHolder.melvoro_video_tag_tv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rl_video_control_root.setVisibility(View.VISIBLE);
                    viewHolder.melvoro_video_tag_tv.setVisibility(View.GONE);
                }

                // Items with status 2 stop here and never reach playNewVideo, so their cover stays
                // up and no player callbacks fire for them.
                if (2 == mUrlVideoItem.remoteVideoData.status) {
                    LogUtil.d(TAG, "Exist activateNewCurrentItem RESULT_AUDIT_UN_PASS.");
                    return;
                }

                VideoPlayerView mPlayer = viewHolder.mPlayer;
                // Always starts from offset 0; the position reported on deactivation is handed to
                // the seek listener rather than used here.
                mVideoPlayerManager.playNewVideo(new RecyclerViewVideoMata(), mPlayer, mUrlVideoItem.remoteVideoData.videoPath, 0);
            }

            @Override
            public void deactivateCurrentItem(int position) {
                LogUtil.d(TAG, "Enter deactivateCurrentItem.");

                // Reports the position stored by onVideoPlayTimeChanged before resetting it, so
                // the listener gets the last position reached; swapping these two lines would
                // report the reset value.
                mOnVideoPlaySeekChangeListener.onVideoPlaySeekChange
                        (mUrlVideoItem.remoteVideoData.uuid, mUrlVideoItem.getVideoPlaySeekTime());
                mUrlVideoItem.resetVideoPlaySeekTime();
                VideoPlayerView mPlayer = viewHolder.mPlayer;
                NoneClickEffectImageView video_play_iv = viewHolder.video_play_iv;
                RotateNoteView rotate_note_fl = viewHolder.rotate_note_fl;
                // Stops whatever the shared manager is playing, then detaches the surface listener
                // from this holder's player.
                mVideoPlayerManager.stopAnyPlayback();
                mPlayer.setSurfaceTextureListener(null);
                // Hides the play icon and clears the note view so a recycled row does not show the
                // previous paused state.
                video_play_iv.setAlpha(0f);
                rotate_note_fl.clearStatus();
            }
        });
    }

    /**
     * Registers player callbacks once per holder. They act on the item last bound to the holder.
     */
    private void initVideoPlayView
            (final VideoItemHolder viewHolder, final UrlVideoItem mUrlVideoItem) {
        LogUtil.d(TAG, "Enter initVideoPlayView.");
        final ImageView mCover = viewHolder.mCover;
        final VideoPlayerView mPlayer = viewHolder.mPlayer;
        final RotateNoteView rotate_note_fl = viewHolder.rotate_note_fl;
        final NoneClickEffectImageView video_play_iv = viewHolder.video_play_iv;
        final ImageView landscape_to_portrait_iv = viewHolder.landscape_to_portrait_iv;
        final ImageView portrait_to_landscape_iv = viewHolder.portrait_to_landscape_iv;
        final TextView melvoro_video_tag_tv = viewHolder.melvoro_video_tag_tv;

        // boundItem is updated on every bind, before the early return, because the single listener
        // below reads the current item through the holder rather than through the captured
        // parameter.
        viewHolder.boundItem = mUrlVideoItem;
        // Without this guard each rebind would add another listener to the same player, and every
        // callback would fire once per bind.
        if (viewHolder.playerListenerAdded) {
            return;
        }
        viewHolder.playerListenerAdded = true;

        mPlayer.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
                LogUtil.d(TAG, "Enter onVideoSizeChangedMainThread : width : " + width + " ; height : " + height);
                LogUtil.d(TAG, "Enter onVideoSizeChangedMainThread item : width : "
                        + viewHolder.boundItem.remoteVideoData.width + " ; height : " + viewHolder.boundItem.remoteVideoData.height);
                // A wider-than-tall frame places the portrait-to-landscape button and the top tag
                // around the band the picture fills inside the cover.
                if (width > height) {//横屏

                    ViewGroup.LayoutParams layoutParams = portrait_to_landscape_iv.getLayoutParams();
                    RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) (layoutParams));

                    int coverMeasuredHeight = mCover.getMeasuredHeight();
                    int coverMeasuredWidth = mCover.getMeasuredWidth();
                    // The scaled picture height is height * coverWidth / width, and half the
                    // leftover space is the picture's top edge; for a 1080x1920 cover and a
                    // 1920x1080 video, 1080*1080/1920 = 607, (1920 - 607) >> 1 = 656.
                    int topMargin = coverMeasuredHeight - height * coverMeasuredWidth / width;
                    topMargin = topMargin >> 1;
                    // The rotate button sits one button height above the picture's top edge, and
                    // the tag below sits one tag height below that edge.
                    params.topMargin = topMargin - params.height;

                    portrait_to_landscape_iv.setVisibility(View.VISIBLE);

                    layoutParams = melvoro_video_tag_tv.getLayoutParams();
                    params = (RelativeLayout.LayoutParams) layoutParams;
                    params.topMargin = topMargin + params.height;
                    if (mScreenStatus.isFullScreenStatus()) {//全屏状态
                        melvoro_video_tag_tv.setVisibility(View.VISIBLE);
                    } else {
                        melvoro_video_tag_tv.setVisibility(View.GONE);
                    }
                } else {//竖屏

                    // For portrait frames the tag returns to a fixed top margin and both rotate
                    // buttons are hidden, so a recycled row leaves no landscape controls showing.
                    ViewGroup.LayoutParams layoutParams = melvoro_video_tag_tv.getLayoutParams();
                    RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) (layoutParams));
                    params.topMargin = (int) mContext.getResources().getDimension(R.dimen.common_px_15);
                    if (mScreenStatus.isFullScreenStatus()) {//全屏状态
                        melvoro_video_tag_tv.setVisibility(View.VISIBLE);
                    } else {
                        melvoro_video_tag_tv.setVisibility(View.GONE);
                    }

                    portrait_to_landscape_iv.setVisibility(View.GONE);
                    landscape_to_portrait_iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoPreparedMainThread() {
                LogUtil.d(TAG, "Enter onVideoPreparedMainThread");
            }

            @Override
            public void onVideoCompletionMainThread() {
                LogUtil.d(TAG, "Enter onVideoCompletionMainThread");
            }

            @Override
            public void onErrorMainThread(int i, int i1) {
                LogUtil.d(TAG, "Enter onErrorMainThread");
                // Any error first reports status 2 with position 0 to the status listener, before
                // the error code is examined.
                if (onVideoPlayStatusListener != null) {
                    onVideoPlayStatusListener.onVideoPlayStatus(2, 0, viewHolder.boundItem.remoteVideoData.uuid);
                }

                // Only -2 does more than log: it posts an OpenVideoFailedErrorEvent with the bound
                // item's uuid and its isVideoUrlInvalid flag.
                switch (i) {
                    case -1:
                        LogUtil.d(TAG, "Enter onErrorMainThread MEDIA_ERROR_UNKNOWN");
                        break;

                    case -9527:
                        LogUtil.d(TAG, "Enter onErrorMainThread ERROR_CODE_PLAYER_VERSION_NOT_MATCH");
                        break;

                    case -2:
                        LogUtil.d(TAG, "Enter onErrorMainThread ERROR_CODE_OPEN_FAILED");
                        EventBus.getDefault().post(new OpenVideoFailedErrorEvent(
                                viewHolder.boundItem.remoteVideoData.uuid, viewHolder.boundItem.remoteVideoData.isVideoUrlInvalid()));
                        break;

                    case -3:
                        LogUtil.d(TAG, "Enter onErrorMainThread ERROR_CODE_IO_ERROR");
                        break;

                    case -2003:
                        LogUtil.d(TAG, "Enter onErrorMainThread ERROR_CODE_HW_DECODE_FAILURE");
                        break;

                    case -4410:
                        LogUtil.d(TAG, "Enter onErrorMainThread ERROR_CODE_PLAYER_CREATE_AUDIO_FAILED");
                        break;

                    case -4:
                        LogUtil.d(TAG, "Enter onErrorMainThread ERROR_CODE_SEEK_FAILED");
                        break;

                    case -5:
                        LogUtil.d(TAG, "Enter onErrorMainThread ERROR_CODE_CACHE_FAILED");
                        break;

                    case -2008:
                        LogUtil.d(TAG, "Enter onErrorMainThread ERROR_CODE_PLAYER_DESTROYED");
                        break;

                }
            }

            @Override
            public void onBufferingUpdateMainThread(int i) {
                LogUtil.d(TAG, "Enter onBufferingUpdateMainThread");
            }

            @Override
            public void onVideoStoppedMainThread() {
                LogUtil.d(TAG, "Enter onVideoStoppedMainThread");
            }

            @Override
            public void onVideoStart() {
                LogUtil.d(TAG, "Enter onVideoStart getCurrentState : " + mPlayer.getCurrentState());
                // Status 3 is sent with the player's getDuration value; the check on
                // remoteVideoData guards only this call.
                if (onVideoPlayStatusListener != null && viewHolder.boundItem.remoteVideoData != null) {
                    int currentPosition = mPlayer.getDuration();
                    onVideoPlayStatusListener.onVideoPlayStatus
                            (3, currentPosition, viewHolder.boundItem.remoteVideoData.uuid);
                }
            }

            @Override
            public void onVideoPause() {
                LogUtil.d(TAG, "Enter onVideoPause");
                // Pause reports status 4 with the duration stored on the item, not a value read
                // from the player.
                if (onVideoPlayStatusListener != null && viewHolder.boundItem.remoteVideoData != null) {
                    onVideoPlayStatusListener.onVideoPlayStatus
                            (4, viewHolder.boundItem.remoteVideoData.duration, viewHolder.boundItem.remoteVideoData.uuid);
                }
            }

            @Override
            public void onVideoPlayTimeChanged(long positionInMilliseconds) {
                LogUtil.e(TAG, "Enter onVideoPlayTimeChanged positionInMilliseconds : " + positionInMilliseconds);
                // Stored on the bound item so deactivateCurrentItem can report the last reached
                // position to the seek listener.
                viewHolder.boundItem.setVideoPlaySeekTime(positionInMilliseconds);
            }

            @Override
            public void onInfoMainThread(int i) {
                // 701 and 702 are the standard media player buffering start and end info codes,
                // and 3 is the first rendered video frame; other codes are ignored.
                switch (i) {
                    case 701://开始缓冲
                        LogUtil.e(TAG, "Enter MEDIA_INFO_BUFFERING_START");
                        pausePlayVideoCallBack();
                        break;
                    case 702://结束缓冲
                        LogUtil.e(TAG, "Enter MEDIA_INFO_BUFFERING_END");
                        startPlayVideoCallBack();
                        break;
                    case 3://第一次渲染完成
                        LogUtil.e(TAG, "Enter MEDIA_INFO_VIDEO_RENDERING_START");
                        // On the first frame the cover is hidden either way; playback is then
                        // paused at once if the page may not play, and the start callback runs
                        // only when it may.
                        tryForcePauseVideo();
                        if (mayKeepPlaying()) {
                            startPlayVideoCallBack();
                        }
                        break;
                }
            }

            // When playback may continue it only reveals the video; otherwise it shows the play
            // icon, pauses through the manager, reports a pause and stops the note animation,
            // printing any exception.
            private void tryForcePauseVideo() {
                if (mayKeepPlaying()) {
                    mCover.setVisibility(View.INVISIBLE);
                    video_play_iv.setAlpha(0f);
                } else {
                    //HomeFragment 不可见或者某项视频专辑页面不可见
                    try {
                        mCover.setVisibility(View.INVISIBLE);
                        video_play_iv.setAlpha(1f);
                        mVideoPlayerManager.pauseVideo(mPlayer);
                        pausePlayVideoCallBack();
                        rotate_note_fl.stopAnim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // All three flags must allow playback; for example, with showContentType 0 and
            // PageStatus.videoPlayerIsInvisible true it returns false, while any other type
            // ignores that flag.
            private boolean mayKeepPlaying() {
                return !PageStatus.needPausePlayAnyway
                        && (showContentType != 0 || !PageStatus.videoPlayerIsInvisible)
                        && videoPlayerIsVisible;
            }

            // Stops the note animation only if running, then reports status 1 with 0 and status 4
            // with the player's getDuration value, in that order.
            private void pausePlayVideoCallBack() {
                if (rotate_note_fl.isAnimPlaying()) {
                    rotate_note_fl.stopAnim();
                }

                if (onVideoPlayStatusListener != null) {
                    onVideoPlayStatusListener.onVideoPlayStatus
                            (1, 0, viewHolder.boundItem.remoteVideoData.uuid);
                    if (viewHolder.boundItem.remoteVideoData != null) {
                        int currentPosition = mPlayer.getDuration();
                        onVideoPlayStatusListener.onVideoPlayStatus
                                (4, currentPosition, viewHolder.boundItem.remoteVideoData.uuid);
                    }
                }
            }

            // Mirror of the pause callback: starts the note animation if idle, then reports status
            // 2 with 0 and status 3 with getDuration.
            private void startPlayVideoCallBack() {
                if (!rotate_note_fl.isAnimPlaying()) {
                    rotate_note_fl.startAnim();
                }

                if (onVideoPlayStatusListener != null) {
                    onVideoPlayStatusListener.onVideoPlayStatus
                            (2, 0, viewHolder.boundItem.remoteVideoData.uuid);

                    if (viewHolder.boundItem.remoteVideoData != null) {
                        int currentPosition = mPlayer.getDuration();
                        onVideoPlayStatusListener.onVideoPlayStatus
                                (3, currentPosition, viewHolder.boundItem.remoteVideoData.uuid);
                    }
                }
            }
        });
    }

    /**
     * Binds all static content and click routing for one item; click listeners capture this item
     * directly and are replaced on each full bind.
     */
    private void setCommonVideoInfo(final VideoItemHolder viewHolder, final UrlVideoItem mUrlVideoItem) {
        LogUtil.d(TAG, "Enter setCommonVideoInfo.");

        final ImageView mCover = viewHolder.mCover;
        ImageView single_video_exit_iv = viewHolder.single_video_exit_iv;
        ImageView video_info_hobby_location_iv = viewHolder.video_info_hobby_location_iv;
        RoundedImageView video_info_user_avatar_riv = viewHolder.video_info_user_avatar_riv;
        TextView video_info_user_name_tv = viewHolder.video_info_user_name_tv;
        TextView video_info_location_tv = viewHolder.video_info_location_tv;
        TextView video_info_introduce_tv = viewHolder.video_info_introduce_tv;
        final DetectGestureRelativeLayout video_item_root_rl = viewHolder.video_item_root_rl;
        final ImageView video_item_root_iv = viewHolder.video_item_root_iv;
        ConstraintLayout video_info_root_cl = viewHolder.video_info_root_cl;
        final VideoPlayerView mPlayer = viewHolder.mPlayer;
        final NoneClickEffectImageView video_play_iv = viewHolder.video_play_iv;
        final ImageView remark_as_like_iv = viewHolder.remark_as_like_iv;
        final ImageView friending_iv = viewHolder.friending_iv;
        ImageView comment_message_iv = viewHolder.comment_message_iv;
        final TextView remark_as_like_tv = viewHolder.remark_as_like_tv;
        TextView share_video_count_tv = viewHolder.share_video_count_tv;
        TextView comment_message_tv = viewHolder.comment_message_tv;
        RotateNoteView rotate_note_fl = viewHolder.rotate_note_fl;
        RoundedImageView music_info_iv = viewHolder.music_info_iv;
        MusicButtonLayout music_button_rl = viewHolder.music_button_rl;
        ImageView share_video_iv = viewHolder.share_video_iv;
        LinearLayout tab_user_operation_ll = viewHolder.tab_user_operation_ll;
        View video_info_bottom_bg = viewHolder.video_info_bottom_bg;
        View video_info_top_bg = viewHolder.video_info_top_bg;
        RelativeLayout rl_video_control_root = viewHolder.rl_video_control_root;
        ImageView video_info_topic_tag_iv = viewHolder.video_info_topic_tag_iv;
        TextView video_info_topic_tag_tv = viewHolder.video_info_topic_tag_tv;
        TextView melvoro_video_tag_tv = viewHolder.melvoro_video_tag_tv;
        TextView melvoro_video_tag_landscape_tv = viewHolder.melvoro_video_tag_landscape_tv;

        // The landscape tag is always hidden on a fresh bind, matching the portrait layout every
        // bound row starts in.
        if (mScreenStatus.isFullScreenStatus()) {//全屏状态
            melvoro_video_tag_tv.setVisibility(View.VISIBLE);
            melvoro_video_tag_landscape_tv.setVisibility(View.GONE);
        } else {
            melvoro_video_tag_tv.setVisibility(View.GONE);
            melvoro_video_tag_landscape_tv.setVisibility(View.GONE);
        }
        // The cover stays visible until the first rendered frame hides it in tryForcePauseVideo.
        mCover.setVisibility(View.VISIBLE);

        // Types 1 to 4 show the exit button and set fixed bottom margins on the info block and
        // note view; type 0 only hides the exit button and leaves the margins as they are.
        if (1 == showContentType || 2 == showContentType || 4 == showContentType || 3 == showContentType) {//需要退出按钮
            single_video_exit_iv.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = video_info_root_cl.getLayoutParams();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (layoutParams);
            params.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.common_px_65);

            layoutParams = rotate_note_fl.getLayoutParams();
            params = (RelativeLayout.LayoutParams) (layoutParams);
            params.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.common_px_25);
        } else {
            single_video_exit_iv.setVisibility(View.GONE);
        }

        // Stretches the cover with FIT_XY only when setVideoMaskFullScreen finds the video's shape
        // close to the screen's; otherwise FIT_CENTER keeps its proportions.
        if (setVideoMaskFullScreen(mUrlVideoItem.remoteVideoData.width, mUrlVideoItem.remoteVideoData.height)) {
            mCover.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            mCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        ImageLoaderUtils.displayVideoMask(baseFragment, mCover, mUrlVideoItem.remoteVideoData.getVideoFirstFrameUrl());

        // Wider-than-tall videos get a blurred first frame behind them; other videos get a plain
        // color background.
        if (mUrlVideoItem.remoteVideoData.width > mUrlVideoItem.remoteVideoData.height) {
            ImageLoaderUtils.displayVideoMaskBlurBackground
                    (baseFragment, video_item_root_iv, mUrlVideoItem.remoteVideoData.getVideoFirstFrameUrl(), ZOOM_IMAGE_WIDTH, ZOOM_IMAGE_HEIGHT);
        } else {
            video_item_root_iv.setBackgroundColor(MelvoRoClientApplication.
                    mMelvoRoClientApplicationContext.getResources().getColor(R.color._80000000));
        }

        // The place string is parsed once, with backslashes removed, and cached in placeJson, so
        // later binds of the same item skip the Gson call.
        if (mUrlVideoItem.remoteVideoData.placeJson == null && mUrlVideoItem.remoteVideoData.place != null) {
            mUrlVideoItem.remoteVideoData.placeJson = new Gson().
                    fromJson(mUrlVideoItem.remoteVideoData.place.replace("\\", ""), RequestLocation.class);
        }

        if (mUrlVideoItem.remoteVideoData.placeJson != null) {
            video_info_hobby_location_iv.setVisibility(View.VISIBLE);
            video_info_location_tv.setVisibility(View.VISIBLE);
            video_info_location_tv.setText(mUrlVideoItem.remoteVideoData.placeJson.getVideoLocation());
        } else {
            video_info_hobby_location_iv.setVisibility(View.GONE);
            video_info_location_tv.setVisibility(View.GONE);
        }
        ImageLoaderUtils.displayHeadPortraitImage
                (baseFragment, video_info_user_avatar_riv, mUrlVideoItem.remoteVideoData.headPortrait, R.mipmap.ic_avater_moren);

        video_info_user_name_tv.setText(mUrlVideoItem.remoteVideoData.nickname);

        if (!TextUtils.isEmpty(mUrlVideoItem.remoteVideoData.remark)) {
            video_info_introduce_tv.setVisibility(View.VISIBLE);
            video_info_introduce_tv.setText(mUrlVideoItem.remoteVideoData.remark);
        } else {
            video_info_introduce_tv.setVisibility(View.GONE);
        }

        // Shared by avatar and name: with showContentType 0 it posts HomeViewPagerSelectedEvent(1)
        // and does not notify the child click listener.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showContentType == 0) {
                    EventBus.getDefault().post(new HomeViewPagerSelectedEvent(1));
                    return;
                }
                callOnItemChildClick(viewHolder, video_info_user_avatar_riv);
            }
        };

        video_info_user_avatar_riv.setOnClickListener(onClickListener);

        video_info_user_name_tv.setOnClickListener(onClickListener);

        video_item_root_rl.setGestureDirectionListener(new DetectGestureRelativeLayout.
                IGestureDirectionListener() {
            // Window in milliseconds within which a single tap is treated as part of a continuous
            // tap sequence.
            private static final int MAX_CONTINUOUS_TAP_TIME = 500;
            private long lastContinuousTapTime = 0L;

            @Override
            public void onPreviewScroll(int directionX) {
                GestureDirectionListener.GestureEventView gestureEventView = getGestureEventView();
                if (gestureEventView != null) {
                    gestureEventView.onPreviewScroll(directionX);
                }
            }

            @Override
            public void onPreviewTap(int previewTapEvent, MotionEvent motionEvent) {
                // Event 5 records its time; a following event 4 within 500 ms becomes 5 and
                // refreshes the time. For example, 5 at 2000 ms then 4 at 2300 ms gives 300 <=
                // 500, a continuous tap; the first ever 4 compares against 0 and stays a single
                // tap.
                if (5 == previewTapEvent) {
                    lastContinuousTapTime = System.currentTimeMillis();
                } else if (4 == previewTapEvent) {//点击
                    long durationTime = System.currentTimeMillis() - lastContinuousTapTime;
                    if (durationTime <= MAX_CONTINUOUS_TAP_TIME) {//连续点击
                        lastContinuousTapTime = System.currentTimeMillis();
                        previewTapEvent = 5;
                    }
                }

                if (5 == previewTapEvent) {//连续点击
                    GestureDirectionListener.GestureEventView gestureEventView = getGestureEventView();
                    if (gestureEventView != null) {
                        // The gesture target is told only while the item is not yet liked, so
                        // repeated double taps never unlike; the heart below is drawn either way.
                        if (!mUrlVideoItem.remoteVideoData.isRemarkAsLike()) {
                            gestureEventView.onPreviewTap(previewTapEvent);
                        }
                    }

                    // A 300 px heart is placed with its horizontal center at the touch x and its
                    // bottom edge at the touch y, inside the gesture root.
                    ImageView imageView = new ImageView(mContext);
                    int imageViewWidth = 300;
                    int imageViewHeight = 300;

                    RelativeLayout.LayoutParams
                            layoutParams = new RelativeLayout.LayoutParams(imageViewWidth, imageViewHeight);
                    layoutParams.leftMargin = (int) motionEvent.getX() - imageViewWidth / 2;
                    layoutParams.topMargin = (int) motionEvent.getY() - imageViewHeight;
                    imageView.setImageDrawable(mContext.getResources().
                            getDrawable(R.mipmap.ic_heart_red));
                    imageView.setLayoutParams(layoutParams);
                    video_item_root_rl.addView(imageView);

                    // All scale, rotation, alpha and translation animators are joined with with()
                    // into one AnimatorSet so they start together; the tilt comes from a random
                    // index into valueArray.
                    AnimatorSet set = new AnimatorSet();
                    AnimatorSet.Builder builder = set.play(DetectGestureRelativeLayout.scale(imageView, "scaleX", 2f, 0.9f, 100, 0))
                            .with(DetectGestureRelativeLayout.scale(imageView, "scaleY", 2f, 0.9f, 100, 0));
                    Random random = new Random();
                    int randomValue = random.nextInt(10);
                    float[] valueArray = {-25, -20, -15, -10, -5, 0, 5, 10, 15, 20, 25};
                    builder.with(DetectGestureRelativeLayout.rotation(imageView, 0, 0, valueArray[randomValue]))
                            .with(DetectGestureRelativeLayout.alpha(imageView, 0, 1f, 100, 0))
                            .with(DetectGestureRelativeLayout.scale(imageView, "scaleX", 0.9f, 1f, 50, 150))
                            .with(DetectGestureRelativeLayout.scale(imageView, "scaleY", 0.9f, 1f, 50, 150))
                            .with(DetectGestureRelativeLayout.translationY(imageView, 0, -600, 800, 400))
                            .with(DetectGestureRelativeLayout.alpha(imageView, 1f, 0f, 300, 400))
                            .with(DetectGestureRelativeLayout.scale(imageView, "scaleX", 1f, 3f, 700, 400))
                            .with(DetectGestureRelativeLayout.scale(imageView, "scaleY", 1f, 3f, 700, 400));
                    set.start();

                    //生命周期结束时执行的动作 移除该动态添加的view，以避免内存泄露
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            video_item_root_rl.removeViewInLayout(imageView);
                        }
                    });
                } else if (4 == previewTapEvent) {//点击
                    // A single tap toggles playback based on the player's state; a failing state
                    // read or a null or completed state ignores the tap.
                    MediaPlayerWrapper.State state = null;
                    try {
                        state = mPlayer.getCurrentState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (state == null || MediaPlayerWrapper.State.PLAYBACK_COMPLETED.equals(state)) {
                        return;
                    }

                    // While PageStatus.needPausePlayAnyway is set, the tap is forwarded as a click
                    // on the play icon instead of changing playback.
                    if (!PageStatus.needPausePlayAnyway) {
                        if (MediaPlayerWrapper.State.PAUSED.equals(state)) {//点击时为暂停状态 跳转到播放状态
                            mVideoPlayerManager.startVideo(mPlayer);
                            video_play_iv.setAlpha(0f);
                            rotate_note_fl.startAnim();
                            // In full screen with status 2, resuming hides the control panel and
                            // posts FullScreenEvent(true), and pausing below shows it and posts
                            // FullScreenEvent(false); each happens only if the panel is not
                            // already in that state.
                            if (mScreenStatus.isFullScreenStatus()) {//全屏状态
                                if (2 == mScreenStatus.getScreenStatus()) {
                                    if (viewHolder.rl_video_control_root.getVisibility() == View.VISIBLE) {
                                        viewHolder.rl_video_control_root.setVisibility(View.GONE);
                                        viewHolder.melvoro_video_tag_tv.setVisibility(View.VISIBLE);
                                        EventBus.getDefault().post(new FullScreenEvent(true));
                                    }
                                }
                            }
                        } else if (MediaPlayerWrapper.State.STARTED.equals(state)) {//点击时为播放状态 跳转到暂停状态
                            mVideoPlayerManager.pauseVideo(mPlayer);
                            video_play_iv.setAlpha(1f);
                            rotate_note_fl.stopAnim();

                            if (mScreenStatus.isFullScreenStatus()) {//全屏状态
                                if (2 == mScreenStatus.getScreenStatus()) {
                                    if (viewHolder.rl_video_control_root.getVisibility() != View.VISIBLE) {
                                        viewHolder.rl_video_control_root.setVisibility(View.VISIBLE);
                                        viewHolder.melvoro_video_tag_tv.setVisibility(View.GONE);
                                        EventBus.getDefault().post(new FullScreenEvent(false));
                                    }
                                }
                            }
                        } else if (MediaPlayerWrapper.State.END.equals(state)) {//终止状态
                            //重新播放这个视频
                            mVideoPlayerManager.playNewVideo(new RecyclerViewVideoMata(), mPlayer, mUrlVideoItem.remoteVideoData.videoPath, 0);
                        }
                    } else {
                        callOnItemChildClick(viewHolder, video_play_iv);
                    }

                } else {
                    LogUtil.d(TAG, "Unknown onPreviewTap previewTapEvent : " + previewTapEvent);
                }
            }
        });

        single_video_exit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOnItemChildClick(viewHolder, single_video_exit_iv);
            }
        });

        String remarkAsLikeCount = mUrlVideoItem.remoteVideoData.getRemarkAsLikeCount();
        remark_as_like_tv.setText(remarkAsLikeCount);
        // The like icon follows the item's flag on each bind, since the holder may still show the
        // previous item's icon.
        if (mUrlVideoItem.remoteVideoData.isRemarkAsLike()) {//已赞过
            remark_as_like_iv.setImageResource(R.mipmap.ic_remark_as_like_yet);
        } else {
            remark_as_like_iv.setImageResource(R.mipmap.ic_remark_as_like_not_yet);
        }

        remark_as_like_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like state and count are changed locally before the child click listener
                // runs, so the listener sees the toggled values.
                if (mUrlVideoItem.remoteVideoData.isRemarkAsLike()) {//已赞过
                    remark_as_like_iv.setImageResource(R.mipmap.ic_remark_as_like_not_yet);
                    mUrlVideoItem.remoteVideoData.setRemarkAsLike(false);
                    mUrlVideoItem.remoteVideoData.reduceRemarkAsLikeCount();
                    remark_as_like_tv.setText(mUrlVideoItem.remoteVideoData.getRemarkAsLikeCount());
                } else {
                    remark_as_like_iv.setImageResource(R.mipmap.ic_remark_as_like_yet);
                    mUrlVideoItem.remoteVideoData.setRemarkAsLike(true);
                    mUrlVideoItem.remoteVideoData.increaseRemarkAsLikeCount();
                    remark_as_like_tv.setText(mUrlVideoItem.remoteVideoData.getRemarkAsLikeCount());
                }
                callOnItemChildClick(viewHolder, remark_as_like_iv);
            }
        });

        // Followed authors hide the button; otherwise it is reset to the clickable unfollow image,
        // undoing any state left by refreshFriendingBtn on a recycled holder.
        if (mUrlVideoItem.remoteVideoData.isFriending()) {//已关注
            friending_iv.setVisibility(View.GONE);
        } else {
            friending_iv.setVisibility(View.VISIBLE);
            friending_iv.setClickable(true);
            friending_iv.setImageResource(R.mipmap.ic_my_concern_unfollow);
        }

        // Runs after the branch above so the viewer's own videos never show the follow button,
        // whatever the follow flag says.
        tryHideFriendingBtn(viewHolder, mUrlVideoItem);

        friending_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOnItemChildClick(viewHolder, friending_iv);
            }
        });

        comment_message_tv.setText(mUrlVideoItem.remoteVideoData.getCommentMessageCount());
        comment_message_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOnItemChildClick(viewHolder, comment_message_iv);
            }
        });

        share_video_count_tv.setText(mUrlVideoItem.remoteVideoData.getCountForward());
        share_video_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOnItemChildClick(viewHolder, share_video_iv);
            }
        });

        // Registering these handlers makes the views clickable so they take touches landing on
        // them; the handlers themselves do nothing.
        video_info_root_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tab_user_operation_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        video_info_bottom_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        video_info_top_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Uses the first music entry's picture, and the default image when the list is null or
        // empty.
        if (mUrlVideoItem.remoteVideoData.getMatterMusic() == null
                || mUrlVideoItem.remoteVideoData.getMatterMusic().isEmpty()) {//如果没有配置音乐
            music_info_iv.setImageResource(R.mipmap.ic_default_material_mask);
        } else {
            ImageLoaderUtils.displayImage(music_info_iv, mUrlVideoItem.
                    remoteVideoData.getMatterMusic().get(0).picture, R.mipmap.ic_default_material_mask);
        }

        music_button_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOnItemChildClick(viewHolder, music_button_rl);
            }
        });

        // The control panel is hidden in full screen and shown otherwise, the same rule used on
        // activation and by the mutual-model payload.
        rl_video_control_root.setVisibility(mScreenStatus.isFullScreenStatus() ? View.GONE : View.VISIBLE);

        // 设置话题标签
        if (TextUtils.isEmpty(mUrlVideoItem.remoteVideoData.topic)) {
            video_info_topic_tag_iv.setVisibility(View.GONE);
            video_info_topic_tag_tv.setVisibility(View.GONE);
            video_info_topic_tag_tv.setText("");
        } else {
            video_info_topic_tag_iv.setVisibility(View.VISIBLE);
            video_info_topic_tag_tv.setVisibility(View.VISIBLE);
            video_info_topic_tag_tv.setText(mUrlVideoItem.remoteVideoData.topic);

            video_info_topic_tag_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callOnItemChildClick(viewHolder, video_info_topic_tag_iv);
                }
            });

            video_info_topic_tag_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callOnItemChildClick(viewHolder, video_info_topic_tag_tv);
                }
            });
        }
    }

    /**
     * Listeners are reattached on every full bind; each button swaps itself for the other and
     * notifies the child click listener last.
     */
    private void switchBetweenLandscapeAndPortrait(final VideoItemHolder viewHolder) {
        LogUtil.d(TAG, "Enter switchBetweenLandscapeAndPortrait.");
        final ImageView landscape_to_portrait_iv = viewHolder.landscape_to_portrait_iv;
        final ImageView portrait_to_landscape_iv = viewHolder.portrait_to_landscape_iv;
        final TextView melvoro_video_tag_tv = viewHolder.melvoro_video_tag_tv;
        final TextView melvoro_video_tag_landscape_tv = viewHolder.melvoro_video_tag_landscape_tv;
        final VideoPlayerView mPlayer = viewHolder.mPlayer;
        final ImageView video_play_iv = viewHolder.video_play_iv;
        final ImageView single_video_exit_iv = viewHolder.single_video_exit_iv;
        final ConstraintLayout video_info_root_cl = viewHolder.video_info_root_cl;
        final LinearLayout tab_user_operation_ll = viewHolder.tab_user_operation_ll;
        final RotateNoteView rotate_note_fl = viewHolder.rotate_note_fl;

        landscape_to_portrait_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to portrait: in full screen the screen status becomes 2, the overlays
                // hidden by the landscape button come back, and the exit button follows the same
                // showContentType rule as setCommonVideoInfo.
                mPlayer.changemode(PlayMode.PORTRAIT);
                landscape_to_portrait_iv.setVisibility(View.GONE);
                portrait_to_landscape_iv.setVisibility(View.VISIBLE);

                if (mScreenStatus.isFullScreenStatus()) {//全屏状态
                    melvoro_video_tag_tv.setVisibility(View.VISIBLE);
                    mScreenStatus.setScreenStatus(2);
                }

                melvoro_video_tag_landscape_tv.setVisibility(View.GONE);
                video_play_iv.setImageResource(R.mipmap.ic_home_page_play);
                video_info_root_cl.setVisibility(View.VISIBLE);
                tab_user_operation_ll.setVisibility(View.VISIBLE);
                rotate_note_fl.setVisibility(View.VISIBLE);

                if (1 == showContentType || 2 == showContentType || 4 == showContentType || 3 == showContentType) {//需要退出按钮
                    single_video_exit_iv.setVisibility(View.VISIBLE);
                } else {
                    single_video_exit_iv.setVisibility(View.GONE);
                }

                callOnItemChildClick(viewHolder, landscape_to_portrait_iv);
            }
        });

        portrait_to_landscape_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To landscape: in full screen the screen status becomes 3, and the info block,
                // actions, note view and exit button are hidden while the landscape tag and
                // landscape play icon are shown.
                mPlayer.changemode(PlayMode.LANDSCAPE);
                portrait_to_landscape_iv.setVisibility(View.GONE);
                landscape_to_portrait_iv.setVisibility(View.VISIBLE);

                if (mScreenStatus.isFullScreenStatus()) {//全屏状态
                    melvoro_video_tag_tv.setVisibility(View.GONE);
                    mScreenStatus.setScreenStatus(3);
                }

                melvoro_video_tag_landscape_tv.setVisibility(View.VISIBLE);
                tab_user_operation_ll.setVisibility(View.GONE);
                video_play_iv.setImageResource(R.mipmap.ic_home_page_play_landscape);
                video_info_root_cl.setVisibility(View.GONE);
                rotate_note_fl.setVisibility(View.GONE);
                single_video_exit_iv.setVisibility(View.GONE);
                callOnItemChildClick(viewHolder, portrait_to_landscape_iv);
            }
        });
    }

    /**
     * 设置兴趣标签内容
     */
    private void setHobbyTagContent(final VideoItemHolder viewHolder, final UrlVideoItem urlVideoItem) {
        LogUtil.d(TAG, "Enter setHobbyTagContent.");

        // Tags are parsed lazily from the backslash-stripped videoTag JSON; a null videoTag leaves
        // an empty list, which the padding below fills with empty strings.
        if (urlVideoItem.remoteVideoData.videoTagJson == null
                || urlVideoItem.remoteVideoData.videoTagJson.size() == 0) {
            urlVideoItem.remoteVideoData.videoTagJson = new ArrayList<>();
            if (urlVideoItem.remoteVideoData.videoTag != null) {
                String[] tagArray = new Gson().
                        fromJson(urlVideoItem.remoteVideoData.videoTag.replace("\\", ""), String[].class);
                urlVideoItem.remoteVideoData.videoTagJson.addAll(Arrays.asList(tagArray));
            }
        }

        // Pads the list to three entries so the three get calls below cannot fail; with one tag
        // two empty strings are added, and with five tags the count is -2, nothing is added and
        // only the first three show.
        int tagSize = urlVideoItem.remoteVideoData.videoTagJson.size();
        addEmptyTag(urlVideoItem.remoteVideoData.videoTagJson, 3 - tagSize);

        ((ImageView) (viewHolder.getView(R.id.video_info_hobby_tag_1_iv))).setVisibility(View.GONE);
        bindTagContent(viewHolder, R.id.video_info_hobby_tag_1_tv, R.id.video_info_hobby_tag_1_iv,
                urlVideoItem.remoteVideoData.videoTagJson.get(0));

        bindTagContent(viewHolder, R.id.video_info_hobby_tag_2_tv, R.id.video_info_hobby_tag_1_iv,
                urlVideoItem.remoteVideoData.videoTagJson.get(1));

        bindTagContent(viewHolder, R.id.video_info_hobby_tag_3_tv, R.id.video_info_hobby_tag_1_iv,
                urlVideoItem.remoteVideoData.videoTagJson.get(2));
    }

    /**
     * 当标签数不足添加空
     */
    private void addEmptyTag(List<String> tagArray, int needAddEmptyTagSize) {
        if (needAddEmptyTagSize == 0) {
            return;
        }
        for (int i = 1; i <= needAddEmptyTagSize; i++) {
            tagArray.add("");
        }
    }

    /**
     * 绑定标签内容
     */
    private void bindTagContent(final VideoItemHolder viewHolder, int viewTextId, int viewImageId, String tagContent) {
        TextView textView = (TextView) (viewHolder.getView(viewTextId));
        ImageView imageView = (ImageView) (viewHolder.getView(viewImageId));

        if (!TextUtils.isEmpty(tagContent)) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(tagContent);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callOnItemChildClick(viewHolder, v);
                }
            });
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Must be set before any item deactivates; see deactivateCurrentItem.
     */
    public void setOnVideoPlaySeekChangeListener(UrlVideoItem.OnVideoPlaySeekChangeListener mOnVideoPlaySeekChangeListener) {
        this.mOnVideoPlaySeekChangeListener = mOnVideoPlaySeekChangeListener;
    }

    public void setOnVideoPlayStatusListener(OnVideoPlayStatusListener onVideoPlayStatusListener) {
        this.onVideoPlayStatusListener = onVideoPlayStatusListener;
    }

    /**
     * Read at bind time for layout and at click and render time for behavior, so a change applies
     * immediately to callbacks but to layout only on the next bind.
     */
    public void setShowContentType(int showContentType) {
        this.showContentType = showContentType;
    }

    /**
     * getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is no longer bound,
     * and that value is passed on unchanged.
     */
    private void callOnItemChildClick(VideoItemHolder holder, View view) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, holder.getAdapterPosition());
        }
    }

    /**
     * Replaces any previous target; only a weak reference is kept.
     */
    public void setGestureEventView(GestureDirectionListener.GestureEventView gestureEventView) {
        gestureDirectionViewWeakReference = new WeakReference<GestureDirectionListener.GestureEventView>(gestureEventView);
    }

    public GestureDirectionListener.GestureEventView getGestureEventView() {
        return gestureDirectionViewWeakReference != null ? gestureDirectionViewWeakReference.get() : null;
    }

    /**
     * Compares videoHeight * screenWidth with screenHeight * videoWidth. On a 1080x1920 screen a
     * 720x1240 video gives 1,339,200 against 1,382,400, ratio 0.969, so true; 720x1280 gives equal
     * values and 1920x1080 gives ratio 0.316, both false. A zero width always returns false.
     */
    public boolean setVideoMaskFullScreen(double videoWidth, double videoHeight) {
        final float screenHeight = DeviceUtils.getScreenHeight();
        double v1 = videoHeight * (float) DeviceUtils.getScreenWidth();
        double v2 = screenHeight * videoWidth;

        boolean zoomInHorizontalDirection = v1 < v2 && videoWidth != 0;

        boolean beyondZoomRatio = v1 / v2 > 0.945f;

        return zoomInHorizontalDirection && beyondZoomRatio;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public VideoItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.video_item, parent, false);
        return new VideoItemHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoItemHolder holder, int position) {
        if (mVideoLis == null || mVideoLis.size() == 0) {
            return;
        }

        UrlVideoItem mUrlVideoItem = mVideoLis.get(position);

        setCommonVideoInfo(holder, mUrlVideoItem);
        setHobbyTagContent(holder, mUrlVideoItem);
        setOnVideoLifeCycleListener(holder, mUrlVideoItem);
        initVideoPlayView(holder, mUrlVideoItem);
        switchBetweenLandscapeAndPortrait(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoItemHolder holder, int position, @NonNull List<Object> payloads) {
        LogUtil.d(TAG, "Enter onBindViewHolder ,payloads == null ? ");

        if (payloads.size() < 1) {
            onBindViewHolder(holder, position);
        } else {
            Object o = payloads.get(0);

            if (o != null && o instanceof Integer) {
                int payloadsIntValue = (int) o;
                LogUtil.d(TAG, "Enter onBindViewHolder , payloadsIntValue : " + payloadsIntValue);

                UrlVideoItem mUrlVideoItem = mVideoLis.get(position);
                if (PAY_LOADS_REFRESH_UI == payloadsIntValue) {
                    refreshVideoUI(holder, mUrlVideoItem);
                } else if (PAY_LOADS_REFRESH_UI_AND_PLAY_NEW == payloadsIntValue) {
                    refreshVideoUI(holder, mUrlVideoItem, true);
                } else if (PAY_LOADS_REFRESH_FRIENDING == payloadsIntValue) {
                    refreshFriendingBtn(holder, mUrlVideoItem);
                } else if (PAY_LOADS_HIDE_SHOW_ALL_MUTUAL_MODEL == payloadsIntValue) {
                    if (mScreenStatus.isFullScreenStatus()) {//全屏状态
                        holder.rl_video_control_root.setVisibility(View.GONE);
                        holder.melvoro_video_tag_tv.setVisibility(View.VISIBLE);
                    } else {
                        holder.rl_video_control_root.setVisibility(View.VISIBLE);
                        holder.melvoro_video_tag_tv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * isAttention 0 shows a clickable unfollow button; 1 or 2 show a non-clickable followed image
     * and hide it 2000 ms later, but only if the holder is still bound to the same item.
     */
    private void refreshFriendingBtn(@NonNull VideoItemHolder holder, UrlVideoItem mUrlVideoItem) {
        if (0 == mUrlVideoItem.remoteVideoData.isAttention) {//未关注
            holder.friending_iv.setVisibility(View.VISIBLE);
            holder.friending_iv.setClickable(true);
            holder.friending_iv.setImageResource(R.mipmap.ic_my_concern_unfollow);
        } else {
            if (1 == mUrlVideoItem.remoteVideoData.isAttention) {//已关注
                holder.friending_iv.setImageResource(R.mipmap.ic_my_concern_followed);
                holder.friending_iv.setVisibility(View.VISIBLE);
                holder.friending_iv.setClickable(false);
            } else if (2 == mUrlVideoItem.remoteVideoData.isAttention) {//被关注
                holder.friending_iv.setImageResource(R.mipmap.ic_my_concern_be_followed);
                holder.friending_iv.setVisibility(View.VISIBLE);
                holder.friending_iv.setClickable(false);
            }

            holder.friending_iv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (holder.friending_iv != null && holder.boundItem == mUrlVideoItem) {
                        holder.friending_iv.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
        tryHideFriendingBtn(holder, mUrlVideoItem);
    }

    /**
     * Hides the follow button when the item's publisher uuid equals the logged-in user's uuid;
     * with no stored user it does nothing.
     */
    private void tryHideFriendingBtn(@NonNull VideoItemHolder holder, UrlVideoItem mUrlVideoItem) {
        LoginUserBean.UserBean userBean = SPHelper.getInstance().getUserInfo();
        if (userBean != null
                && mUrlVideoItem.remoteVideoData.promulgatorUuid.equals(userBean.getUuid())) {//隐藏自己的关注按钮
            holder.friending_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes counts, like icon and follow button without rebinding listeners; with
     * needReplayNewVideo it also restarts this item's video from offset 0.
     */
    private void refreshVideoUI(VideoItemHolder holder, UrlVideoItem mUrlVideoItem, boolean needReplayNewVideo) {
        LogUtil.d(TAG, "Enter refreshVideoUI mUrlVideoItem : " + mUrlVideoItem.remoteVideoData.toString());
        holder.remark_as_like_tv.setText(mUrlVideoItem.remoteVideoData.getRemarkAsLikeCount());
        if (mUrlVideoItem.remoteVideoData.isRemarkAsLike()) {//已赞过
            holder.remark_as_like_iv.setImageResource(R.mipmap.ic_remark_as_like_yet);
        } else {
            holder.remark_as_like_iv.setImageResource(R.mipmap.ic_remark_as_like_not_yet);
        }
        if (mUrlVideoItem.remoteVideoData.isFriending()) {//已关注
            holder.friending_iv.setVisibility(View.GONE);
        } else {
            holder.friending_iv.setVisibility(View.VISIBLE);
            holder.friending_iv.setClickable(true);
            holder.friending_iv.setImageResource(R.mipmap.ic_my_concern_unfollow);
        }
        tryHideFriendingBtn(holder, mUrlVideoItem);
        holder.share_video_count_tv.setText(mUrlVideoItem.remoteVideoData.getCountForward());
        holder.comment_message_tv.setText(mUrlVideoItem.remoteVideoData.getCommentMessageCount());

        if (needReplayNewVideo) {
            final VideoPlayerView mPlayer = holder.mPlayer;
            mVideoPlayerManager.playNewVideo(new RecyclerViewVideoMata(),
                    mPlayer, mUrlVideoItem.remoteVideoData.videoPath, 0);
        }
    }

    /**
     * Refresh used by PAY_LOADS_REFRESH_UI; it never touches playback.
     */
    private void refreshVideoUI(VideoItemHolder holder, UrlVideoItem mUrlVideoItem) {
        refreshVideoUI(holder, mUrlVideoItem, false);
    }

    @Override
    public int getItemCount() {
        // Zero for a null list, so an adapter with no list set shows no rows.
        return mVideoLis == null ? 0 : mVideoLis.size();
    }

    /**
     * Holds every view of one row plus the bound item and a flag for the once-only player
     * listener.
     */
    class VideoItemHolder extends RecyclerView.ViewHolder {

        public ImageView mCover;
        public ImageView single_video_exit_iv;
        public ImageView video_info_hobby_location_iv;
        public RoundedImageView video_info_user_avatar_riv;
        public TextView video_info_user_name_tv;
        public TextView video_info_location_tv;
        public TextView video_info_introduce_tv;
        public DetectGestureRelativeLayout video_item_root_rl;
        public ImageView video_item_root_iv;
        public ConstraintLayout video_info_root_cl;
        public VideoPlayerView mPlayer;
        public NoneClickEffectImageView video_play_iv;
        public ImageView landscape_to_portrait_iv;
        public ImageView portrait_to_landscape_iv;
        public ImageView remark_as_like_iv;
        public ImageView friending_iv;
        public ImageView comment_message_iv;
        public TextView remark_as_like_tv;
        public TextView comment_message_tv;
        public RotateNoteView rotate_note_fl;
        public RoundedImageView music_info_iv;
        public MusicButtonLayout music_button_rl;
        public LinearLayout tab_user_operation_ll;
        public TextView share_video_count_tv;
        public ImageView share_video_iv;
        public View video_info_bottom_bg;
        public View video_info_top_bg;
        public RelativeLayout rl_video_control_root;
        public ImageView video_info_topic_tag_iv;
        public TextView video_info_topic_tag_tv;
        public TextView melvoro_video_tag_tv;
        public TextView melvoro_video_tag_landscape_tv;
        public View rootView;
        /**
         * Last item bound to this holder, read by the player listener and by the delayed
         * follow-button hide.
         */
        public UrlVideoItem boundItem;
        /**
         * Set by initVideoPlayView the first time, so the media player listener is added only once
         * for the holder's lifetime.
         */
        public boolean playerListenerAdded;

        public VideoItemHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            mCover = rootView.findViewById(R.id.cover);
            single_video_exit_iv = rootView.findViewById(R.id.single_video_exit_iv);
            video_info_hobby_location_iv = rootView.findViewById(R.id.video_info_hobby_location_iv);
            video_info_user_avatar_riv = rootView.findViewById(R.id.video_info_user_avatar_riv);
            video_info_user_name_tv = rootView.findViewById(R.id.video_info_user_name_tv);
            video_info_location_tv = rootView.findViewById(R.id.video_info_location_tv);
            video_info_introduce_tv = rootView.findViewById(R.id.video_info_introduce_tv);
            video_item_root_rl = rootView.findViewById(R.id.video_item_root_rl);
            video_item_root_iv = rootView.findViewById(R.id.video_item_root_iv);
            video_info_root_cl = rootView.findViewById(R.id.video_info_root_cl);
            mPlayer = rootView.findViewById(R.id.player);
            video_play_iv = rootView.findViewById(R.id.video_play_iv);
            landscape_to_portrait_iv = rootView.findViewById(R.id.landscape_to_portrait_iv);
            portrait_to_landscape_iv = rootView.findViewById(R.id.portrait_to_landscape_iv);
            remark_as_like_iv = rootView.findViewById(R.id.remark_as_like_iv);
            friending_iv = rootView.findViewById(R.id.friending_iv);
            comment_message_iv = rootView.findViewById(R.id.comment_message_iv);
            remark_as_like_tv = rootView.findViewById(R.id.remark_as_like_tv);
            comment_message_tv = rootView.findViewById(R.id.comment_message_tv);
            rotate_note_fl = rootView.findViewById(R.id.rotate_note_fl);
            music_info_iv = rootView.findViewById(R.id.music_info_iv);
            music_button_rl = rootView.findViewById(R.id.music_button_rl);
            tab_user_operation_ll = rootView.findViewById(R.id.tab_user_operation_ll);
            share_video_count_tv = rootView.findViewById(R.id.share_video_count_tv);
            share_video_iv = rootView.findViewById(R.id.share_video_iv);
            video_info_bottom_bg = rootView.findViewById(R.id.video_info_bottom_bg);
            video_info_top_bg = rootView.findViewById(R.id.video_info_top_bg);
            rl_video_control_root = rootView.findViewById(R.id.rl_video_control_root);
            video_info_topic_tag_iv = rootView.findViewById(R.id.video_info_topic_tag_iv);
            video_info_topic_tag_tv = rootView.findViewById(R.id.video_info_topic_tag_tv);
            melvoro_video_tag_tv = rootView.findViewById(R.id.melvoro_video_tag_tv);
            melvoro_video_tag_landscape_tv = rootView.findViewById(R.id.melvoro_video_tag_landscape_tv);
        }

        /**
         * Looks the view up on each call; used for the tag views, which have no cached field.
         */
        public View getView(int resId) {
            return rootView.findViewById(resId);
        }
    }

    public CopyOnWriteArrayList<UrlVideoItem> getVideoLis() {
        return mVideoLis;
    }

    /**
     * Returns the shared instance, so changes made by callers affect every holder's next
     * visibility decision.
     */
    public ScreenStatus getScreenStatus() {
        return mScreenStatus;
    }

    /**
     * Stores the reference without notifying the adapter; callers must trigger the refresh
     * themselves.
     */
    public void setVideoList(CopyOnWriteArrayList<UrlVideoItem> mVideoLis) {
        this.mVideoLis = mVideoLis;
    }

    /**
     * Receives the adapter, the tapped view and the holder's adapter position for every child tap
     * routed through callOnItemChildClick.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(RecyclerView.Adapter adapter, View view, int position);
    }
}
