/*
 * A popup panel for adding, choosing, trimming, deleting and setting the volume of background
 * tracks laid over the video being edited. The constructor's isMusic flag picks music or
 * sound-effect mode, and at most three tracks can be added. Each MusicBean in mSelectMusicList is
 * paired by index with a PLMediaPlayer in mPlMediaPlayerList, and every handler looks up the
 * player at the same index as the bean. The host must call setMusicList after construction; it
 * shares the caller's lists and records a snapshot of players and cloned beans. On a real dismiss,
 * onDismiss uses that snapshot to restore everything on cancel, or to release dropped players on
 * confirm. The panel is in one of three modes: whole film, no music, or one selected track.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.IntervalContract;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.model.bean.MusicBean;
import com.melvoro.aibanclient.data.model.event.CropMusicEvent;
import com.melvoro.aibanclient.data.model.event.SaveMusicListEvent;
import com.melvoro.aibanclient.presenters.IntervalPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.DeviceUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.adapter.SelectMusicAdapter;
import com.melvoro.aibanclient.view.custom.dialog.ConfirmDialogFragment;
import com.melvoro.aibanclient.view.custom.dialog.DialogFactory;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.melvoro.aibanclient.view.custom.video.MusicControlView;
import com.melvoro.aibanclient.view.custom.video.PLShortVideoEditorStatus;
import com.melvoro.aibanclient.view.custom.video.PlayStateListener;
import com.melvoro.aibanclient.view.custom.video.VideoControlView;
import com.melvoro.aibanclient.view.fragment.ChooseVoiceFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function: 选择音乐pop
 */
public class SelectMusicPopView extends BaseEditPopWindow implements View.OnClickListener , IntervalContract.View {

    /**
     * 默认时间间隔
     */
    private static final long DEFAULT_TIME_INTERVAL = 500;
    private static final String TAG = "SelectMusicPopView";
    /**
     * Request code passed to startActivityForResult when the chooser is opened to add a track.
     */
    public static final int SELECT_MUSIC = 21;
    private RecyclerView mRvSelectMusic;
    private ImageView mIvRevert;
    private ImageView mIvAdjustmentVolume;
    private ImageView mIvCropMusic;
    private ImageView mIvAddMusic;
    private VideoControlView mVideoControl;
    /**
     * The track beans and their players are kept index-aligned: bean i always plays through player
     * i, so any insert or remove must touch both lists.
     */
    private List<MusicBean> mSelectMusicList;
    private List<PLMediaPlayer> mPlMediaPlayerList;
    private SelectMusicAdapter mSelectMusicAdapter;
    private ImageView mIvNoMusic;
    private TextView mTvNoMusic;
    private TextView mTvTitle;
    private ImageView mIvConfirm;
    private ImageView mIvCancel;
    /**
     * Computed by the add button as the earliest start for the next track, then read by addMusic
     * as that track's timeline start.
     */
    private long mLastEndTime;
    private IntervalPresenter mIntervalPresenter;
    private LinearLayout mLlWholeFilm;
    private OnPlayRangChangeListener mPlayRangChangeListener;
    /**
     * True while the whole-film entry is chosen; volume changes then apply to every track instead
     * of only the selected one.
     */
    private boolean mIsWholeFilm;
    private final boolean mIsMusic;// true - 音乐 false - 音效
    private OnVolumeChangeListener mOnVolumeChangeListener;
    /**
     * Volume of the video's own sound on a 0 to 100 scale, divided by 100 before it reaches the
     * editor's mix volume.
     */
    private int mOriginalVolume;
    /**
     * Snapshots taken in setMusicList and setMusicMediaPlayerList; onDismiss uses them to undo
     * edits on cancel, and deleteMusic uses the player snapshot to decide between pausing and
     * releasing.
     */
    private List<MusicBean> mLastSelectMusicList = new ArrayList<>();
    private List<PLMediaPlayer> mLastPlMediaPlayerList = new ArrayList<>();
    private AdjustmentVolumePopWindow.OnVolumeSeekBarChangeListener mOnVolumeSeekBarChangeListener = new AdjustmentVolumePopWindow.OnVolumeSeekBarChangeListener() {
        @Override
        public void originalVolumeChange(int volume) {
            // Scales the slider to 0..1 for the editor, e.g. 60 becomes 0.6, with the track side
            // of the mix fixed at 1; the value is also stored on every bean and in mOriginalVolume
            // for the confirm callback.
            mShortVideoEditor.setAudioMixVolume(volume / 100f, 1);
            for (int i = 0; i < mSelectMusicList.size(); i++) {
                mSelectMusicList.get(i).originalVolume = volume;
            }
            mOriginalVolume = volume;
        }

        @Override
        public void soundtrackVolumeChange(int volume) {
            // In whole-film mode every player and bean takes the new volume; otherwise only the
            // selected bean and the player at its index change. For example, 75 sets both channels
            // to 0.75.
            if (mIsWholeFilm) {
                //全片
                for (PLMediaPlayer plMediaPlayer : mPlMediaPlayerList) {
                    float leftVolume = volume / 100f;
                    float rightVolume = volume / 100f;
                    plMediaPlayer.setVolume(leftVolume, rightVolume);
                }
                for (int i = 0; i < mSelectMusicList.size(); i++) {
                    mSelectMusicList.get(i).volume = volume;
                }
            } else {
                for (int i = 0; i < mSelectMusicList.size(); i++) {
                    MusicBean musicBean = mSelectMusicList.get(i);
                    if (musicBean.isSelect) {
                        musicBean.volume = volume;
                        PLMediaPlayer plMediaPlayer = mPlMediaPlayerList.get(i);
                        float leftVolume = volume / 100f;
                        float rightVolume = volume / 100f;
                        plMediaPlayer.setVolume(leftVolume, rightVolume);
                    }
                }
            }
        }
    };

    /**
     * Set when the no-music entry is chosen; the volume and revert buttons do nothing while it is
     * true.
     */
    private boolean mNoMusic;
    private OnNoMusicListener mNoMusicListener;
    /**
     * Forwards play or pause taps made inside the crop popup to the video control, so video and
     * music stay in the same state.
     */
    private MusicControlView.OnManualChangePlayStateListener mOnManualChangePlayStateListener = new MusicControlView.OnManualChangePlayStateListener() {
        @Override
        public void manualChangePlayState() {
            mVideoControl.manualChangePlayState();
        }
    };
    /**
     * Called as the crop window is dragged: it stores the new window on the selected bean, rewinds
     * the video to the track's timeline start and seeks that track's player to the new crop start
     * through the throttled seekTo.
     */
    MusicControlView.OnCropAreaScrollListener mOnCropAreaScrollListener = new MusicControlView.OnCropAreaScrollListener() {
        @Override
        public void setCropArea(long startTime, long endTime) {
            for (int i = 0; i < mSelectMusicList.size(); i++) {
                MusicBean musicBean = mSelectMusicList.get(i);
                if (musicBean.isSelect) {
                    musicBean.cropStartTime = startTime;
                    musicBean.cropEndTime = endTime;
                    LogUtil.d(TAG, "setCropArea----" + musicBean.cropStartTime);

                    mVideoControl.seekTo(musicBean.startTime);
                    PLMediaPlayer plMediaPlayer = mPlMediaPlayerList.get(i);
                    seekTo(plMediaPlayer, musicBean, musicBean.cropStartTime);
                }

            }

        }
    };

    /**
     * The constructor registers for EventBus before building any views; onDismiss unregisters.
     * mIsMusic is assigned before initView because it decides which stub is inflated. initListener
     * runs last because it attaches to views that initView creates.
     */
    public SelectMusicPopView(BaseActivity context, PLShortVideoEditor shortVideoEditor, int popWidth, int popHeight, String videoPath, PlayStateListener playStateListener, int editPopHeight, long duration,boolean isMusic) {
        super(context, shortVideoEditor, popWidth, popHeight, videoPath, playStateListener, editPopHeight, duration);
        EventBus.getDefault().register(this);
        mIsMusic = isMusic;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Only one of the two stubs is inflated. The lookups below use the same ids in either
        // mode.
        if (mIsMusic) {
            ((ViewStub) findViewById(R.id.content_view_edit_music)).inflate();
        } else {
            ((ViewStub) findViewById(R.id.content_view_edit_sound)).inflate();
        }

        mRvSelectMusic = findViewById(R.id.rv_select_music);
        mIvRevert = findViewById(R.id.iv_revert);
        mIvAdjustmentVolume = findViewById(R.id.iv_volume_adjustment);
        mIvCropMusic = findViewById(R.id.iv_crop_music);
        mIvAddMusic = findViewById(R.id.iv_add_music);
        mVideoControl = findViewById(R.id.video_control);
        mTvTitle = findViewById(R.id.tv_edit_title);
        mIvConfirm = findViewById(R.id.iv_edit_confirm);
        mIvCancel = findViewById(R.id.iv_edit_cancel);
        mTvTitle.setText(mIsMusic ? R.string.select_music : R.string.select_sound_effect);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSelectMusic.setLayoutManager(manager);
        mRvSelectMusic.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, DeviceUtils.dip2px(10), AppResUtil.getColor(R.color.white), false));
        // The adapter is created before setMusicList runs, so it gets the still-unset list field
        // at first; setMusicList later passes it the real list through setNewData.
        mSelectMusicAdapter = new SelectMusicAdapter(mSelectMusicList);
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.item_quanpian, null);
        mLlWholeFilm = headerView.findViewById(R.id.ll_whole_film);
        View noMusicView = LayoutInflater.from(mActivity).inflate(R.layout.item_no_music, null);
        mIvNoMusic = noMusicView.findViewById(R.id.iv_no_music);
        mTvNoMusic = noMusicView.findViewById(R.id.tv_no_music);
        mIvNoMusic.setImageResource(mIsMusic ? R.mipmap.ic_no_music : R.mipmap.ic_yinxiao);
        mTvNoMusic.setText(mIsMusic ? R.string.no_music : R.string.no_sound_effect);
        mIntervalPresenter = new IntervalPresenter(this);

        // Two fixed header entries, whole film first and then no music, come before the tracks.
        // The orientation argument 0 equals LinearLayout.HORIZONTAL, matching the horizontal list.
        mSelectMusicAdapter.addHeaderView(headerView, -1, 0);
        mSelectMusicAdapter.addHeaderView(noMusicView, -1, 0);
        mRvSelectMusic.setAdapter(mSelectMusicAdapter);
    }

    private void initData() {
        // Connects the video control to the video path, the editor and the shared play-state
        // listener; this control drives the timeline and seeking used by every mode below.
        mVideoControl.initVideoControl(mVideoPath, mShortVideoEditor, mPlayStateListener);

    }

    private void initListener() {
        mIvAdjustmentVolume.setOnClickListener(this);
        mIvCropMusic.setOnClickListener(this);
        mIvAddMusic.setOnClickListener(this);
        mIvRevert.setOnClickListener(this);
        mIvConfirm.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        mLlWholeFilm.setOnClickListener(this);
        mIvNoMusic.setOnClickListener(this);

        mSelectMusicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d(TAG, "onItemClick----" + position);
                // Tapping a track makes it the only selected one.
                selectMusic(mSelectMusicList.get(position));
            }
        });
        mVideoControl.setOnRangeSeekBarViewListener(new VideoControlView.OnRangeSeekBarViewListener() {
            @Override
            public void setStartEndTime(long startTime, long endTime) {
                // Moving the selected track on the timeline keeps its crop length equal to its
                // timeline length by moving cropEndTime. For example, cropStart 2000 with start
                // 1000 and end 6000 gives cropEnd 7000. The loop then seeks the player and stops
                // at the first selected bean.
                for (int i = 0; i < mSelectMusicList.size(); i++) {
                    MusicBean musicBean = mSelectMusicList.get(i);
                    if (musicBean.isSelect) {
                        musicBean.startTime = startTime;
                        musicBean.endTime = endTime;
                        musicBean.cropEndTime = musicBean.cropStartTime+(musicBean.endTime - musicBean.startTime);

                        PLMediaPlayer plMediaPlayer = mPlMediaPlayerList.get(i);
                        seekTo(plMediaPlayer, musicBean, musicBean.cropStartTime);
                        break;
                    }
                }
            }
        });
        mSelectMusicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click inside a track item deletes that track.
                deleteMusic(position);
            }
        });
    }

    /**
     * Throttles seeks per bean. seekToEnable is cleared, one seek is issued, and the flag comes
     * back 300 ms later through the presenter, so requests arriving in that window are dropped.
     * For example, drag events at 0, 100 and 250 ms cause a single seek to the first position.
     */
    private void seekTo(PLMediaPlayer plMediaPlayer, MusicBean musicBean, long cropStartTime) {
        LogUtil.d(TAG, "musicBean.seekToEnable = " + musicBean.seekToEnable + ",process = " + cropStartTime);
        if (musicBean.seekToEnable) {
            musicBean.seekToEnable = false;
            plMediaPlayer.seekTo(cropStartTime);
            mIntervalPresenter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    musicBean.seekToEnable = true;
                }
            }, 300);
        }

    }

    private void deleteMusic(int position) {
        // The selection flag is read before the bean is removed. If the deleted track was
        // selected, whole-film mode takes over so no selection points at a missing track.
        boolean isSelect = mSelectMusicList.get(position).isSelect;
        mSelectMusicList.remove(position);
        mSelectMusicAdapter.notifyDataSetChanged();
        // The player at the same index is removed, keeping the two lists aligned. A player from
        // the opening snapshot is only paused so cancel can restore it; others are released.
        PLMediaPlayer plMediaPlayer = mPlMediaPlayerList.get(position);
        if (mLastPlMediaPlayerList.contains(plMediaPlayer)) {
            plMediaPlayer.pause();
        } else {
            plMediaPlayer.stop();
            plMediaPlayer.release();
        }
        mPlMediaPlayerList.remove(plMediaPlayer);
        if (isSelect) {
            selectWholeFilm();
        }
    }

    @Override
    public View onCreatePopupView() {
        // Supplies the popup's root layout; the ViewStubs that initView inflates are looked up
        // inside it.
        View popupView = createPopupById(R.layout.pop_win_select_music);
        return popupView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_volume_adjustment:
                // Volume needs either whole-film mode or a selected track. The slider opens at the
                // selected track's volume, or at the last selected one if several are flagged, and
                // defaults to 100. For example, whole-film mode with nothing selected opens at
                // 100.
                if (mNoMusic) {
                    return;
                }
                int volume = 100;
                int selectCount = 0;
                for (int i = 0; i < mSelectMusicList.size(); i++) {
                    MusicBean musicBean = mSelectMusicList.get(i);
                    if (musicBean.isSelect) {
                        volume = musicBean.volume;
                        selectCount++;
                    }
                }
                if (!mIsWholeFilm && selectCount == 0) {
                    return;
                }
                AdjustmentVolumePopWindow adjustmentVolumePopWindow = new AdjustmentVolumePopWindow(mActivity, mEditPopHeight, true, volume, mOriginalVolume);
                adjustmentVolumePopWindow.setOnVolumeSeekBarChangeListener(mOnVolumeSeekBarChangeListener);
                adjustmentVolumePopWindow.showPopupWindow();
                break;
            case R.id.iv_crop_music:
                // Opens the crop popup for each selected track with its own player, and narrows
                // playback to that track's timeline window. CropMusicEvent later widens it again.
                for (int i = 0; i < mSelectMusicList.size(); i++) {
                    MusicBean musicBean = mSelectMusicList.get(i);
                    if (musicBean.isSelect) {
                        PLMediaPlayer plMediaPlayer = mPlMediaPlayerList.get(i);
                        CropMusicPopView cropMusicPopView = new CropMusicPopView(mActivity, musicBean, plMediaPlayer, mEditPopHeight, mPlayStateListener);
                        cropMusicPopView.setOnCropAreaScrollListener(mOnCropAreaScrollListener);
                        cropMusicPopView.setOnManualChangePlayStateListener(mOnManualChangePlayStateListener);
                        cropMusicPopView.showPopupWindow();
                        if (mPlayRangChangeListener != null) {
                            mPlayRangChangeListener.onPlayRangChange(musicBean.startTime, musicBean.endTime);
                        }

                    }
                }
                break;
            case R.id.iv_add_music:
                // At most three tracks may be added.
                if (mSelectMusicList.size() >= 3) {
                    ToastUtils.s(mActivity, AppResUtil.getResString(R.string.add_max_music));
                    return;
                }
                mLastEndTime = 0;
                // Finds the latest end among existing tracks. With an empty list it stays 0, so a
                // new track starts at the very beginning.
                for (int i = 0; i < mSelectMusicList.size(); i++) {
                    mLastEndTime = Math.max(mLastEndTime, mSelectMusicList.get(i).endTime);
                }
                // Refuses to add if the latest end is within 3000 ms of the video's end. With a
                // duration of 20000, an end of 17500 is refused, while an end of 16000 lets the
                // next track start at 16001.
                if (mLastEndTime >= mDuration - 3000) {
                    //最后结束时间距视频总时长至少预留3秒钟
                    ToastUtils.s(mActivity, AppResUtil.getResString(R.string.dont_exceed_video_duration));
                    return;
                }
                if (mLastEndTime != 0) {
                    //新音乐从上一个音乐结束时间之后1毫秒开始
                    mLastEndTime += 1;
                }
                // The chooser gets a type value that depends on mIsMusic; the result comes back
                // under SELECT_MUSIC.
                CarryFragmentActivity.startActivityForResult(mActivity, ChooseVoiceFragment.newInstance(mIsMusic?1:5), 2, SELECT_MUSIC);
                break;
            case R.id.iv_revert:
                if (mNoMusic) {
                    return;
                }
                if (mSelectMusicList.isEmpty()) {
                    return;
                }
                // In whole-film mode, every track is reset after a confirm dialog. Otherwise only
                // the selected track is reset, with no dialog. A reset sets the crop to start at 0
                // and span the timeline length (start 2000, end 8000 gives crop 0..6000), and puts
                // both volumes back to 100.
                if (mIsWholeFilm) {
                    String content = AppResUtil.getResString(R.string.whether_to_revert_all_music);
                    DialogFactory.showConfirmDialog(mActivity, content, true, new ConfirmDialogFragment.DialogFragmentInterface() {
                        @Override
                        public void onConfirm() {
                            for (MusicBean musicBean : mSelectMusicList) {
                                musicBean.cropStartTime = 0;
                                musicBean.cropEndTime = musicBean.endTime - musicBean.startTime;
                                musicBean.volume = 100;
                                musicBean.originalVolume = 100;
                                mOriginalVolume = 100;
                                mShortVideoEditor.setAudioMixVolume(mOriginalVolume / 100f, 1);
                            }
                            // After a whole-film revert, playback covers the full video and video
                            // and music seek back to 0 together.
                            mVideoControl.selectPlayRange(0, mDuration);
                            mVideoControl.videoAndMusicSeekTo(0);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                } else {
                    for (MusicBean musicBean : mSelectMusicList) {
                        if (musicBean.isSelect) {
                            musicBean.cropStartTime = 0;
                            musicBean.cropEndTime = musicBean.endTime - musicBean.startTime;
                            musicBean.volume = 100;
                            musicBean.originalVolume = 100;
                            mOriginalVolume = 100;
                            mVideoControl.videoAndMusicSeekTo(musicBean.startTime);

                            mShortVideoEditor.setAudioMixVolume(mOriginalVolume / 100f, 1);
                        }
                    }
                }


                break;
            case R.id.ll_whole_film:
                selectWholeFilm();
                break;
            case R.id.iv_no_music:
                // No-music mode clears both other modes, pauses every player, highlights the
                // no-music entry, locks the range thumbs and shows the full video from 0.
                mIsWholeFilm = false;
                mNoMusic = true;
                if (mNoMusicListener != null) {
                    mNoMusicListener.onNoMusic(mNoMusic);
                }
                unselectMusic();
                for (int i = 0; i < mPlMediaPlayerList.size(); i++) {
                    PLMediaPlayer plMediaPlayer = mPlMediaPlayerList.get(i);
                    plMediaPlayer.pause();
                }
                mIvNoMusic.setBackgroundResource(R.drawable.bg_pink_cacaca);
                mLlWholeFilm.setBackgroundResource(R.color._CACACA);
                mVideoControl.setThumbEnable(false);
                mVideoControl.selectPlayRange(0, mDuration);
                mVideoControl.seekTo(0);
                break;
            case R.id.iv_edit_cancel:
                showCancelDialog();
                break;
            case R.id.iv_edit_confirm:
                // mIsConfirm must be set before dismiss, because onDismiss reads it to choose
                // between keeping and undoing the edits.
                mIsConfirm = true;
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 选择全片
     */
    private void selectWholeFilm() {
        // Entering whole-film mode clears the no-music flag and tells the listener, drops any
        // track selection, locks the range thumbs and plays the full video from 0 with the music
        // in step.
        mIsWholeFilm = true;
        mNoMusic = false;
        if (mNoMusicListener != null) {
            mNoMusicListener.onNoMusic(mNoMusic);
        }
        unselectMusic();
        mLlWholeFilm.setBackgroundResource(R.drawable.bg_pink_cacaca);
        mIvNoMusic.setBackgroundResource(R.color._CACACA);
        mVideoControl.setThumbEnable(false);
        mVideoControl.selectPlayRange(0, mDuration);
        mVideoControl.videoAndMusicSeekTo(0);
    }

    private void selectMusic(MusicBean musicBean) {
        //选中音乐
        for (MusicBean bean : mSelectMusicList) {
            if (bean.isSelect) {
                bean.isSelect = false;
            }
        }
        for (PLMediaPlayer plMediaPlayer : mPlMediaPlayerList) {
            plMediaPlayer.pause();
        }

        musicBean.isSelect = true;
        mSelectMusicAdapter.notifyDataSetChanged();
        mNoMusic = false;
        if (mNoMusicListener != null) {
            mNoMusicListener.onNoMusic(mNoMusic);
        }

        mIsWholeFilm = false;
        mIvNoMusic.setBackgroundResource(R.color._CACACA);
        mLlWholeFilm.setBackgroundResource(R.color._CACACA);
        mVideoControl.setThumbEnable(true);
        mVideoControl.selectPlayRange(musicBean.startTime, musicBean.endTime);

        // The trimming hint appears only when the track covers the entire video, from 0 to
        // mDuration.
        if (musicBean.startTime == 0 && musicBean.endTime == mDuration) {
            mVideoControl.setDrawHit(AppResUtil.getResString(R.string.trim_view_music_hint));
        }
        mVideoControl.videoAndMusicSeekTo(musicBean.startTime);
        //设置控制条能拖动的范围
        long leftArea = 0;
        long rightArea = mDuration;

        // Limits dragging to the gap between neighbouring tracks. With a duration of 30000,
        // neighbours at [0,5000] and [12000,20000] and the selected track at [6000,10000], the
        // first gives left 5001 because 5000 < 6050. The second gives right 11999 because 12000 >
        // 9950. The area is 5001..11999.
        for (MusicBean otherMusicBean : mSelectMusicList) {
            if (!otherMusicBean.isSelect) {
                //如果另一个音乐的结束时间在当前音乐的开始时间之前，则可拖动的开始时间是它的结束时间往后推1毫秒
                LogUtil.d(TAG, "otherMusicBean.endTime = " + otherMusicBean.endTime);
                LogUtil.d(TAG, "musicBean.startTime = " + musicBean.startTime);

                // The 50 ms margin makes a neighbour count as being on the left even if it ends up
                // to 49 ms after this track's start.
                if (otherMusicBean.endTime < musicBean.startTime + 50) {
                    leftArea = Math.max(leftArea, otherMusicBean.endTime + 1);
                }
                //如果另一个音乐的开始时间在当前音乐的结束时间之后，则可拖动的结束时间是它的开始时间往前推1毫秒

                LogUtil.d(TAG, "otherMusicBean.startTime = " + otherMusicBean.startTime);
                LogUtil.d(TAG, " musicBean.endTime " + musicBean.endTime);
                if (otherMusicBean.startTime > musicBean.endTime - 50) {
                    rightArea = Math.min(rightArea, otherMusicBean.startTime - 1);
                }
            }
        }
        LogUtil.d(TAG, "leftArea = " + leftArea + ",rightArea =" + rightArea);
        mVideoControl.setDraggableArea(leftArea, rightArea);
    }

    /**
     * Clears every selection flag and redraws the list; the mode flags are left to the caller.
     */
    private void unselectMusic() {
        for (MusicBean musicBean : mSelectMusicList) {
            if (musicBean.isSelect) {
                musicBean.isSelect = false;
            }
        }
        mSelectMusicAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread when the crop popup reports back. Playback always widens to the
     * whole video again. If the crop was not modified, the selected track gets its previous crop
     * window from the event back, its player is paused and the video rewinds to the track's start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CropMusicEvent event) {
        if (mPlayRangChangeListener != null) {
            mPlayRangChangeListener.onPlayRangChange(0, mDuration);
        }
        if (!event.isModify) {
            for (int i = 0; i < mSelectMusicList.size(); i++) {
                MusicBean musicBean = mSelectMusicList.get(i);
                if (musicBean.isSelect) {
                    musicBean.cropStartTime = event.lastCropStartTime;
                    musicBean.cropEndTime = event.lastCropEndTime;
                    PLMediaPlayer plMediaPlayer = mPlMediaPlayerList.get(i);
                    plMediaPlayer.pause();
                    mVideoControl.videoAndMusicSeekTo(musicBean.startTime);
                    break;
                }
            }
        }
    }


    @Override
    public void onDismiss() {
        // Only a real dismiss commits or undoes edits; any other dismiss returns early and keeps
        // the EventBus registration.
        if (!mRealDismiss) {
            return;
        }
        if (!mIsConfirm) {
            LogUtil.d(TAG, "\u4e0d\u662f\u786e\u8ba4---");
            //不是确认就将所有的数据改变的地方变为原数据
            for (int i = 0; i < mPlMediaPlayerList.size(); i++) {
                PLMediaPlayer plMediaPlayer = mPlMediaPlayerList.get(i);
                //判断数据是否是新增,是新增的就释放
                if (!mLastPlMediaPlayerList.contains(plMediaPlayer)) {
                    plMediaPlayer.stop();
                    plMediaPlayer.release();
                }

            }

            // The lists are refilled in place instead of being reassigned, so the caller, which
            // shares these list objects, sees the restored contents. The beans come back as the
            // clones made in setMusicList.
            mPlMediaPlayerList.clear();
            mPlMediaPlayerList.addAll(mLastPlMediaPlayerList);
            mSelectMusicList.clear();
            mSelectMusicList.addAll(mLastSelectMusicList);

            if (mOnVolumeChangeListener != null) {
                mOnVolumeChangeListener.onCancelVolumeChange();
            }
        } else {
            //如果是确认就修改到主页面上
            for (PLMediaPlayer lastPlayer : mLastPlMediaPlayerList) {
                if (!mPlMediaPlayerList.contains(lastPlayer)) {
                    lastPlayer.stop();
                    lastPlayer.release();
                }
            }
            if (mOnVolumeChangeListener != null) {
                mOnVolumeChangeListener.onConfirmVolumeChange(mOriginalVolume);
            }
        }

        // Whatever the outcome, the host's playback range is widened and no-music is turned off.
        // The video control is torn down, SaveMusicListEvent is posted and the EventBus
        // subscription ends before the base class finishes dismissing.
        if (mPlayRangChangeListener != null) {
            mPlayRangChangeListener.onPlayRangChange(0, mDuration);
        }
        if (mNoMusicListener != null) {
            mNoMusicListener.onNoMusic(false);
        }
        mVideoControl.destoryView();


        EventBus.getDefault().post(new SaveMusicListEvent());
        EventBus.getDefault().unregister(this);
        super.onDismiss();
    }

    /**
     * Must be called before any interaction. It keeps the caller's list objects rather than
     * copies, so edits here change them directly.
     */
    public void setMusicList(List<MusicBean> selectMusicList, List<PLMediaPlayer> plMediaPlayerList) {
        mSelectMusicList = selectMusicList;
        mSelectMusicAdapter.setNewData(selectMusicList);
        mSelectMusicAdapter.notifyDataSetChanged();


        mPlMediaPlayerList = plMediaPlayerList;

        // The player snapshot holds the same player objects, which lets onDismiss and deleteMusic
        // tell original players from new ones by identity.
        mLastPlMediaPlayerList.clear();
        mLastPlMediaPlayerList.addAll(plMediaPlayerList);

        boolean hashSelect = false;
        // If any bean arrives selected, the timeline shows its range (the last one if several);
        // otherwise whole-film mode is entered.
        for (int i = 0; i < mSelectMusicList.size(); i++) {
            MusicBean musicBean = mSelectMusicList.get(i);
            if (musicBean.isSelect) {
                hashSelect = true;
                mVideoControl.selectPlayRange(musicBean.startTime, musicBean.endTime);
            }
        }
        if (!hashSelect) {
            selectWholeFilm();
        }

        // The bean snapshot is built from cloneSelf results after the mode is applied; cancel
        // restores these clones.
        mLastSelectMusicList.clear();
        for (MusicBean musicBean : selectMusicList) {
            mLastSelectMusicList.add(musicBean.cloneSelf());
        }


    }

    /**
     * Replaces the player list and its snapshot without touching the beans or the bean snapshot.
     */
    public void setMusicMediaPlayerList(List<PLMediaPlayer> plMediaPlayerList) {
        mPlMediaPlayerList = plMediaPlayerList;
        mLastPlMediaPlayerList.clear();
        mLastPlMediaPlayerList.addAll(plMediaPlayerList);
    }

    /**
     * 播放范围变化监听接口
     */
    public interface OnPlayRangChangeListener {
        /**
         * Receives a playback window in milliseconds; 0 to mDuration means the whole video.
         */
        void onPlayRangChange(long startTime, long endTime);
    }


    public void setPlayRangChangeListener(OnPlayRangChangeListener playRangChangeListener) {
        mPlayRangChangeListener = playRangChangeListener;
    }

    public interface OnVolumeChangeListener {
        /**
         * Confirm gets the final video-sound volume on the 0 to 100 scale; cancel asks the host to
         * undo volume changes.
         */
        void onConfirmVolumeChange(int volume);

        void onCancelVolumeChange();
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener onVolumeChangeListener) {
        mOnVolumeChangeListener = onVolumeChangeListener;
    }

    public void setOriginalVolume(int originalVolume) {
        // The starting video-sound volume; the volume dialog and every newly added bean use it.
        mOriginalVolume = originalVolume;
    }

    public void addMusic(BaseVoiceItemBean musicBean) {
        MusicBean selectMusicBean = new MusicBean();
        selectMusicBean.name = musicBean.name;
        selectMusicBean.path = musicBean.getFilePath();
        selectMusicBean.uuid = musicBean.uuid;
        selectMusicBean.classification = musicBean.getClassification();
        selectMusicBean.effectType = musicBean.getEffectType();

        PLMediaFile plMediaFile = new PLMediaFile(selectMusicBean.path);
        // The track is placed at mLastEndTime and clipped to the video. With a duration of 20000,
        // a start of 16001 and a 10000 ms file, it ends at 20000 with crop 0..3999.
        long time = plMediaFile.getDurationMs();
        selectMusicBean.time = time;
        selectMusicBean.startTime = mLastEndTime;
        selectMusicBean.endTime = Math.min(mDuration, mLastEndTime + time);
        selectMusicBean.cropStartTime = 0;
        selectMusicBean.cropEndTime = selectMusicBean.endTime - selectMusicBean.startTime;
        selectMusicBean.originalVolume = mOriginalVolume;
        // The bean is added and selected before its player exists; selectMusic pauses only the
        // existing players, and the lists line up again once the new player is added.
        mSelectMusicList.add(selectMusicBean);
        selectMusic(selectMusicBean);
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        // Player options: mediacodec 0, log level 2 and accurate seeking on, so crop seeks land on
        // the requested time.
        options.setInteger("mediacodec", 0);
        options.setInteger("log-level", 2);
        options.setInteger("accurate-seek",1);

        final PLMediaPlayer plMediaPlayer = new PLMediaPlayer(mActivity, options);
        // The player loops, and once prepared it starts only if the editor is playing at that
        // moment; otherwise playback control stays with the video control.
        plMediaPlayer.setLooping(true);
        PLOnPreparedListener plOnPreparedListener = new PLOnPreparedListener() {
            @Override
            public void onPrepared(int i) {
                if (mPlayStateListener.getPlayState() == PLShortVideoEditorStatus.Playing) {
                    plMediaPlayer.start();
                }
            }
        };
        try {
            plMediaPlayer.setDataSource(selectMusicBean.path);
            plMediaPlayer.prepareAsync();
            plMediaPlayer.setOnPreparedListener(plOnPreparedListener);
            mPlMediaPlayerList.add(plMediaPlayer);
        } catch (IOException e) {
            e.printStackTrace();
            plMediaPlayer.release();
            mSelectMusicList.remove(selectMusicBean);
            selectWholeFilm();
        }
    }

    public void setNoMusicListener(OnNoMusicListener noMusicListener) {
        mNoMusicListener = noMusicListener;
    }

    public interface OnNoMusicListener {
        /**
         * Told true when no-music mode is entered and false when leaving it or dismissing.
         */
        void onNoMusic(boolean noMusic);
    }

    @Override
    public boolean isDiff() {
        // Always reports a difference, whatever was edited.
        return true;
    }

    @Override
    public void intervalRun() {

    }

}
