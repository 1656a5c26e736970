/*
 * Backs a video-trimming screen with two jobs. It reads up to eight evenly spaced frames from a
 * video file and passes each one to the view, and it runs a 50 ms ticker that calls the view's
 * intervalRun. Both are subscriptions registered through addSubscribe, and pauseInterval removes
 * only the ticker. destroy calls the base destroy and clears the view, which the ticker checks
 * before each call.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.TrimViewContract;
import com.melvoro.aibanclient.data.source.remote.http.response.CommonObserver;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.schedulers.RxUtil;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TrimVideoPresenter extends RxPresenter implements TrimViewContract.Presenter {
    private static final String TAG = "TrimVideoPresenter";
    private TrimViewContract.View mCropVideoView;


    public TrimVideoPresenter(TrimViewContract.View trimVideoView) {
        mCropVideoView = trimVideoView;
    }

    /**
     * Holds the file opened by the latest loadFrame call; the frame reads use their own local
     * reference, and that file is released once reading ends.
     */
    private PLMediaFile mMediaFile;

    @Override
    public void loadFrame(String videoPath, final int width, final int height) {
        // Each call opens its own media file for the frame reads below; it is released once they finish.
        final PLMediaFile mediaFile = new PLMediaFile(videoPath);
        mMediaFile = mediaFile;

        final long durationMs = mMediaFile.getDurationMs();
        final List<Long> data = new ArrayList<>();
        long videoFrameNumber = 8;
        // Example: a 10000 ms video gives an interval of 1250 ms and timestamps 0, 1250, up to
        // 8750, so the last frame is taken one interval before the end. Under 8 ms the integer
        // division gives 0, and all eight timestamps are 0.
        long interval = durationMs / videoFrameNumber;
        for (int i = 0; i < videoFrameNumber; i++) {
            long timeMs = interval * i;
            LogUtil.d(TAG, "timeMs = " + timeMs);
            data.add(timeMs);
        }
        LogUtil.d(TAG, "data.size = " + data.size());
        addSubscribe(Observable.create(new ObservableOnSubscribe<PLVideoFrame>() {
            @Override
            public void subscribe(ObservableEmitter<PLVideoFrame> e) throws Exception {
                try {
                    for (int i = 0; i < data.size(); ++i) {
                        Long timeMs = data.get(i);

                        PLVideoFrame plVideoFrame = mediaFile.getVideoFrameByTime(timeMs, true, width, height);
                        // Frames that come back null are skipped, so the view may receive fewer
                        // than eight.
                        if (plVideoFrame != null) {
                            e.onNext(plVideoFrame);
                        }
                    }
                } finally {
                    // Released in finally, so the file is freed even when a read throws.
                    mediaFile.release();
                }
            }
        })
                .compose(RxUtil.rxSchedulerIoHelper())
                .subscribeWith(new CommonObserver<PLVideoFrame>() {
                    @Override
                    public void onNext(PLVideoFrame frame) {
                        if (frame != null) {
                            LogUtil.d(TAG, "frame.getWidth() = " + frame.getWidth());
                            mCropVideoView.addFrameToScrollView(frame);
                        }
                    }
                }));
    }

    private CommonObserver<Long> mIntervalDisposable;

    /**
     * 间隔50毫秒执行的任务
     */
    @Override
    public void intervalTask() {
        // Ticks start at once and repeat every 50 ms. The field is overwritten on each call, so
        // pauseInterval only reaches the ticker from the latest call.
        mIntervalDisposable = Observable.interval(0, 50, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerComputationHelper())
                .subscribeWith(new CommonObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // mCropVideoView becomes null in destroy, so this check avoids calling a
                        // cleared view if a tick still arrives.
                        if (mCropVideoView != null) {
                            mCropVideoView.intervalRun();
                        }
                    }
                });
        addSubscribe(mIntervalDisposable);
    }

    public void pauseInterval() {
        deleteDisposable(mIntervalDisposable);
    }

    @Override
    public void destroy() {
        super.destroy();
        this.mCropVideoView = null;
    }

    @Override
    public void start() {

    }
}
