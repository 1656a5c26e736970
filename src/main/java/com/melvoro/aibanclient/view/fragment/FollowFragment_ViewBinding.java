/*
 * Binds the follow list, the toolbar title and the empty-state layout from the source view into
 * the FollowFragment's fields, and routes back-button clicks to its onViewClicked. unbind reverses
 * both steps and can run only once, because it nulls the stored target and throws if that target
 * is already null.
 */
package com.melvoro.aibanclient.view.fragment;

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

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  /**
   * Keeps the back-button view so unbind can detach its click listener.
   */
  private View view2131296654;

  @UiThread
  public FollowFragment_ViewBinding(final FollowFragment target, View source) {
    this.target = target;

    View view;
    target.mRvFollowList = Utils.findRequiredViewAsType(source, R.id.rv_follow_list, "field 'mRvFollowList'", RecyclerView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mFollowEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_follow_empty_view, "field 'mFollowEmptyView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    view2131296654 = view;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call hit the
    // IllegalStateException above.
    this.target = null;

    target.mRvFollowList = null;
    target.mTvToolbarTitle = null;
    target.mFollowEmptyView = null;

    view2131296654.setOnClickListener(null);
    view2131296654 = null;
  }
}
