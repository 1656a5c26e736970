/*
 * Lets the user search for music by keyword, preview results in a list, download a track on demand
 * and confirm one as the chosen sound. A search from the edit box goes to the presenter, which
 * calls back with the first page or more pages into one shared list that backs the adapter.
 * Tapping a row expands it, and then either plays the file if it already exists or downloads it
 * first, with download callbacks feeding progress back into the selected row. One player, a
 * main-thread timer and the selected item, position and path fields are shared by all playback
 * steps, so they must change together.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.ChooseMusicSearchContract;
import com.melvoro.aibanclient.contract.CollectVoiceContract;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.model.event.ChooseVoiceEvent;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.presenters.ChooseMusicSearchPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.melvoro.aibanclient.view.adapter.SpecificVoiceDetailAdapter;
import com.melvoro.aibanclient.view.custom.eidtor.MelvoRoEditText;
import com.melvoro.aibanclient.view.custom.popwin.PublishProgressPopView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 音乐搜索Fragment
 */

public class ChooseMusicSearchFragment extends BaseFragment implements ChooseMusicSearchContract.View,
        CollectVoiceContract.View {

    private static final String TAG = ChooseVoiceFragment.class.getSimpleName();

    /**
     * Search box; its editor action starts a new search (see initEditText).
     */
    @BindView(R.id.et_choose_music_search)
    MelvoRoEditText mAbEditText;
    @BindView(R.id.tv_choose_music_search_cancel)
    TextView mTvSearchCancel;
    @BindView(R.id.rv_choose_music_search)
    RecyclerView mRvChooseMusicSearch;
    /**
     * Shown instead of the list when a search returns nothing.
     */
    @BindView(R.id.rl_choose_music_search_layout)
    RelativeLayout mRlEmptyView;

    /**
     * Adapter over mMusicMaterialList; both must stay the same list instance, since row handlers
     * index into the list with adapter positions.
     */
    private SpecificVoiceDetailAdapter mAdapter;
    private ChooseMusicSearchPresenter mPresenter;
    private PublishProgressPopView mPublishProgressPopView;

    /**
     * Rows shown in the list; each search replaces its contents and load-more appends to it.
     */
    private List<BaseVoiceItemBean> mMusicMaterialList = new ArrayList<>();
    /**
     * Shared preview player; null until the first playable row is opened and set back to null when
     * the fragment becomes invisible, so the next tap builds a new one.
     */
    private PLMediaPlayer mPLMediaPlayer;
    /**
     * Row whose download progress, play state and playback time the callbacks and timer update;
     * download events for any other row are not shown live.
     */
    private BaseVoiceItemBean mCurrentSelectedVoiceItem;
    //上一次展开的item
    private int mLastPosition = -1;
    /**
     * Path loaded into the player, or empty when nothing is loaded or loading failed;
     * refreshMusicPlayStatus compares against it to decide between toggling and loading a new
     * file.
     */
    private String mCurrentPlayMusicPath = "";

    //上一次搜索的关键字
    private String mKeyword;

    public static ChooseMusicSearchFragment newInstance() {
        return new ChooseMusicSearchFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_choose_voice_search;
    }

    @Override
    protected void initEventAndData() {
        initView();
        initEditText();
    }

    /**
     * The presenter gets this fragment as both the search view and the collect view, so search,
     * paging and collect results all come back to this class.
     */
    private void initView() {
        mPresenter = new ChooseMusicSearchPresenter(this, this);
        mAdapter = new SpecificVoiceDetailAdapter(mMusicMaterialList, "specific_music_type");
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        mAdapter.setOnLoadMoreListener(requestLoadMoreListener, mRvChooseMusicSearch);
        mAdapter.setMusicSeekBarChangeListener(mMusicSeekBarChangeListener);
        mRvChooseMusicSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvChooseMusicSearch.setItemAnimator(new DefaultItemAnimator());
        mRvChooseMusicSearch.setAdapter(mAdapter);
    }

    /**
     * Only the search action or an Enter key press runs a search; the text is cleared afterwards,
     * but mKeyword keeps it for paging.
     */
    private void initEditText() {
        mAbEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //搜索功能
                    mKeyword = v.getText().toString();

                    // An empty keyword returns false, so the keyboard action is left unhandled and
                    // no request is sent.
                    if (TextUtils.isEmpty(mKeyword)) {
                        return false;
                    }

                    mPresenter.searchMusic(mKeyword);
                    v.setText("");
                    if (mActivity.isSoftInputShowing()) {
                        hideSoftInput();
                    }

                    return true;
                }

                return false;
            }
        });
    }

    @OnClick({R.id.tv_choose_music_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_music_search_cancel:
                pop();
                break;
        }
    }

    /**
     * Handles taps inside a row, where the position indexes mMusicMaterialList directly: collect
     * toggling, expanding and playing, the play button and the confirm button.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            BaseVoiceItemBean item = mMusicMaterialList.get(position);

            int viewId = view.getId();
            if (viewId == R.id.iv_choose_voice_detail_collect) {
                // Only 0 and 1 are acted on; any other collect value ignores the tap. The position
                // is passed along so the result callback can update the same row.
                if (item.getCollect() == 0) {
                    //收藏
                    mPresenter.collectMusic(item.getUuid(), position);
                } else if (item.getCollect() == 1) {
                    //取消收藏
                    mPresenter.cancelCollectMusic(item.getUuid(), position);
                }
            } else {
                if (viewId == R.id.layout_the_whole_item) {
                    // Tapping the open row again closes it and clears its playing flag, and
                    // tapping a closed row reopens it. When the player exists it also reloads the
                    // row's file from the start.
                    if (position == mLastPosition) {
                        //点击的还是刚才的item
                        if (mPLMediaPlayer != null && mPLMediaPlayer.isPlaying()) {
                            //取消音乐播放和展开
                            item.setPlaying(false);
                            item.setExpand(false);
                        } else {
                            if (item.isExpand) {
                                item.setPlaying(false);
                                item.setExpand(false);
                            } else {
                                if (mPLMediaPlayer != null) {
                                    setMusicPath(item.getFilePath());
                                }
                                item.setPlaying(true);
                                item.setExpand(true);
                            }
                        }
                        // After both branches, the code below still runs for the same row, so
                        // refreshMusicPlayStatus can pause or restart playback to match the new
                        // expand state.
                        mAdapter.notifyItemChanged(position);
                    } else {
                        //item切换了，停止之前播放的音乐
                        if (mLastPosition != -1 && mLastPosition < mMusicMaterialList.size()) {
                            mMusicMaterialList.get(mLastPosition).setExpand(false);
                            mAdapter.notifyItemChanged(mLastPosition);
                        }

                        item.setExpand(true);
                        mAdapter.notifyItemChanged(position);

                        // Playback is stopped only when the new row has a different file, so
                        // switching between rows that share a path keeps the current track loaded.
                        if (!item.getFilePath().equals(mCurrentPlayMusicPath)) {
                            if (!TextUtils.isEmpty(mCurrentPlayMusicPath)) {
                                //停止上一条音乐播放
                                stopPlayMusic();
                            }
                        }
                    }

                    // These two fields are set before any download starts, so the download
                    // callbacks below treat this row as the selected one.
                    mLastPosition = position;
                    mCurrentSelectedVoiceItem = item;

                    String filePath = item.getFilePath();
                    // A file counts as available if the item says it was downloaded or the file
                    // already exists on disk; then playback is refreshed without downloading.
                    if (item.downLoadYet() || FileUtil.isFileExist(filePath)) {
                        //已有下载记录
                        refreshMusicPlayStatus(filePath);
                    } else {
                        //没有下载过
                        if (item.needDownLoad()) {
                            // The listener is bound to this row, so later progress reaches the
                            // list UI only while the row is still selected. The small nonzero
                            // progress is set before any callback arrives, and the whole list is
                            // redrawn.
                            mPresenter.downloadMusicMaterialFile(item, createDownLoadResultListener(item));
                            item.setDownLoadProgress(0.01f);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // When the item does not need a download and has no file, the tap only
                            // shows the "downloading" string.
                            showToast(getString(R.string.under_down_loading));
                        }
                    }
                } else if (viewId == R.id.iv_choose_voice_music_detail_play) {
                    refreshPlayBtn(item);
                } else if (viewId == R.id.btn_choose_voice_confirm) {
                    String filePath = item.getFilePath();
                    if (item.downLoadYet() || FileUtil.isFileExist(filePath)) {
                        EventBus.getDefault().post(new ChooseVoiceEvent(true, mMusicMaterialList.get(position)));
                        pop();
                    }
                }
            }
        }
    };

    /**
     * Paging is skipped until a keyword exists, so the adapter cannot request more pages before
     * the first search.
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            if (!TextUtils.isEmpty(mKeyword)) {
                mPresenter.loadMoreSearchMusic(mKeyword);
            }
        }
    };

    /**
     * Shared sink that moves each download outcome onto the UI thread; it is reached only through
     * the per-item filter below.
     */
    private DownLoadManager.DownLoadResultListener downLoadResultListener = new DownLoadManager.DownLoadResultListener() {
        @Override
        public void downSuccess(String filePath) {
            LogUtil.d(TAG, "Enter downLoadResultListener downSuccess : filePath = " + filePath);
            handleDownMusicSuccess(filePath);
        }

        @Override
        public void downFail() {
            LogUtil.d(TAG, "Enter downLoadResultListener downFail : ");
            handleDownMusicFail();
        }

        @Override
        public void downProgress(float downProgress) {
            LogUtil.d(TAG, "Enter downLoadResultListener downProgress : " + downProgress);
            handleDownMusicProgress(downProgress);
        }
    };

    /**
     * Wraps the shared listener for one item and passes an event on only while that item is still
     * selected. Otherwise the event's progress is stored on the item as a fraction, for example 1
     * on success, 0 on failure or 0.45 for a progress of 45.
     */
    private DownLoadManager.DownLoadResultListener createDownLoadResultListener(final BaseVoiceItemBean item) {
        return new DownLoadManager.DownLoadResultListener() {
            @Override
            public void downSuccess(String filePath) {
                if (isDownLoadForSelectedItem(item, 1f)) {
                    downLoadResultListener.downSuccess(filePath);
                }
            }

            @Override
            public void downFail() {
                if (isDownLoadForSelectedItem(item, 0f)) {
                    downLoadResultListener.downFail();
                }
            }

            @Override
            public void downProgress(float downProgress) {
                if (isDownLoadForSelectedItem(item, downProgress / 100)) {
                    downLoadResultListener.downProgress(downProgress);
                }
            }
        };
    }

    /**
     * Compares by reference with the selected row. For a background row it records the progress on
     * the item itself, so the row shows it when redrawn, and returns false so the UI is not
     * refreshed.
     */
    private boolean isDownLoadForSelectedItem(BaseVoiceItemBean item, float progress) {
        if (item == mCurrentSelectedVoiceItem) {
            return true;
        }
        item.setDownLoadProgress(progress);
        return false;
    }

    /**
     * Toggles only when something is loaded into the player; with no player or an empty path the
     * play button does nothing. The payload 2 lets the adapter redraw only the play state of the
     * open row.
     */
    private void refreshPlayBtn(BaseVoiceItemBean item) {
        if (mPLMediaPlayer != null && !TextUtils.isEmpty(mCurrentPlayMusicPath)) {
            if (mPLMediaPlayer.isPlaying()) {
                pauseMusic();
                item.setPlaying(false);
            } else {
                startPlayMusic();
                item.setPlaying(true);
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(mLastPosition, 2);
            }
        }
    }

    @Override
    public void showSearchMaterialSuccess(List<ChooseMusicInfoBean> musicList, int selectedId) {
        if (musicList == null || musicList.isEmpty()) {
            mRvChooseMusicSearch.setVisibility(View.GONE);
            mRlEmptyView.setVisibility(View.VISIBLE);
            mMusicMaterialList.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            mRlEmptyView.setVisibility(View.GONE);
            mRvChooseMusicSearch.setVisibility(View.VISIBLE);
            mMusicMaterialList.clear();
            mMusicMaterialList.addAll(getVoiceItemBeanFromMusicBean(musicList));
            mAdapter.notifyDataSetChanged();
            // With fewer than 9 rows, for example 5, paging is ended at once, so the adapter sends
            // no load-more request. Otherwise the same list is handed back to the adapter as new
            // data.
            if (mMusicMaterialList.size() < 9) {
                mAdapter.loadMoreEnd(true);
            } else {
                mAdapter.setNewData(mMusicMaterialList);
            }
        }
    }

    /**
     * Download callbacks may arrive off the main thread, so every UI change is posted to it, and
     * the handler returns early once the fragment is detached.
     */
    private void handleDownMusicSuccess(final String filePath) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While the progress popup is showing, a finished download is taken as the confirm
                // path: the popup closes, the open row is posted as the chosen item and playback
                // stops. Otherwise the row's progress is set to full and playback starts.
                if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
                    dismissProgressBar();
                    ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, getString(R.string.download_success));
                    EventBus.getDefault().post(new ChooseVoiceEvent(true, mMusicMaterialList.get(mLastPosition)));
                    stopPlayMusic();
                } else {
                    if (mCurrentSelectedVoiceItem != null) {
                        mCurrentSelectedVoiceItem.setDownLoadProgress(1f);
                        mAdapter.notifyItemChanged(mLastPosition, 1);
                    }
                    refreshMusicPlayStatus(filePath);
                }
            }
        });
    }

    /**
     * On failure the popup path only shows an error and closes, while the inline path resets the
     * selected row's progress to 0 so the row shows as not downloaded.
     */
    private void handleDownMusicFail() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
                    ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, getString(R.string.fail_download_material_music_hint));
                    dismissProgressBar();
                } else {
                    if (mCurrentSelectedVoiceItem != null) {
                        mCurrentSelectedVoiceItem.setDownLoadProgress(0f);
                        mAdapter.notifyItemChanged(mLastPosition, 1);
                    }
                }
            }
        });
    }

    /**
     * Progress arrives on a 0–100 scale. The popup gets it as an int, so 45.7 becomes 45, and the
     * row stores it as a fraction, so 45 becomes 0.45.
     */
    private void handleDownMusicProgress(final float downProgress) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
                    updateProgressBarProgress((int) downProgress);
                } else {
                    if (mCurrentSelectedVoiceItem != null) {
                        mCurrentSelectedVoiceItem.setDownLoadProgress(downProgress / 100);
                        mAdapter.notifyItemChanged(mLastPosition, 1);
                    }
                }
            }
        });
    }

    /**
     * Posted to the UI thread again because it is also reached from other threads; the popup is
     * closed only if it is still showing.
     */
    private void dismissProgressBar() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
                    mPublishProgressPopView.dismissNow();
                }
            }
        });
    }

    private void updateProgressBarProgress(final int newProgress) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPublishProgressPopView.updatePublishHint(AppResUtil.getResString(R.string.under_down_loading));
                if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
                    mPublishProgressPopView.updateProgress(newProgress);
                }
            }
        });
    }

    /**
     * Maps each server music bean to a list row. Play state, download progress and current time
     * start at the row's defaults, and expand state is copied from the bean.
     */
    private List<BaseVoiceItemBean> getVoiceItemBeanFromMusicBean(final List<ChooseMusicInfoBean> musicList) {
        List<BaseVoiceItemBean> voiceList = new ArrayList<>();
        for (int i = 0; i < musicList.size(); i++) {
            BaseVoiceItemBean itemBean = new BaseVoiceItemBean();

            ChooseMusicInfoBean musicBean = musicList.get(i);
            itemBean.setUuid(musicBean.getUuid());
            itemBean.setCollect(musicBean.getIsCollect());
            itemBean.setCover(musicBean.getPicture());
            itemBean.setDuration(musicBean.getDuration());
            itemBean.setExpand(musicBean.isExpand());
            itemBean.setName(musicBean.getName());
            itemBean.setUploadNickname(musicBean.getPublisherNickname());
            itemBean.setRemotePath(musicBean.getPath());
            itemBean.setEffectType(musicBean.getEffectType());
            itemBean.setClassification(musicBean.getClassification());
            voiceList.add(itemBean);
        }

        return voiceList;
    }

    @Override
    public void loadMoreMaterialSuccess(List<ChooseMusicInfoBean> musicList, int selectedId) {
        if (musicList != null && !musicList.isEmpty()) {
            mMusicMaterialList.addAll(getVoiceItemBeanFromMusicBean(musicList));
            mAdapter.notifyDataSetChanged();
            if (musicList.size() < mPresenter.MAX_PAGE_SIZE) {
                ToastUtils.s(mActivity, "没有更多数据了~");
                mAdapter.loadMoreEnd(true);
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void collectVoiceResult(BaseHttpResponse response, int position) {
        if (response.getCode() == 200 && response.getData().equals("success")) {
            ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, response.getMessage());
            mMusicMaterialList.get(position).setCollect(1);
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void cancelCollectMusicResult(BaseHttpResponse response, int position) {
        // Mirror of collectVoiceResult: it clears the collect flag, without a toast, under the
        // same success check.
        if (response.getCode() == 200 && response.getData().equals("success")) {
            mMusicMaterialList.get(position).setCollect(0);
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        stopPlayMusic();
        return super.onBackPressedSupport();
    }

    @Override
    public void onSupportInvisible() {
        pauseMusic();
        stopPlayMusic();
        releasePlayMusic();
        super.onSupportInvisible();
    }

    /**
     * 界面销毁
     */
    @Override
    public void onDestroy() {
        // The pending time-refresh tick is removed so it cannot run against the adapter after it
        // is set to null below.
        if (mHandler != null) {
            clearRefreshMusicPlayRunnable();
            mHandler.removeCallbacks(null);
        }

        // Listeners are cleared before the presenter is destroyed and the adapter and list are
        // dropped, so no late callback can reach rows that no longer exist.
        if (mAdapter != null) {
            mAdapter.setMusicSeekBarChangeListener(null);
            mAdapter.setOnItemChildClickListener(null);
            mAdapter.setOnLoadMoreListener(null, null);
        }

        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }

        if (mAdapter != null) {
            mAdapter = null;
        }

        if (mMusicMaterialList != null) {
            mMusicMaterialList.clear();
            mMusicMaterialList = null;
        }

        super.onDestroy();
    }

    /**
     * 刷新音乐播放相关信息
     */
    private void refreshMusicPlayStatus(final String musicPath) {
        // Decides what the selected row's file should do. For the path already loaded, it starts
        // playback only if the player is idle and the row is expanded, and otherwise pauses. A
        // different path is loaded fresh, and with no player one is created only for an expanded
        // row. A null selected row is treated as expanded.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPLMediaPlayer != null) {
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

    /**
     * Bound to the main looper so the timer ticks run on the UI thread, whichever thread starts
     * playback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each tick copies the player's position into the selected row, redraws only its time (payload
     * 3) and schedules the next tick. The loop ends once the player or selected row is null, or
     * when the runnable is removed.
     */
    private Runnable refreshMusicPlayTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPLMediaPlayer != null && mCurrentSelectedVoiceItem != null) {
                mCurrentSelectedVoiceItem.setCurrentDuration(mPLMediaPlayer.getCurrentPosition());
                mAdapter.notifyItemChanged(mLastPosition, 3);
                refreshMusicPlayTime();
            }
        }
    };

    /**
     * 清除音乐播放时间刷新循环
     */
    private void clearRefreshMusicPlayRunnable() {
        if (mHandler != null) {
            mHandler.removeCallbacks(refreshMusicPlayTimeRunnable);
        }
    }

    /**
     * 定时刷新音乐播放时间
     */
    private void refreshMusicPlayTime() {
        if (mHandler != null) {
            clearRefreshMusicPlayRunnable();
            mHandler.postDelayed(refreshMusicPlayTimeRunnable, 1000);
        }
    }

    /**
     * Builds the player with fixed options and looping turned on, so a preview repeats until it is
     * paused or stopped, then loads the path.
     */
    private void initMusicPlayMedia(String musicPath) {
        AVOptions avOptions = new AVOptions();

        avOptions.setInteger("timeout", 10 * 1000);
        avOptions.setInteger("mediacodec", 2);
        avOptions.setInteger("log-level", 2);
        avOptions.setInteger("accurate-seek", 1);
        avOptions.setInteger("video-render-external", 1);

        mPLMediaPlayer = new PLMediaPlayer(mActivity, avOptions);
        mPLMediaPlayer.setLooping(true);

        setMusicPath(musicPath);
    }

    /**
     * Stops the current track first, which also resets the selected row, then records the new path
     * before the asynchronous prepare. Once prepared, playback starts and the row is marked as
     * playing. If the source cannot be set, the path is cleared so the next tap treats the file as
     * not loaded.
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
                        mAdapter.notifyItemChanged(mLastPosition, 2);
                    }
                }
            });
        } catch (IOException e) {
            mCurrentPlayMusicPath = "";
            e.printStackTrace();
        }
    }

    /**
     * Pausing also stops the timer, so the displayed time stays where playback stopped.
     */
    private void pauseMusic() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.pause();
            clearRefreshMusicPlayRunnable();
        }
    }

    /**
     * Starting also starts the once-per-second timer that moves the row's playback time.
     */
    private void startPlayMusic() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.start();
            refreshMusicPlayTime();
        }
    }

    /**
     * Pauses, seeks and restarts so playback continues from the new point, then marks the row as
     * playing and restarts the timer. It reads mCurrentSelectedVoiceItem without a null check, so
     * it relies on a row being selected.
     */
    private void seekPlayTime(long seekTime) {
        if (mPLMediaPlayer != null) {
            clearRefreshMusicPlayRunnable();
            mPLMediaPlayer.pause();
            mPLMediaPlayer.seekTo(seekTime);
            mPLMediaPlayer.start();
            mCurrentSelectedVoiceItem.setPlaying(true);
            mAdapter.notifyItemChanged(mLastPosition, 2);
            refreshMusicPlayTime();
        }
    }

    /**
     * Resets the selected row to time zero and not playing, and ends the timer. The loaded path is
     * kept, so refreshMusicPlayStatus still treats the same file as loaded.
     */
    private void stopPlayMusic() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.stop();
            if (mCurrentSelectedVoiceItem != null) {
                mCurrentSelectedVoiceItem.setCurrentDuration(0L);
                mCurrentSelectedVoiceItem.setPlaying(false);
                mAdapter.notifyItemChanged(mLastPosition, 2);
            }
            clearRefreshMusicPlayRunnable();
        }
    }

    /**
     * After release the field is null, which sends the next row tap through initMusicPlayMedia.
     */
    private void releasePlayMusic() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.release();
            mPLMediaPlayer = null;
        }
    }

    /**
     * Seek bar progress is a percentage of the row's duration. Dragging pauses playback, moves the
     * shown time, and on release seeks there and plays.
     */
    private SeekBar.OnSeekBarChangeListener mMusicSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            LogUtil.d(TAG, "Enter onProgressChanged");
            // Changes are applied only while the player is paused, as it is during a drag. While
            // it plays they are ignored, so position updates coming from the timer do not rewrite
            // the current time. Progress 25 on a duration of 200000 gives 50000, shown with
            // payload 4.
            if (mPLMediaPlayer != null && !mPLMediaPlayer.isPlaying()) {
                long selectStartDuration = progress * mCurrentSelectedVoiceItem.getDuration() / 100L;
                mCurrentSelectedVoiceItem.setCurrentDuration(selectStartDuration);
                mAdapter.notifyItemChanged(mLastPosition, 4);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            pauseMusic();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            if (mCurrentSelectedVoiceItem != null) {
                // The drop point becomes both the selection start and the current time, using the
                // same percentage rule, for example 50 of 180000 gives 90000, and playback then
                // seeks there.
                long newCurrentDuration = seekBar.getProgress() * mCurrentSelectedVoiceItem.getDuration() / 100L;

                mCurrentSelectedVoiceItem.setSelectStartPosition(newCurrentDuration);
                mCurrentSelectedVoiceItem.setCurrentDuration(newCurrentDuration);

                seekPlayTime(newCurrentDuration);
            }
        }
    };
}
