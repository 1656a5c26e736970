/*
 * Runs the editing screen for one short video, started either from a video path or from a saved
 * draft record. The video is previewed by a PLShortVideoEditor drawing into a GLSurfaceView. Each
 * chosen music track is played by its own looping PLMediaPlayer, and intervalRun keeps those
 * players in step with the preview position on every tick. The sticker, subtitle, music and crop
 * pop windows send their results back through EventBus, and each result is written at once to the
 * ObjectBox draft record. The next button saves the trimmed video, mixes in music with the
 * Transcoder when needed, and then opens the upload page.
 */
package com.melvoro.aibanclient.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.contract.IntervalContract;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.model.bean.MusicBean;
import com.melvoro.aibanclient.data.model.bean.StickerDraftBean;
import com.melvoro.aibanclient.data.model.bean.SubtitleDraftBean;
import com.melvoro.aibanclient.data.model.event.ConfirmStickerEvent;
import com.melvoro.aibanclient.data.model.event.ConfirmSubtitleEvent;
import com.melvoro.aibanclient.data.model.event.CropAreaEvent;
import com.melvoro.aibanclient.data.model.event.EditVideoBackEvent;
import com.melvoro.aibanclient.data.model.event.MusicJumpEvent;
import com.melvoro.aibanclient.data.model.event.SaveMusicListEvent;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.data.source.db.object_box.EditVideoDraftDao;
import com.melvoro.aibanclient.data.source.db.object_box.ObjectBoxHelper;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.melvoro.aibanclient.presenters.IntervalPresenter;
import com.melvoro.aibanclient.presenters.video.VideoEditPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.video.VideoInfoUtil;
import com.melvoro.aibanclient.view.custom.dialog.ConfirmDialogFragment;
import com.melvoro.aibanclient.view.custom.dialog.DialogFactory;
import com.melvoro.aibanclient.view.custom.eidtor.StickerImageView;
import com.melvoro.aibanclient.view.custom.eidtor.SubtitleTextView;
import com.melvoro.aibanclient.view.custom.popwin.BaseEditPopWindow;
import com.melvoro.aibanclient.view.custom.popwin.CropAreaPopView;
import com.melvoro.aibanclient.view.custom.popwin.PublishProgressPopView;
import com.melvoro.aibanclient.view.custom.popwin.SelectMusicPopView;
import com.melvoro.aibanclient.view.custom.popwin.SelectStickerPopWindow;
import com.melvoro.aibanclient.view.custom.popwin.SubtitlePopView;
import com.melvoro.aibanclient.view.custom.video.PLShortVideoEditorStatus;
import com.melvoro.aibanclient.view.custom.video.PlayStateListener;
import com.melvoro.aibanclient.view.fragment.publish.UploadLocalVideoFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PlayerState;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.mellelio.sffmpegandroidtranscoder.MixAudioPartBean;
import com.mellelio.sffmpegandroidtranscoder.MixAudioPartBean2;
import com.mellelio.sffmpegandroidtranscoder.Transcoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.util.SimpleAnimationUtils;

/**
 * Serves as the play-state listener the edit pop windows are given, and as the interval view whose
 * intervalRun is called on each tick of its IntervalPresenter.
 */
public class VideoEditNewFragment extends BaseFragment implements PlayStateListener, IntervalContract.View {

    public static final int DEFAULT_TIME_INTERVAL = 500;
    /**
     * Volumes are held as whole numbers from 0 to 100 and divided by this value to get the
     * editor's 0–1 factor, so a stored 80 becomes 0.8f.
     */
    public static final int DEFAULT_VOLUME = 100;
    private static final String TAG = "VideoEditFragment";
    /**
     * Path of the source video being edited; on the record-page path it is replaced by the renamed
     * file before anything else reads it.
     */
    private String mPath;
    /**
     * Stays empty until reNameDrafFile renames the file once; after that the non-empty value stops
     * a second rename.
     */
    private String mNewPath;
    private float mPlaySpeed = 1.0f;
    /**
     * Snapshot of the draft speed from the last manual save, written back if the user abandons the
     * edit.
     */
    private float mDraftSpeed;
    /**
     * Subtitle views now overlaid on the preview; ConfirmSubtitleEvent replaces the whole list,
     * and it is serialised into the draft.
     */
    private List<SubtitleTextView> mSubtitleList = new ArrayList<>();
    /**
     * Sticker views now overlaid on the preview; ConfirmStickerEvent replaces the whole list, and
     * addSticker appends to it once an image has loaded.
     */
    private List<StickerImageView> mStickerList = new ArrayList<>();
    @BindView(R.id.pl_video)
    GLSurfaceView mPlayer;
    @BindView(R.id.pb_play)
    ProgressBar mPbPlayProgress;
    @BindView(R.id.tv_sticker)
    TextView mTvSticker;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubtitle;
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.tv_crop)
    TextView mTvCrop;
    @BindView(R.id.cl_title)
    ConstraintLayout mClTitle;
    @BindView(R.id.rl_video_content)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.iv_full_screen)
    ImageView mIvFullScreen;

    private PLShortVideoEditor mShortVideoEditor;
    /**
     * Volume of the video's own soundtrack, from 0 to 100; it starts at the draft value when
     * reopening a draft.
     */
    private int mOriginalVolume = DEFAULT_VOLUME;
    /**
     * Kept index-aligned with mMusicPlMediaPlayerList: the bean at position i is played by the
     * player at position i, and controlMusic and the MusicJumpEvent handler both rely on that
     * pairing.
     */
    private List<MusicBean> mSelectMusicList = new ArrayList<>();
    private List<MusicBean> mSelectSoundEffectList = new ArrayList<>();

    /**
     * Only Idle, Playing and Paused are set here; startPlayback uses the value to choose between
     * starting and resuming the editor.
     */
    private PLShortVideoEditorStatus mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle; // 编辑的状态
    //是否手动暂停
    private boolean mManualPause;

    /**
     * Snapshot of the draft as last saved by hand (or as loaded), used by clickBack to roll the
     * record back when the edit is abandoned.
     */
    private long mDraftLastVideoSaveTime;
    private long mDraftCropStartTime;
    private long mDraftCropEndTime;
    private String mDraftMusicListJsonStr;
    private String mDraftSubtitleListJsonStr;
    private String mDraftStickerListJsonStr;
    private String mDraftSoundEffectListJsonStr;

    /**
     * Container size measured just before shrinking; changeVideoViewBack and the sticker and
     * subtitle confirm handlers use the height to scale back to full size.
     */
    private int mParentOriginalMeasuredHeight;
    private int mParentOriginalMeasuredWidth;
    /**
     * Width the preview takes once shrunk to the content height, passed to each pop window.
     */
    private int mPlayerWidth;

    /**
     * Screen height left below the shrunk preview, given to the pop windows as their height.
     */
    private int mEditPopHeight;
    /**
     * In dp; converted to pixels through DeviceUtils.dip2px wherever it is used.
     */
    private final int VIDEO_CONTENT_HEIGHT = 316;

    private IntervalPresenter mIntervalPresenter;
    /**
     * Crop range in milliseconds; mEndTime defaults to the full duration, and the no-edit shortcut
     * compares against it.
     */
    private long mStartTime;
    private long mEndTime;
    private long mDuration;

    private String mUserUuid;
    private VideoEditPresenter mVideoEditPresenter;
    /**
     * Material entries loaded from shared preferences (or from the draft) and appended to in
     * goToUpload before being saved back.
     */
    private List<RequestSaveVideoInfo.MaterialInfo> mVideoMaterialInfoList;

    /**
     * Together with mClickSaveDraft, decides whether abandoning the edit restores the draft
     * snapshot or deletes the draft.
     */
    private boolean mFromDraft;
    private boolean mClickSaveDraft;

    private EditVideoDraftDao mEditVideoDraftDao;

    private boolean mIsFullScreen;

    private boolean mNeedCrop;
    /**
     * Pop window currently tied to the shrunk view, kept so full-screen mode can hide it and later
     * show it again.
     */
    private BaseEditPopWindow mShowingPopWindow;

    /**
     * Kept in a field so onFragmentResult can hand a chosen voice item to the pop window that is
     * open.
     */
    private SelectMusicPopView mSelectMusicPopView;
    /**
     * Set just before each save; when true the editor's progress fills only the first half of the
     * bar and audio mixing fills the rest.
     */
    private boolean mNeedAddMusic;
    private int mDraftVolume = DEFAULT_VOLUME;
    /**
     * Set by the music pop; while true, controlMusic does not start or seek any music player.
     */
    private boolean mNoMusic;
    public boolean mSeekEnable = true;
    /**
     * One player per entry of mSelectMusicList, in the same order; they are stopped and released
     * in onDestroyView.
     */
    private List<PLMediaPlayer> mMusicPlMediaPlayerList = new ArrayList<>();
    private List<PLMediaPlayer> mSoundEffectPlMediaPlayerList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_edit_new;
    }

    /**
     * fromPage value meaning the video came from the recording page, in which case a file under
     * VIDEO_STORAGE_DIR is renamed before editing.
     */
    public static final int FROM_PAGE_SHORT_VIDEO_RECORD = 1;
    private int mFromPage;
    /**
     * Playback range reported by the music pop; initData sets it to the full length, from 0 to
     * mDuration.
     */
    private long mVideoRangRight;
    private long mVideoRangLeft;

    public VideoEditNewFragment() {
        super();
    }

    /**
     * Builds a fragment for a plain video path; from_page defaults to 0, so no rename takes place.
     */
    public static VideoEditNewFragment newInstance(String videoPath) {
        VideoEditNewFragment videoEditFragment = new VideoEditNewFragment();
        Bundle args = new Bundle();
        args.putString("video_path", videoPath);
        videoEditFragment.setArguments(args);
        return videoEditFragment;
    }

    /**
     * Same as the single-path factory, but also records which page launched the editor.
     */
    public static VideoEditNewFragment newInstance(String videoPath, int fromPage) {
        VideoEditNewFragment videoEditFragment = new VideoEditNewFragment();
        Bundle args = new Bundle();
        args.putString("video_path", videoPath);
        args.putInt("from_page", fromPage);
        videoEditFragment.setArguments(args);
        return videoEditFragment;
    }

    /**
     * Reopens a draft: the draft record itself travels as a Parcelable, and its stored path is
     * copied as well.
     */
    public static VideoEditNewFragment newInstance(EditVideoDraftDao editVideoDraftDao) {
        VideoEditNewFragment videoEditFragment = new VideoEditNewFragment();
        Bundle args = new Bundle();
        args.putString("video_path", editVideoDraftDao.videoFilePath);
        args.putParcelable("edit_draft", editVideoDraftDao);
        videoEditFragment.setArguments(args);
        return videoEditFragment;
    }

    /**
     * Sets up the edit session from the fragment arguments. The order of calls matters: the editor
     * must exist before initDraft asks it for the duration and adds overlay views, and initDraft
     * must set mDuration before initData uses it for the progress maximum.
     */
    @Override
    protected void initEventAndData() {
        Bundle arguments = getArguments();
        mEditVideoDraftDao = arguments.getParcelable("edit_draft");
        mFromPage = arguments.getInt("from_page", 0);

        // No draft argument means a new session, so a fresh draft record is made for it.
        if (mEditVideoDraftDao == null) {//不是从草稿取出的数据
            mPath = arguments.getString("video_path");
            mEditVideoDraftDao = new EditVideoDraftDao();
            if (mFromPage == FROM_PAGE_SHORT_VIDEO_RECORD) {
                // Only recordings saved under VIDEO_STORAGE_DIR are renamed, and the renamed path
                // is the one kept in the draft.
                if (mPath.startsWith(RecordVideoConfig.VIDEO_STORAGE_DIR)) {
                    mPath = FileUtil.reNameFile(mPath);
                }
            }

            mEditVideoDraftDao.videoFilePath = mPath;
            // The draft uuid is the MD5 of the path plus the current time, so opening the same
            // file twice gives different uuids.
            mEditVideoDraftDao.uuid = StringUtils.toMD5(mPath + System.currentTimeMillis());
            mVideoMaterialInfoList = SPHelper.getInstance().getVideoMaterialInfoList();
            // Shared preferences may hold no list yet; an empty list lets goToUpload append
            // without null checks.
            if (mVideoMaterialInfoList == null) {
                mVideoMaterialInfoList = new ArrayList<>();
            }
        } else {
            mFromDraft = true;
            mVideoMaterialInfoList = mEditVideoDraftDao.getVideoMaterialInfoList();
            // The snapshot is taken before any edit can change the record, so abandoning reverts
            // to the state the draft was opened in.
            saveLastManualDraftData();
            mPath = mEditVideoDraftDao.videoFilePath;
            mOriginalVolume = mEditVideoDraftDao.mOriginalVolume;
        }

        // Registered before any pop window can post a result; onDestroyView unregisters it.
        EventBus.getDefault().register(this);

        initShortVideoEditor();

        initDraft();

        initData();

    }

    /**
     * Copies the draft's editable fields into the mDraft* fields; clickBack writes these back when
     * the user gives up the edit.
     */
    private void saveLastManualDraftData() {
        mDraftLastVideoSaveTime = mEditVideoDraftDao.lastVideoSaveTime;
        mDraftCropStartTime = mEditVideoDraftDao.cropStartTime;
        mDraftCropEndTime = mEditVideoDraftDao.cropEndTime;
        mDraftMusicListJsonStr = mEditVideoDraftDao.musicListJsonStr;
        mDraftSubtitleListJsonStr = mEditVideoDraftDao.subtitleListJsonStr;
        mDraftStickerListJsonStr = mEditVideoDraftDao.stickerListJsonStr;
        mDraftSpeed = mEditVideoDraftDao.speed;
        mDraftSoundEffectListJsonStr = mEditVideoDraftDao.soundEffectListJsonStr;
        mDraftVolume = mEditVideoDraftDao.mOriginalVolume;
    }

    /**
     * Rebuilds the saved music, stickers and subtitles from the draft's JSON, then settles the
     * crop range. Music and sticker entries whose files no longer exist are skipped; subtitles
     * need no file.
     */
    private void initDraft() {
        List<MusicBean> draftMusicList = mEditVideoDraftDao.getDraftMusicList();
        if (!draftMusicList.isEmpty()) {
            for (MusicBean musicBean : draftMusicList) {
                // seekToEnable is reset to true so the first seek after reloading is not throttled
                // by a stale flag from the saved JSON.
                if (FileUtil.isFileExist(musicBean.path)) {
                    musicBean.isSelect = false;
                    musicBean.seekToEnable = true;
                    int playerCount = mMusicPlMediaPlayerList.size();
                    addMusicToMediaPlay(musicBean);
                    // addMusicToMediaPlay adds a player only when opening the source works, so the
                    // bean is kept only if the player count grew; this keeps the two lists
                    // index-aligned.
                    if (mMusicPlMediaPlayerList.size() > playerCount) {
                        mSelectMusicList.add(musicBean);
                    }
                }
            }
        }

        List<StickerDraftBean> draftStickerList = mEditVideoDraftDao.getDraftStickerList();
        if (!draftStickerList.isEmpty()) {
            for (StickerDraftBean stickerDraftBean : draftStickerList) {
                if (FileUtil.isFileExist(stickerDraftBean.filePath)) {
                    // The sticker is added later, inside the image-load callback, so mStickerList
                    // may still be short when this method returns.
                    addSticker(stickerDraftBean);
                }
            }
        }

        List<SubtitleDraftBean> draftSubtitleList = mEditVideoDraftDao.getDraftSubtitleList();
        if (!draftSubtitleList.isEmpty()) {
            for (SubtitleDraftBean subtitleDraftBean : draftSubtitleList) {
                addSubtitleText(subtitleDraftBean);
            }
        }

        // A cropEndTime of 0 marks a record whose crop was never stored, so the range becomes the
        // whole video and the record is saved with first-save and last-save times and the default
        // volume. For example, a 15000 ms video gets the range 0 to 15000.
        mStartTime = mEditVideoDraftDao.cropStartTime;
        mDuration = mShortVideoEditor.getDurationMs();
        mEditVideoDraftDao.mDuration = mDuration;
        if (mEditVideoDraftDao.cropEndTime == 0) {
            mEndTime = mDuration;

            mEditVideoDraftDao.cropEndTime = mEndTime;
            mEditVideoDraftDao.firstVideoSaveTime = System.currentTimeMillis();
            mEditVideoDraftDao.lastVideoSaveTime = System.currentTimeMillis();
            mEditVideoDraftDao.mOriginalVolume = DEFAULT_VOLUME;
            ObjectBoxHelper.saveDbDaoItem(EditVideoDraftDao.class, mEditVideoDraftDao);
        } else {
            mEndTime = mEditVideoDraftDao.cropEndTime;
        }

    }

    /**
     * Rebuilds one subtitle as a non-editable, unselected text view, registers it with the editor
     * and sets when it shows. The timeline takes a start and a length, so a subtitle from 2000 to
     * 5000 ms is shown at 2000 for 3000 ms. The saved translation, scale and rotation are then
     * applied, and the view is added to mSubtitleList.
     */
    public void addSubtitleText(SubtitleDraftBean subtitleDraftBean) {
        SubtitleTextView subtitleTextView = new SubtitleTextView(mActivity);
        subtitleTextView.setText(subtitleDraftBean.text);
        subtitleTextView.setTextSize(11);
        subtitleTextView.setTextColor(subtitleDraftBean.color);
        subtitleTextView.setGravity(Gravity.CENTER);

        subtitleTextView.setSelect(false);
        subtitleTextView.setEditEnable(false);

        subtitleTextView.setStartTime(subtitleDraftBean.startTime);
        subtitleTextView.setEndTime(subtitleDraftBean.endTime);
        subtitleTextView.setMoved(subtitleDraftBean.isMoved);

        mShortVideoEditor.addTextView(subtitleTextView);
        mShortVideoEditor.setViewTimeline(subtitleTextView, subtitleDraftBean.startTime, subtitleDraftBean.endTime - subtitleDraftBean.startTime);

        subtitleTextView.setTranslationX(subtitleDraftBean.translationX);
        subtitleTextView.setTranslationY(subtitleDraftBean.translationY);
        subtitleTextView.setScaleX(subtitleDraftBean.scaleX);
        subtitleTextView.setScaleY(subtitleDraftBean.scaleY);
        subtitleTextView.setRotation(subtitleDraftBean.rotation);

        mSubtitleList.add(subtitleTextView);
    }

    /**
     * Makes a looping player for one music file that starts itself as soon as async preparation
     * ends. The player is appended to mMusicPlMediaPlayerList only when setDataSource and
     * prepareAsync do not throw; on an IOException it is released and the list is left unchanged,
     * which callers detect by comparing the list size.
     */
    public void addMusicToMediaPlay(MusicBean musicBean) {
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10000);
        options.setInteger("mediacodec", 2);
        options.setInteger("log-level", 2);
        options.setInteger("accurate-seek", 1);
        PLMediaPlayer plMediaPlayer = new PLMediaPlayer(mActivity, options);
        plMediaPlayer.setLooping(true);
        plMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedId) {
                plMediaPlayer.start();
            }
        });
        try {
            plMediaPlayer.setDataSource(musicBean.path);
            plMediaPlayer.prepareAsync();
            mMusicPlMediaPlayerList.add(plMediaPlayer);
        } catch (IOException e) {
            e.printStackTrace();
            plMediaPlayer.release();
        }
    }

    /**
     * Loads the sticker image through Glide and builds the view only when the drawable is ready.
     * The new view's own draft bean gets the saved remote URL, uuid, name, classification and
     * effect type, so later saves and goToUpload see the same material data.
     */
    private void addSticker(StickerDraftBean stickerDraftBean) {

        Glide.with(mActivity).load(stickerDraftBean.filePath).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                StickerImageView stickerImageView = new StickerImageView(mActivity, stickerDraftBean.filePath);
                stickerImageView.mStickerDraftBean.remoteUrl = stickerDraftBean.remoteUrl;
                stickerImageView.mStickerDraftBean.uuid = stickerDraftBean.uuid;
                stickerImageView.mStickerDraftBean.name = stickerDraftBean.name;
                stickerImageView.mStickerDraftBean.classification = stickerDraftBean.classification;
                stickerImageView.mStickerDraftBean.effectType = stickerDraftBean.effectType;

                stickerImageView.setStartTime(stickerDraftBean.startTime);
                stickerImageView.setEndTime(stickerDraftBean.endTime);
                stickerImageView.setSelect(false);
                stickerImageView.setEditEnable(false);
                stickerImageView.setScaleType(ImageView.ScaleType.CENTER);
                stickerImageView.setImageDrawable(resource);

                stickerImageView.setTranslationX(stickerDraftBean.translationX);
                stickerImageView.setTranslationY(stickerDraftBean.translationY);
                stickerImageView.setScaleX(stickerDraftBean.scaleX);
                stickerImageView.setScaleY(stickerDraftBean.scaleY);
                stickerImageView.setRotation(stickerDraftBean.rotation);
                mShortVideoEditor.addImageView(stickerImageView);

                // As with subtitles, the timeline takes a start time and a length (end minus
                // start).
                mShortVideoEditor.setViewTimeline(stickerImageView, stickerDraftBean.startTime, stickerDraftBean.endTime - stickerDraftBean.startTime);
                mStickerList.add(stickerImageView);
            }
        });
    }

    /**
     * Configures the editor to read mPath and write into VIDEO_EDITOR_DIR under the source's base
     * name plus a millisecond stamp; for example, ".../clip.mp4" becomes "clip_<millis>.mp4".
     * mPath must have a dot after its last slash, or the substring call throws.
     */
    private void initShortVideoEditor() {
        PLVideoEditSetting setting = new PLVideoEditSetting();
        //设置需要编辑的视频源
        setting.setSourceFilepath(mPath);
        LogUtil.d(TAG, "editing file: " + mPath);
        mUserUuid = SPHelper.getInstance().getUserInfo().getUuid();
        //设置编辑后保存的文件路径
        String dstPath = RecordVideoConfig.VIDEO_EDITOR_DIR
                + mPath.substring(mPath.lastIndexOf("/") + 1, mPath.lastIndexOf("."))
                + "_" + System.currentTimeMillis()
                + ".mp4";
        LogUtil.d(TAG, "dest File: " + dstPath);
        setting.setDestFilepath(dstPath);
        //初始化视频编辑器，传入 GLSurfaceView 用于显示预览画面
        mShortVideoEditor = new PLShortVideoEditor(mPlayer, setting);

        // The first argument is the original-audio factor, such as 100 / 100 = 1.0; the second is
        // fixed at full volume.
        mShortVideoEditor.setAudioMixVolume((float) mOriginalVolume / DEFAULT_VOLUME, 1f);
        mShortVideoEditor.setPlaybackLoop(true);
    }

    private void initData() {
        // The pop windows get the screen height left after the preview is shrunk to
        // VIDEO_CONTENT_HEIGHT.
        mEditPopHeight = DeviceUtils.getScreenHeight() - DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT);
        // The maximum is the duration in milliseconds, so intervalRun can pass the editor position
        // straight to setProgress.
        mPbPlayProgress.setMax((int) mDuration);

        mIntervalPresenter = new IntervalPresenter(this);

        mVideoRangLeft = 0;
        mVideoRangRight = mDuration;
    }

    /**
     * Pauses the preview and every music and sound-effect player; mManualPause is left alone, so
     * coming back resumes unless the user had paused.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        pausePlayback();
        for (int i = 0; i < mMusicPlMediaPlayerList.size(); i++) {
            mMusicPlMediaPlayerList.get(i).pause();
        }
        for (int i = 0; i < mSoundEffectPlMediaPlayerList.size(); i++) {
            mSoundEffectPlMediaPlayerList.get(i).pause();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!mManualPause) {
            startPlayback();
        }
    }

    /**
     * Stops the editor and the interval, then stops and releases each music player. The presenter
     * exists only if clickBack took the delete path.
     */
    @Override
    public void onDestroyView() {
        stopPlayback();
        mIntervalPresenter.destroy();
        for (PLMediaPlayer plMediaPlayer : mMusicPlMediaPlayerList) {
            plMediaPlayer.stop();
            plMediaPlayer.release();
        }
        if (mVideoEditPresenter != null) {
            mVideoEditPresenter.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a centred toast built from a plain white TextView instead of the default toast layout.
     */
    private void showTextToast() {
        TextView toastTv = new TextView(mActivity);
        toastTv.setText(getResources().getString(R.string.change_filter_toast));
        toastTv.setTextColor(Color.WHITE);
        toastTv.setTextSize(14);
        Toast toast = new Toast(mActivity.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastTv);
        toast.show();
    }

    /**
     * Handles the back, next, sticker, subtitle, music, crop, full-screen and save-draft buttons.
     */
    @OnClick({R.id.ic_back_video_edit, R.id.btn_next_video_edit, R.id.tv_sticker, R.id.tv_subtitle, R.id.tv_music, R.id.tv_crop,
            R.id.iv_full_screen, R.id.btn_save_draft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back_video_edit:
                clickBack();
                break;
            case R.id.btn_next_video_edit:
                // With no subtitles, stickers or music, and a crop that spans the whole video, the
                // original file goes straight to upload with no re-encode; a volume change alone
                // does not trigger a save.
                if (mSubtitleList.isEmpty() && mStickerList.isEmpty() && mSelectMusicList.isEmpty() && mStartTime == 0 && mEndTime == mDuration) {
                    goToUpload(mPath);
                    return;
                }

                final PublishProgressPopView mPublishProgressPopView = new PublishProgressPopView(mActivity);
                mPublishProgressPopView.updatePublishHint(getString(R.string.under_compose_video_hint));
                mPublishProgressPopView.updateProgress(0);

                // Editor callbacks switch to the UI thread before touching the progress pop or
                // showing toasts.
                mShortVideoEditor.setVideoSaveListener(new PLVideoSaveListener() {
                    @Override
                    public void onSaveVideoSuccess(final String destFile) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                saveVideoSuccess(destFile, mPublishProgressPopView);

                            }
                        });
                    }

                    @Override
                    public void onSaveVideoFailed(int errorCode) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.save_failed));
                                mPublishProgressPopView.dismissNow();
                            }
                        });
                    }

                    @Override
                    public void onSaveVideoCanceled() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.save_failed));
                                mPublishProgressPopView.dismissNow();
                            }
                        });
                    }

                    @Override
                    public void onProgressUpdate(final float progress) {

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With music, the editor's 0–1 progress fills only 0–50 and the
                                // Transcoder fills 50–100; for example, 0.6 shows as 30 with music
                                // and 60 without.
                                if (mNeedAddMusic) {
                                    mPublishProgressPopView.updateProgress((int) (progress * 50));
                                } else {
                                    mPublishProgressPopView.updateProgress((int) (progress * 100));
                                }
                            }
                        });
                    }
                });
                // The crop is applied only here, at save time; during preview intervalRun loops
                // the playback instead.
                mShortVideoEditor.setVideoRange(mStartTime, mEndTime);
                pausePlayback();
                for (PLMediaPlayer plMediaPlayer : mMusicPlMediaPlayerList) {
                    plMediaPlayer.pause();
                }
                // Music mixing is needed only if at least one selected track's file still exists;
                // otherwise the editor's output is uploaded as it is.
                if (mSelectMusicList.size() > 0) {
                    boolean hasValidMusic = false;
                    for (MusicBean musicBean : mSelectMusicList) {
                        if (FileUtil.isFileExist(musicBean.path)) {
                            hasValidMusic = true;
                            break;
                        }
                    }
                    if (hasValidMusic) {
                        mNeedAddMusic = true;
                    } else {
                        mNeedAddMusic = false;
                    }
                } else {
                    mNeedAddMusic = false;
                }
                // A zero or negative original volume is raised to 1 (factor 0.01) both in the
                // field and in the editor mix before saving.
                if (mOriginalVolume <= 0) {
                    mOriginalVolume = 1;
                    mShortVideoEditor.setAudioMixVolume((float) mOriginalVolume / DEFAULT_VOLUME, 1f);
                }
                // save runs asynchronously and reports through the listener set above; the
                // progress pop is shown right after it starts.
                mShortVideoEditor.save();
                mPublishProgressPopView.showPopupWindow();
                break;
            case R.id.tv_sticker:
                // changeVideoView must run before the pop window is built, because it measures the
                // container and sets mPlayerWidth, which the constructor receives.
                changeVideoView();

                SelectStickerPopWindow selectStickerPopWindow = new SelectStickerPopWindow(mActivity, mShortVideoEditor,
                        mPlayerWidth, mEditPopHeight, mPath, this, DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT),
                        mDuration);
                mShowingPopWindow = selectStickerPopWindow;
                // The pop window edits the current stickers and returns the final list through
                // ConfirmStickerEvent.
                selectStickerPopWindow.setLastStickerList(mStickerList);
                selectStickerPopWindow.showPopupWindow();
                break;
            case R.id.tv_subtitle:
                changeVideoView();
                SubtitlePopView subtitlePopView = new SubtitlePopView(mActivity, mShortVideoEditor,
                        mPlayerWidth, mEditPopHeight, mPath, this, DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT), mDuration);
                mShowingPopWindow = subtitlePopView;
                // Edited subtitles come back through ConfirmSubtitleEvent.
                subtitlePopView.setLastSubtitleList(mSubtitleList);
                subtitlePopView.showPopupWindow();
                break;
            case R.id.tv_music:
                changeVideoView();
                mSelectMusicPopView = new SelectMusicPopView(mActivity, mShortVideoEditor,
                        mPlayerWidth, mEditPopHeight, mPath, this, DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT), mDuration, true);
                mShowingPopWindow = mSelectMusicPopView;
                // Both index-aligned lists are handed over, so the pop window can add or remove
                // music together with its player.
                mSelectMusicPopView.setMusicList(mSelectMusicList, mMusicPlMediaPlayerList);
                mSelectMusicPopView.setOriginalVolume(mOriginalVolume);
                mSelectMusicPopView.setPlayRangChangeListener(new SelectMusicPopView.OnPlayRangChangeListener() {
                    @Override
                    public void onPlayRangChange(long startTime, long endTime) {
                        mVideoRangLeft = startTime;
                        mVideoRangRight = endTime;
                    }
                });
                mSelectMusicPopView.setNoMusicListener(new SelectMusicPopView.OnNoMusicListener() {
                    @Override
                    public void onNoMusic(boolean isNotMusic) {
                        mNoMusic = isNotMusic;

                    }
                });
                // Cancelling puts the editor mix back to mOriginalVolume and resets each bean's
                // originalVolume to it; confirming only stores the new value, which
                // SaveMusicListEvent later writes to the draft.
                mSelectMusicPopView.setOnVolumeChangeListener(new SelectMusicPopView.OnVolumeChangeListener() {
                    @Override
                    public void onCancelVolumeChange() {
                        mShortVideoEditor.setAudioMixVolume((float) mOriginalVolume / DEFAULT_VOLUME, 1f);
                        for (MusicBean musicBean : mSelectMusicList) {
                            musicBean.originalVolume = mOriginalVolume;
                        }
                    }

                    @Override
                    public void onConfirmVolumeChange(int volume) {
                        mOriginalVolume = volume;
                    }
                });
                mSelectMusicPopView.showPopupWindow();
                break;

            case R.id.tv_crop:
                changeVideoView();

                CropAreaPopView cropAreaPopView = new CropAreaPopView(mActivity, mShortVideoEditor,
                        mPlayerWidth, mEditPopHeight, mPath, this, DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT), mDuration);
                mShowingPopWindow = cropAreaPopView;
                // The pop window starts from the current crop, and the new range arrives through
                // CropAreaEvent.
                cropAreaPopView.setLastStartAndEndTime(mStartTime, mEndTime);
                cropAreaPopView.showPopupWindow();
                break;

            case R.id.iv_full_screen:
                // Further taps are blocked until the size animation finishes, where the listener
                // makes the icon clickable again.
                mIvFullScreen.setClickable(false);
                // Entering full screen grows the preview back and hides the pop window with
                // setRealDismiss(false), so the same window can be shown again on exit; the
                // subtitle pop also hides its colour pop.
                if (!mIsFullScreen) {
                    mIsFullScreen = true;
                    changeVideoViewBack(true);
                    if (mShowingPopWindow != null) {
                        mShowingPopWindow.setRealDismiss(false);
                        mShowingPopWindow.dismiss();
                        if (mShowingPopWindow instanceof SubtitlePopView) {
                            ((SubtitlePopView) mShowingPopWindow).setColorPopViewDismiss();
                        }
                    }
                } else {
                    // Leaving full screen shrinks the preview again and shows the kept pop window
                    // together with its subtitle colour pop.
                    mIsFullScreen = false;
                    changeVideoView();
                    if (mShowingPopWindow != null) {
                        mShowingPopWindow.setRealDismiss(true);
                        mShowingPopWindow.showPopupWindow();
                        if (mShowingPopWindow instanceof SubtitlePopView) {
                            ((SubtitlePopView) mShowingPopWindow).setColorPopViewShowPop();
                        }
                    }
                }
                break;
            case R.id.btn_save_draft:
                saveEditVideoDraft();
                break;
            default:
                break;
        }
    }

    /**
     * In full screen with a hidden pop window, back only leaves full screen and shows that pop
     * window again; in every other case it opens the give-up dialog. It always returns true, so
     * the host never handles back itself.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mIsFullScreen && mShowingPopWindow != null && !mShowingPopWindow.isShowing()) {
            mIsFullScreen = false;
            changeVideoView();
            mShowingPopWindow.setRealDismiss(true);
            mShowingPopWindow.showPopupWindow();
            if (mShowingPopWindow instanceof SubtitlePopView) {
                SubtitlePopView subtitlePopView = (SubtitlePopView) mShowingPopWindow;
                subtitlePopView.setColorPopViewShowPop();
            }
            return true;
        }
        clickBack();
        return true;
    }

    /**
     * Asks whether to give up the edit; the work is done in onCancel, while onConfirm does
     * nothing, so the editor stays open. Giving up either restores the draft snapshot or deletes
     * the draft, then closes the activity.
     */
    private void clickBack() {
        String title = AppResUtil.getResString(R.string.do_you_want_to_give_up_this_edit);

        DialogFactory.showConfirmDialog(mActivity, title, false, new ConfirmDialogFragment.DialogFragmentInterface() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                // A draft that was saved by hand, or opened from storage, is rolled back to its
                // snapshot rather than deleted, so the auto-saves from the event handlers are
                // undone.
                if (mClickSaveDraft || mFromDraft) {
                    //恢复为上次手动保存的草稿数据
                    mEditVideoDraftDao.lastVideoSaveTime = mDraftLastVideoSaveTime;
                    mEditVideoDraftDao.cropStartTime = mDraftCropStartTime;
                    mEditVideoDraftDao.cropEndTime = mDraftCropEndTime;
                    mEditVideoDraftDao.musicListJsonStr = mDraftMusicListJsonStr;
                    mEditVideoDraftDao.subtitleListJsonStr = mDraftSubtitleListJsonStr;
                    mEditVideoDraftDao.stickerListJsonStr = mDraftStickerListJsonStr;
                    mEditVideoDraftDao.soundEffectListJsonStr = mDraftSoundEffectListJsonStr;
                    mEditVideoDraftDao.speed = mDraftSpeed;
                    mEditVideoDraftDao.mOriginalVolume = mDraftVolume;
                    ObjectBoxHelper.saveDbDaoItem(EditVideoDraftDao.class, mEditVideoDraftDao);
                } else {
                    // An unsaved new session deletes its draft record, and also deletes the video
                    // if it lies under VIDEO_STORAGE_DIR.
                    mVideoEditPresenter = new VideoEditPresenter();
                    mVideoEditPresenter.deleteEditDraft(mEditVideoDraftDao);
                    if (new File(mPath).exists()) {
                        if (mPath.startsWith(RecordVideoConfig.VIDEO_STORAGE_DIR)) {
                            LogUtil.d(TAG, "file = " + MelvoRoClientApplication.mMelvoRoClientApplicationContext.getFilesDir().getAbsolutePath());
                            LogUtil.d(TAG, "删除裁剪文件");
                            mVideoEditPresenter.deleteEditFile(mPath);
                        }
                    }
                }
                pop();
                mActivity.finish();
            }
        }, AppResUtil.getResString(R.string.no), AppResUtil.getResString(R.string.yes));

    }

    /**
     * Called on the UI thread once the editor has written destFile. Without music it goes straight
     * to upload. Otherwise only tracks whose file exists and whose volume is above zero are mixed;
     * if none remain, the editor's output is uploaded unchanged. One track uses the simple
     * two-source mix, and several tracks use a segmented timeline.
     */
    private void saveVideoSuccess(final String destFile, final PublishProgressPopView mPublishProgressPopView) {

        LogUtil.d(TAG, "保存成功----" + destFile);
        if (!mNeedAddMusic) {
            compositeSuccess(mPublishProgressPopView, destFile);
        } else {
            ArrayList<MusicBean> musicBeanList = new ArrayList<>();
            for (MusicBean musicBean : mSelectMusicList) {
                if (FileUtil.isFileExist(musicBean.path) && musicBean.volume > 0) {
                    musicBeanList.add(musicBean);//生成合成音频 逻辑
                }
            }
            if (musicBeanList.size() > 0) {
                if (musicBeanList.size() == 1) {
                    MusicBean musicBean = musicBeanList.get(0);
                    List<MixAudioPartBean2> mixAudioPartBeanList = new ArrayList<>();
                    MixAudioPartBean2 mixAudioPartBean2 = new MixAudioPartBean2();
                    // Bean times are in milliseconds and the mix parts are in seconds, so a
                    // startTime of 2500 becomes 2.5.
                    mixAudioPartBean2.vStartTime = musicBean.startTime / 1000f;
                    mixAudioPartBean2.aStartTime = musicBean.cropStartTime / 1000f;
                    mixAudioPartBean2.aEndTime = musicBean.cropEndTime / 1000f;
                    mixAudioPartBean2.aVol = musicBean.volume / 100f;
                    mixAudioPartBean2.url = musicBean.path;
                    mixAudioPartBeanList.add(mixAudioPartBean2);
                    Gson gson = new Gson();
                    LogUtil.d(TAG, "mixAudioPartBean2 = " + gson.toJson(mixAudioPartBeanList));
                    Transcoder transcoder = new Transcoder();
                    //设置合成音频后保存的文件路径
                    String dstPath = RecordVideoConfig.VIDEO_EDITOR_DIR
                            + destFile.substring(destFile.lastIndexOf("/") + 1, destFile.lastIndexOf("."))
                            + "_" + System.currentTimeMillis()
                            + ".mp4";
                    // In this variant the original soundtrack volume goes as a separate factor,
                    // not inside the part list.
                    transcoder.begainToConcatAuios2(destFile, (float) mOriginalVolume / DEFAULT_VOLUME, mixAudioPartBeanList, dstPath, new Transcoder.OnProgressListener() {
                        @Override
                        public void onProgress(final int progress) {
                            LogUtil.d(TAG, "音频合成中----" + progress + "----" + Thread.currentThread().getName());
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPublishProgressPopView.isShowing()) {
                                        // Integer division: a mixing progress of 37 shows as 50 +
                                        // 18 = 68. The check skips updates after the pop has
                                        // closed.
                                        mPublishProgressPopView.updateProgress(50 + progress / 2);
                                    }
                                }

                            });

                        }

                        @Override
                        public void onProgressSuccess() {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.d(TAG, "音频合成成功----" + dstPath);
                                    compositeSuccess(mPublishProgressPopView, dstPath);

                                }
                            });
                        }

                        @Override
                        public void onProgressFail() {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.d(TAG, "音频合成失败");
                                    mPublishProgressPopView.dismissNow();
                                    ToastUtils.s(mActivity, R.string.composite_failed_hint);

                                }
                            });
                        }
                    });
                } else {
                    // Builds consecutive segments over the video. A gap of more than 1 ms since
                    // the previous music's end becomes an original-audio-only part (key 0). Each
                    // track becomes a part mixing key 0 with key musicIndex, its 1-based position
                    // in musicPathList. A tail part is added if the last track does not end at
                    // mDuration. For example, with a 10000 ms video, A at 0–4000 and B at
                    // 6000–9000, the parts are A{0,1}, 4–6 s{0}, B{0,2} and 9–10 s{0}.
                    ArrayList<String> musicPathList = new ArrayList<>();
                    long totalPlayTime = 0;
                    List<MixAudioPartBean> mixAudioPartBeanList = new ArrayList<>();
                    int musicIndex = 0;
                    for (MusicBean musicBean : musicBeanList) {
                        musicPathList.add(musicBean.path);
                        // Gaps are measured from the previous track's end, so the timeline follows
                        // list order.
                        if (musicBean.startTime - totalPlayTime > 1) {
                            //开始合成音频的前奏 原视频的声音
                            MixAudioPartBean mixAudioPartBean = new MixAudioPartBean();
                            mixAudioPartBean.mixNum = 1;//代表 sVolMap 长度为1
                            mixAudioPartBean.aStartTime = totalPlayTime / 1000f;
                            mixAudioPartBean.aEndTime = musicBean.startTime / 1000f;
                            mixAudioPartBean.sVolMap = new HashMap<>();
                            mixAudioPartBean.sVolMap.put(0, (float) mOriginalVolume / DEFAULT_VOLUME);
                            mixAudioPartBeanList.add(mixAudioPartBean);
                        }
                        MixAudioPartBean mixAudioPartBean = new MixAudioPartBean();
                        mixAudioPartBean.mixNum = 2;//代表 sVolMap 长度为2
                        musicIndex++;
                        mixAudioPartBean.aCutStartTime = musicBean.cropStartTime / 1000f;
                        mixAudioPartBean.aStartTime = musicBean.startTime / 1000f;
                        mixAudioPartBean.aEndTime = musicBean.endTime / 1000f;
                        mixAudioPartBean.sVolMap = new HashMap<>();
                        mixAudioPartBean.sVolMap.put(0, (float) mOriginalVolume / DEFAULT_VOLUME);
                        mixAudioPartBean.sVolMap.put(musicIndex, (float) musicBean.volume / 100);
                        LogUtil.d(TAG, "视频原声音量：" + mOriginalVolume / 100f + "--- 音乐音量：" + musicBean.volume / 100f);

                        mixAudioPartBeanList.add(mixAudioPartBean);
                        totalPlayTime = musicBean.endTime;
                        // Only after the last track is the remaining time up to the video's end
                        // filled with original audio.
                        if (musicBeanList.indexOf(musicBean) == musicBeanList.size() - 1) {
                            if (musicBean.endTime != mDuration) {
                                //当前音乐不是铺满整个视频
                                MixAudioPartBean mixAudioPartBean2 = new MixAudioPartBean();
                                mixAudioPartBean2.mixNum = 1;
                                mixAudioPartBean2.aStartTime = musicBean.endTime / 1000f;
                                mixAudioPartBean2.aEndTime = mDuration / 1000f;
                                mixAudioPartBean2.sVolMap = new HashMap<>();
                                mixAudioPartBean2.sVolMap.put(0, (float) mOriginalVolume / DEFAULT_VOLUME);
                                mixAudioPartBeanList.add(mixAudioPartBean2);
                            }
                        }

                    }
                    for (String musicPath : musicPathList) {
                        LogUtil.d(TAG, "音频路径：" + musicPath);
                    }
                    Gson gson = new Gson();
                    LogUtil.d(TAG, "插入音频参数：" + gson.toJson(mixAudioPartBeanList));
                    Transcoder transcoder = new Transcoder();
                    //设置合成音频后保存的文件路径
                    String dstPath = RecordVideoConfig.VIDEO_EDITOR_DIR
                            + destFile.substring(destFile.lastIndexOf("/") + 1, destFile.lastIndexOf("."))
                            + "_" + System.currentTimeMillis()
                            + ".mp4";
                    transcoder.begainToConcatAuios(destFile, musicPathList, mixAudioPartBeanList, dstPath, new Transcoder.OnProgressListener() {
                        @Override
                        public void onProgress(final int progress) {
                            LogUtil.d(TAG, "音频合成中----" + progress + "-----" + Thread.currentThread().getName());
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPublishProgressPopView.isShowing()) {
                                        mPublishProgressPopView.updateProgress(50 + progress / 2);
                                    }
                                }

                            });
                        }

                        @Override
                        public void onProgressSuccess() {
                            LogUtil.d(TAG, "音频合成成功----" + dstPath);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    compositeSuccess(mPublishProgressPopView, dstPath);

                                }
                            });
                        }

                        @Override
                        public void onProgressFail() {
                            LogUtil.d(TAG, "音频合成失败");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.d(TAG, "音频合成失败");
                                    mPublishProgressPopView.dismissNow();
                                    ToastUtils.s(mActivity, R.string.composite_failed_hint);

                                }
                            });
                        }
                    });
                }

            } else {
                compositeSuccess(mPublishProgressPopView, destFile);
            }
        }
    }

    /**
     * Writes the crop, music, volume, stickers and subtitles into the draft, then retakes the
     * snapshot so a later give-up rolls back to this save. Setting mClickSaveDraft makes clickBack
     * restore the draft instead of deleting it.
     */
    private void saveEditVideoDraft() {
        mEditVideoDraftDao.cropStartTime = mStartTime;
        mEditVideoDraftDao.cropEndTime = mEndTime;
        Gson gson = new Gson();
        mEditVideoDraftDao.musicListJsonStr = gson.toJson(mSelectMusicList);
        mEditVideoDraftDao.mOriginalVolume = mOriginalVolume;
        List<StickerDraftBean> stickerDraftBeanList = new ArrayList<>();
        for (int i = 0; i < mStickerList.size(); i++) {
            stickerDraftBeanList.add(mStickerList.get(i).mStickerDraftBean);
        }
        mEditVideoDraftDao.stickerListJsonStr = gson.toJson(stickerDraftBeanList);
        List<SubtitleDraftBean> subtitleDraftBeanList = new ArrayList<>();
        for (SubtitleTextView subtitleTextView : mSubtitleList) {
            subtitleDraftBeanList.add(subtitleTextView.mSubtitleDraftBean);
        }
        mEditVideoDraftDao.subtitleListJsonStr = gson.toJson(subtitleDraftBeanList);
        mEditVideoDraftDao.lastVideoSaveTime = System.currentTimeMillis();
        // firstVideoSaveTime is set only once; each later save moves only lastVideoSaveTime.
        if (mEditVideoDraftDao.firstVideoSaveTime == 0) {
            mEditVideoDraftDao.firstVideoSaveTime = mEditVideoDraftDao.lastVideoSaveTime;
        }
        ObjectBoxHelper.saveDbDaoItem(EditVideoDraftDao.class, mEditVideoDraftDao);

        saveLastManualDraftData();

        mClickSaveDraft = true;
        showToast(getString(R.string.save_video_draft_success));//保存草稿成功
    }

    /**
     * Renames a recording under VIDEO_STORAGE_DIR once and points both mPath and the draft at the
     * new name; a non-empty mNewPath blocks a repeat.
     */
    private void reNameDrafFile() {
        //视频从录制页面到编辑页 做了一次重命名保存找到的视频文件，草稿中的路径应该相应做更改
        if (mFromPage == FROM_PAGE_SHORT_VIDEO_RECORD) {
            if (TextUtils.isEmpty(mNewPath)) {
                if (mPath.startsWith(RecordVideoConfig.VIDEO_STORAGE_DIR)) {
                    mNewPath = FileUtil.reNameFile(mPath);
                    mPath = mNewPath;
                    mEditVideoDraftDao.videoFilePath = mPath;
                }
            }
        }
    }

    /**
     * Final step of every save path: shows the success hint, closes the progress pop and continues
     * to upload with the file that was produced.
     */
    private void compositeSuccess(PublishProgressPopView mPublishProgressPopView, String destFile) {
        mActivity.showToastCommonHint(R.mipmap.ic_upload_success, AppResUtil.getResString(R.string.save_success));
        mPublishProgressPopView.dismissNow();
        goToUpload(destFile);
    }

    /**
     * Records the materials used before upload: music only when it has a uuid, and every sticker.
     * The grown list is saved to shared preferences, then the upload page opens with the file and
     * the draft id, and this screen closes.
     */
    private void goToUpload(String destFile) {
        for (MusicBean musicBean : mSelectMusicList) {
            if (!TextUtils.isEmpty(musicBean.uuid)) {
                RequestSaveVideoInfo.MaterialInfo musicInfo = new RequestSaveVideoInfo.MaterialInfo(musicBean.classification, musicBean.uuid, musicBean.effectType);
                mVideoMaterialInfoList.add(musicInfo);
            }
        }
        for (StickerImageView stickerImageView : mStickerList) {
            RequestSaveVideoInfo.MaterialInfo stickerInfo = new RequestSaveVideoInfo.MaterialInfo(stickerImageView.mStickerDraftBean.classification, stickerImageView.mStickerDraftBean.uuid, stickerImageView.mStickerDraftBean.effectType);
            mVideoMaterialInfoList.add(stickerInfo);
        }
        SPHelper.getInstance().saveVideoMaterialInfoList(mVideoMaterialInfoList);
        LocalMedia localMedia = LocalMedia.transIntoLocalMedia(destFile);
        LogUtil.d(TAG, "mEditVideoDraftDao.id = " + mEditVideoDraftDao.id);
        startInNewActivity(UploadLocalVideoFragment.newInstance(localMedia, mEditVideoDraftDao.id));
        finish();
    }

    /**
     * Pops this fragment and then ends the host activity.
     */
    private void finish() {
        pop();
        mActivity.finish();
    }

    /**
     * 改变视频大小
     */
    private void changeVideoView() {
        // The video size is read here only for logging.
        int[] videoWidth = VideoInfoUtil.getVideoWidth(mPath);
        LogUtil.d(TAG, "视频宽高为：" + videoWidth[0] + "------" + videoWidth[1]);
        // The full-size measurements are saved before shrinking; changeVideoViewBack and the
        // confirm handlers rely on them, so this must run before either.
        mParentOriginalMeasuredHeight = mRelativeLayout.getMeasuredHeight();
        mParentOriginalMeasuredWidth = mRelativeLayout.getMeasuredWidth();
        // The width is scaled by the same ratio as the height; for example, a 900×1600 container
        // and a 948 px content height give 900 × 948 / 1600 = 533.
        mPlayerWidth = mParentOriginalMeasuredWidth * DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT) / mParentOriginalMeasuredHeight;

        // Shrink ratio, for example 948 / 1600 ≈ 0.5925; the animation below pivots on the top
        // centre of the container.
        final float scaleProportion = (float) DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT) / mParentOriginalMeasuredHeight;

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, scaleProportion, 1, scaleProportion,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0);

        scaleAnimation.setDuration(400);
        // FillAfter keeps the shrunk look until the end listener clears the animation and resizes
        // the layout for real.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new SimpleAnimationUtils.AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                mRelativeLayout.clearAnimation();
                // Child 0 and the full-screen icon are left alone; every other overlay is moved
                // into shrunk coordinates. Its translation is shifted by half its measured size
                // (integer halves) and scaled, and its scale is multiplied by the ratio.
                for (int i = 1; i < mRelativeLayout.getChildCount(); i++) {
                    View childView = mRelativeLayout.getChildAt(i);
                    if (childView == mIvFullScreen) {
                        continue;
                    }

                    float translationX = childView.getTranslationX();
                    float translationY = childView.getTranslationY();
                    float scaleX = scaleProportion * childView.getScaleX();
                    float scaleY = scaleProportion * childView.getScaleY();
                    LogUtil.d(TAG, "translationX = " + translationX);
                    LogUtil.d(TAG, "scaleProportion = " + scaleProportion);
                    LogUtil.d(TAG, "scaleX = " + scaleX + ",scaleY = " + scaleY);

                    childView.setTranslationX((translationX - childView.getMeasuredWidth() / 2) * scaleProportion);
                    childView.setTranslationY((translationY - childView.getMeasuredHeight() / 2) * scaleProportion);
                    childView.setScaleX(scaleX);
                    childView.setScaleY(scaleY);
                }
                ViewGroup.LayoutParams layoutParams = mRelativeLayout.getLayoutParams();
                // The layout is set to the shrunk size so the container keeps its shrunk footprint
                // after the animation is cleared.
                layoutParams.width = (int) (mParentOriginalMeasuredWidth * scaleProportion);
                layoutParams.height = DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT);
                mRelativeLayout.setLayoutParams(layoutParams);
                mIvFullScreen.setVisibility(View.VISIBLE);
                mIvFullScreen.setClickable(true);
            }
        });
        mRelativeLayout.startAnimation(scaleAnimation);

        // Titles, the progress bar and the tool buttons hide at once instead of waiting for the
        // animation.
        setVisible(View.GONE);
    }

    /**
     * Applies one visibility to the title bar, progress bar and the four tool buttons.
     */
    private void setVisible(int visibility) {
        mClTitle.setVisibility(visibility);
        mPbPlayProgress.setVisibility(visibility);
        mTvCrop.setVisibility(visibility);
        mTvMusic.setVisibility(visibility);
        mTvSticker.setVisibility(visibility);
        mTvSubtitle.setVisibility(visibility);
    }

    /**
     * Reverses changeVideoView and depends on the height that method saved. The ratio is the
     * inverse, such as 1600 / 948 ≈ 1.688, and each translation is scaled first and then has half
     * the size added back. A shrunk t' = (t - w/2)·s therefore returns to t.
     */
    private void changeVideoViewBack(boolean isClickFullScreen) {
        int[] videoWidth = VideoInfoUtil.getVideoWidth(mPath);
        LogUtil.d(TAG, "视频宽高为：" + videoWidth[0] + "------" + videoWidth[1]);
        mRelativeLayout.getMeasuredHeight();
        mRelativeLayout.getMeasuredWidth();
        final float scaleProportion = (float) mParentOriginalMeasuredHeight / DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, scaleProportion, 1, scaleProportion,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0);
        scaleAnimation.setDuration(400);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new SimpleAnimationUtils.AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                mRelativeLayout.clearAnimation();
                for (int i = 1; i < mRelativeLayout.getChildCount(); i++) {
                    View childView = mRelativeLayout.getChildAt(i);
                    if (childView == mIvFullScreen) {
                        continue;
                    }
                    float translationX = childView.getTranslationX();
                    float translationY = childView.getTranslationY();
                    float scaleX = scaleProportion * childView.getScaleX();
                    float scaleY = scaleProportion * childView.getScaleY();
                    LogUtil.d(TAG, "translationX = " + translationX);
                    LogUtil.d(TAG, "scaleProportion = " + scaleProportion);
                    LogUtil.d(TAG, "scaleX = " + scaleX + ",scaleY = " + scaleY);
                    childView.setTranslationX(translationX * scaleProportion + childView.getMeasuredWidth() / 2);
                    childView.setTranslationY(translationY * scaleProportion + childView.getMeasuredHeight() / 2);
                    childView.setScaleX(scaleX);
                    childView.setScaleY(scaleY);
                }
                ViewGroup.LayoutParams layoutParams = mRelativeLayout.getLayoutParams();
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the container fills its parent
                // again.
                layoutParams.width = -1;
                layoutParams.height = -1;
                mRelativeLayout.setLayoutParams(layoutParams);
                // A full-screen tap keeps the tools hidden and shows the icon for returning; any
                // other caller shows the tools and hides the icon.
                if (isClickFullScreen) {
                    mIvFullScreen.setVisibility(View.VISIBLE);
                    setVisible(View.GONE);
                } else {
                    mIvFullScreen.setVisibility(View.GONE);
                    setVisible(View.VISIBLE);
                }
                mIvFullScreen.setClickable(true);
            }
        });
        mRelativeLayout.startAnimation(scaleAnimation);

        // The icon stays hidden while the animation runs; the end listener decides whether it
        // comes back.
        mIvFullScreen.setVisibility(View.GONE);
    }

    /**
     * Posted when an edit pop window closes; it grows the preview back and shows the toolbars
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditVideoBackEvent event) {
        changeVideoViewBack(false);
    }

    /**
     * Stores the new crop range and saves it to the draft at once, without a manual save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CropAreaEvent event) {
        mStartTime = event.getStartTime();
        mEndTime = event.getEndTime();

        mEditVideoDraftDao.cropStartTime = mStartTime;
        mEditVideoDraftDao.cropEndTime = mEndTime;
        mEditVideoDraftDao.lastVideoSaveTime = System.currentTimeMillis();
        if (mEditVideoDraftDao.firstVideoSaveTime == 0) {
            mEditVideoDraftDao.firstVideoSaveTime = mEditVideoDraftDao.lastVideoSaveTime;
        }
        LogUtil.d(TAG, "保存裁剪信息草稿");
        ObjectBoxHelper.saveDbDaoItem(EditVideoDraftDao.class, mEditVideoDraftDao);
    }

    /**
     * The event carries no data; the current mSelectMusicList and mOriginalVolume are serialised
     * into the draft.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SaveMusicListEvent event) {
        Gson gson = new Gson();
        mEditVideoDraftDao.musicListJsonStr = gson.toJson(mSelectMusicList);//保存草稿
        mEditVideoDraftDao.lastVideoSaveTime = System.currentTimeMillis();
        if (mEditVideoDraftDao.firstVideoSaveTime == 0) {
            mEditVideoDraftDao.firstVideoSaveTime = mEditVideoDraftDao.lastVideoSaveTime;
        }
        mEditVideoDraftDao.mOriginalVolume = mOriginalVolume;
        LogUtil.d(TAG, "保存音乐草稿");
        ObjectBoxHelper.saveDbDaoItem(EditVideoDraftDao.class, mEditVideoDraftDao);
    }

    /**
     * Replaces the subtitle list, then changes each draft bean's scale and translation from shrunk
     * to full-size coordinates with the same formula as changeVideoViewBack before saving. For
     * example, with 1600 and 948 px a scale of 1.0 becomes about 1.688. The beans are changed in
     * place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfirmSubtitleEvent event) {
        mSubtitleList.clear();
        List<SubtitleTextView> subtitleTextViewList = event.getSubtitleTextViewList();
        mSubtitleList.addAll(subtitleTextViewList);

        List<SubtitleDraftBean> subtitleDraftBeanList = new ArrayList<>();

        for (SubtitleTextView subtitleTextView : mSubtitleList) {
            subtitleTextView.mSubtitleDraftBean.scaleX = subtitleTextView.mSubtitleDraftBean.scaleX * mParentOriginalMeasuredHeight / DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT);
            subtitleTextView.mSubtitleDraftBean.scaleY = subtitleTextView.mSubtitleDraftBean.scaleY * mParentOriginalMeasuredHeight / DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT);
            subtitleTextView.mSubtitleDraftBean.translationX = subtitleTextView.mSubtitleDraftBean.translationX * mParentOriginalMeasuredHeight / DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT) + subtitleTextView.getMeasuredWidth() / 2;
            subtitleTextView.mSubtitleDraftBean.translationY = subtitleTextView.mSubtitleDraftBean.translationY * mParentOriginalMeasuredHeight / DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT) + subtitleTextView.getMeasuredHeight() / 2;

            subtitleDraftBeanList.add(subtitleTextView.mSubtitleDraftBean);
        }
        LogUtil.d(TAG, "保存字幕草稿");
        Gson gson = new Gson();
        mEditVideoDraftDao.subtitleListJsonStr = gson.toJson(subtitleDraftBeanList);//保存草稿
        mEditVideoDraftDao.lastVideoSaveTime = System.currentTimeMillis();
        if (mEditVideoDraftDao.firstVideoSaveTime == 0) {
            mEditVideoDraftDao.firstVideoSaveTime = mEditVideoDraftDao.lastVideoSaveTime;
        }
        ObjectBoxHelper.saveDbDaoItem(EditVideoDraftDao.class, mEditVideoDraftDao);
    }

    /**
     * Same treatment as the subtitle handler: the list is replaced, each sticker bean is converted
     * to full-size coordinates in place, and the result is saved to the draft.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfirmStickerEvent event) {
        mStickerList.clear();
        List<StickerImageView> stickerList = event.getStickerList();

        mStickerList.addAll(stickerList);

        List<StickerDraftBean> stickerDraftBeanList = new ArrayList<>();
        for (StickerImageView stickerImageView : mStickerList) {
            stickerImageView.mStickerDraftBean.scaleX = stickerImageView.mStickerDraftBean.scaleX * mParentOriginalMeasuredHeight / DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT);
            stickerImageView.mStickerDraftBean.scaleY = stickerImageView.mStickerDraftBean.scaleY * mParentOriginalMeasuredHeight / DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT);
            stickerImageView.mStickerDraftBean.translationX = stickerImageView.mStickerDraftBean.translationX * mParentOriginalMeasuredHeight / DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT) + stickerImageView.getMeasuredWidth() / 2;
            stickerImageView.mStickerDraftBean.translationY = stickerImageView.mStickerDraftBean.translationY * mParentOriginalMeasuredHeight / DeviceUtils.dip2px(VIDEO_CONTENT_HEIGHT) + stickerImageView.getMeasuredHeight() / 2;
            stickerDraftBeanList.add(stickerImageView.mStickerDraftBean);
        }
        Gson gson = new Gson();
        mEditVideoDraftDao.stickerListJsonStr = gson.toJson(stickerDraftBeanList);//保存草稿
        mEditVideoDraftDao.lastVideoSaveTime = System.currentTimeMillis();
        if (mEditVideoDraftDao.firstVideoSaveTime == 0) {
            mEditVideoDraftDao.firstVideoSaveTime = mEditVideoDraftDao.lastVideoSaveTime;
        }
        ObjectBoxHelper.saveDbDaoItem(EditVideoDraftDao.class, mEditVideoDraftDao);
        LogUtil.d(TAG, "保存贴纸草稿----" + mEditVideoDraftDao.id);
    }

    /**
     * Every music track whose startTime equals the jump position is reset to the start of its
     * cropped range and started if not already playing; lookups use the shared list index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicJumpEvent event) {
        for (int i = 0; i < mSelectMusicList.size(); i++) {
            MusicBean musicBean = mSelectMusicList.get(i);
            if (event.leftProgressPos == musicBean.startTime) {
                PLMediaPlayer plMediaPlayer = mMusicPlMediaPlayerList.get(i);
                seekTo(plMediaPlayer, musicBean, musicBean.cropStartTime);
                if (!(plMediaPlayer.getPlayerState() == PlayerState.PLAYING)) {
                    plMediaPlayer.start();
                }
            }
        }
    }

    /**
     * From Idle the editor starts, from Paused it resumes, and while Playing no editor call is
     * made. The interval task is restarted in every case.
     */
    private void startPlayback() {
        if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Idle) {
            mShortVideoEditor.startPlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
        } else if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Paused) {
            mShortVideoEditor.resumePlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
        }
        mIntervalPresenter.intervalTask();
    }

    private void stopPlayback() {
        mShortVideoEditor.stopPlayback();
    }

    /**
     * The interval stops first, so no tick runs controlMusic against a preview that is pausing.
     */
    private void pausePlayback() {
        mIntervalPresenter.pauseInterval();
        mShortVideoEditor.pausePlayback();
        mShortVideoEditorStatus = PLShortVideoEditorStatus.Paused;
    }

    @Override
    public PLShortVideoEditorStatus getPlayState() {
        return mShortVideoEditorStatus;
    }

    /**
     * Marks the pause as the user's choice so onSupportVisible will not resume, then pauses the
     * preview and every music and sound-effect player.
     */
    @Override
    public void manualPause() {
        mManualPause = true;
        pausePlayback();
        for (int i = 0; i < mMusicPlMediaPlayerList.size(); i++) {
            mMusicPlMediaPlayerList.get(i).pause();
        }
        for (int i = 0; i < mSoundEffectPlMediaPlayerList.size(); i++) {
            mSoundEffectPlMediaPlayerList.get(i).pause();
        }
    }

    /**
     * Clears the manual-pause flag and resumes the preview and each music player.
     */
    @Override
    public void manualStart() {
        mManualPause = false;
        startPlayback();
        for (int i = 0; i < mMusicPlMediaPlayerList.size(); i++) {
            mMusicPlMediaPlayerList.get(i).start();
        }
        for (int i = 0; i < mSoundEffectPlMediaPlayerList.size(); i++) {
            mSoundEffectPlMediaPlayerList.get(i).pause();
        }
    }

    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Runs on each interval tick and acts only while the preview is Playing: it syncs the music
     * players to the position and, while the progress bar is visible, updates it. Passing mEndTime
     * makes playback jump back to mStartTime; because that check sits inside the visibility check,
     * the crop loop does not run while the bar is hidden.
     */
    @Override
    public void intervalRun() {
        if (mShortVideoEditor != null) {
            final int currentPosition = mShortVideoEditor.getCurrentPosition();
            if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Playing) {
                controlMusic(currentPosition);
            }
            if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Playing) {
                if (mPbPlayProgress.getVisibility() == View.VISIBLE) {
                    mPbPlayProgress.setProgress(currentPosition);
                    LogUtil.d(TAG, "播放进度----" + currentPosition);
                    LogUtil.d(TAG, "mStartTime----" + mStartTime + "mEndTime---" + mEndTime);
                    if (currentPosition > mEndTime) {
                        mShortVideoEditor.seekTo((int) mStartTime);
                    }
                }
            }
        }
    }

    /**
     * Plays each track only inside its window on the video timeline. A track is started and seeked
     * only if it is not already playing and mNoMusic is false, and it is paused outside its window
     * unless it has completed.
     */
    private void controlMusic(long currentPosition) {
        LogUtil.d(TAG, "控制音乐播放----" + currentPosition);
        for (int i = 0; i < mSelectMusicList.size(); i++) {
            MusicBean musicBean = mSelectMusicList.get(i);
            LogUtil.d(TAG, "startTime = " + musicBean.startTime + ",endTime = " + musicBean.endTime);
            long controlTime = currentPosition;
            // A track ending within 100 ms of the video end must have 100 ms still left to count
            // as inside. For example, with a 10000 ms video and a track ending at 9950, at
            // position 9860 the test 9950 >= 9960 fails, so the track pauses.
            if (musicBean.endTime >= mDuration - 100) {//如果音乐结束时间接近视频结尾(允许范围差100毫秒)
                controlTime += 100;
            }
            if (musicBean.startTime <= currentPosition && musicBean.endTime >= controlTime) {
                PLMediaPlayer plMediaPlayer = mMusicPlMediaPlayerList.get(i);
                PlayerState playerState = plMediaPlayer.getPlayerState();
                LogUtil.d(TAG, "playerState = " + playerState);
                if (!(playerState == PlayerState.PLAYING)) {
                    if (!mNoMusic) {
                        plMediaPlayer = mMusicPlMediaPlayerList.get(i);
                        LogUtil.d(TAG, "musicBean.cropStartTime + progress - musicBean.startTime = " + (musicBean.cropStartTime + currentPosition - musicBean.startTime));
                        // Maps the video position into the file: for cropStartTime 3000, startTime
                        // 2000 and position 2500, it seeks to 3500.
                        seekTo(plMediaPlayer, musicBean, musicBean.cropStartTime + currentPosition - musicBean.startTime);
                        plMediaPlayer.start();
                    }

                }
            } else {
                LogUtil.d(TAG, "controlMusic = 超出播放区域，暂停");
                if (!(mMusicPlMediaPlayerList.get(i).getPlayerState() == PlayerState.COMPLETED)) {
                    mMusicPlMediaPlayerList.get(i).pause();
                }
            }
        }

    }

    /**
     * Limits seeks to one per bean every 300 ms. seekToEnable is cleared on use and set again by a
     * delayed task on the interval presenter, so calls inside that window are ignored. A null
     * player still starts the cooldown.
     */
    private void seekTo(final PLMediaPlayer plMediaPlayer, final MusicBean musicBean, long process) {
        LogUtil.d(TAG, "musicBean.seekToEnable = " + musicBean.seekToEnable + ", process = " + process);
        if (musicBean.seekToEnable) {
            musicBean.seekToEnable = false;
            if (plMediaPlayer != null) {
                plMediaPlayer.seekTo(process);
            }
            mIntervalPresenter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    musicBean.seekToEnable = true;
                }
            }, 300);
        }
    }

    /**
     * Only a successful result with data is handled. The chosen voice item is added only while the
     * music pop window exists and is showing; otherwise it is dropped.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "requestCode = " + requestCode + ",resultCode = " + resultCode);
        if (resultCode == -1 && data != null) {
            switch (requestCode) {
                case 21:
                    BaseVoiceItemBean voiceItemBean = data.getParcelable("choose_voice_item_bean");
                    if (voiceItemBean != null && mSelectMusicPopView != null && mSelectMusicPopView.isShowing()) {
                        mSelectMusicPopView.addMusic(voiceItemBean);
                    }
                    break;
            }
        }
    }
}
