/*
 * Drives a segmented short-video recorder. It builds camera, microphone, encoding and record
 * settings, prepares the recorder on a GLSurfaceView, and routes every preview frame through
 * FURenderer. Recording is toggled one section at a time, and section callbacks update a
 * ShortVideoRecordStatus holding total time, piece count, music, filter and prop choices. The
 * recorder must be created by initShortVideoRecordEnv or recoverFromDraft before any other
 * recorder call, and both of these install the frame listener. Lifecycle events pause, resume and
 * destroy the recorder with the host.
 */
package com.melvoro.aibanclient.presenters;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.base.constants.RecordSettingConstants;
import com.melvoro.aibanclient.contract.ShortVideoRecordContract;
import com.melvoro.aibanclient.data.model.builder.PLAudioEncodeSettingBuilder;
import com.melvoro.aibanclient.data.model.builder.PLCameraSettingBuilder;
import com.melvoro.aibanclient.data.model.builder.PLMicrophoneSettingBuilder;
import com.melvoro.aibanclient.data.model.builder.PLRecordSettingBuilder;
import com.melvoro.aibanclient.data.model.builder.PLVideoEncodeSettingBuilder;
import com.melvoro.aibanclient.data.model.prop_tool.PropToolItem;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.model.video.ShortVideoRecordStatus;
import com.melvoro.aibanclient.data.model.video.VideoRecordSettingDraft;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.face_unity.FURenderer;
import com.melvoro.aibanclient.utils.face_unity.FUSettings;
import com.melvoro.aibanclient.view.custom.popwin.BeautifulToolsSelectPopView;
import com.melvoro.aibanclient.view.custom.popwin.PropToolsSelectedPopView;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLDraft;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;

public class PLShortVideoRecorderPresenter implements ShortVideoRecordContract.Presenter {

    private static final String TAG = "MelvoRo_" + PLShortVideoRecorderPresenter.class.getSimpleName();
    private ShortVideoRecordContract.View mShortVideoRecordView;
    /**
     * Per-session state, created in the constructor and set to null by detachShortVideoRecordView,
     * so status-reading methods must not run after detach.
     */
    private ShortVideoRecordStatus mShortVideoRecordStatus;

    private PLShortVideoRecorder mShortVideoRecorder;
    private PLCameraSetting cameraSetting;
    private PLMicrophoneSetting microphoneSetting;
    private PLVideoEncodeSetting videoEncodeSetting;
    private PLAudioEncodeSetting audioEncodeSetting;
    /**
     * Set only when a draft is recovered successfully; its sections rebuild the view's progress.
     */
    private PLDraft latestVideoDraft = null;

    /**
     * Never given a value in this class, so prepare always receives null for it.
     */
    private PLFaceBeautySetting faceBeautySetting = null;
    private PLRecordSetting recordSetting;

    /**
     * A new instance is built on every initShortVideoRecorder call, replacing any earlier one; it
     * is set to null on destroy.
     */
    private FURenderer mFURenderer;

    public PLShortVideoRecorderPresenter(ShortVideoRecordContract.View shortVideoRecordView) {
        mShortVideoRecordView = shortVideoRecordView;
        mShortVideoRecordStatus = new ShortVideoRecordStatus();
    }

    /**
     * Empty: the view is set only through the constructor, and calling this does not re-attach a
     * detached view.
     */
    @Override
    public void attachShortVideoRecordView(ShortVideoRecordContract.View shortVideoRecordView) {

    }

    @Override
    public void detachShortVideoRecordView() {
        this.mShortVideoRecordView = null;
        mShortVideoRecordStatus = null;
    }

    /**
     * The five settings fields must be filled before prepare reads them, and
     * initShortVideoRecorder must run first so mShortVideoRecorder exists. The preview is 16:9 at
     * the 720P size level, the microphone is mono, and audio uses hardware encoding with the first
     * channel count from RecordSettingConstants.
     */
    @Override
    public void initShortVideoRecordEnv(GLSurfaceView glSurfaceView, Context applicationContext) {
        //----------------------------build camera setting ----------------------------------------

        cameraSetting = PLCameraSettingBuilder
                .create()
                .setCameraId(PLCameraSettingBuilder.chooseCameraFacingId())
                .setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P)
                .build();

        //---------------------------build microphone seeting --------------------------------------

        microphoneSetting = PLMicrophoneSettingBuilder
                .create()
                .setChannelConfig(AudioFormat.CHANNEL_IN_MONO)
                .build();

        //----------------------------build video encode setting-----------------------------------

        videoEncodeSetting = PLVideoEncodeSettingBuilder
                .create(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                .getCommonVideoEncodeSetting();

        //----------------------------build audio encode setting-----------------------------------


        audioEncodeSetting = PLAudioEncodeSettingBuilder
                .create()
                .setHWCodecEnabled(true)
                .setChannels(RecordSettingConstants.AUDIO_CHANNEL_NUM_ARRAY[0])
                .build();

        //----------------------------build record setting-----------------------------------


        recordSetting = PLRecordSettingBuilder.create()
                .setMaxRecordDuration((long) (RecordSettingConstants.getDefaultMaxRecordDuration() * 1.0))
                .setVideoCacheDir(RecordVideoConfig.VIDEO_STORAGE_DIR)
                .build();

        //-------------------------------short video recorder------------------------------------

        initShortVideoRecorder();
        // faceBeautySetting is still null at this point.
        mShortVideoRecorder.prepare(glSurfaceView, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting,
                faceBeautySetting, recordSetting);
        // Starts at normal speed; resetVideoRecordSpeed changes it later.
        mShortVideoRecorder.setRecordSpeed(1.0);

        // The frame listener is installed after prepare, on the recorder created just above.
        recorderSetVideoFilterListener();
    }

    /**
     * Toggles recording. If a section is running, it ends that section and returns false.
     * Otherwise beginSection's result becomes the recording flag, so a failed start leaves the
     * state at not-recording and also returns false. True means a new section has just started.
     */
    @Override
    public boolean changeShortVideoRecordState() {
        boolean startSuccess;
        if (mShortVideoRecordStatus.isShortVideoRecording()) {
            mShortVideoRecorder.endSection();
            mShortVideoRecordStatus.setShortVideoRecording(false);
            startSuccess = false;
        } else {
            startSuccess = mShortVideoRecorder.beginSection();
            mShortVideoRecordStatus.setShortVideoRecording(startSuccess);
        }
        return startSuccess;
    }

    @Override
    public void concatAllShortVideoRecordPieces() {
        // The output path must be on recordSetting before concatenation starts; the view receives
        // the concat callbacks.
        recordSetting.setVideoFilepath(mShortVideoRecordStatus.getCurrentRecordVideoPath());
        mShortVideoRecorder.concatSections(mShortVideoRecordView);
    }

    @Override
    public void pauseRecord() {
        mShortVideoRecorder.pause();
    }

    @Override
    public void resumeRecord() {
        mShortVideoRecorder.resume();
    }

    @Override
    public void setMusicFile(String filePath, long startTime) {
        // An empty or null path is ignored, so both the recorder's music and the stored selection
        // stay as they were.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        mShortVideoRecorder.setMusicFile(filePath);
        // startTime is narrowed to int, so values above Integer.MAX_VALUE would wrap.
        mShortVideoRecorder.setMusicPosition((int) startTime);
        // Kept so the same track and offset can be applied again once every section is deleted.
        mShortVideoRecordStatus.setSelectedBgMusicStartTime((int) startTime);
        mShortVideoRecordStatus.setSelectedBgMusicPath(filePath);
    }

    @Override
    public void deleteLastShortVideoRecordPiece() {
        mShortVideoRecorder.deleteLastSection();
    }

    @Override
    public void switchCamera() {
        mShortVideoRecorder.switchCamera();
    }

    @Override
    public void onShortVideoRecordPieceChange(long recordingTime, long maxRecordTime, int count) {
        // A negative recordingTime stands for a removed section. Example: stored total 3000, a new
        // 1500 section gives 4500; deleting a 1500 section passes -1500 and gives 3000 again.
        long totalRecordTime = mShortVideoRecordStatus.getTotalRecordTime() + recordingTime;
        // No sections left means the total is reset to 0, whatever the stored value.
        if (count == 0) {
            totalRecordTime = 0;
        }
        // The prop list grows only for a positive section time with a positive total, so a
        // callback with count 0 never adds an entry.
        if (recordingTime > 0 && totalRecordTime > 0) {
            //开始录制视频，递增道具素材数组
            mShortVideoRecordStatus.increasePropToolMaterialList();
        }
        if (recordingTime < 0) {
            //删除片段，递减道具素材数组
            mShortVideoRecordStatus.decreasePropToolMaterialList();
        }
        // Total and piece count are written before the music replay below reads the status.
        mShortVideoRecordStatus.setTotalRecordTime(totalRecordTime);
        mShortVideoRecordStatus.setUsablePiecesCount(count);
        // Once every section is gone, the selected music is rewound to its chosen start time.
        if (count == 0 && !TextUtils.isEmpty(mShortVideoRecordStatus.getSelectedBgMusicPath())) {
            setMusicFile(mShortVideoRecordStatus.getSelectedBgMusicPath(), mShortVideoRecordStatus.getSelectedBgMusicStartTime());
        }
    }

    /**
     * Type 0 moves to the next built-in filter and type 1 to the previous one, with the position
     * tracked in the status. Any other type leaves the filter null, which clears it.
     */
    @Override
    public void onPreviewScroll(int type) {

        PLBuiltinFilter builtinFilter = null;
        switch (type) {
            case 0:
                builtinFilter = mShortVideoRecordStatus.getNextBuiltinFilter(mShortVideoRecorder.getBuiltinFilterList());
                break;
            case 1:
                builtinFilter = mShortVideoRecordStatus.getLastBuiltinFilter(mShortVideoRecorder.getBuiltinFilterList());
                break;
        }
        String filterName = null;
        if (builtinFilter != null) {
            filterName = builtinFilter.getName();
        }
        // A null name clears the filter, tells the view, and is stored as the setting.
        setBuiltinFilter(filterName);
        //同步滤镜名到 FU 设置
        mFURenderer.getFUSettings().set_lv_jing_name(filterName);
    }

    @Override
    public void setBuiltinFilter(String builtinFilter) {
        // "none" counts as no filter. The resulting value, which may be null, goes to the
        // recorder, the view and SPHelper under USER_LV_JING_SETTINGS.
        if ("none".equals(builtinFilter)) {
            builtinFilter = null;
        }
        mShortVideoRecorder.setBuiltinFilter(builtinFilter);
        mShortVideoRecordView.onFilterNameChange(builtinFilter);
        //保存滤镜属性到sp中
        SPHelper.getInstance().putString("USER_LV_JING_SETTINGS", builtinFilter);
    }

    @Override
    public void setFlashEnabled(boolean ifEnabled) {
        mShortVideoRecorder.setFlashEnabled(ifEnabled);
        mShortVideoRecordStatus.setFlashEnabled(ifEnabled);
    }

    @Override
    public void setVoiceEnabled(boolean ifEnabled) {
        // mute takes the inverse of the enabled flag.
        mShortVideoRecorder.mute(!ifEnabled);
        mShortVideoRecordStatus.setVoiceEnabled(ifEnabled);
    }

    @Override
    public void setRecordDelay(int index) {
        // The index is stored as the delay in seconds with no conversion.
        mShortVideoRecordStatus.setRecordDelayTimeSecond(index);
    }

    @Override
    public void resetVideoRecordSpeed(double speedNativeIndex) {
        // The same value sets the recorder speed and is recorded in the status.
        mShortVideoRecorder.setRecordSpeed(speedNativeIndex);
        mShortVideoRecordStatus.setSelectedSpeed(speedNativeIndex);
    }

    @Override
    public ShortVideoRecordStatus getShortVideoRecordStatus() {
        return mShortVideoRecordStatus;
    }

    /**
     * Bound to the host lifecycle through the annotations, so these run only if this object is
     * registered as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onShortVideoRecordActivityResume() {
        resumeRecord();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onShortVideoRecordActivityPause() {
        pauseRecord();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onShortVideoRecordActivityDestroy() {
        // Exceptions from destroy, including the NullPointerException when no recorder was ever
        // created, are logged so the references below are still released.
        try {
            mShortVideoRecorder.destroy();
        } catch (NullPointerException e) {
            LogUtil.e(TAG, "Enter onShortVideoRecordActivityDestroy NullPointerException : " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.e(TAG, "Enter onShortVideoRecordActivityDestroy Exception : " + e.getMessage());
            e.printStackTrace();
        }
        // The settings and renderer are released, but mShortVideoRecorder keeps its reference.
        cameraSetting = null;
        microphoneSetting = null;
        videoEncodeSetting = null;
        audioEncodeSetting = null;
        faceBeautySetting = null;
        recordSetting = null;
        latestVideoDraft = null;
        mFURenderer = null;

    }

    @Override
    public FUSettings getFUSettings() {
        // Needs mFURenderer, so it can only run after a recorder has been initialised and before
        // destroy.
        return mFURenderer.getFUSettings();
    }

    @Override
    public boolean saveDraftToBox(String draftName) {
        // Returns the recorder's own result.
        return mShortVideoRecorder.saveToDraftBox(draftName);
    }

    /**
     * Builds a fresh recorder and renderer, then restores from the draft. On success it replays
     * each section to the view with a running total: sections of 2000 and 3000 give (2000, 2000,
     * 1) and then (3000, 5000, 2). It then restores the prop, music and path state, reapplies
     * voice and flash, and takes on the draft's settings.
     */
    @Override
    public boolean recoverFromDraft(GLSurfaceView glSurfaceView, PLDraft plDraft, VideoRecordSettingDraft draft) {

        initShortVideoRecorder();
        boolean recoverDraftSuccess = mShortVideoRecorder.recoverFromDraft(glSurfaceView, plDraft);
        Log.d(TAG, "Enter recoverDraftSuccess : " + recoverDraftSuccess);
        // On failure the status, settings and latestVideoDraft are left unchanged.
        if (recoverDraftSuccess) {
            latestVideoDraft = plDraft;
            long totalDuration = 0;
            //恢复录制分段
            for (int i = 0; i < latestVideoDraft.getSectionCount(); i++) {
                long sectionDuration = latestVideoDraft.getSectionDuration(i);
                totalDuration += latestVideoDraft.getSectionDuration(i);
                mShortVideoRecordView.onDraftSectionIncreased(sectionDuration, totalDuration, i + 1);
            }
            //恢复道具素材下标数组
            mShortVideoRecordStatus.recoverPropToolsMaterialInfoListInfo(draft.propToolsMaterialInfoList);
            //恢复道具信息
            mShortVideoRecordStatus.recoverCurrentPropToolMaterialInfo(draft.currentPropToolMaterialInfo);
            //恢复音乐
            mShortVideoRecordStatus.recoverCurrentMusicMaterialInfo(draft.currentMusicMaterialInfo);
            //恢复当前视频片段路径
            mShortVideoRecordStatus.setCurrentRecordVideoPath(draft.currentRecordVideoPath);
            //恢复音量
            setVoiceEnabled(draft.isVoiceEnabled);
            //恢复闪光灯
            setFlashEnabled(draft.isFlashEnabled);
            //恢复各种参数设置
            cameraSetting = plDraft.getCameraSetting();
            microphoneSetting = plDraft.getMicrophoneSetting();
            videoEncodeSetting = plDraft.getVideoEncodeSetting();
            audioEncodeSetting = plDraft.getAudioEncodeSetting();
            recordSetting = plDraft.getRecordSetting();
        }
        // Installed whether recovery succeeded or not, so the new recorder always has the FU frame
        // hook.
        recorderSetVideoFilterListener();
        return recoverDraftSuccess;
    }

    @Override
    public BeautifulToolsSelectPopView.OnSelectedToolsItemValueChanged getOnSelectedToolsItemValueChangedListener() {
        return mOnSelectedToolsItemValueChanged;
    }

    @Override
    public PropToolsSelectedPopView.OnPropToolItemSelectedListener getOnPropToolItemSelectedListener() {
        return onPropToolItemSelectedListener;
    }

    /**
     * The view must act as both record-state and focus listener. It is registered at this point,
     * and detaching the view later does not unregister it.
     */
    private void initShortVideoRecorder() {
        //初始化FU相芯
        mFURenderer = new FURenderer
                .Builder(MelvoRoClientApplication.mMelvoRoClientApplicationContext)
                .build();

        //初始化 七牛 SDK
        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.setRecordStateListener(mShortVideoRecordView);
        mShortVideoRecorder.setFocusListener(mShortVideoRecordView);
    }

    /**
     * Forwards beauty-panel changes to FUSettings and sends filter choices to the recorder.
     */
    private BeautifulToolsSelectPopView.OnSelectedToolsItemValueChanged mOnSelectedToolsItemValueChanged = new BeautifulToolsSelectPopView.OnSelectedToolsItemValueChanged() {
        @Override
        public void onSelectedToolsItemValueChanged(String selectedToolName, final float newSelectedToolValue) {
            LogUtil.d(TAG, "Enter onSelectedToolsItemValueChanged : " +
                    "selectedToolName : " + selectedToolName +
                    " ;newSelectedToolValue : " + newSelectedToolValue);

            // Names ending in "_melvoro_diy" get the extra handling, and then the generic setter
            // runs for them as well.
            if (selectedToolName.endsWith("_melvoro_diy")) {
                mFURenderer.getFUSettings().handleDiyItemValue(selectedToolName, newSelectedToolValue);
            }
            mFURenderer.getFUSettings().setToolsItemValue(selectedToolName, newSelectedToolValue);
        }

        @Override
        public void onSelectedToolsItemValueChanged(int selectedItemType, String selectedToolName, String newSelectedToolValue) {
            LogUtil.d(TAG, "Enter onSelectedToolsItemValueChanged : " +
                    "selectedItemType : " + selectedItemType +
                    " ;newSelectedToolValue : " + newSelectedToolValue +
                    " ;selectedToolName : " + selectedToolName);

            /*
             * selectedItemType : 0(滤镜类型)
             * */
            if (selectedItemType == 0) {
                setBuiltinFilter(newSelectedToolValue);
                mShortVideoRecordStatus.setLastBuiltinFilterIndex(mShortVideoRecorder.getBuiltinFilterList(), newSelectedToolValue);
                //同步滤镜名到 FU 设置
                mFURenderer.getFUSettings().set_lv_jing_name(newSelectedToolValue);
            }
        }

        @Override
        public void onSelectedRestItemValue(int selectedItemType, String selectedToolName) {
            LogUtil.d(TAG, "Enter onSelectedRestItemValue : " +
                    "selectedItemType : " + selectedItemType +
                    " ;selectedToolName : " + selectedToolName);
            // The reset is left entirely to FUSettings, keyed by item type and name.
            mFURenderer.getFUSettings().resetToolsItemValue(selectedItemType, selectedToolName);
        }
    };

    /**
     * Shows the item's tip if it has one, loads the prop into FURenderer, and records its
     * classification, uuid and effect type as the status's current prop.
     */
    private PropToolsSelectedPopView.OnPropToolItemSelectedListener onPropToolItemSelectedListener = new PropToolsSelectedPopView.OnPropToolItemSelectedListener() {
        @Override
        public void OnPropToolItemSelected(PropToolItem propToolItem) {

            if (!TextUtils.isEmpty(propToolItem.getTips())) {
                ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, propToolItem.getTips());
            }

            mFURenderer.createItem(propToolItem);

            mShortVideoRecordStatus.setCurrentPropToolMaterialInfo(
                    new RequestSaveVideoInfo.MaterialInfo(
                            propToolItem.classification,
                            propToolItem.uuid,
                            propToolItem.getEffectType()));
        }
    };

    /**
     * Connects FURenderer to the GL surface lifecycle: items load when the surface is created and
     * are released when it is destroyed.
     */
    private void recorderSetVideoFilterListener() {
        // 设置视频滤镜管理器
        mShortVideoRecorder.setVideoFilterListener(new PLVideoFilterListener() {
            @Override
            public void onSurfaceCreated() {
                mFURenderer.loadItems();
            }

            @Override
            public void onSurfaceChanged(int width, int height) {

            }

            @Override
            public void onSurfaceDestroy() {

                mFURenderer.destroyItems();
            }

            @Override
            public int onDrawFrame(int texId, int width, int height, long timeStampNs, float[] transformMatrix) {
                // Each camera texture is passed to FURenderer, and its returned texture id is what
                // the recorder uses. The timestamp is not passed on.
                return mFURenderer.onDrawFrame(texId, width, height, transformMatrix);
            }
        });
    }

}
