package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.ChooseVoiceContract;
import com.melvoro.aibanclient.contract.CollectVoiceContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.model.bean.ChooseSoundInfoBean;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.event.ChooseVoiceEvent;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.presenters.ChooseVoicePresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.FileUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;
import com.melvoro.aibanclient.view.adapter.SpecificVoiceDetailAdapter;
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
 * 选择音乐 -- 音乐详情fragment
 */
public class SpecificMusicDetailFragment extends BaseFragment implements ChooseVoiceContract.MusicDetailView,
        CollectVoiceContract.View, ChooseVoiceContract.RefreshViewPager {
    private static final String TAG = "MelvoRo_" + SpecificMusicDetailFragment.class.getSimpleName();

    @BindView(R.id.rv_special_music_detail)
    RecyclerView mRvSpecialMusicDetail;
    @BindView(R.id.layout_specific_music_detail_empty_view)
    TextView mTvMusicDetailEmptyView;

    /**
     * 声音fragment的 类型(音乐或者声音)
     */
    private static final String CHOOSE_VOICE_FRAGMENT_TYPE = "chooseS_voice_fragment_type";
    /**
     * 音乐详情类型
     */
    public static final String HOT_DETAIL = "hot_music_detail";
    /**
     * Besides HOT_DETAIL, the two other values initView, onLoadMoreRequested and
     * refreshViewPagerFragment compare against to pick which presenter request to make; any other
     * string makes none of them issue a request.
     */
    public static final String COLLECTED_DETAIL = "collected_music_detail";
    public static final String MY_DETAIL = "my_music_detail";

    /**
     * 通过bundle传递的参数 音乐和详情类型， 比如热门，收藏等
     */
    private static final String SPECIFIC_MUSIC_FRAGMENT_TYPE = "specific_music_fragment_type";
    /**
     * Created in initView before any request is made, because every list, collect and download
     * call goes through it; nulled in onDestroy.
     */
    private ChooseVoicePresenter mChooseVoicePresenter;

    /**
     * 音乐详情类型
     */
    private String mSpecificMusicFragmentType = HOT_DETAIL;

    /**
     * 声音fragment的 类型(音乐或者声音)的实际值，1 为音乐，5 为声音
     */
    private int mChooseVoiceFragmentType = 1;
    /**
     * Built in initView over mVoiceDetailList, so changes to that list only show after one of the
     * notify* calls made throughout this class.
     */
    private SpecificVoiceDetailAdapter mVoiceDetailAdapter;
    /**
     * 声音数据列表
     */
    private List<BaseVoiceItemBean> mVoiceDetailList = new ArrayList<>();
    /**
     * Index of the row last clicked, or -1 before any click; playback updates target this row with
     * notifyItemChanged, and it is what the click handler compares against to tell a repeat click
     * from a new one.
     */
    private int mLastPosition = -1;
    /**
     * Popup for downloads started from the confirm button; whether it is showing is how the
     * download callbacks tell those downloads apart from ones started by tapping a row.
     */
    private PublishProgressPopView mPublishProgressPopView;
    /**
     * Row whose playback state and position the player callbacks, the seek bar and the refresh
     * runnable write into; set on each whole-row click.
     */
    private BaseVoiceItemBean mCurrentSelectedVoiceItem;
    /**
     * Row and index of the download started by tapping a row, used by the download callbacks to
     * update that row's progress even if the user has since selected another one.
     */
    private BaseVoiceItemBean mDownloadingVoiceItem;
    private int mDownloadingPosition = -1;

    /**
     *  播放器，用于播放声音，音乐
     */
    private PLMediaPlayer mPLMediaPlayer;
    /**
     * Path currently loaded into the player; empty means nothing is loaded, which refreshPlayBtn
     * and the row click handler test with TextUtils.isEmpty.
     */
    private String mCurrentPlayMusicPath = "";
    /**
     * 刷新声音播放进度Runnable的时间间隔
     */
    public static final  int  REFRESH_PLAY_TIME_DELAY = 1000;

    /**
     * 创建音乐详情fragment
     * @param chooseMusicFragmentType 声音(sound)或者音乐(music)的类型
     * @param specificMusicFragmentType 音乐详情类型
     * @return
     */
    public static SpecificMusicDetailFragment getInstance(int chooseMusicFragmentType, String specificMusicFragmentType) {
        // Packs both types into the arguments bundle; initView reads them back with defaults 1 and
        // HOT_DETAIL when a key is missing.
        SpecificMusicDetailFragment specificMusicDetailFragment = new SpecificMusicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SPECIFIC_MUSIC_FRAGMENT_TYPE, specificMusicFragmentType);
        bundle.putInt(CHOOSE_VOICE_FRAGMENT_TYPE, chooseMusicFragmentType);
        specificMusicDetailFragment.setArguments(bundle);
        return specificMusicDetailFragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // View setup waits for the lazy-init callback, so the first list request happens only when
        // this fragment is first shown.
        initView();
    }


    private void initView() {
        // The presenter must exist before the first-page request below, so it is created first.
        mChooseVoicePresenter = new ChooseVoicePresenter(this, this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mChooseVoiceFragmentType = bundle.getInt(CHOOSE_VOICE_FRAGMENT_TYPE, 1);
            mSpecificMusicFragmentType = bundle.getString(SPECIFIC_MUSIC_FRAGMENT_TYPE,HOT_DETAIL);
            if (mSpecificMusicFragmentType.equals(HOT_DETAIL)) {
                mChooseVoicePresenter.getHotVoiceList(mChooseVoiceFragmentType);
            } else if (mSpecificMusicFragmentType.equals(COLLECTED_DETAIL)) {
                mChooseVoicePresenter.getCollectedVoiceList(mChooseVoiceFragmentType);
            } else if (mSpecificMusicFragmentType.equals(MY_DETAIL)) {
                // Uploads are fetched by the system id of the user stored in DataManager.
                LoginUserBean.UserBean userBean = DataManager.getInstance().getDbUserInfo();
                mChooseVoicePresenter.getMyUploadList(userBean.getSystemId());
            }
        }
        mVoiceDetailAdapter = new SpecificVoiceDetailAdapter(mVoiceDetailList, "choose_voice_detail");
        mVoiceDetailAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // Passing the RecyclerView lets the adapter call requestLoadMoreListener when the list is
        // scrolled to its end.
        mVoiceDetailAdapter.setOnLoadMoreListener(requestLoadMoreListener, mRvSpecialMusicDetail);
        mVoiceDetailAdapter.setMusicSeekBarChangeListener(mMusicSeekBarChangeListener);
        mRvSpecialMusicDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvSpecialMusicDetail.setItemAnimator(new DefaultItemAnimator());
        mRvSpecialMusicDetail.setAdapter(mVoiceDetailAdapter);

    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The clicked bean is read from mVoiceDetailList by adapter position, so that list
            // must stay in step with the adapter's data.
            BaseVoiceItemBean baseVoiceItemBean = mVoiceDetailList.get(position);
            switch (view.getId()) {
                case R.id.iv_choose_voice_music_detail_play:
                    refreshPlayBtn(baseVoiceItemBean);
                    break;
                case R.id.btn_choose_voice_confirm:
                    String musicFilePath = baseVoiceItemBean.getFilePath();
                    // A download is needed only when the bean reports it was not downloaded and no
                    // file exists at its local path; otherwise the item is chosen straight away.
                    if (!baseVoiceItemBean.downLoadYet() && !FileUtil.isFileExist(musicFilePath)) { // 文件还没有下载，先下载
                        mPublishProgressPopView = new PublishProgressPopView(mActivity);
                        mPublishProgressPopView.updatePublishHint(getString(R.string.prepare_download_music_material_hint));
                        mPublishProgressPopView.updateProgress(0);
                        mPublishProgressPopView.showPopupWindow();
                        // Recorded so handleDownMusicSuccess can fetch the same row from
                        // mVoiceDetailList when the download finishes.
                        mLastPosition = position;
                        mChooseVoicePresenter.downloadMusicMaterialFile(baseVoiceItemBean, downLoadResultListener);
                    }else {
                        stopPlayMusic();
                        // The player is stopped and released before the choice is posted, so no
                        // preview keeps playing once an item is picked.
                        releasePlayMusic();
                        EventBus.getDefault().post(new ChooseVoiceEvent(true, baseVoiceItemBean));
                        stopPlayMusic();
                    }
                    break;
                case R.id.layout_the_whole_item:
                    // Repeat click on the same row: a playing row is collapsed; a silent, expanded
                    // row is collapsed; a silent, collapsed row is expanded and marked playing.
                    // refreshMusicPlayStatus below then starts or pauses the player to match, e.g.
                    // tapping a playing row collapses it and, because it was playing, the player
                    // is paused.
                    if (position == mLastPosition) { // 相同的点击事件，同一个位置
                        if (mPLMediaPlayer != null && mPLMediaPlayer.isPlaying()) { // 相同的点击事件， 当前正在播放
                            baseVoiceItemBean.setPlaying(false);
                            baseVoiceItemBean.setExpand(false);
                        } else { // 相同的点击事件， 当前没有正在播放
                            if (baseVoiceItemBean.isExpand()) { //  这里就是 关闭相同的点击事件
                                //停止播放，关闭详情布局
                                baseVoiceItemBean.setPlaying(false);
                                baseVoiceItemBean.setExpand(false);
                            } else {
                                baseVoiceItemBean.setPlaying(true);
                                baseVoiceItemBean.setExpand(true);
                            }
                        }
                        mVoiceDetailAdapter.notifyItemChanged(position);;
                    } else { // 不同的点击事件
                        // A new row was clicked: the previously expanded row is collapsed and
                        // repainted first, then the new one is expanded.
                        if (mLastPosition != -1) {
                            BaseVoiceItemBean lastBaseVoiceItemBean = mVoiceDetailList.get(mLastPosition);
                            lastBaseVoiceItemBean.setExpand(false);
                            mVoiceDetailAdapter.notifyItemChanged(mLastPosition);
                        }
                        baseVoiceItemBean.setExpand(true);

                        mVoiceDetailAdapter.notifyItemChanged(position);
                        // 播放不同的音乐
                        if (!baseVoiceItemBean.getFilePath().equals(mCurrentPlayMusicPath))
                            if (!TextUtils.isEmpty(mCurrentPlayMusicPath)) { // 之前如果正在播放，应该停止掉原来的音频
                                stopPlayMusic();
                            }
                    }
                    mLastPosition = position;
                    mCurrentSelectedVoiceItem = baseVoiceItemBean;
                    String copyMusicFilePath = baseVoiceItemBean.getFilePath();
                    // A local file is played directly; otherwise a download starts unless
                    // needDownLoad is false, in which case the user is only told a download is
                    // under way.
                    if (baseVoiceItemBean.downLoadYet() || FileUtil.isFileExist(copyMusicFilePath)) {
                        refreshMusicPlayStatus(copyMusicFilePath);
                    }else {
                        if (baseVoiceItemBean.needDownLoad()) {
                            mDownloadingVoiceItem = baseVoiceItemBean;
                            mDownloadingPosition = position;
                            mChooseVoicePresenter.downloadMusicMaterialFile(baseVoiceItemBean, downLoadResultListener);
                            // Download progress is kept on a 0..1 scale (handleDownMusicProgress
                            // divides by 100, success sets 1), so 0.01 shows the row as just
                            // started before the first callback arrives.
                            baseVoiceItemBean.setDownLoadProgress(0.01f);
                            mVoiceDetailAdapter.notifyDataSetChanged();
                        }else {
                            showToast(getString(R.string.under_down_loading));
                        }
                    }
                    break;
                case R.id.iv_choose_voice_detail_collect:
                    // Type 1 uses the music collect calls and type 5 the sound ones; the collect
                    // flag 0 means not collected and 1 collected, and any other flag value does
                    // nothing.
                    if (mChooseVoiceFragmentType == 1) {
                        if (baseVoiceItemBean.getCollect() == 0) {
                            mChooseVoicePresenter.collectMusic(baseVoiceItemBean.getUuid(), position);
                        } else if (baseVoiceItemBean.getCollect() == 1) { // 已经是收藏过的音乐了，应该取消收藏
                            mChooseVoicePresenter.cancelCollectMusic(baseVoiceItemBean.getUuid(), position);
                        }
                    } else if (mChooseVoiceFragmentType == 5) {
                        if (baseVoiceItemBean.getCollect() == 0) {
                            mChooseVoicePresenter.collectSound(baseVoiceItemBean.getUuid(), position);
                        } else if (baseVoiceItemBean.getCollect() == 1) { // 已经是收藏过的音乐了，应该取消收藏
                            mChooseVoicePresenter.cancelCollectSound(baseVoiceItemBean.getUuid(), position);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Shared by both download paths; each callback forwards to a handler that switches to the UI
     * thread before touching views.
     */
    private DownLoadManager.DownLoadResultListener downLoadResultListener = new DownLoadManager.DownLoadResultListener() {
        @Override
        public void downSuccess(String saveLocalMusicFileName) {
            LogUtil.d(TAG, "Enter downLoadResultListener downSuccess : filePath = " + saveLocalMusicFileName);
            handleDownMusicSuccess(saveLocalMusicFileName);

        }

        @Override
        public void downFail() {
            LogUtil.d(TAG, "Enter downLoadResultListener downFail : ");
            handleDownMusicFail();
        }

        @Override
        public void downProgress(float progress) {
            LogUtil.d(TAG, "Enter downLoadResultListener downProgress : " + progress);
            handleDownMusicProgress(progress);
        }
    };
    /**
     * Requests the next page of the same kind as initView; results come back through the
     * loadMore*Success methods.
     */
    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            if (mSpecificMusicFragmentType.equals(HOT_DETAIL)) {
                mChooseVoicePresenter.loadMoreHotVoiceList(mChooseVoiceFragmentType);
            } else if (mSpecificMusicFragmentType.equals(COLLECTED_DETAIL)) {
                // 下拉后，获取更多收藏
                mChooseVoicePresenter.loadMoreCollectedVoiceList(mChooseVoiceFragmentType);
            } else if (mSpecificMusicFragmentType.equals(MY_DETAIL)) {
                // 下拉后，获取更多用户上传
                LoginUserBean.UserBean userBean = DataManager.getInstance().getDbUserInfo();
                mChooseVoicePresenter.loadMoreUploadList(userBean.getSystemId());
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener mMusicSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            LogUtil.d(TAG, "Enter onProgressChanged");
            // Only acts while the player is not playing, i.e. while onStartTrackingTouch has
            // paused it during a drag, so the time label follows the thumb without fighting the
            // refresh runnable.
            if (mPLMediaPlayer != null && !mPLMediaPlayer.isPlaying()) {
                long musicDuration = mCurrentSelectedVoiceItem.getDuration();
                // The seek bar runs 0..100, so the position is that percentage of the duration:
                // progress 25 on a 240000 duration gives 60000. The int progress is widened to
                // long before multiplying.
                long positionLong = (progress * musicDuration) / 100L;
                mCurrentSelectedVoiceItem.setCurrentDuration(positionLong);
                // 4: 刷新当前播放位置的时间
                mVoiceDetailAdapter.notifyItemChanged(mLastPosition, 4);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            LogUtil.d(TAG, "Enter onStartTrackingTouch");
            // Pausing also cancels the refresh runnable, so it cannot overwrite the position being
            // dragged.
            pauseMusic();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            LogUtil.d(TAG, "Enter onStartTrackingTouch");
            if (mCurrentSelectedVoiceItem != null) {
                int progress = seekBar.getProgress();
                long musicDuration = mCurrentSelectedVoiceItem.getDuration();
                // Same percentage-to-position mapping as onProgressChanged; the result becomes
                // both the selection start and the current position before seeking there.
                long positionLong = (progress * musicDuration) / 100L;
                mCurrentSelectedVoiceItem.setSelectStartPosition(positionLong);
                mCurrentSelectedVoiceItem.setCurrentDuration(positionLong);
                seekPlayTime(positionLong);
            }
        }
    };

    private void handleDownMusicSuccess(String saveLocalMusicFileName) {
        // Download callbacks may arrive on another thread, and this runs on the UI thread only
        // while the fragment is attached; if getActivity() is null the result is dropped.
        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A showing popup means the download came from the confirm button, so the finished
                // item is picked at once through EventBus using the row stored in mLastPosition.
                if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) { // 来自确认按钮的下载
                    dismissProgressBar();
                    ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, getString(R.string.download_success));
                    EventBus.getDefault().post(new ChooseVoiceEvent(true, mVoiceDetailList.get(mLastPosition)));
                    stopPlayMusic();
                } else { // 来自音乐列表条目的点击
                    if (mDownloadingVoiceItem != null) {
                        // 1 marks the download as complete for the downloading row.
                        mDownloadingVoiceItem.setDownLoadProgress(1);
                        // 1: 刷新下载进度
                        mVoiceDetailAdapter.notifyItemChanged(mDownloadingPosition, 1);
                    }
                    // 下载成功后再开始播放音乐
                    if (mDownloadingVoiceItem == mCurrentSelectedVoiceItem) {
                        refreshMusicPlayStatus(saveLocalMusicFileName);
                    }
                }
            }
        });
    }

    private void handleDownMusicFail() {
        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Confirm-button failures close the popup with a message; a failure for a
                // row-triggered download resets that row's progress to 0.
                if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) { // 来自确认按钮的下载
                    ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, getString(R.string.fail_download_material_music_hint));
                    dismissProgressBar();
                } else { // 来自音乐列表的点击
                    if (mDownloadingVoiceItem != null) {
                        mDownloadingVoiceItem.setDownLoadProgress(0);
                        mVoiceDetailAdapter.notifyItemChanged(mDownloadingPosition, 1);
                    }
                }
            }
        });
    }

    private void handleDownMusicProgress(float progress) {
        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) { // 来自确认按钮的下载
                    // Incoming progress is on a 0..100 scale: 45.5 shows as 45 in the popup and as
                    // 0.455 on the row.
                    updateProgressBarProgress((int) progress);
                } else { // 来自音乐列表的点击
                    if (mDownloadingVoiceItem != null) {
                        mDownloadingVoiceItem.setDownLoadProgress(progress / 100);
                        mVoiceDetailAdapter.notifyItemChanged(mDownloadingPosition, 1);
                    }
                }
            }
        });
    }

    private void dismissProgressBar() {
        // Posted to the UI thread, and the popup is dismissed only if it still exists and is
        // showing, so calling this twice is harmless.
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
                // The hint switches from the "preparing" text set at popup creation to the
                // downloading text on the first progress callback.
                mPublishProgressPopView.updatePublishHint(AppResUtil.getResString(R.string.under_down_loading));
                if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
                    mPublishProgressPopView.updateProgress(newProgress);
                }
            }
        });
    }

    /**
     * Returns the chosen bean to the caller as a Parcelable under "choose_voice_item_bean" with
     * RESULT_OK.
     */
    private void onFinishSelectedVoice(BaseVoiceItemBean selectedVoiceItemBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("choose_voice_item_bean", selectedVoiceItemBean);
        setFragmentResult(RESULT_OK, bundle);
    }

    /**
     * *************************************** 热门音乐 相关方法 ***************************************
     */
    @Override
    public void showHotMusicListSuccess(List<ChooseMusicInfoBean> musicInfoBeans, int dataType) {
        // An empty result hides the list, shows the empty-state text and clears old rows; a
        // non-empty one replaces all rows rather than appending.
        if (musicInfoBeans.isEmpty()) {
            mRvSpecialMusicDetail.setVisibility(View.GONE);
            mTvMusicDetailEmptyView.setVisibility(View.VISIBLE);
            mTvMusicDetailEmptyView.setText("还没有热门音乐哦~");
            mVoiceDetailList.clear();
            mVoiceDetailAdapter.notifyDataSetChanged();
        } else {
            mTvMusicDetailEmptyView.setVisibility(View.GONE);
            mRvSpecialMusicDetail.setVisibility(View.VISIBLE);
            mVoiceDetailList.clear();
            mVoiceDetailList.addAll(getVoiceItemBeanFromMusicBean(musicInfoBeans));
            mVoiceDetailAdapter.notifyDataSetChanged();
            // With 9 or more rows the list is handed back through setNewData instead, leaving
            // load-more active so reaching the end triggers requestLoadMoreListener.
            if (mVoiceDetailList.size() < 9) { // 条目数少于9条，就关闭loadmore的结尾提示
                mVoiceDetailAdapter.loadMoreEnd(true);
            } else {
                mVoiceDetailAdapter.setNewData(mVoiceDetailList);
            }
        }
    }

    /**
     * Copies each music bean field by field into a new BaseVoiceItemBean; playback and download
     * fields keep their defaults, and the input list is left unchanged.
     */
    private List<BaseVoiceItemBean> getVoiceItemBeanFromMusicBean(List<ChooseMusicInfoBean> musicInfoBeans) {
        List<BaseVoiceItemBean> baseVoiceItemBeans = new ArrayList<>();
        for (int i = 0; i < musicInfoBeans.size(); i++) {
            BaseVoiceItemBean baseVoiceItemBean = new BaseVoiceItemBean();
            ChooseMusicInfoBean chooseMusicInfoBean = musicInfoBeans.get(i);
            baseVoiceItemBean.setUuid(chooseMusicInfoBean.getUuid());
            baseVoiceItemBean.setCollect(chooseMusicInfoBean.getIsCollect());
            baseVoiceItemBean.setCover(chooseMusicInfoBean.getPicture());
            baseVoiceItemBean.setDuration(chooseMusicInfoBean.getDuration());
            baseVoiceItemBean.setExpand(chooseMusicInfoBean.isExpand());
            baseVoiceItemBean.setName(chooseMusicInfoBean.getName());
            baseVoiceItemBean.setUploadNickname(chooseMusicInfoBean.getPublisherNickname());
            baseVoiceItemBean.setRemotePath(chooseMusicInfoBean.getPath());
            baseVoiceItemBean.setEffectType(chooseMusicInfoBean.getEffectType());
            baseVoiceItemBean.setClassification(chooseMusicInfoBean.getClassification());
            baseVoiceItemBeans.add(baseVoiceItemBean);
        }
        return baseVoiceItemBeans;
    }

    /**
     * Same mapping as getVoiceItemBeanFromMusicBean but for sound beans, which supply no uploader
     * nickname.
     */
    private List<BaseVoiceItemBean> getVoiceItemBeanFromSoundBean(List<ChooseSoundInfoBean> soundInfoBeans) {
        List<BaseVoiceItemBean> baseVoiceItemBeans = new ArrayList<>();
        for (int i = 0; i < soundInfoBeans.size(); i++) {
            BaseVoiceItemBean baseVoiceItemBean = new BaseVoiceItemBean();
            ChooseSoundInfoBean chooseMusicInfoBean = soundInfoBeans.get(i);
            baseVoiceItemBean.setUuid(chooseMusicInfoBean.getUuid());
            baseVoiceItemBean.setCollect(chooseMusicInfoBean.getIsCollect());
            baseVoiceItemBean.setCover(chooseMusicInfoBean.getPicture());
            baseVoiceItemBean.setDuration(chooseMusicInfoBean.getDuration());
            baseVoiceItemBean.setExpand(chooseMusicInfoBean.isExpand());
            baseVoiceItemBean.setName(chooseMusicInfoBean.getName());
            baseVoiceItemBean.setRemotePath(chooseMusicInfoBean.getPath());
            baseVoiceItemBean.setEffectType(chooseMusicInfoBean.getEffectType());
            baseVoiceItemBean.setClassification(chooseMusicInfoBean.getClassification());
            baseVoiceItemBeans.add(baseVoiceItemBean);
        }
        return baseVoiceItemBeans;
    }

    @Override
    public void loadMoreHotMusicListSuccess(List<ChooseMusicInfoBean> musicInfoBeans, int dataType) {
        // A null or empty page ends paging; a page shorter than MAX_PAGE_SIZE is the last one and
        // also ends paging after its rows are appended; a full page calls loadMoreComplete so the
        // next request can fire.
        if (musicInfoBeans == null || musicInfoBeans.isEmpty()) {
            mVoiceDetailAdapter.loadMoreEnd(true);
        } else {
            mVoiceDetailAdapter.addData(getVoiceItemBeanFromMusicBean(musicInfoBeans));
            if (musicInfoBeans.size() < mChooseVoicePresenter.MAX_PAGE_SIZE) {
                LogUtil.d(TAG, "没有更多数据了"); // 最后一页了
                mVoiceDetailAdapter.loadMoreEnd(true);
            } else {
                mVoiceDetailAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * *************************************** 收藏音乐 相关方法 ***************************************
     */
    @Override
    public void showCollectedMusicListSuccess(List<ChooseMusicInfoBean> musicInfoBeans, int dataType) {
        // Same flow as showHotMusicListSuccess, with the collected-music empty text.
        if (musicInfoBeans.isEmpty()) {
            mRvSpecialMusicDetail.setVisibility(View.GONE);
            mTvMusicDetailEmptyView.setVisibility(View.VISIBLE);
            mTvMusicDetailEmptyView.setText("还没有收藏音乐哦~");
            mVoiceDetailList.clear();
            mVoiceDetailAdapter.notifyDataSetChanged();
        } else {
            mTvMusicDetailEmptyView.setVisibility(View.GONE);
            mRvSpecialMusicDetail.setVisibility(View.VISIBLE);
            mVoiceDetailList.clear();
            mVoiceDetailList.addAll(getVoiceItemBeanFromMusicBean(musicInfoBeans));
            mVoiceDetailAdapter.notifyDataSetChanged();
            if (mVoiceDetailList.size() < 9) { // 条目数少于9条，就关闭loadmore的结尾提示
                mVoiceDetailAdapter.loadMoreEnd(true);
            } else {
                mVoiceDetailAdapter.setNewData(mVoiceDetailList);
            }
        }
    }

    @Override
    public void loadMoreCollectedMusicListSuccess(List<ChooseMusicInfoBean> musicInfoBeans, int dataType) {
        // Same paging rules as loadMoreHotMusicListSuccess.
        if (musicInfoBeans == null || musicInfoBeans.isEmpty()) {
            mVoiceDetailAdapter.loadMoreEnd(true);
        } else {
            mVoiceDetailAdapter.addData(getVoiceItemBeanFromMusicBean(musicInfoBeans));
            if (musicInfoBeans.size() < mChooseVoicePresenter.MAX_PAGE_SIZE) {
                LogUtil.d(TAG, "没有更多数据了"); // 最后一页了
                mVoiceDetailAdapter.loadMoreEnd(true);
            } else {
                mVoiceDetailAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * *************************************** 用户上传 相关方法 ***************************************
     */
    @Override
    public void showMyUploadListSuccess(List<ChooseMusicInfoBean> musicInfoBeans, int dataType) {
        // Same flow as showHotMusicListSuccess, with the uploads empty text.
        if (musicInfoBeans.isEmpty()) {
            mRvSpecialMusicDetail.setVisibility(View.GONE);
            mTvMusicDetailEmptyView.setVisibility(View.VISIBLE);
            mTvMusicDetailEmptyView.setText("还没有上传音乐哦~");
            mVoiceDetailList.clear();
            mVoiceDetailAdapter.notifyDataSetChanged();
        } else {
            mTvMusicDetailEmptyView.setVisibility(View.GONE);
            mRvSpecialMusicDetail.setVisibility(View.VISIBLE);
            mVoiceDetailList.clear();
            mVoiceDetailList.addAll(getVoiceItemBeanFromMusicBean(musicInfoBeans));
            mVoiceDetailAdapter.notifyDataSetChanged();
            if (mVoiceDetailList.size() < 9) { // 条目数少于9条，就关闭loadmore的结尾提示
                mVoiceDetailAdapter.loadMoreEnd(true);
            } else {
                mVoiceDetailAdapter.setNewData(mVoiceDetailList);
            }
        }
    }

    @Override
    public void loadMoreMyUploadListSuccess(List<ChooseMusicInfoBean> musicInfoBeans, int dataType) {
        // Same paging rules as loadMoreHotMusicListSuccess.
        if (musicInfoBeans == null || musicInfoBeans.isEmpty()) {
            mVoiceDetailAdapter.loadMoreEnd(true);
        } else {
            mVoiceDetailAdapter.addData(getVoiceItemBeanFromMusicBean(musicInfoBeans));
            if (musicInfoBeans.size() < mChooseVoicePresenter.MAX_PAGE_SIZE) {
                LogUtil.d(TAG, "没有更多数据了"); // 最后一页了
                mVoiceDetailAdapter.loadMoreEnd(true);
            } else {
                mVoiceDetailAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * *************************************** 热门声音 相关方法 ***************************************
     */
    @Override
    public void showHotSoundListSuccess(List<ChooseSoundInfoBean> soundInfoBeans, int dataType) {
        // Same flow as the music variants, except no empty-state text is set, so the empty view
        // shows whatever text it already holds.
        if (soundInfoBeans.isEmpty()) {
            mRvSpecialMusicDetail.setVisibility(View.GONE);
            mTvMusicDetailEmptyView.setVisibility(View.VISIBLE);
            mVoiceDetailList.clear();
            mVoiceDetailAdapter.notifyDataSetChanged();
        } else {
            mTvMusicDetailEmptyView.setVisibility(View.GONE);
            mRvSpecialMusicDetail.setVisibility(View.VISIBLE);
            mVoiceDetailList.clear();
            mVoiceDetailList.addAll(getVoiceItemBeanFromSoundBean(soundInfoBeans));
            mVoiceDetailAdapter.notifyDataSetChanged();
            if (mVoiceDetailList.size() < 9) { // 条目数少于9条，就关闭loadmore的结尾提示
                mVoiceDetailAdapter.loadMoreEnd(true);
            } else {
                mVoiceDetailAdapter.setNewData(mVoiceDetailList);
            }
        }
    }

    @Override
    public void loadMoreHotSoundListSuccess(List<ChooseSoundInfoBean> soundInfoBeans, int dataType) {
        // Same paging rules as loadMoreHotMusicListSuccess, with the sound mapper.
        if (soundInfoBeans == null || soundInfoBeans.isEmpty()) {
            mVoiceDetailAdapter.loadMoreEnd(true);
        } else {
            mVoiceDetailAdapter.addData(getVoiceItemBeanFromSoundBean(soundInfoBeans));
            if (soundInfoBeans.size() < mChooseVoicePresenter.MAX_PAGE_SIZE) {
                LogUtil.d(TAG, "没有更多数据了"); // 最后一页了
                mVoiceDetailAdapter.loadMoreEnd(true);
            } else {
                mVoiceDetailAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * *************************************** 收藏声音 相关方法 ***************************************
     */
    @Override
    public void showCollectedSoundListSuccess(List<ChooseSoundInfoBean> soundInfoBeans, int dataType) {
        // Same flow as showHotSoundListSuccess for collected sounds.
        if (soundInfoBeans.isEmpty()) {
            mRvSpecialMusicDetail.setVisibility(View.GONE);
            mTvMusicDetailEmptyView.setVisibility(View.VISIBLE);
            mVoiceDetailList.clear();
            mVoiceDetailAdapter.notifyDataSetChanged();
        } else {
            mTvMusicDetailEmptyView.setVisibility(View.GONE);
            mRvSpecialMusicDetail.setVisibility(View.VISIBLE);
            mVoiceDetailList.clear();
            mVoiceDetailList.addAll(getVoiceItemBeanFromSoundBean(soundInfoBeans));
            mVoiceDetailAdapter.notifyDataSetChanged();
            if (mVoiceDetailList.size() < 9) { // 条目数少于9条，就关闭loadmore的结尾提示
                mVoiceDetailAdapter.loadMoreEnd(true);
            } else {
                mVoiceDetailAdapter.setNewData(mVoiceDetailList);
            }
        }
    }

    @Override
    public void loadMoreCollectedSoundListSuccess(List<ChooseSoundInfoBean> soundInfoBeans, int dataType) {
        // Same paging rules as loadMoreHotMusicListSuccess, with the sound mapper.
        if (soundInfoBeans == null || soundInfoBeans.isEmpty()) {
            mVoiceDetailAdapter.loadMoreEnd(true);
        } else {
            mVoiceDetailAdapter.addData(getVoiceItemBeanFromSoundBean(soundInfoBeans));
            if (soundInfoBeans.size() < mChooseVoicePresenter.MAX_PAGE_SIZE) {
                LogUtil.d(TAG, "没有更多数据了"); // 最后一页了
                mVoiceDetailAdapter.loadMoreEnd(true);
            } else {
                mVoiceDetailAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void collectVoiceResult(BaseHttpResponse baseHttpResponse, int position) {
        // The row is marked collected only when the code is 200 and the data equals "success";
        // other responses leave the row and the view unchanged.
        if (baseHttpResponse.getCode() == 200 && baseHttpResponse.getData().equals("success")) {
            ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext, baseHttpResponse.getMessage());
            mVoiceDetailList.get(position).setCollect(1);
            mVoiceDetailAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void cancelCollectMusicResult(BaseHttpResponse baseHttpResponse, int position) {
        // Same success test as collectVoiceResult; the row's flag is reset to 0 without a toast.
        if (baseHttpResponse.getCode() == 200 && baseHttpResponse.getData().equals("success")) {
            mVoiceDetailList.get(position).setCollect(0);
            mVoiceDetailAdapter.notifyItemChanged(position);
        }
    }

    /**
     * *************************************** 刷新ViewPager中的Fragment ***************************************
     */

    @Override
    public void refreshViewPagerFragment() {
        // Re-requests the first page the same way initView does, so the show*Success callbacks
        // replace the rows.
        if (mSpecificMusicFragmentType.equals(HOT_DETAIL)) {
            mChooseVoicePresenter.getHotVoiceList(mChooseVoiceFragmentType);
        } else if (mSpecificMusicFragmentType.equals(COLLECTED_DETAIL)) {
            mChooseVoicePresenter.getCollectedVoiceList(mChooseVoiceFragmentType);
        } else if (mSpecificMusicFragmentType.equals(MY_DETAIL)) {
            LoginUserBean.UserBean userBean = DataManager.getInstance().getDbUserInfo();
            mChooseVoicePresenter.getMyUploadList(userBean.getSystemId());
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Stops playback but keeps the player, which onSupportInvisible releases.
        pauseMusic();
        stopPlayMusic();
        return super.onBackPressedSupport();
    }

    @Override
    public void onSupportInvisible() {
        pauseMusic();
        stopPlayMusic();
        // Releasing nulls the player, so the next play goes through initMusicPlayMedia and builds
        // a new one.
        releasePlayMusic();
        super.onSupportInvisible();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_specific_music_detail;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The pending position refresh is removed before teardown so it cannot touch the adapter
        // after the fragment is gone.
        if (mHandler != null){
            clearRefreshMusicPlayRunnable();
            mHandler.removeCallbacks(null);
        }
        if (mChooseVoicePresenter != null) {
            mChooseVoicePresenter.destroy();
            mChooseVoicePresenter = null;
        }
        if (mPublishProgressPopView != null) {
            mPublishProgressPopView.destroy();
            mPublishProgressPopView = null;
        }

        // Listeners are detached so the adapter no longer calls back into this fragment.
        if (mVoiceDetailAdapter != null) {
            mVoiceDetailAdapter.setMusicSeekBarChangeListener(null);
            mVoiceDetailAdapter.setOnItemChildClickListener(null);
            mVoiceDetailAdapter.setOnLoadMoreListener(null, null);
        }
        mVoiceDetailList.clear();
        super.onDestroy();
    }

    /**
     * 刷新选中的音乐播放状态，包括初始化、播放或者暂停,这里下载发现同名，可能是同一个文件，就直接播放或者暂停。
     */
    private void refreshMusicPlayStatus(final String copyMusicFilePath) {
        // Three cases: same path loaded, so toggle between start (if silent and the row is
        // expanded or nothing is selected) and pause; another path loaded, so switch sources; no
        // player, so create one only if the row is expanded or nothing is selected.
        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPLMediaPlayer != null) {
                    if (copyMusicFilePath.equals(mCurrentPlayMusicPath)) {
                        if (!mPLMediaPlayer.isPlaying() && (mCurrentSelectedVoiceItem == null || mCurrentSelectedVoiceItem.isExpand())) { // 当前没有正在播放，就选中的条目没有隐藏详情布局
                            startPlayMusic();
                        } else {
                            pauseMusic();
                        }
                    } else {
                        // 切换到不同的音频
                        setMusicPath(copyMusicFilePath);
                    }
                } else if (mCurrentSelectedVoiceItem == null || mCurrentSelectedVoiceItem.isExpand()) {
                    initMusicPlayMedia(copyMusicFilePath);
                }
            }
        });
    }

    /**
     * 清空时间移动的runnbble
     */
    private void clearRefreshMusicPlayRunnable() {
        // Removing before each post in refreshMusicPlayTime keeps at most one refresh pending.
        if (mHandler != null) mHandler.removeCallbacks(refreshMusicPlayTimeRunnable);
    }

    private void refreshMusicPlayTime() {
        if (mHandler != null) {
            clearRefreshMusicPlayRunnable();
            // Each run of refreshMusicPlayTimeRunnable calls this again, forming a loop every
            // REFRESH_PLAY_TIME_DELAY ms until pauseMusic, stopPlayMusic or seekPlayTime clears
            // it.
            mHandler.postDelayed(refreshMusicPlayTimeRunnable, REFRESH_PLAY_TIME_DELAY);
        }
    }

    /**
     * 初始化private PLMediaPlayer mPLMediaPlayer;
     *
     * @param musicPath
     */
    private void initMusicPlayMedia(String musicPath) {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("mediacodec", 2);
        options.setInteger("log-level", 2);
        options.setInteger("accurate-seek", 1);
        options.setInteger("video-render-external", 1);
        // The player is built with these options and set to loop, so a preview repeats until it is
        // paused or stopped.
        mPLMediaPlayer = new PLMediaPlayer(mActivity, options);
        mPLMediaPlayer.setLooping(true);
        setMusicPath(musicPath);
    }

    private void setMusicPath(String musicPath) {
        try {
            // Stops the current audio and resets the selected row's position before the source
            // changes.
            stopPlayMusic();
            // The path is stored before loading, so refreshMusicPlayStatus treats it as the loaded
            // track from now on; the catch below clears it if loading fails.
            mCurrentPlayMusicPath = musicPath;
            mPLMediaPlayer.setDataSource(musicPath);
            mPLMediaPlayer.prepareAsync();
            mPLMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
                @Override
                public void onPrepared(int i) {
                    // Playback starts only once preparation completes, then the selected row is
                    // shown as playing.
                    startPlayMusic();
                    if (mCurrentSelectedVoiceItem != null) {
                        mCurrentSelectedVoiceItem.setPlaying(true);
                        // 2: 刷新播放状态
                        mVoiceDetailAdapter.notifyItemChanged(mLastPosition, 2);
                    }
                }
            });
        } catch (IOException e) {
            // Clearing the path means a later click on the same item tries to load it again
            // instead of toggling a player that has no source.
            mCurrentPlayMusicPath = "";
            e.printStackTrace();
        }
    }

    private void pauseMusic() {
        if (mPLMediaPlayer != null) {
            // Cancelling the refresh here freezes the row's displayed position while paused.
            mPLMediaPlayer.pause();
            clearRefreshMusicPlayRunnable();
        }
    }

    private void startPlayMusic() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.start();
            // Starts the once-a-second position refresh.
            refreshMusicPlayTime();
        }
    }

    private void seekPlayTime(long position) {
        if (mPLMediaPlayer != null) {
            // Order matters: the refresh is cancelled and playback paused before seeking, then
            // resumed and the refresh restarted, so no stale position is shown mid-seek.
            clearRefreshMusicPlayRunnable();
            mPLMediaPlayer.pause();
            mPLMediaPlayer.seekTo(position);
            mPLMediaPlayer.start();
            mCurrentSelectedVoiceItem.setPlaying(true);
            mVoiceDetailAdapter.notifyItemChanged(mLastPosition, 2);
            refreshMusicPlayTime();
        }
    }

    private void stopPlayMusic() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.stop();
            if (mCurrentSelectedVoiceItem != null) {
                // Stopping resets the selected row to position 0 and not playing, and repaints
                // only the playback part of that row.
                mCurrentSelectedVoiceItem.setCurrentDuration(0);
                mCurrentSelectedVoiceItem.setPlaying(false);
                mVoiceDetailAdapter.notifyItemChanged(mLastPosition, 2);
            }
            clearRefreshMusicPlayRunnable();
        }
    }

    private void releasePlayMusic() {
        if (mPLMediaPlayer != null) {
            mPLMediaPlayer.release();
            mPLMediaPlayer = null;
        }
    }

    /**
     * Does nothing until some track has been loaded; otherwise it toggles play and pause and
     * updates the row's playing flag to match.
     */
    private void refreshPlayBtn(BaseVoiceItemBean baseVoiceItemBean) {
        if (mPLMediaPlayer != null && !TextUtils.isEmpty(mCurrentPlayMusicPath)) { // 如果已经播放过音乐
            if (mPLMediaPlayer.isPlaying()) {
                pauseMusic();
                baseVoiceItemBean.setPlaying(false);
            } else {
                startPlayMusic();
                baseVoiceItemBean.setPlaying(true);
            }
            if (mVoiceDetailAdapter != null) {
                mVoiceDetailAdapter.notifyItemChanged(mLastPosition, 2);
            }
        }
    }

    /**
     * Bound to the main looper, so refreshMusicPlayTimeRunnable always updates the adapter on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable refreshMusicPlayTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop stops on its own once the player is released or nothing is selected,
            // because it reschedules only inside this check.
            if (mPLMediaPlayer != null && mCurrentSelectedVoiceItem != null) {
                LogUtil.d(TAG, "Enter notifyItemChanged UPDATE_PLAY_PROGRESS");
                // Copies the player's current position into the selected row each tick.
                mCurrentSelectedVoiceItem.setCurrentDuration(mPLMediaPlayer.getCurrentPosition());
                // 3: 刷新播放进度
                mVoiceDetailAdapter.notifyItemChanged(mLastPosition, 3);
                refreshMusicPlayTime();
            }
        }
    };
}
