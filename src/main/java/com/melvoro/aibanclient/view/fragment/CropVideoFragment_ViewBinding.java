/*
 * Connects a CropVideoFragment to its inflated layout. The constructor looks up the video trim
 * view, the title text and the bottom edit bar, stores them in the fragment's fields, and routes
 * cancel and confirm clicks to onViewClicked through debouncing listeners. The fragment's fields
 * are only usable after the constructor runs. unbind clears them and the listeners, and throws if
 * it is called a second time.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.video.VideoTrimView;

public class CropVideoFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the bindings as already cleared.
   */
  private CropVideoFragment target;

  private View viewEditCancel;

  private View viewEditConfirm;

  @UiThread
  public CropVideoFragment_ViewBinding(final CropVideoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
    // string names the field in that message.
    target.mTrimView = Utils.findRequiredViewAsType(source, R.id.trim_view, "field 'mTrimView'", VideoTrimView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_title, "field 'mTvTitle'", TextView.class);
    target.mClTitleView = Utils.findRequiredViewAsType(source, R.id.cl_view_bottom_edit, "field 'mClTitleView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_cancel, "method 'onViewClicked'");
    viewEditCancel = view;
    // Both buttons call the same handler, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_confirm, "method 'onViewClicked'");
    viewEditConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrimView = null;
    target.mTvTitle = null;
    target.mClTitleView = null;

    // Removing the listeners drops the views' references back to the fragment.
    viewEditCancel.setOnClickListener(null);
    viewEditCancel = null;
    viewEditConfirm.setOnClickListener(null);
    viewEditConfirm = null;
  }
}
