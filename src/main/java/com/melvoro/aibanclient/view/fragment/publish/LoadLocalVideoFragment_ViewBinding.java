/*
 * Wires a LoadLocalVideoFragment to its layout: the constructor stores the title, Next, list and
 * top bar views in the fragment's fields. Clicks on Next and on the cancel icon are routed to
 * onViewClicked, which tells them apart by view id. unbind nulls the four fields and detaches both
 * listeners, and it may succeed only once per binding.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class LoadLocalVideoFragment_ViewBinding implements Unbinder {
  private LoadLocalVideoFragment target;

  private View view2131297262;

  private View view2131297261;

  @UiThread
  public LoadLocalVideoFragment_ViewBinding(final LoadLocalVideoFragment target, View source) {
    this.target = target;

    View view;
    target.topBarTitleTv = Utils.findRequiredViewAsType(source, R.id.top_bar_title_tv, "field 'topBarTitleTv'", TextView.class);
    // Next is both a field and a click target, so the view is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.top_bar_right_tv, "field 'topBarRightTv' and method 'onViewClicked'");
    target.topBarRightTv = Utils.castView(view, R.id.top_bar_right_tv, "field 'topBarRightTv'", TextView.class);
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fragment later looks this view up again by the same id in onLazyInitView.
    target.localVideoListRv = Utils.findRequiredViewAsType(source, R.id.local_video_list_rv, "field 'localVideoListRv'", RecyclerView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
    // The cancel icon has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.top_bar_cancel_iv, "method 'onViewClicked'");
    view2131297261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadLocalVideoFragment target = this.target;
    // A second call throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarTitleTv = null;
    target.topBarRightTv = null;
    target.localVideoListRv = null;
    target.mTopBar = null;

    // Detaching the listeners stops later clicks from calling into the released fragment.
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131297261.setOnClickListener(null);
    view2131297261 = null;
  }
}
