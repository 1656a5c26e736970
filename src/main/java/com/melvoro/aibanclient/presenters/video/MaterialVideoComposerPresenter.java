/*
 * Wraps the short-video SDK for material editing. It can turn several images or clips into one
 * video, trim a clip at a given speed, and download a material file. Composers are created per
 * call with the application context and an encode setting built from the direction model. The
 * download manager and every trimmer started here are kept in fields so destroy can release them.
 * After destroy the manager field is null and the trimmer list may be null, so no other method
 * should be called on the instance afterwards.
 */
package com.melvoro.aibanclient.presenters.video;

import android.content.Context;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.video.MaterialVideoComposerContract;
import com.melvoro.aibanclient.data.model.builder.PLVideoEncodeSettingBuilder;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.qiniu.pili.droid.shortvideo.PLComposeItem;
import com.qiniu.pili.droid.shortvideo.PLShortVideoComposer;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.util.ArrayList;
import java.util.List;

public class MaterialVideoComposerPresenter extends MaterialVideoComposerContract.Presenter {

    /**
     * One shared manager that is reset before each new download.
     */
    private DownLoadManager downLoadManager = new DownLoadManager();
    /**
     * trimVideo adds every trimmer it creates to this list, where it stays until destroy, so the
     * list grows by one per trim.
     */
    private List<PLShortVideoTrimmer> mPLShortVideoTrimmerList = new ArrayList<>();

    @Override
    public void composeImages(List<String> inputList, String outputPath, PLVideoSaveListener listener, int directionModel) {
        PLShortVideoComposer composer = new PLShortVideoComposer(MelvoRoClientApplication.mMelvoRoClientApplicationContext);
        // 视频编码参数
        PLVideoEncodeSetting encodeSetting = PLVideoEncodeSettingBuilder.create(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                .getCommonVideoEncodeSettingModel(directionModel);
        /**
         * 多张图片转换成视频
         */
        List<PLComposeItem> list = new ArrayList<>();
        // Each image becomes a 3000 ms item with a zero-length transition. For example, five
        // images give five 3-second stills shown one after another.
        for (String filePath : inputList) {
            PLComposeItem plComposeItem = new PLComposeItem(filePath);
            plComposeItem.setDurationMs(3000);
            plComposeItem.setTransitionTimeMs(0);
            list.add(plComposeItem);
        }
        composer.composeImages(list, /**  不添加背景音频，传入null */null, /** 不开启 gif 的 loop */false, outputPath, encodeSetting, listener);
    }

    @Override
    public void composeVideos(List<String> inputList, String outputPath, PLVideoSaveListener listener, int directionModel) {
        PLShortVideoComposer composer = new PLShortVideoComposer(MelvoRoClientApplication.mMelvoRoClientApplicationContext);
        PLVideoEncodeSetting encodeSetting = PLVideoEncodeSettingBuilder.create(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                .getCommonVideoEncodeSettingModel(directionModel);
        // The input paths go to the SDK unchanged, with the same direction-based encode setting
        // that composeImages uses.
        composer.composeVideos(inputList, outputPath, encodeSetting, listener);
    }

    @Override
    public void downLoadMaterialVideoFile(DbDaoItem dbDaoItem, DownLoadManager.DownLoadResultListener listener) {
        // The shared manager is destroyed and then reused for the new file. After the presenter's
        // own destroy this field is null, so the call would throw a NullPointerException.
        downLoadManager.destroy();
        downLoadManager.downFile(dbDaoItem, listener);
    }

    @Override
    public void trimVideo(Context context, String srcPath, String dstPath, double speed, long startMs, long endMs, PLVideoSaveListener listener) {
        PLShortVideoTrimmer trimmer = new PLShortVideoTrimmer(
                context, srcPath, dstPath);
        trimmer.setSpeed(speed);
        trimmer.trim(startMs, endMs, listener);
        // The trimmer is stored only after trim has started, so destroy can release it later.
        mPLShortVideoTrimmerList.add(trimmer);
    }

    @Override
    public void destroy() {
        // The null checks let a second destroy call pass without touching either field again.
        if (downLoadManager != null) {
            downLoadManager.destroy();
            downLoadManager = null;
        }
        if (mPLShortVideoTrimmerList != null && mPLShortVideoTrimmerList.size() > 0) {
            for (PLShortVideoTrimmer trimmer : mPLShortVideoTrimmerList) {
                trimmer.destroy();
            }
            mPLShortVideoTrimmerList.clear();
            mPLShortVideoTrimmerList = null;
        }
        super.destroy();
    }
}
