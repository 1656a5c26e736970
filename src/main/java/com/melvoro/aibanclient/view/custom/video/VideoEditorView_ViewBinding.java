/*
 * Generated ButterKnife binder that fills `VideoEditorView`'s eight `@BindView` fields by looking
 * up each view by id in a source view. `ButterKnife.bind(this)` in the view's `init` produces this
 * object, and `destoryView` calls `unbind`. The one-argument constructor uses the target itself as
 * the source. A missing view or a view of the wrong type makes `findRequiredViewAsType` throw,
 * with the field name in the message. `unbind` clears the stored target and nulls every bound
 * field. A second call throws, because the target is already gone.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class VideoEditorView_ViewBinding implements Unbinder {
  private VideoEditorView target;

  @UiThread
  public VideoEditorView_ViewBinding(VideoEditorView target) {
    this(target, target);
  }

  @UiThread
  public VideoEditorView_ViewBinding(VideoEditorView target, View source) {
    this.target = target;

    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mLlVideoFrame = Utils.findRequiredViewAsType(source, R.id.ll_video_frame, "field 'mLlVideoFrame'", LinearLayout.class);
    target.mSvVideoFrameList = Utils.findRequiredViewAsType(source, R.id.sv_video_frame_list, "field 'mSvVideoFrameList'", HorizontalScrollView.class);
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBarLayout, "field 'mSeekBarLayout'", LinearLayout.class);
    target.mTvCropTime = Utils.findRequiredViewAsType(source, R.id.tv_crop_time, "field 'mTvCropTime'", TextView.class);
    target.mIvControlPlayback = Utils.findRequiredViewAsType(source, R.id.iv_control_playback, "field 'mIvControlPlayback'", ImageView.class);
    target.mPlVideoCrop = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPlVideoCrop'", GLSurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mLlVideoFrame = null;
    target.mSvVideoFrameList = null;
    target.mSeekBarLayout = null;
    target.mTvCropTime = null;
    target.mIvControlPlayback = null;
    target.mPlVideoCrop = null;
  }
}
