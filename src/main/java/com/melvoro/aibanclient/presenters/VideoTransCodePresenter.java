/*
 * Prepares a picked local video for upload by reading its size, bitrate, frame rate, rotation and
 * audio codec, then either reports it can be uploaded as is or starts a transcode to a path
 * derived from the source path. The target bitrate comes from CalculateTransRate, and target
 * dimensions are scaled toward 544x960 for portrait or 960x540 for landscape sources. Transcoding
 * uses the PL transcoder, or the Transcoder when fftranscode is set or the PL transcoder fails to
 * start, and on start the LocalMedia path is switched to the output. destroy and cancelTransCode
 * stop the active transcoder; FF callbacks reach the view only if it also implements FFView.
 */
package com.melvoro.aibanclient.presenters;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.VideoTransCodeContract;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.push.PushFileUtils;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.mellelio.sffmpegandroidtranscoder.Transcoder;

import java.io.File;
import java.io.IOException;

public class VideoTransCodePresenter implements VideoTransCodeContract.Presenter {

    private static final String TAG = "MelvoRo_" + VideoTransCodePresenter.class.getSimpleName();
    private VideoTransCodeContract.View mVideoTransCodeView;
    private PLShortVideoTranscoder mShortVideoTransCoder;
    private Transcoder mTranscoder;
    private VideoTransCodeContract.FFView mVideoTransCodeFFView;
    private File mFile;
    /**
     * 2,560,000 bps: the cap for sources smaller than the target area and the unit of the
     * compression bands in CalculateTransRate.
     */
    private static final int MOVIE_BITRATE_MIN = 640 * 100 * 40;
    /**
     * 7,680,000 bps: the upper cap on the computed bitrate.
     */
    private static final int MOVIE_BITRATE_MAX = 768 * 100 * 100;
    private static final int MOVIE_FPS_MAX = 30;
    public static final int MOVIE_WIDTH = 544;
    public static final int MOVIE_HEIGHT = 960;
    /**
     * Tolerance added to the target size, so sources up to 560x988 still count as fitting.
     */
    private static final int MOVIE_WIDTH_GAP = 16;
    private static final int MOVIE_HEIGHT_GAP = 28;
    public static final String RESULT_UPLOAD_VIDEO_NOW = "RESULT_UPLOAD_VIDEO_NOW";
    public static final String REASON_TRANS_FAIL_UNSUPPORTED_VIDEO = "REASON_TRANS_FAIL_UNSUPPORTED_VIDEO";
    public static final String REASON_TRANS_FAIL_UNKNOWN_VIDEO_INFO = "REASON_TRANS_FAIL_UNKNOWN_VIDEO_INFO";
    private MediaExtractor audioExtractor = null;
    private PLMediaFile mMediaFile;

    public VideoTransCodePresenter(VideoTransCodeContract.View videoTransCodeView) {
        this.mVideoTransCodeView = videoTransCodeView;
        // The FF view is set only when the view also implements FFView; otherwise it stays null.
        if (videoTransCodeView instanceof VideoTransCodeContract.FFView)
            mVideoTransCodeFFView = (VideoTransCodeContract.FFView) videoTransCodeView;
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        if(mMediaFile!=null)
            mMediaFile.release();
        if(mShortVideoTransCoder != null)
            mShortVideoTransCoder.cancelTranscode();
        mShortVideoTransCoder = null;
        mVideoTransCodeView = null;
        if(mTranscoder != null) {
            mTranscoder.ClearProgressListener();
            mTranscoder = null;
        }

        mVideoTransCodeFFView = null;
    }

    /**
     * 522240 is 544 x 960, so the first estimate scales the source bitrate by target area over
     * source area, times fpsdivider. It is then blended with a banded reduction of the source
     * bitrate: the estimate moves a third of the way toward the banded rate if that is higher, or
     * drops to it. Example 1080x1920 at 10,000,000 bps, fpsdivider 1: estimate 2,518,518, banded
     * rate 5,000,000, result 2,518,518 + 827,160 = 3,345,678.
     */
    public int CalculateTransRate(int videowidth, int videoheight,int videobiterate,int fpsdivider){
        long pixelCount = videowidth * videoheight;
        int transRate = (int) ((long)videobiterate*522240L/pixelCount*fpsdivider);
        // Sources smaller than the target area are not scaled up; their estimate is the source
        // bitrate, at most 2,560,000.
        if(pixelCount < 522240L){
            transRate = Math.min(videobiterate,MOVIE_BITRATE_MIN);
        }
        if (transRate > MOVIE_BITRATE_MAX) {
            transRate = MOVIE_BITRATE_MAX;
        }

        // 对较高的原码率做进一步压缩
        int transCodingBitrate1 = videobiterate;
        // Bitrates at or below 2,560,000 pass unchanged. Below twice that, only a third of the
        // excess is kept, so 4,000,000 becomes 3,040,000. Below 6x the rate is halved, below 9x it
        // is divided by three, and above that it becomes 7,680,000.
        if(transCodingBitrate1 > MOVIE_BITRATE_MIN){
            if(transCodingBitrate1 < 2*MOVIE_BITRATE_MIN){
                transCodingBitrate1 = (transCodingBitrate1-MOVIE_BITRATE_MIN)/3+MOVIE_BITRATE_MIN;
            }
            else if (transCodingBitrate1 < 6*MOVIE_BITRATE_MIN){
                transCodingBitrate1 = transCodingBitrate1/2;
            }
            else if (transCodingBitrate1 < 9*MOVIE_BITRATE_MIN){
                transCodingBitrate1 = transCodingBitrate1/3;
            }
            else{
                transCodingBitrate1 = MOVIE_BITRATE_MAX;
            }
        }
        LogUtil.e(TAG, "doTransCode transCodingBitrate1:" + transCodingBitrate1);

        if(transCodingBitrate1>transRate){
            transRate += (transCodingBitrate1-transRate)/3;
        }
        else{
            transRate = transCodingBitrate1;
        }
        return transRate;
    }

    private static String getMimeTypeFor(MediaFormat format) {
        return format.getString(MediaFormat.KEY_MIME);
    }

    /**
     * Returns true as soon as any track is AAC. An unreadable file counts as not AAC. The
     * extractor is released before returning.
     */
    private boolean extrtIsAAC(String aac_filePath) {
        try {
            // The field lives only for this call; the finally block releases and clears it on
            // every exit path.
            audioExtractor = new MediaExtractor();
            audioExtractor.setDataSource(aac_filePath);
            for (int trackIndex = 0; trackIndex < audioExtractor.getTrackCount(); trackIndex++) {
                MediaFormat format = audioExtractor.getTrackFormat(trackIndex);
                String codecName = getMimeTypeFor(format);
                LogUtil.d(TAG, "Codec  is " + codecName);
                if (codecName.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            audioExtractor.release();
            audioExtractor = null;
        }
        return false;
    }

    @Override
    public void doVideoTransCode(boolean hwCodeEnabled, boolean fftranscode, LocalMedia localMedia) {
        mShortVideoTransCoder = new PLShortVideoTranscoder(MelvoRoClientApplication.mMelvoRoClientApplicationContext,
                localMedia.getPath(),
                PushFileUtils.getTransCodeVideoPath(localMedia.getPath()));

        // Kept in a field so destroy can release it.
        mMediaFile = new PLMediaFile(localMedia.getPath());
        int videoBitrate = mMediaFile.getVideoBitrate() ; // bps
        int videoWidth = mMediaFile.getVideoWidth();
        int videoHeight = mMediaFile.getVideoHeight();
        int videoRotation = mMediaFile.getVideoRotation();
        int videoFrameRate = mMediaFile.getVideoFrameRate();

        mFile = new File(localMedia.getPath());
        long fileSize = mFile.length();

        mTranscoder = new Transcoder();

        // Without dimensions no size or bitrate can be computed, so the view gets the failure
        // reason and no transcode starts.
        if(videoWidth == 0 || videoHeight == 0){
            mVideoTransCodeView.failToStartVideoTransCodeCallback(REASON_TRANS_FAIL_UNKNOWN_VIDEO_INFO);
            return;
        }

        boolean audiocodecIsAAC = extrtIsAAC(localMedia.getPath());
        // AAC counts only when the path also contains ".mp4" anywhere in it.
        if(audiocodecIsAAC && localMedia.getPath().contains(".mp4"))
            audiocodecIsAAC = true;
        else
            audiocodecIsAAC = false;

        // Records the source values before the frame rate is capped below.
        localMedia.setFileSize(fileSize);
        localMedia.setFps(videoFrameRate);
        localMedia.setKpbs(videoBitrate);

        int fpsdivider = 1;
        // fpsdivider is the frame rate divided by 29 in integer math, so 60 fps gives 2 and 31 fps
        // gives 1; CalculateTransRate multiplies its estimate by it.
        if(videoFrameRate > MOVIE_FPS_MAX) {//帧率超过30时限制为30
            mShortVideoTransCoder.setMaxFrameRate(MOVIE_FPS_MAX);
            mTranscoder.setMaxFrameRate(MOVIE_FPS_MAX);
            fpsdivider = videoFrameRate/(MOVIE_FPS_MAX-1);
            videoFrameRate = MOVIE_FPS_MAX;
        }

        LogUtil.e(TAG, "doTransCode bitrateInBps:" + videoBitrate);
        int transCodingBitrate = CalculateTransRate(videoWidth, videoHeight, videoBitrate, fpsdivider);

        // Upload as is when the source fits within 560x988, is AAC in mp4, is unrotated, and its
        // bitrate is either unchanged or at most 2,560,000; no transcode is started in that case.
        if (videoWidth <= MOVIE_WIDTH+MOVIE_WIDTH_GAP
                && videoHeight <= MOVIE_HEIGHT +MOVIE_HEIGHT_GAP && audiocodecIsAAC && videoRotation == 0
                && (transCodingBitrate == videoBitrate || transCodingBitrate <= MOVIE_BITRATE_MIN)) {
            mVideoTransCodeView.onSaveVideoSuccess(RESULT_UPLOAD_VIDEO_NOW);
        } else {// 如果宽高清晰度太高，对视频分辨率做进一步压缩
            // Dimensions are rescaled when the source reaches the tolerance size in either
            // direction, or is unrotated AAC with an unchanged bitrate; otherwise the source size
            // is kept and only the bitrate changes.
            if ((audiocodecIsAAC && videoRotation == 0 && transCodingBitrate == videoBitrate)
                    || videoWidth >= MOVIE_WIDTH+MOVIE_WIDTH_GAP || videoHeight >= MOVIE_HEIGHT +MOVIE_HEIGHT_GAP) {
                // Sources wider than the 544:960 ratio take this branch. Example 1920x1080:
                // calHeight = 1080*544/1920 = 306, not within 4% of 960, and since 306 < 544 the
                // frame becomes 960 wide and 960*306/544 = 540 high.
                if (videoHeight * MOVIE_WIDTH < videoWidth * MOVIE_HEIGHT) {
                    if (videoWidth != 0) {
                        int calHeight = videoHeight * MOVIE_WIDTH / videoWidth;
                        //少许误差级数的分辨率的调整
                        if (100 * Math.abs(MOVIE_HEIGHT - calHeight) / MOVIE_HEIGHT < 4) {
                            calHeight = MOVIE_HEIGHT;
                        }
                        videoHeight = calHeight;

                        if (videoHeight < MOVIE_WIDTH) {
                            videoHeight = MOVIE_HEIGHT * videoHeight / MOVIE_WIDTH;
                            videoWidth = MOVIE_HEIGHT;
                        } else {
                            videoWidth = MOVIE_WIDTH;
                        }
                    } else {
                        videoWidth = MOVIE_WIDTH;
                        videoHeight = MOVIE_HEIGHT;
                    }
                } else {
                    if (videoHeight != 0) {
                        // Example 1080x1920: calWidth = 960*1080/1920 = 540, and 100*4/544 is 0 in
                        // integer math, so it snaps to 544, giving 544x960.
                        int calWidth = MOVIE_HEIGHT * videoWidth / videoHeight;
                        //少许误差级数的分辨率的调整
                        if (100 * Math.abs(MOVIE_WIDTH - calWidth) / MOVIE_WIDTH < 4) {
                            calWidth = MOVIE_WIDTH;
                        }
                        videoWidth = calWidth;
                    } else {
                        videoWidth = MOVIE_WIDTH;
                    }
                    videoHeight = MOVIE_HEIGHT;
                }
            }

            // 旋转90/270度时宽高对调
            int displayWidth = (videoRotation==0||videoRotation==180)?videoWidth:videoHeight;
            int displayHeight = (videoRotation==0||videoRotation==180)?videoHeight:videoWidth;

            LogUtil.e(TAG, "doTransCode transCodingWidth: " + videoWidth + " transCodingHeight:" + videoHeight
                        + " videoRotation:" + videoRotation);

            LogUtil.e(TAG, "doTransCode transCodingBitrate:" + transCodingBitrate
                    + " videoFrameRate:" + videoFrameRate + " fftranscode:" + fftranscode);
            // The FF path ignores the computed bitrate and reports through the FF view.
            if(fftranscode){
                // Odd dimensions are rounded up to the next even number before the Transcoder
                // call.
                videoWidth = (videoWidth%2==1)?(videoWidth+1):videoWidth;
                videoHeight = (videoHeight%2==1)?(videoHeight+1):videoHeight;
                mTranscoder.VideoTranscoder(localMedia.getPath(),
                        PushFileUtils.getTransCodeVideoPath(localMedia.getPath()), videoWidth, videoHeight, 0, 0, false, mVideoTransCodeFFView);
                if (videoRotation != 0) {//竖屏视频选设置
                    localMedia.setWidth(displayWidth);
                    localMedia.setHeight(displayHeight);
                }
                // The argument is evaluated from the source path before setPath replaces it with
                // the output path.
                localMedia.setPath(PushFileUtils.getTransCodeVideoPath(localMedia.getPath()));
                mVideoTransCodeFFView.FFstartVideoTransCodeCallback();
                return;
            }
            final boolean startResult = mShortVideoTransCoder.transcode(videoWidth, videoHeight, transCodingBitrate
                    , 0, hwCodeEnabled, mVideoTransCodeView);
            LogUtil.e(TAG, "transCode startResult : " + startResult);
            // If the PL transcoder fails to start, the same dimensions go to the Transcoder, and
            // progress is reported through the FF view.
            if (startResult) {
                if (videoRotation != 0) {//竖屏视频选设置
                    localMedia.setWidth(displayWidth);
                    localMedia.setHeight(displayHeight);
                }
                localMedia.setPath(PushFileUtils.getTransCodeVideoPath(localMedia.getPath()));
                mVideoTransCodeView.startVideoTransCodeCallback();
            } else {
                mShortVideoTransCoder = null;
                videoWidth = (videoWidth%2==1)?(videoWidth+1):videoWidth;
                videoHeight = (videoHeight%2==1)?(videoHeight+1):videoHeight;
                mTranscoder.VideoTranscoder(localMedia.getPath(),
                        PushFileUtils.getTransCodeVideoPath(localMedia.getPath()), videoWidth, videoHeight, 0, 0, false, mVideoTransCodeFFView);
                localMedia.setPath(PushFileUtils.getTransCodeVideoPath(localMedia.getPath()));
                mVideoTransCodeFFView.FFstartVideoTransCodeCallback();
            }
        }
    }

    @Override
    public void cancelTransCode(boolean isFFtransode) {
        // The flag selects which transcoder to stop: false cancels the PL transcoder if present,
        // true calls exit on the Transcoder.
        if(mShortVideoTransCoder != null && !isFFtransode){
            mShortVideoTransCoder.cancelTranscode();
        }
        if(isFFtransode){
            mTranscoder.exit();
        }
    }
}
