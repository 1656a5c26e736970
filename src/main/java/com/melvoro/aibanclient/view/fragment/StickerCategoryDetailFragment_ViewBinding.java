/*
 * Attaches StickerCategoryDetailFragment's back arrow, title, sticker grid and refresh layout to
 * the matching views in source. Back-arrow clicks go to the fragment's no-argument onViewClicked,
 * which pops the fragment. unbind clears the four fields and the listener, and it runs once after
 * the constructor.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class StickerCategoryDetailFragment_ViewBinding implements Unbinder {
  private StickerCategoryDetailFragment target;

  /**
   * Held separately from target.mIvTitleBack because that field is nulled before the listener is
   * removed.
   */
  private View viewTitleBack;

  @UiThread
  public StickerCategoryDetailFragment_ViewBinding(final StickerCategoryDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the layout lacks the id, so a layout
    // mismatch surfaces at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mIvTitleBack' and method 'onViewClicked'");
    target.mIvTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'mIvTitleBack'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerCategoryDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is cleared before anything else, so a repeated unbind fails at the
    // check above.
    this.target = null;

    target.mIvTitleBack = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mSrlRefresh = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
