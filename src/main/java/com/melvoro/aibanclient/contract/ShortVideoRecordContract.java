/*
 * Connects the short-video recording screen to its presenter: the view listens to recording,
 * saving and focus events from the Qiniu short-video SDK plus gesture and speed-choice events,
 * while the presenter sets up the preview and controls camera, flash, voice, filters, music and
 * speed, and manages recorded pieces and drafts. The presenter is a LifecycleObserver, so it can
 * follow the owning component's lifecycle.
 */
package com.melvoro.aibanclient.contract;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.opengl.GLSurfaceView;

import com.melvoro.aibanclient.data.model.video.ShortVideoRecordStatus;
import com.melvoro.aibanclient.data.model.video.VideoRecordSettingDraft;
import com.melvoro.aibanclient.utils.face_unity.FUSettings;
import com.melvoro.aibanclient.view.custom.DetectGestureRelativeLayout;
import com.melvoro.aibanclient.view.custom.popwin.BeautifulToolsSelectPopView;
import com.melvoro.aibanclient.view.custom.popwin.PropToolsSelectedPopView;
import com.qiniu.pili.droid.shortvideo.PLDraft;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

public interface ShortVideoRecordContract {
    interface View extends PLRecordStateListener, PLVideoSaveListener, PLFocusListener,
            DetectGestureRelativeLayout.IGestureDirectionListener,
            IRecordVideoSpeedChooseListener {
        void onDraftSectionIncreased(long incDuration, long totalDuration, int sectionCount);

        void onFilterNameChange(String filterName);
    }

    interface Presenter extends LifecycleObserver {
        void initShortVideoRecordEnv(GLSurfaceView preview, Context activityContext);

        void attachShortVideoRecordView(View view);

        void detachShortVideoRecordView();

        void setMusicFile(String musicFile, long point_ms);

        void setFlashEnabled(boolean enable);

        void setVoiceEnabled(boolean enable);

        void setBuiltinFilter(String builtinFilter);

        void switchCamera();

        /**
         * Returns a boolean, unlike resumeRecord and pauseRecord, so the caller learns the outcome
         * of the toggle.
         */
        boolean changeShortVideoRecordState();

        void resumeRecord();

        void pauseRecord();

        void concatAllShortVideoRecordPieces();

        void deleteLastShortVideoRecordPiece();

        void resetVideoRecordSpeed(double recordSpeed);

        BeautifulToolsSelectPopView.OnSelectedToolsItemValueChanged getOnSelectedToolsItemValueChangedListener();

        ShortVideoRecordStatus getShortVideoRecordStatus();

        void onPreviewScroll(int offset);

        void setRecordDelay(int recordDelay);

        /**
         * Reports through its return value whether the draft was saved under the given name.
         */
        boolean saveDraftToBox(String draftName);

        FUSettings getFUSettings();

        /**
         * Takes both the SDK draft and the app's own setting draft, plus a preview surface, and
         * returns whether recovery succeeded.
         */
        boolean recoverFromDraft(GLSurfaceView preview, PLDraft plDraft, VideoRecordSettingDraft videoRecordSettingDraft);

        PropToolsSelectedPopView.OnPropToolItemSelectedListener getOnPropToolItemSelectedListener();

        /**
         * Receives the same piece duration, total duration and piece count as the view's
         * onDraftSectionIncreased.
         */
        void onShortVideoRecordPieceChange(long duration, long totalDuration, int sectionCount);
    }
}
