/*
 * Shows a paged list of audio items (music or effect sounds) for one classification, and lets the
 * user expand an item, download its file, preview it, seek within it, collect or uncollect it, and
 * confirm it as the chosen voice. initView reads the arguments and asks SpecificMusicTypePresenter
 * for the first page. The presenter answers through the show* callbacks, which convert its beans
 * into BaseVoiceItemBean rows in mVoiceDetailList. Row clicks either start a download, whose
 * listener callbacks hop to the UI thread and update the row or a progress popup, or drive a
 * lazily created PLMediaPlayer. While the player runs, a main-looper handler reposts a one-second
 * runnable that refreshes the row's progress. The fields mLastPosition, mCurrentSelectedVoiceItem,
 * mDownloadingVoiceItem and mCurrentPlayMusicPath tie these paths together.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.contract.CollectVoiceContract;
import com.melvoro.aibanclient.contract.SpecificMusicTypeContract;
import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;
import com.melvoro.aibanclient.data.model.bean.ChooseMusicInfoBean;
import com.melvoro.aibanclient.data.model.bean.ChooseSoundInfoBean;
import com.melvoro.aibanclient.data.model.event.ChooseVoiceEvent;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.presenters.SpecificMusicTypePresenter;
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
 * 包除配音之外加载各种详情的情况
 */
public class SpecificMusicTypeFragment extends BaseFragment implements SpecificMusicTypeContract.SpecificMusicView,
    CollectVoiceContract.View {

  private static final String TAG = "SpecificMusicTypeFragment";

  /**
   * Argument keys written by newInstance and read back by initBundleData, so the two must stay in
   * step.
   */
  public static final String SPECIFIC_MUSIC_LIST = "specificMusicList";

  public static final String VOICE_FRAGMENT_TYPE = "vocie_fragment_type";

  @BindView(R.id.iv_title_back)
  ImageView mIvTitleBack;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.rv_specific_music_type)
  RecyclerView mRvSpecificMusicType;
  @BindView(R.id.tv_specific_music_empty_view)
  TextView mTvSpecificMusicEmptyView;

  /**
   * Read from the arguments; its classification drives every list request, and its name becomes
   * the title.
   */
  private RemoteClassifyData mRemoteClassifyData;

  /**
   * Passed to the presenter to choose which list to load, and checked on the collect button: 1
   * uses the music collect calls, 5 the sound ones, and any other value makes the button do
   * nothing.
   */
  private int mFragmentType;

  /**
   * The same list instance is handed to the adapter, so it is only changed in place (clear/addAll)
   * and each change is followed by a notify call.
   */
  private List<BaseVoiceItemBean> mVoiceDetailList = new ArrayList<>();

  private SpecificVoiceDetailAdapter mChooseVoiceDetailAdapter;

  /**
   * Adapter position of the last clicked row, or -1 before any click; every partial refresh of the
   * selected row (payloads 2, 3 and 4) targets this index.
   */
  public int mLastPosition = -1;

  private PublishProgressPopView mPublishProgressPopView;

  private SpecificMusicTypePresenter mSpecificMusicTypePresenter;
  /**
   * The selected item and the item being downloaded are kept apart, so a download that finishes
   * after the user clicks another row does not start playing; handleDownMusicSuccess compares the
   * two by reference.
   */
  private BaseVoiceItemBean mCurrentSelectedVoiceItem;
  private BaseVoiceItemBean mDownloadingVoiceItem;
  private int mDownloadingPosition = -1;

  private PLMediaPlayer mPLMediaPlayer;

  /**
   * Path currently loaded into the player; an empty string means nothing is loaded, and
   * refreshPlayBtn then does nothing.
   */
  private String mCurrentPlayMusicPath = "";

  public static SpecificMusicTypeFragment newInstance(final int voiceFragmentType,
      final RemoteClassifyData remoteClassifyData) {
    // Packs the classification and the fragment type into the arguments, so they are restored with
    // the fragment.
    SpecificMusicTypeFragment fragment = new SpecificMusicTypeFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable(SPECIFIC_MUSIC_LIST, remoteClassifyData);
    bundle.putInt(VOICE_FRAGMENT_TYPE, voiceFragmentType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_specific_music_type;
  }

  @Override
  protected void initEventAndData() {
    initView();
  }

  private void initView() {
    // Arguments must be read first, because the request and the title both read
    // mRemoteClassifyData and mFragmentType.
    initBundleData();
    mSpecificMusicTypePresenter = new SpecificMusicTypePresenter(this, this);
    // 加载特定类别的列表
    mSpecificMusicTypePresenter.getSpecificVoiceTypeList(mFragmentType, mRemoteClassifyData.classification);
    initRecyclerView();
    mTvTitle.setText(mRemoteClassifyData.name);
  }

  /**
   * 初始化列表相关
   */
  private void initRecyclerView() {
    mChooseVoiceDetailAdapter = new SpecificVoiceDetailAdapter(mVoiceDetailList, "specific_music_type");
    mChooseVoiceDetailAdapter.setOnItemChildClickListener(onItemChildClickListener);
    mChooseVoiceDetailAdapter.setOnLoadMoreListener(requestLoadMoreListener, mRvSpecificMusicType);
    mChooseVoiceDetailAdapter.setMusicSeekBarChangeListener(mMusicSeekBarChangeListener);
    mRvSpecificMusicType.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRvSpecificMusicType.setItemAnimator(new DefaultItemAnimator());
    mRvSpecificMusicType.setAdapter(mChooseVoiceDetailAdapter);
  }

  private void refreshPlayBtn(BaseVoiceItemBean baseVoiceItemBean) {
    // Toggles play or pause only when a player exists and a path is loaded. The row at
    // mLastPosition is refreshed with payload 2, the payload used wherever play state changes.
    if (mPLMediaPlayer != null  && !TextUtils.isEmpty(mCurrentPlayMusicPath)) {
      if (mPLMediaPlayer.isPlaying()) {
        pauseMusic();
        baseVoiceItemBean.setPlaying(false);
      } else {
        startPlayMusic();
        baseVoiceItemBean.setPlaying(true);
      }
      if (mChooseVoiceDetailAdapter  != null ) {
        mChooseVoiceDetailAdapter.notifyItemChanged(mLastPosition, 2);
      }
    }
  }

  @Override
  public void collectVoiceResult(final BaseHttpResponse response, final int position) {
    // Success needs both code 200 and data "success"; any other reply leaves the row unchanged.
    // position is the one the click sent to the presenter, so it indexes mVoiceDetailList.
    if (response.getCode() == 200 && response.getData().equals("success")) {
      ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext,response.getMessage());
      mVoiceDetailList.get(position).setCollect(1);
      mChooseVoiceDetailAdapter.notifyItemChanged(position);
    }
  }

  @Override
  public void cancelCollectMusicResult(BaseHttpResponse response, int position) {
    // Same success test as collectVoiceResult, but it resets the collect flag to 0 and shows no
    // toast.
    if (response.getCode() == 200 && response.getData().equals("success")) {
      mVoiceDetailList.get(position).setCollect(0);
      mChooseVoiceDetailAdapter.notifyItemChanged(position);
    }
  }

  private void handleDownMusicSuccess(final String filePath) {
    // Download callbacks may arrive off the main thread, so the work is posted to the UI thread,
    // and it is skipped once the fragment has no activity. If the popup is showing, the download
    // ends the selection: the popup is closed, a ChooseVoiceEvent is posted for the row at
    // mLastPosition, and playback stops. Otherwise the row is marked fully downloaded (1.0), and
    // playback starts only if the downloaded item is still the selected one.
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
            dismissProgressBar();
            ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext,
                getString(R.string.download_success));
            // 下载结束之后，透传选择事件
            EventBus.getDefault().post(new ChooseVoiceEvent(true, mVoiceDetailList.get(mLastPosition)));
            stopPlayMusic();
          } else {
            if (mDownloadingVoiceItem != null) {
              mDownloadingVoiceItem.setDownLoadProgress(1.0F);
              mChooseVoiceDetailAdapter.notifyItemChanged(mDownloadingPosition, 1);
            }
            if (mDownloadingVoiceItem == mCurrentSelectedVoiceItem) {
              refreshMusicPlayStatus(filePath);
            }
          }
        }
      });
    }
  }

  private void handleDownMusicFail() {
    // On failure with the popup showing, a toast is shown and the popup is closed. Otherwise the
    // row's progress goes back to 0, so it is drawn as not downloaded again.
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
            ToastUtils.s(MelvoRoClientApplication.mMelvoRoClientApplicationContext,
                getString(R.string.fail_download_material_music_hint));
            dismissProgressBar();
          } else {
            // 手动点击的下载回调出错
            if (mDownloadingVoiceItem != null) {
              mDownloadingVoiceItem.setDownLoadProgress(0.0F);
              mChooseVoiceDetailAdapter.notifyItemChanged(mDownloadingPosition, 1);
            }
          }
        }
      });
    }
  }

  private void handleDownMusicProgress(final float downProgress) {
    // downProgress is on a 0–100 scale. For example, 42.7 gives the popup the integer 42 and gives
    // the row the fraction 0.427, which is what setDownLoadProgress stores (1.0 means done).
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
            updateProgressBarProgress((int) downProgress);
          } else {
            if (mDownloadingVoiceItem != null) {
              mDownloadingVoiceItem.setDownLoadProgress(downProgress / 100);
              mChooseVoiceDetailAdapter.notifyItemChanged(mDownloadingPosition, 1);
            }
          }
        }
      });
    }
  }

  private void updateProgressBarProgress(final int newProgress) {
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The hint is switched to the downloading text before the progress value is pushed.
        mPublishProgressPopView.updatePublishHint(AppResUtil.getResString(R.string.under_down_loading));
        if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
          mPublishProgressPopView.updateProgress(newProgress);
        }
      }
    });
  }

  private void onFinishSelectedVoice(BaseVoiceItemBean chooseVoiceItemBean) {
    // Returns the chosen item to the caller under "choose_voice_item_bean" with result code -1.
    Bundle bundle = new Bundle();
    bundle.putParcelable("choose_voice_item_bean", chooseVoiceItemBean);
    setFragmentResult(-1, bundle);
  }

  private void dismissProgressBar() {
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Closes the popup on the UI thread, and only if it is still showing.
        if (mPublishProgressPopView != null && mPublishProgressPopView.isShowing()) {
          mPublishProgressPopView.dismissNow();
        }
      }
    });
  }

  private void initBundleData() {
    Bundle bundle = getArguments();
    // With no arguments the method returns early, leaving mRemoteClassifyData null and
    // mFragmentType at 0.
    if (bundle == null) {
      return;
    }
    mRemoteClassifyData = bundle.getParcelable(SPECIFIC_MUSIC_LIST);
    mFragmentType = bundle.getInt(VOICE_FRAGMENT_TYPE);

  }

  @Override
  public void showSpecificMusic(final List<ChooseMusicInfoBean> voiceDetailInfoList) {
    // A first page replaces the whole list. An empty result hides the list and shows the empty
    // view, and a non-empty one does the reverse.
    if (voiceDetailInfoList.isEmpty()) {
      mRvSpecificMusicType.setVisibility(View.GONE);
      mTvSpecificMusicEmptyView.setVisibility(View.VISIBLE);
      mVoiceDetailList.clear();
      mChooseVoiceDetailAdapter.notifyDataSetChanged();
    } else {
      mTvSpecificMusicEmptyView.setVisibility(View.GONE);
      mRvSpecificMusicType.setVisibility(View.VISIBLE);
      mVoiceDetailList.clear();
      mVoiceDetailList.addAll(getVoiceItemBeanFromMusicBean(voiceDetailInfoList));
      mChooseVoiceDetailAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showLoadMoreMusicList(final List<ChooseMusicInfoBean> voiceDetailInfoList, final int page) {
    // Appends a further page, and decides whether paging continues. A null or empty page ends
    // paging. A page shorter than MAX_PAGE_COUNT is treated as the last one: if MAX_PAGE_COUNT
    // were 20, a page of 12 calls loadMoreEnd, while a full page of 20 calls loadMoreComplete, so
    // the next scroll to the bottom requests again.
    if (voiceDetailInfoList == null || voiceDetailInfoList.isEmpty()) {
      mChooseVoiceDetailAdapter.loadMoreEnd(true);
    } else {
      mVoiceDetailList.addAll(getVoiceItemBeanFromMusicBean(voiceDetailInfoList));
      mChooseVoiceDetailAdapter.notifyDataSetChanged();
      if (voiceDetailInfoList.size() < mSpecificMusicTypePresenter.MAX_PAGE_COUNT) {
        LogUtil.d(TAG, "没有更多数据了");
        mChooseVoiceDetailAdapter.loadMoreEnd(true);
      } else {
        mChooseVoiceDetailAdapter.loadMoreComplete();
      }
    }
  }

  @Override
  public void showSpecificSound(final List<ChooseSoundInfoBean> voiceDetailInfoBeans) {
    // Same replace-or-empty handling as showSpecificMusic, but for sound beans.
    if (voiceDetailInfoBeans.isEmpty()) {
      mRvSpecificMusicType.setVisibility(View.GONE);
      mTvSpecificMusicEmptyView.setVisibility(View.VISIBLE);
      mVoiceDetailList.clear();
      mChooseVoiceDetailAdapter.notifyDataSetChanged();
    } else {
      mTvSpecificMusicEmptyView.setVisibility(View.GONE);
      mRvSpecificMusicType.setVisibility(View.VISIBLE);
      mVoiceDetailList.clear();
      mVoiceDetailList.addAll(getVoiceItemBeanFromSoundBean(voiceDetailInfoBeans));
      mChooseVoiceDetailAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showLoadMoreSoundList(final List<ChooseSoundInfoBean> voiceDetailInfoBeans, final int page) {
    // Same paging rule as showLoadMoreMusicList, applied to sound pages.
    if (voiceDetailInfoBeans == null || voiceDetailInfoBeans.isEmpty()) {
      mChooseVoiceDetailAdapter.loadMoreEnd(true);
    } else {
      mVoiceDetailList.addAll(getVoiceItemBeanFromSoundBean(voiceDetailInfoBeans));
      mChooseVoiceDetailAdapter.notifyDataSetChanged();
      if (voiceDetailInfoBeans.size() < mSpecificMusicTypePresenter.MAX_PAGE_COUNT) {
        LogUtil.d(TAG, "没有更多数据了");
        mChooseVoiceDetailAdapter.loadMoreEnd(true);
      } else {
        mChooseVoiceDetailAdapter.loadMoreComplete();
      }
    }
  }

  /**
   * 将音乐实体转成列表使用的BaseVoiceItemBean
   */
  private List<BaseVoiceItemBean> getVoiceItemBeanFromMusicBean(final List<ChooseMusicInfoBean> voiceDetailInfoList) {
    // Builds fresh rows on every call, so playing and download state always start at their
    // defaults, and old rows are not reused.
    List<BaseVoiceItemBean> baseVoiceItemBeans = new ArrayList<>();
    for (int i = 0; i < voiceDetailInfoList.size(); i++) {
      BaseVoiceItemBean baseVoiceItemBean = new BaseVoiceItemBean();
      ChooseMusicInfoBean chooseMusicInfoBean = voiceDetailInfoList.get(i);
      baseVoiceItemBean.setUuid(chooseMusicInfoBean.getUuid());
      baseVoiceItemBean.setCollect(chooseMusicInfoBean.getIsCollect());
      baseVoiceItemBean.setCover(chooseMusicInfoBean.getPicture());
      baseVoiceItemBean.setDuration(chooseMusicInfoBean.getDuration());
      baseVoiceItemBean.setExpand(chooseMusicInfoBean.isExpand());
      baseVoiceItemBean.setName(chooseMusicInfoBean.getName());
      // Only the music conversion copies the publisher nickname; sound rows leave it unset.
      baseVoiceItemBean.setUploadNickname(chooseMusicInfoBean.getPublisherNickname());
      baseVoiceItemBean.setRemotePath(chooseMusicInfoBean.getPath());
      baseVoiceItemBean.setClassification(chooseMusicInfoBean.getClassification());
      baseVoiceItemBean.setEffectType(chooseMusicInfoBean.getEffectType());
      baseVoiceItemBeans.add(baseVoiceItemBean);
    }
    return baseVoiceItemBeans;
  }

  /**
   * 将特效音实体转成列表使用的BaseVoiceItemBean
   */
  private List<BaseVoiceItemBean> getVoiceItemBeanFromSoundBean(final List<ChooseSoundInfoBean> voiceDetailInfoList) {
    // Same field mapping as the music version, except that the upload nickname is not copied.
    List<BaseVoiceItemBean> baseVoiceItemBeans = new ArrayList<>();
    for (int i = 0; i < voiceDetailInfoList.size(); i++) {
      BaseVoiceItemBean baseVoiceItemBean = new BaseVoiceItemBean();
      ChooseSoundInfoBean chooseSoundInfoBean = voiceDetailInfoList.get(i);
      baseVoiceItemBean.setUuid(chooseSoundInfoBean.getUuid());
      baseVoiceItemBean.setCollect(chooseSoundInfoBean.getIsCollect());
      baseVoiceItemBean.setCover(chooseSoundInfoBean.getPicture());
      baseVoiceItemBean.setDuration(chooseSoundInfoBean.getDuration());
      baseVoiceItemBean.setExpand(chooseSoundInfoBean.isExpand());
      baseVoiceItemBean.setName(chooseSoundInfoBean.getName());
      baseVoiceItemBean.setRemotePath(chooseSoundInfoBean.getPath());
      baseVoiceItemBean.setClassification(chooseSoundInfoBean.getClassification());
      baseVoiceItemBean.setEffectType(chooseSoundInfoBean.getEffectType());
      baseVoiceItemBeans.add(baseVoiceItemBean);
    }
    return baseVoiceItemBeans;
  }

  @OnClick(R.id.iv_title_back)
  public void onViewClicked(View view) {
    // Only the back icon is bound to this handler.
    if (view.getId() == R.id.iv_title_back) {
      pop();
    }
  }

  @Override
  public boolean onBackPressedSupport() {
    // Playback is stopped before popping, and returning true consumes the back press.
    stopPlayMusic();
    pop();
    return true;
  }

  /**
   * 不可见状态隐藏逻辑
   */
  @Override
  public void onSupportInvisible() {
    // Pause, stop and release happen in that order. After release the player is null, so the next
    // play goes through initMusicPlayMedia and builds a new one.
    pauseMusic();
    stopPlayMusic();
    releasePlayMusic();
    super.onSupportInvisible();
  }

  @Override
  public void onDestroy() {
    // Removes the pending progress runnable, so it cannot touch the adapter after destroy. It also
    // unhooks the adapter listeners, so they stop calling into this fragment.
    if (mHandler != null) {
      clearRefreshMusicPlayRunnable();
      mHandler.removeCallbacks(null);
    }
    if (mPublishProgressPopView != null) {
      mPublishProgressPopView.destroy();
      mPublishProgressPopView = null;
    }
    if (mSpecificMusicTypePresenter != null) {
      mSpecificMusicTypePresenter.destroy();
      mSpecificMusicTypePresenter = null;
    }
    if (mChooseVoiceDetailAdapter != null) {
      mChooseVoiceDetailAdapter.setMusicSeekBarChangeListener(null);
      // 解绑item的子view点击事件
      mChooseVoiceDetailAdapter.setOnItemChildClickListener(null);
      mChooseVoiceDetailAdapter.setOnLoadMoreListener(null, null);
    }
    super.onDestroy();
  }

  /**
   * 列表的子view点击事件
   */
  private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
      // position comes from the adapter and indexes mVoiceDetailList directly.
      BaseVoiceItemBean baseVoiceItemBean = mVoiceDetailList.get(position);
      switch (view.getId()) {
        case R.id.layout_the_whole_item:
          // 点击：如果是伸展状态则向内收缩，且如果是非伸展状态则改变伸展状态
          // 点击：如果列表位置没有变化，则开始播放
          if (position == mLastPosition) {
            // The same row was clicked again. If it is playing, it collapses, and the later
            // refreshMusicPlayStatus call sees the same path still playing and pauses it. If it is
            // stopped but expanded, it only collapses. If it is collapsed, the path is reloaded
            // and the row expands.
            if (mPLMediaPlayer != null && mPLMediaPlayer.isPlaying()) {
              baseVoiceItemBean.setPlaying(false);
              baseVoiceItemBean.setExpand(false);
            } else {
              if (baseVoiceItemBean.isExpand) {
                baseVoiceItemBean.setPlaying(false);
                baseVoiceItemBean.setExpand(false);
              } else  {
                if (mPLMediaPlayer != null) {
                  setMusicPath(baseVoiceItemBean.getFilePath());
                }
                baseVoiceItemBean.setPlaying(true);
                baseVoiceItemBean.setExpand(true);
              }
            }
            mChooseVoiceDetailAdapter.notifyItemChanged(position);
          } else {
            // 如果列表位置变化了，把上一个item的伸展UI收起
            if (mLastPosition != -1) {
              // Collapses the previously selected row before the new one expands, so only one row
              // is open at a time.
              mVoiceDetailList.get(mLastPosition).setExpand(false);
              mChooseVoiceDetailAdapter.notifyItemChanged(mLastPosition);
            }
            // 展开当前item并刷新
            baseVoiceItemBean.setExpand(true);
            mChooseVoiceDetailAdapter.notifyItemChanged(position);
            // A different file stops current playback. The new path is loaded further down through
            // refreshMusicPlayStatus once the file is known to exist.
            if (!baseVoiceItemBean.getFilePath().equals(mCurrentPlayMusicPath) && !TextUtils.isEmpty(mCurrentPlayMusicPath) ) {
              stopPlayMusic();
            }
          }
          // The selection is recorded before the download or play decision, because the download
          // callbacks and refreshMusicPlayStatus read these two fields.
          mLastPosition = position;
          mCurrentSelectedVoiceItem = baseVoiceItemBean;
          String filePath =  baseVoiceItemBean.getFilePath();
          // 如果没有下载过曲库音频，则先下载曲库
          if (!baseVoiceItemBean.downLoadYet() && !FileUtil.isFileExist(filePath)) {
            // When needDownLoad is false, the row is not downloaded again and only the downloading
            // message is shown.
            if (baseVoiceItemBean.needDownLoad()) {
              // 调用presenter下载
              mDownloadingVoiceItem = baseVoiceItemBean;
              // Only one download is tracked. A new one replaces this pair, so callbacks from an
              // older download would update the newer row. The 0.01 progress set right after marks
              // the row as started before the first callback arrives.
              mDownloadingPosition = position;
              mSpecificMusicTypePresenter.downloadMusicMaterialFile(baseVoiceItemBean, downLoadResultListener);
              // 手动赋值为开始下载
              baseVoiceItemBean.setDownLoadProgress(0.01f);
              // 全部刷新当前的列表
              mChooseVoiceDetailAdapter.notifyDataSetChanged();
            } else {
              showToast(getString(R.string.under_down_loading));
            }
          } else {
            // 已经下载了则播放声音
            refreshMusicPlayStatus(filePath);
          }
          break;
        case R.id.iv_choose_voice_music_detail_play:
          // The play icon toggles the loaded track without changing the expand state.
          refreshPlayBtn(baseVoiceItemBean);
          break;
        case R.id.iv_choose_voice_detail_collect:
          // 音乐的收藏与取消收藏
          if (mFragmentType == 1) {
            // Collect state is 0 or 1, and other values are ignored. position travels with the
            // request, so the result callback can update the right row.
            if (baseVoiceItemBean.getCollect() == 0) {
              mSpecificMusicTypePresenter.collectMusic(baseVoiceItemBean.getUuid(), position);
            } else if (baseVoiceItemBean.getCollect() == 1){
              mSpecificMusicTypePresenter.cancelCollectMusic(baseVoiceItemBean.getUuid(), position);
            }
          // 特效音处理
          } else if (mFragmentType == 5) {
            // Sound collect mirrors the music branch but uses the presenter's sound endpoints.
            if (baseVoiceItemBean.getCollect() == 0) {
              mSpecificMusicTypePresenter.collectSound(baseVoiceItemBean.getUuid(), position);
            } else if (baseVoiceItemBean.getCollect() == 1){
              mSpecificMusicTypePresenter.cancelCollectSound(baseVoiceItemBean.getUuid(), position);
            }
          }
          break;
        case R.id.btn_choose_voice_confirm:
          // Confirming works only when the file is already local; otherwise the click does
          // nothing. On success the row is posted as a ChooseVoiceEvent and playback stops.
          String mp3Path = baseVoiceItemBean.getFilePath();
          // 如果已经下载了音频，则透传数据出去
          if (baseVoiceItemBean.downLoadYet() || FileUtil.isFileExist(mp3Path)) {
            EventBus.getDefault().post(new ChooseVoiceEvent(true, mVoiceDetailList.get(position)));
            stopPlayMusic();
          }
          break;
        default:
          break;
      }
    }
  };

  private DownLoadManager.DownLoadResultListener downLoadResultListener = new DownLoadManager.DownLoadResultListener() {
    // Each callback logs and delegates; the handle* methods do the switch to the UI thread.
    @Override
    public void downSuccess(String filePath) {
      LogUtil.d(TAG,"Enter downLoadResultListener downSuccess : filePath = " + filePath);
      handleDownMusicSuccess(filePath);
    }

    @Override
    public void downFail() {
      LogUtil.d(TAG,"Enter downLoadResultListener downFail : ");
      handleDownMusicFail();
    }

    @Override
    public void downProgress(float downProgress) {
      LogUtil.d(TAG,"Enter downLoadResultListener downProgress : " + downProgress);
      handleDownMusicProgress(downProgress);
    }
  };

  private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
    @Override
    public void onLoadMoreRequested() {
      // Requests the next page with the same type and classification. The result comes back
      // through showLoadMoreMusicList or showLoadMoreSoundList.
      mSpecificMusicTypePresenter.loadMoreVoiceList(mFragmentType, mRemoteClassifyData.classification);
    }
  };

  // 音乐播放进度拖拽条
  private SeekBar.OnSeekBarChangeListener mMusicSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      LogUtil.d(TAG, "Enter onProgressChanged");
      // 未播放时只更新显示的播放时间
      if (mPLMediaPlayer != null && !mPLMediaPlayer.isPlaying()) {
        // Progress is a percentage of the duration. For example, progress 25 on a 200000 duration
        // gives 25 * 200000 / 100 = 50000. Multiplying before dividing keeps the result exact.
        long currentPlayTime = progress * mCurrentSelectedVoiceItem.getDuration() / 100L;
        mCurrentSelectedVoiceItem.setCurrentDuration(currentPlayTime);
        mChooseVoiceDetailAdapter.notifyItemChanged(mLastPosition, 4);
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      // Pausing also cancels the timer, so it cannot move the bar while the user drags it.
      pauseMusic();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      if (mCurrentSelectedVoiceItem != null) {
        // The release point becomes both the selection start and the shown time, and seekPlayTime
        // then resumes playback from it.
        long currentPlayTime = seekBar.getProgress() * mCurrentSelectedVoiceItem.getDuration() / 100L;
        mCurrentSelectedVoiceItem.setSelectStartPosition(currentPlayTime);
        mCurrentSelectedVoiceItem.setCurrentDuration(currentPlayTime);
        seekPlayTime(currentPlayTime);
      }
    }
  };

  private Runnable refreshMusicPlayTimeRunnable = new Runnable() {
    @Override
    public void run() {
      // Copies the player position into the selected row and refreshes it with payload 3. It then
      // reposts itself one second later, so the loop runs until pause, stop or destroy removes it
      // or the player is gone.
      if(mPLMediaPlayer != null && mCurrentSelectedVoiceItem != null) {
            mCurrentSelectedVoiceItem.setCurrentDuration(mPLMediaPlayer.getCurrentPosition());
            mChooseVoiceDetailAdapter.notifyItemChanged(mLastPosition, 3);
            // 音乐播放过程中循环执行此runnable，实时更新seekbar
            refreshMusicPlayTime();
      }
    }
  };

  /**
   * Bound to the main looper, so the runnable can update the adapter directly.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * 开始播放
   * @param musicPath
   */
  private void refreshMusicPlayStatus(final String musicPath) {
    // Same path: resume if stopped and the row is expanded (or nothing is selected), otherwise
    // pause. Different path: load it, and playback starts once it is prepared. No player yet: one
    // is created only for an expanded or absent selection, so a collapse never starts one.
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (mPLMediaPlayer !=  null) {
            if (musicPath.equals(mCurrentPlayMusicPath)) {
              if (!mPLMediaPlayer.isPlaying()
                  && (mCurrentSelectedVoiceItem == null || mCurrentSelectedVoiceItem.isExpand())) {
                // 同一个且未播放、未收缩则继续播放
                startPlayMusic();
              } else {
                // 播放的是同一个，暂停即可
                pauseMusic();
              }
            } else {
              // 播放新的路径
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
      // Removes only this runnable's pending posts.
      mHandler.removeCallbacks(refreshMusicPlayTimeRunnable);
    }
  }

  private void refreshMusicPlayTime() {
    if (mHandler != null) {
      // 避免多个runnable的干扰进度
      clearRefreshMusicPlayRunnable();
      mHandler.postDelayed(refreshMusicPlayTimeRunnable, 1000);
    }
  }

  private void initMusicPlayMedia(final String musicPath) {
    AVOptions options = new AVOptions();
    // The player is built from the activity with these options and set to loop, so a preview
    // repeats until it is paused or stopped.
    options.setInteger("timeout", 10 * 1000);
    options.setInteger("mediacodec", 2);
    options.setInteger("log-level",2);
    options.setInteger("accurate-seek",1);
    options.setInteger("video-render-external",1);
    mPLMediaPlayer = new PLMediaPlayer(mActivity, options);
    mPLMediaPlayer.setLooping(true);
    setMusicPath(musicPath);
  }

  /**
   * 设置播放路径
   * @param musicPath
   */
  private void setMusicPath(final String musicPath) {
    try {
      // 停止播放更换播放路径
      stopPlayMusic();
      mCurrentPlayMusicPath = musicPath;
      mPLMediaPlayer.setDataSource(musicPath);
      mPLMediaPlayer.prepareAsync();
      mPLMediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
          // Once preparation ends, playback starts with its timer, and the selected row's icon
          // switches to playing.
          startPlayMusic();
          // 准备完成后开始播放并更改图标
          if (mCurrentSelectedVoiceItem != null) {
            mCurrentSelectedVoiceItem.setPlaying(true);
            mChooseVoiceDetailAdapter.notifyItemChanged(mLastPosition, 2);
          }
        }
      });
    } catch (IOException e) {
      mCurrentPlayMusicPath = "";
      e.printStackTrace();
    }
  }

  private void pauseMusic() {
    if (mPLMediaPlayer != null) {
      // Pausing also stops the progress timer, so the shown time freezes.
      mPLMediaPlayer.pause();
      clearRefreshMusicPlayRunnable();
    }
  }

  private void startPlayMusic() {
    if (mPLMediaPlayer != null) {
      // Each start restarts the one-second progress timer.
      mPLMediaPlayer.start();
      refreshMusicPlayTime();
    }
  }

  /**
   * 跳转到指定播放时间
   * @param startTimes
   */
  private void seekPlayTime(long startTimes) {
    if (mPLMediaPlayer != null) {
      // seek之前取消进度刷新
      clearRefreshMusicPlayRunnable();
      // 先pause再seek
      mPLMediaPlayer.pause();
      mPLMediaPlayer.seekTo(startTimes);
      mPLMediaPlayer.start();
      // seek之后回到播放状态并刷新btn
      mCurrentSelectedVoiceItem.setPlaying(true);
      mChooseVoiceDetailAdapter.notifyItemChanged(mLastPosition, 2);
      // seek播放之后要刷新进度
      refreshMusicPlayTime();
    }
  }

  private void stopPlayMusic() {
    if (mPLMediaPlayer != null) {
      // Stop resets the selected row to time 0 and not playing, and cancels the timer. The player
      // object is kept, and setMusicPath reuses it.
      mPLMediaPlayer.stop();
      if (mCurrentSelectedVoiceItem != null) {
        mCurrentSelectedVoiceItem.setCurrentDuration(0L);
        mCurrentSelectedVoiceItem.setPlaying(false);
        mChooseVoiceDetailAdapter.notifyItemChanged(mLastPosition, 2);
      }
      clearRefreshMusicPlayRunnable();
    }
  }

  private void releasePlayMusic() {
    if (mPLMediaPlayer != null) {
      // 释放播放器
      mPLMediaPlayer.release();
      mPLMediaPlayer = null;
    }
  }
}
