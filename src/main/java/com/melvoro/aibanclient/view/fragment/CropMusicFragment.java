/*
 * Shows a trimmer for a local music file described by a RequestSaveMusicMaterialInfo, then passes
 * the chosen range on to UploadEditFragment. newInstance stores the info, its path and its
 * duration in the arguments, and initEventAndData loads them into MusicTrimView. On confirm, the
 * range length is checked against a minimum and a maximum. If the range is untouched, the original
 * file is reused; otherwise Transcoder cuts the range to AAC at a derived path while a progress
 * popup shows. finishCrop writes the resulting path and its measured duration back into the info
 * and starts the upload editor.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.base.constants.UploadVideoConstants;
import com.melvoro.aibanclient.data.model.bean.RequestSaveMusicMaterialInfo;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.custom.popwin.PublishProgressPopView;
import com.melvoro.aibanclient.view.custom.video.MusicTrimView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.mellelio.sffmpegandroidtranscoder.Transcoder;

/**
 * Description  :音乐裁剪界面
 */
public class CropMusicFragment extends BaseFragment {
	private static final String TAG = "CropMusicFragment";

	private static final String MUSIC_INFO_BEAN = "music_info_bean";
	private static final String MUSIC_PATH = "music_path";
	private static final String MUSIC_DURATION = "music_duration";

	/**
	 * 标题
	 */
	@BindView(R.id.tv_edit_title)
	TextView mTvTitle;
	@BindView(R.id.trim_music_view)
	MusicTrimView mTrimView;
	/**
	 * 音乐裁剪
	 */
	private Transcoder transcoder;
	/**
	 * The path and duration are read from the arguments; the trimmer compares the selection
	 * against this duration.
	 */
	private String mSourceMusicPath;
	private long mSourceMusicDuration;
	//选中的音乐素材
	private RequestSaveMusicMaterialInfo mRequestSaveMusicMaterialInfo;


	/**
	 * 获取裁剪页面实例
	 */
	public static CropMusicFragment newInstance(RequestSaveMusicMaterialInfo requestSaveMusicMaterialInfo) {
		CropMusicFragment cropMusicFragment = new CropMusicFragment();
		Bundle data = new Bundle();
		data.putParcelable(MUSIC_INFO_BEAN, requestSaveMusicMaterialInfo);
		// The path and duration are also stored separately, so initEventAndData can read them
		// without the parcelable.
		data.putString(MUSIC_PATH, requestSaveMusicMaterialInfo.getLocalPath());
		data.putLong(MUSIC_DURATION, requestSaveMusicMaterialInfo.getDuration());
		cropMusicFragment.setArguments(data);
		return cropMusicFragment;
	}

	@Override
	protected void initEventAndData() {
		//设置文件路径
		Bundle bundle = getArguments();
		// Without arguments, the trimmer is never given a file.
		if (bundle != null) {
			mRequestSaveMusicMaterialInfo = bundle.getParcelable(MUSIC_INFO_BEAN);
			mSourceMusicPath = bundle.getString(MUSIC_PATH);
			mSourceMusicDuration = bundle.getLong(MUSIC_DURATION);
			mTrimView.initMusicByPath(mSourceMusicPath, mSourceMusicDuration);
		}
		mTvTitle.setText(R.string.crop);
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();
		// 手动暂停时，不自动播放
		if (!mTrimView.isManualPause()) {
			// Resumes playback on each return to visibility unless the user paused it by hand.
			mTrimView.start();
		}
	}

	@Override
	public void onSupportInvisible() {
		super.onSupportInvisible();
		// 退出当前界面，暂停音乐播放
		mTrimView.pause();
	}

	@Override
	public void onDestroyView() {
		mTrimView.onDestroyView();
		if (transcoder != null) {
			// Detaches the transcode listener so that progress callbacks stop once the view is
			// gone.
			transcoder.ClearProgressListener();
		}
		super.onDestroyView();
	}

	@Override
	public boolean onBackPressedSupport() {
		pop();
		// Returning true consumes the back press after popping.
		return true;
	}

	@OnClick({R.id.iv_edit_cancel, R.id.iv_edit_confirm})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_edit_cancel:
				pop();
				break;
			case R.id.iv_edit_confirm:
				//执行音乐裁剪
				int startSec = mTrimView.getCropStart();
				int endSec = mTrimView.getCropEnd();
				// The crop bounds are in seconds; for example, start 5 and end 20 give (20 − 5) ×
				// 1000 = 15000 ms.
				long duration = (endSec - startSec) * 1000;
				// The limit comes from UploadVideoConstants, and the toast shows it in minutes.
				if (duration > UploadVideoConstants.getMaxUploadVideoDuration()) {
					ToastUtils.s(mActivity, String.format(getString(R
							.string.crop_music_max_time_hit), "" + UploadVideoConstants.getMaxUploadVideoDurationInMinute()));
					return;
				}
				// Ranges shorter than 3 seconds are rejected.
				if (duration < 3000) {
					ToastUtils.s(mActivity, R.string.crop_music_min_time_hit);
					return;
				}
				//如果开头和结尾都没什么变化，直接使用原文件
				if (mTrimView.getLeftProgress() == 0 && mTrimView.getRightProgress() == mSourceMusicDuration) {
					LogUtil.d(TAG, "不需要裁剪");
					finishCrop(mSourceMusicPath);
					return;
				}
				LogUtil.d(TAG, "mSourceMusicPath = " + mSourceMusicPath);
				// The output path is derived from the source path.
				final String musicCropBakPath = RecordVideoConfig.getMusicCropBakPath(mSourceMusicPath);
				LogUtil.d(TAG, "musicCropBakPath = " + musicCropBakPath);
				transcoder = new Transcoder();
				//音乐裁剪进度显示
				PublishProgressPopView mPublishProgressPopView = new PublishProgressPopView(mActivity);
				//显示裁剪提示
				mPublishProgressPopView.updatePublishHint(getString(R.string.under_trim_music_hint));
				//重置进度条
				mPublishProgressPopView.updateProgress(0);
				mPublishProgressPopView.showPopupWindow();
				// Playback is paused while the file is being cut.
				mTrimView.pause();
				// Each callback posts its UI work through runOnUiThread before touching the popup
				// or starting the next page.
				transcoder.Transcoder_MusicCutToAAC(mSourceMusicPath, musicCropBakPath, startSec, endSec, new Transcoder.OnProgressListener() {
					@Override
					public void onProgress(final int percent) {
						LogUtil.d(TAG, "percent = " + percent);
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mPublishProgressPopView.updateProgress(percent);
							}
						});
					}

					@Override
					public void onProgressSuccess() {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mPublishProgressPopView.dismissNow();
								//设置新路径
								finishCrop(musicCropBakPath);
							}
						});
					}

					@Override
					public void onProgressFail() {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mPublishProgressPopView.dismissNow();
								// On failure the popup closes and the user stays on this page,
								// where they can adjust the range and retry.
								ToastUtils.s(mActivity, R.string.crop_music_failed_hit);
							}
						});
					}
				});
				break;
		}
	}

	/**
	 * 重新设置裁剪路径
	 */
	private void finishCrop(String localPath) {
		// If the info could not be read from the arguments, nothing happens and the page stays
		// open.
		if (mRequestSaveMusicMaterialInfo != null) {
			mRequestSaveMusicMaterialInfo.setLocalPath(localPath);
			PLMediaFile plMediaFile = new PLMediaFile(localPath);
			// The duration is measured from the resulting file, so it matches the cut rather than
			// the source.
			long durationMs = plMediaFile.getDurationMs();
			mRequestSaveMusicMaterialInfo.setDuration(durationMs);
			UploadEditFragment uploadEditFragment = UploadEditFragment.newInstance(1, mRequestSaveMusicMaterialInfo);
			start(uploadEditFragment);
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_music_crop;
	}
}
