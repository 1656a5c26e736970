/*
 * Drives two width-animated progress bars from integer video status codes. Status 1 shows the
 * loading bar and loops a 500 ms sweep from 0 to screen width, and 2 hides it and stops that
 * sweep. Status 3 shows the play bar and sweeps it over the video duration, and 4 pauses the play
 * sweep. The presenter only hands out listeners, and each listener keeps its own remembered
 * loading and playing uuids and its two animators, reaching the view through a weak reference.
 * Statuses repeated for the same uuid are ignored or resume rather than restart, and
 * resetVideoPlayAnim discards the play animator so the next status 3 rebuilds it.
 */
package com.melvoro.aibanclient.presenters;

import android.animation.ValueAnimator;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.melvoro.aibanclient.contract.VideoPlayProgressbarContract;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.custom.video.OnVideoPlayStatusListener;

import java.lang.ref.WeakReference;

public class VideoPlayProgressbarPresenter implements VideoPlayProgressbarContract.Presenter {
    private static final String TAG = "MelvoRo_" + VideoPlayProgressbarPresenter.class.getSimpleName();
    private VideoPlayProgressbarContract.View mVideoPlayProgressbarView;
    private static final int LOADING_ANIM_DURATION = 500;

    public VideoPlayProgressbarPresenter(VideoPlayProgressbarContract.View videoPlayProgressbarView) {
        this.mVideoPlayProgressbarView = videoPlayProgressbarView;
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public OnVideoPlayStatusListener getOnVideoPlayStatusListener() {
        // A new listener is created on every call, so separate callers never share uuids or
        // animators; asking twice gives two independent trackers.
        return new OnVideoPlayStatusListenerImp(mVideoPlayProgressbarView);
    }


    /**
     * Static, so it holds no reference to the presenter; the view is reached only through the weak
     * reference, so the listener and its animator callbacks do not keep the view reachable.
     */
    private static class OnVideoPlayStatusListenerImp implements OnVideoPlayStatusListener {
        private WeakReference<VideoPlayProgressbarContract.View> viewWeakReference;
        /**
         * Uuid of the video whose loading bar was last started; status 3 is accepted only for this
         * uuid, or when none is remembered.
         */
        private String currentLoadingUuid;
        /**
         * Uuid of the video whose play bar was last started, used to tell a resume of the same
         * video from a new one.
         */
        private String currentPlayUuid;
        private ValueAnimator loadingProgressBarValueAnimator;
        private ValueAnimator playVideoValueAnimator;

        private OnVideoPlayStatusListenerImp(VideoPlayProgressbarContract.View videoPlayProgressbarView) {
            viewWeakReference = new WeakReference<>(videoPlayProgressbarView);
        }

        private VideoPlayProgressbarContract.View getVideoPlayProgressbarView() {
            return viewWeakReference == null ? null : viewWeakReference.get();
        }

        @Override
        public void onVideoPlayStatus(int videoPlayStatus, long videoDuration, String videoUuid) {
            LogUtil.d(TAG, "Enter onVideoPlayStatus :" + " ; videoDuration : " + videoDuration + "; currentLoadingUuid : " + this.currentLoadingUuid +
                    "; currentPlayUuid : " + this.currentPlayUuid + "; videoUuid : " + videoUuid + "; videoPlayStatus : " + videoPlayStatus);
            // All three views must exist up front, because the branches below dereference both
            // bars without checking them again.
            if (getVideoPlayProgressbarView() == null || getVideoPlayProgressbarView().getVideoPlayProgressbar() == null
                    || getVideoPlayProgressbarView().getVideoLoadingProgressbar() == null) {
                LogUtil.d(TAG, "Exist onVideoPlayStatus for null view.");
                return;
            }
            // 是否为不同于当前加载/播放的视频
            boolean newLoadingVideo = true;
            boolean newPlayVideo = true;
            // A video counts as new unless a uuid is remembered and the incoming one is empty or
            // equal to it. Example: remembered "a" with incoming "a" or "" gives false; incoming
            // "b" gives true; with nothing remembered every call is new.
            if (!TextUtils.isEmpty(currentLoadingUuid) && (TextUtils.isEmpty(videoUuid) || currentLoadingUuid.equals(videoUuid)))
                newLoadingVideo = false;
            if (!TextUtils.isEmpty(currentPlayUuid) && (TextUtils.isEmpty(videoUuid) || currentPlayUuid.equals(videoUuid)))
                newPlayVideo = false;
            // Status codes other than 1 to 4 match no case and change nothing.
            switch (videoPlayStatus) {
                // A repeated status 1 for the video already loading does nothing, so the looping
                // sweep is not restarted.
                case 1:
                    // 开始加载：显示加载进度条并启动加载动画
                    if (newLoadingVideo) {
                        if (getVideoPlayProgressbarView() == null) {
                            return;
                        }
                        if (getVideoPlayProgressbarView() != null) {
                            if (getVideoPlayProgressbarView().getVideoLoadingProgressbar().getVisibility() != View.VISIBLE) {
                                getVideoPlayProgressbarView().getVideoLoadingProgressbar().setVisibility(View.VISIBLE);
                            }
                        }
                        if (getVideoPlayProgressbarView() != null) {
                            if (getVideoPlayProgressbarView().getVideoPlayProgressbar().getVisibility() == View.VISIBLE) {
                                getVideoPlayProgressbarView().getVideoPlayProgressbar().setVisibility(View.GONE);
                            }
                        }
                        currentLoadingUuid = videoUuid;
                        // Zeroing the width before the animator is first built makes its start
                        // value 0; the animator is created once and reused for later videos with
                        // the same 0 to screen-width range captured at creation.
                        getVideoPlayProgressbarView().getVideoLoadingProgressbar().getLayoutParams().width = 0;
                        if (loadingProgressBarValueAnimator == null) {
                            loadingProgressBarValueAnimator = ValueAnimator.ofInt(getVideoPlayProgressbarView().getVideoLoadingProgressbar().getLayoutParams().width,
                                    DeviceUtils.getScreenWidth());
                            loadingProgressBarValueAnimator.setDuration(LOADING_ANIM_DURATION);
                            loadingProgressBarValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (getVideoPlayProgressbarView() == null || getVideoPlayProgressbarView().getVideoLoadingProgressbar() == null) {
                                        return;
                                    }
                                    getVideoPlayProgressbarView().getVideoLoadingProgressbar().getLayoutParams().width = (int) animation.getAnimatedValue();
                                    getVideoPlayProgressbarView().getVideoLoadingProgressbar().requestLayout();
                                }
                            });
                            loadingProgressBarValueAnimator.setRepeatMode(ValueAnimator.RESTART);
                            // The loading sweep loops until a status 2 pauses or cancels it.
                            loadingProgressBarValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        }
                        loadingProgressBarValueAnimator.start();
                    }
                    break;
                case 2:
                    // 加载结束：隐藏加载进度条并停止加载动画
                    if (getVideoPlayProgressbarView() == null) {
                        return;
                    }
                    if (getVideoPlayProgressbarView().getVideoLoadingProgressbar().getVisibility() == View.VISIBLE) {
                        getVideoPlayProgressbarView().getVideoLoadingProgressbar().setVisibility(View.GONE);
                    }
                    if (loadingProgressBarValueAnimator != null) {
                        // Animator pause and resume exist only from API 19, so older devices
                        // cancel instead and the next start() begins the sweep again from 0.
                        if (Build.VERSION.SDK_INT >= 19) {
                            if (loadingProgressBarValueAnimator.isRunning()) {
                                loadingProgressBarValueAnimator.pause();
                            }
                        } else {
                            loadingProgressBarValueAnimator.cancel();
                        }
                    }
                    break;
                case 3:
                    // 开始播放：只处理当前加载的视频
                    if (TextUtils.isEmpty(currentLoadingUuid) || currentLoadingUuid.equals(videoUuid)) {
                        if (getVideoPlayProgressbarView() == null) {
                            return;
                        }
                        // 同一视频继续播放时恢复动画
                        if (!newPlayVideo && playVideoValueAnimator != null) {
                            if (playVideoValueAnimator != null) {
                                if (Build.VERSION.SDK_INT >= 19) {
                                    if (playVideoValueAnimator.isPaused()) {
                                        playVideoValueAnimator.resume();
                                    }
                                } else {
                                    playVideoValueAnimator.start();
                                }
                            }
                            return;
                        }
                        if (getVideoPlayProgressbarView().getVideoPlayProgressbar().getVisibility() != View.VISIBLE) {
                            getVideoPlayProgressbarView().getVideoPlayProgressbar().setVisibility(View.VISIBLE);
                        }
                        if (getVideoPlayProgressbarView().getVideoLoadingProgressbar().getVisibility() == View.VISIBLE) {
                            getVideoPlayProgressbarView().getVideoLoadingProgressbar().setVisibility(View.GONE);
                        }
                        currentPlayUuid = videoUuid;
                        // A new video cancels the previous sweep and shrinks the bar to 0 before
                        // the sweep restarts.
                        if (playVideoValueAnimator != null) {
                            playVideoValueAnimator.cancel();
                        }
                        getVideoPlayProgressbarView().getVideoPlayProgressbar().getLayoutParams().width = 0;
                        if (playVideoValueAnimator == null) {
                            // Range is 0 to the screen width read at creation; later videos reuse
                            // it and only the duration changes.
                            playVideoValueAnimator = ValueAnimator.ofInt(getVideoPlayProgressbarView().getVideoPlayProgressbar().getLayoutParams().width,
                                    DeviceUtils.getScreenWidth());
                            playVideoValueAnimator.setDuration(videoDuration);
                            playVideoValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (getVideoPlayProgressbarView() == null || getVideoPlayProgressbarView().getVideoPlayProgressbar() == null) {
                                        return;
                                    }
                                    getVideoPlayProgressbarView().getVideoPlayProgressbar().getLayoutParams().width = (int) animation.getAnimatedValue();
                                    getVideoPlayProgressbarView().getVideoPlayProgressbar().requestLayout();
                                }
                            });
                            playVideoValueAnimator.setRepeatMode(ValueAnimator.RESTART);
                            playVideoValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        }
                        // Set on every new play so a reused animator runs for this video's
                        // duration rather than the first one's; ValueAnimator takes milliseconds,
                        // and the sweep repeats once per duration.
                        playVideoValueAnimator.setDuration(videoDuration);
                        playVideoValueAnimator.start();
                    }
                    break;
                case 4:
                    // 暂停播放：暂停播放进度动画
                    if (getVideoPlayProgressbarView() == null) {
                        return;
                    }
                    // Only the play sweep is paused; the play bar keeps its visibility and current
                    // width until the next status 3.
                    if (playVideoValueAnimator != null) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            if (playVideoValueAnimator.isRunning()) {
                                playVideoValueAnimator.pause();
                            }
                        } else {
                            playVideoValueAnimator.cancel();
                        }
                    }
                    break;
            }
        }

        @Override
        public void resetVideoPlayAnim() {
            // The running sweep is stopped and the reference is cleared. The next status 3 builds
            // a fresh animator from the current bar width.
            if (playVideoValueAnimator != null) {
                playVideoValueAnimator.cancel();
            }
            // currentPlayUuid is kept, so a following status 3 for the same video finds no
            // animator, skips the resume branch and goes through the full setup.
            playVideoValueAnimator = null;
        }
    }
}
