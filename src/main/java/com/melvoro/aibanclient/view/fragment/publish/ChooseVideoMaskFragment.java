/*
 * Lets the user pick a frame of a local video as the mask background and returns that frame's time
 * to the caller. onLazyInitView reads the video from the arguments and shows its first frame. It
 * then builds the frame list and a horizontal RecyclerView whose adapter tracks the selection.
 * Each tap updates the large preview through onItemClickListener. Confirm sends the selected
 * frame's pointTime as the result, cancel or back just pops, and onDestroyView restores the status
 * bar and shuts down the adapter's loading pool.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.localMedia.LocalMedia;
import com.melvoro.aibanclient.data.model.localMedia.VideoFrameInfo;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.video.VideoFrameUtils;
import com.melvoro.aibanclient.view.adapter.VideoFrameDisplayAdapter;
import com.melvoro.aibanclient.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择视频蒙版 Fragment
 */
public class ChooseVideoMaskFragment extends BaseFragment implements
    VideoFrameDisplayAdapter.OnItemClickListener {

  private static final String TAG = "MelvoRo_ChooseVideoMaskFragment";

  @BindView(R.id.choose_video_mask_preview_iv) ImageView chooseVideoMaskPreviewIv;
  @BindView(R.id.location_info_rv) RecyclerView          locationInfoRv;

  private VideoFrameDisplayAdapter mVideoFrameAdapter;

  private int currentPageNum = 0;

  /**
   * Batch size for loadMoreVideoFrame. The full frame list is only split into batches when it
   * holds more than twice this many entries.
   */
  private static final int                 MAX_LOAD_VIDEO_FRAME_NUMBER = 6;
  private final List<VideoFrameInfo>       videoFrameTimeList   = new ArrayList<>();
  /**
   * The full frame list built from the video; this is the list the adapter is constructed with.
   */
  private List<VideoFrameInfo>             videoFrameTimeTotalList;
  private LocalMedia                       localVideo;

  /**
   * Result key for the chosen frame's time, a long taken from VideoFrameInfo.pointTime.
   */
  public static final String FLAG_NEW_VIDEO_FRAME_TIME = "FLAG_NEW_VIDEO_FRAME_TIME"; // 新的蒙版背景 标记

  private static final String FLAG_LOCAL_VIDEO = "FLAG_LOCAL_VIDEO"; // 视频文件 标记

  public static ChooseVideoMaskFragment newInstance(LocalMedia localVideo) {
    ChooseVideoMaskFragment fragment = new ChooseVideoMaskFragment();
    Bundle args = new Bundle();
    args.putParcelable(FLAG_LOCAL_VIDEO, localVideo);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_choose_video_mask;
  }

  @Override
  protected void initEventAndData() {
  }

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    // Full-screen mode set here must be undone in onDestroyView, because the flag is set on the
    // activity's window and outlasts this fragment.
    super.onLazyInitView(savedInstanceState);
    //隐藏状态栏
    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // 初始化视频和视频帧列表
    localVideo = getArguments().getParcelable(FLAG_LOCAL_VIDEO);
    // The preview starts on the frame at time 0 until the user taps another frame.
    VideoFrameUtils.loadVideoScreenshot(getContext(), localVideo.getPath(), chooseVideoMaskPreviewIv, 0L);
    videoFrameTimeTotalList = VideoFrameDisplayAdapter.getVideoFrameTimeList(localVideo);
    // Example: 20 frames exceeds 12, so only the first batch of 6 is copied. With 10 frames, all
    // of them are copied.
    if (videoFrameTimeTotalList.size() > MAX_LOAD_VIDEO_FRAME_NUMBER * 2) {
      videoFrameTimeList.addAll(loadMoreVideoFrame());
    } else {
      videoFrameTimeList.addAll(videoFrameTimeTotalList);
    }
    // The adapter gets the full list, not the batched copy, so every frame appears in the row.
    mVideoFrameAdapter = new VideoFrameDisplayAdapter(videoFrameTimeTotalList, localVideo, getActivity());
    mVideoFrameAdapter.setOnItemClickListener(this);
    // RecyclerView
    locationInfoRv.setLayoutManager(new LinearLayoutManager(getContext(),
        LinearLayoutManager.HORIZONTAL, false));
    locationInfoRv.addItemDecoration(new DividerItemDecoration(getActivity(),
        DividerItemDecoration.HORIZONTAL));
    locationInfoRv.setItemAnimator(new DefaultItemAnimator());
    // Setting aside views for 7 items, slightly more than one batch of 6, means rows scrolled a
    // short way off screen can return without being rebound.
    locationInfoRv.setItemViewCacheSize(7);
    locationInfoRv.setDrawingCacheEnabled(true); // 开启 Item 缓存
    locationInfoRv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    locationInfoRv.setAdapter(mVideoFrameAdapter);
    // The adapter keeps the RecyclerView reference, and onDestroyView clears it with
    // setRecyclerView(null).
    mVideoFrameAdapter.setRecyclerView(locationInfoRv);
  }

  /**
   * 加载更多视频帧
   *
   * @return 正在加载的列表
   */
  private List<VideoFrameInfo> loadMoreVideoFrame() {
    // The next batch starts after the frames already copied. Example: 0 copied with 20 in total
    // gives the range 0 to 6.
    int loadStart = videoFrameTimeList.size();
    int loadEnd = (loadStart + MAX_LOAD_VIDEO_FRAME_NUMBER);
    if (loadEnd >= videoFrameTimeTotalList.size()) {
      loadEnd = videoFrameTimeTotalList.size() - 1;
    }
    // subList returns a view backed by the full list, and the caller copies its elements with
    // addAll.
    return videoFrameTimeTotalList.subList(loadStart, loadEnd);
  }

  @OnClick({ R.id.choose_video_mask_cancel_iv, R.id.choose_video_mask_confirm_iv })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.choose_video_mask_cancel_iv: // 取消
        pop();
        break;
      case R.id.choose_video_mask_confirm_iv: // 确认并返回
        chooseVideoMaskFinish();
        pop();
        break;
      default:
        break;
    }
  }

  private void chooseVideoMaskFinish() {
    // With no frame selected, confirm reports RESULT_CANCELED, the same as cancel.
    if (mVideoFrameAdapter.getSelectedItem() != null) {
      Bundle bundle = new Bundle();
      bundle.putLong(FLAG_NEW_VIDEO_FRAME_TIME, mVideoFrameAdapter.getSelectedItem().pointTime);
      setFragmentResult(RESULT_OK, bundle);
    } else {
      setFragmentResult(RESULT_CANCELED, null);
    }
  }

  @Override
  public boolean onBackPressedSupport() {
    pop();
    return true;
  }

  @Override
  public void pop() {
    // Requests garbage collection before leaving, which covers cancel, confirm and back, since all
    // three pop through here.
    System.gc();
    super.pop();
  }

  @Override
  public void onItemClickListener(int position, int lastSelectedPosition) {
    // Redraws the preview from the adapter's current selection rather than from the position
    // passed in.
    ImageLoaderUtils.displayVideoFrame(chooseVideoMaskPreviewIv, mVideoFrameAdapter.getSelectedItem(), localVideo, getActivity());
  }

  @Override
  public void onDestroyView() {
    // Clears the full-screen flag set in onLazyInitView so that the status bar comes back for the
    // next screen.
    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onDestroyView();
    if (null != mVideoFrameAdapter) {
      mVideoFrameAdapter.setOnItemClickListener(null);
    }
    // Both frame lists are emptied and the video reference dropped once the view is gone.
    videoFrameTimeList.clear();
    if (videoFrameTimeTotalList != null) {
      videoFrameTimeTotalList.clear();
    }
    if (localVideo != null) {
      localVideo = null;
    }
    if (mVideoFrameAdapter != null) {
      // Stops the adapter's frame-loading pool and drops its listener and RecyclerView, then the
      // adapter itself, so none of them are held after the view is destroyed.
      mVideoFrameAdapter.shutDownLoadThreadPoolNow();
      mVideoFrameAdapter.setOnItemClickListener(null);
      mVideoFrameAdapter.setRecyclerView(null);
      mVideoFrameAdapter = null;
    }
  }

}
