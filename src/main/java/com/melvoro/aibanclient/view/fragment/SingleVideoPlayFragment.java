/*
 * Plays one user's video in a fragment and shows that user's profile details beside it. When the
 * fragment is lazily initialized, it reads a UserVideoBean from its arguments, asks
 * SingleVideoInfoPresenter for the full details, and starts playback through the video player
 * manager, unless the bean's status is 2. Main-thread player callbacks switch the cover and the
 * play-icon alpha. They also forward numeric status codes with a uuid or duration to
 * VideoPlayProgressbarPresenter, which reaches the two progress views through this fragment's View
 * methods. The isDestroy flag, set by onCreateView and onDestroyView, makes several callbacks
 * return early once the view is gone.
 */
package com.melvoro.aibanclient.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.SingleVideoInfoContract;
import com.melvoro.aibanclient.contract.VideoPlayProgressbarContract;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.event.HomeViewPagerSelectedEvent;
import com.melvoro.aibanclient.data.model.video.PageStatus;
import com.melvoro.aibanclient.presenters.SingleVideoInfoPresenter;
import com.melvoro.aibanclient.presenters.VideoPlayProgressbarPresenter;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.volokh.danylo.video_player_manager.PlayMode;
import com.volokh.danylo.video_player_manager.manager.SingleVideoPlayerManager;
import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.MediaPlayerWrapper;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view for two presenters: one delivers the video detail through
 * onSingleVideoInfoCallBack, and the other drives the loading and progress lines it gets from
 * getVideoPlayProgressbar and getVideoLoadingProgressbar.
 */
public class SingleVideoPlayFragment extends BaseFragment implements
        SingleVideoInfoContract.View, VideoPlayProgressbarContract.View {

    private static final String TAG = "MelvoRo_" + SingleVideoPlayFragment.class.getSimpleName();

    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.player)
    VideoPlayerView player;
    @BindView(R.id.portrait_to_landscape_iv)
    ImageView portraitToLandscapeIv;
    @BindView(R.id.landscape_to_portrait_iv)
    ImageView landscapeToPortraitIv;
    @BindView(R.id.video_single_root_rl)
    RelativeLayout video_single_root_rl;
    @BindView(R.id.video_play_iv)
    ImageView videoPlayIv;
    @BindView(R.id.progress_line_v)
    View progress_line_v;
    @BindView(R.id.under_loading_line_v)
    View under_loading_line_v;
    @BindView(R.id.single_video_exit_iv)
    ImageView singleVideoExitIv;
    @BindView(R.id.video_info_user_avatar_riv)
    RoundedImageView videoInfoUserAvatarRiv;
    @BindView(R.id.video_info_user_name_tv)
    TextView videoInfoUserNameTv;
    @BindView(R.id.video_info_introduce_tv)
    TextView videoInfoIntroduceTv;
    @BindView(R.id.video_info_hobby_tag_1_iv)
    ImageView videoInfoHobbyTag1Iv;
    @BindView(R.id.video_info_hobby_tag_1_tv)
    TextView videoInfoHobbyTag1Tv;
    @BindView(R.id.video_info_hobby_tag_2_iv)
    ImageView videoInfoHobbyTag2Iv;
    @BindView(R.id.video_info_hobby_tag_2_tv)
    TextView videoInfoHobbyTag2Tv;
    @BindView(R.id.video_info_hobby_tag_3_iv)
    ImageView videoInfoHobbyTag3Iv;
    @BindView(R.id.video_info_hobby_tag_3_tv)
    TextView videoInfoHobbyTag3Tv;
    @BindView(R.id.video_info_root_cl)
    ConstraintLayout videoInfoRootCl;
    @BindView(R.id.video_play_audit_un_pass_hint_tv)
    TextView video_play_audit_un_pass_hint_tv;
    @BindView(R.id.video_play_audit_un_pass_iv)
    ImageView video_play_audit_un_pass_iv;


    // 传递视频数据的参数键
    public static final String FLAG_SINGLE_VIDEO_DATA = "FLAG_LOCATION_INFO";


    //呈现的视频数据
    private UserVideoBean singleVideoData = new UserVideoBean();


    /**
     * Bean from the fragment arguments, set in onLazyInitView. initView reads its uuid, videoPath,
     * status, reason and first-frame URL, while singleVideoData holds the later server reply.
     */
    private UserVideoBean userVideoBean;

    /**
     * Player manager from the library builder. Every playNewVideo call and the reset in
     * onDestroyView go through this one field.
     */
    private final VideoPlayerManager<MetaData> mVideoPlayerManager = SingleVideoPlayerManager.Builder.getInstance();

    //是否已经Destroy
    private boolean isDestroy = false;


    //单个视频详情请求Presenter
    private SingleVideoInfoPresenter singleVideoInfoPresenter;

    /**
     * Created lazily in initView. Each player callback reaches the progress views through its
     * getOnVideoPlayStatusListener().
     */
    private VideoPlayProgressbarPresenter mVideoPlayProgressbarPresenter;

    /**
     * @param _item 这个视频的详情
     */
    public static SingleVideoPlayFragment newInstance(
            UserVideoBean _item) {
        // Passes the bean as a Parcelable argument instead of a constructor parameter, so the
        // fragment can be rebuilt from its arguments. onLazyInitView reads it back under the same
        // key.
        SingleVideoPlayFragment singleVideoPlayFragment =
                new SingleVideoPlayFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(FLAG_SINGLE_VIDEO_DATA, _item);

        singleVideoPlayFragment.setArguments(bundle);

        return singleVideoPlayFragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_single_video_item;
    }

    /**
     * Left empty because all setup waits for onLazyInitView, where the arguments are read.
     */
    @Override
    protected void initEventAndData() {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Without arguments, initView is skipped, so no request is made, no player starts and the
        // views keep their layout defaults.
        Bundle bundle = getArguments();
        if (null != bundle) {
            userVideoBean = (UserVideoBean) bundle.getParcelable(FLAG_SINGLE_VIDEO_DATA);
            initView();
        }
    }

    /**
     * 初始化视图数据
     */
    private void initView() {

        // The null checks keep an existing presenter if initView runs more than once, so only one
        // instance of each is ever created.
        if (null == singleVideoInfoPresenter) {
            singleVideoInfoPresenter = new SingleVideoInfoPresenter(this);
        }

        if (null == mVideoPlayProgressbarPresenter) {
            mVideoPlayProgressbarPresenter = new VideoPlayProgressbarPresenter(this);
        }

        //发起单个视频数据请求
        singleVideoInfoPresenter.getSingleVideoInfoDetail(userVideoBean.uuid);

        // The local copy is what goes to the player. userVideoBean.videoPath itself is never
        // changed.
        String videoPath = userVideoBean.videoPath;

        //调试环境下修正测试视频路径
        if (MelvoRoClientApplication.DEBUG && userVideoBean.videoPath.contains("comtest")) {
            // Every occurrence is replaced. For example, ".../comtest/a.mp4" becomes
            // ".../com/test/a.mp4". This runs only when the DEBUG flag is set and the substring is
            // present.
            videoPath = userVideoBean.videoPath.replace("comtest", "com/test");
        }

        //播放封面设定
        ImageLoaderUtils.displayVideoMask(cover, userVideoBean.getVideoFirstFrameUrl());

        //背景封面设定
        ImageLoaderUtils.displayVideoBackground(cover, userVideoBean.getVideoFirstFrameUrl());


        //用户头像设定
        videoInfoUserAvatarRiv.setVisibility(View.GONE);

        //用户昵称设定
        videoInfoUserNameTv.setVisibility(View.GONE);

        //用户个人简介
        videoInfoIntroduceTv.setVisibility(View.GONE);

        // 此处展示视频未通过审核页面
        if (2 == userVideoBean.status) {
            // In this branch the reason text replaces the cover, play icon and loading line, and
            // initVideoPlayer is never called, so no player listener is attached for this
            // fragment.
            video_play_audit_un_pass_iv.setVisibility(View.VISIBLE);
            video_play_audit_un_pass_hint_tv.setVisibility(View.VISIBLE);
            video_play_audit_un_pass_hint_tv.setText(userVideoBean.reason);
            under_loading_line_v.setVisibility(View.GONE);
            cover.setVisibility(View.GONE);
            videoPlayIv.setVisibility(View.GONE);
        } else {
            // Reverses the audit views so the same layout is reset when the status is anything but
            // 2.
            video_play_audit_un_pass_iv.setVisibility(View.GONE);
            video_play_audit_un_pass_hint_tv.setVisibility(View.GONE);
            cover.setVisibility(View.VISIBLE);
            videoPlayIv.setVisibility(View.VISIBLE);
            under_loading_line_v.setVisibility(View.VISIBLE);
            // 播放视频前，先设置执行加载动画操作
            mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener().onVideoPlayStatus(1, 0l, userVideoBean.uuid);
            // Status code 1 is sent before playback starts, so the loading line is already running
            // when the player begins preparing.
            initVideoPlayer(videoPath);
        }
    }


    /**
     * 初始化视频控制器
     */
    private void initVideoPlayer(String videoPath) {
        // Hands the view and path to the manager, which loads the source into the view. The
        // listener is added afterwards.
        mVideoPlayerManager.playNewVideo(new SingleVideoMata(), player, videoPath, 0);

        /**
         * 视频播放状态监听
         * */
        player.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {

            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
                LogUtil.d(TAG, "Enter onVideoSizeChangedMainThread : width : " + width + " ; height : " + height);

                // The check stops late size events from touching views that were torn down after
                // onDestroyView.
                if (isDestroy) {
                    return;
                }
                // Only landscape-shaped video gets the rotate button. For square or portrait video
                // both rotate buttons are hidden.
                if (width > height) {
                    //横版
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) portraitToLandscapeIv.getLayoutParams();

                    WindowManager windowManager = (WindowManager) MelvoRoClientApplication.mMelvoRoClientApplicationContext.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);

                    // Screen metrics come from the application context's WindowManager, so the
                    // value is the default display size, not the fragment's own bounds.
                    int marginTopOfView = displayMetrics.heightPixels;
                    // Half the vertical space left after the video is scaled to screen width. For
                    // example, on a 1080x1920 screen with 1280x720 video, 720*1080/1280 = 607
                    // (integer division), then (1920-607)>>1 = 656. The multiplication comes
                    // before the division to keep precision.
                    int restViewHeight = (marginTopOfView - height * displayMetrics.widthPixels / width) >> 1;
                    // Sets the button's top margin so the button sits above the top edge of the
                    // letterboxed video. With the numbers above, the margin is 656 minus the
                    // button's layout height.
                    params.topMargin = restViewHeight - params.height;
                    portraitToLandscapeIv.setVisibility(View.VISIBLE);
                } else {
                    portraitToLandscapeIv.setVisibility(View.GONE);
                    landscapeToPortraitIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoPreparedMainThread() {
                LogUtil.d(TAG, "Enter onVideoPreparedMainThread");
                // The prepared and completion handlers do nothing beyond this check.
                if (isDestroy) {
                    return;
                }
            }

            @Override
            public void onVideoCompletionMainThread() {
                if (isDestroy) {
                    return;
                }
            }

            // This handler does not check isDestroy. It sends code 2, the same code
            // startPlayVideoCallBack sends first, using singleVideoData's uuid, which stays at the
            // default bean's value until the detail callback has arrived.
            @Override
            public void onErrorMainThread(int what, int extra) {
                // 当播放失败，取消加载动画
                mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener().onVideoPlayStatus(2, 0l, singleVideoData.uuid);
            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                LogUtil.d(TAG, "Enter onBufferingUpdateMainThread");
            }

            // The only info code handled is MEDIA_INFO_VIDEO_RENDERING_START, when the first frame
            // is drawn. All other codes fall through with no effect.
            @Override
            public void onInfoMainThread(int what) {
                if (isDestroy) {
                    return;
                }
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        LogUtil.e(TAG, "Enter MEDIA_INFO_VIDEO_RENDERING_START");

                        // A global pause flag from PageStatus overrides autoplay. The cover is
                        // still hidden, but the play icon stays opaque and playback is paused
                        // right after the first frame, so the user sees a paused frame.
                        if (PageStatus.needPausePlayAnyway) {
                            try {
                                cover.setVisibility(View.INVISIBLE);
                                videoPlayIv.setAlpha(1f);
                                player.pause();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            cover.setVisibility(View.INVISIBLE);
                            // Alpha 0 hides the play icon while keeping it laid out, so it still
                            // receives the taps that toggle playback.
                            videoPlayIv.setAlpha(0f);
                        }
                        break;
                }
            }

            @Override
            public void onVideoStoppedMainThread() {
                LogUtil.d(TAG, "Enter onVideoStoppedMainThread");

                if (isDestroy) {
                    return;
                }

                // When playback stops, the cover comes back over the last frame and the play icon
                // becomes visible again.
                cover.setVisibility(View.VISIBLE);
                videoPlayIv.setAlpha(1f);
            }

            // Each start or resume sends code 2 and then code 3 with the player's duration,
            // through startPlayVideoCallBack.
            @Override
            public void onVideoStart() {
                startPlayVideoCallBack();
            }

            @Override
            public void onVideoPause() {
                // On pause, code 4 goes out with the duration from the detail reply, not with the
                // player's own duration.
                if (mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener() != null) {
                    if (singleVideoData != null) {
                        mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener().onVideoPlayStatus(4, singleVideoData.duration, singleVideoData.uuid);
                    } else {
                        mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener().onVideoPlayStatus(4, 3000l, singleVideoData.videoPath);
                    }
                }
            }

            private void startPlayVideoCallBack() {
                mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener().onVideoPlayStatus(2, 0l, singleVideoData.uuid);
                if (mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener() != null) {
                    if (singleVideoData != null) {
                        // The duration is read from the player at start time. Code 3 then carries
                        // this value as an int widened to the listener's long parameter.
                        int videoTotalTime = player.getDuration();
                        mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener().onVideoPlayStatus(3, videoTotalTime, singleVideoData.uuid);
                    } else {
                        mVideoPlayProgressbarPresenter.getOnVideoPlayStatusListener().onVideoPlayStatus(3, 3000l, singleVideoData.videoPath);
                    }
                }
            }
        });
    }

    /**
     * 绑定视图和数据
     */
    private void bindViewWithData() {
        // Called only from onSingleVideoInfoCallBack. The avatar always becomes visible, with the
        // default user icon passed to the loader, while the name and intro appear only when their
        // text is non-empty.
        videoInfoUserAvatarRiv.setVisibility(View.VISIBLE);
        ImageLoaderUtils.displayImage(videoInfoUserAvatarRiv, singleVideoData.headPortrait, R.mipmap.ic_user_moren);

        //用户昵称设定
        if (!TextUtils.isEmpty(singleVideoData.nickname)) {
            videoInfoUserNameTv.setVisibility(View.VISIBLE);
            videoInfoUserNameTv.setText(singleVideoData.nickname);
        }

        //用户个人简介
        if (!TextUtils.isEmpty(singleVideoData.remark)) {
            videoInfoIntroduceTv.setVisibility(View.VISIBLE);
            videoInfoIntroduceTv.setText(singleVideoData.remark);
        }

        //用户爱好标签设定
        if (singleVideoData.videoTagJson != null && singleVideoData.videoTagJson.size() > 0) {
            // Only the first three tags have slots. Indexes 0 to 2 map to tag views 1 to 3, and
            // any later index leaves both views null, so those tags are skipped.
            for (int index = 0; index < singleVideoData.videoTagJson.size(); index++) {
                ImageView tagIv = null;
                TextView tagTv = null;
                if (index == 0) {
                    tagIv = videoInfoHobbyTag1Iv;
                    tagTv = videoInfoHobbyTag1Tv;
                } else if (1 == index) {
                    tagIv = videoInfoHobbyTag2Iv;
                    tagTv = videoInfoHobbyTag2Tv;
                } else if (2 == index) {
                    tagIv = videoInfoHobbyTag3Iv;
                    tagTv = videoInfoHobbyTag3Tv;
                }
                // Tag views are only ever made visible here and never hidden again, so a later
                // reply with fewer tags would leave the earlier extra tags showing.
                if (tagIv != null && tagTv != null) {
                    String tagNameStr = singleVideoData.videoTagJson.get(index);
                    tagIv.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.VISIBLE);
                    tagTv.setText(tagNameStr);
                }
            }
        }
    }


    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press after popping this fragment, so the default back
        // handling does not run too.
        exitSinglePlayer();
        return true;
    }


    /**
     * 退出单个视频
     * */
    private void exitSinglePlayer() {
        pop();
    }


    /**
     * A single handler covers all clickable views. Tapping the play icon and tapping the root
     * layout share one play/pause branch.
     */
    @OnClick({R.id.video_info_user_avatar_riv, R.id.video_info_user_name_tv, R.id.landscape_to_portrait_iv, R.id.portrait_to_landscape_iv,
            R.id.single_video_exit_iv, R.id.video_play_iv, R.id.video_single_root_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.single_video_exit_iv:
                exitSinglePlayer();
                break;
            case R.id.portrait_to_landscape_iv:
                // Landscape mode hides everything except the video and the return button, and
                // switches the play icon to its landscape image.
                player.changemode(PlayMode.LANDSCAPE);
                portraitToLandscapeIv.setVisibility(View.GONE);
                landscapeToPortraitIv.setVisibility(View.VISIBLE);
                videoPlayIv.setImageResource(R.mipmap.ic_home_page_play_landscape);
                videoInfoRootCl.setVisibility(View.GONE);
                singleVideoExitIv.setVisibility(View.GONE);
                progress_line_v.setVisibility(View.GONE);
                under_loading_line_v.setVisibility(View.GONE);
                break;
            case R.id.landscape_to_portrait_iv:
                // Reverses the landscape case view for view, restoring the portrait icon, the info
                // panel, the exit button and both lines.
                player.changemode(PlayMode.PORTRAIT);
                landscapeToPortraitIv.setVisibility(View.GONE);
                portraitToLandscapeIv.setVisibility(View.VISIBLE);
                videoPlayIv.setImageResource(R.mipmap.ic_home_page_play);
                videoInfoRootCl.setVisibility(View.VISIBLE);
                singleVideoExitIv.setVisibility(View.VISIBLE);
                progress_line_v.setVisibility(View.VISIBLE);
                under_loading_line_v.setVisibility(View.VISIBLE);
                break;
            case R.id.video_play_iv:
            case R.id.video_single_root_rl:
                /**
                 * 播放或者暂停视频
                 * */
                MediaPlayerWrapper.State state = null;
                // getCurrentState is wrapped in a try block, so if it throws, state stays null and
                // the tap does nothing.
                try {
                    state = player.getCurrentState();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 如果是当前播放状态为暂停状态，但是需要强制暂停，那么就不再进行开启播放视频处理
                if (state != null && !(MediaPlayerWrapper.State.PLAYBACK_COMPLETED.equals(state))) {
                    // A null state, or PLAYBACK_COMPLETED, skips the branch entirely, so a tap
                    // never restarts a finished video. While the global pause flag is set, taps
                    // are ignored.
                    if (PageStatus.needPausePlayAnyway) {
                        return;
                    } else {
                        // Only PAUSED and STARTED are toggled. Any other state, such as preparing,
                        // ignores the tap.
                        if (MediaPlayerWrapper.State.PAUSED.equals(state)) {
                            player.start();
                            videoPlayIv.setAlpha(0f);
                        } else if (MediaPlayerWrapper.State.STARTED.equals(state)) {
                            player.pause();
                            videoPlayIv.setAlpha(1f);
                        }
                    }
                }
                break;
            case R.id.video_info_user_avatar_riv:
            case R.id.video_info_user_name_tv:
                pop();
                // After popping, an event with page index 0 is posted so the home view pager can
                // change page.
                EventBus.getDefault().post(new HomeViewPagerSelectedEvent(0));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cleared here because a fragment instance can create its view again after onDestroyView
        // has set the flag.
        isDestroy = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before the player reset so that callbacks triggered by the reset return
        // early.
        isDestroy = true;
        mVideoPlayerManager.resetMediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view presenter is destroyed here, in onDestroy rather than onDestroyView. The
        // progress presenter has no such call.
        if (singleVideoInfoPresenter != null) {
            singleVideoInfoPresenter.destroy();
        }
    }

    @Override
    public void onSingleVideoInfoCallBack(UserVideoBean videoBean) {
        if (videoBean != null) {
            // A null response is ignored and the previous data is kept. The fragment stores a
            // clone rather than videoBean itself.
            this.singleVideoData = videoBean.clone();
            // Runs after singleVideoData is replaced, so the views show the new reply's user
            // fields.
            bindViewWithData();
        }
    }

    /**
     * Empty marker type, needed only because playNewVideo takes a MetaData argument.
     */
    public static class SingleVideoMata implements MetaData {
    }

    @Override
    public View getVideoPlayProgressbar() {
        // Handed to the progress presenter, which animates this line. It is hidden in landscape
        // mode and shown again in portrait.
        return progress_line_v;
    }

    @Override
    public View getVideoLoadingProgressbar() {
        // The loading line is hidden both for status 2 and in landscape mode.
        return under_loading_line_v;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Pauses when the fragment stops being visible, so the video does not keep playing behind
        // another screen. As in the click handler, a failing state read leaves state null.
        MediaPlayerWrapper.State state = null;
        try {
            state = player.getCurrentState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (player != null) {
            // Only a STARTED player is paused. Other states are left alone, and pause errors are
            // caught and printed.
            if (MediaPlayerWrapper.State.STARTED.equals(state)) {
                try {
                    player.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
