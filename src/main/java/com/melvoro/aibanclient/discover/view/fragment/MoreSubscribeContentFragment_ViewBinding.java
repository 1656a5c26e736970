/*
 * Binds the fragment's views when constructed and releases them in unbind, which must run only
 * once per binding. Each view is required: a missing id makes the matching Utils call throw during
 * construction, so the layout and these ids must agree.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

/**
 * ButterKnife binding for MoreSubscribeContentFragment: the list, its container, the refresh
 * layout and the title bar, with the back arrow routed to onViewClicked.
 */
public class MoreSubscribeContentFragment_ViewBinding implements Unbinder {
  private MoreSubscribeContentFragment target;

  private View viewIvTitleBack;

  @UiThread
  public MoreSubscribeContentFragment_ViewBinding(final MoreSubscribeContentFragment target, View source) {
    this.target = target;

    View view;
    target.mRlRvContainer = Utils.findRequiredViewAsType(source, R.id.rl_more_subscribe_rv_container, "field 'mRlRvContainer'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_more_subscribe_content, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'mTitleBack'", ImageView.class);
    // The back-arrow view is kept in its own field so that unbind can remove its listener after
    // target.mTitleBack has already been nulled.
    viewIvTitleBack = view;
    // DebouncingOnClickListener drops a click that comes too soon after the last one, so a fast
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.srl_refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSubscribeContentFragment target = this.target;
    // A second unbind call finds target already null and throws rather than clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRvContainer = null;
    target.mRecyclerView = null;
    target.mTitleBack = null;
    target.mTvTitle = null;
    target.mRefreshView = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment alive.
    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;
  }
}
