/*
 * Binds the views of a video material selection fragment with Butter Knife. The constructor looks
 * up each required view in the source view, writes it into the fragment's fields, and attaches
 * debounced click listeners that call back into the fragment. unbind reverses all of this. The
 * constructor must run before unbind, and unbind may run only once for each binding.
 */
package com.melvoro.aibanclient.view.fragment.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoadVideoMaterialFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoadVideoMaterialFragment target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on, because the fragment
   * has no field for this view.
   */
  private View viewIvExit;

  private View viewTvNextStep;

  @UiThread
  public LoadVideoMaterialFragment_ViewBinding(final LoadVideoMaterialFragment target,
      View source) {
    this.target = target;

    View view;
    target.magicIndicatorVideoKindSelector = Utils.findRequiredViewAsType(source, R.id.magic_indicator_video_kind_selector, "field 'magicIndicatorVideoKindSelector'", MagicIndicator.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tvSelectedVideoTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_selected_video_total_time, "field 'tvSelectedVideoTotalTime'", TextView.class);
    target.rvSelectedVideosList = Utils.findRequiredViewAsType(source, R.id.rv_selected_videos_list, "field 'rvSelectedVideosList'", RecyclerView.class);
    target.clSelectedVideosBar = Utils.findRequiredViewAsType(source, R.id.cl_selected_videos_bar, "field 'clSelectedVideosBar'", ConstraintLayout.class);
    // The exit icon and the next-step text both call the same onViewClicked(View), so the fragment
    // can only tell them apart through the view argument.
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onViewClicked'");
    viewIvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onViewClicked'");
    viewTvNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadVideoMaterialFragment target = this.target;
    // A repeated call throws instead of quietly clearing a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicatorVideoKindSelector = null;
    target.vpContent = null;
    target.tvSelectedVideoTotalTime = null;
    target.rvSelectedVideosList = null;
    target.clSelectedVideosBar = null;

    // The listeners are removed before the view references are dropped, so the views no longer
    // point back at the fragment.
    viewIvExit.setOnClickListener(null);
    viewIvExit = null;
    viewTvNextStep.setOnClickListener(null);
    viewTvNextStep = null;
  }
}
