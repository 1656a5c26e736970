/*
 * Assigns a VideoTrimView's view fields from child views of a source view and attaches a click
 * handler to the full-screen icon. unbind later sets every field and that listener back to null.
 * The constructor must run before unbind, and unbind works only once: a second call finds the
 * target already cleared and throws.
 */
package com.melvoro.aibanclient.view.custom.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoTrimView_ViewBinding implements Unbinder {
  private VideoTrimView target;

  /**
   * Kept in its own field so unbind can remove the click listener after target.mIvFullScreen has
   * been set to null.
   */
  private View fullScreenView;

  /**
   * Searches the target itself for the child views, for when the trim view is its own root.
   */
  @UiThread
  public VideoTrimView_ViewBinding(VideoTrimView target) {
    this(target, target);
  }

  @UiThread
  public VideoTrimView_ViewBinding(final VideoTrimView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain every id bound here. The quoted string names the field in that error message.
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mLlVideoFrame = Utils.findRequiredViewAsType(source, R.id.ll_video_frame, "field 'mLlVideoFrame'", LinearLayout.class);
    target.mSvVideoFrameList = Utils.findRequiredViewAsType(source, R.id.sv_video_frame_list, "field 'mSvVideoFrameList'", HorizontalScrollView.class);
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBarLayout, "field 'mSeekBarLayout'", LinearLayout.class);
    target.mTvCropTime = Utils.findRequiredViewAsType(source, R.id.tv_crop_time, "field 'mTvCropTime'", TextView.class);
    target.mIvControlPlayback = Utils.findRequiredViewAsType(source, R.id.iv_control_playback, "field 'mIvControlPlayback'", ImageView.class);
    target.mPlVideoCrop = Utils.findRequiredViewAsType(source, R.id.pl_video_crop, "field 'mPlVideoCrop'", PLVideoTextureView.class);
    // Looked up once and used both for the typed field and as the click source, because this id
    // serves a field and a method.
    fullScreenView = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'mIvFullScreen' and method 'onViewClicked'");
    target.mIvFullScreen = Utils.castView(fullScreenView, R.id.iv_full_screen, "field 'mIvFullScreen'", ImageView.class);
    // The debouncing listener ignores a click that arrives right after another, so a fast double
    // tap does not call onViewClicked twice.
    fullScreenView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mSquareRelativeLayout = Utils.findRequiredViewAsType(source, R.id.srl_video_content, "field 'mSquareRelativeLayout'", RelativeLayout.class);
    target.mClCropAreaControl = Utils.findRequiredViewAsType(source, R.id.cl_crop_area_control, "field 'mClCropAreaControl'", ConstraintLayout.class);
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.vs_change_speed, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTrimView target = this.target;
    // A second unbind throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mLlVideoFrame = null;
    target.mSvVideoFrameList = null;
    target.mSeekBarLayout = null;
    target.mTvCropTime = null;
    target.mIvControlPlayback = null;
    target.mPlVideoCrop = null;
    target.mIvFullScreen = null;
    target.mSquareRelativeLayout = null;
    target.mClCropAreaControl = null;
    target.mViewStub = null;

    // Removing the listener drops the anonymous class's reference to the target it captured in the
    // constructor.
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
  }
}
