/*
 * Lists music files on the device in one of two modes picked by the fragment argument. In upload
 * mode the user checks one track and moves on to cropping it. In browse mode each row can be
 * expanded, played, seeked and confirmed as the chosen voice. initView builds the adapter for the
 * mode and asks the presenter for the list, which comes back through showLocalMusicList. In browse
 * mode the row-click listener, the seek-bar listener and the play helpers share one player, the
 * loaded path, the selected item and mLastPosition, while a main-thread handler polls the play
 * position once a second during playback.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.LoadLocalMusicContract;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.model.bean.RequestSaveMusicMaterialInfo;
import com.melvoro.aibanclient.data.model.event.ChooseVoiceEvent;
import com.melvoro.aibanclient.presenters.LoadLocalMusicPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.adapter.LoadLocalMusicAdapter;
import com.melvoro.aibanclient.view.adapter.SpecificVoiceDetailAdapter;
import com.melvoro.aibanclient.view.custom.popwin.PublishProgressPopView;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoadLocalMusicFragment extends BaseFragment implements LoadLocalMusicContract.View {

    private static final String TAG = "MelvoRo_" + LoadLocalMusicFragment.class.getSimpleName();

    /**
     * Upload mode: a top bar with a next-step button over a checkable list backed by
     * LoadLocalMusicAdapter.
     */
    public static final int TYPE_UPLOAD_MUSIC_MATERIAL = 0;
    /**
     * Browse mode: a title bar with a back button over expandable, playable rows backed by
     * SpecificVoiceDetailAdapter.
     */
    public static final int TYPE_SCAN_SELECTED_MUSIC_MATERIAL = 1;


    /**
     * Argument key holding one of the two TYPE_ values; initBundleData reads it once.
     */
    public static final String KEY_FRAGMENT_TYPE = "key_fragment_type";

    @BindView(R.id.cl_title)
    ConstraintLayout mClTopBar;

    @BindView(R.id.top_bar_back_iv)
    ImageView mIvBack;

    @BindView(R.id.top_bar)
    RelativeLayout mRlTopBar;

    @BindView(R.id.top_bar_title_tv)
    TextView mTvTitleUpload;

    @BindView(R.id.tv_title)
    TextView mTvTitleScan;

    @BindView(R.id.top_bar_right_tv)
    TextView mTvRightBtn;

    @BindView(R.id.rv_local_music_list)
    RecyclerView mRvLocalMusic;

    @BindView(R.id.tv_empty_view)
    TextView mTvEmptyView;

    private LoadLocalMusicPresenter mLoadLocalMusicPresenter;
    private LoadLocalMusicAdapter mLoadLocalMusicAdapter;


    /**
     * The upload adapter was given this list, so showLocalMusicList refills it in place rather
     * than replacing it.
     */
    private List<RequestSaveMusicMaterialInfo> mMusicMaterialInfoList = new ArrayList<>();

    private int mFragmentType;


    private PublishProgressPopView mPublishProgressPopView;


    /**
     * Upload mode: tapping a row's root view asks the adapter to move its selection there; the
     * next-step button later reads the checked row.
     */
    private BaseQuickAdapter.OnItemChildClickListener uploadMaterialChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.item_root_view:
                    mLoadLocalMusicAdapter.notifyItemSelectedChange(position);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Index of the last row tapped in browse mode, starting at 0; seek, position-poll and
     * play-state updates all redraw this row, not the row that triggered them.
     */
    private int mLastPosition;
    private SpecificVoiceDetailAdapter mChooseMusicMaterialAdapter;
    private List<BaseVoiceItemBean> mBaseVoiceItemList = new ArrayList<>();
    private BaseVoiceItemBean mCurrentSelectedVoiceItem;
    /**
     * Path currently loaded into the player; an empty value means nothing is loaded, which makes
     * the play button do nothing and makes the next row tap load a file.
     */
    private String mCurrentPlayMusicPath = "";
    private PLMediaPlayer mPLMediaPlayer;
    private long mCurrentSelectedDuration;

    /**
     * Browse-mode row clicks; the bean is looked up by position before the switch, so every case
     * acts on the tapped row.
     */
    private BaseQuickAdapter.OnItemChildClickListener scanMaterialChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            BaseVoiceItemBean baseVoiceItemBean = mBaseVoiceItemList.get(position);
            switch (view.getId()) {
                case R.id.iv_choose_voice_music_detail_play:
                    refreshPlayBtn(baseVoiceItemBean);
                    break;
                case R.id.layout_the_whole_item:
                    // Tapping the same row again toggles expanded and playing together. Tapping a
                    // new row collapses the old one, expands the new one, and stops playback only
                    // if a different file was loaded. Example: tapping row 2, then row 5 with
                    // another file, collapses row 2, expands row 5 and stops the player;
                    // refreshMusicPlayStatus then loads row 5's file.
                    if (position == mLastPosition) {
                        if (baseVoiceItemBean.isExpand()) {
                            baseVoiceItemBean.setPlaying(false);
                            baseVoiceItemBean.setExpand(false);

                        } else {
                            baseVoiceItemBean.setPlaying(true);
                            baseVoiceItemBean.setExpand(true);
                        }
                        mChooseMusicMaterialAdapter.notifyItemChanged(position);
                    } else {
                        if (mLastPosition != -1) {
                            mBaseVoiceItemList.get(mLastPosition).setExpand(false);
                            mChooseMusicMaterialAdapter.notifyItemChanged(mLastPosition);
                        }
                        baseVoiceItemBean.setExpand(true);
                        mChooseMusicMaterialAdapter.notifyItemChanged(position);

                        //选择不同的音乐
                        if (!baseVoiceItemBean.getFilePath().equals(mCurrentPlayMusicPath)
                                && !TextUtils.isEmpty(mCurrentPlayMusicPath)) {

                            stopPlayMusic();

                        }
                    }
                    // These are set before refreshMusicPlayStatus runs, because its expand check
                    // and the prepared callback both read mCurrentSelectedVoiceItem and
                    // mLastPosition.
                    mLastPosition = position;
                    mCurrentSelectedVoiceItem = baseVoiceItemBean;
                    String filePath = baseVoiceItemBean.getFilePath();
                    refreshMusicPlayStatus(filePath);
                    break;
                case R.id.btn_choose_voice_confirm:
                    // Confirm: playback is stopped and the player released before the chosen bean
                    // is posted on the default EventBus and this fragment is popped.
                    stopPlayMusic();
                    releasePlayMusic();
                    stopPlayMusic();
                    EventBus.getDefault().post(new ChooseVoiceEvent(true, baseVoiceItemBean));
                    pop();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Seek-bar progress is read as a percentage of the selected item's duration. Example: progress
     * 25 on a 200000 ms track gives 25 * 200000 / 100 = 50000 ms, with integer division dropping
     * any remainder.
     */
    private SeekBar.OnSeekBarChangeListener mMusicSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            LogUtil.d(TAG, "Enter onProgressChanged");
            // Dragging moves the shown position only while the player is paused, as it is after
            // onStartTrackingTouch; during playback the polling runnable sets the position from
            // the player instead.
            if (mPLMediaPlayer != null && !mPLMediaPlayer.isPlaying()) {
                long duration = progress * mCurrentSelectedVoiceItem.getDuration() / 100;
                mCurrentSelectedVoiceItem.setCurrentDuration(duration);
                mChooseMusicMaterialAdapter.notifyItemChanged(mLastPosition, 4);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            LogUtil.d(TAG, "Enter onStartTrackingTouch");
            // Pausing on touch also cancels position polling, so the shown time does not jump
            // while the thumb moves.
            pauseMusic();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            LogUtil.d(TAG, "Enter onStartTrackingTouch");
            if (mCurrentSelectedVoiceItem != null) {
                long duration = seekBar.getProgress() * mCurrentSelectedVoiceItem.getDuration() / 100;
                // The released position becomes both the selection start and the current position,
                // and playback resumes from there.
                mCurrentSelectedVoiceItem.setSelectStartPosition(duration);
                mCurrentSelectedVoiceItem.setCurrentDuration(duration);
                seekPlayTime(duration);
            }
        }
    };
    /**
     * Milliseconds between position polls during playback.
     */
    public static final int REFRESH_PLAY_TIME_DELAY = 1000;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Copies the player's position into the selected item, redraws the row at mLastPosition with a
     * partial-update payload, and reschedules itself; it stops on its own once the player or the
     * selected item is null.
     */
    private Runnable refreshMusicPlayTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPLMediaPlayer != null && mCurrentSelectedVoiceItem != null) {
                LogUtil.d(TAG, "Enter notifyItemChanged UPDATE_PLAY_PROGRESS");
                mCurrentSelectedVoiceItem.setCurrentDuration(mPLMediaPlayer.getCurrentPosition());
                mChooseMusicMaterialAdapter.notifyItemChanged(mLastPosition, 3);
                refreshMusicPlayTime();
            }
        }
    };
    private long mLastMusicSelectedTime;


    /**
     * Creates the fragment with its mode in the arguments, which initBundleData expects to be
     * present.
     */
    public static LoadLocalMusicFragment newInstance(int fragmentType) {
        Bundle args = new Bundle();
        args.putInt(KEY_FRAGMENT_TYPE, fragmentType);
        LoadLocalMusicFragment fragment = new LoadLocalMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_load_local_music;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }


    /**
     * Reads the mode, creates the presenter, and sets up the top bar, adapter and listeners for
     * that mode before requesting the list, so the adapter exists when showLocalMusicList answers.
     */
    private void initView() {
        initBundleData();
        mLoadLocalMusicPresenter = new LoadLocalMusicPresenter(this);

        if (mFragmentType == TYPE_UPLOAD_MUSIC_MATERIAL) {
            mClTopBar.setVisibility(View.GONE);
            mRlTopBar.setVisibility(View.VISIBLE);
            mTvTitleUpload.setText(AppResUtil.getResString(R.string.local_music));
            mTvRightBtn.setText(AppResUtil.getResString(R.string.next_step));
            mLoadLocalMusicAdapter = new LoadLocalMusicAdapter(mMusicMaterialInfoList);
            mLoadLocalMusicAdapter.setOnItemChildClickListener(uploadMaterialChildClickListener);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRvLocalMusic.setLayoutManager(manager);
            mRvLocalMusic.setItemAnimator(new DefaultItemAnimator());
            mRvLocalMusic.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
            mRvLocalMusic.setAdapter(mLoadLocalMusicAdapter);
        } else if (mFragmentType == TYPE_SCAN_SELECTED_MUSIC_MATERIAL) {
            mRlTopBar.setVisibility(View.GONE);
            mClTopBar.setVisibility(View.VISIBLE);
            mTvTitleScan.setText(AppResUtil.getResString(R.string.local_music));
            mChooseMusicMaterialAdapter = new SpecificVoiceDetailAdapter(mBaseVoiceItemList, "choose_music_local_type");
            mChooseMusicMaterialAdapter.setMusicSeekBarChangeListener(mMusicSeekBarChangeListener);
            mChooseMusicMaterialAdapter.setOnItemChildClickListener(scanMaterialChildClickListener);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRvLocalMusic.setLayoutManager(manager);
            mRvLocalMusic.setItemAnimator(new DefaultItemAnimator());
            mRvLocalMusic.setAdapter(mChooseMusicMaterialAdapter);
            mRvLocalMusic.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        }
        mLoadLocalMusicPresenter.loadLocalMusicList();


    }

    private void initBundleData() {
        // A missing key falls back to upload mode.
        mFragmentType = getArguments().getInt(KEY_FRAGMENT_TYPE, TYPE_UPLOAD_MUSIC_MATERIAL);
    }

    /**
     * Play button: acts only when a player exists and a path is loaded. It flips between pause and
     * start, mirrors that state on the bean, and redraws the row at mLastPosition.
     */
    private void refreshPlayBtn(BaseVoiceItemBean baseVoiceItemBean) {
        if (mPLMediaPlayer != null && !TextUtils.isEmpty(mCurrentPlayMusicPath)) {
            if (mPLMediaPlayer.isPlaying()) {
                pauseMusic();
                baseVoiceItemBean.setPlaying(false);
            } else {
                startPlayMusic();
                baseVoiceItemBean.setPlaying(true);
            }
            if (mChooseMusicMaterialAdapter != null) {
                mChooseMusicMaterialAdapter.notifyItemChanged(mLastPosition, 2);
            }
        }
    }

    /**
     * Packs the chosen item under the key "choose_voice_item_bean" and sets it as this fragment's
     * result with code -1.
     */
    private void onFinishSelectedVoice(BaseVoiceItemBean baseVoiceItemBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("choose_voice_item_bean", baseVoiceItemBean);
        setFragmentResult(-1, bundle);
    }

    @Override
    public void showLocalMusicList(List<RequestSaveMusicMaterialInfo> musicMaterialInfoList) {

        // An empty result hides the list and shows the empty view without clearing the backing
        // lists, so earlier rows stay in the adapter behind the hidden list.
        if (musicMaterialInfoList.isEmpty()) {
            mRvLocalMusic.setVisibility(View.GONE);
            mTvEmptyView.setVisibility(View.VISIBLE);
            if (mFragmentType == TYPE_UPLOAD_MUSIC_MATERIAL) {
                mLoadLocalMusicAdapter.notifyDataSetChanged();
            } else if (mFragmentType == TYPE_SCAN_SELECTED_MUSIC_MATERIAL) {
                mChooseMusicMaterialAdapter.notifyDataSetChanged();
            }
        } else {
            mTvEmptyView.setVisibility(View.GONE);
            mRvLocalMusic.setVisibility(View.VISIBLE);
            if (mFragmentType == TYPE_UPLOAD_MUSIC_MATERIAL) {
                mMusicMaterialInfoList.clear();
                mMusicMaterialInfoList.addAll(musicMaterialInfoList);
                mLoadLocalMusicAdapter.notifyDataSetChanged();
            } else if (mFragmentType == TYPE_SCAN_SELECTED_MUSIC_MATERIAL) {
                // Browse mode converts each material info into a BaseVoiceItemBean before
                // refilling the adapter's list.
                mBaseVoiceItemList.clear();
                mBaseVoiceItemList.addAll(getBaseVoiceItemList(musicMaterialInfoList));
                mChooseMusicMaterialAdapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Maps name, artist, duration and local path one to one, keeping the input order; an empty
     * input yields an empty list.
     */
    private ArrayList<BaseVoiceItemBean> getBaseVoiceItemList(List<RequestSaveMusicMaterialInfo> musicMaterialInfoList) {

        ArrayList<BaseVoiceItemBean> baseVoiceItemBeans = new ArrayList<>();
        for (int i = 0; i < musicMaterialInfoList.size(); i++) {

            BaseVoiceItemBean baseVoiceItemBean = new BaseVoiceItemBean();
            //有的没有
            baseVoiceItemBean.setCover("");
            baseVoiceItemBean.setName(musicMaterialInfoList.get(i).getName());
            baseVoiceItemBean.setSinger(musicMaterialInfoList.get(i).getArtist());
            baseVoiceItemBean.setDuration(musicMaterialInfoList.get(i).getDuration());
            baseVoiceItemBean.setFilePath(musicMaterialInfoList.get(i).getLocalPath());
            baseVoiceItemBeans.add(baseVoiceItemBean);

        }
        return baseVoiceItemBeans;
    }

    @OnClick({R.id.iv_title_back, R.id.top_bar_cancel_iv, R.id.top_bar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_bar_right_tv:
                // Next step needs a checked track in upload mode; otherwise a toast asks the user
                // to pick one first. The checked bean is passed to CropMusicFragment.
                if (mLoadLocalMusicAdapter.getCheckedMusicBean() == null) {
                    ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, AppResUtil.getResString(R.string.please_select_music_first));
                    return;
                }
                start(CropMusicFragment.newInstance(mLoadLocalMusicAdapter.getCheckedMusicBean()));
                break;
            case R.id.iv_title_back:
                pop();
                break;
            // Cancel both pops this fragment and finishes the host activity.
            case R.id.top_bar_cancel_iv:
                pop();
                getActivity().finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSupportInvisible() {
        // Leaving view tears the player down fully; release nulls the field, so the next row tap
        // goes through initMusicPlayMedia and builds a new player.
        pauseMusic();
        stopPlayMusic();
        releasePlayMusic();
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        // Adapter listeners are detached and pending position polls removed before the super call,
        // so queued ticks stop before teardown.
        if (mChooseMusicMaterialAdapter != null) {
            mChooseMusicMaterialAdapter.setMusicSeekBarChangeListener(null);
            mChooseMusicMaterialAdapter.setOnItemChildClickListener(null);
            mChooseMusicMaterialAdapter.setOnLoadMoreListener(null, null);
        }
        if (mHandler != null) {
            clearRefreshMusicPlayRunnable();
            mHandler.removeCallbacks(null);
        }


        super.onDestroy();


        // The presenter is destroyed and dropped after the super call.
        if (mLoadLocalMusicPresenter != null) {
            mLoadLocalMusicPresenter.destroy();
            mLoadLocalMusicPresenter = null;
        }

        if (mPublishProgressPopView != null) {
            mPublishProgressPopView.destroy();
            mPublishProgressPopView = null;
        }


        mMusicMaterialInfoList.clear();

    }

    /**
     * Decides whether to start, pause, load or create the player for the tapped row's file; the
     * work is posted through runOnUiThread and skipped when the fragment has no activity.
     */
    private void refreshMusicPlayStatus(final String musicPath) {
        if (getActivity() != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPLMediaPlayer != null) {
                        // Same path: play only if currently stopped or paused and the row is
                        // expanded, otherwise pause. Different path: load and auto-play the new
                        // file. No player yet: create one for an expanded row.
                        if (musicPath.equals(mCurrentPlayMusicPath)) {
                            if (!mPLMediaPlayer.isPlaying() && (mCurrentSelectedVoiceItem == null || mCurrentSelectedVoiceItem.isExpand())) {
                                startPlayMusic();
                            } else {
                                pauseMusic();
                            }
                        } else {
                            setMusicPath(musicPath);
                        }
                    } else if (mCurrentSelectedVoiceItem == null || mCurrentSelectedVoiceItem.isExpand()) {
                        initMusicPlayMedia(musicPath);
                    }

                }
            });
        }


    }

    private void clearRefreshMusicPlayRunnable() {
        if (mHandler != null) {
            mHandler.removeCallbacks(refreshMusicPlayTimeRunnable);
        }
    }

    /**
     * Removes any pending tick before posting, so at most one poll is queued however often
     * playback starts.
     */
    private void refreshMusicPlayTime() {
        if (mHandler != null) {
            clearRefreshMusicPlayRunnable();
            mHandler.postDelayed(refreshMusicPlayTimeRunnable, REFRESH_PLAY_TIME_DELAY);
        }
    }

    /**
     * 播放音乐
     */
    private void initMusicPlayMedia(String musicPath) {
        // Builds a looping player with fixed option values, then loads the path; later files reuse
        // this player through setMusicPath.
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("mediacodec", 2);
        options.setInteger("log-level", 2);
        options.setInteger("accurate-seek", 1);
        options.setInteger("video-render-external", 1);
        mPLMediaPlayer = new PLMediaPlayer(mActivity, options);
        mPLMediaPlayer.setLooping(true);
        setMusicPath(musicPath);
    }

    /**
     * Stops current playback, records the new path and prepares the file asynchronously; once
     * prepared it starts and marks the selected row as playing. If setting the source throws
     * IOException, the path is reset to empty so the file counts as not loaded.
     */
    private void setMusicPath(String musicPath) {
        try {
            stopPlayMusic();
            mCurrentPlayMusicPath = musicPath;
            mPLMediaPlayer.setDataSource(musicPath);
            mPLMediaPlayer.prepareAsync();
            mPLMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
                @Override
                public void onPrepared(int i) {
                    startPlayMusic();
                    if (mCurrentSelectedVoiceItem != null) {
                        mCurrentSelectedVoiceItem.setPlaying(true);
                        mChooseMusicMaterialAdapter.notifyItemChanged(mLastPosition, 2);
                    }
                }
            });
        } catch (IOException e) {
            mCurrentPlayMusicPath = "";
            e.printStackTrace();
        }

    }

    /**
     * Pausing also cancels position polling.
     */
    private void pauseMusic() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.pause();
            clearRefreshMusicPlayRunnable();
        }
    }

    private void startPlayMusic() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.start();
            refreshMusicPlayTime();
        }
    }

    /**
     * Cancels polling, pauses, seeks to the given millisecond position, restarts, marks the
     * selected row as playing, then resumes polling.
     */
    private void seekPlayTime(long position) {
        if (mPLMediaPlayer != null) {
            clearRefreshMusicPlayRunnable();
            mPLMediaPlayer.pause();
            mPLMediaPlayer.seekTo(position);
            mPLMediaPlayer.start();
            mCurrentSelectedVoiceItem.setPlaying(true);
            mChooseMusicMaterialAdapter.notifyItemChanged(mLastPosition, 2);
            refreshMusicPlayTime();
        }

    }

    /**
     * Stopping resets the selected item's position to 0 and clears its playing flag, redraws the
     * row at mLastPosition and cancels polling; the player object is kept for reuse.
     */
    private void stopPlayMusic() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.stop();
            if (mCurrentSelectedVoiceItem != null) {
                mCurrentSelectedVoiceItem.setCurrentDuration(0);
                mCurrentSelectedVoiceItem.setPlaying(false);
                mChooseMusicMaterialAdapter.notifyItemChanged(mLastPosition, 2);

            }
            clearRefreshMusicPlayRunnable();
        }
    }

    /**
     * Releases the player and nulls the field, which every helper checks before it touches the
     * player.
     */
    private void releasePlayMusic() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.release();
            mPLMediaPlayer = null;
        }
    }

}
