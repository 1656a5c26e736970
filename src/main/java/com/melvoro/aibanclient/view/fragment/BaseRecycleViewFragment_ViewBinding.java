/*
 * Connects BaseRecycleViewFragment's annotated view fields to views found under the given root,
 * and sends taps on the back icon to its onViewClicked. The constructor does every lookup and
 * fails at once if a required id is missing or has the wrong type. unbind may run only once; it
 * clears those fields and removes the click listener, so the fragment and its old views stop
 * referring to each other.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class BaseRecycleViewFragment_ViewBinding implements Unbinder {
  private BaseRecycleViewFragment target;

  /**
   * Kept only so unbind can remove the listener set on the back icon.
   */
  private View titleBackView;

  @UiThread
  public BaseRecycleViewFragment_ViewBinding(final BaseRecycleViewFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mIvTitleBack field and the click handler.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mIvTitleBack' and method 'onViewClicked'");
    target.mIvTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'mIvTitleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops repeat taps until the current one has been handled, so a quick
    // double tap leaves the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvBase = Utils.findRequiredViewAsType(source, R.id.rv_base, "field 'mRvBase'", RecyclerView.class);
    target.mSrlBaseRecycle = Utils.findRequiredViewAsType(source, R.id.srl_base_recycle, "field 'mSrlBaseRecycle'", SwipeRefreshLayout.class);
    target.mIvDefaultData = Utils.findRequiredViewAsType(source, R.id.iv_default_data, "field 'mIvDefaultData'", ImageView.class);
    target.mTvDefaultData = Utils.findRequiredViewAsType(source, R.id.tv_default_data, "field 'mTvDefaultData'", TextView.class);
    target.mLlDefaultData = Utils.findRequiredViewAsType(source, R.id.ll_default_data, "field 'mLlDefaultData'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BaseRecycleViewFragment target = this.target;
    // Clearing target first means a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitleBack = null;
    target.mTvTitle = null;
    target.mRvBase = null;
    target.mSrlBaseRecycle = null;
    target.mIvDefaultData = null;
    target.mTvDefaultData = null;
    target.mLlDefaultData = null;

    // Removes the anonymous listener, which holds a reference to the fragment.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
