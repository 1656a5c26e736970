/*
 * Base for video editing screens. It reads a video path from the arguments, loads it into the
 * editor view, sets the subclass's title, then calls init. Playback is paused when the screen is
 * hidden and resumed on return, unless the user paused it by hand.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.widget.TextView;

import butterknife.BindView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.video.VideoEditorView;

public abstract class BaseEditVideoFragment extends BaseFragment {

  @StringRes
  public abstract int getTitle();


  /**
   * Argument key read in initEventAndData. Put the path under this key before the fragment is
   * shown.
   */
  protected static final String VIDEO_PATH = "video_path";
  @BindView(R.id.tv_edit_title)
  TextView mTvTitle;
  @BindView(R.id.trim_view)
  VideoEditorView mEditorView;
  private String mVideoPath;

  @Override
  protected void initEventAndData() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      mVideoPath = bundle.getString(VIDEO_PATH);
    }
    // With no arguments, mVideoPath stays null and that null is passed to the editor view.
    mEditorView.initVideoByPath(mVideoPath);
    mTvTitle.setText(getTitle());
    // init runs last, so a subclass can rely on the video and title already being set.
    init();
  }

  protected abstract void init();

  @Override
  public void onSupportInvisible() {
    super.onSupportInvisible();
    if (VideoEditorView.PLShortVideoEditorStatus.Playing.equals(mEditorView.getPlayState())) {
      mEditorView.pauseVideo();
    }
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // Resumes only a pause caused by going invisible. A pause the user made is left as it is.
    if (!mEditorView.isManualPause() && VideoEditorView.PLShortVideoEditorStatus.Paused.equals(mEditorView.getPlayState())) {
      mEditorView.startVideo();
    }
  }

  @Override
  public void onDestroyView() {
    // Tears down the editor before calling super, whose onDestroyView unbinds mEditorView and sets
    // it to null.
    mEditorView.destoryView();
    super.onDestroyView();
  }
}
